/*
 * Draws a filled circle sized to the bounds, with the code text centred on it. Scale sets the text
 * size relative to the radius, and the offsets shift the text in units of the radius. Colours,
 * code and transforms live in two Paints and in fields that draw reads on every pass.
 */
package sdk.lucky.dog.core.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A coin drawn for a currency that has no bundled icon: a disc with the currency symbol. The
 * texts are colours: the disc's, then the symbol's.
 */
public class CurrentView extends Drawable {

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private String code = "";

    public CurrentView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        discPaint.setColor(0xFFFFC107);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setScale(float scale) {
        // A zero or negative scale falls back to 1, so the text always has a size.
        this.scale = scale > 0 ? scale : 1f;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Either colour may be missing or null, and then it keeps its current value; a string that
     * Color.parseColor rejects throws IllegalArgumentException.
     */
    public void setTexts(String... colors) {
        if (colors != null && colors.length > 0 && colors[0] != null) {
            discPaint.setColor(Color.parseColor(colors[0]));
        }
        if (colors != null && colors.length > 1 && colors[1] != null) {
            textPaint.setColor(Color.parseColor(colors[1]));
        }
    }

    public void setCode(String code) {
        this.code = code == null ? "" : code;
    }

    @Override
    public int getIntrinsicWidth() {
        // 24 dp in pixels, for example 48 at density 2; the height is the same.
        return (int) (24 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (24 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Half the shorter side keeps the disc inside the bounds; for example, 48 by 40 gives a
        // radius of 20.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        canvas.drawCircle(cx, cy, radius, discPaint);
        textPaint.setTextSize(radius * scale);
        // Ascent is negative, so this centres the glyphs on cy: an ascent of -15 and a descent of
        // 5 put the baseline at cy + 5.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        // Offsets are fractions of the radius: offsetX 0.1 at radius 20 moves the text 2 px to the
        // right.
        canvas.drawText(code, cx + offsetX * radius, baseline + offsetY * radius, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        discPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        discPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
