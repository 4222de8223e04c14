package com.calderen.lishuamaker.bean;

/** A policy filter entry, built from data[i] of GET /api/policy or from local arrays (not Gson). */
public class PolicyBean {
    private String id;
    private String name;
    private String isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
