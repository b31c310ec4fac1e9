/*
 * Checks the menu-setting card provider against the shared SettingsManager. It also checks two
 * junk card rules against a file whose size the test sets. Robolectric records the page started
 * from the card's button, and the rules are refreshed before each eligibility check.
 */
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

import java.io.File;
import java.io.RandomAccessFile;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.altarex.api.AltaRex;
import app.altarex.card.MenuSettingProvider;
import app.home.card.LargeJunkCardRule;
import app.home.card.SmallJunkCardRule;

/**
 * The card rules: the notification-toggle lucky card, offered while the toggle is off (its button opens the
 * settings page), and the home junk cards, chosen by the junk size.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {

    @Test
    public void theToggleCardIsOfferedWhileTheToggleIsOffAndOpensTheSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuSettingProvider provider = new MenuSettingProvider(activity);

        // The toggle lives in the shared SettingsManager, so the last value set here carries over
        // to later tests.
        SettingsManager.getInstance().setNotificationToggleEnabled(true);
        assertFalse(provider.isAvailable());
        SettingsManager.getInstance().setNotificationToggleEnabled(false);
        assertTrue(provider.isAvailable());

        AltaRex card = provider.createCard();
        View view = card.createView(new FrameLayout(activity));
        card.onShow();
        view.findViewById(R.id.lucky_func_btn).performClick();
        // getNextStartedActivity gives the intent that the click started; its component must be
        // the settings page.
        assertEquals(MenuSettingV2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theJunkRulesSplitAtTenAndAHundredMegabytes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The junk file sits in the activity's cache directory and is deleted at the end.
        File junk = new File(activity.getCacheDir(), "junk.bin");
        LargeJunkCardRule large = new LargeJunkCardRule(4);
        SmallJunkCardRule huge = new SmallJunkCardRule(2);

        // 20L << 20 is 20 MiB (20,971,520 bytes): the rule in large is eligible and the one in
        // huge is not.
        setLength(junk, 20L << 20);
        large.refresh();
        huge.refresh();
        assertTrue(large.isEligible());
        assertFalse(huge.isEligible());

        // At 120 MiB the two results swap.
        setLength(junk, 120L << 20);
        large.refresh();
        huge.refresh();
        assertFalse(large.isEligible());
        assertTrue(huge.isEligible());
        junk.delete();
    }

    /**
     * setLength grows or cuts the file to the exact size without writing its bytes, so large sizes
     * are quick to make.
     */
    private static void setLength(File file, long length) throws Exception {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
    }
}
