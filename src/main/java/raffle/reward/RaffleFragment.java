/*
 * Drives the scratch-card page. onCreate parses the lottery, play record and bonus award from the
 * host intent and looks up this lottery's win in the record. It then has the renderer draw a
 * shuffled six-tile board. Each resume reloads the user's balance. complete() claims the record,
 * clears the caches and shows RewardDialog2. Its continue button saves the round's end time, then
 * shows a ready reward ad or exits. When an ad is shown, the ad's close triggers the exit. Two
 * specific claim errors instead reset the session and finish the page.
 */
package raffle.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.db.earn.Lottery;
import com.cs.bd.dalnetro.core.http.api.ApiException;
import com.cs.bd.dalnetro.core.util.RewardBroadcastReceiver;

import app.ad.request.AdRequester;
import app.ad.request.ReadyListener;
import frame.base.util.RandomUtils;
import app.util.callback.ClickListener;
import framework.kit.util.function.Predicate;

import dalnetro.sdk.ActionInterceptor;
import dalnetro.sdk.DalneTroCore;
import app.ads.pool.PoolAd;
import app.net.action.SafeClaimAction;
import app.net.action.UserInfoActionV2;
import app.reward.data.ClaimResult;
import app.reward.data.LotteryConfig;
import app.reward.data.PlayRecord;
import app.reward.data.Prize;
import app.reward.data.UserAccount;
import app.helper.LotteryHelper;
import app.helper.SlotHelper;
import app.helper.config.ConfigManager;
import d.h.a.g.a.f.task.TaskActivity;
import rewards.sdk.base.core.app.ui.common.raffle.RaffleSession;
import app.tracking.ad.AdEventReporter;
import app.util.Logger;

import java.util.List;

public class RaffleFragment extends TaskActivity implements RaffleView {

    public RaffleConfig rewardConfig;
    public Prize winAward;
    public Prize bonusAward;
    public PlayRecord raffleResponse;
    public LotteryConfig lottery;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // read bundle
        Intent intent = getHost().getIntent();
        lottery = LotteryConfig.fromJson(intent.getStringExtra("lottery"));
        raffleResponse = PlayRecord.fromJson(intent.getStringExtra("raffle_response"));
        // A null winAward means the play holds no award for this lottery's id. The board layout
        // and the dialog both branch on that.
        winAward = raffleResponse.findAwardById(lottery.getId());
        bonusAward = Prize.fromJson(intent.getStringExtra("bonus_award"));

        // error check
        if (lottery == null || raffleResponse == null || bonusAward == null) {
            throw new IllegalStateException("Data exception");
        }

