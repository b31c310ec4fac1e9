/*
 * Shared OkHttp media types: JSON with a UTF-8 charset, and multipart form data with no boundary
 * parameter.
 */
package app.sdk.game.reward.core.net;

import okhttp3.MediaType;

public final class MediaTypes {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    private MediaTypes() {
    }
}
