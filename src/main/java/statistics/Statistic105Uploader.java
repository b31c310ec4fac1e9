/*
 * Sends one protocol-105 event with a product id read from an integer resource and fixed values
 * for operation code, result, position and associated object; only the sender varies.
 * upload(context) supplies a built-in sender string.
 */
package statistics;

import android.content.Context;

import com.canglong.security.master.R;
import com.cs.bd.commerce.util.statistics.Base105Statistic;

/**
 * 105 协议统计上传
 */
public class Statistic105Uploader extends Base105Statistic{
    public static void uploadWithSender(Context context, String sender) {
        // The product id comes from resources, so it follows the build's resource configuration
        // rather than a constant here.
        int productId = context.getResources().getInteger(R.integer.cfg_commerce_statistic_id_105);
        Statistic105Params params = new Statistic105Params();
        params.productId(productId);
        params.sender(sender);
        params.operationCode("f000");
        params.operationResult("1");
        params.position("1");
        params.associatedObj(String.valueOf(63));
        upload(context, false, params);
    }

    public static void upload(Context context) {
        // Fixed default sender; callers who need a different one call uploadWithSender.
        uploadWithSender(context, "c8637824_sp");
    }

}
