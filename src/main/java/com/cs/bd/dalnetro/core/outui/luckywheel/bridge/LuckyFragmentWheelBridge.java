/*
 * Binds the lucky-wheel screen's UI to the shared LuckyWheelHelper. It observes the helper's
 * LiveData to show or dismiss the loading, award and red-packet dialogs, to play an ad, and to
 * keep the remaining-spin label, coin count and auto-spin switch current. Every dialog is found
 * again by a fixed tag in the fragment's child fragment manager, and onAttachFragment uses the
 * same tags to hook each dialog's destruction for spin calls and auto-spin reporting. The switch
 * and the helper's spin-enabled value write to each other, and equality checks stop the two from
 * looping.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.outui.luckywheel.dialog.AdDialogFragment;

import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.SdkParams;
import app.ads.pool.PoolAd;
import app.util.ArgChecker;
import dalnetro.sdk.internal.game.core.fragment.AdViewBase;
import d.h.a.g.a.f.cash.CashModule;
import app.tracking.ad.AdEventReporter;
import app.ad.pool.AdEventLogger;
import app.luckywheel.ad.redpacket.LoadingDialogFragment;
import app.luckywheel.ad.redpacket.RedPacketDialog;
import app.reward.model.LuckyWheelHelper;
import app.helper.AnimatedValue;
import app.helper.UserInfoHelper;

import app.ad.request.AdRequester;
import frame.base.util.ToastUtil;

import java.util.Locale;

/**
 * <br> Desc: luckywheel主入口
 */
public class LuckyFragmentWheelBridge extends AdViewBase {
    /**
     * luckywheel实体类
     */
    @SuppressWarnings("WeakerAccess")
    public LuckyWheelHelper viewModel = LuckyWheelHelper.getInstance();

