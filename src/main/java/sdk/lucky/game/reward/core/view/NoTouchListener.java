/*
 * Returning true marks every event as consumed, so the view's own touch handling and click
 * listeners never run.
 */
package sdk.lucky.game.reward.core.view;

import android.view.MotionEvent;
import android.view.View;

/** Takes every touch, so the view under it gets none. */
public class NoTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
