// Stand-in for the Baidu content-unit ad SDK (com.baidu.mobads): a load answers on the main thread
// with one placeholder item of type "ad", whose click is reported to the listener.
package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeCPUManager {
    private final CPUAdListener listener;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
    }

    public void setPageSize(int pageSize) {
    }

    /**
     * Here the page, channel and refresh are ignored and the list is never fetched. Every load
     * posts one "ad" item to onAdLoaded.
     */
    public void loadAd(int pageIndex, int channelId, boolean refresh) {
        IBasicCPUData item = new IBasicCPUData() {
            @Override
            public String getType() {
                return "ad";
            }

            @Override
            public void handleClick(View view) {
                listener.onAdClick();
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(Collections.singletonList(item)));
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int code);

        void onNoAd(String message, int code);

        void onAdClick();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdStatusChanged(String status);
    }
}
