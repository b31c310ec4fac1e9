/*
 * Checks these rules with real requesters under Robolectric. A feed requester given two ad types
 * in order must end up loaded by the second. It must build its view through that type's registered
 * maker, and it must finish its page when the banner's close button is clicked. A last test shows
 * the self-drawn interstitial on the top page's container and checks that closing removes it.
 */
package adlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.canglong.security.master.R;
import com.ralrobex.ad.commerce.view.ViewAdRequester;
import com.ralrobex.util.ActivityStack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ad.feed.BannerViewConsumer;
import ad.feed.GdtNativeExpressFeedType;
import ad.feed.TtBannerViewMaker;
import ad.feed.TtFeedAdType;
import ad.interstitial.platform.FakeInterstitialAd;
import ad.interstitial.platform.InterstitialAdController;
import app.ad.request.AdRequester;
import app.ads.InterstitialHost;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.SdkParams;

/**
 * The rules the banner and the platform interstitial rest on: fallback to the next ad type, the
 * view made by the registered maker of the option that loaded the ad, and closing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRestRulesTest {
    private Application application;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        DalneTroCore.getInstance().context = application;
        DalneTroCore.getInstance().params = new SdkParams();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The stack is made once per process and listens to the first test's application only.
        ActivityStack.getInstance().onActivityCreated(activity, null);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Shared by three tests: builds a feed requester with two types in order, starts it, and gives
     * it two seconds of looper time.
     */
    private ViewAdRequester loadedFeed() {
        // The GDT express type is tried first; it has no loader, so the TT feed type loads.
        ViewAdRequester feed = new ViewAdRequester("feed", application, null, 1,
                GdtNativeExpressFeedType.INSTANCE, TtFeedAdType.INSTANCE);
        assertTrue(feed.prepare());
        idle(2);
        return feed;
    }

    @Test
    public void aTypeWithoutALoaderFallsBackToTheNext() {
        ViewAdRequester feed = loadedFeed();
        assertTrue(feed.isLoaded2());
        // The holder records the option that loaded, which shows the first type was passed over.
        assertSame(TtFeedAdType.INSTANCE, feed.getHolder().option);
    }

    @Test
    public void theViewComesFromTheRegisteredMakerOfTheLoadingOption() {
        ViewAdRequester feed = loadedFeed();
        // The second argument is the text that the made view shows in its done description.
        View view = feed.createAdView(new FrameLayout(activity), "cleaned", null);
        // createAdView goes through the maker registered for the loading option, which for the TT
        // feed type is TtBannerViewMaker.
        assertSame(TtBannerViewMaker.INSTANCE, feed.getAdViewProvider());
        TextView done = view.findViewById(R.id.textView_banner_native_done_desc);
        assertEquals("cleaned", done.getText().toString());
    }

    @Test
    public void closingTheBannerFinishesItsPage() {
        ViewAdRequester feed = loadedFeed();
        FrameLayout container = new FrameLayout(activity);
        // These are throwaway out-parameters; only the container and the page matter here.
        new BannerViewConsumer("banner", activity, new int[1], null, null, container, "pos")
                .onLoaded(feed, new boolean[1]);
        // Clicking the close button inside the attached view finishes the page that was passed to
        // the consumer.
        container.findViewById(R.id.imageButton_banner_native_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSelfDrawnInterstitialCoversTheTopPageAndItsCloseRemovesIt() {
        InterstitialAdController interstitial = new InterstitialAdController("fake", activity, null, 1,
                FakeInterstitialAd.INSTANCE);
        final int[] closed = {0};
        interstitial.setListener(new AdRequester.AdRequesterListener() {
            @Override
            public void onClosed(AdRequester client) {
                closed[0]++;
            }
        });
        assertTrue(interstitial.prepare());
        idle(2);
        // The child count is read before showing, so the test holds even if the page's content
        // already has children.
        ViewGroup content = InterstitialHost.getContainer();
        int before = content.getChildCount();
        assertTrue(interstitial.showAd(activity, activity));
        // Showing adds exactly one view over the content.
        assertEquals(before + 1, content.getChildCount());
        View close = content.findViewById(R.id.iv_close);
        assertNotNull(close);
        close.performClick();
        // After a second of looper time the count must be back where it started and onClosed must
        // have fired once.
        idle(1);
        assertEquals(before, content.getChildCount());
        assertEquals(1, closed[0]);
    }
}
