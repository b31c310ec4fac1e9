/*
 * Full-screen dialog shown when the balance is below the selected item's point price. Touching
 * outside and pressing back are both blocked, so only its buttons close it. The caller supplies
 * both button actions.
 */
package d.h.a.g.a.f.cash;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;

import app.tracking.ad.AdEventReporter;
import framework.kit.component.BaseDialog;
import framework.kit.component.HostActivity;

public class InsufficientCoinDialog extends BaseDialog {
	public TextView cancelButton;
	public TextView continueButton;

	public InsufficientCoinDialog(@NonNull HostActivity activity, boolean hideContinue) {
		super(activity, R.style.FullScreenDialog);
		setCanceledOnTouchOutside(false);
		View view = getLayoutInflater().inflate(R.layout.dialog_insufficient_coin, null);
		continueButton = view.findViewById(R.id.textView_dialog_continue);
		cancelButton = view.findViewById(R.id.textView_dialog_cancel);
		// When continue is hidden, the cancel button is the only way out and gets a different
		// label. The event is reported only when continue is shown.
		if (hideContinue) {
			continueButton.setVisibility(View.GONE);
			cancelButton.setText("我知道了");
		} else {
			cancelButton.setText("返回");
			AdEventReporter.reportWithdrawCoin(getContext());
		}
		disableBackKey();
		DisplayMetrics dm = host.getHostResources().getDisplayMetrics();
		// The content is sized to the host's full display width and height.
		setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public final void disableBackKey() {
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Returning true consumes back presses; every other key goes on to default
					// handling.
					return true;
				}
				return false;
			}
		});
	}

	public void setContinueListener(final View.OnClickListener listener) {
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event is reported before the caller's listener runs, so it is still sent if
				// that listener finishes the host.
				AdEventReporter.reportWithdrawCoinAd(v.getContext());
				listener.onClick(v);
			}
		});
	}
}
