/*
 * Shows a full-screen modal dialog that repeats the entered account, account name and phone
 * number, each placed into a formatted string resource, so the user can check them before a redeem
 * request is sent. The constructor inflates the layout, fills the three text views, turns off
 * dismissal by touching outside or pressing back, and sizes the content to the host's display.
 * Callers then attach the continue and cancel handlers and call show(). The dialog never dismisses
 * itself, so each handler has to call dismiss().
 */
package cashout.flow;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;

import framework.kit.component.HostActivity;
import framework.kit.component.BaseDialog;

public class CashConfirmDialog extends BaseDialog {

    public TextView accountText;
    public TextView accountNameText;
    public TextView phoneText;
    public TextView continueButton;
    public TextView cancelButton;

    public CashConfirmDialog(@NonNull HostActivity activity, String account, String accountName, String phone) {
        super(activity, R.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);

        // Inflated with no parent because the size is given later to setContentView through
        // explicit layout params.
        View view = getLayoutInflater().inflate(R.layout.dialog_cash_confirm, null);

        accountText = (TextView) view.findViewById(R.id.textView_account);
        accountText.setText(getContext().getString(R.string.cash_confirm_ali_pay_account, account));

        accountNameText = (TextView) view.findViewById(R.id.textView_account_name);
        accountNameText.setText(getContext().getString(R.string.cash_confirm_account_name, accountName));

        phoneText = (TextView) view.findViewById(R.id.textView_phone_number);
        phoneText.setText(getContext().getString(R.string.cash_confirm_phone_number, phone));

        continueButton = (TextView) view.findViewById(R.id.textView_dialog_continue);
        cancelButton = (TextView) view.findViewById(R.id.textView_dialog_cancel);

        // With outside touches already ignored, blocking back leaves the two button handlers, or a
        // direct dismiss() call, as the ways to close the dialog.
        disableBackKey();
        // Uses the host's display metrics so the content covers the whole screen in pixels,
        // matching the full-screen style passed to super.
        DisplayMetrics metrics = host.getHostResources().getDisplayMetrics();
        setContentView(view, new ViewGroup.LayoutParams(metrics.widthPixels, metrics.heightPixels));
    }

    /**
     * Replaces any earlier cancel handler; the handler must dismiss the dialog itself.
     */
    public void setCancelClickListener(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

    /**
     * Returning true consumes both the down and the up event for the back key. Any other key
     * returns false, so the dialog's default key handling still runs.
     */
    public final void disableBackKey() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Set before show(); until then the continue button has no handler and a tap does nothing.
     */
    public void setContinueClickListener(View.OnClickListener onClickListener) {
        continueButton.setOnClickListener(onClickListener);
    }
}
