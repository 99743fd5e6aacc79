/*
 * Saves a remote picture: savePicture downloads the URL off the UI thread and writes it under the
 * given file name in the shared Pictures folder (through ImageShowerListActivity.copy, which only
 * writes while external storage is mounted), then toasts whether the file is there.
 */
package com.belrivel.haichang.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.belrivel.haichang.activity.ImageShowerListActivity;
import com.zcx.helper.util.UtilToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SDFileHelper {

    /** Keeps nothing: the context to report to comes with each save. */
    public SDFileHelper(Context context) {
    }

    public void savePicture(final Context context, final String fileName, final String url) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, fileName);
            try {
                byte[] bytes = download(url);
                dir.mkdirs();
                ImageShowerListActivity.copy(file.getPath(), bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final boolean saved = file.isFile();
            handler.post(() -> UtilToast.show(context, saved ? "图片已保存至" + file.getPath() : "保存失败"));
        }).start();
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
