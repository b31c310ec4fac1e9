/*
 * Wraps the platform PathInterpolator, so callers give the two control points of a cubic Bezier
 * and get the eased value for an input between 0 and 1.
 */
package d.g.e;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * A cubic Bezier easing from (0,0) to (1,1) through two control points.
 */
public class BezierInterpolator implements Interpolator {
    private final Interpolator curve;

    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        curve = new PathInterpolator(x1, y1, x2, y2);
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
