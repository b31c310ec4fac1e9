/*
 * Base of the home page's cards. A card keeps a context and one content view, which subclasses set
 * in createView and query through findView. Lifecycle and priority hooks default to doing nothing
 * and to 0. Helpers cover strings, null-safe text, click logging and starting activities from any
 * context.
 */
package app.home.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.Logger;

/**
 * One card of a card list: it makes its view in a container and is told when it is shown and
 * destroyed; the list orders cards by priority.
 */
public abstract class Card {

    protected final Context context;
    private View contentView;

    public Card(Context context) {
        this.context = context;
    }

    public void createView(ViewGroup container) {
    }

    public void onShown() {
    }

    public void onDestroy() {
    }

    public int getTextColor() {
        // Opaque black; BaseCard uses it for its button text.
        return 0xff000000;
    }

    public int getPriority() {
        return 0;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        // Looked up from the context on each call rather than stored.
        return LayoutInflater.from(context);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    public View findView(int id) {
        // Unlike BaseLuckyCard, this throws NullPointerException if called before setContentView.
        return contentView.findViewById(id);
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getFormattedString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public void setText(TextView view, CharSequence text) {
        // A missing view is ignored, so cards whose layouts lack a field can share this call.
        if (view != null) {
            view.setText(text);
        }
    }

    public void recordClick() {
        Logger.i("Card", "click " + getClass().getSimpleName());
    }

    public void launch(Intent intent) {
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. Note that the flag is added to the caller's own Intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
