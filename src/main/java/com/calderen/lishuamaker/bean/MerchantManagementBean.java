/*
 * Read-only holder that Gson fills for one merchant row. It pairs merchant details with the
 * machine and a nested policy name, and it has no setters.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/merchants. */
public class MerchantManagementBean {
    private String merchant_name;
    private String merchant_phone;
    /**
     * Stays null if the JSON omits agent_policy, so check it before calling getName().
     */
    private AgentPolicy agent_policy;
    private String machine_number;
    private String merchant_number;
    private String machine_type_name;
    /**
     * Both states are kept as raw strings and nothing here maps them to labels, so callers compare
     * them with equals.
     */
    private String act_state;
    private String bind_state;

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public AgentPolicy getAgent_policy() {
        return agent_policy;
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

    public static class AgentPolicy {
        private String name;

        public String getName() {
            return name;
        }
    }
}
