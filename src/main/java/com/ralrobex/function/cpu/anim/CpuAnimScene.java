/*
 * Draws twelve dots that rise from the bottom and wrap back, driven only by the elapsed time.
 */
package com.ralrobex.function.cpu.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrobex.anim.AnimScene;

/**
 * The cooling scene: cold dots rising over the page, one column per second of the run.
 */
public class CpuAnimScene extends AnimScene.Scene {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int sceneType;

    public CpuAnimScene(Context context, int sceneType) {
        this.sceneType = sceneType;
        paint.setColor(0xFF8FD3FF);
    }

    public int getSceneType() {
        return sceneType;
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long elapsed) {
        // A zero height would divide by zero in the modulo below.
        if (width == 0 || height == 0) {
            return;
        }
        for (int i = 0; i < 12; i++) {
            float x = width * (i + 0.5f) / 12f;
            // Dots climb 1 px every 4 ms, each offset by 97 px. At elapsed 400 and height 800, dot
            // 1 sits at 800 - 197 = 603.
            float y = height - ((elapsed / 4 + i * 97L) % height);
            // Radii cycle through 6, 9 and 12.
            canvas.drawCircle(x, y, 6 + i % 3 * 3, paint);
        }
    }
}
