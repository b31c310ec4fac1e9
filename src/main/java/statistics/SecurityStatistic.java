/*
 * Builds one "||"-separated feature record from StatisticParams and uploads it under protocol 103
 * through uploadStatistic, without the upload-policy argument used by ImmediateSecurityStatistic.
 * upload uses the application context, while uploadWithContext takes the caller's. When LogUtils
 * logging is on, the field values are logged with labels after the upload call.
 */
package statistics;

import android.content.Context;

import com.cs.bd.commerce.util.LogUtils;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.base.BaseStatistic;

/**
 * 103 协议的功能点统计上传
 */
public class SecurityStatistic extends BaseStatistic {
    public static void upload(StatisticParams params) {
        // Lets callers that have no Context send through the application context.
        uploadWithContext(SecureApplication.getContext(), params);
    }

    public static void uploadWithContext(Context context, StatisticParams params) {
        // Field order and count match the 104 record: featureId, then nine appendField values
        // split by "||", giving ten positional fields. A featureId of 7 gives a record starting
        // "7||".
        StringBuffer buff = new StringBuffer();
        buff.append(params.featureId);
        buff.append("||");
        appendField(buff, params.statTarget);
        buff.append("||");
        appendField(buff, params.operationCode);
        buff.append("||");
        appendField(buff, params.operationResult);
        buff.append("||");
        appendField(buff, params.entry);
        buff.append("||");
        appendField(buff, params.tabCategory);
        buff.append("||");
        appendField(buff, params.position);
        buff.append("||");
        appendField(buff, params.associatedObj);
        buff.append("||");
        appendField(buff, params.adId);
        buff.append("||");
        appendField(buff, params.remark);

        // The feature id goes in both as its own argument and as the buffer's first field.
        uploadStatistic(context, 103, params.featureId, buff);

        if (LogUtils.isShowLog()) {
            LogUtils.v("NewSecurityStatistic",
                    "/功能点ID : " + params.featureId + "   /统计对象 : " + params.statTarget + "   /操作代码 : " + params.operationCode
                            + "   /操作结果 : " + params.operationResult + "   /入口 : "
                            + params.entry + "   /Tab分类 : " + params.tabCategory
                            + "   /位置 : " + params.position + "   /关联对象 : " + params.associatedObj
                            + "   /广告ID : " + params.adId + "   /备注 : " + params.remark);
        }
    }

    /**
     * Chained setters fill the public fields; unlike the immediate variant, this one also has a
     * setter for adId.
     */
    public static class StatisticParams {

        public int featureId;
        public String statTarget;
        public String operationCode;
        public String operationResult;
        public String entry;
        public String tabCategory;
        public String position;
        public String associatedObj;
        public String adId;
        public String remark;

        public StatisticParams() {
        }

        public StatisticParams setFeatureId(int featureId) {
            this.featureId = featureId;
            return this;
        }

        public StatisticParams setAssociatedObj(String associatedObj) {
            this.associatedObj = associatedObj;
            return this;
        }

        public StatisticParams setEntry(String entry) {
            this.entry = entry;
            return this;
        }

        public StatisticParams setOperationCode(String operationCode) {
            this.operationCode = operationCode;
            return this;
        }

        public StatisticParams setOperationResult(String operationResult) {
            this.operationResult = operationResult;
            return this;
        }

        public StatisticParams setPosition(String position) {
            this.position = position;
            return this;
        }

        public StatisticParams setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public StatisticParams setStatTarget(String statTarget) {
            this.statTarget = statTarget;
            return this;
        }

        public StatisticParams setTabCategory(String tabCategory) {
            this.tabCategory = tabCategory;
            return this;
        }

        public StatisticParams setAdId(String adId) {
            this.adId = adId;
            return this;
        }
    }
}
