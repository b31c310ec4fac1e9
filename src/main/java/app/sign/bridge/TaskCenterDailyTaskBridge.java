/*
 * Builds the daily-task list in the task center from a DailyTaskViewModel. onDataChanged forwards
 * task-center data to the view model, and onViewCreated observes its task list. Each update grows
 * or shrinks a LinearLayout of rows to match the list and then fills every row. onCreate must run
 * first, because onDataChanged and the observer use the view model without a null check.
 */
package app.sign.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.outui.taskcenter.view.DailyTaskItemView;

import app.ad.model.AdComponents;
import app.ad.model.AdParams;
import app.sign.bridge.viewmodel.DailyTaskViewModel;
import app.util.ArgChecker;

import java.util.List;
import java.util.Locale;

public class TaskCenterDailyTaskBridge extends TaskCenterBridge {

    public DailyTaskViewModel viewModel;

    public TaskCenterDailyTaskBridge(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getFragment().getActivity();
        // The view model is scoped to the fragment and built with the activity's Application, so
        // the activity must be attached.
        ArgChecker.check(activity);
        viewModel = new ViewModelProvider(getFragment(),
                new ViewModelProvider.AndroidViewModelFactory(activity.getApplication()))
                .get(DailyTaskViewModel.class);

    }

    @Override
    public void onDataChanged(@Nullable AdComponents components) {
        viewModel.setData(components);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        LinearLayout container = v.findViewById(R.id.task_center_daily_task_container);
        viewModel.getDailyTasks().observe(getFragment(), new Observer<List<AdParams>>() {
            @Override
            public void onChanged(@Nullable List<AdParams> dailyTaskList) {
                // A null or empty list clears rows and dividers alike.
                if (dailyTaskList == null || dailyTaskList.isEmpty()) {
                    container.removeAllViews();
                    return;
                }

                // Rows and 1-pixel dividers alternate, so n rows take 2n-1 children and
                // (children+1)/2 recovers the row count; for example, 5 children hold 3 rows.
                // delta is the number of rows to add or drop.
                int delta = dailyTaskList.size() - ((container.getChildCount() + 1) / 2);

                //补充和删除每日任务列表View
                if (delta > 0) {
                    // Adds delta rows, each after a divider when rows are already there. On an
                    // empty container, 3 tasks end up as 5 children.
                    for (int deltaIndex = 0; deltaIndex < delta; deltaIndex++) {
                        if (container.getChildCount() > 0) {
                            View decouteLine = new View(getFragment().getContext());
                            decouteLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            decouteLine.setBackgroundColor(Color.GRAY);
                            container.addView(decouteLine);
                        }
                        container.addView(new DailyTaskItemView(getFragment().getContext()));
                    }
                } else if (delta < 0) {
                    // Each dropped row takes one divider with it, so 2 children go per row, taken
                    // from the end with the start index clamped at 0. For example, 5 children and
                    // a list of 1 give delta -2; removal starts at 5-4=1 and takes 4 children,
                    // leaving one row and no divider.
                    int childCount = container.getChildCount();
                    int removeStartIndex = childCount - (-delta * 2);
                    removeStartIndex = removeStartIndex < 0 ? 0 : removeStartIndex;
                    int removeAmount = childCount - removeStartIndex;
                    container.removeViews(removeStartIndex, removeAmount);
                }

                int viewIndex = 0;
                // Rows sit at the even child indices 0, 2, 4 and so on, with dividers between
                // them.
                for (int i = 0; i < dailyTaskList.size(); i++, viewIndex += 2) {
                    DailyTaskItemView taskItemView = (DailyTaskItemView) container.getChildAt(viewIndex);
                    AdParams taskParam = dailyTaskList.get(i);
                    // Depth 0 to 4 picks lucky wheel, idiom quiz, scratch card, slot machine or
                    // rewarded video. The title shows index/kind as progress, and the subtitle
                    // gives kind as the goal and label as the coin reward. Any other depth throws
                    // IllegalArgumentException from inside the observer.
                    switch (taskParam.getDepth()) {
                        case 0:
                            taskItemView.setTitle(String.format(Locale.CHINA, "完成大转盘抽奖(%d/%d)", taskParam.getIndex(), taskParam.getKind()));
                            taskItemView.setSubTitle(String.format(Locale.CHINA, "完成%d次大转盘得%s金币", taskParam.getKind(), taskParam.getLabel()));
                            break;
                        case 1:
                            taskItemView.setTitle(String.format(Locale.CHINA, "完成成语答题(%d/%d)", taskParam.getIndex(), taskParam.getKind()));
                            taskItemView.setSubTitle(String.format(Locale.CHINA, "完成%d次成语答题得%s金币", taskParam.getKind(), taskParam.getLabel()));
                            break;
                        case 2:
                            taskItemView.setTitle(String.format(Locale.CHINA, "完成刮刮乐(%d/%d)", taskParam.getIndex(), taskParam.getKind()));
                            taskItemView.setSubTitle(String.format(Locale.CHINA, "完成%d次刮刮乐得%s金币", taskParam.getKind(), taskParam.getLabel()));
                            break;
                        case 3:
                            taskItemView.setTitle(String.format(Locale.CHINA, "完成老虎机抽奖(%d/%d)", taskParam.getIndex(), taskParam.getKind()));
                            taskItemView.setSubTitle(String.format(Locale.CHINA, "完成%d次老虎机得%s金币", taskParam.getKind(), taskParam.getLabel()));
                            break;
                        case 4:
                            taskItemView.setTitle(String.format(Locale.CHINA, "观看激励视频(%d/%d)", taskParam.getIndex(), taskParam.getKind()));
                            taskItemView.setSubTitle(String.format(Locale.CHINA, "观看%d次激励视频得%s金币", taskParam.getKind(), taskParam.getLabel()));
                            break;
                        default:
                            throw new IllegalArgumentException("Daily task sequence num " + taskParam.getDepth() + "is invalid.");
                    }
                    // Rank sets the state of the row's button.
                    taskItemView.setBtnState(taskParam.getRank());
                }
            }
        });
    }

}
