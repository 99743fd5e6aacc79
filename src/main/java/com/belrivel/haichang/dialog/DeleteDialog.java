/*
 * A confirm dialog with a cancel and a confirm button. Its question follows its type: 0 shows the
 * message given, 1 asks to clear the cache, 2 to log out and 3 to leave the app. Either button
 * closes the dialog and then tells the listener.
 */
package com.belrivel.haichang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrivel.haichang.R;

public class DeleteDialog extends Dialog implements View.OnClickListener {

    private final DialogListener listener;

    public DeleteDialog(Context context, DialogListener listener, int type) {
        this(context, listener, type, null);
    }

    public DeleteDialog(Context context, DialogListener listener, int type, String message) {
        super(context, R.style.DeleteDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_delete);
        TextView text = (TextView) findViewById(R.id.dialog_tv_message);
        switch (type) {
            case 0:
                text.setText(message);
                break;
            case 1:
                text.setText("确定要清除缓存吗？");
                break;
            case 2:
                text.setText("确定要退出登录吗？");
                break;
            case 3:
                text.setText("确定要退出应用吗？");
                break;
        }
        findViewById(R.id.dialog_bt_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_bt_affirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.dialog_bt_affirm) {
            listener.affirm();
        } else {
            listener.cancel();
        }
    }
}
