package app.net.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import dalnetro.sdk.DalneTroCore;
import app.sdk.game.reward.core.net.HttpAction;
import app.reward.data.ApiResult;
import app.util.Logger;
import kit.common.util.DomainResolver;

/**
 *  Health接口调用
 *
 */
public class HealthAction extends HttpAction<ApiResult> {

    /**
     * Separate from DalneTroAction's client, although both are created under the same lock.
     */
    public static volatile OkHttpClient httpClient;
    public static String baseUrl;
    public static boolean isIpDomain = false;
    public static final String testBaseUrl;

    static {
        // Requires DalneTroCore to hold a context when the class is first used; a failure here
        // surfaces as ExceptionInInitializerError.
        Context context = DalneTroCore.getInstance().getContext();
        DomainResolver domainResolver = DomainResolver.of(context);
        Uri prefixUri = domainResolver.getUri();
        if (prefixUri != null && domainResolver.isIpDomain()) {
            Logger.info("HealthAction", "domain is IP: uri = " + prefixUri.toString());
            baseUrl = prefixUri.toString();
            isIpDomain = true;
        } else if (prefixUri != null) {
            String host = prefixUri.getHost();
            Logger.info("HealthAction", "static initializer: host = " + host);
            if (TextUtils.isEmpty(host)) {
                throw new IllegalStateException("Unable to retrieve domain from cfg_commerce_custom_domain");
            }
            baseUrl = "https://task." + host;
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
        } else {
            // Default task URL when the resolver gives no URI, decoded from Base64 with the
            // newline removed.
            baseUrl = new String(Base64.decode(
                    "aHR0cHM6Ly90YXNrLmJkLWx1Y2t5ZG9nLmNvbS8K", Base64.NO_WRAP)).replace("\n", "");
        }
        testBaseUrl = new String(Base64.decode(
                "aHR0cDovL3NnYW10YXNrd2ViczAxLnJtei5nb21vLmNvbTo4MDg4Lwo=", Base64.NO_WRAP)).replace("\n", "");
    }

    public HealthAction() {
        super("HealthAction", ApiResult.class, "/api/v1/health");
        Context context = DalneTroCore.getInstance().getContext();
    }

    @Override
    public OkHttpClient getClient() {
        // Double-checked lazy creation under the DalneTroAction.class lock that the other action
        // classes also use.
        if (httpClient == null) {
            synchronized (DalneTroAction.class) {
                if (httpClient == null) {
                    httpClient = clientBuilder(new ApiInterceptor()).build();
                }
            }
        }
        return httpClient;
    }

    @Override
    public String getBaseUrl() {
        boolean test = DalneTroCore.getInstance().getParams().isTestServer();
        // Checked per call, so the test flag can change between health checks.
        return test ? testBaseUrl : baseUrl;
    }

    @Override
    public void prepareRequest(Request.Builder builder) throws Exception {
        super.prepareRequest(builder);
        // The Host header is sent only when the base URL is an IP domain: "task." plus the app
        // package name, as the other actions name their host.
        if (isIpDomain) {
            builder.addHeader("Host", "task." + DalneTroCore.getInstance().getContext().getPackageName());
        }
    }

    @Override
    public ApiResult parseResponse(@NonNull String data) throws Exception {
        ApiResult apiResult = super.parseResponse(data);
        // Recorded with the uptime of this answer, so getCurrentTimestamp moves on from it.
        if (apiResult != null) {
            apiResult.setTimestamp(apiResult.timestamp);
        }
        // 强制健康度异常
        if (Boolean.TRUE.toString().equals("false") && apiResult != null) {
            Logger.info("HealthAction", "parse: 强制服务器health接口异常");
            apiResult.setCode(-1);
        }
        return apiResult;
    }

}
