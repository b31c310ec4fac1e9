/*
 * Turns the first and last visible positions that a list reports while scrolling into enter and
 * exit events for each row. attach installs the scroll listener, each scroll calls update with the
 * new range, and update compares that range with the one kept from the previous call. The listener
 * can be set before or after attach. Without one the range still moves, so a listener set later
 * only hears about changes made after it was set.
 */
package com.garvira.ui.view.cpuad;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Tells a listener which feed rows come into and leave the visible part of a list.
 */
public class CpuAdListHelper {
    private AnimStateListener listener;
    private int first = -1;
    private int last = -1;

    /**
     * The pages name the callbacks either way; each one overrides the pair it uses.
     */
    public interface AnimStateListener {
        default void onEnter(int index) {
        }

        default void onExit(int index) {
        }

        default void onItemEnter(int position) {
        }

        default void onItemExit(int position) {
        }
    }

    public void attach(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // This is the last visible index; with no visible rows it is first minus one, so
                // no row enters and every old row exits.
                update(firstVisible, firstVisible + visibleCount - 1);
            }
        });
    }

    public void setAnimStateListener(AnimStateListener listener) {
        this.listener = listener;
    }

    public void setItemListener(AnimStateListener listener) {
        setAnimStateListener(listener);
    }

    public void setListener(AnimStateListener listener) {
        setAnimStateListener(listener);
    }

    private void update(int newFirst, int newLast) {
        if (listener != null) {
            // At first, first and last are both -1, so the i >= 0 test ends this loop at once. For
            // example, going from an old range of 0..4 to a new range of 2..6 fires exits for 0
            // and 1.
            for (int i = first; i <= last && i >= 0; i++) {
                if (i < newFirst || i > newLast) {
                    listener.onExit(i);
                    listener.onItemExit(i);
                }
            }
            // In the same example, 5 and 6 enter because they lie outside the old 0..4; each event
            // goes to both callback pairs.
            for (int i = Math.max(newFirst, 0); i <= newLast; i++) {
                if (i < first || i > last) {
                    listener.onEnter(i);
                    listener.onItemEnter(i);
                }
            }
        }
        first = newFirst;
        last = newLast;
    }
}
