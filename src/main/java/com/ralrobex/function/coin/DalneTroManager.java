/*
 * Wraps the rewards SDK for the host. init must run first: it stores the application context that
 * prefs, isAllowOpen and isServerOpen rely on, and it configures the SDK. The query and claim
 * methods return cold Observables that do their network work only on subscription, on the
 * subscriber's thread unless subscribeOn is used. The many request and parse methods are aliases
 * that funnel into claim, claimOrNoPoints and getReward, and the last known point total is cached
 * in preferences for synchronous reads.
 */
package com.ralrobex.function.coin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.util.Pair;

import com.cs.bd.dalnetro.core.http.api.ApiException;

import java.util.List;
import java.util.concurrent.Callable;

import app.helper.config.ConfigManager;
import app.helper.config.EarnConfig;
import app.net.action.DetailRequest;
import app.net.action.RaffleClaimAction;
import app.reward.data.ClaimResult;
import app.reward.data.LotteryConfig;
import app.reward.data.LotteryConfigList;
import app.reward.data.PlayRecord;
import app.reward.data.UserAccount;
import app.util.Logger;
import app.util.NetworkUtil;
import d.h.a.g.a.f.cash.CashModule;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.DalneTroSdk;
import dalnetro.sdk.SdkParams;
import dalnetro.sdk.helper.time.ServerTimeSync;
import io.reactivex.Observable;

/**
 * The host's way into the rewards SDK: it starts the SDK from the Application and answers the
 * coin screens from the SDK's data (the user's points, the claims of the host's reward lottery).
 */
public final class DalneTroManager {

    static final String TAG = "DalneTroManager";
    /** The host's reward lotteries are those of group 19, one per position (its sequence). */
    static final int HOST_REWARD_GROUP = 19;
    static final String PREFS = "dalnetro_manager";
    static final String KEY_COIN_COUNT = "coin_count";

    /**
     * volatile so the context set in init is visible to Observable work on other threads; it stays
     * null before init.
     */
    private static volatile Context appContext;

    private DalneTroManager() {
    }

    /** Starts the SDK; called by the Application's onCreate. */
    public static void init(Application application) {
        appContext = application;
        // The parameters come only from the package name, fixed values and the install time, so
        // repeated inits build identical params.
        SdkParams params = new SdkParams()
                .setApiKey(application.getPackageName())
                .setApiSecret(application.getPackageName() + ".rewards")
                .setChannel("200")
                .setCid("1")
                .setUserFrom(0)
                .setHelpInit(true)
                .setInstallTimestamp(installTimestamp(application));
        params.mApiKeyForUpload = application.getPackageName();
        params.mApiSecretForUpload = application.getPackageName() + ".upload";
        DalneTroSdk.getInstance(application).setup(params);
    }

    /** When the app was first installed on this device. */
    private static long installTimestamp(Application application) {
        try {
            // firstInstallTime is in epoch milliseconds and survives updates; the own-package
            // lookup falls back to the current time if it fails.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return System.currentTimeMillis();
        }
    }

    public static boolean isEnabled() {
        return DalneTroCore.getInstance().isInitialized();
    }

    public static boolean isInstalled() {
        return isEnabled();
    }

    public static boolean isAllowOpen() {
        // Also needs init to have set the context and a live network; otherwise it returns false.
        return isEnabled() && appContext != null && NetworkUtil.isNetworkAvailable(appContext);
    }

    /** The server answered its health check healthy at the last check. */
    public static boolean isServerOpen() {
        if (appContext == null) {
            return false;
        }
        // The sync task's last value is null until a check has finished, which reads as closed.
        app.reward.data.ApiResult health = ServerTimeSync.getInstance(appContext).getSyncTask().getValue();
        return health != null && health.isSuccess();
    }

    /** The AB plan gives the coin screens an ad opportunity. */
    public static boolean isCoinAdEnabled() {
        // isEnabled short-circuits, so ConfigManager is not asked before the SDK is initialized;
        // any positive opportunity count turns ads on.
        return isEnabled() && ConfigManager.getInstance(appContext).getAbConfig().getProperties().getAdOpportunity() > 0;
    }

    public static boolean isAdReady() {
        return isCoinAdEnabled();
    }

