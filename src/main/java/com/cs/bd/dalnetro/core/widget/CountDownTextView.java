/*
 * Shows a counting-down time and calls a completion callback when the time reaches zero. A
 * CountingStrategy holds the end time; BootElapsedStrategy measures it with
 * SystemClock.elapsedRealtime and is created on first use. tick reads the remaining time, shows it
 * through formatter or formatTime, and reposts the view itself as a Runnable every intervalMillis.
 * startCountDown stops any earlier count before starting. Attaching to a window resumes ticking,
 * while detaching only cancels the pending post, so the count keeps running off-screen.
 */
package com.cs.bd.dalnetro.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.ad.util.func.AdSlotConfigurer;
import app.util.callback.ClickListener;
import framework.kit.util.function.Predicate;

public class CountDownTextView extends FontTextView implements Runnable {

    public Predicate<Long, String> formatter;

    public long intervalMillis = 500;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("DefaultLocale")
    public final String formatTime(long time) {
        // Splits milliseconds into hours, minutes and seconds and drops the remainder, so
        // 3,725,999 ms gives 01:02:05; hours are not wrapped at 24.
        int hour = (int) (time / (60 * 60 * 1000));
        int minute = (int) (time % (60 * 60 * 1000) / (60 * 1000));
        int second = (int) (time % (60 * 1000) / (1000));
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public ClickListener<CountDownTextView> completeCallback;

    public abstract class CountingStrategy {

        /**
         * Null means no count is running, in which case getRemaining returns null and tick does
         * nothing.
         */
        public Long endTime;

        @Nullable
        public abstract Long getRemaining();

        public abstract void start(long leftMillis);

        public void reset() {
            endTime = null;
        }
    }

    public class BootElapsedStrategy extends CountingStrategy {
        @Override
        public Long getRemaining() {
            // Can go negative once the end time has passed, and tick treats zero or less as
            // finished.
            return endTime == null ? null : endTime - SystemClock.elapsedRealtime();
        }

        @Override
        public void start(long leftMillis) {
            endTime = SystemClock.elapsedRealtime() + leftMillis;
        }
    }

    public CountingStrategy strategy;

    public boolean hasTimeLeft() {
        Long counting = getStrategy().getRemaining();
        return counting != null && counting > 0;
    }

    public void startCountDown(long leftMillis) {
        stopCountDown();
        getStrategy().start(leftMillis);
        tick();
    }

    // Shows the remaining time and reschedules itself until the countdown ends
    public final void tick() {
        Long remaining = getStrategy().getRemaining();
        // stopCountDown resets the strategy, so remaining is null afterwards: the callback fires
        // once and ticking stops.
        if (remaining != null) {
            if (remaining > 0) {
                setText(formatter != null ? formatter.apply(remaining) : formatTime(remaining));
                postDelayed(this, intervalMillis);
            } else {
                stopCountDown();
                AdSlotConfigurer.dispatch(completeCallback, CountDownTextView.this);
            }
        }
    }

    public void stopCountDown() {
        removeCallbacks(this);
        setText("");
        getStrategy().reset();
    }

    public void refresh() {
        tick();
    }

    @Nullable
    public Long getCounting() {
        return getStrategy().getRemaining();
    }

    public CountingStrategy getStrategy() {
        if (strategy == null) {
            strategy = new BootElapsedStrategy();
        }
        return strategy;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        tick();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTick();
    }

    public void cancelTick() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        tick();
    }

    public void setCompleteCallback(ClickListener<CountDownTextView> completeCallback) {
        this.completeCallback = completeCallback;
    }

    public void setUsingBootElapseTime() {
        // getStrategy creates a strategy lazily, so this throws after any call that reached it.
        if (strategy != null) {
            throw new IllegalStateException("setUsingBootElapseTime must be called before any other methods");
        }
        strategy = new BootElapsedStrategy();
    }
}
