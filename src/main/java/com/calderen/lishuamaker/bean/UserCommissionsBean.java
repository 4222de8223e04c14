/*
 * Read-only holder that Gson fills for one personal commission row. The policy name and machine
 * type are nested objects, and the flat fields carry machine_number, type, time and amounts.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/user_commissions. */
public class UserCommissionsBean {
    private AgentPolicy agent_policy;
    /**
     * Stays null when the JSON lacks a machine object, so check it before calling
     * getMachine_type_name().
     */
    private Machine machine;
    private String machine_number;
    private String created_at;
    private String type;
    /**
     * The trade-based and count-based commissions are separate strings. Nothing here adds them up
     * or checks them against total_amount.
     */
    private String trade_commission_amount;
    private String count_commission_amount;
    private String trade_amount;
    /**
     * This total is the server's figure as sent and must be parsed before it is used in
     * arithmetic.
     */
    private String total_amount;

    public AgentPolicy getAgent_policy() {
        return agent_policy;
    }

    public Machine getMachine() {
        return machine;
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

    public String getTrade_commission_amount() {
        return trade_commission_amount;
    }

    public String getCount_commission_amount() {
        return count_commission_amount;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public static class AgentPolicy {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Machine {
        private String machine_type_name;

        public String getMachine_type_name() {
            return machine_type_name;
        }
    }
}
