/*
 * Keeps app state in named preferences: user id, visitor and worker flags, a first-launch flag, a
 * saved latitude and longitude pair as strings, and search histories. Each history is stored under
 * its own key as one comma-joined string with the newest entry first. cleanAllInfo resets only the
 * login keys and leaves the first-launch flag, the coordinates and the histories in place.
 */
package com.belrivel.haichang;

import android.text.TextUtils;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyPreferences extends AppPreferences {
    public MyPreferences(AppApplication app, String name) {
        super(app, name);
    }




    public void setUid(String uid) {
        putString("uid", uid);
    }

    public String getUid() {
        return getString("uid", "");
    }


    public void setIsVisitor(boolean isVisitor) {
        putBoolean("isVisitor", isVisitor);
    }

    public boolean getIsVisitor() {
        return getBoolean("isVisitor", false);
    }

    public void setIsWorker(boolean isWorker) {
        putBoolean("isWorker", isWorker);
    }

    public boolean getIsWorker() {
        return getBoolean("isWorker", false);
    }


    public void setIsFirst(boolean isFirst) {
        putBoolean("isFirst", isFirst);
    }

    public boolean getIsFirst() {
        // Defaults to true, so a fresh install reads as first launch.
        return getBoolean("isFirst", true);
    }


    public void setPaklat(String paklat) {
        putString("paklat", paklat);
    }

    public String getPaklat() {
        return getString("paklat", "");
    }

    public void setPaklng(String paklng) {
        putString("paklng", paklng);
    }

    public String getPaklng() {
        return getString("paklng", "");
    }


    // 清除所有信息
    public void cleanAllInfo() {
        putBoolean("isWorker", false);
        putBoolean("isVisitor", false);
        putString("uid", "");
    }

    /**
     * Null or blank values are ignored, and a repeated value moves to the front instead of being
     * duplicated.
     */
    public void putSearchHistory(String key, String value, int maxSize) {
        if (value != null) {
            final String temp = value.trim();
            if (!temp.equals("")) {
                List<String> srcHistory = getSearchHistory(key);
                if (srcHistory.contains(temp)) {
                    srcHistory.remove(temp);
                }

                srcHistory.add(0, temp);

                // At most one entry is added per call, so removing the last one keeps the list
                // within maxSize.
                if (srcHistory.size() > maxSize) {
                    srcHistory.remove(srcHistory.size() - 1);
                }

                // The list [a, b] is stored as "a,b"; spaces inside entries are kept.
                String history = TextUtils.join(",", srcHistory);
                putString(key, history);
            }
        }
    }

    /**
     * Returns an empty list when nothing is stored or reading fails.
     */
    public List<String> getSearchHistory(String key) {
        List<String> list = new ArrayList<>();
        try {
            String history = getString(key, "");
            if (!history.equals("")) {
                list.addAll(Arrays.asList(history.split(",")));
            }
        } catch (Exception e) {
        }
        return list;
    }

    public void clearSearchHistory(String key) {
        putStringSet(key, null);
    }

}
