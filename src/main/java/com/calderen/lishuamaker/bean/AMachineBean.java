/*
 * Holds one machine row as four string fields behind plain getters and setters, so a caller builds
 * it field by field. Nothing here is derived or checked, and every field stays null until it is
 * set.
 */
package com.calderen.lishuamaker.bean;

/** A machine row for allocation, built from data.data[i] of GET /api/transfer_machine_list (not Gson). */
public class AMachineBean {
    /**
     * This selection flag is a string, not a boolean, so compare it with equals against a literal
     * and never with ==.
     */
    private String isSelected;
    private String machine_number;
    private String act_state;
    private String isVisibility;

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public void setMachine_number(String machine_number) {
        this.machine_number = machine_number;
    }

    public String getAct_state() {
        return act_state;
    }

    public void setAct_state(String act_state) {
        this.act_state = act_state;
    }

    public String getIsVisibility() {
        return isVisibility;
    }

    public void setIsVisibility(String isVisibility) {
        this.isVisibility = isVisibility;
    }
}
