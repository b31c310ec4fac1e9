/*
 * A static, synchronized HashMap that lives as long as the process. A missing key gives null, and
 * values stay until a later put replaces them.
 */
package com.ralrobex.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Values handed from one page to the next within the process, by key.
 */
public class SharedStore {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static synchronized Object get(String key) {
        return VALUES.get(key);
    }
}
