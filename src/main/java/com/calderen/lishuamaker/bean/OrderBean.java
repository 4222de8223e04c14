/*
 * Read-only holder that Gson fills for one order row. All fields are strings, including amount and
 * machine_count, so any arithmetic needs parsing first.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[j] of GET /api/order. */
public class OrderBean {
    private String image;
    private String order_name;
    /**
     * amount and machine_count come as the server sends them. Nothing here multiplies a count by a
     * price.
     */
    private String amount;
    private String created_at;
    private String order_sn;
    private String machine_type_name;
    private String machine_count;
    private String id;
    /**
     * The express fields stay null until the JSON carries them, so check them before showing
     * tracking details.
     */
    private String express_no;
    private String express_type;

    public String getImage() {
        return image;
    }

    public String getOrder_name() {
        return order_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getMachine_type_name() {
        return machine_type_name;
    }

    public String getMachine_count() {
        return machine_count;
    }

    public String getId() {
        return id;
    }

    public String getExpress_no() {
        return express_no;
    }

    public String getExpress_type() {
        return express_type;
    }
}
