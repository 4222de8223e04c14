/*
 * Shows the bank card held in local properties, or hides the card panel when no card is bound.
 * initUI binds the views, styles the status bar, sets the title and fills the panel from the
 * stored "bank", "bank_name" and "bank_code" values. onResume runs the same check again. Both the
 * add button and the card panel open AddBankCardActivity. regUIEvent sets listeners on fields
 * bound in initUI, so it needs that binding to be done first.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;

//银行卡管理
public class BankCardActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView                    tv_project_title;
    /** 银行卡名称*/
    @BindView(R.id.tv_dc_card_name)
    TextView                    tv_dc_card_name;
    /** 银行卡号*/
    @BindView(R.id.tv_dc_card_number)
    TextView                    tv_dc_card_number;
    /** 添加银行卡*/
    @BindView(R.id.fb_bc_add_card)
    FilterButton                fb_bc_add_card;
    /** 编辑银行卡*/
    @BindView(R.id.iv_bank_edit_card)
    ImageView                   iv_bank_edit_card;
    /** 已绑定银行卡信息*/
    @BindView(R.id.ll_bank_gg)
    LinearLayout                ll_bank_gg;

    @Override
    public void initUI() {
        // This must run before any field below is used, because until then every view field is
        // null.
        ButterKnife.bind(this);
        // 沉浸式
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        //设置状态栏黑色字体图标
        StatusBarUtil.setLightStatusBar(this,true,false);
        tv_project_title.setText("银行卡");
        // A "bank" value of "0", or none stored yet, means no card is bound. The card panel is
        // then hidden and the add button is left as it is.
        if ("0".equals(PropertiesUtil.getInstance().getString("bank", "0"))){
            ll_bank_gg.setVisibility(View.GONE);
        } else {
            ll_bank_gg.setVisibility(View.VISIBLE);
            tv_dc_card_name.setText(PropertiesUtil.getInstance().getString("bank_name", ""));
            // The number is masked to its first and last four characters. For example, a stored
            // code 6222021234567890 shows as 6222********7890.
            tv_dc_card_number.setText(PropertiesUtil.getInstance().getString("bank_code", "").substring(0, 4)
                    + "********"
                    + PropertiesUtil.getInstance().getString("bank_code", "").substring(PropertiesUtil.getInstance().getString("bank_code", "").length() - 4, PropertiesUtil.getInstance().getString("bank_code", "").length()));
            // Once a card is shown, the add screen is reached by tapping the card panel instead of
            // the button.
            fb_bc_add_card.setVisibility(View.GONE);
        }

    }
    @Override
    public void regUIEvent() {
        fb_bc_add_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(AddBankCardActivity.class);
            }
        });
        // Tapping the bound card opens the same screen as the add button.
        ll_bank_gg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(AddBankCardActivity.class);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bankcard;
    }

    /**
     * 返回按键
     * @param view
     */
    public void back(View view){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This repeats the initUI check on every resume, so values stored while another screen was
        // in front are shown when the user comes back.
        if ("0".equals(PropertiesUtil.getInstance().getString("bank", "0"))){
            ll_bank_gg.setVisibility(View.GONE);
        } else {
            ll_bank_gg.setVisibility(View.VISIBLE);
            tv_dc_card_name.setText(PropertiesUtil.getInstance().getString("bank_name", ""));
            tv_dc_card_number.setText(PropertiesUtil.getInstance().getString("bank_code", "").substring(0, 4)
                    + "********"
                    + PropertiesUtil.getInstance().getString("bank_code", "").substring(PropertiesUtil.getInstance().getString("bank_code", "").length() - 4, PropertiesUtil.getInstance().getString("bank_code", "").length()));
            fb_bc_add_card.setVisibility(View.GONE);
        }

    }
}
