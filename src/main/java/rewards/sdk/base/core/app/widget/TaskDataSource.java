/*
 * Adapts one dialog to the ProgressCallback calls. It shows the dialog only while its activity
 * isn't finishing, and dismisses it only when it is up.
 */
package rewards.sdk.base.core.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import app.core.task.ProgressCallback;

/**
 * Shows a waiting dialog as the progress of a page's tasks.
 */
public class TaskDataSource extends ProgressCallback {
    private final Dialog dialog;

    public TaskDataSource(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void show() {
        if (!isHostFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismiss is skipped when the dialog isn't showing, so repeated calls are harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    private boolean isHostFinishing() {
        Context context = dialog.getContext();
        // Unwraps context wrappers until an Activity is reached; if none is found, the host counts
        // as not finishing and the dialog is shown.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
