/*
 * Sends a redeem request through the SDK and reports its outcome to the flow's CashResultListener.
 * When no network is available, it reports failure at once without calling the SDK. Otherwise the
 * request runs asynchronously. A non-null CashPoint counts as success; a null result or a thrown
 * error counts as failure. Each of these paths logs a different code through AdEventReporter
 * before notifying the listener.
 */
package cashout.flow;

import android.content.Context;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.cs.bd.dalnetro.core.service.RedeemParamsParcel;

import app.helper.config.ConfigManager;
import app.reward.data.CashPoint;
import app.tracking.ad.AdEventReporter;
import dalnetro.sdk.DalneTroSdk;

import d.h.a.g.a.f.task.ActionActivity;

import app.core.task.TaskCallback;

public class CashRedeemer extends ActionActivity implements CashRedeemAction {
    @Override
    public void redeem(Context context, RedeemParamsParcel parcel) {
        if (!NetUtil.isNetWorkAvailable(context)) {
            getComponent(CashResultListener.class).onRedeemFailure();
            AdEventReporter.reportWithdrawInfoSub(getContext(), 2);
            return;
        }
        // The callback uses the context argument for the config lookup but getContext() for
        // reporting events.
        DalneTroSdk.getInstance(context).redeemAsync(parcel, new TaskCallback<CashPoint>() {
            @Override
            public void onSuccess(CashPoint object) {
                super.onSuccess(object);
                if (object != null) {
                    // The newcomer-exclusive mark is written only after a successful redeem, and
                    // only when the parcel reports isEnabled().
                    if (parcel.isEnabled()) {
                        ConfigManager.getInstance(context).getCtrlConfig().markNewcomerExclusiveReceived();
                    }
                    AdEventReporter.reportWithdrawInfoSub(getContext(), 1);
                    getComponent(CashResultListener.class).onRedeemSuccess();
                } else {
                    AdEventReporter.reportWithdrawInfoSub(getContext(), 4);
                    getComponent(CashResultListener.class).onRedeemFailure();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                LogUtils.d("CashInfoDataFun","throwable = " + t);
                AdEventReporter.reportWithdrawInfoSub(getContext(), 3);
                getComponent(CashResultListener.class).onRedeemFailure();
            }
        });
    }
}
