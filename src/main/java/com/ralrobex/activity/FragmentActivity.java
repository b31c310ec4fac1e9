/*
 * A page sets its provider, then calls showFragment with a container id and a tab number. The tab
 * number becomes current, and its tag, such as tab_2, is how getCurrentFragment and
 * handleBackPressed find the fragment again. Permission requests go out whole under their own
 * request code and end in onPermissionsResult.
 */
package com.ralrobex.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvira.ui.activity.main.BackPressHandler;
import com.garvira.ui.activity.main.FragmentProvider;

/**
 * A page of tabs: each tab's fragment is made once by the fragment provider, kept under the tag
 * of its tab and shown while the others are hidden. Back goes to the current tab's fragment first.
 */
public class FragmentActivity extends AppCompatActivity {

    private static final int REQUEST_APP_PERMISSIONS = 0x1002;
    private static final String TAG_PREFIX = "tab_";

    private FragmentProvider fragmentProvider;
    /**
     * Integer.MIN_VALUE means no tab has been shown yet; its tag matches no fragment, so the
     * current fragment is null and back is not taken.
     */
    private int currentTab = Integer.MIN_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without recreation the fragments saved with the old page are not restored; the page
        // makes them again through its provider.
        super.onCreate(shouldRecreateFragments() ? savedInstanceState : null);
    }

    /**
     * Read inside super.onCreate, before a subclass's own onCreate body runs, so the answer may
     * depend only on state that exists by then.
     */
    protected boolean shouldRecreateFragments() {
        return true;
    }

    /**
     * Must be set before showFragment reaches a tab with no fragment yet, because that path calls
     * the provider.
     */
    public void setFragmentProvider(FragmentProvider provider) {
        this.fragmentProvider = provider;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_PREFIX + currentTab);
    }

    /**
     * Shows the fragment of the tab in the container, making it on first use.
     */
    public void showFragment(int containerId, int tab) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment target = manager.findFragmentByTag(TAG_PREFIX + tab);
        FragmentTransaction transaction = manager.beginTransaction();
        // A fragment is not found by its tag either on first use or when it was not restored after
        // recreation.
        if (target == null) {
            target = fragmentProvider.createFragment(tab);
            if (target == null) {
                // When the provider has nothing for this tab, the transaction is never committed
                // and the current tab stays as it was.
                return;
            }
            transaction.add(containerId, target, TAG_PREFIX + tab);
        }
        for (Fragment fragment : manager.getFragments()) {
            // Only fragments in the same container are hidden; fragments in other containers keep
            // their state.
            if (fragment != target && fragment.getId() == containerId) {
                transaction.hide(fragment);
            }
        }
        transaction.show(target);
        // Runs the transaction at once, so getCurrentFragment sees the new tab right after return;
        // it also runs after the instance state was saved.
        transaction.commitNowAllowingStateLoss();
        currentTab = tab;
    }

    /**
     * @return true when the current tab's fragment took the back press
     */
    public boolean handleBackPressed() {
        Fragment current = getCurrentFragment();
        // Returns false as well when no tab is shown or the fragment does not implement
        // BackPressHandler.
        return current instanceof BackPressHandler && ((BackPressHandler) current).isBackHandled();
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestAppPermissions(String[] permissions) {
        // Every listed permission goes into the request, whether it is already held or not.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_APP_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_APP_PERMISSIONS) {
            // Starts as true only for a non-empty result. For example, GRANTED followed by DENIED
            // ends false, and an empty, interrupted result is false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            onPermissionsResult(granted, permissions, grantResults);
        }
    }

    protected void onPermissionsResult(boolean granted, String[] permissions, int[] results) {
    }
}
