/*
 * Read-only holder that Gson fills for one machine row. It carries merchant details, the machine's
 * type, and its activation and binding states and timestamps.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/machine_list. */
public class MyselfMachineBean {
    private String merchant_name;
    private String merchant_phone;
    private String name;
    private String machine_number;
    private String merchant_number;
    private String machine_type_name;
    /**
     * The states stay as raw strings, so callers compare them with equals and must allow for null
     * when a key is missing.
     */
    private String act_state;
    private String bind_state;
    /**
     * The timestamps are kept as the server's strings and are not parsed. A machine that is not
     * yet bound or activated may leave bind_at or act_at null.
     */
    private String created_at;
    private String bind_at;
    private String act_at;

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public String getName() {
        return name;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public String getMerchant_number() {
        return merchant_number;
    }

    public String getMachine_type_name() {
        return machine_type_name;
    }

    public String getAct_state() {
        return act_state;
    }

    public String getBind_state() {
        return bind_state;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getBind_at() {
        return bind_at;
    }

    public String getAct_at() {
        return act_at;
    }
}
