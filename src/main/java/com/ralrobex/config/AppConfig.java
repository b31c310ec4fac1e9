package com.ralrobex.config;

/**
 * Switches of the home page's extras in this build.
 */
public class AppConfig {
    /**
     * The home's floating web-page entry (a third party's page, opened in the inner web page); off.
     */
    public static boolean tuiaFloatEnabled = false;
}
