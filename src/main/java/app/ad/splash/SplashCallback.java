package app.ad.splash;

/**
 * Optional listener for splash countdown and close. GdtSplashListener calls it only when it is
 * set.
 */
public interface SplashCallback {

  /**
   * 广告倒计时
   *
   * @param millisUntilFinished 剩余毫秒数
   */
  void onCountdownTick(long millisUntilFinished);

  /** 闭屏 */
  void onSplashClosed();
}
