/*
 * Shows a full-screen modal dialog telling the user that a redeem attempt failed, with one cancel
 * view as its only exit. It is built the same way as the confirm dialog: outside touches and the
 * back key are ignored, and the content is sized to the host's display. The caller's cancel
 * handler decides what happens next, and it must dismiss the dialog itself.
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

public class CashFailureDialog extends BaseDialog {

    public TextView cancelText;

    public CashFailureDialog(@NonNull HostActivity activity) {
        super(activity, R.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);

        View view = getLayoutInflater().inflate(R.layout.dialog_cash_failure, null);

        cancelText = (TextView) view.findViewById(R.id.textView_dialog_cancel);

        // Consumes back-key events so that an accidental back press cannot skip past the failure
        // message.
        disableBackKey();
        DisplayMetrics metrics = host.getHostResources().getDisplayMetrics();
        setContentView(view, new ViewGroup.LayoutParams(metrics.widthPixels, metrics.heightPixels));
    }

    public void setCancelClickListener(View.OnClickListener onClickListener) {
        cancelText.setOnClickListener(onClickListener);
    }

    /**
     * Consumes the back key and passes every other key on by returning false.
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
}
