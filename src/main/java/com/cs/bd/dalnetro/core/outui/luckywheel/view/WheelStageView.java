/*
 * Draws a horizontal progress bar with evenly spaced stage points, and centers two rows of
 * adapter-supplied child views on those points, one row above the bar and one below. setAdapter
 * adds getViewType() children from createItemView, then as many again from createView, and copies
 * the stage thresholds from getSpanSizes. onMeasure sizes the view from the tallest child in each
 * row. onLayout fixes the bar's ends and height, rebuilds the stage points and places the
 * children. onDraw paints the bar, its gradient-filled part and the reached points, and each of
 * these steps returns early until an adapter is set.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.R;

import app.reward.view.ItemAdapter;
import app.util.Logger;

import common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * view for wheel stages
 */
public class WheelStageView extends FrameLayout {

    public Paint barPaint;
    public Paint pointPaint;

    public ItemAdapter adapter;

    // 进度条颜色
    public int barColor;
    // 进度条高度
    public int barHeight;
    // 阶段点默认最大的宽度
    public int pointOuterWidth;
    // 阶段点默认的宽度
    public int pointInnerWidth;
    // 阶段点默认最大的颜色
    public int pointOuterColor;
    // 阶段点默认的颜色
    public int pointInnerColor;

    /**
     * 起始点
     */
    public int startX;
    /**
     * 结束点
     * 结束点 - 起始点 = 进度条长度
     */
    public int endX;


    /**
     * 进度条Y轴位置
     */
    public int barY;

    /**
     * 进度条渐变色数组
     * 数组长度为2
     * 第一个为进度条开始颜色，第二个为进度条结尾颜色
     */
    public int[] barGradientColors = new int[2];
    /**
     * 阶节点列表
     */
    public final List<StagePoint> stagePoints = new ArrayList<>();
    /**
     * 当前进度
     */
    public int stageProgress;
    /**
     * 档点列表
     */
    public List<Integer> stageValues = new ArrayList<>();


    public int barBottomMargin;
    public int barTopMargin;

    /**
     * 1 centers the bar in the padded height and 2 puts it against the bottom padding. 0 or any
     * other value places it under the tallest upper child.
     */
    public int barGravity;


    public WheelStageView(Context context) {
        this(context, null);
    }

    public WheelStageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public long getStageProgress() {
        return stageProgress;
    }

    public WheelStageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // ViewGroups skip onDraw by default; without this call the bar and the points would never
        // be painted.
        setWillNotDraw(false);

