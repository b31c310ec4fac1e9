/*
 * Carries the index of the opened bottom-panel function, fixed at construction.
 */
package core.feature.event.bottom;

/**
 * A function of the home's bottom panel was opened.
 */
public class BottomEvent {
    public final int index;

    public BottomEvent(int index) {
        this.index = index;
    }
}
