/*
 * Read-only holder that Gson fills through the private field names, so renaming a field breaks the
 * mapping. There are no setters, and amount stays the string sent, so any arithmetic needs parsing
 * by the caller.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/activation_bonuses and GET /api/deposit_bonuses_list. */
public class ActivateRewardBean {
    /**
     * Stays null when the row has no agent_policy object, so check it before calling getName().
     */
    private AgentPolicy agent_policy;
    private String machine_number;
    private String created_at;
    private String type;
    private String amount;

    public AgentPolicy getAgent_policy() {
        return agent_policy;
    }

    public String getMachine_number() {
        return machine_number;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getType() {
        return type;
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
