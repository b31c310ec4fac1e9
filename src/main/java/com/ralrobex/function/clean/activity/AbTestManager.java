package com.ralrobex.function.clean.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvira.application.SecureApplication;
import com.ralrobex.function.remote.abtest.AbTestConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One AB test: its last configuration is kept under its name; without one, the test's defaults
 * (an empty JSON object) hold.
 */
public abstract class AbTestManager {

    private static final String PREFS = "ab_test_config";

    protected final String name;
    protected final int bid;
    protected final boolean perUser;
    protected final int productId;
    protected AbTestConfig config;

    protected AbTestManager(String name, int bid, boolean perUser, int productId) {
        this.name = name;
        this.bid = bid;
        this.perUser = perUser;
        this.productId = productId;
        String saved = prefs().getString(name, "{}");
        try {
            config = parseConfig(new JSONObject(saved));
        } catch (JSONException e) {
            try {
                config = parseConfig(new JSONObject());
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }

    private static SharedPreferences prefs() {
        return SecureApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public abstract AbTestConfig parseConfig(JSONObject json) throws JSONException;
}
