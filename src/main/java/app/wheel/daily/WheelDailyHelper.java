/*
 * Keeps the player's daily wheel-coin total and claims daily rewards. It observes the shared wheel
 * data forever. Each update stores the status and reschedules a task that zeroes the day's total
 * once the date has moved on. tryClaimDailyReward checks several limits, runs a claim request,
 * adds the credited coins to the stored total and posts a RewardResult for the display states.
 * release removes the observer and the pending task and drops the singleton.
 */
package app.wheel.daily;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cs.bd.dalnetro.core.R;

import dalnetro.sdk.DalneTroCore;
import app.helper.UserInfoHelper;
import app.helper.config.ConfigManager;
import app.helper.config.WheelConfig;
import app.net.action.RaffleClaimAction;
import app.reward.data.ClaimResult;
import app.reward.data.LotteryConfig;
import app.reward.data.PlayRecord;
import app.util.Logger;
import app.reward.model.LuckyWheelHelper;
import app.reward.model.RewardItemLocator;

import app.core.task.AsyncTask;
import app.core.task.TaskScheduler;
import common.util.CollectionUtils;
import app.util.DateUtils;
import frame.base.util.ToastUtil;
import app.util.callback.ClickListener;

/**
 * 每日奖励获取辅助类，会管理奖励内容的计算和存储等
 */
public class WheelDailyHelper {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * helper.
     */
    public static volatile WheelDailyHelper instance = null;
    public final WheelConfig rewardStore;

