package com.ralrobex.manager;

import android.content.Context;

import com.ralrobex.core.AppCore;

import java.util.Arrays;

/**
 * The packages the user keeps out of boost and CPU problem lists, saved as one comma list.
 */
public class WhiteListManager {
    private static WhiteListManager instance;

    private WhiteListManager() {
    }

    public static synchronized WhiteListManager getInstance(Context context) {
        if (instance == null) {
            instance = new WhiteListManager();
        }
        return instance;
    }

    public boolean isInWhiteList(String pkg) {
        String list = AppCore.getInstance().getPreferenceManager().getString("key_white_list", "");
        return Arrays.asList(list.split(",")).contains(pkg);
    }
}
