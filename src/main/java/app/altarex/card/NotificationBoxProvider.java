/*
 * Offers the notification box card where usage access is supported, when usage access is off or
 * AppUtil reports the permission not granted.
 */
package app.altarex.card;

import android.content.Context;

import app.altarex.api.AltaRex;
import app.core.util.AppUtil;
import app.core.feature.lucky.card.BaseCardProvider;
import app.core.notification.box.UsageAccessHelper;

/**
 * 通知盒子卡片对象提供者
 */
public class NotificationBoxProvider extends BaseCardProvider
{
    public NotificationBoxProvider(Context context)
    {
        super(context);
    }

    @Override
    public boolean isAvailable()
    {
        UsageAccessHelper usageAccessHelper = UsageAccessHelper.getInstance(context);
        boolean isEnabled = usageAccessHelper.isEnabled();

        // The usage access state is read before the support check, so the helper is queried even
        // on devices where the result ends up false.
        return UsageAccessHelper.isSupported() && (!isEnabled || !AppUtil.isPermissionGranted());
    }

    @Override
    public AltaRex createCard()
    {
        return new NotificationBoxCard(context, 81);
    }

    @Override
    public int getCardType()
    {
        return 5;
    }
}
