/*
 * Fetches the user's lottery configs and wraps them: parseData reads the data text as a JSON array
 * of LotteryConfig instead of as the declared class.
 */
package app.net.action;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.reward.data.LotteryConfig;
import app.reward.data.LotteryConfigList;
import kit.common.util.JsonUtils;

/**
 * The lottery configs of the user: GET /api/v1/lottery/detail.
 */
public class DetailRequest extends BaseAction<LotteryConfigList> {

    public DetailRequest() {
        super("DetailRequest", LotteryConfigList.class, "/api/v1/lottery/detail");
    }

    @Override
    public LotteryConfigList parseData(String data) throws Exception {
        List<LotteryConfig> configs = JsonUtils.fromJson(data, new TypeToken<List<LotteryConfig>>() {}.getType());
        // A null parse gives null, not an empty LotteryConfigList.
        return configs == null ? null : new LotteryConfigList(configs);
    }
}
