/*
 * Specialises the shared ignore-list screen for clean by giving it its own list key and title. The
 * clean run reads the same key to decide whether to skip the app's files.
 */
package com.ralrobex.function.clean.activity;

import android.content.Context;
import android.content.Intent;

import com.canglong.security.master.R;
import com.ralrobex.function.boost.activity.IgnoreListActivity;

/**
 * The apps whose junk the clean leaves alone (of the app's own, the only junk it deletes).
 */
public class CleanIgnoreActivity extends IgnoreListActivity {

    /**
     * Public because CleanDonePresenter reads the stored list under this key.
     */
    public static final String KEY_CLEAN_IGNORE_LIST = "key_clean_ignore_list";
    private static final String EXTRA_FROM = "extra_from";

    public static Intent createIntent(Context context, int from) {
        Intent intent = new Intent(context, CleanIgnoreActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // NEW_TASK lets the intent be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected String listKey() {
        return KEY_CLEAN_IGNORE_LIST;
    }

    @Override
    protected int titleRes() {
        return R.string.setting_clean_group_ignorelist;
    }
}
