/*
 * Feeds stage-reward items to the stage view and runs the claim flow when an item is clicked.
 * updateStages copies the stage list and uses each stage's trigger value as the item's span size.
 * The largest trigger value becomes the layout type. Each item view is tagged with its index.
 * bindView sets an item to state 3 when the reward was received today, and to state 2 otherwise.
 * Clicking a state-2 item runs a raffle task behind the loading dialog and then shows a tip
 * dialog. When the reward is claimed, the stage is marked received and the helper republishes the
 * stage list, so bindView rebinds the item.
 */
package app.luckywheel.stage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.outui.luckywheel.bridge.stage.WheelStage;
import com.cs.bd.dalnetro.core.outui.luckywheel.view.WheelStageItemView;

import app.luckywheel.ad.redpacket.LoadingDialogFragment;
import app.luckywheel.ad.redpacket.RedPackageTipDialog;
import app.reward.view.ItemAdapter;
import app.net.action.RaffleAction;
import app.reward.data.LotteryConfig;
import app.reward.data.PlayRecord;
import app.tracking.ad.AdEventReporter;
import app.util.CashValidator;
import app.util.Logger;

import app.core.task.AsyncTask;
import common.util.CollectionUtils;
import frame.base.util.ToastUtil;
import app.util.callback.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class WheelStageAdapter extends ItemAdapter implements View.OnClickListener {

    /**
     * Host fragment; it supplies the activity for dialogs, the context for toasts and the
     * lifecycle for item animations.
     */
    public final Fragment mFragment;

    public final List<WheelStage> mStages = new ArrayList<>();

    /**
     * Parallel to mStages, index for index; for example, triggers 5, 10, 20 give span sizes [5,
     * 10, 20].
     */
    public final List<Integer> mTriggerValues = new ArrayList<>();

    public WheelStageAdapter(Fragment fragment) {
        mFragment = fragment;
    }

    @NonNull
    @Override
    public List<Integer> getSpanSizes() {
        return mTriggerValues;
    }

    @Nullable
    public final FragmentManager getActiveFragmentManager() {
        FragmentActivity activity = mFragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            return activity.getSupportFragmentManager();
        }

        return null;
    }

    @Override
    public void onClick(final View v) {
        WheelStageItemView stageView = (WheelStageItemView) v;
        // 1 is the initial state, 3 means received today
        if (stageView.getState() == 1 ||
                stageView.getState() == 3) {
            return;
        }

        // A click is ignored whenever CashValidator.shouldBlock() returns true.
        if (CashValidator.shouldBlock()) {
            return;
        }

        LotteryConfig config = WheelStageHelper.getInstance().getWheelConfig();
        if (config == null || getActiveFragmentManager() == null) {
            Logger.d("WheelStageAdapter", "onClick: 数据异常");
            ToastUtil.show(mFragment.getContext(), R.string.reward_not_ready);
            return;
        }

        // The tag set in createItemView is the stage index. For example, a tag of 1 reports stage
        // number 2 and passes 2 to the tip dialog.
        Integer idx = (Integer) v.getTag();
        final int nextIndex = idx + 1;
        AdEventReporter.reportSpinHbAd(nextIndex);
        final WheelStage stage = mStages.get(idx);
        AsyncTask<Void, Void, PlayRecord> task = new RaffleAction(new LotteryConfig[]{config}).build().toTask();
        // The loading dialog is tied to the task's progress, so it is shown and dismissed around
        // the raffle request.
        task.setProgressCallback(new LoadingDialogFragment().createController(getActiveFragmentManager()));
        task.onSuccess(new ClickListener<PlayRecord>() {
            @Override
            public void onClick(PlayRecord item) {
                // The manager is fetched again because the activity may have finished while the
                // request was running.
                if (item != null && getActiveFragmentManager() != null) {
                    RedPackageTipDialog.newInstance(item, 2, nextIndex)
                            .setClaimedCallback(new ClickListener<Integer>() {
                                @Override
                                public void onClick(Integer type) {
                                    // Marks the stage received, then republishes the stage list so
                                    // observers rebind and bindView moves the item to state 3.
                                    stage.setStageReceived();
                                    WheelStageHelper.getInstance().refreshStages();
                                }
                            }).show(getActiveFragmentManager());
                } else {
                    ToastUtil.show(mFragment.getContext(), R.string.reward_not_ready);
                }
            }
        });
        task.onError(new ClickListener<Throwable>() {
            @Override
            public void onClick(Throwable item) {
                ToastUtil.show(mFragment.getContext(), R.string.reward_not_ready);
            }
        });
        task.execute();
    }

    /**
     * The old items are cleared first, so both lists always mirror the latest stage list.
     */
    public void updateStages(List<WheelStage> stages) {
        mStages.clear();
        mTriggerValues.clear();
        mStages.addAll(stages);

        for (WheelStage s : mStages) {
            mTriggerValues.add(s.getTriggerVal());
        }

        // For triggers 5, 10, 20 the layout type is 20. A null maximum falls back to 0.
        Integer viewType = CollectionUtils.max(mTriggerValues);
        setLayoutType(viewType != null ? viewType : 0);
    }

    @NonNull
    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup container, int index) {
        WheelStageItemView view = (WheelStageItemView) inflater.inflate(R.layout.view_wheel_item, container, false);
        view.setAmount(mStages.get(index).getRewardVal());
        // Every item starts in state 1, which onClick ignores until bindView sets its real state.
        view.setState(1);
        view.setOnClickListener(this);
        view.setTag(index);
        view.setAnimLifeObserver(mFragment.getLifecycle());
        return view;
    }

    @Override
    public int getViewType() {
        return mStages.size();
    }

    @NonNull
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, int index) {
        TextView desc = (TextView) inflater.inflate(R.layout.view_wheel_item_desc, container, false);
        int triggerVal = mStages.get(index).getTriggerVal();
        // The caption shows the number of plays needed to unlock the stage.
        desc.setText(desc.getResources().getString(R.string.need_play_count, String.valueOf(triggerVal)));
        return desc;
    }

    @Override
    public void bindView(View view, int index) {
        WheelStageItemView stageView = (WheelStageItemView) view;
        if (mStages.get(index).isTodayReceived()) {
            stageView.setState(3);
        } else {
            // The exposure event is reported only when an item enters state 2, not on each rebind
            // of an item already in state 2.
            if (stageView.getState() != 2) {
                AdEventReporter.reportSpinHb(index + 1);
            }
            stageView.setState(2);
        }
    }

}
