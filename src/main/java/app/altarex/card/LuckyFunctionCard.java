/*
 * Shared base for the lucky function cards. createView inflates one common layout and binds its
 * title, subtitle, image, description and button into public fields, which subclasses fill after
 * calling super.createView. onShow and onCardClick each send a statistics event whose target is
 * the subclass's getCardId.
 */
package app.altarex.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.ralrobex.common.ui.CommonRoundButton;
import base.stat.report.StatReporter;
import app.core.statistics.bean.CardStatEvent;
import app.core.feature.lucky.card.BaseLuckyCard;

public abstract class LuckyFunctionCard extends BaseLuckyCard
{
    public ViewGroup contentView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;
    public TextView descView;
    public CommonRoundButton actionButton;

    public LuckyFunctionCard(Context context, int cardType)
    {
        super(context, cardType);
    }

    @Override
    public View createView(ViewGroup parentView)
    {
        // attachToRoot is false, so parentView only supplies layout parameters and the view is not
        // added to it here.
        contentView = (ViewGroup) inflater.inflate(R.layout.lucky_function_content_layout_include, parentView, false);
        setContentView(contentView);

        titleView = (TextView) findViewById(R.id.lucky_func_title);
        subtitleView = (TextView) findViewById(R.id.lucky_func_subtitle);
        imageView = (ImageView) findViewById(R.id.lucky_func_image);
        descView = (TextView) findViewById(R.id.lucky_func_desc);
        actionButton = (CommonRoundButton) findViewById(R.id.lucky_func_btn);

        return contentView;
    }

    @Override
    public void onShow() {
        super.onShow();

        // Operation f000_try_card_show marks a display; the click event below uses
        // c000_try_card_cli with the same target.
        CardStatEvent event = new CardStatEvent();
        event.operation = "f000_try_card_show";
        event.target = getCardId();
        StatReporter.report(event);
    }

    @Override
    public void onCardClick() {
        // The parent's click handling runs before the statistic is sent.
        super.onCardClick();

        CardStatEvent event = new CardStatEvent();
        event.operation = "c000_try_card_cli";
        event.target = getCardId();
        StatReporter.report(event);
    }

    /**
     * 返回卡片ID
     */
    public abstract String getCardId();
}
