/*
 * Mutable holder that a caller fills through its setters, not by Gson. It keeps a title, a version
 * string, content text and an android value, and it compares nothing itself.
 */
package com.calderen.lishuamaker.bean;

/** A new-version notice, built from data of GET /api/version (not Gson). */
public class UpdateDo {
    private String title;
    /**
     * The version is a plain string. Comparing it with the installed version is left to the
     * caller, and a string comparison orders "10" before "9".
     */
    private String androidversion;
    private String content;
    private String android;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAndroidversion() {
        return androidversion;
    }

    public void setAndroidversion(String androidversion) {
        this.androidversion = androidversion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }
}
