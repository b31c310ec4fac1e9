package app.sign.bridge;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ad.model.AdComponents;
import dalnetro.sdk.internal.game.core.fragment.AdViewBase;

/**
 * Base for the task-center sections. It keeps the latest ad components and passes every change on
 * to the subclass.
 */
public abstract class TaskCenterBridge extends AdViewBase {
    @Nullable
    public AdComponents ad;

    public TaskCenterBridge(Fragment fragment) {
        super(fragment);
    }

    public abstract void onAdChanged(@Nullable AdComponents components);

    /**
     * Stores the value before notifying, so onAdChanged sees this.ad already set. It fires even
     * for null or an unchanged value.
     */
    public void setAd(@Nullable AdComponents ad) {
        this.ad = ad;
        onAdChanged(this.ad);
    }


}
