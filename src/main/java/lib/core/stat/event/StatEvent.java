/*
 * Holds the name of one statistics event in a public field.
 */
package lib.core.stat.event;

/**
 * One statistics event.
 */
public class StatEvent {
    public String eventName;
}
