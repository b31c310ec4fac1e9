/*
 * Parses a remote A/B-test JSON config for cleaning into typed fields and exposes them through a
 * lazily created singleton. The base manager's parse hook, parseConfig, hands the JSON to
 * buildConfig, which reads each key with a fallback default and turns some integer flags into
 * booleans. Each getter casts the inherited config field to CleanTriggerConfig, so that field must
 * already hold an object built by this parser before any getter is called.
 */
package com.ralrobex.function.clean.activity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.ralrobex.function.clean.status.CleanStatus;
import com.ralrobex.function.remote.abtest.AbTestConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AbManager extends com.ralrobex.function.clean.activity.AbTestManager {

    /**
     * Marked volatile so the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile AbManager instance;

    @Override
    public AbTestConfig parseConfig(JSONObject json) throws JSONException {
        return buildConfig(json);
    }

    public static AbManager getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops a
        // thread that waited on the lock from creating a second instance.
        if (instance == null) {
            synchronized (AbManager.class) {
                if (instance == null) {
                    instance = new AbManager();
                }
            }
        }
        return instance;
    }

    private AbManager() {
        super("config_clean_trigger_manager", 832, true, 1001);
    }

    public CleanTriggerConfig buildConfig(JSONObject json) throws JSONException {
        CleanTriggerConfig cleanConfig = new CleanTriggerConfig(json);
        // Missing keys fall back to a manual trigger normally, an automatic trigger on the first
        // clean, and a common-first ad order for both ad fields.
        cleanConfig.cleanTrigger = json.optInt("clean_trigger", CleanTrigger.MANUAL);
        cleanConfig.firstCleanTrigger = json.optInt("first_clean_trigger", CleanTrigger.AUTO);
        cleanConfig.firstAd = json.optInt("first_ad",  InterstitialAdOrder.COMMON_FIRST);
        cleanConfig.normalAd = json.optInt("normal_ad",  InterstitialAdOrder.COMMON_FIRST);
        // Only the value 1 gives true, so a missing key (default 0) or any other number turns the
        // switch off.
        cleanConfig.setSwitch = 1 == json.optInt("set_switch", 0);
        // Returns null, not an empty string, when the key is absent.
        cleanConfig.keyword = json.optString("keyword", null);
        cleanConfig.afUploadRatio = 1 == json.optInt("af_upload_ratio", 0);
        cleanConfig.access = 1 == json.optInt("access", 0);
        cleanConfig.guidePop = json.optInt("guide_pop", 0);
        cleanConfig.abValue = json.optInt("ab_value", 0);
        cleanConfig.huaweiGuide = 1 == json.optInt("huawei_guide", 0);
        // This flag defaults to 1, so a config without the key leaves the wallpaper guide enabled.
        cleanConfig.wallpaperSwitch = 1 == json.optInt("wallpaper_switch", 1);
        // The logic is inverted here: 0 or a missing key gives true, and any nonzero value, e.g. 1
        // or 2, gives false. The same applies to fin_news below.
        cleanConfig.wallpaperNew = json.optInt("wallpaper_new", 0) == 0;
        cleanConfig.videoTab = json.optInt("video_tab", 0);
        cleanConfig.finNews = json.optInt("fin_news", 0) == 0;
        return cleanConfig;
    }

    @CleanTrigger
    public int getCleanTrigger() {
        // The first clean uses its own trigger setting
        if (CleanStatus.isFirstClean()) {
            return ((CleanTriggerConfig) config).firstCleanTrigger;
        }
        return ((CleanTriggerConfig) config).cleanTrigger;
    }

    @InterstitialAdOrder
    public int getNormalAd() {
        return ((CleanTriggerConfig) config).normalAd;
    }

    public boolean isFunctionAdSettingEnabled() {
        return ((CleanTriggerConfig) config).setSwitch;
    }
    public boolean isAfUploadRatio() {
        return ((CleanTriggerConfig) config).afUploadRatio;
    }
    public boolean isAccessibilityEnhanceEnabled() {
        return ((CleanTriggerConfig) config).access;
    }
    public String getKeyword() {
        return ((CleanTriggerConfig) config).keyword;
    }

    public int getAbValue() {
        return ((CleanTriggerConfig) config).abValue;
    }

    public boolean isHuaweiGuide() {
        return ((CleanTriggerConfig) config).huaweiGuide;
    }

    public int getGuideType() {
        return ((CleanTriggerConfig) config).guidePop;
    }

    public boolean isWallpaperGuideEnabled() {
        return ((CleanTriggerConfig) config).wallpaperSwitch;
    }

    public boolean isWallpaperAnimEnabled() {
        return ((CleanTriggerConfig) config).wallpaperNew;
    }

    public int getVideoTab() {
        return ((CleanTriggerConfig) config).videoTab;
    }

    public boolean isFinNews() {
        return ((CleanTriggerConfig) config).finNews;
    }

    /**
     * Holds the parsed values next to the source JSON; buildConfig fills the package-private
     * fields after construction.
     */
    public static class CleanTriggerConfig extends AbTestConfig {

        int cleanTrigger;
        int firstCleanTrigger;
        int firstAd;
        int normalAd;
        boolean setSwitch;

        boolean afUploadRatio;
        boolean access;
        String keyword;
        int guidePop;
        int abValue;
        boolean huaweiGuide;
        boolean wallpaperSwitch;
        boolean wallpaperNew;
        int videoTab;
        boolean finNews;

        @Override
        public String toString() {
            // Reports the raw JSON text rather than the parsed fields, and returns null when built
            // from a null object.
            return json != null ? json.toString() : null;
        }

        private final JSONObject json;

        public CleanTriggerConfig(JSONObject json) {
            this.json = json;
        }
    }

    /**
     * Source retention means the annotation only marks which int constants a value should take and
     * is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CleanTrigger {
        int MANUAL = 0;
        int AUTO = 1;
        int COUNT_DOWN = 2;

        int FROM_AIO = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface InterstitialAdOrder {
        int COMMON_FIRST = 0;
        int VIDEO_FIRST = 1;
    }
}
