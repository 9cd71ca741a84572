// Stands in for SnapUpCountDownTimerView (com.aesion.snapupdowntimerview), which no registry here
// serves. Written from the app's one caller, which only stops it: only that member exists.
package com.aesion.snapupdowntimerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A flash-sale countdown shown as hours:minutes:seconds, ticking once a second while time is
 * left. The app never sets a time, so it shows 00:00:00; stop() ends the ticking.
 */
public class SnapUpCountDownTimerView extends TextView {

    private long remainingSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds > 0) {
                remainingSeconds--;
                showTime();
                postDelayed(this, 1000);
            }
        }
    };

    public SnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        showTime();
    }

    /**
     * Stops the countdown; the time shown stays.
     */
    public void stop() {
        removeCallbacks(tick);
    }

    private void showTime() {
        setText(String.format("%02d:%02d:%02d",
                remainingSeconds / 3600, remainingSeconds / 60 % 60, remainingSeconds % 60));
    }
}
