package com.calderen.lishuamaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calderen.lishuamaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsThePageUnderItsTitle() {
        Intent privacy = new Intent().putExtra("adv_url", "https://dev.service.example//agreement/privacy").putExtra("title", "隐私政策");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_project_title)).getText().toString());
        assertEquals("https://dev.service.example//agreement/privacy", shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.tv_wv_share).getVisibility());

        // The customer service address may not have arrived: nothing loads then.
        WebViewActivity empty = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("title", "客服")).setup().get();
        assertEquals("客服", ((TextView) empty.findViewById(R.id.tv_project_title)).getText().toString());
        assertNull(shadowOf((WebView) empty.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }
}