        // render the page
        getComponent(RaffleRenderer.class).render(lottery, buildRewardConfig());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBonus();
    }

    public RaffleConfig buildRewardConfig() {
        // The board is built once and cached, so later calls return the same shuffled tiles
        // instead of drawing new ones.
        if (rewardConfig != null) {
            return rewardConfig;
        }
        LotteryConfig lottery = this.lottery;
        Prize winAward = this.winAward;
        Prize bonusAward = this.bonusAward;

        Lottery db = lottery.getLottery();
        int icon = db.mIcon;
        Integer hitImg= db.mHitImg;

        List<Integer> darkImgs = Lottery.getDarkImgList();
        // The Integer cast selects List.remove(Object), which removes the entry equal to this
        // lottery's dark image. Without it, remove(int) would treat the image id as an index.
        // Excluding it keeps the decoys different from that image.
        darkImgs.remove((Integer) db.mDarkImg);
        Integer[] selectedImgs = new Integer[2];
        for (int i = 0; i < selectedImgs.length; i++) {
            // Each pick is removed from the list, so the second draw cannot return the same entry.
            // At least two dark images must remain after the removal above.
            selectedImgs[i] = darkImgs.remove(RandomUtils.nextInt(darkImgs.size()));
        }

        int[] images = new int[6];
        // With hit image H and decoys A and B, a loss gives H,H,A,A,B,B, so no image appears three
        // times. A win gives H,H,H,A,A,B, so H appears three times.
        if (winAward == null) {
            // no current winning
            images[0] = hitImg;
            images[1] = hitImg;
            images[2] = selectedImgs[0];
            images[3] = selectedImgs[0];
            images[4] = selectedImgs[1];
            images[5] = selectedImgs[1];
        } else {
            images[0] = hitImg;
            images[1] = hitImg;
            images[2] = hitImg;
            images[3] = selectedImgs[0];
            images[4] = selectedImgs[0];
            images[5] = selectedImgs[1];
        }
        // Shuffling changes only the tile positions; the count of each image stays as set above.
        RandomUtils.shuffle(images);
        // The win goes in as the left award and the bonus as the right award.
        rewardConfig = new RaffleConfig(winAward, icon, images, bonusAward);
        return rewardConfig;
    }

    @Override
    public LotteryConfig getLottery() {
        return lottery;
    }

    public void loadBonus() {
        // The renderer is first given null, then the account once the silent request returns it.
        getComponent(RaffleRenderer.class).showBonus(null);
        postActionSilently(new UserInfoActionV2(), new ClickListener<UserAccount>() {
            @Override
            public void onClick(UserAccount account) {
                getComponent(RaffleRenderer.class).showBonus(account);
            }
        });
    }

    @Override
    public void complete() {
        // The fields are copied into finals for use inside the anonymous listeners below.
        final PlayRecord record = raffleResponse;
        final LotteryConfig lottery = this.lottery;
        final Prize winAward = this.winAward;
        final Prize bonusAward = this.bonusAward;

        // The second argument is "1" for group-6 lotteries and "2" for all others.
        AdEventReporter.reportScratcherUp(getAppContext(), lottery.getLottery().getTabCategory(),
                lottery.isGroup6Lottery() ? "1" : "2");
        AdEventReporter.reportScratcherDown(getAppContext(), lottery.getLottery().getTabCategory());

        postAction(new SafeClaimAction(record), new ClickListener<ClaimResult>() {
            @Override
            public void onClick(ClaimResult result) {
                // After a successful claim, the stored record and lottery cache are cleared (the slot
                // cache is held in memory only).
                SlotHelper.getInstance(getAppContext()).getSlotCache().consume(null);
                LotteryHelper.getInstance(getAppContext()).clearCache();
                ConfigManager.getInstance(getAppContext()).getCtrlConfig().incrementPlayCount();

                final RewardDialog2 dialog = new RewardDialog2(getHost());
                final int id = lottery.getId();
                // The end time is the record's day stamp plus 24×60×60×1000 = 86,400,000 ms, which
                // is one day later.
                final long endTime = record.getDayStamp() + 24 * 60 * 60 * 1000L;
                Logger.log("RaffleDataFun", "complete: 刮卡结束；活动Id：",
                        id, ", 刮卡结束时间：", endTime);
                // For a local result, the dialog shows copies of the awards carrying
                // result.getPoint(), with the left award only when there is a win. Otherwise the
                // awards are shown unchanged.
                if (result.isLocal()) {
                    dialog.showReward(winAward == null ? null : winAward.copyWithValue(result.getPoint()), bonusAward.copyWithValue(result.getPoint()));
                } else {
                    dialog.showReward(winAward, bonusAward);
                }
                dialog.setContinueListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        AdEventReporter.reportScratcherContinue(getAppContext(), String.valueOf(lottery.getSequence()));
                        // The round is marked completed. With no reward ad available, the page
                        // exits here. Otherwise exit happens when the ad closes.
                        ConfigManager.getInstance(getAppContext()).getCtrlConfig().saveLotteryLastTime(id, endTime);
                        // showRewardAd returns true only when an ad is being shown. In that case
                        // the exit waits for the ad's close callback.
                        if (!showRewardAd()) {
                            exitOrShowAd();
                        }
                    }
                });
                dialog.show();

                AdEventReporter.reportScratcherPopup(getAppContext(), lottery.getLottery().getTabCategory());

                // Sends the record's first award to broadcast receivers.
                RewardBroadcastReceiver.sendBroadcast(getAppContext(), record.getFirstAward(), 3);
            }
        }, new Predicate<Throwable, Boolean>() {
            @Override
            public Boolean apply(Throwable input) {
                // Errors 10010 and 10014 clear the lottery cache, reset the raffle session and
                // close the page, and return true. Every other error returns null.
                if (ApiException.isErr(input, 10010) ||
                        ApiException.isErr(input, 10014)) {

                    LotteryHelper.getInstance(getAppContext()).clearCache();
                    RaffleSession.getInstance().reset();
                    getHost().finish();
                    return true;
                }
                return null;
            }
        });

    }

    /**
     * Returns whether a ready ad was found and shown. Without one it reports the ad as not ready
     * and returns false, so the caller exits directly.
     */
    public boolean showRewardAd() {
        PoolAd ad = getTaskHelper().getReadyAd();
        if (ad != null) {
            ad.createLoader(this).addListener(new ReadyListener() {
                @Override
                public void onClosed(AdRequester requester) {
                    super.onClosed(requester);
                    exitOrShowAd();
                    // The ad is reset after the exit is requested.
                    ad.reset();
                }
            });
            AdEventReporter.reportScratcherAdStart(getAppContext(), "2", ad.getAdId());
            AdEventReporter.reportResultPage(getAppContext(), ConfigManager.getInstance(getAppContext()).getCtrlConfig().getPlayCount());
            ad.show2(getActivity(), getAppContext());
        } else {
            AdEventReporter.reportAdNotReady(getAppContext(), "2");
        }
        return ad != null;
    }

    /**
     * Gives the interceptor the first chance to handle the exit, passing a listener that finishes
     * the host. With no interceptor, or when it returns false, the host is finished immediately.
     * Otherwise finishing depends on the interceptor calling the listener.
     */
    public final void exitOrShowAd() {
        ClickListener<Void> listener = new ClickListener<Void>() {
            @Override
            public void onClick(Void input) {
                getHost().finish();
            }
        };
        ActionInterceptor i = DalneTroCore.getInstance().getInterceptor();
        if (i == null || !i.interceptAction(getActivity(), null, 0, listener)) {
            listener.onClick(null);
        }
    }
}
