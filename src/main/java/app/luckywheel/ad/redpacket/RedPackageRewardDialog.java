/*
 * Shows the reward a user got from a red packet: a title with the coin count in color, a money
 * line, and an ad slot. newInstance stores the RewardParams as a string argument, and onCreate
 * parses it back. onViewCreated binds the texts, registers three render strategies on the shared
 * WheelAdDialogLoader and asks it for an ad. onDestroy removes those strategies again. Both
 * clickable views lead to onClick, which records usage, may claim a daily reward and spin, then
 * runs the caller's callback and dismisses.
 */
package app.luckywheel.ad.redpacket;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

import kit.common.util.JsonUtils;
import kit.common.util.BaseModel;

import app.lucky.dog.sdk.core.base.BaseDialog;

import app.util.callback.ClickListener;

import app.ad.util.func.AdSlotConfigurer;

import ad.render.strategy.TTFeedStrategy;

import ad.render.strategy.TTExpressStrategy;

import ad.render.strategy.NativeExpressStrategy;

import app.reward.model.LuckyWheelHelper;

import app.wheel.daily.WheelDailyHelper;

import dalnetro.sdk.ActionInterceptor;

import dalnetro.sdk.DalneTroCore;

import app.util.Logger;

import app.lucky.dog.sdk.core.util.MoneyFormatter;

/**
 * 拆红包奖励弹窗
 */
public class RedPackageRewardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Parsed from the arguments in onCreate; bindRewardText and onClick read it without a null
     * check.
     */
    public RewardParams params;
    public TextView titleView;
    public TextView coinView;
    public ViewGroup adContainer;

    /**
     * 点击弹窗按钮时的回调，回调后弹窗关闭
     *
     * Void -> 没有任何额外参数传递
     */
    public ClickListener<Void> callback;

    /**
     * The params go in as params.toString() under "key_params", and onCreate reads them back with
     * JsonUtils.fromJson, so those two must use the same format.
     */
    public static RedPackageRewardDialog newInstance(RewardParams params) {
        RedPackageRewardDialog dialog = new RedPackageRewardDialog();
        Bundle data = dialog.obtainArguments();
        data.putString("key_params", params.toString());
        dialog.setArguments(data);
        return dialog;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View view) {
        // Runs on every click, whether on the extra view or the close view, before any stage
        // check.
        LuckyWheelHelper.getInstance().setUsedCount(4);
        // Stage carries the fromType that RedPackageTipDialog.showReward passes in. Only stage 1
        // claims the daily reward and spins the wheel.
        if(params.stage == 1){
            WheelDailyHelper.getInstance().tryClaimDailyReward(3, params.coins);
            ActionInterceptor interceptor = DalneTroCore.getInstance().getInterceptor();
            ClickListener<Void> what2DoConsumer = new ClickListener<Void>() {
                @Override
                public void onClick(Void nil) {
                    LuckyWheelHelper.getInstance().spin(false, 5);
                }
            };
            // The spin runs here only when no interceptor is set or interceptAction returns false.
            // When it returns true, this method does nothing more for the spin and has handed
            // what2DoConsumer to the interceptor.
            if(interceptor != null &&
                    interceptor.interceptAction(requireActivity(), this, 1, what2DoConsumer)){
            }else{
                // 直接spin
                what2DoConsumer.onClick(null);
            }
        }
        // The callback runs before dismiss, so it sees the dialog still attached.
        AdSlotConfigurer.dispatch(callback);
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = obtainArguments();
        // If parsing fails, params stays null, the error is logged and the dialog is dismissed;
        // the return skips the rest of onCreate.
        params = JsonUtils.fromJson(data.getString("key_params"), RewardParams.class);
        if (params == null) {
            Logger.log("RedPackageOpenDialog", "onCreate: 数据异常");
            dismiss();
            return;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With back-press and outside touches both blocked, the dialog only closes through the two
        // views wired in onViewCreated.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the handlers added in onViewCreated and the ad view, so the shared loader does
        // not keep views from this dialog and can hand its ad to the next one.
        WheelAdDialogLoader.getInstance(getContext()).clearHandlers();
        if (adContainer != null) adContainer.removeAllViews();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_redPackageRewardDlg_title);
        coinView = view.findViewById(R.id.tv_redPackageRewardDlg_my_coin);
        adContainer = view.findViewById(R.id.view_redPackageRewardDlg_ad_container);
        View extraView = view.findViewById(R.id.tv_redPackageRewardDlg_extra);
        extraView.setOnClickListener(this);
        View closeView = view.findViewById(R.id.iv_redPackageRewardDlg_close);
        closeView.setOnClickListener(this);
        bindRewardText();
        WheelAdDialogLoader loader = WheelAdDialogLoader.getInstance(getContext());
        // All three strategies render into the same adContainer, and they are added in this fixed
        // order.
        loader.addHandler(new TTFeedStrategy(adContainer));
        loader.addHandler(new TTExpressStrategy(adContainer));
        loader.addHandler(new NativeExpressStrategy(adContainer));
        // 有了广告来源，尽快进行显示
        loader.consumeAd(8);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_red_package_reward;
    }

    public final void bindRewardText() {
        String coinStr = String.valueOf(params.coins);
        String title = getString(R.string.lucky_congratulations, coinStr);
        SpannableStringBuilder titleSsb = new SpannableStringBuilder(title);
        // The color runs from the first place the coin number appears to the end of the title. For
        // coins 50 and the title "Congratulations 50 coins", "50 coins" is colored.
        titleSsb.setSpan(new ForegroundColorSpan(0xFFFF6642), title.indexOf(coinStr), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(titleSsb);
        //noinspection ConstantConditions
        String coin = getString(R.string.lucky_format_money, String.valueOf(params.money), MoneyFormatter.format(params.money));
        coinView.setText(coin);
    }

    /**
     * Returns this so the call can be chained, as RedPackageTipDialog.showReward does.
     */
    public RedPackageRewardDialog setCallback(ClickListener<Void> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Immutable values for the dialog. RedPackageTipDialog fills money with points plus cash in
     * fen.
     */
    public static class RewardParams extends BaseModel {
        public final int coins;
        public final int money;
        public final int stage;

        public RewardParams(int coins, int money, int stage) {
            this.coins = coins;
            this.money = money;
            this.stage = stage;
        }
    }
}
