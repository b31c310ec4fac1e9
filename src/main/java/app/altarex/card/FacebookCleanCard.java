/*
 * Builds the Facebook cleanup card. Its description shows the cache size text handed over by its
 * provider, and a click opens the Facebook deep-clean screen.
 */
package app.altarex.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.canglong.security.master.R;
import com.ralrobex.function.filecategory.deepclean.facebook.FacebookDeepCleanActivity;

/**
 * fb垃圾清理卡片
 */
public class FacebookCleanCard extends LuckyFunctionCard
{
    /**
     * Preformatted by FacebookCleanProvider, and used only as the format argument of the
     * description string.
     */
    public String sizeText;

    public FacebookCleanCard(Context context, int cardType, String sizeText)
    {
        super(context, cardType);

        this.sizeText = sizeText;
    }

    @Override
    public View createView(ViewGroup parentView)
    {
        super.createView(parentView);

        titleView.setText(R.string.lucky_func_card_clean_fb_title);
        subtitleView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(R.drawable.lucky_func_fb_image);
        descView.setText(context.getString(R.string.lucky_func_card_clean_fb_desc, sizeText));
        actionButton.textView.setText(R.string.lucky_func_card_clean_fb_btn);
        actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The activity is started before onCardClick, so the click statistic is reported
                // after the launch call returns.
                Intent intent = FacebookDeepCleanActivity.createIntent(context);
                context.startActivity(intent);

                onCardClick();
            }
        });
        return getContentView();
    }

    /**
     * ID 3 differs from the provider's category 2; the statistics events carry this ID.
     */
    @Override
    public String getCardId() {
        return "3";
    }
}
