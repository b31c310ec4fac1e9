/*
 * Drives the app the way a user would, screen by screen, and records each screen for inspection
 * rather than asserting anything. run walks one path: resolve and start the launcher activity,
 * accept the privacy page, follow the splash to the main page, switch its tabs, open the about
 * page, the feedback dialog and page, trigger the exit dialog, then launch a second time. Every
 * capture goes through show, which drains the main looper and hands the window's root view to
 * save; save renders it to a numbered PNG and prints its visible texts. The shared count keeps the
 * file numbers in capture order.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the program from the manifest's launcher intent, through its Application, from the splash
 * to the main page and the Mine tab's pages. Each screen is printed (its texts) and saved as a PNG
 * under target/screens/.
 *
 * Run: mvn -q test -Dtest=ScreensRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensRunner {

    /**
     * Relative to the working directory, which under Maven is the module root.
     */
    private final File dir = new File("target/screens");
    /**
     * Incremented before each save, so files are named 01-…, 02-… in the order they were taken.
     */
    private int count;

    @Test
    public void run() throws Exception {
        // The return value is ignored; it is false when the directory already exists, which is
        // fine.
        dir.mkdirs();
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());

        // First start: the launcher activity, then the privacy gate.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first matching activity; get(0) throws if the manifest declares no launcher.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Makes the intent explicit, because start loads the class from the intent's component.
        launch.setClassName(context, launcher.activityInfo.name);
        Activity splash = start(launch);
        // Advances simulated main-looper time, so tasks the splash posted with delays run before
        // the capture.
        idle(Duration.ofSeconds(2));
        show("splash", splash);

        // Expects the splash to have launched the privacy page for a result; if it did not, this
        // is null and the line throws.
        Intent privacyIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity privacy = start(privacyIntent);
        show("privacy", privacy);
        privacy.findViewById(R.id.privacy_agree).performClick();
        // The two activities are not linked in the test, so the agreement is delivered to the
        // splash by hand.
        shadowOf(splash).receiveResult(privacyIntent, Activity.RESULT_OK, null);
        // The 3 s and 4 s idles add up to the 7 s that StartFlowTest waits before the main page is
        // started.
        idle(Duration.ofSeconds(3));
        show("splash-after-agreeing", splash);
        idle(Duration.ofSeconds(4));

        Activity main = start(shadowOf(splash).getNextStartedActivity());
        show("main-clean-tab", main);
        BottomNavigationView tabs = main.findViewById(R.id.ly_tab);
        // Setting the selected id runs the view's selection listener, the same as tapping the tab.
        tabs.setSelectedItemId(R.id.tab_tool);
        show("main-tool-tab", main);
        tabs.setSelectedItemId(R.id.tab_mine);
        show("main-mine-tab", main);

        main.findViewById(R.id.about_general_group_setting_setting_v2).performClick();
        show("about", start(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.feedback_general_group_setting_setting_v2).performClick();
        show("feedback-dialog", ShadowDialog.getLatestDialog());
        // Closed before moving on, so it does not stay on screen behind the later captures.
        ShadowDialog.getLatestDialog().dismiss();
        // Opened directly by class rather than from the dialog.
        show("feedback-page", start(new Intent(context,
                com.ralrobex.function.menu.activity.MenuFeedbackActivity.class)));
        main.onBackPressed();
        show("exit-dialog", ShadowDialog.getLatestDialog());

        // A later start: the privacy policy is agreed, so the splash shows its ad.
        Activity again = start(launch);
        // Short enough to catch the ad before the 4 s idle lets the splash move on.
        idle(Duration.ofMillis(500));
        show("later-start-splash-ad", again);
        idle(Duration.ofSeconds(4));
        Intent next = shadowOf(again).getNextStartedActivity();
        // Prints "nothing" if the splash has not started anything; otherwise prints the class name
        // relative to the package.
        System.out.println("after the ad: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
    }

    /**
     * Needs an explicit component and a class on the test classpath. setup() takes the activity
     * through create, start and resume, so it is ready to draw. The unchecked cast only fails
     * later if the class is not an Activity.
     */
    private Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * The idle first runs any pending posted work, so the capture reflects the current state.
     */
    private void show(String name, Activity activity) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        save(name, activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private void show(String name, Dialog dialog) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        save(name, "dialog", dialog.getWindow().getDecorView());
    }

    /**
     * With w360dp-h640dp at xhdpi (2×), the screen is 720×1280 px. Height uses the root's laid-out
     * height only when it is positive and smaller than the screen; otherwise, for example for a
     * root never laid out, it uses 1280. AT_MOST lets shorter content, such as a dialog, measure
     * smaller.
     */
    private void save(String name, String screen, View root) throws IOException {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 && root.getHeight() < root.getResources().getDisplayMetrics().heightPixels
                ? root.getHeight() : root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, width, root.getMeasuredHeight());
        // Clamped to 1 because createBitmap rejects a zero height.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Gives names such as "01-splash.png"; past 99 the number simply grows to three digits.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println(String.format("[%02d] %s (%s) -> %s%n     %s", count, name, screen, file, texts));
    }

    /**
     * Depth-first, parent before children. A view that is not VISIBLE is skipped together with its
     * whole subtree. Buttons are TextViews, so their labels are listed too.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
