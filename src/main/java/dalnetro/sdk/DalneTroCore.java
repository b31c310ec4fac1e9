/*
 * Keeps the SDK's shared state in a lazily created singleton and runs its start-up. init stores
 * the Application and Context, resets DrawUtils density, initialises CommerceApiManager and then
 * calls setup. setup stores params, saves them to the control config, refreshes the slot and
 * server-time caches through prepare, fetches AB config, applies the ad test-server flag and
 * registers the Activity lifecycle listener once. After that, a non-null params is what lets the
 * data calls and page launchers run. Before it, getCredits, getGoods and redeem throw
 * IllegalStateException, and the open* methods call prepare instead of opening a page.
 */
package dalnetro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.activity.idiom.IdiomActivity;
import com.cs.bd.dalnetro.core.activity.luckywheel.LuckyWheelActivity;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;
import com.cs.bd.dalnetro.core.service.RedeemParamsParcel;

import frame.core.CommerceApiManager;
import detail.page.DetailPageProvider;
import app.helper.SlotHelper;
import app.helper.config.ConfigManager;
import dalnetro.sdk.helper.time.ServerTimeSync;
import app.net.action.GoodsAction;
import app.net.action.RedeemActionV2;
import app.net.action.UserInfoActionV2;
import app.reward.data.CashPoint;
import app.reward.data.ExchangeItem;
import app.reward.data.TaskConfig;
import app.reward.data.UserAccount;
import dalnetro.sdk.util.ActivityLifeHandle;
import app.util.Logger;

import flow.frame.lib.AdHelper;
import flow.frame.lib.StatisticHelper;

import java.util.List;

/**
 * DalneTro Sdk 内核
 */
public class DalneTroCore implements SdkApi {

    /**
     * Double-checked locking in getInstance depends on this field being volatile, so no thread can
     * see a partly constructed instance.
     */
    public static volatile DalneTroCore instance;

    /**
     * Only init sets these. init must run before setup, because setup and prepare pass context to
     * ConfigManager, SlotHelper and ServerTimeSync.
     */
    public Context context;
    public Application application;

    /**
     * A non-null value is the only test behind isInitialized and isSdkReady. setup sets it, and
     * nothing in this class clears it.
     */
    public volatile SdkParams params;          // 初始化参数
    public volatile ActivityLifeHandle lifeReceiver; // Activity 生命周期管理
    public volatile ActionInterceptor interceptor;   // 操作拦截器
    /**
     * Becomes true the first time ensureStatisticSdk runs its helper init. After that, a repeat
     * setup re-inits only when the statistics SDK reports itself available.
     */
    public volatile boolean statisticInited;        // 是否已经辅助初始化过统计SDK
    /**
     * No method in this class assigns ready, and the open* methods check isSdkReady rather than
     * this flag.
     */
    public volatile boolean ready;                  // 是否已就绪


    /**
     * Created on the first call with no Context. Fields stay null until init runs.
     */
    public static DalneTroCore getInstance() {
        if (instance == null) {
            synchronized (DalneTroCore.class) {
                if (instance == null) {
                    instance = new DalneTroCore();
                }
            }
        }
        return instance;
    }

    public synchronized void setup(@NonNull SdkParams params) {
        // 校验参数是否合法
        verifyParams(params);
        // Assigned before prepare runs further down, so prepare sees the SDK as initialised and
        // does its refreshes instead of only logging.
        this.params = params;
        // 初始化Log开关
        Logger.setEnabled(params.isLogEnable());
        final boolean infectiousSetup = !isInitialized();
        // 辅助初始化统计SDK
        ensureStatisticSdk(params);
        Logger.log("DalneTroCore", "setup: 初始化参数：", params);
        // 将参数保存到配置中
        ConfigManager.getInstance(context).getCtrlConfig().saveInitParams(params);
        ConfigManager.getInstance(context).getCtrlConfig().refresh();
        prepare();
        ConfigManager.getInstance(context).getAbConfig().fetchAb(!infectiousSetup);

        // 选择广告sdk测试服状态
        final boolean testServer = DalneTroCore.getInstance().getParams().isTestServer();
        // 设置广告Sdk是否使用测试服
        AdHelper.getInstance().setTestServer(testServer);
        Logger.log("DalneTroCore", "setup: 切换广告SDK测试服状态为：", testServer);

        // The null check keeps repeated setup calls from registering a second listener. This path
        // passes false, while DalneTroSdk.setup passes true for its own listener.
        if (lifeReceiver == null) {
            Logger.log("DalneTroCore", "setup: LuckySdkCore注册Activity监听");
            // 注册Activity生命周期监听
            lifeReceiver = ActivityLifeReceiver.registerLifecycle(application, false);
        }
    }

