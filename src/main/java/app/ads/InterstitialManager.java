/*
 * Process-wide holder of one auto-refreshing interstitial controller. The instance is built on the
 * first getInstance call, and that call fixes the context and position id. The constructor also
 * registers an activity lifecycle callback that prepares a new ad whenever an activity resumes and
 * the current one is wasted.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.garvira.application.SecureApplication;

import ad.interstitial.platform.InterstitialAdController;
import ad.interstitial.platform.InterstitialAdHelper;

import dalnetro.sdk.util.ActivityLifeHandle;

public class InterstitialManager{

    public static final String TAG = "";

    public static InterstitialManager instance;

    /**
     * The context and position id take effect only on the first call; later calls return the
     * existing instance and ignore them.
     */
    public static InterstitialManager getInstance(Context context,int FullPosition) {

        if (instance == null) {
            synchronized (InterstitialManager.class) {

                if (instance == null) {
                    instance = new InterstitialManager(context,FullPosition);

                }
            }
        }

        return instance;
    }

    public final InterstitialAdController adHelper;

    public InterstitialManager(Context context,int FullPosition) {

        // Built as an InterstitialAdHelper with autoRefresh true, so it also restarts loading
        // after each close.
        adHelper = new InterstitialAdHelper(TAG, context, AdEnvironment.ENV, FullPosition, true);

        adHelper.withStep(3);

        // 回到前台时若广告已失效则重新预加载
        SecureApplication.getInstance().registerActivityLifecycleCallbacks(new ActivityLifeHandle(){

            @Override
            public void onActivityResumed(Activity activity) {

                super.onActivityResumed(activity);
                // checkWasted(false) is checked on every activity resume, and prepare() is called
                // only when it returns true.
                if (getAdHelper().checkWasted(false)) {
                    getAdHelper().prepare();
                }
            }
        });
    }

    public InterstitialAdController getAdHelper() {
        return adHelper;
    }

}
