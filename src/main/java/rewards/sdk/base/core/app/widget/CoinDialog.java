/*
 * Non-cancelable retry dialog: the constructor builds an AlertDialog with a message and two
 * buttons whose handlers call continueListener or cancelListener, and show displays it. The
 * listeners are fields read at click time, so they can be set after construction.
 */
package rewards.sdk.base.core.app.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cs.bd.dalnetro.core.R;

import app.util.callback.ClickListener;

/**
 * Asks whether to retry a failed task that would have brought coins: continue retries, cancel
 * goes on to the caller's cancel path.
 */
public class CoinDialog {
    public final AlertDialog dialog;
    public ClickListener<Void> cancelListener;
    public ClickListener<Void> continueListener;

    public CoinDialog(Activity host) {
        this(host, R.string.coin_dialog_message);
    }

    protected CoinDialog(Activity host, int messageRes) {
        // setCancelable(false) makes back and outside taps do nothing, so only the two buttons
        // close the dialog.
        dialog = new AlertDialog.Builder(host)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_retry_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With a null listener the press only closes the dialog; a listener
                        // receives null as its value.
                        if (continueListener != null) continueListener.onClick(null);
                    }
                })
                .setNegativeButton(R.string.dialog_retry_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (cancelListener != null) cancelListener.onClick(null);
                    }
                })
                .create();
    }

    public void setCancelListener(ClickListener<Void> listener) {
        cancelListener = listener;
    }

    public void setContinueListener(ClickListener<Void> listener) {
        continueListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
