/*
 * Opens the detail page in a generic host activity and supplies its parts. register starts
 * HostActivity with an intent naming this provider. addSteps runs the base steps first and then
 * adds the detail view followed by its presenter to the host's component list.
 */
package detail.page;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import framework.kit.component.BaseActivity;
import framework.kit.component.HostActivity;
import framework.kit.component.BaseModule;

import java.util.List;

public class DetailPageProvider extends BaseModule {

    public static void register(Context context) {
        HostActivity.start(context, HostActivity.newIntent(context, DetailPageProvider.class));
    }

    @Override
    public void addSteps(@NonNull Activity activity, @NonNull Context context, List<BaseActivity> components) {
        super.addSteps(activity, context, components);
        components.add(new DetailFragment());
        components.add(new DetailPresenterImpl());
    }

}
