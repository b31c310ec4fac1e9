/*
 * Subclasses implement onTimeout, which runs on the main thread and only for the timeout message.
 */
package base.frame.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread handler with one pending timeout: scheduling again replaces the pending one.
 */
public abstract class DelayHandler extends Handler {
    private static final int WHAT_TIMEOUT = 1;

    public DelayHandler() {
        super(Looper.getMainLooper());
    }

    public void schedule(long delayMillis) {
        // Removing first keeps one message pending: schedule(3000) followed by schedule(1000)
        // fires once, after 1000 ms.
        removeMessages(WHAT_TIMEOUT);
        sendEmptyMessageDelayed(WHAT_TIMEOUT, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WHAT_TIMEOUT) {
            onTimeout(msg);
        }
    }

    public abstract void onTimeout(Message msg);
}
