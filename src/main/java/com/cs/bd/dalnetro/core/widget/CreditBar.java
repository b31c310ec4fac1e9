/*
 * Shows the user's point and cash balances with a currency icon and routes taps to separate cash
 * and token listeners. The constructor picks the compact layout when SdkParams hides either
 * balance and the button layout otherwise. onFinishInflate then looks up the views, sets this view
 * as their click handler and hides whichever container the params hide. bindCredit relies on those
 * looked-up views to fill the text and icon from a UserAccount.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.helper.CurrentCreator;

import app.ad.util.func.AdSlotConfigurer;
import app.util.callback.ClickListener;

import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.SdkParams;
import app.reward.data.UserAccount;

public class CreditBar extends FrameLayout implements View.OnClickListener {

    public final boolean compactMode;
    public ClickListener<CreditBar> tokenClickListener;
    public ClickListener<CreditBar> cashClickListener;
    public Drawable currencyDrawable;
    public TextView tokenText;
    public TextView cashText;
    public ImageView currencyIcon;

    public CreditBar(@NonNull Context context) {
        this(context, null);
    }

    public CreditBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SdkParams params = DalneTroCore.getInstance().getParams();
        // Hiding either balance switches to the compact layout; for example, hideCash true and
        // hideToken false still gives layout_credit_bar.
        compactMode = params.isHideCash() || params.isHideToken();
        inflate(context, !compactMode ? R.layout.layout_credit_bar_button : R.layout.layout_credit_bar, this);
    }

    /**
     * A null account shows -- for both balances and leaves the current icon as it is.
     */
    public void bindCredit(@Nullable UserAccount account) {
        tokenText.setText(account != null ? account.getFormattedPoint() : "--");
        cashText.setText(account != null ? account.getFormattedCash() : "--");
        if (account != null) {
            // A dollar currency uses the bundled coin image, and any other currency gets a
            // drawable drawn from the currency text.
            if ("$".equals(account.getCurrency())) {
                currencyIcon.setImageResource(R.drawable.img_coin);
            } else {
                currencyIcon.setImageDrawable(createCurrencyDrawable(account.getCurrency()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The whole button and the cash container both lead to the cash listener, and ids other
        // than these three are ignored.
        if (id == R.id.viewGroup_layout_credit_bar_button ||
                id == R.id.viewGroup_layout_credit_bar_cashContainer) {
            AdSlotConfigurer.dispatch(cashClickListener, this);
        } else if (id == R.id.viewGroup_layout_credit_bar_tokenContainer) {
            AdSlotConfigurer.dispatch(tokenClickListener, this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tokenText = findViewById(R.id.textView_layout_credit_bar_token);
        cashText = findViewById(R.id.textView_layout_credit_bar_cash);
        currencyIcon = findViewById(R.id.iv_credit_bar_currency);
        View button = findViewById(R.id.viewGroup_layout_credit_bar_button);
        View cashContainer = findViewById(R.id.viewGroup_layout_credit_bar_cashContainer);
        View tokenContainer = findViewById(R.id.viewGroup_layout_credit_bar_tokenContainer);
        // Only the full layout has the button
        if (button != null) {
            button.setOnClickListener(this);
        }
        // Unlike the button, both containers are used without a null check, so each layout must
        // contain them.
        cashContainer.setOnClickListener(this);
        tokenContainer.setOnClickListener(this);
        SdkParams params = DalneTroCore.getInstance().getParams();
        tokenContainer.setVisibility(params.isHideToken() ? GONE : VISIBLE);
        cashContainer.setVisibility(params.isHideCash() ? GONE : VISIBLE);
    }

    public void setOnCashClick(ClickListener<CreditBar> onCashClick) {
        this.cashClickListener = onCashClick;
    }

    public void setOnTokenClick(ClickListener<CreditBar> onTokenClick) {
        this.tokenClickListener = onTokenClick;
    }

    /**
     * Built on the first call and cached in currencyDrawable, so later calls return that same
     * drawable. The scale, offsets and three colour strings configure how CurrentCreator draws it.
     */
    public Drawable createCurrencyDrawable(String currency) {
        if (currencyDrawable == null) {
            CurrentCreator.CurrentParams currentParams = new CurrentCreator.CurrentParams(currency);
            currentParams.setScale(19);
            currentParams.setOffsetX(29);
            currentParams.setOffsetY(31.66f);
            currentParams.setTexts("#efac1c", "#fffc89", "#efac1c");
            currencyDrawable = CurrentCreator.loadCurrencyDrawable(getContext(), currentParams);
        }
        return currencyDrawable;
    }
}
