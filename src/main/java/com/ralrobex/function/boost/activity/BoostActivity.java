/*
 * The boost page. On create it takes the stored list of apps, or builds one from the installed
 * apps, removes the ignored packages and stores the result back for the later steps. It then hosts
 * the boost done fragment in a plain container, and startFragment swaps in further fragments with
 * a back stack. The back key goes to the current fragment first. The stored list is cleared only
 * when the page really finishes.
 */
package com.ralrobex.function.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralrobex.activity.base.BaseFragment;
import com.ralrobex.activity.base.FragmentHost;
import com.ralrobex.core.SharedStore;
import com.ralrobex.function.boost.fragment.NormalBoostDoneV2Fragment;
import com.ralrobex.model.app.RunningAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The boost page: it lists the apps to stop under "key_to_boost_running_apps" (the user's
 * launchable apps that are not stopped; Android tells an app neither other apps' processes nor
 * their memory, so each holds 0 bytes) unless a caller left a list there, leaves out the apps on the
 * boost ignore list, then hosts the boost done fragment and the fragments it opens.
 */
public class BoostActivity extends AppCompatActivity implements FragmentHost {
    /**
     * Passed on to the done fragment in its arguments.
     */
    public static final String EXTRA_BACK_TO_HOME = "arg_back_to_home_page";
    private FrameLayout container;

    public static void start(Context context, boolean backToHome) {
        Intent intent = new Intent(context, BoostActivity.class);
        intent.putExtra(EXTRA_BACK_TO_HOME, backToHome);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The done fragment takes its host in its constructor, so the system cannot remake it: the
        // page starts over instead of restoring it.
        super.onCreate(null);
        container = new FrameLayout(this);
        // An id different from the window's content id. Every fragment transaction refers to this
        // id.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        @SuppressWarnings("unchecked")
        List<RunningAppInfo> apps = (List<RunningAppInfo>) SharedStore.get("key_to_boost_running_apps");
        Set<String> ignored = IgnoreListActivity.getIgnored(IgnoreListActivity.KEY_BOOST_IGNORE_LIST);
        List<RunningAppInfo> kept = new ArrayList<>();
        // With no stored list the app list is built here. Either way the ignored packages are left
        // out.
        for (RunningAppInfo app : apps == null ? listApps() : apps) {
            if (!ignored.contains(app.packageName)) {
                kept.add(app);
            }
        }
        // The filtered list replaces the stored one, which the done fragment and the accessibility
        // page read from there.
        SharedStore.put("key_to_boost_running_apps", kept);
        NormalBoostDoneV2Fragment fragment = new NormalBoostDoneV2Fragment(this);
        Bundle args = new Bundle();
        // Missing means false, so the run does not go back to the home page.
        args.putBoolean(EXTRA_BACK_TO_HOME, getIntent().getBooleanExtra(EXTRA_BACK_TO_HOME, false));
        fragment.setArguments(args);
        // commitNow attaches the fragment before onCreate returns.
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
    }

    private List<RunningAppInfo> listApps() {
        List<RunningAppInfo> apps = new ArrayList<>();
        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // The system sets the stopped flag after a force stop, until the app is launched
            // again, so those apps are left out.
            boolean stopped = (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
            if (!system && !stopped && !info.packageName.equals(getPackageName())
                    && pm.getLaunchIntentForPackage(info.packageName) != null) {
                // Memory is not known, so each app is listed with 0.
                apps.add(new RunningAppInfo(info.packageName, 0));
            }
        }
        return apps;
    }

    @Override
    public void startFragment(Class<? extends BaseFragment> fragmentClass, Bundle args) {
        try {
            // The class needs a public no-argument constructor. Without one the reflection error
            // becomes an IllegalArgumentException that names the class.
            BaseFragment fragment = fragmentClass.newInstance();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment)
                    .addToBackStack(null).commitAllowingStateLoss();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fragmentClass + " needs a public no-argument constructor", e);
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // A page that is only recreated keeps the list, and its new onCreate filters it again.
        if (isFinishing()) {
            SharedStore.put("key_to_boost_running_apps", null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(container.getId());
        // A fragment that handles the back key keeps the page or the back stack from moving.
        if (current instanceof BaseFragment && ((BaseFragment) current).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
