/*
 * Robolectric tests for the venture-money package screen, which shows the released and locked
 * totals passed in its intent and a paged list of records from the TestBackend. The @Before method
 * logs in, stores bank details and builds the screen. row scrolls to a record so it is bound and
 * reads it back as "name state amount". loadMore pulls up for the next page. withdraw goes through
 * VentureCapitalWithdrawalActivity, returns its result and pauses and resumes the package screen
 * so it reloads.
 */
package com.calderen.lishuamaker.activities.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.Gestures;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.index.VentureCapitalWithdrawalActivity;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VentureMoneyPackageActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * The controller is kept so withdraw can pause and resume the same activity.
     */
    private ActivityController<VentureMoneyPackageActivity> controller;
    private VentureMoneyPackageActivity wallet;
    private RecyclerView list;

    @Before
    public void openThePackageFromTheMineTab() {
        server.loginAs("13800000001");
        // A stored "bank" value lets the withdrawal button open the withdrawal screen. The last
        // test removes it to reach the bank cards instead.
        PropertiesUtil.getInstance().setString("bank", "1");
        PropertiesUtil.getInstance().setString("bank_name", "招商银行");
        PropertiesUtil.getInstance().setString("bank_code", "6225880012345678");
        // Both totals come from these extras rather than from a server call.
        Intent intent = new Intent().putExtra("capitals_amount", "5600.00").putExtra("capitals_lock_amount", "1000.00");
        controller = Robolectric.buildActivity(VentureMoneyPackageActivity.class, intent).setup();
        wallet = controller.get();
        TestBackend.settle();
        list = wallet.findViewById(R.id.rv_vmp_list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String row(int position) {
        // RecyclerView binds only visible rows, so scrolling and idling the main looper make the
        // holder exist before it is read.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_mw_policy_name)).getText() + " " + ((TextView) row.findViewById(R.id.item_tv_mw_state)).getText()
                + " " + ((TextView) row.findViewById(R.id.tv_mw_policy_count)).getText();
    }

    private void loadMore() {
        // Scrolls to the last row first, so the pull-up gesture happens at the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        Gestures.pullUp(wallet.findViewById(R.id.srl_vmp_list));
        TestBackend.settle();
    }

    private void withdraw(String amount) {
        wallet.findViewById(R.id.tv_vmp_release_withdrawal).performClick();
        Intent toWithdrawal = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(VentureCapitalWithdrawalActivity.class.getName(), toWithdrawal.getComponent().getClassName());
        // The releasable total is handed on as commission_amount and shown on the withdrawal
        // screen.
        assertEquals("5600.00", toWithdrawal.getStringExtra("commission_amount"));
        VentureCapitalWithdrawalActivity withdrawal = Robolectric.buildActivity(VentureCapitalWithdrawalActivity.class, toWithdrawal).setup().get();
        TestBackend.settle();
        assertEquals("可提现创业金\t5600.00元", text(withdrawal, R.id.tv_withdrawal_balance));
        ((EditText) withdrawal.findViewById(R.id.et_w_money)).setText(amount);
        withdrawal.findViewById(R.id.fb_withdrawal_withdrawal).performClick();
        TestBackend.settle();
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(withdrawal.isFinishing());
        // The withdrawal screen's own result code and intent are passed back, as the system would
        // on finish.
        shadowOf(wallet).receiveResult(toWithdrawal, shadowOf(withdrawal).getResultCode(), shadowOf(withdrawal).getResultIntent());
        // Pausing and resuming runs the package screen's resume path, after which the totals and
        // list are expected to be refreshed.
        controller.pause().resume();
        TestBackend.settle();
    }

    @Test
    public void withdrawsReleasedFundsAndTheRecordsFollow() {
        assertEquals("5600.00", text(wallet, R.id.tv_vmp_release_total));
        assertEquals("1000.00", text(wallet, R.id.tv_vmp_lock_total));
        // The first page holds 10 records.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("创业金释放 已释放 +500.00", row(0));
        assertEquals("创业金锁定 锁定中 +1000.00", row(1));

        withdraw("200");
        // 5600.00 − 200 = 5400.00.
        assertEquals("5400.00", text(wallet, R.id.tv_vmp_release_total));
        assertEquals("1000.00", text(wallet, R.id.tv_vmp_lock_total));
        assertEquals("创业金提现 已释放 -200.00", row(0));
        // The server keeps amounts in cents: 5400.00 is stored as 540000.
        assertEquals("540000", server.backend.rows("users").get(0).get("capitals_amount").getAsString());
        List<JsonObject> withdrawals = server.backend.rows("withdrawals");
        JsonObject last = withdrawals.get(withdrawals.size() - 1);
        // The withdrawal row stores cents as well: 200 yuan is 20000, with tax 1200 (6% of 20000)
        // and fee 300.
        assertEquals("capitals 20000 1200 300", last.get("wallet").getAsString() + " " + last.get("amount").getAsString()
                + " " + last.get("tax").getAsString() + " " + last.get("fee").getAsString());
    }

    @Test
    public void afterAWithdrawalLoadingMoreGoesOnFromPageTwo() {
        loadMore(); // page 2 is empty: the package has ten records
        withdraw("100");
        // After the withdrawal the list reloads from page 1 only, showing 10 rows rather than the
        // earlier rows plus new ones.
        assertEquals(10, list.getAdapter().getItemCount());

        loadMore();
        // The new withdrawal record pushes one release record onto page 2, so loading more must
        // ask for page 2 again. Asking for page 3 would add nothing.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("创业金释放 已释放 +250.00", row(10));
    }

    @Test
    public void withNoBankValueStoredYetWithdrawingLeadsToTheCards() {
        // With the key removed, tapping withdraw opens the bank card screen instead of the
        // withdrawal screen.
        PropertiesUtil.getInstance().remove("bank");
        wallet.findViewById(R.id.tv_vmp_release_withdrawal).performClick();
        assertEquals(BankCardActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
