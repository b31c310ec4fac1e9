/*
 * Shows the Facebook cleanup card once the Facebook deep-cache scan is done and the deep cache
 * totals at least 1 GiB.
 */
package app.altarex.card;

import android.content.Context;

import app.altarex.api.AltaRex;
import com.ralrobex.function.clean.event.CleanAppDeepCacheScanDoneEvent;
import com.ralrobex.util.file.FileSizeFormatter;
import app.core.feature.clean.CacheSizeProvider;
import app.core.feature.lucky.card.BaseCardProvider;

/**
 * fb垃圾清理卡片对象提供者
 */
public class FacebookCleanProvider extends BaseCardProvider
{
    public String sizeText;

    public FacebookCleanProvider(Context context)
    {
        super(context);
    }

    @Override
    public boolean isAvailable()
    {
        boolean isFacebookDeepScanDone = CleanAppDeepCacheScanDoneEvent.FACEBOOK.isDone();

        if (isFacebookDeepScanDone) {
            long max = CacheSizeProvider.getInstance(context).getDeepCache().getTotalSize();
            // Refreshed whenever the scan is done, even below the threshold; while the scan is not
            // done it keeps its last value, null at first.
            sizeText = FileSizeFormatter.formatSize(max).getText();
            // 缓存达到1G才展示
            if (max >= 1024 * 1024 * 1024L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public AltaRex createCard()
    {
        return new FacebookCleanCard(context, 81, sizeText);
    }

    @Override
    public int getCardType()
    {
        return 2;
    }
}
