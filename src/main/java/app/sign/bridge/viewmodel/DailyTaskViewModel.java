package app.sign.bridge.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.ad.model.AdComponents;
import app.ad.model.AdParams;
import app.reward.data.LotteryConfig;

/**
 * The task center's daily tasks, one per group-19 config: its sequence is the game (depth), its
 * daily count the target (kind) and its first award the coins (label).
 */
public class DailyTaskViewModel extends AndroidViewModel {

    public final MutableLiveData<List<AdParams>> dailyTasks = new MutableLiveData<>();

    public DailyTaskViewModel(@NonNull Application application) {
        super(application);
    }

    public void setAdComponents(@Nullable AdComponents components) {
        if (components == null || components.getLoader() == null) return;
        List<AdParams> tasks = new ArrayList<>();
        for (LotteryConfig config : components.getLoader().getGroup19List()) {
            AdParams task = new AdParams();
            task.setDepth(config.getSequence());
            task.setKind(config.getDailyCountLimitation());
            task.setLabel(config.getFirstAward() == null ? "0" : config.getFirstAward().getContent());
            tasks.add(task);
        }
        dailyTasks.setValue(tasks);
    }

    public MutableLiveData<List<AdParams>> getDailyTasks() {
        return dailyTasks;
    }
}
