/*
 * Contract for drawing the raffle board and the user's balance, which is null while loading.
 */
package raffle.reward;

import androidx.annotation.Nullable;

import app.reward.data.LotteryConfig;
import app.reward.data.UserAccount;
import d.h.a.g.a.f.task.TaskHost;

public interface RaffleRenderer extends TaskHost {

    void render(LotteryConfig lottery, RaffleConfig config);

    void showBonus(@Nullable UserAccount account);

}
