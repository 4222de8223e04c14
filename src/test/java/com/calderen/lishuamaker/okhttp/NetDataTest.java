/*
 * Robolectric tests of NetData's callbacks against a fresh TestBackend. A success, a refusal for
 * want of a login, and a connection failure each land in one slot of result, and only after settle
 * has run the main looper.
 */
package com.calderen.lishuamaker.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetDataTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Slot 0 holds the tag and message from succeed, slot 1 the message from failed.
     */
    private final String[] result = new String[2];

    private final NetData.CallBackJSON record = new NetData.CallBackJSON() {
        @Override
        public void succeed(JSONObject json, String tag) {
            result[0] = tag + ":" + json.optString("message");
        }

        @Override
        public void failed(JSONObject json) {
            result[1] = json.optString("message");
        }
    };

    @Test
    public void answersComeLaterOnTheMainThreadWithTheirTag() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000001");
        params.put("password", "123456");
        // The answer is expected from the TestBackend, so the request must go to the api.base
        // address rather than this host.
        NetData.post("https://api.backend.example/api/login", params, "login", record);
        // Nothing is delivered within post; the answer is queued for the main looper.
        assertNull(result[0]);
        TestBackend.settle();
        assertEquals("login:操作成功", result[0]);
    }

    @Test
    public void aRefusedCallFailsWithTheServersMessage() {
        NetData.HeadGet("https://api.example/api/user/info", new HashMap<>(), "login", record);
        TestBackend.settle();
        assertNull(result[0]);
        assertEquals("请先登录", result[1]);

        server.loginAs("13800000001");
        NetData.HeadGet("https://api.example/api/user/info", new HashMap<>(), "login", record);
        TestBackend.settle();
        assertEquals("login:操作成功", result[0]);
    }

    @Test
    public void aNetworkFailureStillReachesFailed() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the call is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Overrides the address TestBackend set; its after() clears the property.
        System.setProperty("api.base", "http://127.0.0.1:" + closedPort);
        NetData.get("https://api.maker.example/api/version", new HashMap<>(), "main", record);
        assertNull(result[1]);
        TestBackend.settle();
        assertNull(result[0]);
        assertFalse(result[1].isEmpty());
        assertTrue(result[1].contains("网络"));
    }
}
