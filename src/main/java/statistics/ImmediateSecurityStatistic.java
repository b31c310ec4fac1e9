/*
 * Builds one "||"-separated record from ImmediateStatisticParams and uploads it under protocol 104
 * with the immediately_always policy, set against the 103 path in SecurityStatistic. Callers fill
 * the params through chained setters and then call uploadImmediately. When LogUtils logging is on,
 * the same field values are also logged as labelled text.
 */
package statistics;

import android.content.Context;

import com.cs.bd.commerce.util.LogUtils;
import com.garvira.statistic.base.BaseStatistic;

/**
 * @desc 描述: 相对于SecurityStatistic 此处用于即时上传的统计
 */
public class ImmediateSecurityStatistic extends BaseStatistic {
    public static void uploadImmediately(Context context, ImmediateStatisticParams params) {
        // The record always has ten fields and nine separators, in a fixed order that the
        // receiving side reads by position: featureId, target, operation code, result, entry, tab,
        // position, associated object, ad id, remark. For featureId 12 it begins "12||", followed
        // by the appendField output for each string field.
        StringBuffer buff = new StringBuffer();
        // featureId is appended as a number directly; only the string fields go through
        // appendField.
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

        // featureId is passed separately as well as being the first field of the buffer.
        uploadStatisticWithPolicy(context, 104, params.featureId, buff,SatisticsUploadPolicy.immediately_always);

        // Logging is skipped entirely unless enabled, so the concatenation costs nothing in normal
        // runs.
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
     * A mutable holder with public fields; each setter returns this so calls chain, and adId is
     * set only by assigning its public field.
     */
    public static class ImmediateStatisticParams {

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

        public ImmediateStatisticParams() {
        }

        public ImmediateStatisticParams setFeatureId(int featureId) {
            this.featureId = featureId;
            return this;
        }

        public ImmediateStatisticParams setAssociatedObj(String associatedObj) {
            this.associatedObj = associatedObj;
            return this;
        }

        public ImmediateStatisticParams setEntry(String entry) {
            this.entry = entry;
            return this;
        }

        public ImmediateStatisticParams setOperationCode(String operationCode) {
            this.operationCode = operationCode;
            return this;
        }

        public ImmediateStatisticParams setOperationResult(String operationResult) {
            this.operationResult = operationResult;
            return this;
        }

        public ImmediateStatisticParams setPosition(String position) {
            this.position = position;
            return this;
        }

        public ImmediateStatisticParams setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public ImmediateStatisticParams setStatTarget(String statTarget) {
            this.statTarget = statTarget;
            return this;
        }

        public ImmediateStatisticParams setTabCategory(String tabCategory) {
            this.tabCategory = tabCategory;
            return this;
        }
    }
}
