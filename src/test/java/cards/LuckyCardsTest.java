package cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.canglong.security.master.R;
import com.ralrobex.function.menu.activity.MenuSettingV2Activity;
import com.ralrobex.manager.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.altarex.api.AltaRex;
import app.altarex.card.MenuSettingProvider;

/**
 * The notification-toggle card: offered while the toggle is off, and its button opens the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyCardsTest {

    @Test
    public void theToggleCardIsOfferedWhileTheToggleIsOffAndOpensTheSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuSettingProvider provider = new MenuSettingProvider(activity);

        SettingsManager.getInstance().setNotificationToggleEnabled(true);
        assertFalse(provider.isAvailable());
        SettingsManager.getInstance().setNotificationToggleEnabled(false);
        assertTrue(provider.isAvailable());

        AltaRex card = provider.createCard();
        View view = card.createView(new FrameLayout(activity));
        card.onShow();
        view.findViewById(R.id.lucky_func_btn).performClick();
        assertEquals(MenuSettingV2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
