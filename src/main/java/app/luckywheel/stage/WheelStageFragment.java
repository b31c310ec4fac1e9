/*
 * Hosts the stage reward strip inside the game screen and keeps it in sync with two data sources.
 * Both observers are tied to the host fragment's lifecycle. A new stage list is copied into the
 * adapter and the adapter is reattached, which rebuilds the items. A change in remaining spins
 * only serves as a trigger: the progress bar is set from today's use count, not from the value
 * that was received.
 */
package app.luckywheel.stage;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.outui.luckywheel.bridge.stage.WheelStage;
import com.cs.bd.dalnetro.core.outui.luckywheel.view.WheelStageView;

import dalnetro.sdk.internal.game.core.fragment.AdViewBase;
import app.reward.model.LuckyWheelHelper;

import java.util.List;

public class WheelStageFragment extends AdViewBase {

    public WheelStageView mStageView;

    public WheelStageAdapter mAdapter;

    /**
     * Shared helper that supplies both the remaining-spin LiveData and today's use count.
     */
    public LuckyWheelHelper wheelHelper = LuckyWheelHelper.getInstance();

    public WheelStageFragment(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mStageView = view.findViewById(R.id.view_wheelStage_stageView);
        mAdapter = new WheelStageAdapter(getFragment());

        // 阶段奖励数据变化
        WheelStageHelper.getInstance().getStageLiveData().observe(getFragment(), new Observer<List<WheelStage>>() {
            @Override
            public void onChanged(List<WheelStage> wheelStages) {
                // The adapter is updated before it is reattached, so the view builds items from
                // the new list.
                mAdapter.updateStages(wheelStages);
                // 设置阶段奖励的样式
                mStageView.setAdapter(mAdapter, false);
            }
        });

        // 剩余次数修改，刷新阶段进度条
        wheelHelper.getRemainingSpinsData().observe(getFragment(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer remainPlayCount) {
                // 今日使用次数
                int useCount = wheelHelper.getTodayUseTimes();
                // The parameter is ignored; progress comes from today's use count, re-read on each
                // change.
                mStageView.setStageProgress(useCount);
            }
        });
    }
}
