/*
 * Read-only holder that Gson fills for one merchant transaction. trade_amount stays a string, so
 * sums need parsing by the caller.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/md_list. */
public class MerchantTransactionBean {
    private String type;
    private String created_at;
    private String trade_amount;

    public String getType() {
        return type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTrade_amount() {
        return trade_amount;
    }
}
