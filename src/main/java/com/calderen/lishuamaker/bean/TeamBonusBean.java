/*
 * Read-only holder that Gson fills for one team bonus row. type_name and from_user_name are
 * already display text from the server, and amount stays a string.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/team_bonuses. */
public class TeamBonusBean {
    private String type_name;
    private String from_user_name;
    private String note;
    private String created_at;
    private String amount;

    public String getType_name() {
        return type_name;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public String getNote() {
        return note;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
    }
}
