/*
 * Looks up the views of MineFragment in an inflated layout by resource id, stores them in the
 * fragment's fields, and clears them again on unbind. The constructor does every lookup at once,
 * so the layout passed as source must contain every id listed or construction fails. unbind
 * releases the fragment and every view reference the constructor set, and may be called only once
 * per instance.
 */
package com.calderen.lishuamaker.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.CircleImageView;
import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It is set in the constructor and nulled by unbind,
   * which uses that null to detect a second call.
   */
  private MineFragment target;

  /**
   * Each lookup finds the view by id under source and casts it to the given class. A missing id,
   * or a view of another class, makes the call throw with the quoted field name in the message.
   * The customer-service entry is requested as an ImageView, unlike the text entries, so its field
   * in MineFragment must accept that type.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.tv_mine_message = Utils.findRequiredViewAsType(source, R.id.tv_mine_message, "field 'tv_mine_message'", TextView.class);
    target.civ_mine_head = Utils.findRequiredViewAsType(source, R.id.civ_mine_head, "field 'civ_mine_head'", CircleImageView.class);
    target.tv_mine_username = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tv_mine_username'", TextView.class);
    target.tv_mine_phone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tv_mine_phone'", TextView.class);
    target.tv_mine_order_management = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_management, "field 'tv_mine_order_management'", TextView.class);
    target.tv_mine_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_mine_bank_card, "field 'tv_mine_bank_card'", TextView.class);
    target.tv_mine_shiming = Utils.findRequiredViewAsType(source, R.id.tv_mine_shiming, "field 'tv_mine_shiming'", TextView.class);
    target.tv_mine_address = Utils.findRequiredViewAsType(source, R.id.tv_mine_address, "field 'tv_mine_address'", TextView.class);
    target.tv_mine_coa = Utils.findRequiredViewAsType(source, R.id.tv_mine_coa, "field 'tv_mine_coa'", TextView.class);
    target.tv_mine_customer_service = Utils.findRequiredViewAsType(source, R.id.tv_mine_customer_service, "field 'tv_mine_customer_service'", ImageView.class);
    target.tv_mine_about_us = Utils.findRequiredViewAsType(source, R.id.tv_mine_about_us, "field 'tv_mine_about_us'", TextView.class);
    target.tv_mine_setting = Utils.findRequiredViewAsType(source, R.id.tv_mine_setting, "field 'tv_mine_setting'", TextView.class);
    target.rl_mine_personal_info = Utils.findRequiredViewAsType(source, R.id.rl_mine_personal_info, "field 'rl_mine_personal_info'", RelativeLayout.class);
    target.tv_mine_my_superior = Utils.findRequiredViewAsType(source, R.id.tv_mine_my_superior, "field 'tv_mine_my_superior'", TextView.class);
    target.tv_mine_data_statistics = Utils.findRequiredViewAsType(source, R.id.tv_mine_data_statistics, "field 'tv_mine_data_statistics'", TextView.class);
    target.tv_mine_balance = Utils.findRequiredViewAsType(source, R.id.tv_mine_balance, "field 'tv_mine_balance'", TextView.class);
    target.tv_mine_venture_capital = Utils.findRequiredViewAsType(source, R.id.tv_mine_venture_capital, "field 'tv_mine_venture_capital'", TextView.class);
    target.tv_mine_level = Utils.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tv_mine_level'", TextView.class);
    target.srl_mine_sv = Utils.findRequiredViewAsType(source, R.id.srl_mine_sv, "field 'srl_mine_sv'", SmartRefreshLayout.class);
    target.tv_mine_average_details = Utils.findRequiredViewAsType(source, R.id.tv_mine_average_details, "field 'tv_mine_average_details'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled, so a
    // second unbind sees null and throws instead of repeating the work.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's references to the old view tree; code in
    // MineFragment that reads these fields after unbind gets null.
    target.tv_mine_message = null;
    target.civ_mine_head = null;
    target.tv_mine_username = null;
    target.tv_mine_phone = null;
    target.tv_mine_order_management = null;
    target.tv_mine_bank_card = null;
    target.tv_mine_shiming = null;
    target.tv_mine_address = null;
    target.tv_mine_coa = null;
    target.tv_mine_customer_service = null;
    target.tv_mine_about_us = null;
    target.tv_mine_setting = null;
    target.rl_mine_personal_info = null;
    target.tv_mine_my_superior = null;
    target.tv_mine_data_statistics = null;
    target.tv_mine_balance = null;
    target.tv_mine_venture_capital = null;
    target.tv_mine_level = null;
    target.srl_mine_sv = null;
    target.tv_mine_average_details = null;
  }
}
