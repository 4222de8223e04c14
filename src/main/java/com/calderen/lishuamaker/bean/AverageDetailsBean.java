/*
 * Read-only holder for one row of per-person machine averages, filled by Gson through private
 * field names that must match the JSON keys exactly.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/machine_avg. */
public class AverageDetailsBean {
    private String name;
    private String phone;
    /**
     * Counts and amounts are kept as the strings the server sends. The bean computes nothing, so
     * the avg_ values are the server's figures and are not derived here from the totals.
     */
    private String machine_count;
    private String machine_bind_count;
    private String total_trade_count;
    private String total_trade_amount;
    private String avg_trade_count;
    private String avg_trade_amount;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMachine_count() {
        return machine_count;
    }

    public String getMachine_bind_count() {
        return machine_bind_count;
    }

    public String getTotal_trade_count() {
        return total_trade_count;
    }

    public String getTotal_trade_amount() {
        return total_trade_amount;
    }

    public String getAvg_trade_count() {
        return avg_trade_count;
    }

    public String getAvg_trade_amount() {
        return avg_trade_amount;
    }
}
