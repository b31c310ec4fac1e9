/*
 * Fans every ad requester callback out to an ordered list of child listeners, calling the
 * superclass handler before any child. Listeners added through addPermanentListener are also kept
 * in a set, so reset2 can rebuild the list with only them. Each dispatch loop rereads the list
 * size on every pass and skips null entries.
 */
package app.ad.request;

import androidx.annotation.Nullable;

import common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CompositeListener extends AdRequester.AdRequesterListener {
    /**
     * Permanent listeners live both in this set and in the list. reset2 restores them from the
     * set, so they survive a reset while plain listeners do not.
     */
    public Set<AdRequester.AdRequesterListener> permanentListeners;//固定长期监听器
    /**
     * An ArrayList, so duplicates are allowed: adding L twice delivers each callback to L twice,
     * and removeListener takes out only the first copy.
     */
    public final List<AdRequester.AdRequesterListener> listeners=new ArrayList<>();


    /**
     * A null listener is ignored; returns this so calls can be chained.
     */
    public CompositeListener addListener(AdRequester.AdRequesterListener listener) {
        if(listener!=null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * The set is created lazily on the first non-null add, so permanentListeners stays null until
     * then. Adding the same permanent listener twice puts it in the list twice but in the set
     * once, so after reset2 it appears once.
     */
    public CompositeListener addPermanentListener(@Nullable AdRequester.AdRequesterListener listener) {
        if (listener != null) {

            if (permanentListeners == null) {
                permanentListeners = new LinkedHashSet<>();
            }
            permanentListeners.add(listener);
            listeners.add(listener);
        }



        return this;
    }

    /**
     * Removes from both collections, so a removed permanent listener is not restored by reset2.
     * The result reflects only the list removal; null returns false.
     */
    public boolean removeListener(AdRequester.AdRequesterListener listener) {
        if(listener!=null) {
            if(permanentListeners!=null)
            {
                permanentListeners.remove(listener);
            }
            return listeners.remove(listener);
        }else {
            return false;
        }
    }

    @Override
    public void onShown(AdRequester slot) {
        super.onShown(slot);
        int i;
        // The size is read on every pass, so a listener added during dispatch is still reached in
        // the same pass.
        for(i=0;i<listeners.size();i++) {
            // A null result is skipped rather than dispatched.
            AdRequester.AdRequesterListener listener = CollectionUtils.getItem(listeners, i);
            if(listener!=null)listener.onShown(slot);
        }
    }

    @Override
    public void onVideoFinished(AdRequester slot) {
        super.onVideoFinished(slot);
        int i;
        for(i=0;i<listeners.size();i++) {
            AdRequester.AdRequesterListener listener = CollectionUtils.getItem(listeners, i);
            if(listener!=null)listener.onVideoFinished(slot);
        }
    }

    /**
     * Drops every listener, then re-adds the permanent ones in the order they were first added.
     */
    public void reset2()
    {
        listeners.clear();

        //重新添加固定监听器
        if(!CollectionUtils.isEmpty(permanentListeners))
        {
            // LinkedHashSet iteration keeps first-insertion order, and each permanent listener
            // comes back exactly once.
            listeners.addAll(permanentListeners);
        }
    }

    @Override
    public void onDestroyed(AdRequester slot) {
        super.onDestroyed(slot);
        int i;
        for(i=0;i<listeners.size();i++) {
            AdRequester.AdRequesterListener listener = CollectionUtils.getItem(listeners, i);
            if(listener!=null)listener.onDestroyed(slot);
        }
    }

    @Override
    public void onFailed(AdRequester slot, int code) {
        super.onFailed(slot, code);
        int i;
        for(i=0;i<listeners.size();i++) {
            AdRequester.AdRequesterListener listener = CollectionUtils.getItem(listeners, i);
            if(listener!=null)listener.onFailed(slot, code);
        }
    }

    @Override
    public void onClosed(AdRequester slot) {
        super.onClosed(slot);
        int i;
        for(i=0;i<listeners.size();i++) {
            AdRequester.AdRequesterListener listener = CollectionUtils.getItem(listeners, i);
            if(listener!=null)listener.onClosed(slot);
        }
    }

    @Override
    public void onTemplateAttached(AdRequester slot, LoadedAd ad) {
        super.onTemplateAttached(slot, ad);
        int i;
        for(i=0;i<listeners.size();i++) {
            AdRequester.AdRequesterListener listener = CollectionUtils.getItem(listeners, i);
            if(listener!=null)listener.onTemplateAttached(slot, ad);
        }
    }

    @Override
    public void onClicked(AdRequester slot) {
        super.onClicked(slot);
        int i;
        for(i=0;i<listeners.size();i++) {
            AdRequester.AdRequesterListener listener = CollectionUtils.getItem(listeners, i);
            if(listener!=null)listener.onClicked(slot);
        }
    }
}
