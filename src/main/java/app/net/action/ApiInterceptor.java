/*
 * An OkHttp interceptor that rewrites each request's url before it is sent. It reads the did from
 * the config and the key and secret from the SDK parameters, sets the query parameters, signs the
 * rebuilt url with the body, and proceeds with the did also sent as a header. Subclasses change
 * only which key and secret are read.
 */
package app.net.action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import app.helper.config.ConfigManager;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.SdkParams;
import dalnetro.sdk.sign.Signer;

/**
 * Adds to every rewards API request the user's did (query and header), the API key and a
 * timestamp, then signs them: sign = HMAC-SHA256(secret, method, path, sorted query, body).
 */
public class ApiInterceptor implements Interceptor {

    public String getApiKey(SdkParams params) {
        return params.getApiKey();
    }

    public String getApiSecret(SdkParams params) {
        return params.getApiSecret();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        DalneTroCore core = DalneTroCore.getInstance();
        SdkParams params = core.getParams();
        String did = ConfigManager.getInstance(core.getContext()).getCtrlConfig().getServerDid();
        // setQueryParameter replaces any value already under that name, so a request passing
        // through twice does not get duplicates.
        HttpUrl.Builder url = request.url().newBuilder()
                .setQueryParameter("did", did)
                .setQueryParameter("timestamp", String.valueOf(System.currentTimeMillis()));
        // Without SDK parameters neither api_key nor sign is added, and the request still
        // proceeds.
        String apiKey = params != null ? getApiKey(params) : null;
        if (apiKey != null) {
            url.setQueryParameter("api_key", apiKey);
        }
        String secret = params != null ? getApiSecret(params) : null;
        if (secret != null) {
            // The signature is computed from url.build() after api_key is set, so the key, did and
            // timestamp are all covered.
            url.setQueryParameter("sign", Signer.sign(secret, signText(request.method(), url.build(), request)));
        }
        return chain.proceed(request.newBuilder().url(url.build()).header("did", did).build());
    }

    /** The text that "sign" covers: method, path, the other query parameters sorted, body. */
    public static String signText(String method, HttpUrl url, Request request) throws IOException {
        List<String> pairs = new ArrayList<>();
        // Only the first value of each name is read, and sign is left out so that the text never
        // covers its own result.
        for (String name : url.queryParameterNames()) {
            if (!name.equals("sign")) {
                pairs.add(name + "=" + url.queryParameter(name));
            }
        }
        // A plain string sort of "name=value": api_key=k, did=d and timestamp=t give
        // "api_key=k&did=d&timestamp=t".
        Collections.sort(pairs);
        StringBuilder text = new StringBuilder(method).append('\n').append(url.encodedPath()).append('\n');
        for (int i = 0; i < pairs.size(); i++) {
            text.append(i == 0 ? "" : "&").append(pairs.get(i));
        }
        text.append('\n');
        // Multipart bodies are skipped, so their content is not covered; other bodies are written
        // to a buffer and read back as UTF-8.
        if (request.body() != null && !(request.body() instanceof okhttp3.MultipartBody)) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            text.append(buffer.readUtf8());
        }
        return text.toString();
    }
}
