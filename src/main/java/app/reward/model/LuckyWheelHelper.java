/*
 * Runs a daily lucky-wheel feature. It loads wheel and goods data from the server, runs spins and
 * claims as async tasks, and publishes their outcomes through LiveData for observers. refreshAward
 * must succeed first, because it stores the RewardItemLocator, the point-to-money rate and the
 * daily counters that the later calls read. A spin goes from spin to startLottery. It then ends in
 * one of three ways: a cash result, a motivation-ad offer through bonusData, or a background claim
 * that posts result 1 and bumps the stored use count. One instance is shared through getInstance
 * until release clears it.
 */
package app.reward.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.outui.luckywheel.dialog.AdDialogFragment;
import com.cs.bd.dalnetro.core.outui.luckywheel.model.WheelItem;

import dalnetro.sdk.DalneTroCore;
import app.ads.pool.LuckyWheelRedPacketDialogAd;
import app.ads.pool.PoolAd;
import app.helper.UserInfoHelper;
import app.helper.config.AbConfigManager;
import app.helper.config.ConfigManager;
import app.helper.config.CountSummary;
import app.helper.config.CtrlConfig;
import app.helper.config.WheelConfig;
import app.ad.pool.AdPool;
import app.luckywheel.ad.redpacket.RedPacketAdCache;
import app.sdk.game.reward.core.net.ActionChain;
import app.sdk.game.reward.core.net.TaskStep;
import app.net.action.ActionBase;
import app.net.action.DetailRequest;
import app.net.action.GoodsAction;
import app.net.action.RaffleAction;
import app.net.action.RaffleClaimAction;
import app.reward.data.ClaimResult;
import app.reward.data.ExchangeItem;
import app.reward.data.LotteryConfig;
import app.reward.data.PlayRecord;
import app.reward.data.UserAccount;
import app.tracking.ad.AdEventReporter;
import app.util.ArgChecker;
import app.util.Logger;

