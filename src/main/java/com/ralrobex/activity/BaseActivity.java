/*
 * Subclasses call setPreCreateFlag before super.onCreate, because onCreate reads the flag only
 * once. The permission flow starts in requestRuntimePermissions and passes through either the
 * system callback or an immediate call. It ends in onPermissionResult, the single hook a page
 * overrides.
 */
package com.ralrobex.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's pages: the runtime permission request with its result, and the pre-create
 * flag. While the flag is set (the default) the page gets the app's transparent status bar before
 * its content is made; a page that draws its own full screen (the splash) clears it before
 * super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Marks this class's own request, so results of other permission requests are not passed on to
     * onPermissionResult.
     */
    private static final int REQUEST_RUNTIME_PERMISSIONS = 0x1001;

    private boolean preCreateFlag = true;

    public void setPreCreateFlag(boolean preCreate) {
        this.preCreateFlag = preCreate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (preCreateFlag) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions not yet held. When all are held already, the result is given at
     * once.
     */
    public void requestRuntimePermissions(String[] permissions) {
        // Only permissions not yet held are requested. For example, if asked for A and B while A
        // is already held, the dialog and the result arrays cover only B.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // A new int array is all zeros, which equals PERMISSION_GRANTED, so every entry reads
            // as granted and lines up with the full permissions array.
            int[] results = new int[permissions.length];
            onPermissionResult(true, permissions, results);
            return;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_RUNTIME_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RUNTIME_PERMISSIONS) {
            // The arrays passed on are the system's, so they cover only the permissions that were
            // missing.
            onPermissionResult(isAllGranted(grantResults), permissions, grantResults);
        }
    }

    /**
     * @param hasPermission true when every asked permission was granted
     */
    protected void onPermissionResult(boolean hasPermission, String[] grantedPermissions, int[] grantResults) {
    }

    public boolean isAllGranted(int[] grantResults) {
        // An interrupted request delivers empty arrays, so an empty result counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
