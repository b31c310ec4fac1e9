/*
 * Declares a state load plus resume and pause hooks that each manager implements.
 */
package com.ralrobex.manager;

/**
 * A manager of saved state that follows the app's pages.
 */
public abstract class BaseManager {

    public abstract void loadState();

    public abstract void onResume();

    public abstract void onPause();
}
