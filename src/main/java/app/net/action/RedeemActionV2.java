/*
 * Sends a redemption to /api/v2/redeem. The constructor copies the redeem fields out of a
 * TaskConfig, and prepareRequest posts them as one JSON object. checkCode turns codes 10013 and
 * 10022 into readable ApiExceptions and leaves all other codes to the inherited check.
 */
package app.net.action;

import com.cs.bd.dalnetro.core.http.api.ApiException;

import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.game.reward.core.net.MediaTypes;
import app.reward.data.CashPoint;
import app.reward.data.TaskConfig;
import app.util.Logger;

/**
 * 兑换 请求V2
 */
public class RedeemActionV2 extends BaseAction<CashPoint> {

    public final int goodsId;
    public final String remark;
    public final int costType;
    public String nickName;
    public String email;
    public int gender;
    public String country;
    public final String payAccount;  // 兑换提现账号
    public final int payAccountType; // 兑换提现账号类型
    public final List<String> redeemImages;   // 兑换物品图片链接


    /**
     * Field mapping from TaskConfig: limit to goods id, label to remark, weight to cost type,
     * source to nick name, tag to email, count to gender, target to country, key to pay account,
     * rank to account type, names to image links.
     */
    public RedeemActionV2(TaskConfig config) {
        super("RedeemActionV2", CashPoint.class, "/api/v2/redeem");
        goodsId = config.getLimit();
        remark = config.getLabel();
        costType = config.getWeight();
        nickName = config.getSource();
        email = config.getTag();
        gender = config.getCount();
        country = config.getTarget();
        payAccount = config.getKey();
        payAccountType = config.getRank();
        redeemImages = config.getNames();
    }

    @Override
    public void prepareRequest(Request.Builder builder) throws Exception {
        super.prepareRequest(builder);
        JSONObject body = new JSONObject();
        body.put("goods_id", goodsId);
        body.put("remark", remark);
        body.put("cost_type", costType);
        body.put("nick_name", nickName);
        body.put("email", email);
        body.put("gender", gender);
        body.put("country", country);
        body.put("pay_account", payAccount);
        body.put("pay_account_type", payAccountType);
        // 没有图片时不带 redeem_image 字段
        JSONArray jsontArray = redeemImages != null ? new JSONArray(redeemImages) : null;
        // org.json removes a key when it is given a null value, which is how a missing image list
        // leaves the field out.
        body.put("redeem_image", jsontArray);

        Logger.debug("RedeemActionV2", "request body = " + body);
        builder.post(RequestBody.create(MediaTypes.JSON, body.toString()));
    }

    @Override
    public void checkCode(int code) throws Exception {
        // Example: 10013 throws "Out of stock back here tomorrow!" and 10022 throws "Invalid
        // payment account.", both with the code attached; any other code, such as 10000, goes to
        // the inherited check.
        if (code == 10013) {
            throw new ApiException("Out of stock back here tomorrow!",
                    code);
        } else if (code == 10022) {
            throw new ApiException("Invalid payment account.",
                    code);
        } else {
            super.checkCode(code);
        }
    }

}
