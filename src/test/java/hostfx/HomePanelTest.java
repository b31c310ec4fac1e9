/*
 * Builds the home page's bottom panel on a plain FragmentActivity that holds a fragment with no
 * view, then drives it two ways. Clicking the cells is expected to start their feature pages,
 * which are read back from the activity's shadow. Feeding RAM readings through the panel's
 * MainViewModel live data must switch the boost hint. The panel fills an empty vertical
 * LinearLayout, and every view lookup goes through that layout.
 */
package hostfx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garvira.R;
import com.garvira.arch.ViewController;
import com.garvira.data.memory.ram.RamInfo;
import com.garvira.ui.activity.main.MainViewModel;
import com.garvira.ui.activity.main.bottom.BottomPanelVC;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;
import com.ralrobex.function.cpu.activity.CpuCoolerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home's bottom panel: its cells open the function pages, and the boost hint follows the RAM.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePanelTest {
    /**
     * Each test gets its own activity, panel and layout, because showPanel rebuilds them before
     * every test.
     */
    private FragmentActivity activity;
    private BottomPanelVC panel;
    private LinearLayout panelView;

    @Before
    public void showPanel() throws Exception {
        Stores.reset();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow adds the fragment at once, so it is already attached to the activity when the
        // ViewController wraps it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "home").commitNow();
        panelView = new LinearLayout(activity);
        panelView.setOrientation(LinearLayout.VERTICAL);
        panel = new BottomPanelVC(new ViewController(fragment), panelView);
    }

    @Test
    public void cellsOpenTheirPages() {
        panelView.findViewById(R.id.fun_cpu).performClick();
        // getNextStartedActivity hands out the started intents one at a time and removes each one,
        // so every assertion reads the intent from its own click.
        assertEquals(CpuCoolerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // One second of looper time goes by between the two clicks, so the clean cell's click is
        // not dropped as a repeat of the cpu click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        panelView.findViewById(R.id.fun_clean).performClick();
        assertEquals(CleanDoneV2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // ButterKnife's debounced clicks come back on once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boostHintShowsAboveSixtyPercentOfRamUsed() {
        RamInfo ram = new RamInfo();
        // 0.61 is just over the 0.6 line, so the hint must show, while exactly 0.6 below must hide
        // it: the line is strictly greater than.
        ram.setPercent(0.61f);
        panel.getViewModel(MainViewModel.class).getRamData().setValue(ram);
        assertEquals(View.VISIBLE, panelView.findViewById(R.id.fun_boost_hint).getVisibility());
        ram = new RamInfo();
        ram.setPercent(0.6f);
        panel.getViewModel(MainViewModel.class).getRamData().setValue(ram);
        assertEquals(View.GONE, panelView.findViewById(R.id.fun_boost_hint).getVisibility());
    }
}
