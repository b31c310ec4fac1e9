/*
 * Clips its children to a rounded outline: the RoundCornerHelper reads its settings from the XML
 * attributes in the constructor, then clips the canvas in dispatchDraw before any child is drawn.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.reward.view.RoundCornerHelper;

/**
 * 支持圆角的layout
 */
public class RoundCornerFrameLayout extends FrameLayout {

    /**
     * Built with this view during field initialization, so it already exists when the constructor
     * calls readAttributes on it.
     */
    public RoundCornerHelper cornerHelper = new RoundCornerHelper(this);

    public RoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 读取自定义属性
        cornerHelper.readAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 在画布上切出需要保留圆角边界的区域
        cornerHelper.clipCanvas(canvas);
        // 按上述裁剪过的画布绘制
        super.dispatchDraw(canvas);
    }


}
