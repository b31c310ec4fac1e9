package com.garvira.ui.activity.main;

/**
 * The main page that the splash, the done pages and the launcher intent open: the tab page under
 * the name they use.
 */
public class SecureMainActivity extends TabMainActivity {
}