import app.core.task.AsyncTask;
import app.core.task.ProgressCallback;
import app.core.task.TaskFactory;
import app.core.task.TaskScheduler;
import common.util.CollectionUtils;
import app.util.DateUtils;
import app.util.NetworkUtil;
import frame.base.util.ToastUtil;
import app.util.callback.ClickListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class LuckyWheelHelper {
    private static final String TAG = "LuckyWheelHelper";

    /**
     * Full WheelItem enum list, published once a valid config is loaded.
     */
    private MutableLiveData<List<WheelItem>> wheelItems = new MutableLiveData<>();

    /**
     * Spin outcome stream: type one when a spin starts, type two on a failed or empty lottery or
     * claim, 1 with the record after a claim, and 4 with the record for a cash award.
     */
    private MutableLiveData<RewardResult> resultData = new MutableLiveData<>();
    /**
     * Loading indicator for the obtainBonus and refreshAward tasks; their progress callbacks post
     * true and false and read it back in isShowing.
     */
    private MutableLiveData<Boolean> adShownData = new MutableLiveData<>();
    /**
     * Auto-spin switch. Every change is written to CtrlConfig by spinEnabledObserver, and its
     * value gates spin when checkAdShowing is false.
     */
    private MutableLiveData<Boolean> spinEnabledData = new MutableLiveData<>();
    /**
     * Award-dialog parameters, posted with the boolean false by obtainBonus and true by
     * showBonusDialog.
     */
    private MutableLiveData<AdDialogFragment.Param> dialogData = new MutableLiveData<>();
    /**
     * Motivation-ad offer: the tag from computeMotivationTag paired with the ready pool ad.
     */
    private MutableLiveData<Pair<Integer, PoolAd>> bonusData = new MutableLiveData<>();
    /**
     * Set only to true, through showLoading.
     */
    private MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    /**
     * Becomes true after the first successful refreshAward and is not reset here, so later
     * refreshAward calls return at once.
     */
    private boolean adShowing;
    /**
     * Today's use count at which a motivation ad was last shown, or -1; it stops the same count
     * from offering a second ad.
     */
    private int motivationTag = -1;
    private MutableLiveData<RewardItemLocator> wheelData = new MutableLiveData<>();
    private Context context;
    private CtrlConfig dataStore;

    private AbConfigManager abConfigManager;
    private MutableLiveData<List<ExchangeItem>> goodsData = new MutableLiveData<>();
    /**
     * Money per point from configRate; 0 when no goods entry has a usable price pair.
     */
    private double rate = 0;
    /**
     * Handed to TaskScheduler at the day boundary so prepareToday runs again, which resets the
     * counter and schedules it anew.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            prepareToday();
        }
    };
    /**
     * Daily limit minus used spins. It can drop below zero, and spin refuses at zero or less.
     */
    private MutableLiveData<Integer> remainingSpinsData = new MutableLiveData<>();
    /**
     * Set only through setUsedCount.
     */
    private final MutableLiveData<Integer> usedCountData = new MutableLiveData<>();
    /**
     * Server wheel config, null until refreshAward succeeds. spin, obtainBonus, prepareToday and
     * updateRemainingSpins read it.
     */
    private RewardItemLocator wheelConfig;
    private Observer<Boolean> spinEnabledObserver;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile LuckyWheelHelper instance;

    public static LuckyWheelHelper getInstance() {
        if (instance == null) {
            synchronized (LuckyWheelHelper.class) {
                if (instance == null) {
                    instance = new LuckyWheelHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Must run on the main thread, since LiveData.setValue requires it. AdPool.getReadyAd and the
     * red-packet requester's prepare are called here with results discarded, before any spin asks
     * for an ad.
     */
    public LuckyWheelHelper() {
        this.context = DalneTroCore.getInstance().getContext();
        this.abConfigManager = ConfigManager.getInstance(context).getAbConfig();
        AdPool.getInstance().getReadyAd();
        RedPacketAdCache.getInstance(context).getRequester().prepare();
        this.dataStore = ConfigManager.getInstance(context).getCtrlConfig();
        spinEnabledObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dataStore.setLuckyWheelAutoRotation(aBoolean);
            }
        };
        // The observer is registered before the first setValue, so the stored auto-spin flag is
        // written back once at startup and each later toggle persists.
        spinEnabledData.observeForever(spinEnabledObserver);
        spinEnabledData.setValue(dataStore.isLuckyWheelAutoRotation());
    }

    public MutableLiveData<Boolean> getSpinEnabled() {
        return spinEnabledData;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * Ends (false) the award display: the wheel goes on, spinning by itself when auto spin is on.
     * from tells where it was ended. The flag of isAdShowing, set once refreshAward has loaded the
     * wheel and asked by the award dialog before it shows, is another matter and stays.
     */
    public void setAdShowing(boolean showing, int from) {
        // Only the false case acts. It asks for a spin with checkAdShowing false, so nothing
        // happens unless auto spin is on, the network is up, the config is loaded and spins
        // remain.
        if (!showing) {
            spin(false, from);
        }
    }

    public LiveData<AdDialogFragment.Param> getDialogParam() {
        return dialogData;
    }

    public LiveData<Boolean> getAdShownData() {
        return adShownData;
    }

    public LiveData<List<WheelItem>> getWheelItems() {
        return wheelItems;
    }

    public LiveData<Pair<Integer, PoolAd>> getBonusData() {
        return bonusData;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingData;
    }

    /**
     * Claims the extra award tied to the secondary item. It needs a loaded wheelConfig, so
     * refreshAward must have succeeded first.
     */
    public void obtainBonus() {
        ArgChecker.check(wheelConfig.findSecondaryItem());
        AsyncTask<Void, Void, Pair<PlayRecord, ClaimResult>> wheelSwitch = new RaffleClaimAction(wheelConfig.findSecondaryItem().getId()).build().toTask();
        wheelSwitch.setProgressCallback(new ProgressCallback() {
            @Override
            public void show() {
                Logger.d(TAG, "loading obtainBonus show: ");
                adShownData.postValue(true);
            }

            @Override
            public void hide() {
                Logger.d(TAG, "loading obtainBonus hide: ");
                adShownData.postValue(false);
            }

            @Override
            public boolean isShowing() {
                Logger.d(TAG, "loading obtainBonus isShowing: " + adShownData.getValue());
                Boolean value = adShownData.getValue();
                return Boolean.TRUE.equals(value);
            }
        });
        wheelSwitch.onSuccess(new ClickListener<Pair<PlayRecord, ClaimResult>>() {
            @Override
            public void onClick(Pair<PlayRecord, ClaimResult> obj) {
                ArgChecker.check(obj.first, obj.second);
                PlayRecord bonus = obj.first;
                // The first award's content must be a decimal integer string; Integer.valueOf
                // throws NumberFormatException otherwise.
                int coins = Integer.valueOf(bonus.getFirstAward().getContent());
                Logger.d(TAG, "obtainBonus: 获取额外奖励成功~ award " + coins);
                int points = obj.second.getPoint();
                // Example: 5000 points at a rate of 0.0001 give an amount of 0.5.
                double amount = points * rate;
                AdDialogFragment.Param param = new AdDialogFragment.Param(coins, false, points, amount);
                dialogData.postValue(param);

            }
        });

        wheelSwitch.onError(new ClickListener<Throwable>() {
            @Override
            public void onClick(Throwable obj) {
                Logger.d(TAG, "obtainBonus: 网络异常, 失败了~");
                ToastUtil.show(context, "网络异常, 失败了~");
            }
        });

        wheelSwitch.execute();
    }

    private void resetDaily() {
        prepareToday();
    }

    /**
     * Decides the day from the server time carried by wheelConfig, not from the device clock.
     */
    private void prepareToday() {
        WheelConfig dataStore = ConfigManager.getInstance(context).getWheelConfig();
        long timeMillis = wheelConfig.getTimeMillis();
        // A new day clears the stored use count and records the time of this reset.
        if (!DateUtils.isSameDay(timeMillis, dataStore.getWheelUseCountResetTime())) {
            Logger.d(TAG, "prepareTodayCount: 进入新的一天，重置转盘次数");
            dataStore.resetWheelUseCount();
            dataStore.setWheelUseCountResetTime(timeMillis);
        }
        long start = DateUtils.daySpread(timeMillis);
        // Milliseconds left until start plus one day. For example, if start is 22.5 hours before
        // timeMillis, delay is 1.5 hours, or 5,400,000 ms.
        long delay = start + 24 * 60 * 60 * 1000 - timeMillis;
        Logger.d(TAG, "prepareTodayCount: 开启定时任务" + delay / 60000 + "分钟后重置次数");
        TaskScheduler.schedule(refreshTask, delay);
        updateRemainingSpins();
    }


    /**
     * Example: a limit of 20 with 7 used publishes 13. It uses setValue, so callers must be on the
     * main thread.
     */
    public void updateRemainingSpins() {
        int usedCount = getTodayUseTimes();
        int limitation = wheelConfig.findKind2Item().getDailyCountLimitation();
        remainingSpinsData.setValue(limitation - usedCount);
    }

    public boolean canWatchMotivationAd() {
        int tag = computeMotivationTag(wheelConfig.getTimeMillis());
        return tag != -1;
    }

    public boolean shouldShowRedPacketButton() {
        int todayUseTimes = getTodayUseTimes();
        CountSummary properties = abConfigManager.getProperties().getInterfaceAdControl();
        // A null or negative gift count leaves the Long.MAX_VALUE default.
        Long interval = Long.MAX_VALUE;
        if (properties != null) {
            Long giftCount = properties.getGiftCount();
            if (giftCount != null && giftCount >= 0) {
                interval = giftCount;
            } else {
                Logger.d(TAG, "shouldShowRedPacketButton: AB 配置为 " + giftCount + " 重新赋默认值 MAX");
            }
        } else {
            Logger.d(TAG, "shouldShowRedPacketButton: AB 配置为 null 重新赋默认值 MAX");
        }
        // With interval 2 the button shows at counts 0, 3, 6; with interval 0 it shows at every
        // count. With the MAX default, interval + 1 overflows to Long.MIN_VALUE, and count %
        // Long.MIN_VALUE is the count itself, so it shows only at count 0.
        boolean show = todayUseTimes % (interval + 1) == 0;
        Logger.d(TAG, "shouldShowRedPacketButton(是否展示红包弹框): "
                + show + " todayUseTimes: " + todayUseTimes + " interval: " + interval
        );
        return show;
    }

    public void showLoading() {
        loadingData.postValue(true);
    }

    public int getTodayUseTimes() {
        return ConfigManager.getInstance(context).getWheelConfig().getWheelUseCount();
    }

    public LuckyWheelRedPacketDialogAd getRewardConfig() {
        RedPacketAdCache instance = RedPacketAdCache.getInstance(context);
        LuckyWheelRedPacketDialogAd ad = instance.getRequester();
        // The cache is consumed before the loaded check, so an unloaded requester is still used up
        // while the caller gets null.
        instance.consume();
        if (!ad.isLoaded2()) {
            return null;
        }
        return ad;
    }

    /**
     * Clears the singleton under the same lock as getInstance, so the next call builds a fresh
     * helper. The pending day-reset runnable is removed from the main handler first.
     */
    public void release() {
        synchronized (LuckyWheelHelper.class) {
            TaskScheduler.getMainHandler().removeCallbacks(refreshTask);
            instance = null;
        }
    }

    public LiveData<Integer> getRemainingSpinsData() {
        return remainingSpinsData;
    }

    public LiveData<Integer> getUsedCountData() {
        return usedCountData;
    }

    public LiveData<RewardResult> getResultData() {
        return resultData;
    }

    public LiveData<RewardItemLocator> getWheelData() {
        return wheelData;
    }

    public void refreshAward() {
        // After one successful load adShowing stays true, so this call does nothing from then on.
        if (isAdShowing())
            return;
        // Runs the detail request and the goods request as one chain and pairs their results.
        AsyncTask<Void, Void, Pair<RewardItemLocator, List<ExchangeItem>>> wheelSwitch = new ActionChain<Pair<RewardItemLocator, List<ExchangeItem>>>("EventAndGoodsAction") {
            {
                add(new TaskStep(new DetailRequest()));
                add(new TaskStep(new GoodsAction(0)));
            }

            @Override
            public Pair<RewardItemLocator, List<ExchangeItem>> combineResults(Results results) throws Exception {
                return Pair.create(
                        new RewardItemLocator(results.get(DetailRequest.class)),
                        results.get(GoodsAction.class));
            }
        }.build().toTask();
        wheelSwitch.setProgressCallback(new ProgressCallback() {
            @Override
            public void show() {
                Logger.d(TAG, "refreshAward loading show: ");
                adShownData.postValue(true);
            }

            @Override
            public void hide() {
                Logger.d(TAG, "refreshAward loading hide: ");
                adShownData.postValue(false);
            }

            @Override
            public boolean isShowing() {
                Logger.d(TAG, "refreshAward loading isShowing: " + adShownData.getValue());
                return Boolean.TRUE.equals(adShownData.getValue());
            }
        });
        wheelSwitch.onSuccess(new ClickListener<Pair<RewardItemLocator, List<ExchangeItem>>>() {
            @Override
            public void onClick(final Pair<RewardItemLocator, List<ExchangeItem>> obj) {
                final RewardItemLocator config = obj.first;
                final List<ExchangeItem> goods = obj.second;

                // An incomplete config is dropped with only a log. Nothing is published and
                // adShowing stays false, so a later call can retry.
                if (isConfigInvalid(config)) return;

                // Order matters: wheelConfig must be set before resetDaily, whose prepareToday and
                // updateRemainingSpins read it.
                setWheelConfig(config);
                configRate(goods);

                resetDaily();
                adShowing = true;
            }
        });
        wheelSwitch.onError(new ClickListener<Throwable>() {
            @Override
            public void onClick(Throwable obj) {
                ToastUtil.show(context, "请检查您的网络!");
            }
        });
        wheelSwitch.execute();
        // Requests user info alongside the chain, whether or not the chain succeeds;
        // showBonusDialog reads that user info later.
        UserInfoHelper.getInstance().requestUserInfo();
    }

    /**
     * All three items are required: primary, secondary (read by obtainBonus) and kind2 (the
     * lottery config and daily limit).
     */
    public boolean isConfigInvalid(@Nullable RewardItemLocator wheelConfig) {
        if (wheelConfig == null
                || !wheelConfig.hasPrimaryItem()
                || !wheelConfig.hasSecondaryItem()
                || !wheelConfig.hasKind2Item()) {
            Logger.w(TAG, "configEvents: 后台没有配置大转盘事件或者配置错误!");
            return true;
        }
        return false;
    }

    /**
     * A pool ad without a holder counts as not ready.
     */
    public PoolAd getActiveConfig() {
        PoolAd ad = AdPool.getInstance().getReadyAd();
        if (ad == null || ad.getHolder() == null) {
            return null;
        }
        return ad;

    }

    /**
     * Picks the first goods entry whose price parses to a positive number and whose point price is
     * positive. Example: price "1.00" with point price 10000 gives a rate of 0.0001. An empty or
     * null list leaves goodsData unchanged, and unparsable prices count as 0 and are skipped.
     */
    private void configRate(List<ExchangeItem> goods) {
        if (CollectionUtils.isEmpty(goods)) {
            Logger.d(TAG, "configRate: goods is null, set rate 0");
            rate = 0;
            return;
        }
        goodsData.setValue(goods);
        double price = 0, point_price = 0;
        boolean gotIt = false;
        for (ExchangeItem good : goods) {
            try {
                price = Double.parseDouble(good.getPrice());
            } catch (Exception ignored) {
                price = 0;
            }
            if (good.getPointPrice() > 0 && price > 0) {
                gotIt = true;
                point_price = good.getPointPrice();
                break;
            }
        }

        if (!gotIt) {
            Logger.d(TAG, "configRate: good do not config price and point_price at the same time, set rate to 0.");
            rate = 0;
        } else {
            rate = price / point_price;
        }

    }

    /**
     * Shows the balance after this award: current total points plus the coins, or 0 points when
     * user info is not loaded yet. Non-numeric content counts as 0 coins. postValue lets this be
     * called from any thread.
     */
    public void showBonusDialog(PlayRecord playRecord) {
        int coins = CollectionUtils.toInt(playRecord.getFirstAward().getContent(), 0);
        UserAccount value = UserInfoHelper.getInstance().userInfo().getValue();
        int points = value != null ? value.getTotalPoint() + coins : 0;
        double amount = points * rate;
        AdDialogFragment.Param param = new AdDialogFragment.Param(coins, true, points, amount);
        dialogData.postValue(param);

    }

    public void setUsedCount(int usedCount) {
        usedCountData.setValue(usedCount);
    }

    private void setWheelConfig(RewardItemLocator wheelConfig) {
        this.wheelConfig = wheelConfig;
        wheelData.setValue(this.wheelConfig);
        List<WheelItem> items = Arrays.asList(WheelItem.values());
        wheelItems.setValue(items);
    }

    /**
     * Increments today's stored use count by one and republishes the remaining spins; called after
     * a successful claim.
     */
    public void resetTodayData() {
        ConfigManager.getInstance(context).getWheelConfig().incrementWheelUseCount();
        updateRemainingSpins();
    }

    /**
     * checkAdShowing true bypasses the auto-spin switch; onMotivationAdShown uses this to replay a
     * spin.
     */
    public void spin(boolean checkAdShowing, int delayMills) {
        if (!checkAdShowing && !Boolean.TRUE.equals(spinEnabledData.getValue()))
            return;

        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show(context, R.string.net_err);
            return;
        }

        if (wheelConfig == null) {
            ToastUtil.show(context, R.string.net_err);
            return;
        }
        // Non-null here, because a set wheelConfig means refreshAward already ran
        // updateRemainingSpins.
        if (remainingSpinsData.getValue() <= 0) {
            ToastUtil.show(context, "今日转盘次数已用完");
            return;
        }
        resultData.setValue(RewardResult.ofTypeOne());
        // Reports the auto-spin flag as 1 or 0 and the number of the spin about to start, hence
        // the used count plus one.
        AdEventReporter.reportSpinLotteryStart(context, spinEnabledData.getValue() ? 1 : 0, getTodayUseTimes() + 1);
        LotteryConfig config = wheelConfig.findKind2Item();
        startLottery(config);
    }

    private void startLottery(final LotteryConfig config) {
        // Taken before the request, so the three-second minimum in showAdThenAward includes
        // network time.
        final long startMillis = System.currentTimeMillis();
        AsyncTask<Void, Void, PlayRecord> wheelSwitch = new RaffleAction(new LotteryConfig[]{config}).build().toTask();
        wheelSwitch.onSuccess(new ClickListener<PlayRecord>() {
            @Override
            public void onClick(final PlayRecord playRecord) {
                Logger.d(TAG, "onCall: 抽奖结果：" + playRecord);
                if (playRecord != null && playRecord.getFirstAward() != null) {
                    // A points award goes through the ad or claim flow. A cash award (type 4) is
                    // posted directly as result 4, the red-packet path that claims it.
                    if (playRecord.getFirstAward().getType() != 4) {
                        showAdThenAward(playRecord, startMillis);
                    } else {
                        setAwardResult(playRecord);
                    }
                } else {
                    // A missing record or award is handled like a failed request.
                    resultData.setValue(RewardResult.ofTypeTwo());
                }
            }
        });
        wheelSwitch.onError(new ClickListener<Throwable>() {
            @Override
            public void onClick(Throwable obj) {
                resultData.setValue(RewardResult.ofTypeTwo());
            }
        });
        wheelSwitch.execute();
    }

    /**
     * Has two outcomes. When computeMotivationTag gives a tag, only an ad offer is posted, with
     * nothing claimed or counted; otherwise the claim runs and counts the spin. After the ad,
     * onMotivationAdShown stores the tag and spins again, and since the tag now equals the used
     * count, that spin takes the claim path.
     */
    private void showAdThenAward(@NonNull final PlayRecord playRecord,
                                 final long startMillis) {
        int tag = computeMotivationTag(wheelConfig.getTimeMillis());
        if (tag != -1) {
            final PoolAd ad = getActiveConfig();
            if (ad == null) {
                ToastUtil.show(context, "广告加载失败，请稍后重试");
            } else {
                bonusData.setValue(Pair.create(tag, ad));
            }
        } else {
            // Without a tag, the claim runs off the main thread. Errors post the type-two result.
            AsyncTask<Void, Void, ClaimResult> task = TaskFactory.create(new Callable<ClaimResult>() {
                @Override
                public ClaimResult call() throws Exception {
                    ClaimResult run = new ActionBase(playRecord).run();
                    // Wait until at least 3 seconds have passed since the spin started
                    final long timeSpent = 3000;
                    // Example: 1200 ms since the spin began leaves 1800 ms to sleep; past 3000 ms
                    // nothing is slept.
                    long toSleep = timeSpent - (System.currentTimeMillis() - startMillis);
                    if (toSleep > 0)
                        Thread.sleep(toSleep);
                    return run;
                }
            });
            task.onSuccess(new ClickListener<ClaimResult>() {
                @Override
                public void onClick(ClaimResult claimResult) {
                    Logger.d(TAG, "onCall: success" + playRecord.getFirstAward());
                    resultData.setValue(RewardResult.of(1, playRecord));
                    // The use count rises only on this claim path; cash awards and ad offers leave
                    // it unchanged here.
                    resetTodayData();
                    // Reported after the increment, so the count matches the number sent at spin
                    // start.
                    AdEventReporter.reportSpinLotteryFinish(context, spinEnabledData.getValue() ? 1 : 0, getTodayUseTimes());
                }
            });
            task.onError(new ClickListener<Throwable>() {
                @Override
                public void onClick(Throwable obj) {
                    resultData.setValue(RewardResult.ofTypeTwo());
                }
            });
            task.execute();
        }
    }

    /**
     * Posts result 4 without changing the use count.
     */
    private void setAwardResult(PlayRecord playRecord) {
        resultData.setValue(RewardResult.of(4, playRecord));
    }

    private int computeMotivationTag(long firstStartTime) {
        int todayUseTimes = getTodayUseTimes();
        CountSummary properties = abConfigManager.getProperties().getInterfaceAdControl();
        // A null config or null count keeps MAX, while a negative count becomes 10, unlike the
        // red-packet rule.
        Long interval = Long.MAX_VALUE;
        if (properties != null) {
            Long driveVideoCount = properties.getDriveVideoCount();
            if (driveVideoCount == null) {
                Logger.d(TAG, "shouldShowMotivationAd: AB 配置为 null 重新赋默认值 MAX");
            } else if (driveVideoCount < 0) {
                Logger.d(TAG, "shouldShowMotivationAd: AB 配置为 " + driveVideoCount + " 重新赋默认值 10");
                interval = 10L;
            } else {
                interval = driveVideoCount;
            }
        } else {
            Logger.d(TAG, "shouldShowMotivationAd: AB 配置为 null 重新赋默认值 MAX");
        }
        // Example with interval 2: counts 2, 5 and 8 qualify because 3, 6 and 9 divide by 3, and
        // the returned tag is the count. With MAX the modulus is Long.MIN_VALUE and count + 1 is
        // never 0, so no ad shows; with the fallback 10, count 10 qualifies.
        boolean shouldShow = todayUseTimes != motivationTag && (todayUseTimes + 1) % (interval + 1) == 0;
        Logger.d(TAG, "shouldShowMotivationAd(是否展示激励视频): " + shouldShow + " todayUseTimes: " + todayUseTimes + " motivationAdShowedTag: " + motivationTag + " interval: " + interval);
        if (shouldShow) {
            return todayUseTimes;
        }
        return -1;
    }

    /**
     * Marks this count as having had its ad, asks the pool for a ready ad again, and replays the
     * spin past the auto-spin switch.
     */
    public void onMotivationAdShown(int tag) {
        motivationTag = tag;
        AdPool.getInstance().getReadyAd();
        spin(true, 0);
    }
}
