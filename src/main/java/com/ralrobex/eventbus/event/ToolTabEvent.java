/*
 * post builds a fresh event on each call and sends it through SecureApplication.postEvent.
 */
package com.ralrobex.eventbus.event;

import com.garvira.application.SecureApplication;

/**
 * The Tool tab was chosen.
 */
public class ToolTabEvent {

    public static void post() {
        SecureApplication.postEvent(new ToolTabEvent());
    }
}
