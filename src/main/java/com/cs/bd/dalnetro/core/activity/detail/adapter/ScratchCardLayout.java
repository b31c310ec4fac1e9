/*
 * Binds one scratch-card item. After inflation it looks up its cover, icon, amount, refresh and
 * countdown child views, and the setters then fill them from an award and drive the countdown.
 * Callers set the countdown length, the completion callback and the refresh click.
 * setEndCountDownByLength starts the timer and shows the countdown and refresh views together only
 * while time remains, hideCountDownViews stops and hides both, and refreshCountDown re-shows only
 * the countdown. Every method except the constructors depends on onFinishInflate having run,
 * because the view fields are assigned only there.
 */
package com.cs.bd.dalnetro.core.activity.detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import app.reward.data.AbstractAward;
import app.util.CashValidator;
import com.cs.bd.dalnetro.core.widget.CountDownTextView;
import com.cs.bd.dalnetro.core.widget.RatioRelativeLayout;

import app.util.callback.ClickListener;

public class ScratchCardLayout extends RatioRelativeLayout {


	public ImageView mCoverView;
	public ImageView mIconView;
	public TextView mCoinCountView;
	public View mRefreshView;
	public CountDownTextView mCountDownView;

	public ScratchCardLayout(@NonNull Context context) {
		this(context, null);
	}

	public ScratchCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScratchCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void resetCountDown() {
		mCountDownView.cancelTick();
	}

	public void hideCountDownViews() {
		mCountDownView.setVisibility(View.INVISIBLE);
		mRefreshView.setVisibility(View.INVISIBLE);
		mCountDownView.stopCountDown();
	}

	public void refreshCountDown() {
		mCountDownView.refresh();
		// Only the countdown view is re-shown here; the refresh view keeps whatever visibility it
		// already had.
		mCountDownView.setVisibility(mCountDownView.hasTimeLeft() ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mCoverView = findViewById(R.id.iv_cover);
		mIconView = findViewById(R.id.iv_icon);
		mCoinCountView = findViewById(R.id.tv_coin_count);
		mRefreshView = findViewById(R.id.tv_refresh);
		mCountDownView = findViewById(R.id.tv_surplus_time);
		mCountDownView.setUsingBootElapseTime();
	}

	public void setCoverImg(@DrawableRes int res) {
		mCoverView.setImageResource(res);
	}

	public void setCoinCount(Drawable currencyIcon, AbstractAward award) {
		// Type 4 shows the cash icon and type 5 the coin icon; any other type keeps the previous
		// icon, while the amount text is always replaced.
		if (award.getType() == 4) {
			mIconView.setImageResource(R.drawable.cash_cny);
		} else if (award.getType() == 5) {
			mIconView.setImageResource(R.drawable.img_coin_v2);
		}
		String amountString = CashValidator.formatAmount(award);
		mCoinCountView.setText(amountString);
	}


	public void setRefreshButtonClickListener(View.OnClickListener onClickListener, @Nullable Object tag) {
		mRefreshView.setOnClickListener(onClickListener);
		// The tag is stored on the refresh view itself, so the listener can read it back through
		// the clicked View's getTag.
		mRefreshView.setTag(tag);
	}

	public void setCountDownCompleteCallback( ClickListener<CountDownTextView> callback, @Nullable Object tag) {
		mCountDownView.setTag(tag);
		mCountDownView.setCompleteCallback(callback);
	}

	public void setEndCountDownByLength(long length) {
		mCountDownView.startCountDown(length);
		// One visibility value drives both views, so if hasTimeLeft reports no time right after
		// starting, the refresh button is hidden along with the countdown.
		int visibility=mCountDownView.hasTimeLeft()?View.VISIBLE:View.INVISIBLE;
		mCountDownView.setVisibility(visibility);
		mRefreshView.setVisibility(visibility);
	}
}
