/*
 * Chains two requests into a draw followed by a claim. A RaffleAction for the given ids runs
 * first. Its PlayRecord feeds a SafeClaimAction, and combineResults pairs the two results, fetched
 * by action class.
 */
package app.net.action;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.util.Pair;

import app.sdk.game.reward.core.net.Action;
import app.sdk.game.reward.core.net.ActionChain;
import app.sdk.game.reward.core.net.TaskStep;
import app.reward.data.ClaimResult;
import app.reward.data.PlayRecord;
import framework.kit.util.function.Predicate;

/**
 * 抽奖并领取奖励
 */
public class RaffleClaimAction extends ActionChain<Pair<PlayRecord, ClaimResult>> {

    public RaffleClaimAction(@NonNull @Size(min = 1) int... lotteryIds) {
        super("RaffleClaimAction");
        TaskStep<PlayRecord> step1 = new TaskStep<>(new RaffleAction(lotteryIds));
        // 抽奖结果有效时才进行下一个步骤
        step1.setFilter(new Predicate<PlayRecord, Boolean>() {
            @Override
            public Boolean apply(PlayRecord playRecord) {
                // Passes only a non-null record whose first award is active, the same test
                // RaffleAction applies when skipValidation is false.
                return playRecord != null && playRecord.isFirstAwardActive();
            }
        });
        add(step1);
        add(new Next<PlayRecord>() {
            @Override
            public Action next(PlayRecord playRecord) throws Exception {
                if (playRecord == null) {
                    throw new Exception("Unable fetch raffle result.");
                }
                // The claim is built from the draw result, so it always runs after the raffle
                // step.
                return new SafeClaimAction(playRecord);
            }
        });
    }

    @Override
    public Pair<PlayRecord, ClaimResult> combineResults(Results rs) throws Exception {
        PlayRecord playRecord = rs.get(RaffleAction.class);
        ClaimResult result = rs.get(SafeClaimAction.class);
        // For a local claim result, the record is replaced by withPrizeValue(result.getPoint()),
        // so both halves of the pair carry the claimed amount.
        if (result.isLocal()) {
            playRecord = playRecord.withPrizeValue(result.getPoint());   // 本地的要刷新一下新的金额
        }
        return Pair.create(playRecord, result);
    }

}
