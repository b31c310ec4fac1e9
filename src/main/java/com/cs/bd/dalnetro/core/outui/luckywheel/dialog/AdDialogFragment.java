/*
 * A full-screen dialog shown after a lucky-wheel win. It reads a Param from its arguments and
 * shows the won amount plus an optional total-coins hint. It fills at most two buttons from a
 * small pool and asks a shared ad loader to render an ad into its container. Each button action
 * returns early if state is saved, dismisses the dialog, reports an event and then claims, shows
 * an ad or starts loading. showAward must be used to open it, because onCreate reads the Param
 * from the argument key that showAward writes. The loader handlers added in onCreateView are
 * cleared in onDismiss.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.dalnetro.core.R;

import dalnetro.sdk.ActionInterceptor;
import dalnetro.sdk.DalneTroCore;
import app.ads.pool.PoolAd;
import app.tracking.ad.AdEventReporter;
import app.ad.pool.AdEventLogger;
import app.ad.pool.AdPool;
import app.luckywheel.ad.redpacket.WheelAdDialogLoader;
import app.reward.model.LuckyWheelHelper;
import ad.render.strategy.NativeExpressStrategy;
import ad.render.strategy.TTExpressStrategy;
import ad.render.strategy.TTFeedStrategy;
import app.wheel.daily.WheelDailyHelper;
import app.util.ArgChecker;

import app.ad.request.AdRequester;
import frame.base.util.ToastUtil;
import app.util.callback.ClickListener;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

public class AdDialogFragment extends DialogFragment {

    /**
     * Both of these are set in onCreate and used by every action; param.doubled selects the
     * reporting calls, the buttons and the ad code.
     */
    public LuckyWheelHelper wheelModel;
    public AdDialogFragment.Param param;
    /**
     * Set from the inflater in onCreateView and reset to null on dismiss; a non-null value shows
     * that handlers were registered on the loader.
     */
    public Context context;
    public View closeButton;
    public ViewGroup adContainer;
    public TextView mainButton;
    public TextView subButton;
    public TextView coinsText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        ArgChecker.check(new Object[]{args});

        // This key must match the one used in showAward.
        this.param = args.getParcelable("args_param_4582");
        this.wheelModel = LuckyWheelHelper.getInstance();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The loader is a singleton, so the strategies bound to this container are removed here.
        // This is skipped when onCreateView bailed out before context was set.
        if (context != null) {
            WheelAdDialogLoader.getInstance(context).clearHandlers();
        }
        context = null;
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Fills the screen and turns off cancel by touch and by cancel, so only the buttons
            // close the dialog. The try block covers getActivity() or getDialog() returning null.
            getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the wheel model no longer flags an ad as showing, the dialog closes itself at once
        // and no view is built.
        if (!wheelModel.isAdShowing()) {
            dismiss();
            return null;
        }

        context = inflater.getContext();
        View view = inflater.inflate(
                R.layout.dialog_luckywheel_award, container, false
        );

        DrawUtils.resetDensity(context);

        closeButton = view.findViewById(R.id.iv_adDlg_close);
        adContainer = view.findViewById(R.id.fl_ad_container);
        coinsText = view.findViewById(R.id.award_coins);
        mainButton = view.findViewById(R.id.award_main_button);
        subButton = view.findViewById(R.id.award_sub_button);
        View totalCoinContainer = view.findViewById(R.id.award_total_coin_container);
        TextView totalCoinHint = view.findViewById(R.id.award_total_coin_hint);


        // The close icon does the same as "continue play": it claims the spin reward and clears
        // the ad-showing flag.
        closeButton.setOnClickListener(v -> showAdReward());


        /*
         * 累计获得的金币提示控件
         */
        if (param.money <= 0 || param.coins <= 0) {
            totalCoinContainer.setVisibility(View.GONE);
        } else {
            totalCoinContainer.setVisibility(View.VISIBLE);
            String moneyStr = new DecimalFormat("##.##").format(param.money);
            String tip = String.format(Locale.getDefault(), "%d≈%s元", param.coins, moneyStr);
            totalCoinHint.setText(tip);
        }


        /*
         * 展示获取了多少金币
         */
        String coinsStr = String.valueOf(param.amount);
        String msg = getString(R.string.lucky_congratulations, coinsStr);
        // 创建带颜色的属性字符串
        SpannableStringBuilder style = new SpannableStringBuilder(msg);
        // The colour runs from the first place the amount text appears to the end of the message,
        // so any text after the amount is coloured too.
        int startIndex = msg.indexOf(coinsStr);
        int endIndex = msg.length();
        style.setSpan(
                new ForegroundColorSpan(0xFFFF6642),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        coinsText.setText(style);


        // 统计展示
        if (param.doubled) {
            // The second argument is 1 when spinning is enabled and 0 otherwise; the same
            // convention is used in every report below.
            AdEventReporter.reportSpinWin1Free(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0);
        } else {
            AdEventReporter.reportSpinWin2(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0);
        }


        // 稍微包装一下 mainButton、subButton
        Queue<TextView> buttonPool = new LinkedList<>();
        buttonPool.add(mainButton);
        buttonPool.add(subButton);

        mainButton.setVisibility(View.GONE);
        subButton.setVisibility(View.GONE);


        /*
         * 翻倍奖励
         */
        if (param.doubled && wheelModel.getActiveConfig() != null) {
            TextView button = buttonPool.remove();
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.lucky_double_reward);
            button.setOnClickListener(v -> obtainBonus());

            // 统计按钮展示
            if (param.doubled) {
                AdEventReporter.reportSpinWin1Button(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0, 0);
            }
        }


        /*
         * 继续玩的按钮
         */
        if (wheelModel.canWatchMotivationAd()) {
            TextView button = buttonPool.remove();
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.lucky_continue_play);
            button.setOnClickListener(v -> showAdReward());

            // 统计按钮展示
            if (param.doubled) {
                if (wheelModel.canWatchMotivationAd())
                    AdEventReporter.reportSpinWin1Button(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0, 2);
                else
                    AdEventReporter.reportSpinWin1Button(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0, 1);
            }
        }

        /*
         * 展示领取红包的按钮
         */
        else if (param.doubled && wheelModel.shouldShowRedPacketButton() && wheelModel.getRewardConfig() != null) {
            TextView button = buttonPool.remove();
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.lucky_receive_gift);
            button.setOnClickListener(v -> receiveGift());

            // 统计按钮展示
            if (param.doubled) {
                AdEventReporter.reportSpinWin1Button(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0, 3);
            }
        }

        else {
            // Fallback branch: it still shows a continue button, so the dialog always has at least
            // one way to close.
            TextView button = buttonPool.remove();
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.lucky_continue_play);
            button.setOnClickListener(v -> showAdReward());

            // 统计按钮展示
            if (param.doubled) {
                if (wheelModel.canWatchMotivationAd())
                    AdEventReporter.reportSpinWin1Button(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0, 2);
                else
                    AdEventReporter.reportSpinWin1Button(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0, 1);
            }
        }


        /*
         * 不显示dialog标题
         */
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            // Swallows the back key so it can't dismiss the dialog and skip the claim logic.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        WheelAdDialogLoader adLoader = WheelAdDialogLoader.getInstance(context);
        adLoader.addHandler(new TTFeedStrategy(adContainer));
        adLoader.addHandler(new TTExpressStrategy(adContainer));
        adLoader.addHandler(new NativeExpressStrategy(adContainer));
        // The ad slot code is 3 for a doubled win and 1 otherwise; the handlers registered above
        // are the ones cleared in onDismiss.
        int code = param.getDoubled() ? 3 : 1;
        adLoader.consumeAd(code);

        return view;
    }

    /**
     * These static wrappers only delegate to the instance; the callback in showAdReward uses the
     * getters.
     */
    public static void onDoubleReward(AdDialogFragment dialog) {
        dialog.obtainBonus();
    }

    public static void continueGame(AdDialogFragment dialog) {
        dialog.showAdReward();
    }

    public static void onReceiveGift(AdDialogFragment dialog) {
        dialog.receiveGift();
    }

    public static Param getParam(AdDialogFragment dialog) {
        return dialog.param;
    }

    public static LuckyWheelHelper getWheelModel(AdDialogFragment dialog) {
        return dialog.wheelModel;
    }

    public final void showAdReward() {
        // Dismissing after the state has been saved would throw, so the action is dropped instead.
        if (isStateSaved()) {
            return;
        }
        dismiss();
        // A doubled win counts as use type 1 and a normal win as type 2. The same type and the win
        // amount go to the daily-reward claim.
        if (param.getDoubled()) {
            LuckyWheelHelper.getInstance().setUsedCount(1);
            WheelDailyHelper.getInstance().tryClaimDailyReward(1, param.amount);

        } else {
            LuckyWheelHelper.getInstance().setUsedCount(2);
            WheelDailyHelper.getInstance().tryClaimDailyReward(2, param.amount);
        }

        if (wheelModel.canWatchMotivationAd()) {
            if (param.doubled) {
                AdEventReporter.reportSpinWin1(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0, 2);
            } else {
                AdEventReporter.reportSpinWin2Ad(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0);
            }
        } else {
            if (param.doubled) {
                AdEventReporter.reportSpinWin1(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0, 1);
            } else {
                AdEventReporter.reportSpinWin2Ad(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0);
            }
        }

        // The interceptor may take over action 1 and run the caller later. With no interceptor, or
        // when it returns false, the caller runs right away and clears the ad-showing flag with
        // source 1 or 2.
        ActionInterceptor interceptor = DalneTroCore.getInstance().getInterceptor();
        ClickListener<Void> caller = new ClickListener<Void>() {
            @Override
            public void onClick(Void v) {
                boolean comeFromDoubled = getParam(AdDialogFragment.this).doubled;
                getWheelModel(AdDialogFragment.this).setAdShowing(false, comeFromDoubled ? 1 : 2);
            }
        };
        if (interceptor == null || !interceptor.interceptAction(requireActivity(), this, 1, caller)) {
            caller.onClick(null);
        }
    }

    public final void obtainBonus() {
        if (isStateSaved()) {
            return;
        }
        dismiss();

        // 统计：
        if (param.doubled) {
            AdEventReporter.reportSpinWin1(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0, 0);
        }


        // Only a pooled ad that has a holder is shown. When it closes, the bonus is granted
        // through the wheel model and the requester is reset.
        PoolAd ad = AdPool.getInstance().getReadyAd();
        if (ad != null && ad.getHolder() != null) {
            ad.setListener(new AdEventLogger(2));
            ad.setListener(new AdRequester.AdRequesterListener() {
                @Override
                public void onClosed(AdRequester requester) {
                    wheelModel.obtainBonus();
                    // The return value is not used; the call is made only for whatever the pool
                    // does when it is asked for an ad again.
                    AdPool.getInstance().getReadyAd();
                    requester.reset();
                }
            });
            ad.show2(getActivity(), getActivity());
        } else {
            // When no ready ad exists, no bonus is granted, and the user gets a toast saying the
            // ad failed to load and to try later.
            LogUtils.d("LuckyWheelAd_AdDialog", "obtainBonus: 广告加载失败，请稍后重试");
            ToastUtil.show(getContext(), "广告加载失败，请稍后重试");
        }
    }

    public final void receiveGift() {
        if (isStateSaved()) {
            return;
        }
        dismiss();

        // 统计：
        if (param.doubled) {
            AdEventReporter.reportSpinWin1(getContext(), wheelModel.getSpinEnabled().getValue() ? 1 : 0, 3);
        }

        // Unlike the other actions, this one only starts the wheel model's loading flow and sets
        // no used count.
        wheelModel.showLoading();
    }

    /**
     * Stores the Param under the key that onCreate reads, then commits with showNow, so the
     * fragment is attached before this returns.
     */
    public void showAward(Param param, FragmentManager manager, String tag) {
        Bundle args = new Bundle();
        args.putParcelable("args_param_4582", param);
        setArguments(args);

        showNow(manager, tag);
    }

    /**
     * Carries one win: the amount shown, whether it came from a doubled spin, and the total coins
     * and money for the hint.
     */
    public static class Param implements Parcelable {
        public final int amount;
        public final boolean doubled;
        public final int coins;
        public final double money;

        public Param(int amount, boolean doubled, int coins, double money) {
            this.amount = amount;
            this.doubled = doubled;
            this.coins = coins;
            this.money = money;
        }

        public boolean getDoubled() {
            return this.doubled;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(amount);
            // The boolean is stored as a byte of 1 or 0 and read back as true for any nonzero
            // value.
            dest.writeByte(doubled ? (byte) 1 : (byte) 0);
            dest.writeInt(coins);
            dest.writeDouble(money);
        }

        public Param(Parcel in) {
            this.amount = in.readInt();
            this.doubled = in.readByte() != 0;
            this.coins = in.readInt();
            this.money = in.readDouble();
        }

        /**
         * Android uses this to rebuild a Param from the arguments Bundle after it has been
         * parcelled.
         */
        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel source) {
                return new Param(source);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };
    }
}