    public static WheelDailyHelper getInstance() {
        if (instance == null) {
            synchronized (WheelDailyHelper.class) {
                if (instance == null) {
                    instance = new WheelDailyHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Each run calls scheduleDailyReset, which posts this task again, so the check repeats every
     * day.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            scheduleDailyReset();
        }
    };
    public MutableLiveData<RewardResult> rewardLiveData = new MutableLiveData<>();
    public RewardItemLocator currentStatus;
    /**
     * True while a claim request is in flight; both the success and the error callbacks clear it.
     */
    public boolean claiming;
    private final LiveData<RewardItemLocator> wheelData = LuckyWheelHelper.getInstance().getWheelData();
    private final Observer<RewardItemLocator> wheelObserver = new Observer<RewardItemLocator>() {
        @Override
        public void onChanged(@Nullable RewardItemLocator wheelState) {
            setStatus(wheelState);
        }
    };

    public WheelDailyHelper() {
        rewardStore = ConfigManager.getInstance(DalneTroCore.getInstance().getContext()).getWheelConfig();
        // observeForever has no lifecycle owner, so the observer stays until release removes it.
        wheelData.observeForever(wheelObserver);
    }

    public LiveData<RewardResult> getRewardData() {
        return rewardLiveData;
    }

    public final void scheduleDailyReset() {
        long lastGainCoinTime = rewardStore.getDailyLastGainCoinTime();
        // Uses the time carried by the wheel data, not the device clock; currentStatus must
        // already be set.
        long currentTime = currentStatus.getTimeMillis();
        if (DateUtils.isOutdated(lastGainCoinTime, currentTime)) {
            // 进入新的一天，重置每日奖励累计金额
            Logger.debug("WheelDailyHelper", "prepare: 进入新的一天，重置每日奖励累计金额");
            rewardStore.resetDailyTodayGainCoin();
            rewardStore.setDailyLastGainCoinTime(currentTime);
        }
        // 计算当前时间到下一天开始之间的间隔
        long aDay = 24 * 60 * 60 * 1000;
        long nextDayStart = DateUtils.daySpread(currentTime) + aDay;
        // For example, if daySpread gives 00:00 of the current day and currentTime is 22:30, delta
        // is 90 minutes, or 5,400,000 ms.
        long delta = nextDayStart - currentTime;
        // 启动计时任务，在明天零点重置每日奖励金额
        Logger.debug("WheelDailyHelper", "prepareDailyCoin: 启动每日奖励金额重置任务，倒计时：" + (delta / 60000) + "分钟");
        TaskScheduler.postDelayed(refreshTask, delta);
    }

    public final void setStatus(RewardItemLocator status) {
        currentStatus = status;
        // 启动每日重置任务
        scheduleDailyReset();
    }

    public void tryClaimDailyReward(int source, int reward) {
        // 这里获取ab 配置是为了取他的上限数
        Logger.debug("WheelDailyHelper", "tryClaimDailyReward: 尝试兑换每日奖励，来自:" + source + ", 获取的奖励为：" + reward);
        if (currentStatus == null) {
            Logger.debug("WheelDailyHelper", "tryClaimDailyReward: 没拿到数据");
            return;
        }

        // Both item kinds must be configured, because their daily limits bound the draw count
        // below.
        LotteryConfig kindThree = currentStatus.findKind3Item();
        LotteryConfig kindTwo = currentStatus.findKind2Item();
        if (kindThree == null || kindTwo == null) {
            Logger.debug("WheelDailyHelper", "tryClaimDailyReward: 后台配置异常，不进行兑奖");
            return;
        }
        // 校验用户抽奖次数
        int limit = Math.min(kindThree.getDailyCountLimitation(), kindTwo.getDailyCountLimitation());
        int useTimes = LuckyWheelHelper.getInstance().getTodayUseTimes();
        if (useTimes >= limit) {
            // 当天的抽奖次数已经没有了，不进行兑奖
            Logger.debug("WheelDailyHelper", "tryClaimDailyReward: 当天抽奖次数已经用完");
            return;
        }
        // 校验用户是否已经拿满了每日上限
        int ABTestVal = ConfigManager.getInstance(DalneTroCore.getInstance().getContext())
                .getAbConfig().getProperties().getWheelTodayLimitCoin();
        int todayGainCoin = rewardStore.getDailyTodayGainCoin();
        // Cap from the AB config: with a cap of 500 and 500 already earned today, the claim is
        // skipped.
        if (todayGainCoin >= ABTestVal) {
            // 已经达到ab配置的最大兑奖金额
            Logger.debug("WheelDailyHelper", "tryClaimDailyReward: 累计奖励已经达到ab配置的" + ABTestVal + "，不再兑奖");
            return;
        }
        // A call made while a request is still running returns here.
        if (claiming) {
            Logger.debug("WheelDailyHelper", "tryClaimDailyReward: 正在兑奖，忽略该次请求");
            return;
        }
        // 兑奖，兑换成功后发送events
        this.claiming = true;
        // The claim request is built with the kind-3 item's id.
        AsyncTask<Void, Void, Pair<PlayRecord, ClaimResult>> task = new RaffleClaimAction(currentStatus.findKind3Item().getId())
                .build().toTask();
        task.onSuccess(new ClickListener<Pair<PlayRecord, ClaimResult>>() {
            @Override
            public void onClick(Pair<PlayRecord, ClaimResult> playRecordClaimResultPair) {
                claiming = false;
                if (playRecordClaimResultPair == null || playRecordClaimResultPair.first == null
                        || playRecordClaimResultPair.second == null) {
                    Logger.debug("WheelDailyHelper", "onCall: 兑奖奖励数据异常");
                    return;
                }
                PlayRecord recordValue = playRecordClaimResultPair.first;
                // Coins come from the first award's content text, parsed with 0 as the default.
                final int gainCoin = CollectionUtils.toInt(
                        recordValue.getFirstAward().getContent(), 0);
                rewardStore.addDailyTodayGainCoin(gainCoin);
                int remainCoin = playRecordClaimResultPair.second.getPoint();
                // reward is the caller's value, passed through for display; gainCoin is what the
                // claim response credited.
                RewardResult result = new RewardResult(reward, gainCoin, remainCoin);
                // postValue may be called from any thread. The LiveData keeps this latest result,
                // which PulseState replays on click.
                rewardLiveData.postValue(result);
                // 触发用户信息更新
                UserInfoHelper.getInstance().requestUserInfo();
            }
        });
        task.onError(new ClickListener<Throwable>() {
            @Override
            public void onClick(Throwable throwable) {
                // Cleared first so a failed request does not block later claims.
                claiming = false;
                Logger.debug("WheelDailyHelper", "onCall: 兑奖异常，throwable=" + throwable);
                ToastUtil.show(DalneTroCore.getInstance().getContext(), R.string.reward_not_ready);
            }
        });
        task.execute();
    }

    public void release() {
        synchronized (WheelDailyHelper.class) {
            // Removes any pending reset so no callback runs after release; the next getInstance
            // builds a fresh helper.
            TaskScheduler.getHandler().removeCallbacks(refreshTask);
            wheelData.removeObserver(wheelObserver);
            instance = null;
        }
    }
}
