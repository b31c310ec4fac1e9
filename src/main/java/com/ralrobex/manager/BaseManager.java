package com.ralrobex.manager;

/**
 * A manager with saved state, loaded once at start, that follows the app's resume and pause.
 */
public abstract class BaseManager {

    public abstract void loadState();

    public abstract void onResume();

    public abstract void onPause();
}
