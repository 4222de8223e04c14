/*
 * Read-only holder that Gson fills for one ranking entry. ranking and number stay strings, so
 * ordering or comparing them numerically needs parsing by the caller.
 */
package com.calderen.lishuamaker.bean;

/** Maps data[i] of GET /api/activity/activity_ranking_list. */
public class BannerListBean {
    private String ranking;
    private String avatar;
    private String name;
    private String number;

    public String getRanking() {
        return ranking;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
