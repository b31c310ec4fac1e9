/*
 * Page description: HostActivity creates a subclass by reflection, which needs a public
 * no-argument constructor, and calls addSteps to fill the component list.
 */
package framework.kit.component;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Names the components of one page; {@link HostActivity#newIntent} opens it.
 */
public class BaseModule {
    /**
     * The default adds nothing, which leaves a page with no components.
     */
    public void addSteps(@NonNull Activity host, @NonNull Context context, List<BaseActivity> steps) {
    }
}
