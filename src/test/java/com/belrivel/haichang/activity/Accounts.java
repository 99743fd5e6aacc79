/*
 * Sets up accounts for tests by sending the app's own request classes to the local test server.
 * Each helper fires one request and blocks in TestServer.await until the callback has written its
 * result into a one-element array. login keeps the returned token as the uid in
 * MyApplication.myPreferences, and restoreFaci sends that stored uid back as its token, so it acts
 * as whoever logged in last. registerAndLogin runs a verification-code request, then a
 * registration, then a login, each waiting on the one before.
 */
package com.belrivel.haichang.activity;

import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.TestServer;
import com.belrivel.haichang.conn.EquipmentModify;
import com.belrivel.haichang.conn.GetVerCode;
import com.belrivel.haichang.conn.LoginMember;
import com.belrivel.haichang.conn.NoInfo;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;

import java.util.HashMap;
import java.util.Map;

/** Logs in through the app's own requests, as the account panel does. */
final class Accounts {

    /** Logs in to module ("member" or "workerinfo") and stores the token and worker flag. */
    static void login(String module, String phone) {
        TestServer.start();
        // A callback cannot assign a local variable, so the token travels through a one-element
        // array that await polls until it is non-null.
        String[] token = new String[1];
        // The password is the fixed "123456" that registerAndLogin also registers with.
        new LoginMember(JsonBaseUtil.getBodys(module, "login", "", map("loginPhone", phone, "loginPassWord", "123456")),
                new AsyCallBack<LoginMember.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, Object o, LoginMember.Info info) {
                        token[0] = info.token;
                    }
                }).execute();
        TestServer.await(() -> token[0] != null);
        // The token is stored as the uid, which later requests such as restoreFaci pass as their
        // token argument.
        MyApplication.myPreferences.setUid(token[0]);
        // Any module other than "workerinfo" stores false.
        MyApplication.myPreferences.setIsWorker(module.equals("workerinfo"));
    }

    /** Registers a new account in module (so a test's edits touch no seeded one) and logs in. */
    static String registerAndLogin(String module) {
        TestServer.start();
        // "137" plus the last eight digits of nanoTime, zero-padded to 11 digits: nanoTime
        // 5012345678901 gives 45678901, so the phone is "13745678901".
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        String[] code = new String[1];
        new GetVerCode(JsonBaseUtil.getBodys("common", "verCode", "", map("phone", phone)), new AsyCallBack<GetVerCode.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetVerCode.Info info) {
                // The server returns the code in its response, so the test needs no message to
                // read.
                code[0] = info.verCode;
            }
        }).execute();
        TestServer.await(() -> code[0] != null);
        // Registration reads no result: it waits on onEnd, not onSuccess, and leaves the following
        // login to show whether the account exists.
        boolean[] done = new boolean[1];
        new NoInfo(JsonBaseUtil.getBodys(module, "regedit", "", map("regeditPhone", phone, "verCode", code[0],
                "passWord", "123456", "rePassWord", "123456")), new AsyCallBack() {
            @Override
            public void onEnd(String toast, int type) {
                done[0] = true;
            }
        }).execute();
        TestServer.await(() -> done[0]);
        login(module, phone);
        return phone;
    }

    /** Puts a facility's seeded settings back through the worker's save request. */
    static void restoreFaci(String faciId, String waitTime, String delFlag, String showInfo) {
        // The token sent is whatever uid the last login stored, so a worker login must precede
        // this call.
        boolean[] done = new boolean[1];
        new EquipmentModify(JsonBaseUtil.getBodys("workerinfo", "faciSet", MyApplication.myPreferences.getUid(),
                map("faciId", faciId, "waitTime", waitTime, "delFlag", delFlag, "showInfo", showInfo)),
                new AsyCallBack<EquipmentModify.Info>() {
                    @Override
                    public void onEnd(String toast, int type) {
                        done[0] = true;
                    }
                }).execute();
        TestServer.await(() -> done[0]);
    }

    /**
     * Builds a map from alternating keys and values, so map("a", "1", "b", "2") gives {a=1, b=2}.
     * A repeated key keeps its later value, and an odd count throws on kv[i + 1].
     */
    static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
