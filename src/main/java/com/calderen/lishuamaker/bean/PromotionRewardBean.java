/*
 * Read-only holder that Gson fills for one promotion bonus row. The partner's name and phone sit
 * in a nested object.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.data[i] of GET /api/promotion_bonuses. */
public class PromotionRewardBean {
    /**
     * Stays null when the JSON has no partner object, so check it before reading name or phone.
     */
    private Partner partner;
    private String created_at;
    private String amount;

    public Partner getPartner() {
        return partner;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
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
}
