/*
 * Runs a user-info action and a goods action as one chain and pairs their results, account first
 * and item list second, looking each up by its action's class.
 */
package app.net.action;

import androidx.core.util.Pair;

import java.util.List;

import app.sdk.game.reward.core.net.ActionChain;
import app.reward.data.ExchangeItem;
import app.reward.data.UserAccount;

public class UserStockAction extends ActionChain<Pair<UserAccount, List<ExchangeItem>>> {

    public UserStockAction(int filterType) {
        super("UserStockAction");
        add(new UserInfoActionV2());
        add(new GoodsAction(filterType));
    }

    @Override
    public Pair<UserAccount, List<ExchangeItem>> combineResults(Results results) throws Exception {
        return Pair.create(results.get(UserInfoActionV2.class), results.get(GoodsAction.class));
    }
}
