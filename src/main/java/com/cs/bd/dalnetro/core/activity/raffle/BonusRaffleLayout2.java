/*
 * Lays out a bonus raffle card from a 1032 by 498 design, scaling horizontal values by the current
 * width and vertical ones by the current height. After the frame's normal layout, onLayout places
 * the scratch overlay and the content on one scaled rectangle and puts the title above it, using
 * height-scaled gaps. Content text and icon sizes follow the width, while the title keeps a fixed
 * text size of 18 sp. set shows the formatted award amount with the given icon.
 */
package com.cs.bd.dalnetro.core.activity.raffle;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import app.reward.data.AbstractAward;
import app.util.CashValidator;
import com.cs.bd.dalnetro.core.widget.RatioFrameLayout;
import com.cs.bd.dalnetro.core.widget.ScratchView;

/**
 * <br>Class name: BonusRaffleLayout2
 */
public class BonusRaffleLayout2 extends RatioFrameLayout {

	public TextView titleView;
	public ImageTextView contentView;
	public ScratchView scratchView;
	public final Point tempPoint = new Point();

	public BonusRaffleLayout2(@NonNull Context context) {
		this(context, null);
	}

	public BonusRaffleLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BonusRaffleLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// Scales a value from the 1032-wide design to the current width
	public final int scaleWidth(float designValue) {
		return (int) (designValue / 1032 * getWidth());
	}

	// Scales a value from the 498-high design to the current height
	public final int scaleHeight(float designValue) {
		return (int) (designValue / 498 * getHeight());
	}

	/**
	 * Both coordinates come back in the shared tempPoint, so a second call overwrites the first;
	 * onLayout copies x and y into locals before calling again.
	 */
	public final Point scalePoint(float designX, float designY) {
		tempPoint.x = scaleWidth(designX);
		tempPoint.y = scaleHeight(designY);
		return tempPoint;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.textView_raffle_bonus_title);
		contentView = (ImageTextView) findViewById(R.id.textView_raffle_bonus_content);
		scratchView = (ScratchView) findViewById(R.id.scratchView_raffle_bonus);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Example: at 516 by 249 px, half the design size, the rectangle comes out about (36,
		// 109)-(480, 199), because the cast truncates 109.5, 480.5 and 199.5.
		Point point = scalePoint(72, 219);
		int scratchViewLeft = point.x;
		int scratchViewTop = point.y;
		point = scalePoint(961, 399);
		int scratchViewRight = point.x;
		int scratchViewBottom = point.y;
		scratchView.layout(scratchViewLeft, scratchViewTop, scratchViewRight, scratchViewBottom);
		contentView.layout(scratchViewLeft, scratchViewTop, scratchViewRight, scratchViewBottom);

		// The title gap and height scale with height, unlike the width-based sizes below: 38 and
		// 133 px at the design height of 498.
		int span = scaleHeight(38);
		int titleHeight = scaleHeight(133);
		titleView.getLayoutParams().height = titleHeight;
		titleView.layout(scratchViewLeft, scratchViewTop - span - titleHeight, scratchViewRight, scratchViewTop - span);
		titleView.setTextSize(18);

		contentView.setIconMargin(0, 0, scaleWidth(36), 0);
		contentView.setTextSizes(scaleWidth(108));
		contentView.setIconSize(scaleWidth(108), scaleWidth(108));
	}

	public void set(AbstractAward award, Drawable drawable) {
		String afterText = CashValidator.formatAmount(award);
		contentView.setAfterText(afterText);
		contentView.setIconDrawable(drawable);
	}
}
