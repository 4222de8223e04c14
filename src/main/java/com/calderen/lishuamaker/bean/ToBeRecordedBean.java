/*
 * Read-only holder that Gson fills for one wallet entry. It has a name and five amounts, all kept
 * as the strings the server sends.
 */
package com.calderen.lishuamaker.bean;

/** Maps data.list[i] of GET /api/wallet. */
public class ToBeRecordedBean {
    private String name;
    private String balance;
    /**
     * The bean keeps these amounts separate and does not check that they add up to balance, so any
     * total a screen shows needs parsing by the caller.
     */
    private String commission_amount;
    private String bonus_amount;
    private String free_capitals_amount;
    private String lock_capitals_amount;

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public String getBonus_amount() {
        return bonus_amount;
    }

    public String getFree_capitals_amount() {
        return free_capitals_amount;
    }

    public String getLock_capitals_amount() {
        return lock_capitals_amount;
    }
}