        DrawUtils.resetDensity(context);
        readAttributes(context, attrs);
        // Must follow readAttributes, because the bar's stroke width is taken from barHeight.
        initPaints();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelStageView);
        // When an attribute is missing the defaults are an 8 dp bar, white bar and gradient
        // colors, 14 dp gray outer points, 6 dp white inner points, no margins and top gravity.
        barHeight = (int) a.getDimension(R.styleable.WheelStageView_barHeight, DrawUtils.dip2px(8));
        barColor = a.getColor(R.styleable.WheelStageView_barColor, Color.WHITE);
        barGradientColors[0] = a.getColor(R.styleable.WheelStageView_barGradientStartColor, Color.WHITE);
        barGradientColors[1] = a.getColor(R.styleable.WheelStageView_barGradientEndColor, Color.WHITE);

        pointOuterWidth = (int) a.getDimension(R.styleable.WheelStageView_pointOutWidth, DrawUtils.dip2px(14));
        pointInnerWidth = (int) a.getDimension(R.styleable.WheelStageView_pointInnerWidth, DrawUtils.dip2px(6));
        pointOuterColor = a.getColor(R.styleable.WheelStageView_pointOutColor, Color.GRAY);
        pointInnerColor = a.getColor(R.styleable.WheelStageView_pointInnerColor, Color.WHITE);

        barTopMargin = (int) a.getDimension(R.styleable.WheelStageView_barTopMargin, 0);
        barBottomMargin = (int) a.getDimension(R.styleable.WheelStageView_barBottomMargin, 0);

        barGravity = a.getInt(R.styleable.WheelStageView_barGravity, 0);

        a.recycle();
    }

    public final void initPaints() {
        barPaint = new Paint();
        barPaint.setStrokeWidth(barHeight);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        // Round caps end drawLine in semicircles and make drawPoint draw a circle whose diameter
        // is the stroke width; this is how the stage dots are drawn.
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        drawBar(canvas);
        drawStagePoints(canvas);
    }

    @Override
    public void onLayout(boolean changed,  int left,  int top,  int right,  int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Once an adapter exists, these steps replace the positions FrameLayout gave the children.
        // Each bar end is inset by half the real bar height, so caps and outer dots stay inside
        // the padding: a width of 320 with no padding and a real height of 14 gives startX 7 and
        // endX 313. Stage points must be rebuilt before layoutChildren reads them.
        if (adapter == null) {
            return;
        }

        // 进度条摆放Y轴位置
        barY = computeBarY();

        // 进度条起点
        startX = getPaddingLeft() + getRealBarHeight() / 2;
        // 进度条终点
        endX = getMeasuredWidth() - getPaddingRight() - getRealBarHeight() / 2;

        // 重建stages
        rebuildStagePoints();
        // 调整子view
        layoutChildren();
    }

    // barGravity: 1 居中, 2 底部, 其他 顶部
    public final int computeBarY() {
        // Center gravity ignores the margins and child heights. Top gravity puts the bar's center
        // below the tallest upper child plus barTopMargin, which matches the height onMeasure adds
        // up.
        int startY = 0;
        switch (barGravity) {
            case 2:
                startY = getMeasuredHeight() - getPaddingBottom() - barBottomMargin - getRealBarHeight() / 2;
                break;
            case 1:
                startY = getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                break;
            default:
                startY = getPaddingTop() + getTopViewMaxHeight() + barTopMargin + getRealBarHeight() / 2;
        }
        return startY;
    }


    private int getRealBarHeight() {
        // The bar and the outer dots share one center line, so whichever is thicker decides how
        // much room the bar takes.
        return Math.max(barHeight, pointOuterWidth);
    }

    public final void rebuildStagePoints() {
        stagePoints.clear();

        final int count = adapter.getViewType();

        List<Integer> stageValues = this.stageValues;

        // 子view分布的间隔
        int distance = (endX - startX) / count;

        for (int i = 0; i < count; i++) {
            StagePoint item = new StagePoint();
            // Each point sits in the middle of its equal share of the bar. With startX 10, endX
            // 310 and 3 stages the distance is 100 and the centers are 60, 160 and 260.
            item.centerX = startX + i * distance + distance / 2;
            item.centerY = barY;
            item.stageValue = stageValues.get(i);
            stagePoints.add(item);
        }

    }


    public static class StagePoint {
        public int centerX;
        public int centerY;
        public int stageValue;
    }


    /**
     * 调整子view
     */
    public final void layoutChildren() {

        // Children 0 to count-1 form the upper row and count to 2*count-1 the lower row, and child
        // i is matched to stage point i modulo count. The order of the addView calls in setAdapter
        // must therefore be kept.
        final int childViewSize = adapter.getViewType();

        // 进度条上的view
        for (int i = 0; i < childViewSize; ++i) {
            StagePoint stagePoint = stagePoints.get(i);
            View childView = getChildAt(i);

            int centerX = stagePoint.centerX;
            int centerY = stagePoint.centerY;

            int left = centerX - childView.getMeasuredWidth() / 2;
            // Centered horizontally on its point, the upper child ends above the bar's upper edge
            // (half the real height up from barY), minus barTopMargin and its own bottom margin.
            int top = centerY - childView.getMeasuredHeight() - getRealBarHeight() / 2 - barTopMargin - ((MarginLayoutParams) childView.getLayoutParams()).bottomMargin;

            childView.layout(left, top, left + childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
        }

        // 进度条下的view
        for (int i = childViewSize; i < 2 * childViewSize; ++i) {
            StagePoint stagePoint = stagePoints.get(i - childViewSize);
            View childView = getChildAt(i);

            int centerX = stagePoint.centerX;
            int centerY = stagePoint.centerY;

            int left = centerX - childView.getMeasuredWidth() / 2;
            // The lower child starts below the bar's lower edge, plus barBottomMargin and its own
            // top margin.
            int top = centerY + getRealBarHeight() / 2 + barBottomMargin + ((MarginLayoutParams) childView.getLayoutParams()).topMargin;

            childView.layout(left, top, left + childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
        }


    }



    @Override
    public void onMeasure(int widthMeasureSpec,  int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (adapter == null) {
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = DrawUtils.dip2px(280);
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // The height stacks the padding, the tallest upper child, both bar margins, the real
            // bar height and the tallest lower child. With no padding, rows of 40 and 20, margins
            // of 4 and 4 and a 14 px bar this gives 82.
            heightSize = getPaddingTop()
                    + getTopViewMaxHeight()
                    + barTopMargin
                    + getRealBarHeight()
                    + barBottomMargin
                    + getBottomViewMaxHeight()
                    + getPaddingBottom();
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    private int getTopViewMaxHeight() {
        int childViewSize = adapter.getViewType();
        int maxHeight = 0;
        for (int i = 0; i < childViewSize; ++i) {
            View childView = getChildAt(i);
            maxHeight = Math.max(maxHeight, childView.getMeasuredHeight() + ((MarginLayoutParams) childView.getLayoutParams()).topMargin + ((MarginLayoutParams) childView.getLayoutParams()).bottomMargin);
        }
        return maxHeight;
    }

    private int getBottomViewMaxHeight() {
        int childViewSize = adapter.getViewType();
        int maxHeight = 0;

        for (int i = childViewSize; i < 2 * childViewSize; ++i) {
            View childView = getChildAt(i);
            maxHeight = Math.max(maxHeight, childView.getMeasuredHeight() + ((MarginLayoutParams) childView.getLayoutParams()).topMargin + ((MarginLayoutParams) childView.getLayoutParams()).bottomMargin);
        }
        return maxHeight;
    }

    public void setAdapter( ItemAdapter adapter,  boolean isReset) {
        if (adapter == null || adapter.getViewType() <= 0) {
            Logger.error("WheelStageView", "setAdapter: 数据不合法");
            return;
        }

        // Clears the old children, points and values before the new ones are added. If isReset is
        // false, the progress carries over to the new adapter.
        resetStages(isReset);

        this.adapter = adapter;
        this.stageValues.addAll(this.adapter.getSpanSizes());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int childViewSize = this.adapter.getViewType();

        for (int i = 0; i < childViewSize; ++i) {
            View item = this.adapter.createItemView(inflater, this, i);
            addView(item);
        }

        for (int i = 0; i < childViewSize; ++i) {
            View item = this.adapter.createView(inflater, this, i);
            addView(item);
        }

        // Binds the reached upper children for the current progress; the binding is posted, so it
        // happens after this call returns.
        updateStages(stageProgress);

        invalidate();
    }

    public final void resetStages(boolean isReset) {
        if (adapter != null) {
            if (isReset) {
                stageProgress = 0;
            }
            // 清空所有子view
            removeAllViews();
            // 清空stagePoint
            stagePoints.clear();
            // 清空进度
            stageValues.clear();
        }
    }


    /**
     * 重新绘制进度条
     */
    public void setStageProgress(@IntRange(from = 0L) int stageProgress) {
        this.stageProgress = stageProgress;

        updateStages(this.stageProgress);

        invalidate();
    }

    public final void updateStages( int stageProgress) {
        // 对已达到的阶点依次绑定对应的子view
        post(new Runnable() {
            @Override
            public void run() {
                final int size = stagePoints.size();
                for (int i = 0; i < size; i++) {
                    StagePoint point = stagePoints.get(i);
                    // Points are walked in order and the loop stops at the first unreached one, so
                    // stage values are expected in ascending order. Only upper-row children are
                    // bound.
                    if (stageProgress >= point.stageValue) {
                        adapter.bindView(getChildAt(i), i);
                    } else {
                        break;
                    }
                }
            }
        });
    }

    /**
     * 绘制进度条
     */
    public final void drawBar(Canvas canvas) {
        // 底部进度条
        barPaint.setColor(barColor);
        // The paint still holds the shader from the previous draw's gradient pass, so the shader
        // must be cleared for the plain background bar.
        barPaint.setShader(null);
        canvas.drawLine(startX, barY, endX, barY, barPaint);

        pointPaint.setColor(pointInnerColor);
        pointPaint.setStrokeWidth(pointInnerWidth);
        for (StagePoint item : stagePoints) {
            canvas.drawPoint(item.centerX, item.centerY, pointPaint);
        }

        // 渐变色进度条
        if (stageProgress > 0) {
            float length = getProgress();
            LinearGradient shader = new LinearGradient(0, 0, length, barHeight, barGradientColors, null, Shader.TileMode.CLAMP);
            barPaint.setShader(shader);
            canvas.drawLine(startX, barY, startX + length, barY, barPaint);
        }

        // With the default widths (14 vs 6 dp) these outer dots cover the inner ones, so every
        // point shows only the outer color. drawStagePoints then adds the inner dot back on the
        // reached points.
        pointPaint.setColor(pointOuterColor);
        pointPaint.setStrokeWidth(pointOuterWidth);
        for (StagePoint item : stagePoints) {
            canvas.drawPoint(item.centerX, item.centerY, pointPaint);
        }
    }

    private float getProgress() {
        final int length = endX - startX;

        final int sectionDistance = length / stageValues.size();

        float lastPosition = 0;
        final int maxStageValue = adapter.getLayoutType();
        // getLayoutType() is taken as the top threshold; at or above it the whole bar is filled.
        if (stageProgress >= maxStageValue) {
            //    超阶点
            //    如果进度超过最大值,返回总长度
            lastPosition = length;
        } else {
            //  正常阶点
            //    如果在中间随机,进度为: 阶点个数 * 进度长度 + 下一个阶点按照占比从上一个阶点到下一个阶点长度 - 一个阶点进度的一半
            int index = findStageIndex(stageProgress);
            int prevStageValue = findPreviousStage(stageProgress);
            int nextStageValue = findNextStage(stageProgress);

            float proportion = 1.0f * (stageProgress - prevStageValue) / (nextStageValue - prevStageValue);
            // Point i sits at i*section + section/2 from startX, and this interpolates between
            // neighboring points. With values 10, 20, 30 and a 300 px bar, progress 15 gives index
            // 1, previous 10, next 20, proportion 0.5, and 100+50-50 = 100, halfway between the
            // centers at 50 and 150. Progress 10 gives 50, exactly on the first point.
            lastPosition = index * sectionDistance + proportion * sectionDistance - sectionDistance / 2f;
            // Progress under half the first threshold gives a negative position, which is clamped
            // to the bar start: 3 with a first value of 10 gives -20, so the result is 0.
            lastPosition = Math.max(lastPosition, 0);
        }
        return lastPosition;
    }


    public int findStageIndex(int dogCoinsNumber) {
        int index = 0;
        for (int i = 0; i < stageValues.size(); i++) {
            // Counts the thresholds strictly below the value, assuming ascending order; a value
            // equal to a threshold does not count it.
            if (dogCoinsNumber > stageValues.get(i)) {
                index = i + 1;
            }
        }
        return index;
    }

    public int findPreviousStage(int dogCoinsNumber) {
        int prevStage = 0;
        for (int i = 0; i < stageValues.size(); i++) {
            // Returns 0 when no threshold is below the value, so the first section interpolates
            // from 0.
            if (stageValues.get(i) < dogCoinsNumber) {
                prevStage = stageValues.get(i);
            }
        }
        return prevStage;
    }

    public int findNextStage(int dogCoinsNumber) {
        int nextStage;
        for (int i = 0; i < stageValues.size(); i++) {
            // Returns the first threshold at or above the value; if the value exceeds all of them,
            // the last one is returned.
            if (dogCoinsNumber <= stageValues.get(i)) {
                nextStage = stageValues.get(i);
                return nextStage;
            }
        }
        return (int) CollectionUtils.last(stageValues);
    }

    public final void drawStagePoints( Canvas canvas) {
        final int stagePointsSize = stagePoints.size();

        for (int i = 0; i < stagePointsSize; i++) {
            StagePoint stagePoint = stagePoints.get(i);

            // Draws the outer dot and then the inner dot on top, undoing the outer-only look that
            // drawBar left on reached points.
            if (stageProgress >= stagePoint.stageValue) {
                pointPaint.setColor(pointOuterColor);
                pointPaint.setStrokeWidth(pointOuterWidth);
                canvas.drawPoint(stagePoint.centerX, stagePoint.centerY, pointPaint);
                pointPaint.setColor(pointInnerColor);
                pointPaint.setStrokeWidth(pointInnerWidth);
                canvas.drawPoint(stagePoint.centerX, stagePoint.centerY, pointPaint);
            } else {
                break;
            }
        }
    }

}
