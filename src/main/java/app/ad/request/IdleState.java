/*
 * Starting state: prepare moves to LoadingState only while the network is connected, returning
 * true; otherwise it stays idle and returns false.
 */
package app.ad.request;

import app.ad.util.AdLog;
import app.util.NetworkUtil;

public class IdleState extends AdState {
  @Override public String getStateName() {
    return "IDLE";
  }

  @Override public boolean prepare() {
    super.prepare();
    //无网络时不加载新广告
    boolean networkAvailable = NetworkUtil.isConnected(adRequester.context);
    if (networkAvailable) {
      enter(LoadingState.class);
      return true;
    } else {
      AdLog.info(logTag, "prepare: 当前网络状态不良，放弃加载");
      return false;
    }
  }
}
