/*
 * A base for single HTTP actions. call runs beforeProceed, and buildRequest resolves the path
 * against getBaseUrl and lets addQueryParams and prepareRequest fill in the url and body. execute
 * sends the request on getClient, and handleResponse turns the answer into a T. Without a body
 * from prepareRequest the request is a GET.
 */
package app.sdk.game.reward.core.net;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.http.api.ApiException;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.util.Logger;
import kit.common.util.JsonUtils;

/**
 * One HTTP call: the url is getBaseUrl() with the path and the query parameters; the body and
 * headers come from prepareRequest; the answer's text goes to parseResponse.
 */
public abstract class HttpAction<T> extends Action<T> {

    public final Type type;
    public final String path;

    public HttpAction(String apiName, Type type, String path) {
        super(apiName);
        this.type = type;
        this.path = path;
    }

    public static OkHttpClient.Builder clientBuilder(Interceptor interceptor) {
        // Each timeout is 15 seconds, and the interceptor is an application interceptor, so it
        // runs once per call.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(interceptor);
    }

    public abstract OkHttpClient getClient();

    public abstract String getBaseUrl();

    /** The answer as JSON of type; the rewards actions unwrap their envelope first. */
    public T parseResponse(@NonNull String data) throws Exception {
        return JsonUtils.fromJson(data, type);
    }

    public void addQueryParams(HttpUrl.Builder builder) {
    }

    public void prepareRequest(Request.Builder builder) throws Exception {
    }

    public void beforeProceed() throws Exception {
    }

    public Response execute(Request request) throws Exception {
        // Blocks the calling thread until the answer or a failure arrives.
        return getClient().newCall(request).execute();
    }

    /**
     * The answer of a response; a failure is thrown unchecked, wrapped, and call() throws the
     * failure itself.
     */
    public T handleResponse(Response response) {
        try {
            if (!response.isSuccessful()) {
                // A non-2xx status is reported with its code, and the body is not read.
                throw new ApiException("HTTP " + response.code(), response.code());
            }
            ResponseBody body = response.body();
            // A missing body gives parseResponse an empty string.
            String text = body != null ? body.string() : "";
            Logger.debug(name, "response = " + text);
            return parseResponse(text);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new Failure(e);
        } finally {
            // Closing in finally frees the connection whether parsing succeeded or threw.
            response.close();
        }
    }

    /** Carries a checked failure out of handleResponse. */
    public static class Failure extends RuntimeException {
        public Failure(Exception cause) {
            super(cause);
        }
    }

    public Request buildRequest() throws Exception {
        HttpUrl base = HttpUrl.parse(getBaseUrl());
        if (base == null) {
            throw new ApiException("Bad base url " + getBaseUrl());
        }
        // A path that starts with a slash replaces the base url's path; a relative path is
        // appended after the last slash of the base path.
        HttpUrl.Builder url = base.resolve(path).newBuilder();
        addQueryParams(url);
        Request.Builder builder = new Request.Builder().url(url.build());
        prepareRequest(builder);
        return builder.build();
    }

    @Override
    public T call() throws Exception {
        beforeProceed();
        Request request = buildRequest();
        // The url is logged as built here, before any interceptor of the client changes it.
        Logger.debug(name, "request = " + request.method() + " " + request.url());
        try {
            return handleResponse(execute(request));
        } catch (Failure failure) {
            // Unwraps the checked failure that handleResponse carried, so callers see the original
            // exception.
            throw (Exception) failure.getCause();
        }
    }
}
