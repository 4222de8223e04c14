/*
 * Tests the withdrawal screen for venture capital, with its withdrawable ceiling passed in as the
 * "commission_amount" extra. Before each test, the user logs in and a bank name and card number
 * are stored in PropertiesUtil, where the screen reads them. The withdraw button is enabled only
 * for a non-empty amount within the ceiling. The backend checks the amount again against the
 * user's real balance. assertNothingChanged checks after each refusal that the balance and the
 * withdrawal rows are untouched.
 */
package com.calderen.lishuamaker.activities.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VentureCapitalWithdrawalActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Before
    public void logIn() {
        server.loginAs("13800000001");
        PropertiesUtil.getInstance().setString("bank_name", "招商银行");
        PropertiesUtil.getInstance().setString("bank_code", "6225880012345678");
    }

    /**
     * Opens the screen with the given ceiling and settles its requests before returning.
     */
    private VentureCapitalWithdrawalActivity open(String withdrawable) {
        VentureCapitalWithdrawalActivity screen = Robolectric.buildActivity(VentureCapitalWithdrawalActivity.class,
                new Intent().putExtra("commission_amount", withdrawable)).setup().get();
        TestBackend.settle();
        return screen;
    }

    /**
     * The seeded state: the first user's capitals_amount is "560000" and there are two withdrawal
     * rows; a refused withdrawal must leave both as they were.
     */
    private void assertNothingChanged() {
        assertEquals("560000", server.backend.rows("users").get(0).get("capitals_amount").getAsString());
        assertEquals(2, server.backend.rows("withdrawals").size());
    }

    @Test
    public void withoutACardNumberOrTheFeesTheScreenStillTakesAnAmount() {
        // An empty card number replaces the one stored before each test.
        PropertiesUtil.getInstance().setString("bank_code", "");
        ActivityController<VentureCapitalWithdrawalActivity> opening = Robolectric.buildActivity(VentureCapitalWithdrawalActivity.class,
                new Intent().putExtra("commission_amount", "5600.00"));
        // Setup and its requests run offline, so the fee lookup fails.
        MyWalletActivityTest.offline(() -> {
            opening.setup();
            TestBackend.settle();
        });
        VentureCapitalWithdrawalActivity screen = opening.get();
        // With no card number, the tail shown between the tabs is empty.
        assertEquals("尾号\t\t储蓄卡", ((TextView) screen.findViewById(R.id.tv_withdrawal_bank_num)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_w_money)).setText("150");
        // An amount of 150 under the 5600.00 ceiling still enables the button, even with no fees
        // loaded.
        assertTrue(screen.findViewById(R.id.fb_withdrawal_withdrawal).isEnabled());
    }

    @Test
    public void anEmptyAmountOrMoreThanTheBalanceIsRefusedAndNothingChanges() {
        VentureCapitalWithdrawalActivity screen = open("5600.00");
        EditText money = screen.findViewById(R.id.et_w_money);
        // With no amount entered, the button starts disabled.
        assertFalse(screen.findViewById(R.id.fb_withdrawal_withdrawal).isEnabled());
        money.setText("6000");
        // 6000 is above the 5600.00 ceiling, so the screen shows this toast and keeps the button
        // disabled.
        assertEquals("已超过可提创业金，请修改", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.fb_withdrawal_withdrawal).isEnabled());
        money.setText("");
        // Clearing the field disables the button again.
        assertFalse(screen.findViewById(R.id.fb_withdrawal_withdrawal).isEnabled());
        assertNothingChanged();

        // A ceiling passed in before the balance dropped lets the amount through: the server refuses it.
        screen = open("9000.00");
        ((EditText) screen.findViewById(R.id.et_w_money)).setText("6000");
        // 6000 is within the passed-in 9000.00 ceiling, so the screen lets the amount through.
        assertTrue(screen.findViewById(R.id.fb_withdrawal_withdrawal).isEnabled());
        screen.findViewById(R.id.fb_withdrawal_withdrawal).performClick();
        TestBackend.settle();
        // The backend checks the real balance, refuses with this message, and the screen stays
        // open.
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNothingChanged();
    }
}
