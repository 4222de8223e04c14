/*
 * Read-only holder that Gson fills for one team member's machine counts. id is kept as a string,
 * and activate and machine_count are strings that need parsing before any math.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/team_machine_statistics. */
public class TeamEquipmentBean {
    private String name;
    private String phone;
    private String machine_count;
    private String activate;
    private String id;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMachine_count() {
        return machine_count;
    }

    public String getActivate() {
        return activate;
    }

    public String getId() {
        return id;
    }
}