    public LuckyFragmentWheelBridge(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registers the dialog observers first and the view-bound observers second. All of them
        // use the fragment as lifecycle owner, except the wallet observer in initViews, which uses
        // the view lifecycle owner.
        observeViewModel(view);
        initViews(view);
        // 监听用户中心抽奖次数
        LuckyWheelHelper.getInstance().getUsedCountData().observe(getFragment(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer times) {
                // The new count itself is ignored, and any change, including null, triggers a
                // fresh user-info request.
                UserInfoHelper.getInstance().requestUserInfo();
            }
        });
        // 加载弹框
        viewModel.getAdShownData().observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                LogUtils.d("LuckyFragmentWheelBridg", "onChanged: loading " + bool);
                DialogFragment dialog =
                        (DialogFragment) getFragment().getChildFragmentManager().findFragmentByTag("dialog_loading_4342");
                // Cases: false or null with a dialog present dismisses it; false or null with none
                // does nothing; true with a dialog already present does nothing, so a repeated
                // true or a restored dialog is not shown twice; only true with no dialog creates
                // one.
                if (dialog != null && (bool == null || !bool)) {
                    dialog.dismiss();
                    return;
                }
                if (!Boolean.TRUE.equals(bool)) {
                    return;
                }
                if (dialog != null) {
                    return;
                }
                dialog = new LoadingDialogFragment();
                // showNow commits synchronously, so the next findFragmentByTag for this tag
                // already finds the dialog.
                dialog.showNow(getFragment().getChildFragmentManager(), "dialog_loading_4342");
            }
        });
        viewModel.getBonusData().observe(getFragment(), new Observer<Pair<Integer, PoolAd>>() {
            @Override
            public void onChanged(Pair<Integer, PoolAd> pair) {
                ArgChecker.check(pair.first);
                ArgChecker.check(pair.second);
                // A pooled ad without a holder is treated as a failed load: a retry toast is shown
                // and no listener is attached.
                if (pair.second.getHolder() == null) {
                    ToastUtil.show(getFragment().getContext(), "广告加载失败，请稍后重试");
                    return;
                }
                pair.second.setListener(new AdEventLogger(4));
                pair.second.setListener(new AdRequester.AdRequesterListener() {
                    @Override
                    public void onClosed(AdRequester ad) {
                        // On close, the integer carried in pair.first goes to onMotivationAdShown,
                        // then the requester is reset.
                        viewModel.onMotivationAdShown(pair.first);
                        ad.reset();
                    }

                    @Override
                    public void onShown(AdRequester ad) {
                        ToastUtil.show(getFragment().getContext(), "观看视频继续使用大转盘");
                    }
                });
                pair.second.show2(getFragment().getActivity(), getFragment().getContext());
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Child dialogs are recognised by the tags used when showing them. Because the hooks are
        // attached on attach rather than at show time, dialogs that the fragment manager recreates
        // are hooked as well.
        if ("dialog_red_packet_979".equals(childFragment.getTag())) {
            childFragment.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onClose() {
                    // After the red-packet dialog is destroyed, spin is called with false and 3,
                    // and then the auto-spin state is reported as 1 or 0. A null state is not
                    // reported.
                    viewModel.spin(false, 3);
                    Boolean enabled = viewModel.getSpinEnabled().getValue();
                    if (enabled != null) {
                        AdEventReporter.reportSpinInterface(getFragment().getContext(), enabled ? 1 : 0);
                    }
                    // The observer removes itself, so it runs once per dialog instance.
                    childFragment.getLifecycle().removeObserver(this);
                }
            });
            return;
        }
        if ("dialog_loading_4342".equals(childFragment.getTag())) {
            // The loading dialog needs no hook; the adShown observer finds it by tag when it must
            // be dismissed.
            LogUtils.d("LuckyFragmentWheelBridg", "onAttachFragment: loading recreate");
            return;
        }
        if ("dialog_award_2300".equals(childFragment.getTag())) {
            childFragment.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onClose() {
                    // Closing the award dialog only reports the auto-spin state; unlike the
                    // red-packet dialog, it triggers no spin.
                    Boolean enabled = viewModel.getSpinEnabled().getValue();
                    if (enabled != null) {
                        AdEventReporter.reportSpinInterface(getFragment().getContext(), enabled ? 1 : 0);
                    }
                    childFragment.getLifecycle().removeObserver(this);
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Uses the same 1/0 report as the dialog-close hooks, so the auto-spin state is sent on
        // every pause as well.
        Boolean enabled = viewModel.getSpinEnabled().getValue();
        if (enabled != null) {
            AdEventReporter.reportSpinInterface(getFragment().getContext(), enabled ? 1 : 0);
        }
    }

    private void observeViewModel(View view) {
        viewModel.getDialogParam().observe(getFragment(), new Observer<AdDialogFragment.Param>() {
            @Override
            public void onChanged(@Nullable AdDialogFragment.Param param) {
                // Every change, even null, first dismisses any award dialog already showing, and a
                // non-null param then shows a fresh one, so at most one dialog with this tag
                // exists. dismissAllowingStateLoss avoids the exception a plain dismiss throws
                // after the state has been saved.
                AdDialogFragment dialog =
                        (AdDialogFragment) getFragment().getChildFragmentManager().findFragmentByTag("dialog_award_2300");
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                if (param == null) {
                    return;
                }
                new AdDialogFragment().showAward(param, getFragment().getChildFragmentManager(), "dialog_award_2300");
            }
        });
        viewModel.getLoadingState().observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                // Unlike the loading dialog, a true value with a red-packet dialog already showing
                // replaces that dialog instead of keeping it. A false or null value only
                // dismisses.
                RedPacketDialog dialog =
                        (RedPacketDialog) getFragment().getChildFragmentManager().findFragmentByTag("dialog_red_packet_979");
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                if (Boolean.TRUE.equals(bool)) {
                    new RedPacketDialog().show(
                            getFragment().getChildFragmentManager(), "dialog_red_packet_979");
                }
            }
        });
    }

    /**
     * 初始化界面
     *
     * @param view 容器
     */
    private void initViews(@NonNull View view) {
        // 剩余次数
        final TextView remainTimes = view.findViewById(R.id.lucky_wheel_remain_times);

        viewModel.getRemainingSpinsData().observe(getFragment(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer remainNum) {
                ArgChecker.check(remainNum);
                // Uses the default locale for number formatting; for example, 5 gives "剩余次数: 5".
                remainTimes.setText(String.format(Locale.getDefault(), "剩余次数: %d", remainNum));
            }
        });

        // 金币
        final TextView coinCount = view.findViewById(R.id.lucky_wheel_coin_count);
        // 监听钱包
        UserInfoHelper.getInstance().displayInfo().observe(getFragment().getViewLifecycleOwner(),
                new Observer<AnimatedValue>() {
                    @Override
                    public void onChanged(@Nullable AnimatedValue coin) {
                        if (coin == null) {
                            return;
                        }
                        // Null values are skipped, so the label keeps its last text until a value
                        // arrives.
                        coinCount.setText(coin.getDisplayText());
                    }
                });
        // 兑换中心
        view.findViewById(R.id.lucky_wheel_coin_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否拦截了点击
                SdkParams sdkParams = DalneTroCore.getInstance().getParams();
                // A blocking flag in the SDK params disables the coin area entirely.
                if (sdkParams.isBlockTokenClick()) {
                    return;
                }
                Class activityClass = sdkParams.getRedeemActivityClass();
                if (activityClass != null) {
                    LogUtils.d("LuckyFragmentWheelBridg", "onCall: 触发客户端自定义兑换页面");
                    Activity activity = getFragment().getActivity();
                    if (activity == null) {
                        return;
                    }
                    Intent intent = new Intent(activity, activityClass);
                    activity.startActivity(intent);
                    // When the SDK supplies its own redeem activity, that activity is launched and
                    // the wheel's host activity is finished. The built-in cash page is used only
                    // when no class is set.
                    activity.finish();
                    return;
                }
                CashModule.startCashActivity(getFragment().getContext(), false);
            }
        });

        // 自动摇奖
        final Switch autoRotate = view.findViewById(R.id.lucky_wheel_auto_rotate);
        viewModel.getSpinEnabled().observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enabled) {
                // Null counts as off. The switch is written only when it differs, so the listener
                // below then sees isChecked equal to the stored value and returns without writing
                // back.
                if (Boolean.TRUE.equals(enabled) && !autoRotate.isChecked()) {
                    autoRotate.setChecked(true);
                } else if ((enabled == null || !enabled) && autoRotate.isChecked()) {
                    autoRotate.setChecked(false);
                }
            }
        });
        autoRotate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The null branch and the differing branch both store isChecked; only an equal
                // value is skipped, which breaks the observer–listener round trip.
                Boolean enabled = viewModel.getSpinEnabled().getValue();
                if (enabled == null) {
                    viewModel.getSpinEnabled().setValue(isChecked);
                    return;
                }
                if (isChecked == enabled) {
                    return;
                }
                viewModel.getSpinEnabled().setValue(isChecked);
            }
        });
    }
}
