/*
 * Passes every call through to the base Context unchanged and adds no behavior of its own.
 */
package flow.frame.ad.dummy;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context that pooled ads are made with before any screen shows them.
 */
public class DummyActivity extends ContextWrapper {
    public DummyActivity(Context base) {
        super(base);
    }
}
