/*
 * The constructor builds the panel: a policy list in which a tap clears every flag and marks only
 * the tapped bean, a confirm button, and a radio group for the state. confirm() reads the marked
 * policy, the three trimmed SN fields and the checked radio button, calls the callback once, and
 * then dismisses. show(int) sets gravity and size before showing, while plain show() keeps the
 * default window layout.
 */
package com.calderen.lishuamaker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.PolicyBean;
import com.calderen.lishuamaker.interfaces.AllocationMachineInterface;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * The machine filter of AllocationMachineActivity: one policy of the caller's list, an SN prefix
 * and range, and the activation state. Confirming hands them back through
 * AllocationMachineInterface and closes the dialog.
 */
public class MachineScreenDialog extends Dialog {

    /**
     * This is the caller's own list, not a copy, so the flags set here stay on the caller's beans
     * after the dialog closes.
     */
    private final ArrayList<PolicyBean> policyList;
    private final AllocationMachineInterface allocationMachineInterface;
    private CommonAdapter<PolicyBean> adapter;

    public MachineScreenDialog(Activity activity, ArrayList<PolicyBean> policyList, AllocationMachineInterface allocationMachineInterface) {
        super(activity);
        this.policyList = policyList;
        this.allocationMachineInterface = allocationMachineInterface;
        // This has to come before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_machine_screen);

        RecyclerView rv_ms_policy = findViewById(R.id.rv_ms_policy);
        rv_ms_policy.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The choice is kept on the caller's beans, so the next dialog opens on it.
        adapter = new CommonAdapter<PolicyBean>(activity, R.layout.item_pop_policy, policyList) {
            @Override
            protected void convert(ViewHolder holder, PolicyBean policyBean, int position) {
                ((TextView) holder.getView(R.id.item_pop_tv_policy_name)).setText(policyBean.getName());
                ImageView state = holder.getView(R.id.item_pop_iv_policy_state);
                state.setVisibility("1".equals(policyBean.getIsSelected()) ? View.VISIBLE : View.GONE);
                // The tap clears every bean and then sets only this one, so at most one policy
                // carries "1" after any tap.
                holder.itemView.setOnClickListener(v -> {
                    for (PolicyBean other : MachineScreenDialog.this.policyList) {
                        other.setIsSelected("0");
                    }
                    policyBean.setIsSelected("1");
                    // The whole list is redrawn because clearing the flags may have hidden the
                    // tick on some other row.
                    adapter.notifyDataSetChanged();
                });
            }
        };
        rv_ms_policy.setAdapter(adapter);

        findViewById(R.id.tv_ms_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        // Until the policies have arrived the list is empty: then it is all policies.
        String policyId = "0";
        String policyName = "全部";
        // There is no break, so if the caller passed in several beans marked "1", the last one
        // wins. With none marked, the defaults "0" and "全部" are kept.
        for (PolicyBean policyBean : policyList) {
            if ("1".equals(policyBean.getIsSelected())) {
                policyId = policyBean.getId();
                policyName = policyBean.getName();
            }
        }
        int checked = ((RadioGroup) findViewById(R.id.rg_ms_state)).getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, which matches neither id, so
        // type becomes "". rb_ms_not_active gives "0" and rb_ms_active gives "1".
        String type = checked == R.id.rb_ms_not_active ? "0" : checked == R.id.rb_ms_active ? "1" : "";
        // The order of the arguments must match the interface: policy id, then SN prefix, SN begin
        // and SN end, then the policy name, then type.
        allocationMachineInterface.OnClickBack(policyId, text(R.id.et_ms_sn_title), text(R.id.et_ms_sn_begin),
                text(R.id.et_ms_sn_end), policyName, type);
        // The dialog is dismissed only after the callback returns, so if the callback throws, the
        // panel stays open.
        dismiss();
    }

    /**
     * The text is trimmed, so a field holding only spaces arrives as "". The id must refer to an
     * EditText in this layout, or the cast fails.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * Shows the dialog as a panel along the side the gravity names (e.g. Gravity.LEFT).
     */
    public void show(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        // The width is 80% of the screen, with the int cast cutting off any fraction: a 1080 px
        // screen gives 864 px, and 1081 px gives 864 as well. The height fills the screen.
        window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8), WindowManager.LayoutParams.MATCH_PARENT);
        show();
    }
}
