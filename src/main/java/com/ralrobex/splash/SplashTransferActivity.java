/*
 * Relays a launch to SplashActivity, starting it from the application context, then finishes
 * itself with the zero transition animations.
 */
package com.ralrobex.splash;

import android.content.Intent;
import android.os.Bundle;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;

public class SplashTransferActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent startSplash = new Intent(getApplicationContext(), SplashActivity.class);
        // Needed because the start comes from the application context, not an activity.
        startSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(startSplash);
        finish();
        overridePendingTransition(R.anim.zero, R.anim.zero);
    }
}
