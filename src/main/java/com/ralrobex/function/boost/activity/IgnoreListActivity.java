package com.ralrobex.function.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.core.AppCore;

/**
 * The apps that the boost leaves running.
 */
public class IgnoreListActivity extends BaseActivity {

    public static final String KEY_BOOST_IGNORE_LIST = "key_boost_ignore_list";
    private static final String EXTRA_FROM = "extra_from";

    public static Intent createIntent(Context context, int from) {
        Intent intent = new Intent(context, IgnoreListActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_list);
        CommonTitle title = findViewById(R.id.title_ignore_list);
        title.setTitleName(titleRes());
        title.setOnBackListener(this::finish);
        String list = AppCore.getInstance().getPreferences().getString(listKey(), "");
        TextView content = findViewById(R.id.ignore_list_content);
        content.setText(TextUtils.isEmpty(list) ? getString(R.string.ignore_list_empty) : list.replace(',', '\n'));
    }

    /** The preference that holds the list, its entries separated by commas. */
    protected String listKey() {
        return KEY_BOOST_IGNORE_LIST;
    }

    protected int titleRes() {
        return R.string.setting_boost_group_ignorelist;
    }
}
