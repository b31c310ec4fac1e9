/*
 * Base class for the requester's states, giving default behaviour that subclasses override. attach
 * binds a state to its requester and builds its log tag from the requester tag plus the state
 * name. prepare and reset log and return false by default. A loaded ad or a failure that arrives
 * outside LoadingState is treated as unexpected: the ad is destroyed through the requester, or the
 * failure goes to onStateError.
 */
package app.ad.request;

import androidx.annotation.Nullable;

import app.ad.util.AdLog;
import app.core.util.StateHolder;

import flow.frame.lib.IAdHelper;

public abstract class AdState extends StateHolder.StateBase {

  public AdRequester adRequester;

  public String logTag;

  @Override public void onStart(@Nullable Object arg) {
    super.onStart(arg);
    AdLog.info(logTag, "onStart");
  }

  /**
   * 执行销毁操作，将此对象转入销毁状态
   */
  public void destroy() {
    AdLog.info(logTag, "destroy: ");
    // Skipping the transition when already destroyed keeps DestroyedState.onStart, with its notify
    // and clear, from running twice.
    if (!(this instanceof DestroyedState)) {
      enter(DestroyedState.class);
    }
  }

  /**
   * 尝试开始加载广告
   * @return 开始加载时返回true
   */
  public boolean prepare() {
    AdLog.info(logTag, "prepare: ");
    return false;
  }

  /**
   * 状态名称，用于日志标识
   */
  public abstract String getStateName();

  /**
   * 试图清除此时的状态变量，以便进行下一次加载
   */
  public boolean reset() {
    AdLog.info(logTag, "reset: ");
    return false;
  }

  /**
   * 绑定所属的 {@link AdRequester} 并生成日志标识
   */
  public void attach(AdRequester requester) {
    adRequester = requester;
    logTag = adRequester.tag + "_" + getStateName();
    AdLog.info(logTag, "AdState: 创建实例");
  }

  public void onAdInfoFinished(IAdHelper.IAdItem ad) {
    // An ad arriving in any other state has no slot to fill, so it is destroyed to avoid leaving
    // it orphaned.
    if (!(this instanceof LoadingState)) {
      AdLog.debug(logTag, "onAdInfoFinish: 警告，广告在异常状态时返回:", ad);
      adRequester.destroyUnexpectedAd(this, ad);
    } else {
      AdLog.info(logTag, "onAdInfoFinish: 加载到广告item:", ad);
    }
  }

  public void onAdFailed(int code) {
    if (!(this instanceof LoadingState)) {
      AdLog.info(logTag, "onAdFail: 警告，广告在异常状态时失败：", code);
      adRequester.onStateError(AdState.this, code);
    } else {
      AdLog.info(logTag, "onAdFail: 广告加载异常：", code);
    }
  }

  @Nullable
  public LoadedAd getTemplateOption() {
    return null;
  }
}
