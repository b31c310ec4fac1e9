/*
 * A one-shot timer on one main-thread Handler shared by all instances. start posts the tick after
 * the duration, the tick clears running and calls the listener, and stop removes the tick and
 * reports through onStop whether it had already fired.
 */
package app.lucky.dog.sdk.core.util.timer;

import android.os.Handler;
import android.os.Looper;

import app.util.callback.ClickListener;

/**
 * Fires once, on the main thread, when its time is up after {@link #start()}; {@link #stop()}
 * cancels it. A restart begins the count again.
 */
public class CountdownTimer {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final long duration;
    private ClickListener<CountdownTimer> onTimeUp;
    private boolean running;
    /**
     * running is cleared before the listener runs, so a stop called from inside the listener
     * reports isInvoked true.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            running = false;
            onTimeUp();
        }
    };

    public CountdownTimer(long durationMillis) {
        this.duration = durationMillis;
    }

    public void setOnTimeUp(ClickListener<CountdownTimer> listener) {
        this.onTimeUp = listener;
    }

    public void start() {
        // Removing the pending tick first makes a second start reschedule: with 3000 ms, started
        // at 0 and again at 2000, it fires at 5000.
        HANDLER.removeCallbacks(tick);
        running = true;
        HANDLER.postDelayed(tick, duration);
    }

    /**
     * Cancels a running count; onStop tells whether the time had already been up.
     */
    public void stop() {
        boolean invoked = !running;
        HANDLER.removeCallbacks(tick);
        running = false;
        onStop(invoked);
    }

    public void onTimeUp() {
        if (onTimeUp != null) {
            onTimeUp.onClick(this);
        }
    }

    /**
     * @param isInvoked true when the time was up (or the timer never ran) before the stop
     */
    public void onStop(boolean isInvoked) {
    }
}
