package app.sign.bridge;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ad.model.AdComponents;
import dalnetro.sdk.internal.game.core.fragment.AdViewBase;

/**
 * Base for the task-center sections. It keeps the latest task-center data and passes every change on
 * to the subclass.
 */
public abstract class TaskCenterBridge extends AdViewBase {
    @Nullable
    public AdComponents data;

    public TaskCenterBridge(Fragment fragment) {
        super(fragment);
    }

    public abstract void onDataChanged(@Nullable AdComponents components);

    /**
     * Stores the value before notifying, so onDataChanged sees this.data already set. It fires even
     * for null or an unchanged value.
     */
    public void setData(@Nullable AdComponents data) {
        this.data = data;
        onDataChanged(this.data);
    }


}
