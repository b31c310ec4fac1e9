/*
 * Posts the user's current cash string and point count to the v2 sync path as a JSON body; the
 * base class parses the reply as an AssetInfo.
 */
package app.net.action;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.sdk.game.reward.core.net.MediaTypes;
import app.reward.data.AssetInfo;

/**
 * @Despciption 同步用户资产的接口，将当前的金额与点币同步到服务器
 */
public class SynchronizeUserActionV2 extends ApiActionV2<AssetInfo> {

    public final String cash;
    public final int point;

    public SynchronizeUserActionV2(String cash, int point) {
        super("SynchronizeUserActionV2", AssetInfo.class, "/api/v2/user/sync");
        this.cash = cash;
        this.point = point;
    }

    @Override
    public void prepareRequest(Request.Builder requestBuilder) throws Exception {
        super.prepareRequest(requestBuilder);
        JSONObject jsonObject = new JSONObject();
        // 将当前的资产同步到服务器
        jsonObject.put("cash", cash);
        jsonObject.put("point", point);
        // coin is always sent as 0 and only cash and point come from the caller, so ("1.50", 200)
        // posts {"cash":"1.50","point":200,"coin":0}.
        jsonObject.put("coin", 0);
        requestBuilder.post(RequestBody.create(MediaTypes.JSON, jsonObject.toString()));
    }
}
