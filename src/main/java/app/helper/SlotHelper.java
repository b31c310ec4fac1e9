/*
 * Process-wide singleton that owns one RaffleSlotAction and the single play-record loader built
 * from it. refreshIf compares the first event of the cached record with the group-5 config of a
 * supplied list; when both exist and their ids differ, it asks the action to refresh and empties
 * the loader by consuming null.
 */
package app.helper;

import android.content.Context;

import app.net.action.RaffleSlotAction;
import app.reward.data.LotteryConfig;
import app.reward.data.LotteryConfigList;
import app.reward.data.PlayRecord;
import app.util.Logger;

import app.loader.Loader;

public class SlotHelper {
    public static volatile SlotHelper instance;

    public final RaffleSlotAction slotCore;
    public final Loader<PlayRecord> slotCache;

    public SlotHelper(Context context) {
        context = context.getApplicationContext();

        slotCore = new RaffleSlotAction();
        slotCache = slotCore.build().createLoader("SlotHelper");
    }

    /**
     * Double-checked locking on the volatile field creates the helper at most once.
     */
    public static SlotHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SlotHelper.class) {
                if (instance == null) {
                    instance = new SlotHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Loader<PlayRecord> getSlotCache() {
        return slotCache;
    }

    /**
     * Nothing happens if the list, its group-5 config, the cached record or its first event is
     * null; e.g. ids 5 and 5 keep the cache, while 5 and 8 force a refresh.
     */
    public void refreshIf(LotteryConfigList list) {
        LotteryConfig group5 = null;
        if (list != null) {
            group5 = list.getGroup5Config();
        }
        PlayRecord slotPlayRecord = slotCache.getValue();
        LotteryConfig slotConfig = null;
        if (slotPlayRecord != null) {
            slotConfig = slotPlayRecord.getFirstEvent();
        }

        if (group5 != null && slotConfig != null
                && group5.getId() != slotConfig.getId()) {
            slotCore.refreshSlot();
            slotCache.consume((PlayRecord) null);

            Logger.debug("SlotHelper", "refreshIf: 老虎机缓存和详情页的老虎机不再一致，强制刷新");
        }
    }
}
