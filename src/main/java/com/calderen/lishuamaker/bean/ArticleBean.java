/*
 * Read-only holder that Gson fills by field name for one article row. There are no setters, and a
 * key missing from the JSON leaves its field null.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/article. */
public class ArticleBean {
    private String title;
    private String read_number;
    private String cover;
    private String detail_url;

    public String getTitle() {
        return title;
    }

    public String getRead_number() {
        return read_number;
    }

    public String getCover() {
        return cover;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
