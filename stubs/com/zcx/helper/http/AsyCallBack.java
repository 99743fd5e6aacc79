/*
 * Stand-in for the app framework's request callback (com.zcx.helper). Every event runs on the UI
 * thread: onStart, then onSuccess or onFail, then onEnd. The four-argument onSuccess hands on to
 * the three-argument one, so a caller may override either.
 */
package com.zcx.helper.http;

public class AsyCallBack<T> {

    public void onStart(int type) throws Exception {
    }

    public void onSuccess(String toast, int type, Object o, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
