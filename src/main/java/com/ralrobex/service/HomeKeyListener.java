/*
 * One callback for each reason that HomeKeyWatcher reads from a close-system-dialogs broadcast.
 */
package com.ralrobex.service;

/**
 * The system keys that leave the app.
 */
public interface HomeKeyListener {
    void onHomeKeyPressed();

    void onRecentKeyPressed();

    void onLongPressHomeKey();
}
