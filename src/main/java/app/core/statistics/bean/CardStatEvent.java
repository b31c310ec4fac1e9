/*
 * A statistics event carrying an operation name and a target card name.
 */
package app.core.statistics.bean;

import lib.core.stat.event.StatEvent;

/**
 * A card's statistics event: the operation (e.g. shown, clicked) on a target card.
 */
public class CardStatEvent extends StatEvent {
    /**
     * Both fields are public and start null; the sender fills them.
     */
    public String operation;
    public String target;
}
