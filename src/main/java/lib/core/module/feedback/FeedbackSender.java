/*
 * Uploads feedback and reports the outcome: send reads the upload address and packs the package
 * name and the given fields into a JSON object. It runs the upload through
 * SecureApplication.execute and hands the status to the listeners through
 * SecureApplication.runOnMainThread. The static listener list is guarded by the class lock, and
 * notifyResult calls a copy of it. Each listener gets a success flag plus the status that upload
 * returned.
 */
package lib.core.module.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.canglong.security.master.R;
import com.garvira.application.SecureApplication;
import com.ralrobex.core.AppCore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kit.common.util.JsonUtils;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the user's feedback to the upload server as a JSON file and tells the listeners whether
 * it arrived. The server's upload address is the setting "key_feedback_upload_url"; without one,
 * the address on this machine: the system property of that name when set, else the string resource.
 */
public class FeedbackSender {

    public interface Listener {
        void onSendResult(boolean success, int statusCode);
    }

    /** The upload server's answer code for a kept file. */
    private static final int SUCCESS = 10000;

    public static final String KEY_UPLOAD_URL = "key_feedback_upload_url";

    private static final List<Listener> listeners = new ArrayList<>();
    /**
     * One client serves all uploads, so its connection pool is reused across them.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static synchronized void addListener(Listener listener) {
        // Adding the same listener twice keeps one entry, so it is called once per result.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static void send(Context context, String content, String mail, String type, String extra) {
        // The default is worked out on every call, even when the preference already holds an
        // address.
        String url = AppCore.getInstance().getPreferences().getString(KEY_UPLOAD_URL, defaultUploadUrl(context));
        // A LinkedHashMap keeps the keys in this insertion order in the JSON text.
        Map<String, String> feedback = new LinkedHashMap<>();
        feedback.put("package", context.getPackageName());
        feedback.put("content", content);
        feedback.put("mail", mail);
        feedback.put("type", type);
        feedback.put("extra", extra);
        String json = JsonUtils.toJson(feedback);
        // url and json are captured here, so a preference change after this point does not affect
        // this upload.
        SecureApplication.execute(() -> {
            int status = upload(url, json);
            // Success means the answer code equals SUCCESS; an HTTP 200 with any other code is a
            // failure.
            boolean success = status == SUCCESS;
            SecureApplication.runOnMainThread(() -> notifyResult(success, status));
        });
    }

    static String defaultUploadUrl(Context context) {
        String value = System.getProperty(KEY_UPLOAD_URL);
        // An empty or missing system property falls back to the app's string resource.
        return TextUtils.isEmpty(value) ? context.getString(R.string.key_feedback_upload_url) : value;
    }

    /**
     * @return the server's answer code (SUCCESS when the file was kept), the HTTP status when the
     * answer is no JSON, or -1 when there is no server address or it cannot be reached
     */
    private static int upload(String url, String json) {
        HttpUrl base = HttpUrl.parse(url);
        // HttpUrl.parse returns null for empty text or anything that is not an http or https URL,
        // and then nothing is sent and the result is -1.
        if (base == null) {
            return -1;
        }
        // The parameters are added to any query the address already has, so an address with no
        // query ends in ?bucket=feedback&dir=feedback.
        HttpUrl target = base.newBuilder()
                .addQueryParameter("bucket", "feedback")
                .addQueryParameter("dir", "feedback")
                .build();
        // The JSON goes up as one multipart form part named file, with the file name feedback.json
        // and a UTF-8 JSON content type.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "feedback.json",
                        RequestBody.create(MediaType.get("application/json; charset=utf-8"), json))
                .build();
        Request request = new Request.Builder().url(target).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            // A body that is a JSON object with code gives that code, and a JSON object without it
            // gives the HTTP status; text that is no JSON object throws, as does a failed
            // connection, and both give -1.
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return answer.has("code") ? answer.get("code").getAsInt() : response.code();
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private static void notifyResult(boolean success, int status) {
        List<Listener> targets;
        synchronized (FeedbackSender.class) {
            // The copy is taken under the lock and the callbacks run outside it, so a listener can
            // call addListener or removeListener while being called.
            targets = new ArrayList<>(listeners);
        }
        for (Listener listener : targets) {
            listener.onSendResult(success, status);
        }
    }
}
