/*
 * Checks the notification toggle on the Mine tab. AppCore's singleton is cleared by reflection
 * first, so this app builds its own stores. Then the main page is opened on the Mine tab. The
 * first tap on the switch removes the notification with NotificationToggleBar.NOTIFICATION_ID; the
 * second posts it again as ongoing, with a content intent that opens the main page.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.canglong.security.master.R;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrobex.core.AppCore;
import com.ralrobex.function.menu.v2.view.MenuModuleItemView;
import com.ralrobex.notification.toggle.NotificationToggleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;

/**
 * The Mine tab's notification-bar toggle turns the app's ongoing notification off and on.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationToggleBarTest {

    @Test
    public void theMineTabSwitchRemovesTheBarAndBringsItBack() throws Exception {
        // The app's stores are made once per process; this test's app gets its own.
        Field stores = AppCore.class.getDeclaredField("instance");
        stores.setAccessible(true);
        // A null instance makes the next access build fresh stores for this test's app.
        stores.set(null, null);
        SecureMainActivity page = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        ((BottomNavigationView) page.findViewById(R.id.ly_tab)).setSelectedItemId(R.id.tab_mine);
        MenuModuleItemView toggle = page.findViewById(R.id.toggle_notification_group_setting_setting_v2);
        // The shadow lets the test read posted notifications by their id.
        ShadowNotificationManager shade = shadowOf((NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE));

        // The bar is expected on at start, so the first tap turns it off.
        toggle.getSwitchImageView().performClick();
        assertNull(shade.getNotification(NotificationToggleBar.NOTIFICATION_ID));

        toggle.getSwitchImageView().performClick();
        Notification bar = shade.getNotification(NotificationToggleBar.NOTIFICATION_ID);
        // The ongoing flag is tested as a bit, since other flags may be set as well.
        assertTrue((bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The saved intent of the PendingIntent shows which page a tap on the bar opens.
        assertEquals(SecureMainActivity.class.getName(),
                shadowOf(bar.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
