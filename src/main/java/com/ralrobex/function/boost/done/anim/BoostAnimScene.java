package com.ralrobex.function.boost.done.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garvira.application.SecureApplication;
import com.ralrobex.anim.AnimScene;

/**
 * Bubbles rising over the done page, with the freed size in the middle; 2 s after it starts it
 * posts BoostAnimDoneEvent on the global bus.
 */
public class BoostAnimScene extends AnimScene.Scene {
    static final long DURATION_MS = 2000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String freedSize = "";

    public BoostAnimScene(Context context) {
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(28 * context.getResources().getDisplayMetrics().density);
    }

    public void setFreedSize(String freedSize) {
        this.freedSize = freedSize;
    }

    @Override
    public void onStart() {
        SecureApplication.postDelayed(new Runnable() {
            @Override
            public void run() {
                SecureApplication.getGlobalEventBus().post(new BoostAnimDoneEvent());
            }
        }, DURATION_MS);
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long elapsed) {
        if (width == 0 || height == 0) {
            return;
        }
        for (int i = 0; i < 10; i++) {
            float y = height - ((elapsed / 3 + i * 131L) % height);
            canvas.drawCircle(width * (i + 0.5f) / 10f, y, 5 + i % 4 * 2, paint);
        }
        canvas.drawText(freedSize, width / 2f, height / 2f, paint);
    }
}
