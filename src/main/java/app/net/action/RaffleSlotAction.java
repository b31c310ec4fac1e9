/*
 * Chains loading the lottery configs and drawing on the group-5 config. A DetailRequest runs
 * first, its group-5 config becomes a one-element RaffleAction, and combineResults checks that the
 * draw returned only ready awards. The loading step is kept in slotLoader so that it can be reset,
 * either by refreshSlot or when the draw fails with ApiException code 10001.
 */
package app.net.action;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.dalnetro.core.http.api.ApiException;

import java.util.List;

import app.sdk.game.reward.core.net.Action;
import app.sdk.game.reward.core.net.ActionChain;
import app.sdk.game.reward.core.net.TaskStep;
import app.reward.data.LotteryConfig;
import app.reward.data.LotteryConfigList;
import app.reward.data.PlayRecord;
import app.reward.data.Prize;
import common.util.CollectionUtils;
import framework.kit.util.function.Predicate;

/**
 * 获取奖励<br>
 */
public class RaffleSlotAction extends ActionChain<PlayRecord> {

    /**
     * Kept as a field because both refreshSlot and the error handler in proceed reset it.
     */
    public final TaskStep<LotteryConfigList> slotLoader;

    public RaffleSlotAction() {
        super("RaffleSlotAction");
        slotLoader = new TaskStep<>(new DetailRequest());
        // 拿到 slot 时才进行下一个步骤
        slotLoader.setFilter(new Predicate<LotteryConfigList, Boolean>() {
            @Override
            public Boolean apply(LotteryConfigList lotteryConfigList) {
                // Rejects a null list or one without a group-5 config.
                if (lotteryConfigList == null || lotteryConfigList.getGroup5Config() == null) {
                    return false;
                }

                return true;
            }
        });
        add(slotLoader);
        add(new Next<LotteryConfigList>() {
            @Override
            public Action next(LotteryConfigList lotteryConfigList) throws Exception {
                LotteryConfig lotteryConfig = lotteryConfigList.getGroup5Config();
                LogUtils.d("RaffleSlotAction", "genNext: slot =" + lotteryConfig);
                // The same check as the filter, repeated so that this step fails with a clear
                // message.
                if (lotteryConfig == null) {
                    throw new Exception("Unable to fetch slot from server");
                }
                return new RaffleAction(new LotteryConfig[]{lotteryConfig});
            }

            @Override
            public Object proceed(Action action) throws Exception {
                try {
                    Object result = super.proceed(action);
                    LogUtils.d("RaffleSlotAction", "proceed:  result = " + result);
                    return result;
                } catch (Exception e) {
                    // Only code 10001 resets the loading step; every exception is rethrown either
                    // way.
                    if (e instanceof ApiException
                            && ((ApiException) e).mErr == 10001) {
                        slotLoader.reset();
                    }
                    throw e;
                }

            }
        });
    }

    /**
     * 重置 slot 加载步骤
     */
    public void refreshSlot() {
        slotLoader.reset();
    }

    @Override
    public PlayRecord combineResults(Results rs) throws Exception {
        // The RaffleAction result is looked up by class; the DetailRequest result is not used
        // here.
        PlayRecord record = rs.get(RaffleAction.class);
        List<Prize> awards = record.getAwards();
        int size = CollectionUtils.size(awards);
        // A draw that returns no awards is an error even though the request itself succeeded.
        if (size <= 0) {
            throw new ApiException("Receive no awards from slot");
        }
        for (int i = 0; i < size; i++) {
            Prize award = awards.get(i);
            // A single null or not-ready award rejects the whole record.
            if (award == null || !award.isReady()) {
                throw new ApiException("Unsupported WinAward received: " + award);
            }
        }
        return record;
    }

}
