/*
 * Hosts CoinMyFragment in a plain container and passes new intents and the back key to it, so the
 * fragment controls the page.
 */
package com.ralrobex.function.coin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.function.coin.fragments.CoinMyFragment;

/**
 * The coin page ("my coins"): the wallet and the day's coin tasks.
 */
public class CoinMyActivity extends FragmentActivity {
    private CoinMyFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, CoinMyActivity.class);
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets findFragmentById find the fragment the system restores after recreation,
        // so a second copy is not added.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        fragment = (CoinMyFragment) getSupportFragmentManager().findFragmentById(container.getId());
        if (fragment == null) {
            fragment = new CoinMyFragment();
            // commitNow attaches the fragment before onCreate returns, so onNewIntent and
            // onBackPressed always find it set.
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fragment.handleNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The fragment sees the back key first, and the default back handling runs only when it
        // returns false.
        if (!fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
