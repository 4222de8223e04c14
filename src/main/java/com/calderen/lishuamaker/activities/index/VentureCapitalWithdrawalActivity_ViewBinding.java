/*
 * Implements ButterKnife's Unbinder for VentureCapitalWithdrawalActivity. The constructor assigns
 * each of the activity's eleven @BindView fields from the view tree, and unbind later sets those
 * fields to null and detaches from the activity.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class VentureCapitalWithdrawalActivity_ViewBinding implements Unbinder {
    private VentureCapitalWithdrawalActivity target;

    public VentureCapitalWithdrawalActivity_ViewBinding(VentureCapitalWithdrawalActivity target) {
        // Uses the activity's decor view as the source, so views are looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public VentureCapitalWithdrawalActivity_ViewBinding(VentureCapitalWithdrawalActivity target, View source) {
        this.target = target;

        // Each field is found by id and cast to its declared type. ButterKnife's
        // findRequiredViewAsType throws when a view is missing or has the wrong type, naming the
        // field from the description string.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_withdrawal_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_bank_name, "field 'tv_withdrawal_bank_name'", TextView.class);
        target.tv_withdrawal_bank_num = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_bank_num, "field 'tv_withdrawal_bank_num'", TextView.class);
        target.rg_withdrawal_amount = Utils.findRequiredViewAsType(source, R.id.rg_withdrawal_amount, "field 'rg_withdrawal_amount'", RadioGroup.class);
        target.tv_withdrawal_balance = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_balance, "field 'tv_withdrawal_balance'", TextView.class);
        target.tv_withdrawal_tax_fee = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_tax_fee, "field 'tv_withdrawal_tax_fee'", TextView.class);
        target.tv_withdrawal_actual_receipt = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_actual_receipt, "field 'tv_withdrawal_actual_receipt'", TextView.class);
        target.et_w_money = Utils.findRequiredViewAsType(source, R.id.et_w_money, "field 'et_w_money'", EditText.class);
        target.fb_withdrawal_withdrawal = Utils.findRequiredViewAsType(source, R.id.fb_withdrawal_withdrawal, "field 'fb_withdrawal_withdrawal'", FilterButton.class);
        target.tv_w_reminder = Utils.findRequiredViewAsType(source, R.id.tv_w_reminder, "field 'tv_w_reminder'", TextView.class);
        target.tv_withdrawal_all = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_all, "field 'tv_withdrawal_all'", TextView.class);
    }

    @Override
    public void unbind() {
        VentureCapitalWithdrawalActivity target = this.target;
        // target is cleared before the fields, so a second unbind call hits this check and throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null releases the views once the activity no longer needs them.
        target.tv_project_title = null;
        target.tv_withdrawal_bank_name = null;
        target.tv_withdrawal_bank_num = null;
        target.rg_withdrawal_amount = null;
        target.tv_withdrawal_balance = null;
        target.tv_withdrawal_tax_fee = null;
        target.tv_withdrawal_actual_receipt = null;
        target.et_w_money = null;
        target.fb_withdrawal_withdrawal = null;
        target.tv_w_reminder = null;
        target.tv_withdrawal_all = null;
    }
}
