// Stand-in for the maker's separate commerce utility SDK (outside code, not on a public registry).
package com.cs.bd.commerce.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * dp/px conversion from the display metrics. The values start from the system metrics and
 * resetDensity reads them again from a context, with the real screen width and the status bar
 * height.
 */
public class DrawUtils {

    public static float sDensity = 1.0f;
    public static int sStatusHeight;
    private static int sRealWidth;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        sDensity = metrics.density;
        sRealWidth = metrics.widthPixels;
    }

    public static void resetDensity(Context context) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        sDensity = metrics.density;
        sRealWidth = metrics.widthPixels;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics real = new DisplayMetrics();
            display.getRealMetrics(real);
            sRealWidth = real.widthPixels;
        }
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            sStatusHeight = res.getDimensionPixelSize(id);
        }
    }

    public static int dip2px(float dip) {
        return (int) (dip * sDensity + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / sDensity + 0.5f);
    }

    /**
     * Full screen width in pixels, system bars included.
     */
    public static int getRealWidth() {
        return sRealWidth;
    }
}
