/*
 * Tests how the wallet's right title button leads to the withdrawal records. The stored "bank"
 * flag decides where it goes. With "1", the button opens WithdrawalRecordActivity, which lists the
 * seeded withdrawals. With "0", it opens BankCardActivity. The row helper reads a record's type,
 * amount and state as one string.
 */
package com.calderen.lishuamaker.activities.index;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.mine.BankCardActivity;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalRecordActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Scrolls to the row and idles the main looper so its view holder is laid out before it is
     * read. A row that is not laid out would give a null holder here. The three texts are joined
     * with single spaces.
     */
    private static String row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_mw_policy_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_mw_policy_count)).getText()
                + " " + ((TextView) row.findViewById(R.id.item_tv_mw_state)).getText();
    }

    @Test
    public void theWalletOpensTheWithdrawalRecordsOnlyWithABoundCard() {
        server.loginAs("13800000001");
        // "1" marks a bound card, so the button leads to the records.
        PropertiesUtil.getInstance().setString("bank", "1");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent().putExtra("balance", "1288.00")).setup().get();
        TestBackend.settle();
        wallet.findViewById(R.id.tv_project_right).performClick();
        Intent toRecords = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawalRecordActivity.class.getName(), toRecords.getComponent().getClassName());
        WithdrawalRecordActivity records = Robolectric.buildActivity(WithdrawalRecordActivity.class, toRecords).setup().get();
        TestBackend.settle();
        RecyclerView list = records.findViewById(R.id.rv_wr_list);
        // The two seeded withdrawals, one from venture capital and one from the balance, each of
        // 200.00.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("创业金提现 -200.00 已到账", row(list, 0));
        assertEquals("余额提现 -200.00 已到账", row(list, 1));

        // With the flag at "0", the same button sends the user to bind a card.
        PropertiesUtil.getInstance().setString("bank", "0");
        wallet.findViewById(R.id.tv_project_right).performClick();
        assertEquals(BankCardActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
