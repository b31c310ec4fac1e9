/*
 * Builds the daily task list from the lottery configs in one pass. setData maps each group-19
 * config to an AdParams, asks getTodayCount for the game's count on the components' day stamp,
 * derives the button state and publishes the whole list at once. The counts are read from
 * ConfigManager only when setData runs, so the view must call it again to see new plays.
 */
package app.sign.bridge.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.ad.model.AdComponents;
import app.ad.model.AdParams;
import app.helper.config.ConfigManager;
import app.helper.config.EarnConfig;
import app.helper.config.WheelConfig;
import app.reward.data.LotteryConfig;
import app.util.DateUtils;

/**
 * The task center's daily tasks, one per group-19 config: its sequence is the game (depth), its
 * daily count the target (kind), its first award the coins (label), the game's plays of the day
 * the progress (index) and the button done (2) once the target is reached, else to do (0).
 */
public class DailyTaskViewModel extends AndroidViewModel {

    public final MutableLiveData<List<AdParams>> dailyTasks = new MutableLiveData<>();

    public DailyTaskViewModel(@NonNull Application application) {
        super(application);
    }

    public void setData(@Nullable AdComponents components) {
        // Without lotteries, the previously published list stays.
        if (components == null || components.getLotteries() == null) return;
        long day = components.getLotteries().getDayStamp();
        List<AdParams> tasks = new ArrayList<>();
        for (LotteryConfig config : components.getLotteries().getGroup19List()) {
            AdParams task = new AdParams();
            task.setDepth(config.getSequence());
            task.setKind(config.getDailyCountLimitation());
            // A config without a first award shows "0" coins.
            task.setLabel(config.getFirstAward() == null ? "0" : config.getFirstAward().getContent());
            task.setIndex(getTodayCount(config.getSequence(), day));
            // With a target of 5, a count of 3 gives 0 and a count of 5 or more gives 2; a target
            // of 0 is done from the start.
            task.rank = task.getIndex() >= task.getKind() ? 2 : 0;
            tasks.add(task);
        }
        // setValue publishes on the caller's thread, so it must be called on the main thread.
        dailyTasks.setValue(tasks);
    }

    /**
     * The plays of the day as the games count them: the wheel's spins (kept for the day they were
     * reset on), the idiom quiz's answers and the rewarded videos watched. The other games keep no
     * count of the day.
     */
    public int getTodayCount(int game, long day) {
        ConfigManager config = ConfigManager.getInstance(getApplication());
        WheelConfig wheel = config.getWheelConfig();
        // The stored wheel count belongs to the day of its last reset; if that is not the stamp's
        // day, 0 is returned.
        if (game == 0) {
            return DateUtils.isSameDay(day, wheel.getWheelUseCountResetTime()) ? wheel.getWheelUseCount() : 0;
        }
        if (game == 4) {
            // Without a reward-video record for that day the count is 0; otherwise the pair's
            // second value is the count.
            Pair<Long, Integer> videos = config.getEarnConfig().getEventCountRecord(day, EarnConfig.EVENT_REWARD_VIDEO);
            return videos == null ? 0 : videos.second;
        }
        // Sequence 1 reads the day's idiom count, and every other sequence gives 0.
        return game == 1 ? config.getEarnConfig().getIdiomEventCount(day) : 0;
    }

    public MutableLiveData<List<AdParams>> getDailyTasks() {
        return dailyTasks;
    }
}
