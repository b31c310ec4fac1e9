/*
 * A page with one row whose switch image flips the stored notification setting. The row's state
 * text is hidden, so only the image shows on or off, and the image is redrawn from the value just
 * saved.
 */
package com.ralrobex.function.menu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.core.AppCore;
import com.ralrobex.function.menu.v2.view.MenuModuleItemView;
import com.ralrobex.manager.SettingsManager;

/**
 * Turns the app's notifications on and off; the Mine tab shows the state when the user comes back.
 */
public class MenuNotificationSettingActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MenuNotificationSettingActivity.class);
        // Starting an activity from a context that is not an activity needs a new task, so the
        // flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        CommonTitle title = findViewById(R.id.title_notification_setting);
        title.setTitleName(R.string.menu_group_notification_notification);
        title.setOnBackListener(this::finish);
        SettingsManager settings = AppCore.getInstance().getSettingsManager();
        MenuModuleItemView item = findViewById(R.id.item_notification_setting);
        item.setItemName(R.string.menu_group_notification_notification);
        item.setSwitchTextViewGone();
        item.setSwitch(settings.isNotificationEnabled());
        // Only the switch image reacts to clicks. The new value is the stored one inverted, not
        // the image's state, so the preference stays the source of truth: a stored true becomes
        // false and the image shows off.
        item.setSwitchListener(() -> {
            boolean enable = !settings.isNotificationEnabled();
            settings.setNotificationEnabled(enable);
            item.setSwitch(enable);
        });
    }
}
