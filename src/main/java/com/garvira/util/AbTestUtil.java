/*
 * Decides group membership from an AB value; only exactly 1 counts as enabled.
 */
package com.garvira.util;

/**
 * Reads AB values: 1 is the test group.
 */
public class AbTestUtil {

    public static boolean isEnabled(int abValue) {
        return abValue == 1;
    }
}
