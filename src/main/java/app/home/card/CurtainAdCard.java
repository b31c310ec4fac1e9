/*
 * Ad card built from a curtain layout with icon, name, description, button and banner views.
 * createView first lets BaseAdCard register its event subscriber, then inflates and binds the
 * views, then asks the AdLoader to load content. Button taps are filtered by ClickGuard, reported
 * as a card statistic of type 2, and passed to the AdLoader.
 */
package app.home.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.canglong.security.master.R;
import d.g.d0.StatReporter;
import d.g.d0.i.CardStatEvent;
import d.g.f0.ClickGuard;
import d.g.q.e.a.AdLoader;

public class CurtainAdCard extends BaseAdCard implements View.OnClickListener {

    public AdLoader adLoader;

    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public ImageView bannerView;

    public ClickGuard clickGuard;

    protected CurtainAdCard() {
        super(null, null, 0);
    }

    /**
     * 加载广告内容
     */
    public final void loadAdContent() {
        adLoader.load();
        throw null;
    }


    @Override
    public void createView(ViewGroup container) {
        super.createView(container);
        bindViews(container);
        loadAdContent();
        throw null;
    }

    /**
     * init views
     */
    public final void bindViews(ViewGroup container) {
        setContentView(
                getInflater().inflate(R.layout.curtain_ad_layout_with_banner, container, false));

        iconView = (ImageView) findView(R.id.curtain_ad_icon);
        titleView = (TextView) findView(R.id.curtain_ad_name);
        // Marks the title selected, which lets a TextView with marquee ellipsizing scroll.
        titleView.setSelected(true);
        descView = (TextView) findView(R.id.curtain_ad_desc);
        buttonView = (TextView) findView(R.id.curtain_ad_button);
        buttonView.setText(getString(R.string.storage_main_act_details));
        // The card itself handles button clicks through onClick.
        buttonView.setOnClickListener(this);

        bannerView = (ImageView) findView(R.id.curtain_ad_banner);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any statistic is sent or the loader is called.
        if (clickGuard.isFastClick(view)) {
            return;
        }
        // 遮罩广告
        CardStatEvent event = new CardStatEvent("");
        event.type = "2";
        StatReporter.report(event);
        adLoader.click();
        throw null;
    }

    @Override
    public int getTextColor() {
        return 0xffffffff;
    }

}
