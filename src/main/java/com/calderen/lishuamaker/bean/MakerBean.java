/*
 * Gson fills id, name and phone from one subordinate row. isSelected has a setter so that screen
 * state can be kept on the bean, and it stays null until a caller sets it.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/subordinate_list; isSelected is local only. */
public class MakerBean {
    private String id;
    private String name;
    private String phone;
    private String isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
