/*
 * A settings page with a title bar whose back action finishes it, and one button that asks the
 * launcher to pin a shortcut. The shortcut carries the app's label, a fixed icon and the package's
 * launch intent, and a toast reports whether the pin request went out.
 */
package com.ralrobex.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;

/**
 * Puts a shortcut that starts the app on the home screen.
 */
public class ShortcutSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_setting);
        CommonTitle title = findViewById(R.id.title_shortcut_setting);
        title.setTitleName(R.string.setting_general_group_shortcut);
        title.setOnBackListener(this::finish);
        findViewById(R.id.shortcut_add).setOnClickListener(v -> addShortcut());
    }

    private void addShortcut() {
        // This is the launch intent of this very package, so the shortcut opens the app just as
        // its launcher icon would.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(this, "main")
                .setShortLabel(getString(R.string.app_name))
                .setIcon(IconCompat.createWithResource(this, R.drawable.shortcut_icon))
                .setIntent(launch)
                .build();
        // The && keeps requestPinShortcut from being called on launchers without support; true
        // only means the request was sent, since the user may still decline it.
        boolean asked = ShortcutManagerCompat.isRequestPinShortcutSupported(this)
                && ShortcutManagerCompat.requestPinShortcut(this, info, null);
        Toast.makeText(this, asked ? R.string.shortcut_added : R.string.shortcut_not_supported, Toast.LENGTH_SHORT).show();
    }
}
