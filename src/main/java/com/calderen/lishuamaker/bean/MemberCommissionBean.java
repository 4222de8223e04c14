/*
 * Read-only holder that Gson fills for one member commission row. The policy name sits in a nested
 * object, and amount is left as a string.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/vip_bonuses. */
public class MemberCommissionBean {
    /**
     * Stays null when the row has no agent_policy object, so guard it before calling getName().
     */
    private AgentPolicy agent_policy;
    private String machine_number;
    private String type;
    private String created_at;
    private String amount;

    public AgentPolicy getAgent_policy() {
        return agent_policy;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public String getType() {
        return type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
    }

    public static class AgentPolicy {
        private String name;

        public String getName() {
            return name;
        }
    }
}
