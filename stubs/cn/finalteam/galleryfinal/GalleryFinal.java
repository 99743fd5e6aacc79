/*
 * Stand-in for the GalleryFinal photo picker (cn.finalteam.galleryfinal), a camera and gallery on
 * a device. Here both the camera and the single-image gallery hand back the newest image file in
 * this machine's pictures folder (Environment DIRECTORY_PICTURES), as a real local path; with no
 * image there the callback gets a failure. The callback runs later on the UI thread, as after a
 * picker screen.
 */
package cn.finalteam.galleryfinal;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        pick(requestCode, callback);
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        pick(requestCode, callback);
    }

    private static void pick(final int requestCode, final OnHanlderResultCallback callback) {
        final File photo = newestImage(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (photo == null) {
                callback.onHanlderFailure(requestCode, "没有可用的图片");
            } else {
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(photo.getAbsolutePath());
                List<PhotoInfo> list = new ArrayList<>();
                list.add(info);
                callback.onHanlderSuccess(requestCode, list);
            }
        });
    }

    /** The most recently modified file in dir that decodes as an image, or null. */
    private static File newestImage(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        File newest = null;
        for (int i = 0; files != null && i < files.length; i++) {
            File f = files[i];
            if (f.isFile() && (newest == null || f.lastModified() > newest.lastModified()) && isImage(f)) {
                newest = f;
            }
        }
        return newest;
    }

    private static boolean isImage(File f) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), bounds);
        return bounds.outWidth > 0 && bounds.outHeight > 0;
    }
}
