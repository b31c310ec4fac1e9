/*
 * A base for card rules whose priority is fixed at construction: the level passed in is what
 * getPriority returns unless a subclass overrides it.
 */
package app.home.card;

import android.content.Context;

/**
 * Decides whether its card is shown: refresh reads the state, isEligible answers, createCard makes
 * the card; the list takes the eligible rule of the highest priority.
 */
public abstract class CardRule {

    protected final int level;

    public CardRule(int level) {
        this.level = level;
    }

    /**
     * Does nothing by default; override it when isEligible depends on state that must be read
     * first.
     */
    public void refresh() {
    }

    public abstract boolean isEligible();

    public abstract Card createCard(Context context);

    public int getPriority() {
        return level;
    }
}
