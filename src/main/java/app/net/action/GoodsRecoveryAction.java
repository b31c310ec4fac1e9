/*
 * Requests recovery info from /api/v1/goods/recovery through ApiActionV2, turning a null parse
 * result into an ApiException and logging the result otherwise.
 */
package app.net.action;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.http.api.ApiException;

import app.reward.data.RecoveryInfo;
import app.util.Logger;

/**
 * 商品恢复请求
 */
public class GoodsRecoveryAction extends ApiActionV2<RecoveryInfo> {

    public GoodsRecoveryAction() {
        super("GoodsRecoveryAction", RecoveryInfo.class, "/api/v1/goods/recovery");
    }

    @Override
    public RecoveryInfo parseResponse(@NonNull String data) throws Exception {
        RecoveryInfo goodsRecovery = super.parseResponse(data);
        if (goodsRecovery == null) {
            throw new ApiException("Raffle action result is not supported");
        }
        Logger.debug("GoodsRecoveryAction", "goodsRecovery = " + goodsRecovery);
        return goodsRecovery;
    }

}
