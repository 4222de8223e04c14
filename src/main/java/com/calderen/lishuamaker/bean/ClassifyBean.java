package com.calderen.lishuamaker.bean;

/** Maps data[i] of GET /api/classify. */
public class ClassifyBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
