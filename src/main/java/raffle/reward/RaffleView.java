/*
 * Exposes the current lottery and the completion call.
 */
package raffle.reward;

import app.reward.data.LotteryConfig;
import d.h.a.g.a.f.task.ActionQueue;

public interface RaffleView extends ActionQueue {

    LotteryConfig getLottery();

    void complete();

}
