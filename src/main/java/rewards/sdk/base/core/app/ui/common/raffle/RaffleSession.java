/*
 * Singleton that keeps at most one raffle toast, so each new tip cancels the one before it.
 */
package rewards.sdk.base.core.app.ui.common.raffle;

import android.widget.Toast;

import com.cs.bd.dalnetro.core.R;
import com.garvira.application.SecureApplication;

/**
 * The tip shown over the raffle pages: one toast at a time, the next replaces it.
 */
public class RaffleSession {
    private static final RaffleSession INSTANCE = new RaffleSession();
    private Toast toast;

    public static RaffleSession getInstance() {
        return INSTANCE;
    }

    public void showTip(int res) {
        // Cancelling first stops tips from queueing one after another, so the new tip shows at
        // once.
        cancel();
        // The toast is made with the context from SecureApplication.getAppContext, not with an
        // activity.
        toast = Toast.makeText(SecureApplication.getAppContext(), res, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showError() {
        showTip(R.string.dalnetro_tips_error);
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void reset() {
        // Same as cancel.
        cancel();
    }
}
