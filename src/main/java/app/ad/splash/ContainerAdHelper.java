package app.ad.splash;

import android.view.ViewGroup;

import app.ads.loaders.RetryingAdHelper;

public class ContainerAdHelper extends RetryingAdHelper {

  /**
   * True only for a non-null container that already holds at least one child.
   */
  public boolean canAttach(ViewGroup container) {
    return container != null && container.getChildCount() > 0;
  }

  public void attach(ViewGroup container) {
    checkAdObject();
    finishAfterAttached();
    doRetry();
  }

  protected ContainerAdHelper() {
    super(null, null, null, 0, null);
  }
}
