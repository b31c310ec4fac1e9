/*
 * Mutable state of one animated ball, set and read through getters and setters; the current size
 * has no setter of its own and is reset to the maximum whenever the maximum is set.
 */
package d.g.q.q.i;

import kit.common.util.BaseModel;

/**
 * One animated ball: position, radius (set with its maximum), colour, alpha and duration or
 * progress.
 */
public class BallInfo extends BaseModel {
    private float x;
    private float y;
    private float baseY;
    private float size;
    private float maxSize;
    private int color;
    private float alpha;
    private float time;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getBaseY() {
        return baseY;
    }

    public void setBaseY(float baseY) {
        this.baseY = baseY;
    }

    public float getSize() {
        return size;
    }

    public float getMaxSize() {
        return maxSize;
    }

    /**
     * Setting the maximum also sets the current size, so setMaxSize(12) makes getSize() return 12
     * until the size changes by another path.
     */
    public void setMaxSize(float maxSize) {
        this.maxSize = maxSize;
        this.size = maxSize;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
