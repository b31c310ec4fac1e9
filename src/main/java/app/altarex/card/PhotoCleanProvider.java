/*
 * Offers the photo cleanup card when the photo clean feature flag is on and the image category
 * totals more than 1 GiB. It keeps the image stats and a size label for createCard.
 */
package app.altarex.card;

import android.content.Context;

import app.altarex.api.AltaRex;
import com.ralrobex.function.clean.file.FileType;
import com.ralrobex.util.file.FileSizeFormatter;
import app.core.util.flag.FeatureFlags;
import app.core.feature.lucky.card.BaseCardProvider;
import app.core.feature.filecategory.FileCategoryManager;
import app.core.feature.filecategory.FileCategoryStats;

/**
 * 图片清理卡片对象提供者
 */
public class PhotoCleanProvider extends BaseCardProvider
{
    public FileCategoryStats photoStats; // 图片分类统计
    public String sizeText;

    public PhotoCleanProvider(Context context)
    {
        super(context);
    }

    @Override
    public boolean isAvailable()
    {
        boolean isPhotoDeepCleanOpen = FeatureFlags.photoCleanEnabled;
        // This runs before the flag is combined with it, so photoStats and sizeText are refreshed
        // even when the flag is off.
        boolean isImageSizeLarge = checkImageSize();

        return isPhotoDeepCleanOpen && isImageSizeLarge;
    }

    @Override
    public AltaRex createCard()
    {
        return new PhotoCleanCard(context, 81, sizeText);
    }

    /**
     * 检测图片大小是否大于1G
     */
    public final boolean checkImageSize()
    {
        photoStats = FileCategoryManager.getInstance().getStats(FileType.IMAGE);

        double size = photoStats.size;
        double gb = Math.pow(1024, 3);
        size = size / gb;
        FileSizeFormatter.FormattedSize formattedSize = FileSizeFormatter.formatSize(photoStats.size);
        sizeText = formattedSize.value + formattedSize.unit.mFullValue;

        // The check is strictly greater: exactly 1073741824 bytes gives 1.0 and returns false,
        // unlike the at-least check in the Facebook provider.
        return (float) size > 1;
    }

    @Override
    public int getCardType()
    {
        return 3;
    }
}
