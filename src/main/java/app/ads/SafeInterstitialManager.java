/*
 * Second interstitial holder that can share InterstitialManager's controller. Building it first
 * creates InterstitialManager if needed. If that controller is loaded and reports canSkipOnceShow,
 * the same controller is reused; otherwise a separate auto-refreshing controller is built with its
 * own resume callback.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.garvira.application.SecureApplication;

import ad.interstitial.platform.InterstitialAdController;
import ad.interstitial.platform.InterstitialAdHelper;

import dalnetro.sdk.util.ActivityLifeHandle;

public class SafeInterstitialManager{

    public static final String TAG = "";

    public static SafeInterstitialManager instance;

    /**
     * As with InterstitialManager, the arguments matter only on the first call.
     */
    public static SafeInterstitialManager getInstance(Context context,int FullPosition) {

        if (instance == null) {
            synchronized (SafeInterstitialManager.class) {

                if (instance == null) {
                    instance = new SafeInterstitialManager(context,FullPosition);

                }
            }
        }

        return instance;
    }

    public final InterstitialAdController adHelper;

    public SafeInterstitialManager(Context context, int FullPosition) {

        // 复用 InterstitialManager 中已就绪的广告
        if (InterstitialManager.getInstance(context,FullPosition).getAdHelper().isLoaded2()&&InterstitialManager.getInstance(context,FullPosition).getAdHelper().canSkipOnceShow()){
            adHelper = InterstitialManager.getInstance(context,FullPosition).getAdHelper();
        }else {
            // The fallback is built the same way as InterstitialManager's own controller, with
            // step 3 and a resume check that only this branch registers.
            adHelper = new InterstitialAdHelper(TAG, context, AdEnvironment.ENV, FullPosition, true);
            adHelper.withStep(3);
            SecureApplication.getInstance().registerActivityLifecycleCallbacks(new ActivityLifeHandle(){

                @Override
                public void onActivityResumed(Activity activity) {

                    super.onActivityResumed(activity);
                    if (getAdHelper().checkWasted(false)) {
                        getAdHelper().prepare();
                    }
                }
            });
        }

    }

    public InterstitialAdController getAdHelper() {
        return adHelper;
    }

}
