/*
 * Contract the data loader calls to show the account and items, on top of TaskHost's progress
 * callback and retry dialog.
 */
package d.h.a.g.a.f.cash;

import app.reward.data.ExchangeItem;
import app.reward.data.UserAccount;
import d.h.a.g.a.f.task.TaskHost;

import java.util.List;

public interface CashView extends TaskHost {

	void showCashInfo(UserAccount userInfo, List<ExchangeItem> goods);
}
