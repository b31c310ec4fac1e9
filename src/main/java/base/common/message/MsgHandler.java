/*
 * Messages run on the main looper and reach Callback.handleMsg only while the callback is still
 * reachable elsewhere; once it has been collected, they are dropped.
 */
package base.common.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to a callback it holds weakly, so a pending
 * message does not keep a finished page alive.
 */
public class MsgHandler extends Handler {

    public interface Callback {
        void handleMsg(Message msg);
    }

    private final WeakReference<Callback> callback;

    /**
     * The caller must keep its own strong reference to the callback, since this handler holds
     * none.
     */
    public MsgHandler(Callback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback target = callback.get();
        if (target != null) {
            target.handleMsg(msg);
        }
    }
}
