package app.ad.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ad.option.AdOption;
import app.ad.request.LoadedAd;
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
    finishAfterAttached(container);
    doRetry();
  }

  public ContainerAdHelper(Context context, int adId, AdOption... options) {
    super("ContainerAdHelper", context, null, adId, options);
  }

  /**
   * An ad older than an hour is destroyed rather than shown.
   */
  void checkAdObject() {
    checkWasted(true);
  }

  /**
   * An ad that is a view goes into the container; a splash that the SDK has already shown in its
   * own container (GDT) is left where it is.
   */
  void finishAfterAttached(ViewGroup container) {
    LoadedAd ad = getHolder();
    if (ad != null && ad.adObject instanceof View && ((View) ad.adObject).getParent() == null) {
      container.addView((View) ad.adObject);
    }
  }

  /**
   * Starts the next load when no ad is left to show.
   */
  void doRetry() {
    if (!isLoaded2()) {
      prepare();
    }
  }
}
