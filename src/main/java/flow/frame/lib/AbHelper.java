/*
 * Fetches an AB plan over HTTP for one business id. newHandler captures the arguments. Each start
 * call resolves the base URI, builds the query from the bid, the device UDID from StatisticHelper
 * and the optional channel, and enqueues the request on the shared OkHttp client. The listener
 * hears exactly one of onFinish or onException per start. That call comes from OkHttp's callback
 * thread, except when the base is missing, where it comes at once on the caller's thread.
 */
package flow.frame.lib;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import kit.common.util.DomainResolver;

/**
 * Asks the AB service for a plan: GET {custom domain}/api/v1/ab?bid=..&aid=..&channel=.., on the
 * custom domain setting (an IP URL on this machine). Without the setting it reports an exception.
 */
public class AbHelper implements IAbHelper {

    /** Reasons given to onException. */
    public static final int REASON_NO_DOMAIN = 1;
    public static final int REASON_NETWORK = 2;
    public static final int REASON_HTTP = 3;

    /**
     * Eager singleton. Its one OkHttpClient is shared by every handler, so all of them reuse its
     * connection pool and threads.
     */
    private static final AbHelper INSTANCE = new AbHelper();
    private final OkHttpClient client = new OkHttpClient();

    public static AbHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public IAbHandler newHandler(final Context context, final String bid, final Env env, final IAbListener listener) {
        return new IAbHandler() {
            @Override
            public void start() {
                Uri uri = DomainResolver.of(context).getUri();
                // HttpUrl.parse returns null for text that is not an http or https URL, so a
                // missing base and an unusable one both end as REASON_NO_DOMAIN.
                HttpUrl base = uri == null ? null : HttpUrl.parse(uri.toString());
                if (base == null) {
                    listener.onException(bid, REASON_NO_DOMAIN);
                    return;
                }
                // The leading slash replaces the base's path: a base whose path is /x/ still
                // yields /api/v1/ab on the same scheme, host and port.
                HttpUrl.Builder url = base.resolve("/api/v1/ab").newBuilder()
                        .addQueryParameter("bid", bid)
                        .addQueryParameter("aid", StatisticHelper.getInstance(context).getUDID());
                if (env != null && env.getChannel() != null) {
                    url.addQueryParameter("channel", env.getChannel());
                }
                client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.onException(bid, REASON_NETWORK);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Only a 2xx status with a body reaches onFinish, with the whole body
                            // read as a string. Any other status gives REASON_HTTP.
                            if (response.isSuccessful() && response.body() != null) {
                                listener.onFinish(bid, response.body().string());
                            } else {
                                listener.onException(bid, REASON_HTTP);
                            }
                        } finally {
                            // Closing in finally releases the connection even when the listener
                            // throws.
                            response.close();
                        }
                    }
                });
            }
        };
    }
}
