/*
 * Ad requester that refuses to prepare while offline and wraps every load attempt in a retry
 * loader that waits three seconds before starting.
 */
package app.ads.loaders;

import android.content.Context;
import android.os.Handler;

import com.cs.bd.commerce.util.LogUtils;

import app.util.NetworkUtil;

import app.ad.option.AdOption;

import app.ad.request.AdRequester;
import app.ad.request.RetryLoader;

import flow.frame.lib.Env;
import flow.frame.lib.IAdHelper;

public class RetryingAdHelper extends AdRequester {

    public RetryingAdHelper(String tag, Context context, Env env, int positionId, AdOption... options) {

        super(tag, context, env, positionId, options);
    }

    /**
     * The step given is raised by one before it reaches RetryLoader, e.g. withStep(3) creates
     * loaders with 4. Each load creates and launches a new DelayedRetryLoader.
     */
    @Override
    public AdRequester withStep(int step) {
        setLoadStrategy((loader, failListener) ->
            new DelayedRetryLoader(tag, loader, failListener, step + 1).launch());
        return this;
    }

    @Override
    public boolean prepare() {
        // With no connection, prepare returns false without calling the superclass, so nothing is
        // requested.
        if (!NetworkUtil.isConnected(context)) {
            return false;
        }
        return super.prepare();
    }

    // 延迟 3 秒后再执行重试
    public static final class DelayedRetryLoader extends RetryLoader {
        public String adTag;
        /**
         * new Handler() binds to the Looper of the thread that builds this loader, so it must be
         * built on a thread that has one.
         */
        public Handler handler = new Handler();

        public DelayedRetryLoader(String tag, IAdHelper.IAdLoader loader,
                    IAdHelper.IAdListener failListener, int step) {
            super(tag, loader, failListener, step); this.adTag = tag;
        }

        @Override
        public void launch() {
            // Every launch, including the first, waits 3000 ms before the superclass launch runs
            // on the handler's thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.w(adTag, "delay retry " + adTag);
                    DelayedRetryLoader.super.launch();
                }
            }, 3000L);
        }
    }
}
