package com.calderen.lishuamaker.activities.index;

/**
 * 余额提现: withdraws from the balance wallet to the stored bank card, as
 * VentureCapitalWithdrawalActivity does for the venture capital. The withdrawable amount (yuan)
 * comes in the "commission_amount" extra; a submitted withdrawal ends with RESULT_OK.
 */
public class WithdrawalActivity extends VentureCapitalWithdrawalActivity {

    public WithdrawalActivity() {
        income_type = "1";
        wallet_name = "余额";
        withdraw_url = "https://api.maker.example/api/new_wallet/ye_withdraw";
    }
}
