/*
 * Positions a bonus raffle card by hand from a 939 by 353 design. After the frame's normal layout
 * pass, onLayout scales design coordinates to the real size, places the scratch overlay and the
 * prize content on the same rectangle, and puts the title just above it. The content's text size,
 * icon size and icon margin are recomputed from the current width on every layout. set fills the
 * content with the formatted award amount and an icon.
 */
package com.cs.bd.dalnetro.core.activity.raffle;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import app.reward.data.AbstractAward;
import app.util.CashValidator;
import com.cs.bd.dalnetro.core.widget.RatioFrameLayout;
import com.cs.bd.dalnetro.core.widget.ScratchView;

/**
 * <br>Class name: BonusRaffleLayout
 */
public class BonusRaffleLayout extends RatioFrameLayout {

	public TextView titleView;
	public ImageTextView contentView;
	public ScratchView scratchView;
	/**
	 * Shared result holder for scalePoint; each call overwrites it, so x and y must be read before
	 * the next call.
	 */
	public final Point tempPoint = new Point();

	public BonusRaffleLayout(@NonNull Context context) {
		this(context, null);
	}

	public BonusRaffleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BonusRaffleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// Scales a value from the 939-wide design to the current width
	public final int scaleToWidth(float designValue) {
		return (int) (designValue / 939 * getWidth());
	}

	// Scales a point from the 939x353 design to the current size; reuses one Point
	public final Point scalePoint(float designX, float designY) {
		int width = getWidth();
		int height = getHeight();
		tempPoint.x = (int) (designX / 939 * width);
		tempPoint.y = (int) (designY / 353 * height);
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
		// Example: at 1878 by 706 px the rectangle comes out about (80, 314)-(1796, 626), twice
		// the design values; the int cast truncates, so a result like 79.99 becomes 79.
		Point point = scalePoint(40, 157);
		int scratchViewLeft = point.x;
		int scratchViewTop = point.y;
		point = scalePoint(898, 313);
		int scratchViewRight = point.x;
		int scratchViewBottom = point.y;
		scratchView.layout(scratchViewLeft, scratchViewTop, scratchViewRight, scratchViewBottom);
		contentView.layout(scratchViewLeft, scratchViewTop, scratchViewRight, scratchViewBottom);

		int span = scaleToWidth(16);
		int titleHeight = scaleToWidth(98);
		titleView.getLayoutParams().height = titleHeight;
		// The title's bottom edge sits span pixels above the scratch top and the title is
		// titleHeight tall, about 16 and 98 px at the design width.
		titleView.layout(scratchViewLeft, scratchViewTop - span - titleHeight, scratchViewRight, scratchViewTop - span);
		// The size is given in raw pixels so the text grows with the card width, about 72 px at
		// the design width.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(72));

		contentView.setIconMargin(0, 0, scaleToWidth(36), 0);
		contentView.setTextSizes(scaleToWidth(72));
		contentView.setIconSize(scaleToWidth(93), scaleToWidth(90));
	}

	public void set(AbstractAward award, Drawable drawable) {
		String afterText = CashValidator.formatAmount(award);
		contentView.setAfterText(afterText);
		contentView.setIconDrawable(drawable);
	}
}
