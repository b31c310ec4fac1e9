/*
 * Keeps the daily stage-reward list and resets it at each day boundary. The singleton observes the
 * wheel configuration for its whole life. Each valid configuration, one that has both a kind-2 and
 * a kind-4 item, calls prepareData. prepareData clears received marks when the stored claim time
 * belongs to an earlier day. It then builds the stage list from the kind-2 daily limit, publishes
 * it, and schedules refreshTask for the next day boundary. release undoes the observer and the
 * timer and drops the singleton.
 */
package app.luckywheel.stage;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cs.bd.dalnetro.core.outui.luckywheel.bridge.stage.WheelStage;

import dalnetro.sdk.DalneTroCore;
import app.helper.config.ConfigManager;
import app.helper.config.WheelConfig;
import app.reward.model.LuckyWheelHelper;
import app.reward.model.RewardItemLocator;
import app.reward.data.LotteryConfig;
import app.util.Logger;

import app.core.task.TaskScheduler;
import app.util.DateUtils;

import java.util.List;

/**
 * 阶段奖励辅助类
 */
public class WheelStageHelper {

    /**
     * 每日0点刷新数据
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            prepareData();
        }
    };

    /**
     * Latest wheel configuration. It is set only through setConfig, and prepareData reads it.
     */
    public RewardItemLocator config;
    public List<WheelStage> stageList;
    public MutableLiveData<List<WheelStage>> stageLiveData = new MutableLiveData<>();

    public static volatile WheelStageHelper instance;

    /**
     * Persists the last reset time and each stage's received flag.
     */
    public final WheelConfig repository;
    private final LiveData<RewardItemLocator> wheelData = LuckyWheelHelper.getInstance().getWheelData();
    private final Observer<RewardItemLocator> wheelObserver = new Observer<RewardItemLocator>() {
        @Override
        public void onChanged(RewardItemLocator item) {
            setConfig(item);
        }
    };

    public WheelStageHelper() {
        repository = ConfigManager.getInstance(DalneTroCore.getInstance().getContext()).getWheelConfig();
        // The observer runs regardless of any lifecycle, so only release detaches it.
        wheelData.observeForever(wheelObserver);
    }

    public static WheelStageHelper getInstance() {
        if (instance == null) {
            synchronized (WheelStageHelper.class) {
                if (instance == null) {
                    instance = new WheelStageHelper();
                }
            }
        }
        return instance;
    }

    @Nullable
    public LotteryConfig getWheelConfig() {
        // Null until a configuration arrives. onClick treats null as data not ready.
        return config != null ? config.findKind4Item() : null;
    }

    public MutableLiveData<List<WheelStage>> getStageLiveData() {
        return stageLiveData;
    }

    /**
     * 准备在数据
     */
    public final void prepareData() {
        long rewardTime = repository.getLastReceivedStageTime();
        long currentTime = config.getTimeMillis();
        // The stored time is also written here, so a second call on the same day keeps the
        // received flags.
        if (DateUtils.isOutdated(rewardTime, currentTime)) {
            Logger.d("WheelStageHelper", "prepareData: 进入新的一天，重置数据");
            // 将时间戳设置成当前时间，下次进入就不会重置数据
            repository.setLastReceivedStageTime(currentTime);
            // 重置阶段奖励的领取状态
            for (WheelStage stage : WheelStage.values()) {
                repository.unmarkWheelStageReceived(stage.getNo());
            }
        }

        stageList = WheelStage.getStageList(config.findKind2Item().getDailyCountLimitation());
        stageLiveData.setValue(stageList);

        // 计算当前时间到今天结束（即0点）的时间差
        long deltaTime = DateUtils.daySpread(currentTime) + 86400000L - currentTime;
        Logger.d("WheelStageHelper", "prepareData: 启动阶段奖励重置任务，倒计时：" + deltaTime / 60000 + "分钟");
        TaskScheduler.postDelayed(refreshTask, deltaTime);
    }

    public void refreshStages() {
        // Re-posting the same list makes observers, such as the adapter, rebind. postValue allows
        // the call from any thread.
        List<WheelStage> stages = stageLiveData.getValue();
        if (stages != null)
            stageLiveData.postValue(stages);
    }

    /**
     * 释放资源
     */
    public void release() {
        synchronized (WheelStageHelper.class) {
            // Removes the pending midnight task and the config observer. The next getInstance then
            // builds a new helper.
            TaskScheduler.getHandler().removeCallbacks(refreshTask);
            wheelData.removeObserver(wheelObserver);
            instance = null;
        }
    }

    public final void setConfig(RewardItemLocator item) {
        config = item;
        // Both items are required because prepareData reads the kind-2 item and getWheelConfig the
        // kind-4 item; otherwise the stage list is left unchanged.
        if (config.hasKind2Item() && config.hasKind4Item()) {
            prepareData();
        } else {
            Logger.w("WheelStageHelper", "prepare: 配置数据不合法，请检查配置");
        }
    }

}
