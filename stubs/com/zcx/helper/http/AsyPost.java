/*
 * Stand-in for the app framework's request base (com.zcx.helper): posts the body to the server
 * address plus the class's @HttpInlet path off the UI thread, hands the JSON reply to parser, and
 * reports to the callback on the UI thread. A null parse, a network error or a parser exception
 * ends in onFail.
 */
package com.zcx.helper.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyPost<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public String TOAST = "";

    private final AsyCallBack<T> back;

    public AsyPost(AsyCallBack<T> back) {
        this.back = back;
    }

    /** The server's base address, ending in "/". */
    protected abstract String server();

    /** The request body. */
    protected abstract String body();

    protected abstract T parser(JSONObject t) throws Exception;

    public void execute() {
        execute(null, false);
    }

    public void execute(Context context) {
        execute(context, true);
    }

    public void execute(Context context, boolean show) {
        final ProgressDialog dialog = show && context instanceof Activity
                ? ProgressDialog.show(context, null, "加载中...") : null;
        final Handler handler = new Handler(Looper.getMainLooper());
        call(() -> back.onStart(0));
        final String url = server() + getClass().getAnnotation(HttpInlet.class).value();
        final String body = body();
        EXECUTOR.execute(() -> {
            T result = null;
            try {
                result = parser(new JSONObject(post(url, body)));
            } catch (Exception e) {
                Log.e("AsyPost", url, e);
                TOAST = "网络连接失败";
            }
            final T t = result;
            handler.post(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (t != null) {
                    call(() -> back.onSuccess(TOAST, 0, null, t));
                } else {
                    call(() -> back.onFail(TOAST, 0));
                }
                call(() -> back.onEnd(TOAST, 0));
            });
        });
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private interface Event {
        void run() throws Exception;
    }

    private static void call(Event event) {
        try {
            event.run();
        } catch (Exception e) {
            Log.e("AsyPost", "callback failed", e);
        }
    }
}
