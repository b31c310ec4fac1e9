package app.ad.splash;

import app.ad.core.AdType;
import app.ad.option.AdOption;

/**
 * Common base for splash options. It adds nothing beyond the name and supported types passed to
 * AdOption.
 */
public abstract class SplashAdOpt extends AdOption {

  public SplashAdOpt(String name, AdType... supportTypes) {
    super(name, supportTypes);
  }

}
