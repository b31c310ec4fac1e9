/*
 * Builds the claim request for one play record: the constructor fixes the name, result type and
 * path, and prepareRequest adds the JSON body after the superclass has prepared the builder.
 */
package app.net.action;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.reward.data.ClaimResult;
import app.reward.data.PlayRecord;
import app.sdk.game.reward.core.net.MediaTypes;

/**
 * Claims a play's awards: POST /api/v1/lottery/claim {"play_id"}.
 */
public class ActionBase extends BaseAction<ClaimResult> {

    public final PlayRecord playRecord;

    public ActionBase(PlayRecord playRecord) {
        super("ClaimAction", ClaimResult.class, "/api/v1/lottery/claim");
        this.playRecord = playRecord;
    }

    @Override
    public void prepareRequest(Request.Builder builder) throws Exception {
        super.prepareRequest(builder);
        JSONObject body = new JSONObject();
        body.put("play_id", playRecord.getPlayId());
        // Setting a post body makes the request a POST; because it is JSON and not multipart, the
        // body is part of the text that ApiInterceptor signs.
        builder.post(RequestBody.create(MediaTypes.JSON, body.toString()));
    }
}
