/*
 * Base for the lucky box's result cards. It keeps the context, an inflater built once from that
 * context, the card type and the content view. The lifecycle hooks are empty by default. release
 * drops the content view, after which findViewById returns null.
 */
package app.core.feature.lucky.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.altarex.api.AltaRex;

/**
 * A card of the lucky box's result list: holds its context, inflater and content view.
 */
public abstract class BaseLuckyCard implements AltaRex {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final int cardType;
    private View contentView;

    public BaseLuckyCard(Context context, int cardType) {
        this.context = context;
        // Built once here, so subclasses inflate through the same instance.
        this.inflater = LayoutInflater.from(context);
        this.cardType = cardType;
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        // Returns null, rather than throwing, before a content view is set or after release.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onShow() {
    }

    /** Called by the card when its action is taken. */
    public void onCardClick() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void release() {
        // Dropping the view reference lets it be reclaimed once the card is released.
        contentView = null;
    }
}
