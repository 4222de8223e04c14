/*
 * Drives the bank card screens of a maker who has none, with the test backend holding the user
 * rows. The setup logs in as the second sample phone, stores "0" under the "bank" key and opens
 * the card list. fillInTheCard goes from that list to the add screen, fills its five fields and
 * submits. The tests then check the toast, whether the add screen closes, the stored key and the
 * user row. The successful case carries on through the wallet into a withdrawal, so its second
 * half depends on the card stored in its first half.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.index.MyWalletActivity;
import com.calderen.lishuamaker.activities.index.WithdrawalActivity;
import com.calderen.lishuamaker.activities.index.WithdrawalRecordActivity;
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
public class BankCardActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own backend and rows
     * changed by one test do not reach the next.
     */
    @Rule
    public TestBackend server = new TestBackend();

    private ActivityController<BankCardActivity> controller;
    private BankCardActivity cards;

    /** A maker without a card, as the login screens store it. */
    @Before
    public void openTheCardsOfAMakerWithoutOne() {
        server.loginAs("13800000002");
        // The card list reads "0" in the bank key as no card, so it shows the add button and hides
        // the card panel.
        PropertiesUtil.getInstance().setString("bank", "0");
        controller = Robolectric.buildActivity(BankCardActivity.class).setup();
        cards = controller.get();
    }

    private AddBankCardActivity fillInTheCard(String number) {
        // Precondition: the card panel starts hidden. The click must start AddBankCardActivity,
        // and that same intent is then used to build it.
        assertEquals(View.GONE, cards.findViewById(R.id.ll_bank_gg).getVisibility());
        cards.findViewById(R.id.fb_bc_add_card).performClick();
        Intent toAdd = shadowOf(cards).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), toAdd.getComponent().getClassName());
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.et_abc_bank_name)).setText("建设银行");
        ((EditText) add.findViewById(R.id.et_abc_bank_code)).setText(number);
        ((EditText) add.findViewById(R.id.et_abc_bank_city)).setText("上海");
        ((EditText) add.findViewById(R.id.et_abc_bank_source)).setText("浦东支行");
        ((EditText) add.findViewById(R.id.et_abc_reserve_phone)).setText("13800000002");
        add.findViewById(R.id.fb_abc_submit).performClick();
        // Submitting sends a request; settle lets its answer arrive and run before the caller
        // checks the result.
        TestBackend.settle();
        return add;
    }

    @Test
    public void anAddedCardShowsMaskedAndOpensTheWalletsWithdrawal() {
        AddBankCardActivity add = fillInTheCard("6217001234567890");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Row 1 of users is the maker logged in by the setup. The number is stored there in full;
        // only the screen masks it.
        assertEquals("6217001234567890", server.backend.rows("users").get(1).getAsJsonObject("bank").get("bank_code").getAsString());

        // Pausing and resuming makes the list reload, so it shows the newly bound card.
        controller.pause().resume();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.ll_bank_gg).getVisibility());
        assertEquals(View.GONE, cards.findViewById(R.id.fb_bc_add_card).getVisibility());
        assertEquals("建设银行", ((TextView) cards.findViewById(R.id.tv_dc_card_name)).getText().toString());
        // Masking keeps the first four and last four digits, so 6217001234567890 shows as 6217,
        // eight asterisks, then 7890.
        assertEquals("6217********7890", ((TextView) cards.findViewById(R.id.tv_dc_card_number)).getText().toString());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent().putExtra("balance", "234.00")).setup().get();
        TestBackend.settle();
        // The title bar's right text opens the withdrawal record. The balance text then opens the
        // withdrawal screen for a result, so its intent comes from
        // getNextStartedActivityForResult.
        wallet.findViewById(R.id.tv_project_right).performClick();
        assertEquals(WithdrawalRecordActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class,
                shadowOf(wallet).getNextStartedActivityForResult().intent).setup().get();
        TestBackend.settle();
        // The withdrawal screen names the card by its last four digits, with tabs as separators.
        assertEquals("尾号\t7890\t储蓄卡", ((TextView) withdrawal.findViewById(R.id.tv_withdrawal_bank_num)).getText().toString());
        ((EditText) withdrawal.findViewById(R.id.et_w_money)).setText("200");
        withdrawal.findViewById(R.id.fb_withdrawal_withdrawal).performClick();
        TestBackend.settle();
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // 3400 matches 34.00 in cents, which is the 234.00 handed to the wallet less the 200
        // withdrawn.
        assertEquals("3400", server.backend.rows("users").get(1).get("ye_amount").getAsString());
    }

    @Test
    public void aWrongCardNumberIsRefusedAndNothingIsStored() {
        // Eight digits are refused as a format error. The add screen stays open, the stored key
        // keeps "0" and the user's bank field stays JSON null.
        AddBankCardActivity add = fillInTheCard("62170012");
        assertEquals("银行卡号格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals("0", PropertiesUtil.getInstance().getString("bank", ""));
        assertTrue(server.backend.rows("users").get(1).get("bank").isJsonNull());
    }

    @Test
    public void withNoBankValueStoredYetItOffersToAddACard() {
        // With the key removed entirely, the list must treat the missing value like "0".
        PropertiesUtil.getInstance().remove("bank");
        BankCardActivity fresh = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        assertEquals(View.GONE, fresh.findViewById(R.id.ll_bank_gg).getVisibility());
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.fb_bc_add_card).getVisibility());
    }
}
