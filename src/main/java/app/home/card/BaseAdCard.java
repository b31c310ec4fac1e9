/*
 * Base card for one ad: it keeps the ad's data, type, channel and scene, records an impression
 * when shown, and listens for ad events on the main thread while its view exists. The subscriber
 * is registered in createView and unregistered in onDestroy, so createView must run first. Each
 * event goes through postEvent, then through handleAdEvent only when a subclass makes isFullscreen
 * return true, then through the onAfterEvent hook.
 */
package app.home.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.garvira.application.SecureApplication;

import d.g.b.AdManager;
import d.g.b.AdSource;
import d.g.b.m.AdData;
import d.g.b.m.AdFactory;
import d.g.b.m.AdStatistics;
import app.util.Logger;
import d.g.n.b.AdEvent;
import d.g.q.s.c.CardEvent;

public class BaseAdCard extends Card implements View.OnClickListener {
    public AdData adInfo;

    public int adType;
    public int adChannel;

    public int scene;

    public boolean visible = true;

    /**
     * Held in a final field so the same object is passed to both register and unregister.
     */
    public final IOnEventMainThreadSubscriber<AdEvent> eventSubscriber =
            new IOnEventMainThreadSubscriber<AdEvent>() {
                @Override
                public void onEventMainThread(AdEvent event) {
                    postEvent();

                    if (isFullscreen()) {
                        handleAdEvent(event);
                    }

                    onAfterEvent(event);
                }
            };

    public final void postEvent() {
        // Only scene 13 broadcasts a CardEvent; every other scene posts nothing.
        if (scene == 13) {
            SecureApplication.getEventBus().post(new CardEvent(null));
        }
    }

    public BaseAdCard(Context context, AdData ad, int scene) {
        super(context);
        this.adInfo = ad;
        this.scene = scene;

        // Type and channel are copied once here, so replacing adInfo later does not update them.
        adType = adInfo.getAdType();
        adChannel = adInfo.getAdChannel();
    }

    @Override
    public void createView(ViewGroup container) {
        super.createView(container);
        SecureApplication.getEventBus().register(eventSubscriber);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdFactory.create(context).release();
        SecureApplication.getEventBus().unregister(eventSubscriber);
    }

    @Override
    public void onShown() {
        super.onShown();
        AdManager manager = AdManager.getInstance();
        // An impression is recorded only when the manager exists and the ad is present and not
        // expired; the ad space is passed as a one-element array.
        if (manager != null && adInfo != null && !adInfo.isExpired()) {
            manager.recordShow(adInfo.getAdChannel(),
                    new int[] {adInfo.getAdSpace()});
            Logger.info("ZBoostAdAdapter", "recordCacheAdShow...");
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public int getTextColor() {
        return 0xffffffff;
    }

    public void onPageSelected(int position) {
    }

    public void handleAdEvent(AdEvent event) {
        // The event is consumed even when its ad space does not match this card; reporting happens
        // only on a match.
        event.consume();
        if (adInfo != null && event.getAdSpace() == adInfo.getAdSpace()) {
            AdStatistics.report(adType, adChannel, AdSource.fromId(adInfo.getSourceId()),
                    "");
            AdStatistics.report(SecureApplication.getAppContext(), adInfo);
        }
    }

    // 是否全屏显示
    public boolean isFullscreen() {
        return false;
    }

    public void onAfterEvent(AdEvent event) {
    }
}
