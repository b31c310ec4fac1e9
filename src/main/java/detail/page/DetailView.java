/*
 * Screen operations the presenter drives: rebind or refresh the list, redraw one item, show a
 * raffle record or the account token (null before the account loads), and lock or unlock touch.
 */
package detail.page;

import androidx.annotation.Nullable;

import app.reward.data.LotteryConfigList;
import app.reward.data.PlayRecord;
import app.reward.data.UserAccount;
import d.h.a.g.a.f.task.TaskHost;

public interface DetailView extends TaskHost {

    void refreshAdapter();

    void notifyItemChanged(int index);

    void bindDetail(LotteryConfigList info);

    void bindRaffleResp(PlayRecord record);

    void showToken(@Nullable UserAccount account);

    void setTouchLocked(boolean locked);
}
