/*
 * Read-only holder for one expansion bonus row, filled by Gson from matching field names. It
 * carries two nested objects, one for the partner and one for the policy name.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/expand_bonuses. */
public class DevelopmentAwardBean {
    /**
     * Stays null when the JSON lacks a partner object, so check it before reading name or phone.
     */
    private Partner partner;
    private AgentPolicy agent_policy;
    private String machine_number;
    private String created_at;
    private String amount;

    public Partner getPartner() {
        return partner;
    }

    public AgentPolicy getAgent_policy() {
        return agent_policy;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * These nested classes belong to this bean only. The same-named nested classes of other beans
     * are different types and cannot be swapped for them.
     */
    public static class Partner {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class AgentPolicy {
        private String name;

        public String getName() {
            return name;
        }
    }
}
