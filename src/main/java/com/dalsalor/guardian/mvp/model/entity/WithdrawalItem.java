/*
 * Pairs one withdrawal Record with an int type, both fixed at construction since there are no
 * setters, so a single list can tag each Record with a type value.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * A row of the withdrawal records.
 */
public class WithdrawalItem {

    private int type;
    private WithdrawalsListResult.DataBean.Record item;

    public WithdrawalItem(int type, WithdrawalsListResult.DataBean.Record item) {
        this.type = type;
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public WithdrawalsListResult.DataBean.Record getItem() {
        return item;
    }
}
