/*
 * Sends a reward claim for a PlayRecord and, when the claim fails with a server error and a
 * follow-up health check also reports failure, settles it on the device instead. In that case it
 * records how many awards the play held in the earn config, wraps a locally made ClaimResult worth
 * 1000 points in a success envelope, and feeds that text to the inherited parseResponse. Callers
 * therefore get a ClaimResult on either path and can tell the two apart only through isLocal.
 */
package app.net.action;

import androidx.annotation.NonNull;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import dalnetro.sdk.DalneTroCore;
import app.helper.config.ConfigManager;
import app.reward.data.ApiResult;
import app.reward.data.ClaimResult;
import app.reward.data.PlayRecord;
import app.util.Logger;
import common.util.CollectionUtils;

/**
 * @Despciption: 安全领取点币的接口，在服务端故障的时候返回本地结算的点币奖励
 */
public class SafeClaimAction extends ActionBase {

    public SafeClaimAction(PlayRecord playRecord) {
        super(playRecord);
    }

    @Override
    public Response execute(Request request) throws Exception {

        if (Boolean.TRUE.toString().equals("false")) {
            Logger.i("SafeClaimAction", "exec: 强制结算 500");
            // 模拟500异常
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_2)
                    .message("")
                    .code(500)
                    .build();
        }

        return super.execute(request);
    }

    /**
     * The fallback makes a second, blocking network call (HealthAction) on the thread handling
     * this response; every path that yields no local result, an exception included, ends in base
     * handling of the original response.
     */
    @Override
    public ClaimResult handleResponse(Response response) {
        int responseCode = response.code();
        if (responseCode >= 500) {// 如果出现500错误，那么有可能是服务器处于故障状态
            Logger.i("SafeClaimAction", "onRespReceived: 请求结算发生 500 异常");
            try {
                // 判断服务器是否处于故障状态
                ApiResult apiResult = new HealthAction().call();
                if (!apiResult.isSuccess()) {// 如果服务器异常，开始进行本地决定领取奖励
                    int size = CollectionUtils.size(playRecord.getAwards());
                    Logger.i("SafeClaimAction", "onRespReceived: 服务器状态异常，判定为本地结算，结算数量 = ", size);
                    // With no awards there is nothing to settle, so even during an outage the 5xx
                    // response goes to base handling.
                    if (size > 0) {
                        // 保存本地结算记录
                        ConfigManager.getInstance(DalneTroCore.getInstance().getContext())
                            .getEarnConfig().addSettlementRecords(size);

                        // 构建内嵌的需要解析的Json数据
                        String result = buildResult(apiResult);
                        // 通过构建一个新的统一的Json处理规则
                        JSONObject jsonObject = new JSONObject();
                        // 10000 is the value ApiResult.isSuccess accepts, so the fabricated
                        // envelope reads as a successful reply.
                        jsonObject.put("code", 10000);
                        jsonObject.put("timestamp", apiResult.getCurrentTimestamp());
                        // data carries the ClaimResult's string form as a nested string value, not
                        // as a JSON object.
                        jsonObject.put("data", result);
                        // 返回本地结算的奖励
                        return parseResponse(jsonObject.toString());
                    }
                } else {
                    Logger.i("SafeClaimAction", "onRespReceived: 服务器状态正常，无需本地结算");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("SafeClaimAction", "onRespReceived: 获取服务器状态异常，无法处理本地结算逻辑：", e);
            }
        }
        return super.handleResponse(response);
    }

    /**
     * The amount is fixed: a play with 3 awards records a count of 3 but still yields a single
     * result of 1000 points, stamped with the health response's clock rather than the device
     * clock.
     */
    @NonNull
    public final String buildResult(ApiResult apiResult) {
        // 指定1000点币
        ClaimResult result = new ClaimResult();
        // 指定本地结算
        result.setLocal(true);
        // 定义奖励的点币
        result.setPoint(1000);
        /**
         * 使用服务器状态接口返回的服务器时间
         */
        result.setTimestamp(apiResult.getCurrentTimestamp());
        return result.toString();
    }
}