    /**
     * 辅助初始化统计Sdk
     *
     * @param params 初始化参数
     */
    public final void ensureStatisticSdk(SdkParams params) {
        // 判断统计SDK是否可用
        final boolean initialized = StatisticHelper.getInstance(context).isAvailable(context);
        // 当且仅当以下2个条件满足时，进行辅助初始化统计SDK
        // 1、可以辅助初始化
        // 2、统计SDK可用 或者 辅助初始化标志位为否
        if (params.isHelpInit() && (initialized || !statisticInited)) {
            // 标志位设置为已经辅助初始化统计SDK
            statisticInited = true;
            Logger.log("DalneTroCore", "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");
            Logger.log("DalneTroCore", "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");
            Logger.log("DalneTroCore", "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");
            // The whole SdkParams goes to the statistics helper, and the ad SDK init that follows
            // runs only inside this branch. With helpInit false, both are skipped. Worked case:
            // the first setup with helpInit true finds statisticInited false, so it initialises
            // and sets the flag. A second setup then re-runs only if isAvailable returns true.
            StatisticHelper.getInstance(context).autoInit(params);
            // 初始化广告SDK
            ensureAdSdk(params);
        }
    }

    /**
     * 辅助初始化广告Sdk
     *
     * @param params 初始化参数
     */
    public final void ensureAdSdk(SdkParams params) {
        // Up to three attempts: two in a row right away, then one posted to the main thread after
        // 1000 ms. A third failure is only logged, so no ad-SDK error ever reaches setup's caller.
        try {
            AdHelper.getInstance().autoInit(context, params);
        } catch (Throwable throwable) {
            Logger.log("DalneTroCore", "ensureAdSdk: 尝试自动初始化广告SDK发生异常，进行二次初始化", throwable);
            // 再次尝试
            try {
                AdHelper.getInstance().autoInit(context, params);
            } catch (Throwable throwable2) {
                Logger.log("DalneTroCore", "ensureAdSdk: 二次初始化广告SDK发生异常，进行延迟初始化", throwable);
                // 尝试延迟初始化，如果第三次仍然失败则忽略初始化
                CustomThreadExecutorProxy.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs later on the main thread, using the context and params captured
                            // at the time of the failed calls.
                            AdHelper.getInstance().autoInit(context, params);
                        } catch (Throwable throwable) {
                            // 延迟初始化仍失败，放弃
                            Logger.log("DalneTroCore", "ensureAdSdk: 延迟初始化广告SDK依然异常，终止广告sdk初始化尝试", throwable);
                        }
                    }
                }, 1000L);
            }
        }
    }

    /**
     * Only a null check on params. isSdkReady returns exactly this value.
     */
    public boolean isInitialized() {
        return params != null;
    }

    /**
     * 是否已完成初始化
     */
    public boolean isSdkReady() {
        return isInitialized();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 获取初始化时传入的上下文
     */
    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public SdkParams getParams() {
        return params;
    }

    public ActionInterceptor getInterceptor() {
        return interceptor;
    }

    public String getVersion() {
        return "2.3";
    }

    /**
     * DalneTroSdk.setup calls this with the Application as both arguments. The density reset and
     * CommerceApiManager init happen before setup, which then uses the stored context.
     */
    public void init(Application application, Context context, @NonNull SdkParams params) {
        this.application = application;
        this.context = context;
        DrawUtils.resetDensity(this.context);
        final CommerceApiManager manager = CommerceApiManager.getInstance();
        // 初始化
        manager.init(application);
        setup(params);
    }

    /**
     * 以同步的方式获取LuckyDog金币数量
     */
    public UserAccount getCredits() throws Exception {
        // Runs the user-info action on the calling thread. When a result comes back, settlePoint
        // is called on it before it is returned, and a null result is returned unchanged.
        // Exceptions from init or execute propagate to the caller.
        if (!isInitialized()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        UserInfoActionV2 userInfoAction = new UserInfoActionV2();
        userInfoAction.init();
        final UserAccount userAccount = userInfoAction.execute();
        if (userAccount != null) {
            userAccount.settlePoint();
        }
        return userAccount;
    }

    /**
     * 以同步的方式获取LuckyDog金币商品列表
     */
    @NonNull
    public List<ExchangeItem> getGoods(int filterType) throws Exception {
        if (!isInitialized()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        // filterType goes straight to GoodsAction. The list comes from its execute on the calling
        // thread.
        GoodsAction goodsAction = new GoodsAction(filterType);
        return goodsAction.execute();
    }

    /**
     * 以同步的方式兑换CashPoint
     */
    @NonNull
    public CashPoint redeem(RedeemParamsParcel parameters) throws Exception {
        if (!isInitialized()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        // Copies the redeem fields from the parcel one by one, into the TaskConfig slots that
        // RedeemActionV2 sends (limit goods_id, weight cost_type, source nick_name, tag email,
        // label remark, key pay_account, rank pay_account_type). A field added to the parcel must
        // also be copied here, or the redeem request will not carry it. A null parcel throws
        // NullPointerException.
        final TaskConfig param = new TaskConfig();
        param.setLimit(parameters.getProductId());
        param.setWeight(parameters.getExchangeType());
        param.setSource(parameters.getAccountName());
        param.setTag(parameters.getAccount());
        param.setLabel(parameters.getPhoneNumber());
        param.setKey(parameters.getAccount());
        param.setRank(parameters.getAccountType());
        // The action is built and executed on the calling thread, and any exception it throws
        // reaches the caller.
        RedeemActionV2 redeemAction = new RedeemActionV2(param);
        return redeemAction.execute();
    }

    /**
     * 打开明细页面，未就绪时尝试刷新数据
     */
    public void openDetail() {
        // If params are not set yet, no page is shown and prepare only logs, because its
        // isInitialized check is false too. The call therefore has no effect until setup has run.
        if (isSdkReady()) {
            Logger.log("DalneTroCore", "openDetail: 调用了 openDetail 接口");
            DetailPageProvider.register(context);
        } else {
            Logger.log("DalneTroCore", "openDetail: 尝试展示详情页，但是此时未获取到服务器时间");
            prepare();
        }
    }

    /**
     * 打开成语页面，未就绪时尝试刷新数据
     */
    public void openIdiom() {
        if (isSdkReady()) {
            Logger.log("DalneTroCore", "openIdiom: 调用了 openIdiom 接口");
            Intent intent = new Intent(context, IdiomActivity.class);
            // 非 Activity 上下文启动页面需要新任务栈
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // When init came through DalneTroSdk.setup, context is the Application, so the
            // new-task flag above is always added on that path.
            context.startActivity(intent);
        } else {
            Logger.log("DalneTroCore", "openIdiom: 尝试展示成语页，但是此时未ready");
            prepare();
        }
    }

    /**
     * 打开大转盘页面，未就绪时尝试刷新数据
     */
    public void openLuckyWheel() {
        if (isSdkReady()) {
            Logger.log("DalneTroCore", "openLuckyWheel: 调用了 openLuckyWheel 接口");
            Intent intent = new Intent(context, LuckyWheelActivity.class);
            // 非 Activity 上下文启动页面需要新任务栈
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Uses the same context rule as openIdiom. Without setup, the else branch below only
            // reaches prepare's log.
            context.startActivity(intent);
        } else {
            Logger.log("DalneTroCore", "openLuckyWheel: 尝试展示大转盘页，但是此时未ready");
            prepare();
        }
    }

    /**
     * 刷新数据，SDK 未初始化时只输出日志
     */
    public void prepare() {
        // Called at the end of setup and by each open* method when params are missing. Before
        // setup it does nothing but log.
        if (isInitialized()) {
            SlotHelper.getInstance(context).getSlotCache().refresh();
            ServerTimeSync.getInstance(context).getSyncTask().refresh();
        } else {
            Logger.log("DalneTroCore", "prepare: 尝试获取服务器时间但是此时 SDK 还未初始化");
        }
    }

    /**
     * Writes straight to Logcat with Log.e, bypassing the Logger switch, when the upload key or
     * secret is empty. setup carries on whatever the outcome.
     */
    public final void verifyParams(SdkParams params) {
        String apiKey = params.getApiKeyForUpload();
        String apiSecret = params.getApiSecretForUpload();
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(apiSecret)) {
            for (int i = 0; i < 200; i++) {
                Log.e("DalneTroCore", "verifyParams: 【ApiKeyForUpload 和 ApiSecretForUpload 都不能为空！！！！！】============================================");

            }
        }
    }
}
