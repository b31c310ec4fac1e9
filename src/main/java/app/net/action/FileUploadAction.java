/*
 * Sends upload requests to a separate uploader host. A static initializer fixes baseUrl and
 * testBaseUrl once, and getBaseUrl chooses between them by the test-server flag. Each request gets
 * an api_key query parameter and a form Content-Type header, and is sent through one client built
 * with UploadInterceptor. parseResponse returns raw text for String actions; otherwise it only
 * checks that the body is JSON and hands conversion to HttpAction.parseResponse.
 */
package app.net.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.http.api.ApiException;

import dalnetro.sdk.DalneTroCore;
import app.sdk.game.reward.core.net.HttpAction;
import app.sdk.game.reward.core.net.MediaTypes;
import app.util.Logger;
import kit.common.util.DomainResolver;
import kit.common.util.JsonUtils;

import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * @Description : FileUploadAction
 */
public class FileUploadAction<T> extends HttpAction<T> {

    /**
     * One client for this class and all its subclasses, ImgUploadAction among them; created lazily
     * by createClient.
     */
    public static volatile OkHttpClient httpClient;
    public static String baseUrl;
    public static final String testBaseUrl;

    static {   // 静态代码块，只执行一次
        if (Boolean.TRUE.toString().equals("")) {
            Context context = DalneTroCore.getInstance().getContext();
            Uri prefixUri = DomainResolver.of(context).getUri();
            Logger.info("FileUploadAction", "static initializer: host=" + prefixUri.getHost());
            String host = prefixUri.getHost();
            if (TextUtils.isEmpty(host)) {
                throw new IllegalStateException("Unable to retrieve domain from cfg_commerce_custom_domain");
            }
            baseUrl = "https://uploader." + host;
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
        } else {
            // Default uploader URL, decoded from Base64 with the trailing newline removed.
            baseUrl = new String(Base64.decode(
                    "aHR0cHM6Ly91cGxvYWRlci5iZC1sdWNreWRvZy5jb20K", Base64.NO_WRAP)).replace("\n", "");
        }
        // Test uploader URL, decoded the same way; getBaseUrl returns it when the test-server flag
        // is set.
        testBaseUrl = new String(Base64.decode(
                "aHR0cHM6Ly91cGxvYWRlci5nb2ZvcmFuZHJvaWQuY29tCg==", Base64.NO_WRAP)).replace("\n", "");
    }

    public FileUploadAction(String apiName, Type type, String path) {
        super(apiName, type, path);
        Context context = DalneTroCore.getInstance().getContext();
    }

    /**
     * Double-checked lazy creation. The lock is DalneTroAction.class, so this runs one at a time
     * with the other action classes that create their clients under the same lock.
     */
    public static OkHttpClient createClient() {
        if (httpClient == null) {
            synchronized (DalneTroAction.class) {
                if (httpClient == null) {
                    httpClient = clientBuilder(new UploadInterceptor()).build();
                }
            }
        }
        return httpClient;
    }

    @Override
    public void addQueryParams(HttpUrl.Builder builder) {
        super.addQueryParams(builder);
        // The key is read from the core params on each request, so a changed key applies to later
        // uploads.
        builder.addQueryParameter("api_key", DalneTroCore.getInstance().getParams().getApiKey());
    }

    @Override
    public OkHttpClient getClient() {
        // Delegates to createClient, which builds the client only once.
        return createClient();
    }

    @Override
    public String getBaseUrl() {
        boolean test = DalneTroCore.getInstance().getParams().isTestServer();
        return test ? testBaseUrl : baseUrl;
    }

    @Override
    public void prepareRequest(Request.Builder builder) throws Exception {
        super.prepareRequest(builder);
        // Subclasses that call super first get this header before they add their own body.
        builder.addHeader("Content-Type", MediaTypes.FORM.toString());
    }

    @Override
    public T parseResponse(@NonNull String data) throws Exception {
        if (type == String.class) {
            return (T) data;
        }
        // The parsed object is used only for this null check; this class applies no code check or
        // timestamp of its own.
        JSONObject object = JsonUtils.toJsonObject(data);
        if (object == null) {
            throw new ApiException("Unable to parse json data from: " + data);
        }
        return super.parseResponse(data);
    }

}
