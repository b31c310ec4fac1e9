/*
 * Shows a modal guide that asks the user to turn on the clean feature and records how the guide
 * was left. The constructor registers a receiver for close-system-dialogs broadcasts on the given
 * activity. It then builds the views, hooks both buttons and starts a pulse on the confirm button.
 * Confirming saves the source under a preference key, opens the main screen, enables the clean
 * feature, unregisters the receiver and dismisses. Closing dismisses, reports reason 1 and
 * unregisters. The receiver only reports home (2) and recent-apps (3) exits and does not dismiss;
 * the pulse is restarted on attach and cancelled on detach.
 */
package com.ralrobex.function.clean.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.core.AppCore;
import com.ralrobex.function.clean.config.CleanFeatureSwitch;
import com.garvira.R;
import com.garvira.statistic.Statistic103;
import com.garvira.ui.activity.main.MainNavigator;
import com.garvira.util.SmoothInterpolator;

public class CleanGuideDialog extends Dialog {

    private ImageView closeButton;
    private TextView okButton;
    /**
     * Kept so the window attach and detach callbacks can restart or cancel the same set that
     * startPulseAnimation built.
     */
    private AnimatorSet pulseAnimator;
    /**
     * Registered on the activity in the constructor and unregistered by whichever button handler
     * runs; Android throws if the same receiver is unregistered twice.
     */
    private HomeKeyReceiver homeKeyReceiver;
    private int source;

    public CleanGuideDialog(final Activity activity, int source) {
        // source is kept for statistics and the stored preference; it is no theme id.
        super(activity);
        this.source = source;

        // Registering before setupViews means home and recent-apps exits are counted from
        // construction on, even before show() is called.
        homeKeyReceiver = new HomeKeyReceiver();
        activity.registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        setupViews(activity);
    }

    private void setupViews(final Activity activity) {

        setContentView(R.layout.dialog_clean_guide);

        okButton = findViewById(R.id.dialog_ignore_list_ok);
        closeButton = findViewById(R.id.iv_close);

        // With outside taps ignored and keys swallowed below, the guide is left through a button
        // or a system key.
        setCanceledOnTouchOutside(false);

        // Value 1 leaves confirm as the only on-screen way out.
        if (source == 1) {
            closeButton.setVisibility(View.GONE);
        }

        getWindow().setBackgroundDrawableResource(R.color.color_30p_black);
        getWindow().setWindowAnimations(R.style.animation_main_menu_dialog);

        okButton.setOnClickListener(view -> onOkClick(activity, view));

        // Started at construction; onAttachedToWindow restarts it only if it is not already
        // running.
        startPulseAnimation();

        closeButton.setOnClickListener(view -> onCloseClick(activity, view));

        // Swallow every key so the guide can't be dismissed with the back key
        OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (event.getAction()
                            == KeyEvent.ACTION_UP) {
                    }
                }
                return true;
            }
        };
        setOnKeyListener(keyListener);
    }

    private void onOkClick(Activity activity, View view) {
        Statistic103.uploadCleanGuideConfirm(source);
        AppCore.getInstance().getPreferences().putInt("key_clean_guide", source);
        MainNavigator.start(activity, 0);
        CleanFeatureSwitch.setEnabled(true);
        activity.unregisterReceiver(homeKeyReceiver);
        dismiss();
    }

    private void onCloseClick(Activity activity, View view) {
        dismiss();
        Statistic103.uploadCleanGuideClose(source, 1);
        activity.unregisterReceiver(homeKeyReceiver);
    }

    private class HomeKeyReceiver extends BroadcastReceiver {

        private final String homeKeyValue = "homekey";
        private final String recentAppsValue = "recentapps";
        private final String reasonKey = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // Broadcasts without a reason extra are ignored, as are reasons other than the two
                // checked below.
                if (reason == null) {
                    return;
                }
                if (reason.equals(homeKeyValue)) {
                    Statistic103.uploadCleanGuideClose(source, 2);
                }
                if (reason.equals(recentAppsValue)) {
                    Statistic103.uploadCleanGuideClose(source, 3);
                }
            }
        }
    }

    private void startPulseAnimation() {
        // Each axis grows to 105% and, with the default restart mode, snaps back to 100% at the
        // start of every repeat.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(okButton, "scaleX", 1f, 1.05f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(okButton, "scaleY", 1f, 1.05f);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);

        final AnimatorSet animator = new AnimatorSet();

        animator.playTogether(animator1, animator2);
        // The set's duration applies to both children, so one pulse lasts 640 ms and repeats until
        // cancelled.
        animator.setDuration(640);
        animator.setInterpolator(new SmoothInterpolator());
        animator.start();
        pulseAnimator = animator;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because the set is started in the constructor, this only restarts it after a detach has
        // cancelled it.
        if (pulseAnimator != null && !pulseAnimator.isStarted()) {
            pulseAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling ends the infinite repeats once the window is gone.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
