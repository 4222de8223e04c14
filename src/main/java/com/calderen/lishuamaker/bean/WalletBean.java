/*
 * Read-only holder that Gson fills for one wallet record row. It has a note, a type, an amount, a
 * time and an is_free flag, all kept as strings.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/new_wallet/ye_wallet_record_list and capitals_wallet_record_list. */
public class WalletBean {
    private String note;
    private String type;
    private String amount;
    private String created_at;
    /**
     * This flag is a raw string that may be null if the key is missing, so compare it with equals.
     */
    private String is_free;

    public String getNote() {
        return note;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIs_free() {
        return is_free;
    }
}
