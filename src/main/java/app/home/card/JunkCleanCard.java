/*
 * Card that offers junk cleaning. It shows the current junk size, updates it whenever a
 * CleanCheckedFileSizeEvent arrives on the event bus, and opens the clean screen when its button
 * is tapped. It registers in createView after the views are bound and unregisters in onDestroy.
 */
package app.home.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.canglong.security.master.R;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;
import com.ralrobex.function.clean.event.CleanCheckedFileSizeEvent;
import com.ralrobex.util.file.FileSizeFormatter;
import com.garvira.application.SecureApplication;

/**
 * 大清理
 */
public class JunkCleanCard extends BaseCard implements View.OnClickListener {
    public long junkSize;

    public JunkCleanCard(Context context) {
        super(context);
    }

    public final void refreshJunkSize() {
        // The shown size never shrinks while the card lives: a stored 50 MB and a new 30 MB keep
        // 50 MB.
        junkSize = Math.max(junkSize, CleanCheckedFileSizeEvent.getJunkFileAllSize(true));
        FileSizeFormatter.FormattedSize sizeFormat = FileSizeFormatter.formatSize(junkSize);
        // A size of zero passes an empty string instead of a formatted size.
        setText(descView,
                getFormattedString(R.string.finish_page_card_clean_1_desc,
                        junkSize == 0 ? "" : sizeFormat.toFullString()));
    }

    public final void bindViews() {
        iconView.setImageResource(R.drawable.function_ad_icon_trash);
        nameView.setText(getString(R.string.finish_page_card_clean_1_name));
        buttonView.setText(getString(R.string.finish_page_card_clean_1_btn));
        buttonView.setOnClickListener(this);
        refreshJunkSize();
    }

    @Override
    public void createView(ViewGroup parent) {
        super.createView(parent);
        bindViews();
        SecureApplication.getEventBus().register(this);
    }

    @Override
    public void onClick(View view) {
        // Only the button opens the clean screen; the click is recorded before launching.
        if (view.equals(buttonView)) {
            recordClick();
            launch(CleanDoneV2Activity.createIntent(getContext(), 0, false));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        SecureApplication.getEventBus().unregister(this);
    }

    public void onEventMainThread(CleanCheckedFileSizeEvent event) {
        refreshJunkSize();
    }

    @Override
    public int getPriority() {
        return 4;
    }
}
