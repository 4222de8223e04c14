/*
 * Runs the order confirmation screen for one product whose name, price, image, policy id and
 * machine types arrive as intent extras. initUI starts two requests. The default-address request,
 * on success, chains a freight request. The wallet request fills capitals_amount and
 * balance_amount. The quantity buttons, both deduction checkboxes and the freight response each
 * call CalculatePrice. They pass the shared product_price, freight and only the deduction amounts
 * whose boxes are ticked, and it rewrites the amount-paid label. The confirm button checks
 * address, agreement and machine type in that order, then posts the order through place_order_new
 * and routes to payment or to order management based on the returned order state.
 */
package com.calderen.lishuamaker.activities.index;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.mine.OrderManagementActivity;
import com.calderen.lishuamaker.activities.mine.ShippingAddressActivity;
import com.calderen.lishuamaker.bean.MachineTypeBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.CalcUtils;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shared mutable fields are written by the three asynchronous callbacks and read by the click
 * listeners, so any value shown depends on which responses have arrived when the user acts.
 */
public class ConfirmOrderActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.rl_co_address)
    RelativeLayout rl_co_address;
    @BindView(R.id.tv_co_consignee)
    TextView tv_co_consignee;
    @BindView(R.id.tv_co_phone)
    TextView tv_co_phone;
    @BindView(R.id.tv_co_address)
    TextView tv_co_address;
    @BindView(R.id.tv_co_default_state)
    TextView tv_co_default_state;
    @BindView(R.id.cb_co_deduction)
    CheckBox cb_co_deduction;
    @BindView(R.id.tv_co_capitals_amount)
    TextView tv_co_capitals_amount;
    @BindView(R.id.tv_co_deduction_details)
    TextView tv_co_deduction_details;
    @BindView(R.id.cb_co_balance_deduction)
    CheckBox cb_co_balance_deduction;
    @BindView(R.id.tv_co_balance_amount)
    TextView tv_co_balance_amount;
    @BindView(R.id.fb_co_confirm_order)
    FilterButton fb_co_confirm_order;
    @BindView(R.id.iv_co_product_img)
    ImageView iv_co_product_img;
    @BindView(R.id.tv_co_product_name)
    TextView tv_co_product_name;
    @BindView(R.id.tv_co_add)
    TextView tv_co_add;
    @BindView(R.id.tv_co_reduce)
    TextView tv_co_reduce;
    @BindView(R.id.tv_co_num)
    TextView tv_co_num;
    @BindView(R.id.tv_co_product_price)
    TextView tv_co_product_price;
    @BindView(R.id.tv_co_freight)
    TextView tv_co_freight;
    @BindView(R.id.tv_co_amount_actually_paid)
    TextView tv_co_amount_actually_paid;
    @BindView(R.id.cb_co_xieyi)
    CheckBox cb_co_xieyi;
    @BindView(R.id.tv_co_amount_due)
    TextView tv_co_amount_due;

    /**
     * Freight in yuan, set only by freight_temp; it stays 0.00 until that response arrives, so
     * earlier totals exclude shipping.
     */
    private double freight = 0.00;
    /**
     * Parsed once from the "product_price" extra in initUI; CalculatePrice multiplies it by the
     * quantity for the subtotal.
     */
    private double product_price;
    /**
     * Wallet amount in yuan after dividing the server's cents by 100; stays 0.00 until
     * get_policy_wallet succeeds, so ticking its box earlier deducts nothing.
     */
    private double capitals_amount;
    /**
     * Same unit and timing as capitals_amount, read from "ye_amount"; a response without a data
     * object leaves it at its previous value.
     */
    private double balance_amount;
    /**
     * An empty string marks "no address chosen", and the confirm button refuses to order while it
     * is empty; get_default and onActivityResult both overwrite it.
     */
    private String address_id = "";
    /**
     * These four are filled only by get_default and are handed to ShippingAddressActivity as the
     * current selection; onActivityResult updates address_id and the labels but not these fields.
     */
    private String address_name = "";
    private String address_phone = "";
    private String address_context = "";
    private String address_state = "";

    @BindView(R.id.rv_co_machine_type_list)
    RecyclerView rv_co_machine_type_list;
    @BindView(R.id.v_co_line)
    View v_co_line;
    @BindView(R.id.ll_co_machine_type)
    LinearLayout ll_co_machine_type;
    /**
     * "0" means no machine type chosen and blocks the order; initUI replaces it when there are
     * zero or one types, and a tap in the grid replaces it otherwise.
     */
    private String machineType = "0";
    private CommonAdapter<MachineTypeBean> machineTypeAdapter;
    /**
     * Replaced in initUI by the list from the "machine_types" extra, so the adapter and click
     * handler work on that same list instance.
     */
    private ArrayList<MachineTypeBean> machineTypeList = new ArrayList<>();

    @Override
    public int getLayout() {
        // Layout id supplied to the base activity, which is expected to inflate it before initUI
        // runs.
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initUI() {
        // Binding must come first; every @BindView field is null until this call, and all later
        // lines use them.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        tv_project_title.setText("确认订单");

        // One font loaded from assets is shared by the four money labels.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_co_product_price.setTypeface(typeface);
        tv_co_amount_due.setTypeface(typeface);
        tv_co_freight.setTypeface(typeface);
        tv_co_amount_actually_paid.setTypeface(typeface);

        // The extra must be present, because the size checks below dereference the list directly.
        machineTypeList = (ArrayList<MachineTypeBean>) getIntent().getSerializableExtra("machine_types");

        // With no types the picker is hidden and "1" is used. With one type, that type's value is
        // used without asking. With two or more, the picker shows and machineType stays "0" until
        // the user taps one.
        if (machineTypeList.size() == 0) {
            ll_co_machine_type.setVisibility(View.GONE);
            v_co_line.setVisibility(View.GONE);
            machineType = "1";
        } else if (machineTypeList.size() == 1) {
            ll_co_machine_type.setVisibility(View.GONE);
            v_co_line.setVisibility(View.GONE);
            machineType = machineTypeList.get(0).getValue();
        } else {
            ll_co_machine_type.setVisibility(View.VISIBLE);
            v_co_line.setVisibility(View.VISIBLE);
        }

        // Machine types are laid out four per row.
        rv_co_machine_type_list.setLayoutManager(new GridLayoutManager(context, 4));

        // Both requests are asynchronous, so the labels and amounts they set are filled in after
        // initUI returns; the freight request is started from inside get_default's success
        // callback.
        get_default();
        get_policy_wallet();

        tv_co_product_name.setText(getIntent().getStringExtra("product_name"));
        tv_co_product_price.setText("¥" + getIntent().getStringExtra("product_price"));

        Picasso.get().load(getIntent().getStringExtra("product_img")).error(R.mipmap.bg_default).into(iv_co_product_img);
        tv_co_amount_due.setText("¥" + getIntent().getStringExtra("product_price"));
        // The price extra must be a numeric string, since Double.valueOf throws on anything else;
        // the same text was shown unparsed on the two labels above.
        product_price = Double.valueOf(getIntent().getStringExtra("product_price"));

        // 计算首次价格
        CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), 0.00, 0.00);
        // Selection lives in each bean's isSelected flag ("1" or "0"), and convert only mirrors
        // that flag onto the view's selected state.
        machineTypeAdapter = new CommonAdapter<MachineTypeBean>(context, R.layout.item_rv_machine_type, machineTypeList) {
            @Override
            protected void convert(ViewHolder holder, MachineTypeBean machineTypeBean, final int position) {
                TextView textView = holder.getView(R.id.item_machine_type_name);
                textView.setText(machineTypeBean.getName());
                if ("1".equals(machineTypeBean.getIsSelected())) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }

                // Clearing every flag before setting the tapped one keeps at most one type
                // selected; the whole list is refreshed so the previously selected cell redraws as
                // unselected.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < machineTypeList.size(); i++) {
                            machineTypeList.get(i).setIsSelected("0");
                        }
                        // position is the adapter position captured when this row was bound, which
                        // matches the list index because the list is never reordered here.
                        machineTypeList.get(position).setIsSelected("1");
                        machineType = machineTypeList.get(position).getValue();
                        machineTypeAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rv_co_machine_type_list.setAdapter(machineTypeAdapter);
    }

    @Override
    public void regUIEvent() {
        // Decrement is refused at 1 (and at 0), so the quantity never drops below 1; the label
        // stays unchanged and no recalculation happens in that case.
        tv_co_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(tv_co_num.getText().toString());

                if (num != 1 && num != 0)
                    num--;
                else {
                    ToastUtils.show("数量不能少于1！");
                    return;
                }

                tv_co_num.setText(String.valueOf(num));
                // The four branches pass each deduction only when its box is ticked. This yields
                // the same arguments as the ternaries in freight_temp.
                if (cb_co_deduction.isChecked() && cb_co_balance_deduction.isChecked()) {
                    CalculatePrice(num, capitals_amount, balance_amount);
                } else if (cb_co_deduction.isChecked()) {
                    CalculatePrice(num, capitals_amount, 0.00);
                } else if (cb_co_balance_deduction.isChecked()) {
                    CalculatePrice(num, 0.00, balance_amount);
                } else {
                    CalculatePrice(num, 0.00, 0.00);
                }
            }
        });

        // There is no upper bound on the quantity; each tap adds one and recalculates with the
        // currently ticked deductions.
        tv_co_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(tv_co_num.getText().toString());
                num++;
                tv_co_num.setText(String.valueOf(num));
                if (cb_co_deduction.isChecked() && cb_co_balance_deduction.isChecked()) {
                    CalculatePrice(num, capitals_amount, balance_amount);
                } else if (cb_co_deduction.isChecked()) {
                    CalculatePrice(num, capitals_amount, 0.00);
                } else if (cb_co_balance_deduction.isChecked()) {
                    CalculatePrice(num, 0.00, balance_amount);
                } else {
                    CalculatePrice(num, 0.00, 0.00);
                }
            }
        });

        // Each change first recalculates the total and then writes the breakdown line. The
        // breakdown covers the product subtotal only, because freight is never deducted.
        cb_co_deduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_co_deduction_details.setVisibility(View.VISIBLE);
                    if (cb_co_balance_deduction.isChecked()) {
                        CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), capitals_amount, balance_amount);
                        // With both boxes ticked, the deduction from capitals_amount is applied
                        // first, and balance covers only what remains. Example: 99.50 × 2 = 199.00
                        // with capitals 150 and balance 100 exceeds 150, and the remainder 49 is
                        // not above 100. The line shows all of capitals and 49 of balance.
                        if (CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP) > capitals_amount) {
                            if (CalcUtils.sub(CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP), capitals_amount) > balance_amount) {
                                tv_co_deduction_details.setText("创业金  -¥" + capitals_amount + "，余额  -¥" + balance_amount);
                            } else {
                                tv_co_deduction_details.setText("创业金  -¥" + capitals_amount + "，余额  -¥"
                                        + CalcUtils.sub(CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP), capitals_amount)
                                );
                            }
                        } else {
                            // When the subtotal does not exceed capitals_amount, that deduction
                            // alone covers it, so the line shows the subtotal as the capitals part
                            // and zero balance.
                            tv_co_deduction_details.setText("创业金  -¥" + CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP) + "，余额  -¥0.00");
                        }
                    } else {
                        CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), capitals_amount, 0.00);
                        // Only this deduction is ticked, so the line shows the smaller of the
                        // subtotal and capitals_amount. Example: subtotal 80 with capitals 100
                        // shows 80.
                        if (CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP) > capitals_amount) {
                            tv_co_deduction_details.setText("创业金  -¥" + capitals_amount);
                        } else {
                            tv_co_deduction_details.setText("创业金  -¥" + CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP));
                        }
                    }
                } else {
                    // Unticking this box while the balance box is still ticked switches the line
                    // to a balance-only breakdown. If neither box is ticked, the line is hidden.
                    if (cb_co_balance_deduction.isChecked()) {
                        CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), 0.00, balance_amount);
                        if (CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP) > balance_amount) {
                            tv_co_deduction_details.setText("余额  -¥" + balance_amount);
                        } else {
                            tv_co_deduction_details.setText("余额  -¥" + CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP));
                        }
                    } else {
                        CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), 0.00, 0.00);
                        tv_co_deduction_details.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Mirrors the deduction listener with the two boxes' roles swapped. The combined case
        // still applies capitals_amount first, so both listeners show the same breakdown for the
        // same state.
        cb_co_balance_deduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_co_deduction_details.setVisibility(View.VISIBLE);
                    if (cb_co_deduction.isChecked()) {
                        CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), capitals_amount, balance_amount);
                        if (CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP) > capitals_amount) {
                            if (CalcUtils.sub(CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP), capitals_amount) > balance_amount) {
                                tv_co_deduction_details.setText("创业金  -¥" + capitals_amount + "，余额  -¥" + balance_amount);
                            } else {
                                tv_co_deduction_details.setText("创业金  -¥" + capitals_amount + "，余额  -¥"
                                        + CalcUtils.sub(CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP), capitals_amount));
                            }
                        } else {
                            tv_co_deduction_details.setText("创业金  -¥" + CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP) + "，余额  -¥0.00");
                        }
                    } else {
                        // Balance-only case: the line shows the smaller of the subtotal and
                        // balance_amount.
                        CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), 0.00, balance_amount);
                        if (CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP) > balance_amount) {
                            tv_co_deduction_details.setText("余额  -¥" + balance_amount);
                        } else {
                            tv_co_deduction_details.setText("余额  -¥" + CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP));
                        }
                    }
                } else {
                    if (cb_co_deduction.isChecked()) {
                        CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), capitals_amount, 0.00);
                        if (CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP) > (int) capitals_amount) {
                            tv_co_deduction_details.setText("创业金  -¥" + capitals_amount);
                        } else {
                            tv_co_deduction_details.setText("创业金  -¥" + CalcUtils.multiply(product_price, Double.parseDouble(tv_co_num.getText().toString()), 2, RoundingMode.HALF_UP));
                        }
                    } else {
                        CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), 0.00, 0.00);
                        tv_co_deduction_details.setVisibility(View.GONE);
                    }
                }
            }
        });

        rl_co_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is what onActivityResult matches. The current address fields go
                // along so the picker can show the present selection, and "address_type" "1" is
                // passed with them.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, ShippingAddressActivity.class)
                        .putExtra("address_id", address_id)
                        .putExtra("address_name", address_name)
                        .putExtra("address_phone", address_phone)
                        .putExtra("address_context", address_context)
                        .putExtra("address_type", "1")
                        .putExtra("address_state", address_state)
                        , 1);
            }
        });

        fb_co_confirm_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: address first, then the agreement box, then the
                // machine type. Each failure shows its own toast and stops there.
                if (!"".equals(address_id)) {
                    if (cb_co_xieyi.isChecked()) {
                        if ("0".equals(machineType)) {
                            ToastUtils.show("请先选择机具型号!");
                        } else {
                            // is_capitals follows the first deduction box and is_dikou follows the
                            // balance box. The request carries quantity and these flags but no
                            // amount, and the note is always empty.
                            if (cb_co_deduction.isChecked()) {
                                if (cb_co_balance_deduction.isChecked()) {
                                    // 都选择
                                    place_order_new(address_id, getIntent().getStringExtra("policy_id"), tv_co_num.getText().toString(), "1", "1", machineType, "");
                                } else {
                                    // 创业金抵扣
                                    place_order_new(address_id, getIntent().getStringExtra("policy_id"), tv_co_num.getText().toString(), "1", "0", machineType, "");
                                }
                            } else if (cb_co_balance_deduction.isChecked()) {
                                // 余额抵扣
                                place_order_new(address_id, getIntent().getStringExtra("policy_id"), tv_co_num.getText().toString(), "0", "1", machineType, "");
                            } else {
                                // 都没选择
                                place_order_new(address_id, getIntent().getStringExtra("policy_id"), tv_co_num.getText().toString(), "0", "0", machineType, "");
                            }
                        }
                    } else {
                        ToastUtils.show("请先同意活动规则!");
                    }
                } else
                    ToastUtils.show("请选择收货地址!");

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the only code this screen starts, from the address row's click
        // listener.
        super.onActivityResult(requestCode, resultCode, data);

        // Both RESULT_OK and RESULT_CANCELED are treated as an address choice. Each fills the
        // labels from the returned extras and fetches freight for the new address id.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The returned default marker is read from the "state" extra, which is a different key
            // from the "address_state" extra sent out.
            address_id = data.getStringExtra("address_id");
            tv_co_consignee.setText(data.getStringExtra("address_name"));
            tv_co_phone.setText(data.getStringExtra("address_phone"));
            tv_co_address.setText(data.getStringExtra("address_context"));
            if ("1".equals(data.getStringExtra("state"))) {
                tv_co_default_state.setVisibility(View.VISIBLE);
            } else {
                tv_co_default_state.setVisibility(View.GONE);
            }
            // A new address can change shipping, so freight is fetched again and its callback
            // recalculates the total.
            freight_temp(address_id);
        }

        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            address_id = data.getStringExtra("address_id");
            tv_co_consignee.setText(data.getStringExtra("address_name"));
            tv_co_phone.setText(data.getStringExtra("address_phone"));
            tv_co_address.setText(data.getStringExtra("address_context"));
            if ("1".equals(data.getStringExtra("state"))) {
                tv_co_default_state.setVisibility(View.VISIBLE);
            } else {
                tv_co_default_state.setVisibility(View.GONE);
            }
            freight_temp(address_id);
        }
    }

    /**
     * The two amount parameters shadow the fields of the same names. Callers pass 0.00 for an
     * unticked deduction, so only ticked wallets reach this method.
     */
    private void CalculatePrice(int num, double capitals_amount, double balance_amount) {
        double price;

        // With no deductions the total is subtotal plus freight. Example: 99.50 × 2 + 10 = 209.00.
        if (capitals_amount == 0.00 && balance_amount == 0.00) {
            price = CalcUtils.add(CalcUtils.sub(CalcUtils.multiply(product_price, Double.parseDouble(String.valueOf(num)), 2, RoundingMode.HALF_UP), 0.00), freight);
        } else {
            // When the subtotal exceeds the combined deductions, both are taken off before
            // freight is added. Example: price 99.50 x 3 = 298.50, capitals 100, balance 50,
            // freight 10. 298.50 - 150 > 0, so the result is 298.50 - 150 + 10 = 158.50.
            if (CalcUtils.sub(CalcUtils.multiply(product_price, Double.parseDouble(String.valueOf(num)), 2, RoundingMode.HALF_UP), CalcUtils.add(capitals_amount, balance_amount)) > 0.00) {
                price = CalcUtils.add(CalcUtils.sub(CalcUtils.multiply(product_price, Double.parseDouble(String.valueOf(num)), 2, RoundingMode.HALF_UP), CalcUtils.add(capitals_amount, balance_amount)), freight);
            } else {
                // When the deductions cover the whole subtotal, only freight remains payable.
                // Example: 50 × 1 with capitals 100 and freight 10 gives 10.
                price = 0.00 + freight;
            }
        }

        // The total is printed as a raw double, so 158.5 shows as "¥158.5" rather than with two
        // decimals.
        tv_co_amount_actually_paid.setText("¥" + price);
    }

    /**
     * Fetches the user's default address and, on success, fills both the fields passed to the
     * address picker and the visible labels, then chains a freight request for that address id.
     */
    private void get_default() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://shop-api.example/api/address/get_default", map, "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // All requests on this screen share the tag "co", so this check passes for any of
                // them and does not tell one response from another.
                if (!tag.equals("co"))
                    return;

                JSONObject dataJson = jsonObject.optJSONObject("data");
                address_id = dataJson.optString("id");
                address_name = dataJson.optString("name");
                address_phone = dataJson.optString("phone");
                address_state = dataJson.optString("state");
                // Province, city, area and detail are joined with no separator. The same joined
                // text is used both for the field and for the label below.
                address_context = dataJson.optString("province") +
                        dataJson.optString("city") + dataJson.optString("area") +
                        dataJson.optString("detail");
                tv_co_consignee.setText(dataJson.optString("name"));
                tv_co_phone.setText(dataJson.optString("phone"));
                tv_co_address.setText(dataJson.optString("province") +
                        dataJson.optString("city") + dataJson.optString("area") +
                        dataJson.optString("detail"));
                if ("1".equals(dataJson.optString("state"))) {
                    tv_co_default_state.setVisibility(View.VISIBLE);
                } else {
                    tv_co_default_state.setVisibility(View.GONE);
                }
                freight_temp(dataJson.optString("id"));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure the labels prompt the user to add an address, and address_id stays
                // empty, which keeps the confirm button from ordering.
                tv_co_consignee.setText("+ 添加收货地址");
                tv_co_address.setText("当前您还没有收货地址,请先添加");
            }
        });
    }

    /**
     * Looks up shipping cost for one address id. Both get_default and onActivityResult call this,
     * and the latest response to arrive sets freight.
     */
    private void freight_temp(String address_id) {
        Map<String, String> map = new HashMap<>();
        map.put("address_id", address_id);
        NetData.HeadGet("https://shop-api.example/api/freight_temp", map, "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("co"))
                    return;

                JSONObject dataJson = jsonObject.optJSONObject("data");
                // The server sends freight in cents. Example: 1250 becomes "12.50" here and 12.5
                // in the field. The paid total is then recalculated with the new freight, the
                // current quantity and the ticked deductions.
                tv_co_freight.setText("+¥" + new DecimalFormat("#0.00").format(Double.valueOf(dataJson.optString("freight")) / 100));
                freight = Double.valueOf(new DecimalFormat("#0.00").format(Double.valueOf(dataJson.optString("freight")) / 100));
                CalculatePrice(Integer.valueOf(tv_co_num.getText().toString()), cb_co_deduction.isChecked() ? capitals_amount : 0.00, cb_co_balance_deduction.isChecked() ? balance_amount : 0.00);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure the previous freight value and label are kept, and only the server
                // message is shown.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Loads the two wallet amounts from the server in cents and stores them in yuan. Nothing is
     * recalculated here, so new amounts only reach the total on the next quantity change, checkbox
     * change or freight response.
     */
    private void get_policy_wallet() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://shop-api.example/api/new_wallet/wallet_info", map, "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("co"))
                    return;

                // A response without a data object zeroes capitals_amount and its label but leaves
                // balance_amount and its label untouched.
                if (jsonObject.optJSONObject("data") == null) {
                    tv_co_capitals_amount.setText(Html.fromHtml("创业金余额：<font color='#FF4500'>¥0.00</font>"));
                    capitals_amount = 0.00;
                } else {
                    JSONObject data = jsonObject.optJSONObject("data");
                    tv_co_capitals_amount.setText(Html.fromHtml("创业金余额：<font color='#FF4500'>¥" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("capitals_amount")) / 100) + "</font>"));
                    tv_co_balance_amount.setText(Html.fromHtml("余额：<font color='#FF4500'>¥" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("ye_amount")) / 100) + "</font>"));
                    // Formatting to two decimals and parsing back stores a rounded yuan value.
                    // Example: capitals_amount "12345" becomes 123.45.
                    capitals_amount = Double.valueOf(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("capitals_amount")) / 100));
                    balance_amount = Double.valueOf(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("ye_amount")) / 100));
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Posts an order carrying a single is_capitals flag and no is_dikou flag. Its success handling
     * matches place_order_new except that the order management screen gets no "payType" extra.
     */
    private void order(String address_id, String agent_policy_id, String num, String is_capitals, String machine_type, String note) {
        Map<String, String> map = new HashMap<>();
        map.put("address_id", address_id);
        map.put("agent_policy_id", agent_policy_id);
        map.put("number", num);
        map.put("is_capitals", is_capitals);
        map.put("machine_type", machine_type);
        map.put("note", note);
        NetData.showProgressDialog(ConfirmOrderActivity.this);
        NetData.HeadPost("https://shop-api.example/api/order", map, "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("co"))
                    return;

                JSONObject datajson = jsonObject.optJSONObject("data");
                ToastUtils.show(jsonObject.optString("message"));
                if ("0".equals(datajson.optString("order_state"))) {
                    startActivity(new Intent(context, ToBePaidActivity.class)
                            .putExtra("order_sn", datajson.optString("order_sn"))
                            .putExtra("order_id", datajson.optString("id"))
                            .putExtra("amount", datajson.optString("amount")));
                } else {
                    startActivity(new Intent(context, OrderManagementActivity.class));
                    finish();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Sends the confirmed order with the quantity text, both deduction flags and the chosen
     * machine type, and shows a progress dialog while the request runs.
     */
    private void place_order_new(String address_id, String agent_policy_id, String num, String is_capitals, String is_dikou, String machineType, String note) {
        Map<String, String> map = new HashMap<>();
        map.put("address_id", address_id);
        map.put("agent_policy_id", agent_policy_id);
        map.put("number", num);
        map.put("is_capitals", is_capitals);
        map.put("is_dikou", is_dikou);
        map.put("machine_type", machineType);
        map.put("note", note);
        NetData.showProgressDialog(ConfirmOrderActivity.this);
        NetData.HeadPost("https://shop-api.example/api/order/place_order_new", map, "co", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("co"))
                    return;

                JSONObject datajson = jsonObject.optJSONObject("data");
                ToastUtils.show(jsonObject.optString("message"));

                // Order state "0" opens ToBePaidActivity with the order number, id and server
                // amount, and this screen stays open behind it. Any other state opens order
                // management with "payType" "1" and closes this screen.
                if ("0".equals(datajson.optString("order_state"))) {
                    startActivity(new Intent(context, ToBePaidActivity.class)
                            .putExtra("order_sn", datajson.optString("order_sn"))
                            .putExtra("order_id", datajson.optString("id"))
                            .putExtra("amount", datajson.optString("amount")));
                } else {
                    startActivity(new Intent(context, OrderManagementActivity.class)
                            .putExtra("payType", "1"));
                    finish();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Closes the screen. It is public and takes a View, so it can serve as a click handler.
     */
    public void back(View v) {
        finish();
    }

}
