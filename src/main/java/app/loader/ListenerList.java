/*
 * Fans each Loader.Listener event out to every listener, in list order, and does nothing when
 * CollectionUtils reports the list empty.
 */
package app.loader;

import common.util.CollectionUtils;

import java.util.List;

class ListenerList<T> implements Loader.Listener<T> {
    /**
     * Nothing in this class assigns the list, so it can be null; the guard in each method covers
     * that case.
     */
    List<Loader.Listener<T>> listeners;

    @Override
    public void onStart(Loader<T> loader) {
        if (CollectionUtils.isEmpty(listeners)) return;
        for (Loader.Listener<T> listener : listeners) listener.onStart(loader);
    }

    @Override
    public void onValue(Loader<T> loader) {
        if (CollectionUtils.isEmpty(listeners)) return;
        for (Loader.Listener<T> listener : listeners) listener.onValue(loader);
    }

    @Override
    public void onEnd(Loader<T> loader) {
        if (CollectionUtils.isEmpty(listeners)) return;
        for (Loader.Listener<T> listener : listeners) listener.onEnd(loader);
    }
}
