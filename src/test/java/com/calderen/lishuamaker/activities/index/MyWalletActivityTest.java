/*
 * Tests the balance wallet and the withdrawal screen it opens. The cases are the balance and its
 * records paged by loading more, a withdrawal whose tax and fee are checked on screen and in the
 * backend's tables, paging after a withdrawal or after a failed load, a decimal-comma locale, the
 * wallet reached from the home tab, and the path to binding a card when none is stored. The before
 * method stores a bound card and opens the wallet with a balance extra. withdraw replays the whole
 * round trip a user makes, so later steps see the new record.
 */
package com.calderen.lishuamaker.activities.index;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.Gestures;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.MainActivity;
import com.calderen.lishuamaker.activities.mine.BankCardActivity;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * The controller is kept so tests can pause and resume the wallet after a withdrawal returns.
     */
    private ActivityController<MyWalletActivity> controller;
    private MyWalletActivity wallet;

    @Before
    public void openTheWalletFromTheMineTab() {
        server.loginAs("13800000001");
        // The withdrawal screen shows these stored bank values as the card, for example the tail
        // 5678 is the last four digits of bank_code.
        PropertiesUtil.getInstance().setString("bank", "1");
        PropertiesUtil.getInstance().setString("bank_name", "招商银行");
        PropertiesUtil.getInstance().setString("bank_code", "6225880012345678");
        // The balance reaches the wallet as a string extra here; the home-tab test covers the
        // other way in.
        controller = Robolectric.buildActivity(MyWalletActivity.class, new Intent().putExtra("balance", "1288.00")).setup();
        wallet = controller.get();
        TestBackend.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the views with these ids in each row of the list. */
    private static String row(RecyclerView list, int position, int... ids) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        StringBuilder row = new StringBuilder();
        // Each id's text is appended with a leading space except the first, so a name and a count
        // give, for example, "提现 -200.00".
        for (int id : ids) {
            row.append(row.length() == 0 ? "" : " ").append(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText());
        }
        return row.toString();
    }

    /** Scrolls the list to its end and pulls up there, as a user loads more. */
    static void loadMore(RecyclerView list) {
        // Scrolling to the last row first puts the list at its end before the pull up. The gesture
        // is applied to the list's parent, which must be the view that handles the pull.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        Gestures.pullUp((View) list.getParent());
        TestBackend.settle();
    }

    /** Takes the step while the backend cannot be reached, as on a lost connection. */
    static void offline(Runnable step) {
        // api.base is read first and restored in finally, so later steps reach the backend again
        // even if the step throws. It must already be set, because setProperty rejects a null
        // value.
        String base = System.getProperty("api.base");
        // Requests sent during the step go to port 1 on the loopback address instead of the
        // backend.
        System.setProperty("api.base", "http://127.0.0.1:1");
        try {
            step.run();
        } finally {
            System.setProperty("api.base", base);
        }
    }

    /** Withdraws the amount on the withdrawal screen the wallet opens, and hands its result back. */
    private void withdraw(String amount) {
        wallet.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        // The wallet starts the withdrawal for a result, so its intent is taken from the
        // started-for-result record rather than from getNextStartedActivity.
        Intent toWithdrawal = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(WithdrawalActivity.class.getName(), toWithdrawal.getComponent().getClassName());
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, toWithdrawal).setup().get();
        TestBackend.settle();
        ((EditText) withdrawal.findViewById(R.id.et_w_money)).setText(amount);
        // The amount must enable the withdraw button before the button is pressed.
        assertTrue(withdrawal.findViewById(R.id.fb_withdrawal_withdrawal).isEnabled());
        withdrawal.findViewById(R.id.fb_withdrawal_withdrawal).performClick();
        TestBackend.settle();
        assertTrue(withdrawal.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(withdrawal).getResultCode());
        // Robolectric delivers the withdrawal's result to the wallet only when receiveResult is
        // called, so it is passed here. Pausing and resuming then takes the wallet through the
        // steps of being returned to.
        shadowOf(wallet).receiveResult(toWithdrawal, Activity.RESULT_OK, shadowOf(withdrawal).getResultIntent());
        controller.pause().resume();
        TestBackend.settle();
    }

    @Test
    public void showsTheBalanceAndItsRecordsNewestFirst() {
        RecyclerView list = wallet.findViewById(R.id.rv_mw_list);
        assertEquals("余额钱包", text(wallet, R.id.tv_project_title));
        assertEquals("1288.00", text(wallet, R.id.tv_mw_balance_total));
        // The first page holds all ten of the wallet's records.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("分润入账 +128.00", row(list, 0, R.id.tv_mw_policy_name, R.id.tv_mw_policy_count));
        assertEquals("提现 -200.00", row(list, 4, R.id.tv_mw_policy_name, R.id.tv_mw_policy_count));

        // Page two is empty, so loading more shows the no-data toast and adds no rows.
        loadMore(list);
        assertEquals("暂无钱包数据!", ShadowToast.getTextOfLatestToast());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void withdrawsFromTheBalanceWithTheConfiguredTaxAndFee() {
        wallet.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        Intent toWithdrawal = shadowOf(wallet).getNextStartedActivityForResult().intent;
        // The wallet passes its balance on as commission_amount, which the withdrawal screen shows
        // as the amount that can be withdrawn.
        assertEquals("1288.00", toWithdrawal.getStringExtra("commission_amount"));
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, toWithdrawal).setup().get();
        TestBackend.settle();
        assertEquals("招商银行", text(withdrawal, R.id.tv_withdrawal_bank_name));
        assertEquals("尾号\t5678\t储蓄卡", text(withdrawal, R.id.tv_withdrawal_bank_num));
        assertEquals("可提现余额\t1288.00元", text(withdrawal, R.id.tv_withdrawal_balance));
        assertEquals("代缴税6.0%+2.00元提现费", text(withdrawal, R.id.tv_withdrawal_tax_fee));
        ((EditText) withdrawal.findViewById(R.id.et_w_money)).setText("150");
        // 150 less the 6.0% tax (9.00) and the 2.00 fee leaves 139.0. The expected string goes
        // through Html.fromHtml, as the shown text does.
        assertEquals(Html.fromHtml("实际到账：¥139.0元").toString(), text(withdrawal, R.id.tv_withdrawal_actual_receipt));
        withdrawal.findViewById(R.id.fb_withdrawal_withdrawal).performClick();
        TestBackend.settle();
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(withdrawal.isFinishing());

        shadowOf(wallet).receiveResult(toWithdrawal, Activity.RESULT_OK, shadowOf(withdrawal).getResultIntent());
        controller.pause().resume();
        TestBackend.settle();
        // 1288.00 - 150.00 = 1138.00, and the new record comes first.
        assertEquals("1138.00", text(wallet, R.id.tv_mw_balance_total));
        assertEquals("余额提现 -150.00", row(wallet.findViewById(R.id.rv_mw_list), 0, R.id.tv_mw_policy_name, R.id.tv_mw_policy_count));
        // The backend keeps amounts in fen: 1138.00 yuan is stored as 113800, and the withdrawal
        // row holds amount 15000, tax 900 and fee 200 from wallet ye.
        assertEquals("113800", server.backend.rows("users").get(0).get("ye_amount").getAsString());
        List<JsonObject> withdrawals = server.backend.rows("withdrawals");
        JsonObject last = withdrawals.get(withdrawals.size() - 1);
        assertEquals("ye 15000 900 200", last.get("wallet").getAsString() + " " + last.get("amount").getAsString()
                + " " + last.get("tax").getAsString() + " " + last.get("fee").getAsString());
    }

    @Test
    public void afterAWithdrawalLoadingMoreGoesOnFromPageTwo() {
        RecyclerView list = wallet.findViewById(R.id.rv_mw_list);
        // This first load more finds page two empty, before the withdrawal adds an eleventh
        // record.
        loadMore(list); // page 2 is empty: the wallet has ten records
        withdraw("100");
        // Ten rows remain after the return, because the new record pushes the oldest one onto page
        // two.
        assertEquals(10, list.getAdapter().getItemCount());

        // Loading more then asks for page two again rather than page three, even though page two
        // came back empty before. It appends the oldest record, 分润入账 +112.00.
        loadMore(list);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("分润入账 +112.00", row(list, 10, R.id.tv_mw_policy_name, R.id.tv_mw_policy_count));
    }

    @Test
    public void aFailedLoadMoreEndsItsSpinnerAndTheNextOneFetchesThatPage() {
        RecyclerView list = wallet.findViewById(R.id.rv_mw_list);
        withdraw("100"); // an eleventh record, on page 2
        // The load more taken offline fails with the network toast, and the next one still fetches
        // page two, so a failed page does not advance the paging.
        offline(() -> loadMore(list));
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        loadMore(list);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "de")
    public void withADecimalCommaLocaleTheWithdrawalStillReadsItsAmounts() {
        wallet.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, shadowOf(wallet).getNextStartedActivityForResult().intent).setup().get();
        TestBackend.settle();
        assertEquals("代缴税6.0%+2.00元提现费", text(withdrawal, R.id.tv_withdrawal_tax_fee));
        ((EditText) withdrawal.findViewById(R.id.et_w_money)).setText("150");
        assertEquals(Html.fromHtml("实际到账：¥139.0元").toString(), text(withdrawal, R.id.tv_withdrawal_actual_receipt));
    }

    @Test
    public void fromTheHomeTabTheWithdrawalCeilingIsTheShownBalance() {
        // This test uses storeLogin where the others use loginAs, and it opens the wallet from the
        // home tab's intent instead of with a balance extra.
        server.storeLogin("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();
        main.findViewById(R.id.tv_index_my_wallet).performClick();
        MyWalletActivity fromHome = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestBackend.settle();

        fromHome.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        Intent toWithdrawal = shadowOf(fromHome).getNextStartedActivityForResult().intent;
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, toWithdrawal).setup().get();
        TestBackend.settle();
        // The amount that can be withdrawn is the same 1288.00 balance, and an amount of 1000
        // below it keeps the button enabled.
        assertEquals("可提现余额\t1288.00元", text(withdrawal, R.id.tv_withdrawal_balance));
        ((EditText) withdrawal.findViewById(R.id.et_w_money)).setText("1000");
        assertTrue(withdrawal.findViewById(R.id.fb_withdrawal_withdrawal).isEnabled());
    }

    @Test
    public void withoutABoundCardTheWithdrawalAsksToBindOne() {
        // The second maker, with flag "0" and an empty card number, has no card, so withdrawing
        // opens the card binding screen instead.
        server.loginAs("13800000002");
        PropertiesUtil.getInstance().setString("bank", "0");
        PropertiesUtil.getInstance().setString("bank_code", "");
        MyWalletActivity noCard = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TestBackend.settle();
        noCard.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        assertEquals(BankCardActivity.class.getName(), shadowOf(noCard).getNextStartedActivity().getComponent().getClassName());
        // No flag stored yet counts as no card too.
        PropertiesUtil.getInstance().remove("bank");
        noCard.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        assertEquals(BankCardActivity.class.getName(), shadowOf(noCard).getNextStartedActivity().getComponent().getClassName());
    }
}
