/*
 * Shows an optional leading text, an icon and a trailing text in one row. Each child is looked up
 * by id after inflation. Each setter makes its child visible before filling it, so a part the
 * caller never sets keeps the visibility the layout gave it. Sizes and margins are given in raw
 * pixels, which the raffle layouts pass in during their own layout passes.
 */
package com.cs.bd.dalnetro.core.activity.raffle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

public class ImageTextView extends LinearLayout {
	public TextView preTextView;
	public ImageView iconView;
	public TextView afterTextView;

	public ImageTextView(Context context) {
		this(context, null);
	}

	public ImageTextView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setTextSizes(int size) {
		// Both texts use raw pixels, so callers can pass sizes already scaled to the card width.
		preTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		afterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		preTextView = (TextView) findViewById(R.id.tv_pre);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		afterTextView = (TextView) findViewById(R.id.tv_after);
	}

	public void setPreText(CharSequence cs) {
		preTextView.setVisibility(VISIBLE);
		preTextView.setText(cs);
	}

	public void setAfterText(CharSequence cs) {
		afterTextView.setVisibility(VISIBLE);
		afterTextView.setText(cs);
	}

	public void setIcon(@DrawableRes int resId) {
		iconView.setVisibility(VISIBLE);
		iconView.setImageResource(resId);
	}

	public void setIconDrawable(Drawable drawable) {
		iconView.setVisibility(VISIBLE);
		iconView.setImageDrawable(drawable);
	}

	public void setIconSize(int width, int height) {
		// Edits the existing params and assigns them back, so the new size takes effect on the
		// next layout.
		ViewGroup.LayoutParams lp = iconView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		iconView.setLayoutParams(lp);
	}

	public void setIconMargin(int left, int top, int right, int bottom) {
		// The cast needs margin-capable params, which a LinearLayout gives its children; the
		// margins are written into the existing params object.
		MarginLayoutParams params = (MarginLayoutParams) iconView.getLayoutParams();
		params.leftMargin = left;
		params.topMargin = top;
		params.rightMargin = right;
		params.bottomMargin = bottom;
	}
}
