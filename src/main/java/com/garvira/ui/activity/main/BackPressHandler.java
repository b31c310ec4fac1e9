package com.garvira.ui.activity.main;

/**
 * A tab's fragment that may take the back press before the main page does.
 */
public interface BackPressHandler {
    /**
     * @return true when the fragment consumed the back press
     */
    boolean isBackHandled();
}
