/*
 * Countdown on the button that asks for an SMS code: while it runs the button is not clickable and
 * shows the seconds left; at the end the button gets its label and clickability back.
 */
package com.belrivel.haichang.util;

import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCount extends CountDownTimer {
    private final Button button;
    private final CharSequence label;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.label = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(label);
        button.setClickable(true);
    }
}
