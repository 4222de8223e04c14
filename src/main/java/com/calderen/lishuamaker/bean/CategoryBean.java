package com.calderen.lishuamaker.bean;

/** Maps data[i] of GET /api/category. */
public class CategoryBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
