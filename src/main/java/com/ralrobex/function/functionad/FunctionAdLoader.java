/*
 * Decides once, at construction, from the callback: when shouldShow is true it posts AdShowEvent
 * and then TitleColorEvent on the global bus; otherwise it does nothing.
 */
package com.ralrobex.function.functionad;

import android.content.Context;
import android.view.View;

import com.garvira.application.SecureApplication;
import com.ralrobex.function.functionad.callback.FunctionAdCallback;
import com.ralrobex.function.functionad.event.AdShowEvent;
import com.ralrobex.function.functionad.event.TitleColorEvent;

/**
 * Stand-in for the function ad SDK's loader: no ad can be had, so when the page's callback allows
 * one it reports it shown (AdShowEvent, TitleColorEvent on the global bus) and draws nothing.
 */
public class FunctionAdLoader {
    public FunctionAdLoader(Context context, View contentView, FunctionAdCallback callback) {
        if (callback.shouldShow()) {
            SecureApplication.getGlobalEventBus().post(new AdShowEvent());
            SecureApplication.getGlobalEventBus().post(new TitleColorEvent());
        }
    }

    /**
     * Holds no resources, so there is nothing to free; callers may still call it as part of their
     * lifecycle.
     */
    public void destroy() {
        // Nothing was drawn, so nothing is held.
    }

    public void release() {
        // release and destroy do the same thing.
        destroy();
    }
}
