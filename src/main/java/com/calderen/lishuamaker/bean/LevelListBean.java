/*
 * Read-only holder that Gson fills for one level entry. level, number and policy_id are kept as
 * strings, so callers compare them with equals or parse them first.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.level_list[j] of GET /api/my_mark. */
public class LevelListBean {
    private String level_name;
    private String number;
    private String policy_id;
    private String level;

    public String getLevel_name() {
        return level_name;
    }

    public String getNumber() {
        return number;
    }

    public String getPolicy_id() {
        return policy_id;
    }

    public String getLevel() {
        return level;
    }
}
