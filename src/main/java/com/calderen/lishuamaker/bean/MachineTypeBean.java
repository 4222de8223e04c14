/*
 * Mutable choice entry that is filled through its setters rather than by Gson. Because it is
 * Serializable and holds only strings, a list of these can be put into an Intent or Bundle.
 */
package com.calderen.lishuamaker.bean;

import java.io.Serializable;

/** A machine type choice, built from data.machine_types[i] of GET /api/product/{id} (not Gson). */
public class MachineTypeBean implements Serializable {
    private String name;
    private String value;
    /**
     * This flag is a string rather than a boolean, so test it with equals and not with ==.
     */
    private String isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
