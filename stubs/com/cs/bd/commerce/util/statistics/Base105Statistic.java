// Stand-in for the maker's separate statistics SDK (outside code, not on a public registry).
package com.cs.bd.commerce.util.statistics;

import android.content.Context;
import android.util.Log;

/**
 * Base of the 105-protocol statistics. The outside upload server cannot be had, so each event is
 * recorded to the log.
 */
public class Base105Statistic {

    private static final String TAG = "Statistic105";

    /**
     * Fields of one 105 event.
     */
    public static class Statistic105Params {
        int productId;
        String sender;
        String operationCode;
        String operationResult;
        String position;
        String associatedObj;

        public Statistic105Params productId(int productId) {
            this.productId = productId;
            return this;
        }

        public Statistic105Params sender(String sender) {
            this.sender = sender;
            return this;
        }

        public Statistic105Params operationCode(String operationCode) {
            this.operationCode = operationCode;
            return this;
        }

        public Statistic105Params operationResult(String operationResult) {
            this.operationResult = operationResult;
            return this;
        }

        public Statistic105Params position(String position) {
            this.position = position;
            return this;
        }

        public Statistic105Params associatedObj(String associatedObj) {
            this.associatedObj = associatedObj;
            return this;
        }
    }

    /**
     * Records one event; immediate marks an event that would skip batching.
     */
    protected static void upload(Context context, boolean immediate, Statistic105Params params) {
        Log.i(TAG, "105||" + context.getPackageName() + "||" + params.productId + "||" + params.sender
                + "||" + params.operationCode + "||" + params.operationResult + "||" + params.position
                + "||" + params.associatedObj + (immediate ? "||immediate" : ""));
    }
}
