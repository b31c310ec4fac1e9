/*
 * Carries one claim's spin reward and credited coins to the display.
 */
package app.wheel.daily;

/**
 * 封装抽奖的结果
 */
public class RewardResult {
    public final int reward;
    public final int gainCoin;

    public RewardResult(int reward, int gainCoin, int remainCoin) {
        this.reward = reward;
        this.gainCoin = gainCoin;
    }
}
