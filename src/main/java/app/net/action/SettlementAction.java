/*
 * Posts a list of play ids to the settlement path and accepts the reply only when it parses as a
 * successful ApiResponse. Any other reply becomes an ApiException, which is what lets
 * TrySettlementAction keep its stored records when a submission fails.
 */
package app.net.action;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.http.api.ApiException;

import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.game.reward.core.net.MediaTypes;
import app.reward.data.ApiResponse;
import app.util.Logger;
import common.util.CollectionUtils;
import kit.common.util.JsonUtils;

/**
 * @Despciption: 结算本地未结算点币游戏的接口
 */
public class SettlementAction extends DalneTroAction<ApiResponse> {

    public final List<Long> playIds;

    public SettlementAction(List<Long> playIds) {
        super("SettlementAction", ApiResponse.class, "/api/v1/activity/outline/settlement");
        this.playIds = playIds;
    }

    @Override
    public void prepareRequest(Request.Builder requestBuilder) throws Exception {
        super.prepareRequest(requestBuilder);
        // 组装请求的Json字符串，内容为需要结算的游戏id
        JSONObject jsonObject = new JSONObject();
        JSONArray ids = new JSONArray();
        int size = CollectionUtils.size(playIds);
        // Null ids are dropped rather than sent: playIds [3, null, 7] gives {"play_ids":[3,7]},
        // and an empty list posts an empty array.
        for (int i = 0; i < size; i++) {
            Long id = playIds.get(i);
            if (id != null) {
                ids.put((long) id);
            }
        }
        jsonObject.put("play_ids", ids);
        Logger.d("SettlementAction", "request body = " + jsonObject);
        requestBuilder.post(RequestBody.create(MediaTypes.JSON, jsonObject.toString()));
    }

    @Override
    public ApiResponse parseResponse(@NonNull String response) throws Exception {
        ApiResponse responseBean = JsonUtils.fromJson(response, ApiResponse.class);
        // A body that fails to parse and a parsed body with a non-success code are treated alike.
        if (responseBean != null && responseBean.isSuccess()) {
            return responseBean;
        }
        throw new ApiException("离线结算接口返回状态码异常");
    }
}
