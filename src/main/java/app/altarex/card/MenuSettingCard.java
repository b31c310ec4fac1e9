/*
 * Builds the menu settings card, which has a subtitle but no description. Its button opens the
 * menu settings screen.
 */
package app.altarex.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.canglong.security.master.R;
import com.ralrobex.function.menu.activity.MenuSettingV2Activity;

/**
 * 菜单设置卡片
 */
public class MenuSettingCard extends LuckyFunctionCard
{
    public MenuSettingCard(Context context, int cardType)
    {
        super(context, cardType);
    }

    @Override
    public View createView(ViewGroup parentView)
    {
        // Binds the shared views; without it the setters below would hit null fields.
        super.createView(parentView);

        titleView.setText(R.string.lucky_func_card_toggle_title);
        subtitleView.setText(R.string.lucky_func_card_toggle_subtitle);
        imageView.setImageResource(R.drawable.lucky_func_toggle_image_layer);
        // INVISIBLE keeps the description's space in the layout instead of collapsing it as GONE
        // would.
        descView.setVisibility(View.INVISIBLE);
        actionButton.textView.setText(R.string.lucky_func_card_toggle_btn);
        actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = MenuSettingV2Activity.createIntent(context);
                context.startActivity(intent);

                onCardClick();
            }
        });
        return getContentView();
    }

    @Override
    public String getCardId() {
        // ID 5 goes into the statistics events, while its provider reports category 4.
        return "5";
    }
}
