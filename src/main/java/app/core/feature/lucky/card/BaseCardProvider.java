/*
 * Base for lucky-card providers; it keeps the context passed at construction for subclasses.
 */
package app.core.feature.lucky.card;

import android.content.Context;

import app.altarex.api.AltaRexProvider;

/**
 * A provider of one lucky card, over the context the cards are made in.
 */
public abstract class BaseCardProvider implements AltaRexProvider {

    /**
     * Subclasses create their cards in this context.
     */
    protected final Context context;

    public BaseCardProvider(Context context) {
        this.context = context;
    }
}
