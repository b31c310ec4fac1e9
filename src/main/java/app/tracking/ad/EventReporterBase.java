/*
 * Maps one ReportEvent onto a Statistic105Params, one field per slot, and passes it to the
 * inherited upload.
 */
package app.tracking.ad;

import com.cs.bd.commerce.util.statistics.Base105Statistic;

/**
 * Hands each built event to the maker's statistics SDK (its stand-in records it to the log).
 */
public class EventReporterBase extends Base105Statistic {

    public static void report(ReportEvent event) {
        Statistic105Params params = new Statistic105Params()
                .productId(event.moduleId)
                .sender(event.version)
                .operationCode(event.eventId)
                .operationResult(event.first)
                .position(event.second)
                .associatedObj(event.extra + "|" + event.count + "|" + event.networkFlag);
        upload(event.context, false, params);
    }
}
