/*
 * Stand-in for the runtime-permission helper (kr.co.namee.permissiongen). needPermission asks the
 * system for the permissions not yet granted; when all are granted already it calls the activity's
 * @PermissionSuccess method for the request code at once. The activity hands the system's answer
 * to onRequestPermissionsResult, which calls its @PermissionSuccess or @PermissionFail method.
 * While a request is waiting for its answer the same request is not asked again (the permission
 * dialog pauses and resumes the activity that asks in onResume).
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PermissionGen {
    private static final Map<Activity, Integer> WAITING = new WeakHashMap<>();

    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            call(activity, PermissionSuccess.class, requestCode);
        } else if (!Integer.valueOf(requestCode).equals(WAITING.get(activity))) {
            WAITING.put(activity, requestCode);
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        WAITING.remove(activity);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        call(activity, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    /** Calls the activity's method that carries the annotation with this request code. */
    private static void call(Activity activity, Class<? extends Annotation> type, int requestCode) {
        for (Method method : activity.getClass().getMethods()) {
            Annotation annotation = method.getAnnotation(type);
            int code = annotation instanceof PermissionSuccess ? ((PermissionSuccess) annotation).requestCode()
                    : annotation instanceof PermissionFail ? ((PermissionFail) annotation).requestCode() : -1;
            if (annotation != null && code == requestCode) {
                try {
                    method.invoke(activity);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
