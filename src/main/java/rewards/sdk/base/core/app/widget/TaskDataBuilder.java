/*
 * Builds a dialog on the given activity whose only content is a ProgressBar; each call makes a new
 * dialog.
 */
package rewards.sdk.base.core.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * Builds the waiting dialog that a page shows while one of its tasks runs.
 */
public class TaskDataBuilder {
    private final Activity host;

    public TaskDataBuilder(Activity host) {
        this.host = host;
    }

    public Dialog build() {
        Dialog dialog = new Dialog(host);
        dialog.setContentView(new ProgressBar(host));
        // Back presses and outside taps can't close it, so only code dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
