package detail.page;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import lib.kit.module.PageComponent;
import lib.kit.module.PageLauncher;
import lib.kit.module.PageProvider;

import java.util.List;

public class DetailPageProvider extends PageProvider {

    public static void register(Context context) {
        PageLauncher.launch(context, PageLauncher.build(context, DetailPageProvider.class));
    }

    @Override
    public void createComponents(@NonNull Activity activity, @NonNull Context context, List<PageComponent> components) {
        super.createComponents(activity, context, components);
        components.add(new DetailFragment());
        components.add(new DetailPresenterImpl());
    }

}
