package com.meldebex.pike.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.meldebex.pike.R;

/**
 * "Get SMS code" button with a 60 second countdown. startCountDown() disables further sending
 * (isFinish() is false) and shows the seconds left, e.g. "59s后重新获取"; when the time is up the
 * button shows its text from before the countdown again and isFinish() is true. cancel() only
 * stops the timer; callers then set the text and setFinish(true) themselves.
 */
public class CountDownButton extends AppCompatButton {
    private static final long TOTAL_MILLIS = 60 * 1000L;
    private boolean finish = true;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void startCountDown() {
        cancel();
        finish = false;
        final CharSequence idleText = getText();
        timer = new CountDownTimer(TOTAL_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getResources().getString(R.string.count_down_text, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                setText(idleText);
                finish = true;
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
