/*
 * onViewCreated binds the layout's views to IdiomViewModel's LiveData and then calls initialize,
 * so every change on screen comes from a value the view model posts. Each new question rebuilds
 * the option buttons, and their clicks go back through userAnswer. The fragment itself resets two
 * one-shot values, the ad prompt and the current ad, once it has handled them.
 */
package com.cs.bd.dalnetro.core.outui.idiom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.outui.idiom.dialog.RewardDialog;

import app.ads.pool.PoolAd;
import app.idiom.db.question.IdiomBean;
import app.idiom.ui.LoadingDialog;
import app.idiom.ui.RedPacketDialog;
import app.idiom.viewmodel.IdiomViewModel;

/**
 * The idiom quiz of IdiomActivity: two idioms share a character, hidden in both; picking the right
 * one of the options claims the answer's award through IdiomViewModel, which then posts the reward
 * dialog, the ads and the next question.
 */
public class IdiomFragment extends Fragment {

    /**
     * Scoped to this fragment through ViewModelProviders, so the same instance and its data
     * survive when the view is rebuilt.
     */
    public IdiomViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_idiom, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(IdiomViewModel.class);
        final TextView first = view.findViewById(R.id.idiom_first);
        final TextView second = view.findViewById(R.id.idiom_second);
        final LinearLayout options = view.findViewById(R.id.idiom_options);
        final TextView leftTimes = view.findViewById(R.id.idiom_left_times);
        final TextView coins = view.findViewById(R.id.idiom_coins);
        final FragmentManager fm = getChildFragmentManager();

        // The observers are tied to the view's lifecycle, so they end with the view and are added
        // again on the next onViewCreated.
        viewModel.getQuestionLiveData().observe(getViewLifecycleOwner(), new Observer<IdiomBean>() {
            @Override
            public void onChanged(final IdiomBean q) {
                // null while the next question loads
                if (q == null || q.getOptions() == null) return;
                // replace hides every occurrence of the shared character with a full-width
                // question mark, so a character that appears twice in an idiom is hidden twice.
                first.setText(q.getFirstIdiom().replace(q.getCommon(), "？"));
                second.setText(q.getSecondIdiom().replace(q.getCommon(), "？"));
                // Clears the previous question's buttons before the new ones are added.
                options.removeAllViews();
                for (final String option : q.getOptions()) {
                    Button button = new Button(getContext());
                    button.setText(option);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each button keeps its own option and question, so a click is judged
                            // against the question it was built for; only an exact match with the
                            // common character counts as right.
                            viewModel.userAnswer(option.equals(q.getCommon()));
                        }
                    });
                    // Zero width with weight 1 gives every option an equal share of the row.
                    options.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
        });
        viewModel.getRemainingTimesText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String text) {
                leftTimes.setText(text);
            }
        });
        viewModel.getUserCoinLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer coin) {
                coins.setText(getString(R.string.idiom_coins, coin));
            }
        });
        viewModel.getRewardParamLiveData().observe(getViewLifecycleOwner(), new Observer<RewardDialog.Param>() {
            @Override
            public void onChanged(RewardDialog.Param param) {
                // The tag check keeps a repeated value from stacking a second reward dialog while
                // one is showing.
                if (param != null && fm.findFragmentByTag("idiom_reward") == null) {
                    new RewardDialog().show(fm, "idiom_reward");
                }
            }
        });
        viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                LoadingDialog dialog = (LoadingDialog) fm.findFragmentByTag("idiom_loading");
                // Any loading dialog is dismissed first, so false or null only hides it and true
                // replaces it with a fresh one.
                if (dialog != null) dialog.dismissAllowingStateLoss();
                if (Boolean.TRUE.equals(loading)) new LoadingDialog().show(fm, "idiom_loading");
            }
        });
        viewModel.getAdPromptLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean prompt) {
                // the gift red packet, with the next question behind it
                if (!Boolean.TRUE.equals(prompt)) return;
                // Reset to false before acting, because LiveData hands its latest value to a new
                // observer; otherwise a rebuilt view would show the red packet and submit again.
                viewModel.adPrompt.setValue(false);
                new RedPacketDialog().show(fm, "idiom_red_packet");
                viewModel.submitAnswer();
            }
        });
        viewModel.getCurrentAdLiveData().observe(getViewLifecycleOwner(), new Observer<PoolAd>() {
            @Override
            public void onChanged(PoolAd ad) {
                // its listener, set by the view model, goes on once it closes
                if (ad == null) return;
                // Cleared for the same reason before showing, so a rebuilt view does not show the
                // same ad twice.
                viewModel.currentAd.setValue(null);
                ad.show2(getActivity(), getActivity());
            }
        });
        // Runs after every observer is attached, and again whenever the view is recreated, since
        // the view model outlives the view.
        viewModel.initialize();
    }
}
