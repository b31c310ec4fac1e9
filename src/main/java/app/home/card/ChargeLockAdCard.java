/*
 * Card that offers the charge lock feature. createView inflates the layout, caches the icon, name,
 * description and button views, then fills them from the battery state reported by
 * ChargeLockManager.getCardLevel. Tapping the button turns the charge lock setting on, disables
 * the button and reports a click. onShown plays staggered entry animations and reports a show.
 * initViews must run before bindContent and startAnimations, which both use the cached views.
 */
package app.home.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.canglong.security.master.R;
import d.g.d0.StatReporter;
import d.g.d0.i.CardStatEvent;
import d.g.p.SettingsManager;
import d.g.q.c0.e.DurationFormatter;
import d.g.q.h.BatteryMonitor;

/**
 * 充电锁广告
 */
public class ChargeLockAdCard extends BaseCard {

    public View contentView;
    public ImageView iconView;
    public TextView nameView;
    public TextView descView;
    public TextView buttonView;

    /**
     * Fixed at four slots, filled in initViews in the order icon, name, description, button;
     * startAnimations relies on this order.
     */
    public View[] views = new View[4];

    public ChargeLockAdCard(Context context) {
        super(context);
    }

    private void initViews() {
        iconView = (ImageView) findView(butterknife.R.id.icon);
        nameView = (TextView) findView(R.id.name);
        descView = (TextView) findView(R.id.desc);
        buttonView = (TextView) findView(R.id.btn);

        views[0] = iconView;
        views[1] = nameView;
        views[2] = descView;
        views[3] = buttonView;

        buttonView.setTextColor(getTextColor());
    }


    private void startAnimations() {
        iconView.startAnimation(createAnimation());
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            AnimationSet animation = createAnimation();
            // Offsets follow array order: icon 0 ms, name 100 ms, description 200 ms, button 300
            // ms.
            animation.setStartOffset(i * 100);
            view.startAnimation(animation);
        }
    }


    public final void bindContent() {
        ChargeLockManager manager = ChargeLockManager.getInstance(context);
        // Level 1 is not charging at 40% or more; 2 is not charging below 40%, with the current
        // level in the title; 3 is charging below 90%, with a formatted duration in the title;
        // anything else, such as 4 for charging at 90% or more, uses the full-battery icon.
        int cardLevel = manager.getCardLevel();
        if (cardLevel == 1) {
            iconView.setImageResource(R.drawable.function_ad_chglock_battery_full);
            nameView.setText(R.string.function_ad_page_chglock_title_1);
            descView.setText(R.string.function_ad_page_chglock_desc_1);
        } else if (cardLevel == 2) {
            iconView.setImageResource(R.drawable.function_ad_chglock_battery_low);
            nameView.setText(getFormattedString(R.string.function_ad_page_chglock_title_2,
                    BatteryMonitor.getInstance().getLevel()));
            descView.setText(R.string.function_ad_page_chglock_desc_2);
        } else if (cardLevel == 3) {
            iconView.setImageResource(R.drawable.function_ad_chglock_battery_normal);
            nameView.setText(getFormattedString(R.string.function_ad_page_chglock_title_3,
                    DurationFormatter.format(context) ));
            descView.setText(R.string.function_ad_page_chglock_desc_3);
        } else {
            iconView.setImageResource(R.drawable.function_ad_chglock_battery_full);
            nameView.setText(R.string.function_ad_page_chglock_title_4);
            descView.setText(R.string.function_ad_page_chglock_desc_4);
        }


        buttonView.setText(R.string.enable_super_boost_enable);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonView.setText(R.string.finish_page_card_game_booster_btn_enabled);
                SettingsManager.getInstance().getDeviceState().setChargeLockEnabled(true);
                // Disabling the button stops a second tap from applying the setting again and
                // reporting another click.
                buttonView.setEnabled(false);

                reportClick();
            }
        });
    }

    public final void reportClick() {
        CardStatEvent statEvent = CardStatEvent.obtain();
        statEvent.action = "cha_page_cli";
        StatReporter.report(statEvent);
    }

    public final void reportShow() {
        CardStatEvent statEvent = CardStatEvent.obtain();
        statEvent.action = "cha_page_show";
        StatReporter.report(statEvent);
    }

    @Override
    public void createView(ViewGroup parent) {
        contentView = getInflater().inflate(R.layout.common_function_chglock_card_style_ad, parent, false);
        setContentView(contentView);
        initViews();

        bindContent();
    }

    @Override
    public void onShown() {
        startAnimations();
        reportShow();
    }

    @Override
    public int getPriority() {
        // Returns -1, below the values 2 and 4 used by the junk cleaning cards.
        return -1;
    }
}
