/*
 * On API level 26 only, if OrientationCompat reports this activity's window as translucent or
 * floating, OrientationCompat.fixOrientation runs before HostActivity's onCreate and every later
 * setRequestedOrientation call is dropped; on other levels, or for opaque windows, both methods go
 * straight to the superclass.
 */
package com.cs.bd.dalnetro.core.activity.base;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.helper.compat.OrientationCompat;

import framework.kit.component.HostActivity;

public class DalneTroActivity extends HostActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == 26) {
            if (OrientationCompat.isTranslucentOrFloating(this)) {
                OrientationCompat.fixOrientation(this);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == 26) {
            if (OrientationCompat.isTranslucentOrFloating(this)) {
                // Returning before super means the requested orientation is discarded rather than
                // applied.
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
