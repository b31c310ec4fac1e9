/*
 * Reports ad clicks and impressions for one scene. Each callback first runs the parent listener's
 * handling, then gets the app context from DalneTroCore. It passes the control config's statistics
 * id, the stored scene and the requester's ad id to AdEventReporter.
 */
package app.ad.pool;

import android.content.Context;

import dalnetro.sdk.DalneTroCore;
import app.helper.config.ConfigManager;
import app.tracking.ad.AdEventReporter;

import app.ad.request.AdRequester;

public class AdEventLogger extends AdRequester.AdRequesterListener {
  /**
   * Scene value attached to every click and show report sent by this listener.
   */
  private final int scene;

  public AdEventLogger(int scene) {
    this.scene = scene;
  }

  @Override
  public void onClicked(AdRequester requester) {
    super.onClicked(requester);
    final Context context = DalneTroCore.getInstance().getContext();
    AdEventReporter.reportClick(
        context,
        ConfigManager.getInstance(context).getCtrlConfig().getStatisticsId(),
        scene,
        requester.getAdId()
    );
  }

  @Override
  public void onShown(AdRequester requester) {
    super.onShown(requester);
    final Context context = DalneTroCore.getInstance().getContext();
    AdEventReporter.reportShow(
        context,
        ConfigManager.getInstance(context).getCtrlConfig().getStatisticsId(),
        scene,
        requester.getAdId()
    );
  }
}
