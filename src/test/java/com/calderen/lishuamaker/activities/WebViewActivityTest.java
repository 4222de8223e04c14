/*
 * Checks the privacy policy path from the login screen into the web page screen, and checks what
 * the test backend serves at the URL that screen loads. The TestBackend rule supplies the base
 * address. Robolectric records the intent the login screen starts instead of launching it, so that
 * intent is replayed into a fresh WebViewActivity. A second screen is built from an intent that
 * holds only a title, to check that no page loads when no address is given.
 */
package com.calderen.lishuamaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import android.content.Intent;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void anAgreementFromTheLoginScreenLoadsTheStandInsPage() throws IOException {
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        // The agreement dialog exists only once the login screen has gone through setup, so
        // getLatestDialog finds it here. Clicking the policy link merely records the next intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pp_policy2).performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_project_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_wv_share).getVisibility());

        // The WebView shadow renders nothing and only remembers the last URL passed to loadUrl, so
        // the page is fetched separately over a real HTTP connection.
        String loaded = shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl();
        // The exact joined string is pinned, doubled slash included, and the backend must still
        // answer that path.
        assertEquals(server.backend.base() + "//agreement/privacy", loaded);
        HttpURLConnection connection = (HttpURLConnection) new URL(loaded).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>隐私政策</h1>"));
        }

        // The customer service address may not have arrived: nothing loads then.
        WebViewActivity empty = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("title", "客服")).setup().get();
        assertEquals("客服", ((TextView) empty.findViewById(R.id.tv_project_title)).getText().toString());
        // A null last URL means loadUrl was never called for this screen.
        assertNull(shadowOf((WebView) empty.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }
}
