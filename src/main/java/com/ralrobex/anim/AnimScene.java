/*
 * A Runnable posted on the view's own queue invalidates the view and reposts itself every frameMs
 * while running. Each redraw hands the scene the milliseconds since the last start.
 */
package com.ralrobex.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws a Scene frame by frame at a set rate while started.
 */
public class AnimScene extends View {
    private Scene scene;
    /**
     * Integer division: 30 fps gives 33 ms frames.
     */
    private long frameMs = 1000 / 30;
    private long startTime;
    private boolean running;

    /**
     * What an AnimScene draws; elapsed is the time since the start in ms.
     */
    public abstract static class Scene {
        public abstract void draw(Canvas canvas, int width, int height, long elapsed);

        /**
         * Called each time the view starts the scene.
         */
        public void onStart() {
        }
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                invalidate();
                postDelayed(this, frameMs);
            }
        }
    };

    public AnimScene(Context context) {
        super(context);
    }

    public AnimScene(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the scene and starts drawing it.
     */
    public void setAnimScene(Scene scene) {
        this.scene = scene;
        startAnim();
    }

    public void setFPS(int fps) {
        // The rate is at least 1 fps, so 0 or less gives 1000 ms frames and 60 gives 16 ms. The
        // change applies from the next repost.
        frameMs = 1000L / Math.max(1, fps);
    }

    public void startAnim() {
        // Reset at every start, so elapsed counts from 0 each time, and onStart runs for the
        // current scene.
        startTime = System.currentTimeMillis();
        running = true;
        if (scene != null) {
            scene.onStart();
        }
        // Removing the runnable first stops a second start from running two loops, which would
        // double the frame rate.
        removeCallbacks(frame);
        post(frame);
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(frame);
    }

    public void stop() {
        stopAnim();
    }

    public void destroy() {
        stopAnim();
        // With the scene gone, any later redraw draws nothing.
        scene = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scene != null) {
            scene.draw(canvas, getWidth(), getHeight(), System.currentTimeMillis() - startTime);
        }
    }
}
