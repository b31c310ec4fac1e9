/*
 * Reuses ApiInterceptor's url rewriting and signing unchanged, overriding only the two hooks so
 * that the upload key and secret are read from SdkParams.
 */
package app.net.action;

import dalnetro.sdk.SdkParams;

/** The upload host's interceptor: signs with the upload key and secret. */
public class UploadInterceptor extends ApiInterceptor {

    @Override
    public String getApiKey(SdkParams params) {
        return params.getApiKeyForUpload();
    }

    @Override
    public String getApiSecret(SdkParams params) {
        return params.getApiSecretForUpload();
    }
}
