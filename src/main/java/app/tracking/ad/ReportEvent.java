/*
 * Events are made only through ReportBuilder. Its constructor takes the context, module and event
 * id, the optional setters chain, and build copies every value into a ReportEvent whose fields
 * cannot change, which EventReporterBase then reads.
 */
package app.tracking.ad;

import android.content.Context;

/**
 * One statistics event: its module and id, and the generic slots the reporters fill.
 */
public class ReportEvent {
    public final Context context;
    public final int moduleId;
    public final String eventId;
    public final String version;
    public final String first;
    public final String second;
    public final String extra;
    public final String count;
    public final String networkFlag;

    /**
     * Package-private, so outside code gets events only from ReportBuilder.build; the values are
     * copied, so setter calls made after build leave a built event as it was.
     */
    ReportEvent(ReportBuilder builder) {
        context = builder.context;
        moduleId = builder.moduleId;
        eventId = builder.eventId;
        version = builder.version;
        first = builder.first;
        second = builder.second;
        extra = builder.extra;
        count = builder.count;
        networkFlag = builder.networkFlag;
    }

    /**
     * Its fields are package-private so the ReportEvent constructor can read them; the optional
     * slots stay null unless their setter runs.
     */
    public static class ReportBuilder {
        final Context context;
        final int moduleId;
        final String eventId;
        String version;
        String first;
        String second;
        String extra;
        String count;
        String networkFlag;

        public ReportBuilder(Context context, int moduleId, String eventId) {
            this.context = context;
            this.moduleId = moduleId;
            this.eventId = eventId;
        }

        public ReportBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public ReportBuilder setFirst(String first) {
            this.first = first;
            return this;
        }

        public ReportBuilder setSecond(String second) {
            this.second = second;
            return this;
        }

        public ReportBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public ReportBuilder setCount(String count) {
            this.count = count;
            return this;
        }

        public ReportBuilder setNetworkFlag(String networkFlag) {
            this.networkFlag = networkFlag;
            return this;
        }

        /**
         * Each call gives a new event, so one builder can produce several, each with the values
         * current at the time of its call.
         */
        public ReportEvent build() {
            return new ReportEvent(this);
        }
    }
}
