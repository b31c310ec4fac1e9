/*
 * Contract for starting a redeem request from a filled parameter parcel.
 */
package cashout.flow;

import android.content.Context;

import com.cs.bd.dalnetro.core.service.RedeemParamsParcel;

public interface CashRedeemAction {

    void redeem(Context context, RedeemParamsParcel parcel);
}
