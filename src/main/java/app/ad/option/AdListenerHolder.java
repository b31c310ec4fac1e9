/*
 * Holds one load's listener and ad object and forwards ad events to that listener. prepare
 * installs both and clears the flags, and setAd fills in the ad once it arrives. The finished flag
 * lets only the first of notifyFinished and notifyException through, and closed lets only the
 * first notifyClosed through. Click, show and video-finish calls pass every time. Each notify
 * reads the volatile listener into a local once, so a reset on another thread between the null
 * check and the call cannot cause a NullPointerException.
 */
package app.ad.option;

import flow.frame.lib.IAdHelper;

public class AdListenerHolder {
    public final String name;

    public volatile Object data;
    public volatile IAdHelper.IOutLoaderListener listener;
    //加载是否完成
    public volatile boolean finished;
//关闭是否已回调
    public volatile boolean closed;

    public AdListenerHolder(String name) {
        this.name = name;
    }

    public void reset() {
        data = null;
        listener = null;
        finished = false;
        closed = false;
    }

    public void notifyClicked() {
        IAdHelper.IOutLoaderListener listener = this.listener;

        if (listener != null) {
            listener.onAdClicked(data);
        }
    }

    public void notifyClosed() {
        if (closed) {
            return;
        }
        closed = true;
        IAdHelper.IOutLoaderListener listener = this.listener;
        if (listener != null) {
            listener.onAdClosed(data);
        }
    }

    public void notifyShowed() {
        IAdHelper.IOutLoaderListener listener = this.listener;
        if (listener != null) {
            listener.onAdShowed(data);
        }
    }

    public void notifyVideoFinished() {
        IAdHelper.IOutLoaderListener listener = this.listener;
        if (listener != null) {
            listener.onAdVideoPlayFinish(data);
        }
    }

    /**
     * 加载完成的回调，只回调一次
     *
     * @param vailed 未使用
     */
    public void notifyFinished(boolean vailed) {
        if (finished) {
            return;
        }
        finished = true;
        IAdHelper.IOutLoaderListener listener = this.listener;
        if (listener != null) {
            listener.onFinish(data);
        }
    }

    public void notifyException(int error) {
        if (finished) {
            return;
        }
        finished = true;
        IAdHelper.IOutLoaderListener listener = this.listener;
        if (listener != null) {
            listener.onException(error);
        }
    }

    public AdListenerHolder setAd(Object ad) {
        data = ad;
        return this;
    }

    /**
     * Clears any earlier state first, so a holder reused for a new load can report finish,
     * exception and close again.
     */
    public final AdListenerHolder prepare(Object data, IAdHelper.IOutLoaderListener listener) {
        reset();
        this.data = data;
        this.listener = listener;
        finished = false;
        closed = false;
        return this;
    }
}
