/*
 * Read-only holder that Gson fills for one team commission row. It nests three objects: the
 * partner, the policy and the machine type. The margin amounts come from the server as strings,
 * and nothing here derives them.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/team_commissions. */
public class TeamCommissionBean {
    /**
     * Any of the three nested objects is null when its key is missing, so check each before
     * calling its getter.
     */
    private Partner partner;
    private AgentPolicy agent_policy;
    /**
     * The machine type name is nested inside this object, while machine_number is a flat field on
     * the row itself.
     */
    private Machine machine;
    private String machine_number;
    private String created_at;
    private String type;
    /**
     * Both margin commission parts and the total stay separate strings. The bean does not add them
     * up, so margin_total_amount is whatever the server sent.
     */
    private String margin_count_commission_amount;
    private String margin_trade_commission_amount;
    private String trade_amount;
    /**
     * Compare this total with the parts only after parsing all of them, since all three are
     * strings.
     */
    private String margin_total_amount;

    public Partner getPartner() {
        return partner;
    }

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

    public String getMargin_count_commission_amount() {
        return margin_count_commission_amount;
    }

    public String getMargin_trade_commission_amount() {
        return margin_trade_commission_amount;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public String getMargin_total_amount() {
        return margin_total_amount;
    }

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

    public static class Machine {
        private String machine_type_name;

        public String getMachine_type_name() {
            return machine_type_name;
        }
    }
}
