/*
 * Robolectric tests of the order in which a GetMyInfo request calls its AsyCallBack against
 * TestServer. The recorder adds one entry per callback to events, so each test can check the
 * sequence start, fail, end.
 */
package com.belrivel.haichang.conn;

import static org.junit.Assert.assertEquals;

import com.belrivel.haichang.TestServer;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import parkserver.ParkServer;

@RunWith(RobolectricTestRunner.class)
public class BaseAsyPostTest {

    private final List<String> events = new ArrayList<>();

    /**
     * Records each callback by name, and fail also records its toast text so the server's message
     * can be checked.
     */
    private final AsyCallBack<GetMyInfo.Info> recorder = new AsyCallBack<GetMyInfo.Info>() {
        @Override
        public void onStart(int type) {
            events.add("start");
        }

        @Override
        public void onSuccess(String toast, int type, Object o, GetMyInfo.Info info) {
            events.add("success");
        }

        @Override
        public void onFail(String toast, int type) {
            events.add("fail " + toast);
        }

        @Override
        public void onEnd(String toast, int type) {
            events.add("end");
        }
    };

    @Test
    public void failingReplyEndsInFailWithTheServerMessage() {
        TestServer.start();
        // The server rejects the unknown token, so the calls are exactly start, then fail with the
        // server's "请先登录" message, then end.
        new GetMyInfo(JsonBaseUtil.getBodys("member", "info", "no-such-token", null), recorder).execute();
        TestServer.await(() -> events.contains("end"));
        assertEquals(3, events.size());
        assertEquals("start", events.get(0));
        assertEquals("fail 请先登录", events.get(1));
    }

    @Test
    public void unreachableServerEndsInFail() {
        ParkServer server = TestServer.start();
        // With the server stopped the request cannot connect, but it still runs start, fail and
        // end. Only the "fail" prefix is checked, since the message text comes from the failure.
        // The finally block restarts the server.
        server.stop();
        try {
            new GetMyInfo(JsonBaseUtil.getBodys("member", "info", "", null), recorder).execute();
            TestServer.await(() -> events.contains("end"));
            assertEquals("start", events.get(0));
            assertEquals(true, events.get(1).startsWith("fail"));
            assertEquals("end", events.get(2));
        } finally {
            TestServer.start();
        }
    }
}
