package com.dalsalor.guardian.app.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down on the verification-code button: "Ns" and disabled until the time is up, then its own text again. */
public class CodeCountDownTimer extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;

    public CodeCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(text);
    }

    /** Stops the count, for a screen going away. */
    public void release() {
        cancel();
    }
}
