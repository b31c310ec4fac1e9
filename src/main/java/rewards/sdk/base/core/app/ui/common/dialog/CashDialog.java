/*
 * CoinDialog with the cash message; its buttons and listeners work as in CoinDialog.
 */
package rewards.sdk.base.core.app.ui.common.dialog;

import android.app.Activity;

import com.cs.bd.dalnetro.core.R;

import rewards.sdk.base.core.app.widget.CoinDialog;

/**
 * The second ask after a failed task, this time for the cash prize: cancel leaves the page.
 */
public class CashDialog extends CoinDialog {
    public CashDialog(Activity host) {
        // Uses the protected constructor to change only the message text.
        super(host, R.string.cash_dialog_message);
    }
}
