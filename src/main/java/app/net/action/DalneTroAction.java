package app.net.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.http.api.ApiException;

import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import dalnetro.sdk.DalneTroCore;
import app.sdk.game.reward.core.net.HttpAction;
import app.sdk.game.reward.core.net.MediaTypes;
import app.reward.data.TimedBean;
import app.util.Logger;
import kit.common.util.DomainResolver;
import kit.common.util.JsonUtils;

/**
 * Description : DalneTroAction
 */
public class DalneTroAction<T> extends HttpAction<T> {

    /**
     * Shared by every instance; volatile so the double-checked creation in getClient hands other
     * threads a fully built client.
     */
    public static volatile OkHttpClient httpClient;
    public static String baseUrl;
    /**
     * Written only by the static initializer; prepareRequest reads it to decide whether to add an
     * explicit Host header.
     */
    public static boolean isIpDomain = false;
    /**
     * Assigned once in the static block and returned by getBaseUrl instead of baseUrl whenever the
     * test-server flag is on.
     */
    public static final String testBaseUrl;
    /**
     * Taken from the core instance at construction; prepareRequest uses its package name for the
     * Host header.
     */
    public final Context context;

    static {
        // Runs on first use of the class, so DalneTroCore must already hold a context; an
        // exception thrown here reaches callers as ExceptionInInitializerError.
        DomainResolver domainResolver = DomainResolver.of(DalneTroCore.getInstance().getContext());
        Uri prefixUri = domainResolver.getUri();
        if (prefixUri != null && domainResolver.isIpDomain()) {
            Logger.info("DalneTroAction", "domain is IP: uri = " + prefixUri.toString());
            // For an IP domain the URI is used as is, with no prefix or slash added; the Host
            // header sent by prepareRequest carries the name instead.
            baseUrl = prefixUri.toString();
            isIpDomain = true;
        } else if (prefixUri != null) {
            String host = prefixUri.getHost();
            Logger.info("DalneTroAction", "static initializer: host = " + host);
            if (TextUtils.isEmpty(host)) {
                throw new IllegalStateException("Unable to retrieve domain from cfg_commerce_custom_domain");
            }
            // Named host: the "dalnetro." prefix is added and a trailing slash is forced so the
            // path can be appended.
            baseUrl = "https://dalnetro." + host;
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
        } else {
            // Default when the resolver gives no URI; the Base64 text is decoded and any newline
            // removed.
            baseUrl = new String(Base64.decode(
                    "aHR0cHM6Ly9hY3Rpdml0eS5iZC1sdWNreWRvZy5jb20vCg==", Base64.NO_WRAP)).replace("\n", "");
        }
        // The test URL is decoded the same way and does not depend on the resolver.
        testBaseUrl = new String(Base64.decode(
                "aHR0cDovL3NnYW1hY3R3ZWJzMDMucm16LmdvbW8uY29tOjgwODgvDQo=", Base64.NO_WRAP)).replace("\n", "");
    }

    public DalneTroAction(String apiName, Type type, String path) {
        super(apiName, type, path);
        context = DalneTroCore.getInstance().getContext();
    }

    /**
     * Builds a new client on each call; getClient caches the first one.
     */
    public static OkHttpClient createClient() {
        return clientBuilder(new ApiInterceptor()).build();
    }

    @Override
    public void prepareRequest(Request.Builder builder) throws Exception {
        super.prepareRequest(builder);
        builder.addHeader("Content-Type", MediaTypes.JSON.toString());
        if (isIpDomain) {
            // On IP domains the Host header is "dalnetro." plus the app package name.
            builder.addHeader("Host", "dalnetro." + context.getPackageName());
        }
    }

    /**
     * Deserializes with the Type given to the constructor; parseResponse treats a null return as a
     * failure.
     */
    public T parseData(String data) throws Exception {
        return JsonUtils.fromJson(data, type);
    }


    @Override
    public OkHttpClient getClient() {
        if (httpClient == null) {
            synchronized (DalneTroAction.class) {
                if (httpClient == null) {
                    httpClient = createClient();
                }
            }
        }
        return httpClient;
    }

    @Override
    public String getBaseUrl() {
        // Read on every call, so changing the test-server flag at runtime switches hosts for later
        // requests without touching the cached baseUrl.
        boolean test = DalneTroCore.getInstance().getParams().isTestServer();
        return test ? testBaseUrl : baseUrl;
    }

    @Override
    public T parseResponse(@NonNull String data) throws Exception {
        // Raw-string actions skip the envelope entirely: no code check, no data extraction, no
        // timestamp.
        if (type == String.class) {
            return (T) data;
        }
        JSONObject object = parseJson(data);
        // getString throws when "data" is absent, so only a present but empty value reaches the
        // ApiException below.
        String dataStr = object.getString("data");
        if (TextUtils.isEmpty(dataStr)) {
            throw new ApiException("Data field in the response is empty or null");
        }
        T dataMode = parseData(dataStr);
        if (dataMode == null) {
            throw new ApiException("Unable to parse data into beans: " + dataStr);
        }
        // Runs only after the data parsed, so a response lacking "timestamp" still fails here with
        // a JSONException.
        applyTimestamp(object, dataMode);
        return dataMode;
    }

    @NonNull
    public JSONObject parseJson(@NonNull String data) throws Exception {
        JSONObject root = JsonUtils.toJsonObject(data);
        if (root == null) {
            throw new ApiException("Unable to parse json data from: " + data);
        }
        // getInt throws if "code" is missing, so an envelope without a code never reaches
        // checkCode.
        int code = root.getInt("code");
        checkCode(code);
        return root;
    }

    public void checkCode(int code) throws Exception {
        // Example: code 10000 returns normally; code 10013 throws an ApiException carrying 10013,
        // which callers can read back.
        if (code != 10000) {
            throw new ApiException("Error code : " + code, code);
        }
    }

    public void applyTimestamp(JSONObject object, T dataMode) throws Exception {
        long timestamp = object.getLong("timestamp");
        TimedBean.setTimestampRecursive(dataMode, timestamp);
    }

}
