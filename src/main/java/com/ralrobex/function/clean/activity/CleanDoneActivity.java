/*
 * A one-method contract: a done page answers isOldStyle, true to get the old ad look.
 */
package com.ralrobex.function.clean.activity;

/**
 * A clean-done page that may ask for the old look of the ads shown over it.
 */
public interface CleanDoneActivity {
    boolean isOldStyle();
}
