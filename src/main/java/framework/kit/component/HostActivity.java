/*
 * Activity that assembles a page from components: newIntent stores a module class name, and
 * onCreate creates that module by reflection and lets it fill the component list. Each lifecycle
 * call then goes to every component in list order. Back presses go to the interceptors, then to
 * the components, then to the default handling. Components find each other through getComponent,
 * which searches the same list.
 */
package framework.kit.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cs.bd.dalnetro.core.activity.base.DalneTroActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Android activity behind every page of the framework (declared as its subclass
 * {@link DalneTroActivity}): it builds the page's components from the module named in its intent
 * and hands its lifecycle on to them.
 */
public class HostActivity extends AppCompatActivity {
    public static final String EXTRA_MODULE = "framework.kit.component.module";

    public final List<BaseActivity> components = new ArrayList<>();
    public final List<BackPressInterceptor> backPressInterceptors = new ArrayList<>();

    public static Intent newIntent(Context context, Class<? extends BaseModule> module) {
        Intent intent = new Intent(context, DalneTroActivity.class);
        // Only the class name is stored, so the module must be loadable by Class.forName in this
        // app.
        intent.putExtra(EXTRA_MODULE, module.getName());
        return intent;
    }

    public static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseModule module;
        try {
            // A missing extra (Class.forName of null), an unknown class, a class that is no
            // BaseModule, or one without an accessible no-argument constructor all end here as
            // IllegalStateException.
            module = (BaseModule) Class.forName(getIntent().getStringExtra(EXTRA_MODULE)).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("No page module in intent", e);
        }
        module.addSteps(this, this, components);
        // All components are attached before any onCreate runs, so a component can already use the
        // host or call getComponent in its own onCreate.
        for (BaseActivity component : components) {
            component.attach(this);
        }
        for (BaseActivity component : components) {
            component.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BaseActivity component : components) {
            // The flag is set before the callback, so isResumed is already true inside the
            // component's onResume.
            component.resumed = true;
            component.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (BaseActivity component : components) {
            component.resumed = false;
            component.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BaseActivity component : components) {
            component.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Interceptors are asked in the order they were added, then the components; the first to
        // return true ends the handling, and super.onBackPressed runs only when none of them took
        // the press.
        for (BackPressInterceptor interceptor : backPressInterceptors) {
            if (interceptor.onBackPressed()) {
                return;
            }
        }
        for (BaseActivity component : components) {
            if (component.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    public void addBackPressInterceptor(BackPressInterceptor interceptor) {
        backPressInterceptors.add(interceptor);
    }

    /**
     * The first component that is of the given type, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> type) {
        // Returns the first match in list order, so when two components share a type, the one
        // added first by addSteps wins; a supertype or interface matches as well.
        for (BaseActivity component : components) {
            if (type.isInstance(component)) {
                return (T) component;
            }
        }
        return null;
    }

    public Resources getHostResources() {
        return getResources();
    }

    public void close() {
        finish();
    }
}
