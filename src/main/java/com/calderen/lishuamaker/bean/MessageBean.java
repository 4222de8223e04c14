/*
 * Read-only holder that Gson fills for one message row. It has no setters, so a change to the read
 * state has to come from the server.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/message. */
public class MessageBean {
    private String type;
    private String created_at;
    private String message;
    /**
     * The read flag is a raw string, so compare it with equals. It stays null when the key is
     * absent.
     */
    private String reading;
    private String id;
    private String title;

    public String getType() {
        return type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getMessage() {
        return message;
    }

    public String getReading() {
        return reading;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
