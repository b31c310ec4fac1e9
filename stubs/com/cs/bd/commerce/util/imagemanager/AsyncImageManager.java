// Stand-in for the maker's separate commerce utility SDK (outside code, not on a public registry).
package com.cs.bd.commerce.util.imagemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images on background threads, keeps them in a memory cache and hands them back on the
 * main thread. A load without a callback only fills the cache.
 */
public class AsyncImageManager {

    private static final String TAG = "AsyncImageManager";
    private static AsyncImageManager sInstance;

    /** Last url asked for each view; read and written on the main thread. */
    private final Map<ImageView, String> pendingUrls = new WeakHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private AsyncImageManager() {
    }

    public static synchronized AsyncImageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AsyncImageManager();
        }
        return sInstance;
    }

    /**
     * Loads url into view. The view remembers the last url asked for, so a late result for an
     * earlier url is not shown. The last two arguments are passed as null by every caller.
     */
    public void setImageView(final ImageView view, String tag, final String url, Object reserved1, Object reserved2) {
        if (view == null || url == null) {
            return;
        }
        pendingUrls.put(view, url);
        loadImage(tag, url, null, null, new AsyncImageLoader.SimpleImageLoadResultCallBack() {
            @Override
            public void imageLoadSuccess(String loadedUrl, Bitmap bitmap, String t) {
                if (url.equals(pendingUrls.get(view))) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Loads url, scaled by config (may be null), and calls callback (may be null) on the main
     * thread with url, the bitmap and tag. The fourth argument is passed as null by every caller.
     */
    public void loadImage(final String tag, final String url, final AsyncImageLoader.ImageScaleConfig config,
                          Object reserved, final AsyncImageLoader.SimpleImageLoadResultCallBack callback) {
        if (url == null || url.isEmpty()) {
            return;
        }
        final String key = config == null ? url : url + "#" + config.width + "x" + config.height + (config.keepRatio ? "r" : "");
        Bitmap cached = cache.get(key);
        if (cached != null) {
            deliver(callback, url, cached, tag);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = AsyncImageLoader.load(url, config);
                    if (bitmap == null) {
                        Log.w(TAG, "cannot decode " + url);
                        return;
                    }
                    cache.put(key, bitmap);
                    deliver(callback, url, bitmap, tag);
                } catch (Exception e) {
                    Log.w(TAG, "cannot load " + url, e);
                }
            }
        });
    }

    private void deliver(final AsyncImageLoader.SimpleImageLoadResultCallBack callback, final String url,
                         final Bitmap bitmap, final String tag) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.imageLoadSuccess(url, bitmap, tag);
            }
        });
    }
}
