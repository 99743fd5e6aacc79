/*
 * Stand-in for the app framework's receiver base (com.zcx.helper). A screen registers it for the
 * action named by its class (see BaseActivity.addReceiver).
 */
package com.zcx.helper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
