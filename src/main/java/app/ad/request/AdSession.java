/*
 * Groups listeners for one requester and detaches them together. The session registers a cleanup
 * callback with a CleanupRegistry at construction; when it fires, reset2 clears the session's own
 * listeners and then removes the session from the requester. releaseFromRequester does only the
 * removal.
 */
package app.ad.request;

import app.lifecycle.CleanupCallback;
import app.lifecycle.CleanupRegistry;

/**
 * 会话的实现，简化监听管理
 * <br>不额外管理生命周期，所以需要外部注意生命周期并在指定位置移除监听
 * <br>依赖{@link CleanupRegistry}解决依赖对象的生命周期，会将自身注册到registry中，以便自动将自身从requester中移除
 * <br> 也可以手动调用{@link #releaseFromRequester()} 移除事件触发
 */
public class AdSession extends CompositeListener {
  public final AdRequester requester;

  public final CleanupCallback cleanupCallback = new CleanupCallback() {
    @Override public void onCleanup() {
      AdSession.this.reset2();
    }
  };

  public AdSession(CleanupRegistry registry, AdRequester requester) {
    this.requester = requester;
    registry.register(cleanupCallback);
  }

  public void releaseFromRequester() {
    requester.removeListener(this);
  }

  /**
   * Clears the session's listeners first, then drops the session from the requester, so no event
   * reaches the cleared group.
   */
  @Override public void reset2() {
    super.reset2();
    releaseFromRequester();
  }

  @Override public AdSession addListener(AdRequester.AdRequesterListener listener) {
    super.addListener(listener);
    return this;
  }
}
