/*
 * Holds one lottery config list, one exchange item and one user account, set once in the
 * constructor; the public final fields and the getters return the same references.
 */
package app.ad.model;

import app.reward.data.ExchangeItem;
import app.reward.data.LotteryConfigList;
import app.reward.data.UserAccount;

public class AdComponents {
    public final LotteryConfigList lotteries;
    public final ExchangeItem goods;
    public final UserAccount account;

    public AdComponents(LotteryConfigList lotteries, ExchangeItem goods, UserAccount account) {
        this.lotteries = lotteries;
        this.goods = goods;
        this.account = account;
    }

    public LotteryConfigList getLotteries() {
        return lotteries;
    }

    public ExchangeItem getGoods() {
        return goods;
    }

    public UserAccount getAccount() {
        return account;
    }
}
