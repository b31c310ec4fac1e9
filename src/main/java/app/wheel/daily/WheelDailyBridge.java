/*
 * Hosts the daily-reward part of the wheel page and runs it as a state machine of WheelState
 * objects, starting in PulseState. onViewCreated finds the views and builds the machine. Every
 * transition goes through stateLiveData: safeMoveTo posts a target class with its payload, and the
 * view-lifecycle observer applies it with enterWith. Pause and resume go to the current state so
 * it can stop or restart its animation.
 */
package app.wheel.daily;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cs.bd.dalnetro.core.R;

import dalnetro.sdk.internal.game.core.fragment.AdViewBase;
import app.util.Logger;

import app.wheel.daily.state.PulseState;
import app.wheel.daily.state.WheelState;

import app.core.util.StateHolder;
import app.util.callback.ClickListener;

public class WheelDailyBridge extends AdViewBase {

    /**
     * Pending transition: the target state class plus its payload.
     */
    public final MutableLiveData<Pair<Class<WheelState>, Object>> stateLiveData = new MutableLiveData<>();
    public StateHolder<WheelState> stateMachine;

    public View container;
    public ImageView dailyValueView;
    public View floatView;
    public TextView floatRewardText;
    public TextView extraText;

    public WheelDailyBridge(Fragment fragment) {
        super(fragment);
        // Creates the helper singleton early, so it starts observing wheel data and scheduling the
        // daily reset before any claim.
        WheelDailyHelper.getInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
        stateMachine.current().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        stateMachine.current().onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.fl_wheel_stage_daily_container);
        dailyValueView = view.findViewById(R.id.tv_wheel_stage_daily_val);

        floatView = view.findViewById(R.id.fl_wheel_stage_float);
        floatRewardText = view.findViewById(R.id.tv_wheel_stage_float_this_reward_val);
        extraText = view.findViewById(R.id.tv_wheel_stage_float_extra_val);

        // The holder calls this callback with a state, and the callback gives that state this
        // bridge, which it needs for views and switchTo.
        stateMachine = new StateHolder<>(new ClickListener<WheelState>() {
            @Override
            public void onClick(WheelState wheelState) {
                wheelState.setBridge(WheelDailyBridge.this);
            }
        });
        stateMachine.begin(PulseState.class);

        // Bound to the view lifecycle, so transitions apply only while the view is started.
        // Requests made while it is stopped collapse to the latest one, which is delivered on
        // restart.
        stateLiveData.observe(getFragment().getViewLifecycleOwner(), new Observer<Pair<Class<WheelState>, Object>>() {
            @Override
            public void onChanged(Pair<Class<WheelState>, Object> classObjectPair) {
                stateMachine.enterWith(classObjectPair.first, classObjectPair.second);
            }
        });
    }

    public void safeMoveTo(Class<WheelState> stateTarget, Object val) {
        Class current = stateMachine.current().getClass();
        // A request for the state that is already current is dropped, so repeated clicks or
        // results do not restart it.
        if (current != stateTarget) {
            Logger.debug("WheelDailyBridge", "safeMoveTo: 移动到：" + stateTarget);
            stateLiveData.setValue(new Pair<Class<WheelState>, Object>(
                    stateTarget, val
            ));
        }
    }
}
