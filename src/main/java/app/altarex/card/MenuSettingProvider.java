/*
 * Offers the menu settings card only while notifications are turned off in the menu settings,
 * creating it with card type 81 and category 4.
 */
package app.altarex.card;

import android.content.Context;

import app.altarex.api.AltaRex;
import com.ralrobex.manager.SettingsManager;
import app.core.feature.lucky.card.BaseCardProvider;

/**
 * 通用配置菜单卡片
 */
public class MenuSettingProvider extends BaseCardProvider
{
    public MenuSettingProvider(Context context)
    {
        super(context);
    }

    @Override
    public boolean isAvailable()
    {
        // The setting is read fresh on each call, so turning it on makes this return false.
        return !SettingsManager.getInstance().getMenuSettings().isNotificationEnabled();
    }

    @Override
    public AltaRex createCard()
    {
        return new MenuSettingCard(context, 81);
    }

    @Override
    public int getCardType()
    {
        return 4;
    }
}
