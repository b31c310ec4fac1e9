/*
 * A full-screen dialog inflated from a layout. The caller fills it with bindRecord and sets the
 * close button's listener, since the dialog adds no close behavior of its own. bindRecord shows
 * the first award's icon and its formatted amount.
 */
package com.sdk.raffle.core.base.page.ui.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.bd.dalnetro.core.R;

import app.reward.data.PlayRecord;
import app.reward.data.Prize;
import app.util.CashValidator;
import framework.kit.component.BaseDialog;
import framework.kit.component.HostActivity;

/**
 * Shows what a slot-machine raffle won: the prize icon and amount, and a close button.
 */
public class RaffleResultDialog extends BaseDialog {
    /**
     * The scene that opened the dialog ("1": the scratch-card list).
     */
    public final String scene;
    public final ImageView iconView;
    public final TextView amountView;
    public final View closeButton;

    public RaffleResultDialog(HostActivity host, String scene) {
        super(host, R.style.FullScreenDialog);
        this.scene = scene;
        // Taps outside the content do not dismiss it; closing goes through the listener the caller
        // sets.
        setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_raffle_result, null);
        iconView = view.findViewById(R.id.iv_result_icon);
        amountView = view.findViewById(R.id.tv_result_amount);
        closeButton = view.findViewById(R.id.btn_result_close);
        DisplayMetrics dm = host.getHostResources().getDisplayMetrics();
        // Sized to the host's screen in pixels, so the content fills the whole display.
        setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
    }

    public void bindRecord(PlayRecord record) {
        Prize prize = record == null ? null : record.getFirstAward();
        // A null record, or one without a first award, leaves the views as they were inflated.
        if (prize == null) {
            return;
        }
        iconView.setImageDrawable(prize.getIcon(getContext()));
        amountView.setText(CashValidator.formatAmount(prize));
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
