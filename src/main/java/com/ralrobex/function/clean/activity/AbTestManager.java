/*
 * Holds one AB test's configuration, persisted as raw JSON in a shared preferences file keyed by
 * the test's name, so tests need distinct names. The constructor loads the saved JSON and turns it
 * into a config through the subclass's parseConfig. fetch later replaces both the in-memory config
 * and the saved copy when the AB service answers with a usable plan.
 */
package com.ralrobex.function.clean.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvira.application.SecureApplication;
import com.ralrobex.function.remote.abtest.AbTestConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalnetro.sdk.DalneTroCore;
import flow.frame.lib.AbHelper;
import flow.frame.lib.IAbHelper;
import kit.common.util.JsonUtils;

/**
 * One AB test: its last configuration is kept under its name; without one, the test's defaults
 * (an empty JSON object) hold. {@link #fetch()} asks the AB service for the test's plan by its bid.
 */
public abstract class AbTestManager {

    private static final String PREFS = "ab_test_config";

    protected final String name;
    protected final int bid;
    protected final boolean perUser;
    protected final int productId;
    /**
     * volatile because fetch's callback writes it while other threads read it.
     */
    protected volatile AbTestConfig config;

    protected AbTestManager(String name, int bid, boolean perUser, int productId) {
        this.name = name;
        this.bid = bid;
        this.perUser = perUser;
        this.productId = productId;
        // "{}" is the default when nothing was saved, so the first run parses an empty object and
        // gets the subclass's defaults.
        String saved = prefs().getString(name, "{}");
        try {
            // parseConfig runs from this constructor, before any subclass field initialisers, so
            // it must use only its argument. It also must not throw for an empty object, or
            // construction fails with IllegalStateException.
            config = parseConfig(new JSONObject(saved));
        } catch (JSONException e) {
            try {
                config = parseConfig(new JSONObject());
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }

    /**
     * Asks the AB service (AbHelper) for the plan of this test's bid. The first plan of an answer
     * with status 200 is kept under the test's name and holds at once; any other answer keeps the
     * last one.
     */
    public void fetch() {
        AbHelper.getInstance().newHandler(SecureApplication.getAppContext(), String.valueOf(bid),
                DalneTroCore.getInstance().getParams(), new IAbHelper.IAbListener() {
            @Override
            public void onFinish(String bid, String jsonStr) {
                JSONObject json = JsonUtils.parseObject(jsonStr);
                // Each step yields null on a missing or mistyped member, so an answer must look
                // like {"status":200,"datas":{"infos":{"cfgs":[plan,...]}}} to be used. Only the
                // first plan is taken.
                JSONObject datas = json == null || json.optInt("status") != 200 ? null : json.optJSONObject("datas");
                JSONObject infos = datas == null ? null : datas.optJSONObject("infos");
                JSONArray cfgs = infos == null ? null : infos.optJSONArray("cfgs");
                JSONObject plan = cfgs == null ? null : cfgs.optJSONObject(0);
                if (plan == null) {
                    return;
                }
                try {
                    // The plan is parsed before it is saved, so one that throws changes neither
                    // the config nor the stored copy.
                    config = parseConfig(plan);
                    prefs().edit().putString(name, plan.toString()).apply();
                } catch (JSONException e) {
                    // A plan that does not parse leaves the last one.
                }
            }

            @Override
            public void onException(String bid, int reason) {
            }
        }).start();
    }

    private static SharedPreferences prefs() {
        return SecureApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public abstract AbTestConfig parseConfig(JSONObject json) throws JSONException;
}
