/*
 * Read-only holder that Gson fills for one product row. id is a string and is passed on as it is.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/product. */
public class ProductBean {
    private String name;
    private String description;
    /**
     * price stays a string as sent, so formatting or comparing it needs parsing.
     */
    private String price;
    private String image;
    private String id;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }
}
