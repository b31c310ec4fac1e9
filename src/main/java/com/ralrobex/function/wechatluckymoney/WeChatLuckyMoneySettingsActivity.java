/*
 * Shows one switch, titled with the activity's title and bound to a stored boolean. initSettings
 * writes its first value once, and every flip is saved at once.
 */
package com.ralrobex.function.wechatluckymoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;

import com.ralrobex.core.AppCore;
import com.ralrobex.manager.PreferenceManager;

/**
 * The WeChat lucky money switch. initSettings gives it its default (off) on first use.
 */
public class WeChatLuckyMoneySettingsActivity extends Activity {
    static final String KEY_ENABLED = "key_wechat_lucky_money_enabled";

    public static void initSettings() {
        PreferenceManager prefs = AppCore.getInstance().getPreferenceManager();
        // A separate init flag, not the switch key, marks the first run, so later calls never
        // reset a value the user chose.
        if (!prefs.getBoolean("key_wechat_lucky_money_init", false)) {
            prefs.putBoolean(KEY_ENABLED, false);
            prefs.putBoolean("key_wechat_lucky_money_init", true);
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WeChatLuckyMoneySettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PreferenceManager prefs = AppCore.getInstance().getPreferenceManager();
        Switch toggle = new Switch(this);
        toggle.setText(getTitle());
        // Reads the stored value each time the page is created, so it shows what was last saved.
        toggle.setChecked(prefs.getBoolean(KEY_ENABLED, false));
        toggle.setOnCheckedChangeListener((button, checked) -> prefs.putBoolean(KEY_ENABLED, checked));
        setContentView(toggle);
    }
}
