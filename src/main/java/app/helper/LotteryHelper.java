/*
 * Process-wide singleton that caches one play-record loader per pair of lottery config ids.
 * getLottery joins the two ids into a key such as "3_7"; on a cache miss the factory splits that
 * key back into two ints and builds a RaffleAction loader from them. clearCache passes null to
 * consume on the cached loaders.
 */
package app.helper;

import android.content.Context;

import app.net.action.RaffleAction;
import app.reward.data.LotteryConfig;
import app.reward.data.PlayRecord;

import app.loader.Loader;
import common.util.CollectionUtils;
import lib.util.InstanceCache;
import app.util.callback.ClickListener;
import lib.util.func.Factory;

public class LotteryHelper {
    public static volatile LotteryHelper instance;

    public final InstanceCache<Loader<PlayRecord>, String> lotteryCache;

    public LotteryHelper(Context context) {
        context = context.getApplicationContext();

        lotteryCache = new InstanceCache<>();
        lotteryCache.setFactory(new Factory<Class<? extends Loader<PlayRecord>>, String, Loader<PlayRecord>>() {
            @Override
            public Loader<PlayRecord> create(Class<? extends Loader<PlayRecord>> key, String paramText) {
                // The key must split into exactly two parts or the factory throws; e.g. "3_7"
                // becomes {3, 7}.
                String[] sp = paramText.split("_");
                if (CollectionUtils.size(sp) != 2) {
                    throw new IllegalStateException();
                }
                int[] param = CollectionUtils.toIntArray(sp);
                return new RaffleAction(param).build().createLoader("LotteryHelper");
            }
        });
    }

    /**
     * Double-checked locking on the volatile field creates the helper at most once.
     */
    public static LotteryHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LotteryHelper.class) {
                if (instance == null) {
                    instance = new LotteryHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Loader<PlayRecord> getLottery(LotteryConfig old, LotteryConfig young) {
        String key = old.getId() + "_" + young.getId();
        // The class argument is null, so only the string key selects the cached loader.
        return lotteryCache.get(null, key);
    }

    public void clearCache() {
        lotteryCache.forEach(new ClickListener<Loader<PlayRecord>>() {
            @Override
            public void onClick(Loader<PlayRecord> lotteryLoader) {
                lotteryLoader.consume((PlayRecord) null);
            }
        });
    }
}
