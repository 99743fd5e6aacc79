/*
 * Robolectric test of DeleteDialog: the message comes from the caller for type 0 and is fixed for
 * types 2 and 3. Each button closes the dialog and reports to the DialogListener.
 */
package com.belrivel.haichang.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.belrivel.haichang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeleteDialogTest {

    private final StringBuilder calls = new StringBuilder();
    /**
     * Records the listener calls in order. cancel also runs DialogListener's own cancel first.
     */
    private final DialogListener listener = new DialogListener() {
        @Override
        public void affirm() {
            calls.append("affirm ");
        }

        @Override
        public void cancel() {
            super.cancel();
            calls.append("cancel ");
        }
    };

    private DeleteDialog show(int type, String message) {
        // The dialog is built on the application context.
        DeleteDialog dialog = new DeleteDialog(RuntimeEnvironment.getApplication(), listener, type, message);
        dialog.show();
        return dialog;
    }

    private static String text(DeleteDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText().toString();
    }

    @Test
    public void textFollowsTheTypeAndEachButtonTellsTheListener() {
        DeleteDialog dialog = show(0, "缺少权限");
        assertEquals("缺少权限", text(dialog));
        dialog.findViewById(R.id.dialog_bt_cancel).performClick();
        assertFalse(dialog.isShowing());

        // Types 2 and 3 show fixed questions, so a null message is allowed there.
        dialog = show(2, null);
        assertEquals("确定要退出登录吗？", text(dialog));
        dialog.findViewById(R.id.dialog_bt_affirm).performClick();
        assertFalse(dialog.isShowing());

        assertEquals("确定要退出应用吗？", text(show(3, null)));
        // The type 3 dialog was only read, never clicked, so it adds nothing after the cancel and
        // affirm from the first two dialogs.
        assertEquals("cancel affirm ", calls.toString());
    }
}
