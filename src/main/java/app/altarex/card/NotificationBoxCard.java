/*
 * Builds the notification box card with title, subtitle and image, and hides the description. A
 * click opens the notification box settings screen.
 */
package app.altarex.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.canglong.security.master.R;
import com.ralrobex.notification.notificationbox.NotificationBoxSettingsActivity;

/**
 * 通知盒子
 */
public class NotificationBoxCard extends LuckyFunctionCard
{
    public NotificationBoxCard(Context context, int cardType)
    {
        super(context, cardType);
    }

    @Override
    public View createView(ViewGroup parentView)
    {
        // This must come before the setters, since it inflates the layout and assigns the view
        // fields.
        super.createView(parentView);

        titleView.setText(R.string.lucky_func_card_notify_box_title);
        subtitleView.setText(R.string.lucky_func_card_notify_box_subtitle);
        imageView.setImageResource(R.drawable.lucky_func_notify_image);
        // INVISIBLE keeps the description's space in the layout.
        descView.setVisibility(View.INVISIBLE);
        actionButton.textView.setText(R.string.lucky_func_card_notify_box_btn);
        actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = NotificationBoxSettingsActivity.createIntent(context, 0);
                context.startActivity(intent);

                // Reports the click statistic with ID 2 after the settings screen is started.
                onCardClick();
            }
        });
        return getContentView();
    }

    @Override
    public String getCardId() {
        return "2";
    }
}
