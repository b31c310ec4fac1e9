/*
 * Shared upload helpers for the statistic classes. A bean is flattened into a "||"-separated
 * string and passed, with its protocol number and function id, to an upload method that only logs
 * it under "Statistic" plus the protocol. Subclasses call the protected static methods, and
 * nothing is queued or kept.
 */
package com.garvira.statistic.base;

import android.content.Context;
import android.util.Log;

import com.garvira.application.SecureApplication;
import com.garvira.statistic.StatisticBean;

/**
 * Base of the app's statistics protocols. The statistics server cannot be had, so each record is
 * written to the log under its protocol number.
 */
public class BaseStatistic {

    private static final String TAG = "Statistic";

    /**
     * Sends one 103 record built from the bean.
     */
    protected static void uploadStatistic(StatisticBean bean) {
        // The field order is fixed: function id, operation, entrance, tab, position, remark. For
        // example, id 2145, operation feed_ad_f000 and position top give
        // "2145||feed_ad_f000||||||top||".
        StringBuffer buff = new StringBuffer();
        buff.append(bean.getFunctionId());
        buff.append("||");
        appendField(buff, bean.getOperation());
        buff.append("||");
        appendField(buff, bean.getEntrance());
        buff.append("||");
        appendField(buff, bean.getTab());
        buff.append("||");
        appendField(buff, bean.getPosition());
        buff.append("||");
        appendField(buff, bean.getRemark());
        uploadStatistic(SecureApplication.getAppContext(), 103, bean.getFunctionId(), buff);
    }

    /**
     * Only the protocol, feature id and record reach the log line; for example tag Statistic103
     * with the message "2145: 2145||...".
     */
    protected static void uploadStatistic(Context context, int protocol, int featureId, StringBuffer record) {
        Log.i(TAG + protocol, featureId + ": " + record);
    }

    /**
     * When a record is sent: immediately_always skips the batching of the statistics upload.
     */
    public enum SatisticsUploadPolicy {
        immediately_always
    }

    /**
     * Logs like the plain upload and adds the policy name in parentheses.
     */
    protected static void uploadStatisticWithPolicy(Context context, int protocol, int featureId, StringBuffer record,
            SatisticsUploadPolicy policy) {
        Log.i(TAG + protocol, featureId + ": " + record + " (" + policy + ")");
    }

    /**
     * A null field is sent empty.
     */
    protected static void appendField(StringBuffer buff, String value) {
        // A null value appends nothing, but the caller's separators are still written, so the
        // field count never changes.
        if (value != null) {
            buff.append(value);
        }
    }
}
