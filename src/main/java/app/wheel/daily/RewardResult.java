package app.wheel.daily;

/**
 * 封装抽奖的结果
 */
public class RewardResult {
    /**
     * Both fields are final, so a posted result never changes afterwards.
     */
    public final int source;
    public final int reward;

    public RewardResult(int source, int reward, int point) {
        this.source = source;
        this.reward = reward;
    }
}
