/*
 * The caller sets the two texts and the listener, then onStart arms one 2 s timer whose end does
 * not wait on drawing. draw only paints the frame for the elapsed time it is handed, so the frames
 * and the end signal run independently of each other.
 */
package com.ralrobex.function.boost.done.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garvira.application.SecureApplication;
import com.ralrobex.anim.AnimScene;
import com.ralrobex.anim.AnimSceneListener;

/**
 * Bubbles rising over the done page, with the freed size and its label in the middle; 2 s after
 * it starts it tells its listener and posts BoostAnimDoneEvent on the global bus.
 */
public class BoostAnimScene extends AnimScene.Scene {
    static final long DURATION_MS = 2000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String freedSize = "";
    private String freedLabel = "";
    private AnimSceneListener listener;

    public BoostAnimScene(Context context) {
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(28 * context.getResources().getDisplayMetrics().density);
    }

    public void setFreedSize(String freedSize) {
        this.freedSize = freedSize;
    }

    public void setFreedLabel(String freedLabel) {
        this.freedLabel = freedLabel;
    }

    public void setListener(AnimSceneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // The listener is read when the timer fires, so one set after onStart is still told. The
        // bus post happens whether or not a listener is set.
        SecureApplication.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimFinished();
                }
                SecureApplication.getGlobalEventBus().post(new BoostAnimDoneEvent());
            }
        }, DURATION_MS);
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long elapsed) {
        // A zero height would make the long modulus below throw ArithmeticException, so empty
        // sizes draw nothing.
        if (width == 0 || height == 0) {
            return;
        }
        for (int i = 0; i < 10; i++) {
            // Each bubble climbs one pixel per 3 ms, offset by i*131 so they start apart, and
            // wraps within 1..height. For example, height 1000, elapsed 900 and i 2 give
            // 300+262=562, so y=438.
            float y = height - ((elapsed / 3 + i * 131L) % height);
            // Bubbles sit in the middles of ten equal columns (width 1000 and i 0 give x 50), with
            // radii of 5, 7, 9 and 11 repeating.
            canvas.drawCircle(width * (i + 0.5f) / 10f, y, 5 + i % 4 * 2, paint);
        }
        canvas.drawText(freedSize, width / 2f, height / 2f, paint);
        canvas.drawText(freedLabel, width / 2f, height / 2f + paint.getTextSize() * 1.5f, paint);
    }
}
