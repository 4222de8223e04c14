/*
 * Walks from the order list to the actions of a completed order. The left button fetches the
 * order's machine serials and shows them in a dialog. The right button starts
 * CheckLogisticsActivity with the shipment, which shows the courier and tracking number and can
 * copy the number to the clipboard. The order list must load and switch to its third tab before
 * either button exists.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckLogisticsActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void showsTheMachinesAndTheShipmentOfACompletedOrder() {
        server.loginAs("13800000001");
        OrderManagementActivity orders = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        TestBackend.settle();
        CommonTabLayout tabs = orders.findViewById(R.id.ctl_mo_title);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        TestBackend.settle();
        // Row 0 of the completed list is the order whose buttons are tested.
        View done = ((RecyclerView) orders.findViewById(R.id.rv_om_list)).getChildAt(0);

        done.findViewById(R.id.order_item_left_btn).performClick();
        TestBackend.settle();
        // The serials come from a request, so settle runs before the newest dialog is read.
        AlertDialog machines = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("机具列表", ((TextView) machines.findViewById(R.id.textView)).getText().toString());
        RecyclerView serials = machines.findViewById(R.id.dialog_recycle);
        // The order has three serials, and only the first is checked by its text.
        assertEquals(3, serials.getAdapter().getItemCount());
        assertEquals("SN10000001", ((TextView) serials.getChildAt(0).findViewById(R.id.list_dialog_item_tv)).getText().toString());

        done.findViewById(R.id.order_item_right_btn).performClick();
        Intent track = shadowOf(orders).getNextStartedActivity();
        assertEquals(CheckLogisticsActivity.class.getName(), track.getComponent().getClassName());
        // The tracking screen is built from the very intent the list started, so its extras carry
        // the shipment data.
        CheckLogisticsActivity logistics = Robolectric.buildActivity(CheckLogisticsActivity.class, track).setup().get();
        assertEquals("查看物流", ((TextView) logistics.findViewById(R.id.tv_project_title)).getText().toString());
        // The title line joins the courier and the tracking number with a colon, while the copy
        // button below puts only the number on the clipboard.
        assertEquals("顺丰快递：SF1234567890", ((TextView) logistics.findViewById(R.id.tv_ce_express_name)).getText().toString());

        logistics.findViewById(R.id.fb_ce_copy).performClick();
        assertEquals("已复制到剪切板!", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) logistics.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
