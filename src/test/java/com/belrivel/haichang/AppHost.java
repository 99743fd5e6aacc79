/*
 * Runs the app under Robolectric one screen at a time, for at most five screens. It starts from
 * the launcher activity or from the activity system property. Each screen is built and settled,
 * and then its visible texts, web content and latest toast are printed. The next activity it
 * started that has a component becomes the next screen. The server starts first so that the
 * screens' requests get replies.
 */
package com.belrivel.haichang;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start command (see README): starts the server replacement, opens the launcher
 * activity (or -Dactivity=...) under Robolectric, follows the screens it opens and prints what
 * each one shows. It is run by name only, not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        TestServer.start();
        // An empty value means the launcher activity is used.
        String name = System.getProperty("activity", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // This takes the first launcher activity of the app's package; get(0) throws if there
            // is none.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
            name = launcher.activityInfo.name;
        } else if (name.startsWith(".")) {
            // A leading dot means a class in the app's package, so ".MainActivity" becomes
            // "com.belrivel.haichang.MainActivity".
            name = "com.belrivel.haichang" + name;
        }
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        for (int screen = 0; intent != null && screen < 5; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start, postCreate, resume and visible
            // before anything is printed.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The toast record is cleared so the next screen prints only its own toast.
            ShadowToast.reset();
            // Only the app's own screens are followed, not a system request such as the
            // permission dialog.
            do {
                // Started activities are returned one at a time in order, so intents without a
                // component are passed over until one with a component is found or none are left.
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
    }

    /** Lets requests and timers run for a few seconds. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of 500 ms advance the looper clock by 15 s, while the real time spent
            // is about 3 s.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    private static void print(View view) {
        // Returning here also skips every child of a hidden group.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) view;
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL html = Shadows.shadowOf(web).getLastLoadDataWithBaseURL();
            String url = Shadows.shadowOf(web).getLastLoadedUrl();
            // For loaded HTML, tags become spaces, so "<p>Hi</p>" prints as "Hi". Otherwise the
            // last URL is printed, and "null" appears if there is none.
            System.out.println("  [web] " + (html != null ? html.data.replaceAll("<[^>]*>", " ").trim() : url));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are visited in order, depth first, so the output follows the view
                // tree's order.
                print(group.getChildAt(i));
            }
        }
    }
}
