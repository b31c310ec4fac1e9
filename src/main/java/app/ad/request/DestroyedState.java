/*
 * Terminal state: entering it notifies listeners of the destruction and then clears them, and
 * every later prepare reports failure code -1.
 */
package app.ad.request;

import androidx.annotation.Nullable;

public class DestroyedState extends AdState {
  @Override public void onStart(@Nullable Object arg) {
    super.onStart(arg);
    // Listeners must hear onDestroyed before the callbacks are cleared, or they would never be
    // told.
    adRequester.notifyDestroyed();
    adRequester.clearCallbacks();
  }

  @Override public boolean prepare() {
    adRequester.dispatchLoadFail(-1);
    return super.prepare();
  }

  @Override public String getStateName() {
    return "DESTROYED";
  }
}
