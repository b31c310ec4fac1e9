/*
 * Cycles two inflated text items in a ViewFlipper every 4000 ms while the view is attached to a
 * window. flipRunnable calls showNext and reposts itself for as long as running is true, and
 * startAutoFlip and stopAutoFlip set that flag and add or remove the pending post. setItemFactory
 * fills both items and refills the incoming one each time the in-animation starts, so the text
 * keeps changing with only two child views.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cs.bd.dalnetro.core.R;

public class AutoViewFlipper extends ViewFlipper {

    public interface ItemFactory {
        String getText();
    }

    public boolean running = false;

    /**
     * Picks which child to refill and starts at 1 because the first flip brings in child 1: flip
     * one refills child 1 and makes this 2, and flip two refills child 0.
     */
    public int flipCount = 1;

    public final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                AutoViewFlipper.this.showNext();
                postDelayed(flipRunnable, 4000);
            }
        }
    };

    public void setItemFactory(ItemFactory itemFactory) {
        // Needs the two children added by the constructor and an in-animation already set on the
        // flipper, since the listener is attached to getInAnimation().
        for (int i = 0; i < 2; i++) {
            ((TextView) getChildAt(i)).setText(itemFactory.getText());
        }
        getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Refill the child that is about to be shown next
                ((TextView) getChildAt((flipCount++) % 2)).setText(itemFactory.getText());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public AutoViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 2; i++) {
            TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_winner_inform_text, this, false);
            addView(itemView);
        }
    }

    public AutoViewFlipper(Context context) {
        this(context, null);
    }

    public void startAutoFlip() {
        // The guard keeps a second call from posting another runnable and doubling the flip rate.
        if (!running) {
            running = true;
            postDelayed(flipRunnable, 4000);
        }
    }

    public void stopAutoFlip() {
        running = false;
        removeCallbacks(flipRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoFlip();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoFlip();
    }
}
