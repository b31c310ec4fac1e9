/*
 * Main-thread Handler base class that keeps its owner in a WeakReference, so pending messages do
 * not keep the owner alive; subclasses implement the two-argument handleMessage, which runs only
 * while the owner is still reachable.
 */
package framework.app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly: messages for an owner that is gone are
 * dropped.
 */
public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> owner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        // A message that arrives after the owner was collected is dropped without a call.
        T target = owner.get();
        if (target != null) {
            handleMessage(target, msg);
        }
    }

    public abstract void handleMessage(@NonNull T owner, Message msg);

    public void sendDelayed(long delayMillis) {
        sendEmptyMessageDelayed(0, delayMillis);
    }

    public void clear() {
        // A null token removes every pending message and every posted Runnable of this handler.
        removeCallbacksAndMessages(null);
    }
}
