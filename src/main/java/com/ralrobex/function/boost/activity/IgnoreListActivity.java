/*
 * Lets the user pick the apps that the boost should leave running. It lists the installed
 * non-system apps that can be launched, checks those on the saved list, and saves the whole list
 * again on every tap. The list is one preference, the packages joined with commas. getIgnored
 * reads it for BoostActivity. A subclass can keep a different list on the same page by overriding
 * listKey and titleRes.
 */
package com.ralrobex.function.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.core.AppCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps that the boost leaves running: the user's launchable apps, each checked when it is on
 * the list; a tap puts it on or takes it off.
 */
public class IgnoreListActivity extends BaseActivity {

    public static final String KEY_BOOST_IGNORE_LIST = "key_boost_ignore_list";
    private static final String EXTRA_FROM = "extra_from";
    /**
     * Index i matches row i of the list, because packages and labels are filled in the same loop.
     */
    private final List<String> packages = new ArrayList<>();

    public static Intent createIntent(Context context, int from) {
        Intent intent = new Intent(context, IgnoreListActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // Lets the page be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The packages on the list kept under the key.
     */
    public static Set<String> getIgnored(String key) {
        // An empty preference gives an empty set. Example: "pkg.a,pkg.b" gives {pkg.a, pkg.b}.
        return new HashSet<>(Arrays.asList(TextUtils.split(AppCore.getInstance().getPreferences().getString(key, ""), ",")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_list);
        CommonTitle title = findViewById(R.id.title_ignore_list);
        title.setTitleName(titleRes());
        title.setOnBackListener(this::finish);
        Set<String> ignored = getIgnored(listKey());
        List<String> labels = new ArrayList<>();
        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Unlike the boost's own list, stopped apps and this app itself appear here.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && pm.getLaunchIntentForPackage(info.packageName) != null) {
                packages.add(info.packageName);
                labels.add(info.loadLabel(pm).toString());
            }
        }
        final ListView list = findViewById(R.id.ignore_list_apps);
        // Shown in place of the list when no app qualifies.
        list.setEmptyView(findViewById(R.id.ignore_list_content));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < packages.size(); i++) {
            // Packages on the list that are no longer installed keep no row, so the next save
            // drops them.
            list.setItemChecked(i, ignored.contains(packages.get(i)));
        }
        // Each tap rewrites the whole list from the rows' current check state.
        list.setOnItemClickListener((parent, view, position, id) -> save(list));
    }

    private void save(ListView list) {
        List<String> on = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            if (list.isItemChecked(i)) {
                on.add(packages.get(i));
            }
        }
        // Joined with commas, the format getIgnored splits.
        AppCore.getInstance().getPreferences().putString(listKey(), TextUtils.join(",", on));
    }

    /** The preference that holds the list, its entries separated by commas. */
    protected String listKey() {
        return KEY_BOOST_IGNORE_LIST;
    }

    protected int titleRes() {
        return R.string.setting_boost_group_ignorelist;
    }
}
