/*
 * Launches the raffle host page and declares its steps: the guide overlay, then the raffle itself.
 */
package raffle.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import framework.kit.component.BaseModule;
import framework.kit.component.HostActivity;
import framework.kit.component.BaseActivity;
import kit.common.util.BaseModel;

import app.reward.data.LotteryConfig;
import app.reward.data.PlayRecord;

import java.util.List;

public class RaffleModule extends BaseModule {

    public static boolean openRewardPage(Context context, LotteryConfig lottery,
                                         LotteryConfig bonus, PlayRecord record) {
        // Returns false without launching when the record holds no award for the bonus lottery's
        // id.
        BaseModel award = record.findAwardById(bonus.getId());
        if (award == null) {
            return false;
        }
        Intent intent = HostActivity.newIntent(context, RaffleModule.class);
        // NEW_TASK lets the start work from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These three extras are parsed back with fromJson in RaffleFragment.onCreate.
        intent.putExtra("lottery", lottery.toString());
        intent.putExtra("raffle_response", record.toString());
        intent.putExtra("bonus_award", award.toString());
        HostActivity.start(context, intent);
        return true;
    }

    @Override
    public void addSteps(@NonNull Activity activity, @NonNull Context context, List<BaseActivity> fragments) {
        super.addSteps(activity, context, fragments);

        // The guide is added before the raffle step.
        fragments.add(new GuideFragment());
        fragments.add(new RaffleFragment());
    }
}
