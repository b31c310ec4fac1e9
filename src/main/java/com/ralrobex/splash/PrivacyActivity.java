/*
 * Shows the privacy terms with agree and decline buttons. Agreeing stores the acceptance and
 * finishes with RESULT_OK; declining or pressing back finishes with RESULT_CANCELED and closes
 * every activity of this task affinity.
 */
package com.ralrobex.splash;

import android.app.Activity;
import android.os.Bundle;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;

import base.common.feature.privacy.state.PrivacyState;

/**
 * The privacy gate of the first start. Agreeing is kept and returns to the splash; declining
 * closes the app.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.privacy_agree).setOnClickListener(v -> {
            // Saved before finishing, so the acceptance is already recorded when the caller
            // receives RESULT_OK.
            PrivacyState.setAccepted(true);
            setResult(Activity.RESULT_OK);
            finish();
        });
        findViewById(R.id.privacy_disagree).setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finishAffinity();
        });
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finishAffinity();
    }
}
