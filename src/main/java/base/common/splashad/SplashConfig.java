/*
 * One shared instance; getModuleId asks CommerceAd for the splash module on every call and keeps
 * nothing.
 */
package base.common.splashad;

import com.ralrobex.ad.commerce.CommerceAd;

/**
 * The splash slot's settings: its ad module.
 */
public class SplashConfig {

    private static final SplashConfig INSTANCE = new SplashConfig();

    public static SplashConfig getInstance() {
        return INSTANCE;
    }

    public int getModuleId() {
        return CommerceAd.getSplashModuleId();
    }
}
