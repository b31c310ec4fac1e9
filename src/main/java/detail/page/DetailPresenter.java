/*
 * Page logic that the detail list and view call into: open a lottery, claim a raffle result, show
 * a reward ad for an item, fetch a raffle record and get the ready ad.
 */
package detail.page;

import app.ads.pool.PoolAd;
import app.reward.data.LotteryConfig;
import app.reward.data.PlayRecord;
import d.h.a.g.a.f.task.ActionQueue;

public interface DetailPresenter extends ActionQueue {

    void openPage(LotteryConfig gift);

    void onRaffleResult(PlayRecord record);

    void showRewardAd(int position, LotteryConfig config);

    PoolAd getAdHelper();

    void fetchRaffle();
}
