/*
 * Hosts the lucky-wheel screen by inflating its layout and registering four bridge objects, each
 * built around this fragment, which carry the wheel, ad and daily-reward behaviour. On create it
 * asks the shared LuckyWheelHelper to refresh its awards. On destroy it releases the three
 * singleton helpers used by those bridges. The only view work done here is padding the header
 * below the system window inset.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.outui.luckywheel.bridge.LuckyFragmentWheelBridge;
import com.cs.bd.dalnetro.core.outui.luckywheel.bridge.WheelInvokeBridge;

import dalnetro.sdk.internal.game.core.fragment.BaseFragment;
import dalnetro.sdk.internal.game.core.fragment.FragmentBridge;
import app.wheel.daily.WheelDailyBridge;
import app.wheel.daily.WheelDailyHelper;
import app.luckywheel.stage.WheelStageFragment;
import app.luckywheel.stage.WheelStageHelper;
import app.reward.model.LuckyWheelHelper;

import java.util.List;

public class LuckyWheelFragment extends BaseFragment {
    @Override
    public void registerBridges(List<FragmentBridge> bridges) {
        bridges.add(new LuckyFragmentWheelBridge(this));
        bridges.add(new WheelInvokeBridge(this));
        bridges.add(new WheelStageFragment(this));
        bridges.add(new WheelDailyBridge(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation after a configuration change, and before
        // any view exists.
        LuckyWheelHelper.getInstance().refreshAward();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lucky_wheel, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helpers are obtained through getInstance, so their lifetime is tied to this fragment
        // here; a later LuckyWheelFragment starts again from the refresh in onCreate.
        LuckyWheelHelper.getInstance().release();
        WheelStageHelper.getInstance().release();
        WheelDailyHelper.getInstance().release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View header = view.findViewById(R.id.lucky_wheel_view_container);
        ViewCompat.setOnApplyWindowInsetsListener(header, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                // Only the top padding follows the inset, the other sides are fixed at 0. For
                // example, a 72px status bar gives padding (0, 72, 0, 0). The insets are returned
                // unconsumed so other views still receive them.
                ViewCompat.setPaddingRelative(header, 0, windowInsets.getSystemWindowInsetTop(), 0, 0);
                return windowInsets;
            }
        });
    }
}