    public static boolean isContentAdOpen() {
        return isCoinAdEnabled();
    }

    /** The user's points: -1 when the server refuses, an error when it cannot be reached. */
    public static Observable<Integer> queryCoins(final Context context) {
        // Cold: the blocking credits call runs on each subscription. A successful read is also
        // cached for getCoinCount. An ApiException gives -1 without touching the cache, and any
        // other exception reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                try {
                    UserAccount account = DalneTroSdk.getInstance(context).getCreditsSync();
                    int points = account.getTotalPoint();
                    saveCoinCount(points);
                    return points;
                } catch (ApiException e) {
                    Logger.e(TAG, "queryCoins: ", e);
                    return -1;
                }
            }
        });
    }

    public static Observable<Object> requestReward(Context context, int position) {
        return claimOrNoPoints(position);
    }

    public static Observable<Object> requestReward(Context context, int position, int count) {
        // Unlike the other request methods, this one uses claim directly, so failures reach
        // onError instead of becoming an empty result.
        return claim(position);
    }

    public static Observable<Object> requestPoints(Context context, int position) {
        return claimOrNoPoints(position);
    }

    public static Observable<Object> requestCoin(Context context, int position) {
        return claimOrNoPoints(position);
    }

    public static Observable<Object> requestRewardPoint(Context context, int position) {
        return claimOrNoPoints(position);
    }

    /** Draws the host's reward lottery of the position and claims it; answers the ClaimResult. */
    static Observable<Object> claim(final int position) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The lottery list is fetched again on every subscription.
                LotteryConfigList configs = new DetailRequest().call();
                List<LotteryConfig> rewards = configs.getGroup19List();
                if (rewards.isEmpty()) {
                    throw new ApiException("No reward lottery for position " + position);
                }
                LotteryConfig chosen = rewards.get(0);
                // With no break, the last config whose sequence equals position wins, otherwise
                // the first. Sequences [1,2,2] with position 2 pick the third; position 5 picks
                // the first.
                for (LotteryConfig config : rewards) {
                    if (config.getSequence() == position) {
                        chosen = config;
                    }
                }
                Pair<PlayRecord, ClaimResult> result = new RaffleClaimAction(chosen.getId()).call();
                // Only the ClaimResult half of the pair is passed on; the PlayRecord is dropped.
                return result.second;
            }
        });
    }

    /** The result pages' claim: a refused or failed claim answers no points, and the page goes on. */
    static Observable<Object> claimOrNoPoints(int position) {
        // Any error, including the empty-list ApiException, is logged and replaced by a new
        // ClaimResult, so subscribers never see onError.
        return claim(position).onErrorReturn(e -> {
            Logger.e(TAG, "claim: ", e);
            return new ClaimResult();
        });
    }

    public static int getReward(Object result) {
        // Anything that is not a ClaimResult, null included, counts as 0 points; the four methods
        // below are aliases.
        return result instanceof ClaimResult ? ((ClaimResult) result).getPoint() : 0;
    }

    public static int getPoints(Object result) {
        return getReward(result);
    }

    public static int parsePoint(Object result) {
        return getReward(result);
    }

    public static int parseCoins(Object result) {
        return getReward(result);
    }

    public static int getCoin(Object result) {
        return getReward(result);
    }

    /** The points last loaded from the server (or saved by the coin screens); -1 before any. */
    public static int getCoinCount() {
        // Reads the cache that queryCoins writes; it returns -1 until a first save and needs init
        // to have run, because prefs uses the stored context.
        return prefs().getInt(KEY_COIN_COUNT, -1);
    }

    public static void saveCoinCount(int count) {
        prefs().edit().putInt(KEY_COIN_COUNT, count).apply();
    }

    /** The rewards SDK's cash-out page. */
    public static void openCashOut(Context context) {
        CashModule.startCashActivity(context, false);
    }

    public static void recordRewardVideoShow(Context context) {
        // Counts a reward-video event at the current wall-clock time in the SDK's earn config.
        ConfigManager.getInstance(context).getEarnConfig().recordEventCount(System.currentTimeMillis(), EarnConfig.EVENT_REWARD_VIDEO);
    }

    static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
