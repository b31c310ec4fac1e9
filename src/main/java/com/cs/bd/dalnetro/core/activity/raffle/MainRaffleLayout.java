/*
 * Lays out the main raffle card from a 938 by 955 design. After the frame's normal layout,
 * onLayout scales the scratch area, puts the match row above it, and splits the same area into a
 * two-row, three-column grid of six prize icons. Spacing and sizes follow the current width, while
 * the scratch corners follow both width and height. setHitTitle builds the match row from a format
 * string split at a star, with the given icon between the two halves.
 */
package com.cs.bd.dalnetro.core.activity.raffle;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.RatioFrameLayout;
import com.cs.bd.dalnetro.core.widget.ScratchView;

/**
 * <br>Class name: MainRaffleLayout
 */
public class MainRaffleLayout extends RatioFrameLayout {

	public ImageTextView matchView;
	public ScratchView scratchView;
	/**
	 * Filled in grid order in onFinishInflate: indexes 0 to 2 are the top row and 3 to 5 the
	 * bottom row.
	 */
	public ImageView[] prizeIcons = new ImageView[6];
	public final Point tempPoint = new Point();

	public MainRaffleLayout(@NonNull Context context) {
		this(context, null);
	}

	public MainRaffleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainRaffleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// Scales a value from the 938-wide design to the current width
	public final int scaleToWidth(float designValue) {
		return (int) (designValue / 938 * getWidth());
	}

	// Scales a point from the 938x955 design to the current size; reuses one Point
	public final Point scalePoint(float designX, float designY) {
		int width = getWidth();
		int height = getHeight();
		tempPoint.x = (int) (designX / 938 * width);
		tempPoint.y = (int) (designY / 955 * height);
		return tempPoint;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		matchView = (ImageTextView) findViewById(R.id.textView_raffle_main_match);
		prizeIcons[0] = (ImageView) findViewById(R.id.iv_1);
		prizeIcons[1] = (ImageView) findViewById(R.id.iv_2);
		prizeIcons[2] = (ImageView) findViewById(R.id.iv_3);
		prizeIcons[3] = (ImageView) findViewById(R.id.iv_4);
		prizeIcons[4] = (ImageView) findViewById(R.id.iv_5);
		prizeIcons[5] = (ImageView) findViewById(R.id.iv_6);
		scratchView = (ScratchView) findViewById(R.id.sv_top);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Example: at the design size the scratch area is about (41, 160)-(898, 913), which is 857
		// wide and 753 tall.
		Point point = scalePoint(41, 160);
		int scratchViewLeft = point.x;
		int scratchViewTop = point.y;
		point = scalePoint(898, 913);
		int scratchViewRight = point.x;
		int scratchViewBottom = point.y;
		scratchView.layout(scratchViewLeft, scratchViewTop, scratchViewRight, scratchViewBottom);

		int cellSpace = scaleToWidth(16);
		int matchHeight = scaleToWidth(100);
		matchView.getLayoutParams().height = matchHeight;
		// The match row sits cellSpace above the scratch top and is matchHeight tall, about 16 and
		// 100 px at the design width.
		matchView.layout(scratchViewLeft, scratchViewTop - matchHeight - cellSpace, scratchViewRight, scratchViewTop - cellSpace);
		matchView.setTextSizes(scaleToWidth(48));
		matchView.setIconSize(scaleToWidth(52), scaleToWidth(52));

		// With an 857 by 753 area and a 16 px gap: (857 - 32) / 3 = 275 and (753 - 16) / 2 = 368,
		// because the division is done on ints before the result is stored as a float.
		float cellWidth = (scratchViewRight - scratchViewLeft - cellSpace * 2) / 3;
		float cellHeight = (scratchViewBottom - scratchViewTop - cellSpace * 1) / 2;

		// Lay out the six prize icons as a 2x3 grid inside the scratch area
		int currentTop = scratchViewTop;
		for (int i = 0; i < 2; i++) {
			int currentLeft = scratchViewLeft;
			for (int j = 0; j < 3; j++) {
				ImageView prizeIcon = prizeIcons[i * 3 + j];
				// Each cell's right and bottom edges are truncated to ints, and the next column
				// starts one gap after the cell's unrounded right edge, truncated again.
				prizeIcon.layout(currentLeft, currentTop, (int) (currentLeft + cellWidth), (int) (currentTop + cellHeight));
				currentLeft = (int) (currentLeft + cellWidth + cellSpace);
			}
			// Rows advance by the cell height plus one gap, in the same way as the column step.
			currentTop = (int) (currentTop + cellHeight + cellSpace);
		}
	}

	public void setHitTitle(@DrawableRes int resId) {
		// The string must contain a star with text after it: the part before the star becomes the
		// leading text and the part after it the trailing text. Because split drops trailing empty
		// strings, a missing star or a star at the end leaves texts[1] out of bounds.
		String[] texts = getContext().getString(R.string.dalnetro_raffle_main_title_format).split("★");
		matchView.setPreText(texts[0]);
		matchView.setIcon(resId);
		matchView.setAfterText(texts[1]);
	}
}
