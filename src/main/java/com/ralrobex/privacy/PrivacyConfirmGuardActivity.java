/*
 * Checks the privacy state on creation. When it is not accepted, the page opens the privacy page
 * for a result, and only an OK answer keeps this page open.
 */
package com.ralrobex.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.splash.PrivacyActivity;

import base.common.feature.privacy.state.PrivacyState;

/**
 * A page that opens only once the privacy policy is agreed: otherwise the privacy gate comes
 * first, and the page closes if the user does not agree.
 */
public class PrivacyConfirmGuardActivity extends BaseActivity {

    private static final int REQUEST_PRIVACY = 10011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An accepted state skips the gate entirely.
        if (!PrivacyState.isAccepted()) {
            startActivityForResult(new Intent(this, PrivacyActivity.class), REQUEST_PRIVACY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pressing back on the privacy page gives a cancelled result, which also closes this page.
        if (requestCode == REQUEST_PRIVACY && resultCode != Activity.RESULT_OK) {
            finish();
        }
    }
}
