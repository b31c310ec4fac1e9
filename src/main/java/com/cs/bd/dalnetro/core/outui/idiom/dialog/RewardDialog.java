package com.cs.bd.dalnetro.core.outui.idiom.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cs.bd.dalnetro.core.R;

import app.ad.idiom.pool.DialogAdCache;
import app.ad.idiom.pool.IdiomAdCache;
import app.ad.request.LoadedAd;
import app.ads.dialog.IdiomDialogAd;
import app.idiom.viewmodel.IdiomViewModel;

/**
 * The idiom quiz's reward dialog. IdiomViewModel posts a Param for it and is called back with the
 * dialog and its Param when a button is pressed. It is shown by the quiz fragment and shows the
 * view model's latest Param: the award, then one button per extra (1 go on, 2 a bonus after a
 * full-screen ad, 3 the gift red packet) and the go-on button, above the dialog ad that the view
 * model loads (DialogAdCache).
 */
public class RewardDialog extends DialogFragment {

    public static class Param {
        public final boolean awarded;
        public final int award;
        public final int coins;
        public final double money;
        public final int[] extras;
        public final boolean bonus;

        public Param(boolean awarded, int award, int coins, double money, int[] extras, boolean bonus) {
            this.awarded = awarded;
            this.award = award;
            this.coins = coins;
            this.money = money;
            this.extras = extras;
            this.bonus = bonus;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_idiom_reward, container, false);
        final IdiomViewModel viewModel = ViewModelProviders.of(requireParentFragment()).get(IdiomViewModel.class);
        final Param param = viewModel.getRewardParamLiveData().getValue();
        // Restored after the process was gone: the new view model holds no reward to show.
        if (param == null) {
            dismissAllowingStateLoss();
            return view;
        }
        ((TextView) view.findViewById(R.id.idiom_reward_text)).setText(param.awarded
                ? getString(R.string.idiom_reward_won, param.award, param.coins, param.money)
                : getString(R.string.idiom_reward_lost));
        for (int extra : param.extras == null ? new int[0] : param.extras) {
            if (extra == 2) view.findViewById(R.id.idiom_reward_bonus).setVisibility(View.VISIBLE);
            if (extra == 3) view.findViewById(R.id.idiom_reward_gift).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.idiom_reward_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                viewModel.onRewardDialogClick(RewardDialog.this, param);
            }
        });
        view.findViewById(R.id.idiom_reward_bonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                viewModel.onBonusDialogConfirmed(RewardDialog.this, param);
            }
        });
        view.findViewById(R.id.idiom_reward_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                viewModel.onRewardDialogConfirmed(RewardDialog.this, param);
            }
        });
        final ViewGroup adSlot = view.findViewById(R.id.idiom_reward_ad);
        DialogAdCache.getInstance(requireContext()).addStrategy(new IdiomAdCache.AdStrategy<IdiomDialogAd>() {
            @Override
            public boolean canHandle(LoadedAd ad) {
                return ad.adObject instanceof TTNativeExpressAd;
            }

            @Override
            public void bind(LoadedAd ad, IdiomDialogAd dialogAd) {
                adSlot.removeAllViews();
                adSlot.addView(((TTNativeExpressAd) ad.adObject).getExpressAdView());
            }

            @Override
            public void release() {
                // the ad view goes, so the next dialog can take it
                adSlot.removeAllViews();
            }
        }).consume(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        DialogAdCache.getInstance(requireContext()).releaseAll();
        super.onDestroyView();
    }
}
