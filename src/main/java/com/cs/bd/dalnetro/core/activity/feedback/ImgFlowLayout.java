/*
 * Shows picture thumbnails in a row followed by an add tile, each cell a square one quarter of the
 * inner width. onMeasure recomputes that cell size. onFinishInflate inflates the add tile and
 * posts its insertion to a later main-thread turn, because getSquareParams reads itemSize, which
 * stays 0 until onMeasure runs. onViewAdded and onViewRemoved show or hide the add tile by child
 * count, hiding it once five children exist.
 */
package com.cs.bd.dalnetro.core.activity.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;

import flow.frame.util.callback.BiCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片流式布局
 */
public class ImgFlowLayout extends LinearLayout {

	public List<File> pictures = new ArrayList<>();
	public View addView;
	public TextView countView;
	public int itemSize;
	public LayoutInflater inflater = LayoutInflater.from(getContext());

	public ImgFlowLayout(Context context) {
		this(context, null);
	}


	public ImgFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public ImgFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setImageLoader(BiCallback<ImageView,File> loader){

	}

	private ViewGroup.LayoutParams getSquareParams() {
		return new ViewGroup.LayoutParams(itemSize, itemSize);
	}

	@NonNull
	public List<File> getPictureList() {
		// Returns a new list, so callers can change it without touching pictures.
		return new ArrayList<>(pictures);
	}

	public int getPictureSize() {
		return pictures.size();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		addView = inflater.inflate(R.layout.layout_picture_add, this, false);
		countView=(TextView)addView.findViewById(R.id.textView_Opinion_picture_count);
		post(new Runnable() {
			@Override
			public void run() {
				// The counter shows the current picture count over a fixed 4, for example "0/4"
				// when the list is empty.
				countView.setText(pictures.size()+"/4");
				addView(addView, getSquareParams());
			}
		});
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: a 1000 px width spec with 20 px padding on each side gives (1000 - 40) / 4 =
		// 240 px cells; integer division drops any remainder.
		itemSize = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / 4;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// Five children means the add tile plus four others, so the tile is hidden at that count
		// and stays hidden as more are added.
		if (getChildCount() >= 5 && addView.getVisibility() == VISIBLE) {
			addView.setVisibility(GONE);
		}
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		if (getChildCount() <= 5 && addView.getVisibility() == GONE) {
			addView.setVisibility(VISIBLE);
		}
	}

	public void setSelectPictureListener(OnClickListener listener) {
		addView.setOnClickListener(listener);
	}

}
