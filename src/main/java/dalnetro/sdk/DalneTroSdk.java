/*
 * Public entry point that host code reaches through getInstance(context). It keeps the Application
 * and an application Context and forwards page and data calls to the DalneTroCore singleton. setup
 * must run first: it initialises the core once, from the given params or from params saved by an
 * earlier setup, and registers an Activity lifecycle listener only in the main process. The Sync
 * methods log any failure and rethrow it. redeemAsync runs onRedeemSync inside a task and hands
 * the outcome to the caller's callback.
 */
package dalnetro.sdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;
import com.cs.bd.dalnetro.core.service.RedeemParamsParcel;

import app.core.task.AsyncTask;
import app.core.task.TaskCallback;
import app.core.task.TaskFactory;
import frame.core.util.Utils;
import app.helper.config.ConfigManager;
import app.reward.data.CashPoint;
import app.reward.data.ExchangeItem;
import app.reward.data.UserAccount;
import dalnetro.sdk.util.ActivityLifeHandle;
import app.util.CashValidator;
import app.util.Logger;

import java.util.List;

/**
 * DalneTro Sdk 对外接口
 */
public class DalneTroSdk implements SdkApi {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built object.
     */
    public static volatile DalneTroSdk sInstance; // Singleton
    public final Context context;
    public final Application application;
    public volatile ActivityLifeHandle lifeReceiver;

    public static DalneTroSdk getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DalneTroSdk.class) {
                if (sInstance == null) {
                    // The stored context is the caller's application context, while the
                    // Application comes from whatever Utils.resolveContext returns. If that is not
                    // an Application, the method throws and caches nothing, so a later call tries
                    // again.
                    Context appContext = context.getApplicationContext();
                    Context hostContext = Utils.resolveContext(appContext);
                    Context hostAppContext = hostContext != null ? hostContext.getApplicationContext() : null;
                    Application app = hostAppContext instanceof Application ? (Application) hostAppContext : null;
                    if (app != null) {
                        sInstance = new DalneTroSdk(app, appContext);
                    } else {
                        // 无法获取 Application，无法继续
                        throw new IllegalStateException("Unable to get Application from " + appContext);
                    }
                }
            }
        }

        return sInstance;
    }

    /**
     * Public, so code can also build instances that bypass the singleton.
     */
    public DalneTroSdk(Application application, Context context) {
        this.application = application;
        this.context = context;
        // 重置DrawUtils里的Density
        DrawUtils.resetDensity(context);
    }

    /**
     * 打开LuckyDog大转盘页面
     */
    public void openLuckyWheel() {
        DalneTroCore.getInstance().openLuckyWheel();
    }

    /**
     * 打开成语页面
     */
    public void openIdiom() {
        DalneTroCore.getInstance().openIdiom();
    }

    /**
     * 打开明细页面
     */
    public void openDetail() {
        DalneTroCore.getInstance().openDetail();
    }

    /**
     * 初始化Luckydog(已初始化时不会使参数覆盖)
     *
     * @param params 初始化参数，为空时读取已保存的配置
     */
    public synchronized void setup(@NonNull SdkParams params) {
        // 初始化Log开关
        if (params != null) {
            Logger.setEnabled(params.isLogEnable());
        }
        Logger.log("DalneTroSdk", "setup: 初始化参数：", params);

        // 入参为空时读取已保存的初始化参数
        if (params != null) {
            Logger.log("DalneTroSdk", "setup: 成功解析Params参数");
        } else if (!DalneTroCore.getInstance().isSdkReady()) {
            Logger.log("DalneTroSdk", "setup: 解析Params参数失败，读取已保存的配置");
            // Given params win. With null params and an uninitialised core, the saved params from
            // the control config are used. With null params and an initialised core, params stays
            // null and the init step below is skipped.
            params = ConfigManager.getInstance(context).getCtrlConfig().getInitParams();
        }

        // isInitialized stays true once the core has params, so this runs at most once. A later
        // setup with new params reaches only the log switch and the listener check.
        if (params != null && !DalneTroCore.getInstance().isInitialized()) {
            Logger.log("DalneTroSdk", "setup: 执行 SDK 初始化");
            // 初始化 DalneTroSdk内核
            DalneTroCore.getInstance().init(application, application, params);
        }

        final String processName = CashValidator.getProcessName(context);
        final String packageName = context.getPackageName();

        // Registers only when the process name equals the package name. For package pkg running in
        // process pkg:remote the names differ, so no listener is added there.
        if (lifeReceiver == null && packageName != null && packageName.equals(processName)) {
            Logger.log("DalneTroSdk", "setup: 主进程注册Activity监听");
            // 注册Activity生命周期监听
            lifeReceiver = ActivityLifeReceiver.registerLifecycle(application, true);
        }
    }

    /**
     * 同步模式获取金币信息
     */
    @NonNull
    public UserAccount getCreditsSync() throws Exception {
        // Catching Throwable and rethrowing it still fits throws Exception. Java's precise rethrow
        // sees that the try body can only throw Exception or unchecked types.
        try {
            UserAccount result = DalneTroCore.getInstance().getCredits();
            Logger.log("DalneTroSdk", "getCreditsSync(), result = " + result);
            return result;
        } catch (Throwable e) {
            Logger.error("DalneTroSdk", "getCreditsSync: ", e);
            throw e;
        }
    }

    /**
     * 以同步的方式获取LuckyDog金币商品列表
     */
    @NonNull
    public List<ExchangeItem> getGoodsSync(int filterType) throws Exception {
        try {
            List<ExchangeItem> result = DalneTroCore.getInstance().getGoods(filterType);
            Logger.log("DalneTroSdk", "getGoodsSync(), goods = " + result);
            return result;
        } catch (Throwable e) {
            Logger.error("DalneTroSdk", "getGoodsSync: ", e);
            throw e;
        }
    }

    /**
     * 兑换CashPoint的异步接口
     */
    public void redeemAsync(final RedeemParamsParcel parcel, TaskCallback<CashPoint> callback) {
        // TaskFactory wraps apply into an AsyncTask. The callback is attached before execute, so
        // it is in place when the task finishes.
        AsyncTask<Void, Void, CashPoint> task = new TaskFactory<Void, CashPoint>() {
            @Override
            public CashPoint apply(Void aVoid) throws Exception {
                return onRedeemSync(parcel);
            }
        }.create();
        task.setCallback(callback);
        task.execute();
    }

    /**
     * 兑换CashPoint的同步接口
     */
    @NonNull
    public CashPoint onRedeemSync(RedeemParamsParcel parcel) throws Exception {
        try {
            // Same log-and-rethrow pattern as getCreditsSync. A null parcel fails inside
            // DalneTroCore.redeem and is logged here.
            CashPoint result = DalneTroCore.getInstance().redeem(parcel);
            Logger.log("DalneTroSdk", "onRedeemSync(), redeemRespV2 = " + result);
            return result;
        } catch (Throwable e) {
            Logger.error("DalneTroSdk", "onRedeemSync: ", e);
            throw e;
        }
    }
}
