/*
 * Builds the photo cleanup card. It puts the provider's size text into the description, and a
 * click opens the image category screen.
 */
package app.altarex.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.canglong.security.master.R;
import com.ralrobex.function.filecategory.activity.FileCategoryImageActivity;

/**
 * 图片清理卡片
 */
public class PhotoCleanCard extends LuckyFunctionCard
{
    /**
     * The value and unit are joined by PhotoCleanProvider with no separator.
     */
    public String sizeText;

    public PhotoCleanCard(Context context, int cardType, String sizeText)
    {
        super(context, cardType);

        this.sizeText = sizeText;
    }

    @Override
    public View createView(ViewGroup parentView)
    {
        super.createView(parentView);

        titleView.setText(R.string.lucky_func_card_clean_photo_title);
        // INVISIBLE keeps the subtitle's space in the layout.
        subtitleView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(R.drawable.lucky_func_photo_image);
        descView.setText(context.getString(R.string.lucky_func_card_clean_photo_desc, sizeText));
        actionButton.textView.setText(R.string.lucky_func_card_clean_photo_btn);
        actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The screen is started before onCardClick reports the click statistic.
                Intent intent = FileCategoryImageActivity.createIntent(context);
                context.startActivity(intent);

                onCardClick();
            }
        });
        return getContentView();
    }

    /**
     * ID 4, while the provider's category is 3.
     */
    @Override
    public String getCardId() {
        return "4";
    }
}
