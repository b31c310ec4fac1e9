/*
 * Opens the cash-out flow for one exchange item and lists the steps it runs. start() stores the
 * item's id and exclusivity flag as intent extras, which CashInfoPage reads back when it builds
 * the redeem request. addSteps adds the form page and then the redeemer, after whatever steps the
 * base module adds.
 */
package cashout.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.reward.data.ExchangeItem;
import framework.kit.component.HostActivity;
import framework.kit.component.BaseActivity;
import framework.kit.component.BaseModule;

import java.util.List;

public class CashInfoActivity extends BaseModule {

    public static void start(Context context, ExchangeItem item) {
        Intent intent = HostActivity.newIntent(context, CashInfoActivity.class);
        // These extra keys must stay identical to the ones read in CashInfoPage.submitRedeem, or
        // the page falls back to id 0 and false.
        intent.putExtra("extra_goods_id_4325", item.getId());
        intent.putExtra("extra_goods_exclusive_9900", item.isNewExclusive());
        context.startActivity(intent);
    }

    @Override
    public void addSteps(@NonNull Activity activity, @NonNull Context context, List<BaseActivity> mSteps) {
        super.addSteps(activity, context, mSteps);
        mSteps.add(new CashInfoPage());
        mSteps.add(new CashRedeemer());
    }
}
