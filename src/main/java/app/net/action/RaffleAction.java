/*
 * Runs a lottery draw. Lotteries are given either as raw ids or as LotteryConfig objects, and
 * either way they are joined into a comma list sent as the lottery_ids query parameter, with an
 * empty JSON object as the POST body. checkCode lets 10003 through without the inherited check.
 * parseResponse accepts a record only when skipValidation is set or its first award is active, and
 * then attaches the configs or ids the action was built with.
 */
package app.net.action;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.cs.bd.dalnetro.core.http.api.ApiException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.sdk.game.reward.core.net.MediaTypes;
import app.reward.data.LotteryConfig;
import app.reward.data.PlayRecord;
import app.util.Logger;
import common.util.CollectionUtils;

/**
 * Raffle请求
 */
public class RaffleAction extends BaseAction<PlayRecord> {

    /**
     * Can only be true through the int[] constructor; the LotteryConfig constructor always sets
     * false.
     */
    public final boolean skipValidation;
    /**
     * Exactly one of lotteries and lotteryIds is non-null, depending on which constructor ran.
     */
    public final LotteryConfig[] lotteries;
    public final int[] lotteryIds;
    public final String lotteryIdsParam;

    public RaffleAction(@NonNull @Size(min = 1) int[] lotteryIds) {
        this(false, lotteryIds);
    }

    public RaffleAction(boolean skipValidation, @NonNull int[] lotteryIds) {
        super("RaffleAction", PlayRecord.class, "/api/v1/lottery");
        this.skipValidation = skipValidation;
        if (!CollectionUtils.isEmpty(lotteryIds)) {
            this.lotteries = null;
            this.lotteryIds = lotteryIds;
            StringBuilder builder = new StringBuilder();
            for (int id : lotteryIds) {
                builder.append(id);
                builder.append(",");
            }
            // Example: ids {3, 7} build "3,7," and the trailing comma is removed to give "3,7";
            // the emptiness check above ensures there is a character to delete.
            builder.deleteCharAt(builder.length() - 1);
            lotteryIdsParam = builder.toString();
        } else {
            // An empty id array is rejected at construction, so no request ever goes out without
            // lottery_ids.
            throw new IllegalStateException("Please provide one or more parameters for "
                    + RaffleAction.class.getCanonicalName());
        }
    }

    public RaffleAction(@NonNull LotteryConfig[] lotteries) {
        super("RaffleAction", PlayRecord.class, "/api/v1/lottery");
        if (!CollectionUtils.isEmpty(lotteries)) {
            this.skipValidation = false;
            this.lotteries = lotteries;
            this.lotteryIds = null;
            StringBuilder builder = new StringBuilder();
            for (LotteryConfig l : lotteries) {
                builder.append(l.getId());
                builder.append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            // Same joining as for raw ids, using each config's getId.
            lotteryIdsParam = builder.toString();
        } else {
            throw new IllegalStateException("Please provide one or more parameters for "
                    + RaffleAction.class.getCanonicalName());
        }
    }

    @Override
    public void addQueryParams(HttpUrl.Builder builder) {
        super.addQueryParams(builder);
        builder.addQueryParameter("lottery_ids", lotteryIdsParam);
    }

    @Override
    public void prepareRequest(Request.Builder builder) throws Exception {
        super.prepareRequest(builder);
        JSONObject requestParams = new JSONObject();
        // The body is always "{}"; the lotteries travel only in the query string.
        builder.post(RequestBody.create(MediaTypes.JSON, requestParams.toString()));
    }

    @Override
    public void checkCode(int code) throws Exception {
        if (code != 10003) {   // 10003 不作为错误处理
            super.checkCode(code);
        }
    }

    @Override
    public PlayRecord parseResponse(@NonNull String data) throws Exception {
        PlayRecord resp = super.parseResponse(data);
        // A null record and a record whose first award is inactive both fall through to the
        // ApiException below, unless skipValidation accepts the latter.
        if (resp != null && (skipValidation || resp.isFirstAwardActive())) {
            if (!CollectionUtils.isEmpty(lotteries)) {
                resp.setEvents(lotteries);
            } else if (!CollectionUtils.isEmpty(lotteryIds)) {
                resp.setEventIds(lotteryIds);
            }
            return resp;
        }
        if (resp == null) {
            Logger.info("RaffleAction", "resp == null");
        } else {
            Logger.info("RaffleAction", "resp = " + resp);
            Logger.info("RaffleAction", "resp is not support");
        }
        throw new ApiException("Raffle action result is not supported");
    }

}
