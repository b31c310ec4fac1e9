/*
 * Connects a fragment's sign-in strip to SignViewModel and a rewarded-ad pool. onCreate builds the
 * view model and asks the pool for a ready ad. onViewCreated finds the SignStateView, binds it to
 * this bridge and observes three view-model streams: bonus parameters open a bonus dialog, a
 * successful state of type 2 records today's sign-in, and a successful state of type 4 sets
 * bonusDoubled. A "double not clicked" signal makes doubling available again for the current
 * streak day. showDoubleAd marks a double request and plays an ad, showing the bonus dialog on
 * close if doubling succeeded.
 */
package app.sign.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ad.model.AdComponents;
import app.ad.pool2.AdPool;
import app.ad.request.AdRequester;
import app.ads.pool.PoolAd;
import app.helper.config.ConfigManager;
import app.reward.data.LotteryConfig;
import app.reward.ui.BonusDialog;
import app.reward.ui.SignDialog;
import app.sign.viewmodel.SignViewModel;
import app.util.ArgChecker;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.outui.taskcenter.view.SignStateView;

import java.util.Collections;
import java.util.List;

public class SignBridge extends TaskCenterBridge {

    private static final String TAG = "SignBridge";

    /**
     * Set in onCreate; onViewCreated observes its streams, so it must run after onCreate.
     */
    public SignViewModel viewModel;

    /**
     * refreshSignView uses this whenever signList is non-null, so it needs onViewCreated to have
     * run first.
     */
    public SignStateView signStateView;

    /**
     * Group 20 configs in sorted order; also handed to any SignDialog attached as a child
     * fragment.
     */
    public List<LotteryConfig> signList;

    /**
     * Set by a successful type 4 state and read in the ad close callback to decide whether to show
     * the bonus dialog.
     */
    public boolean bonusDoubled;

    public SignBridge(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onDataChanged(@Nullable AdComponents components) {
        LogUtils.d(TAG, "onDataUpdated: ");

        signList = components.getLotteries().getGroup20List();
        // Collections.sort reorders the returned list in place, so the list held by the components
        // object is sorted too.
        Collections.sort(signList);
        refreshSignView();
    }

    public final void refreshSignView() {
        // Both onDataChanged and onViewCreated call this, so whichever of the two comes second
        // fills the strip.
        if (signList == null) {
            return;
        }
        signStateView.setSignData(signList);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        Activity activity = getFragment().getActivity();
        ArgChecker.check(activity);

        viewModel = new ViewModelProvider(getFragment(), new ViewModelProvider.AndroidViewModelFactory(activity.getApplication()))
                .get(SignViewModel.class);

        AdPool pool = AdPool.getInstance();
        // The returned ad is not kept; showDoubleAd asks the pool again when an ad is needed.
        pool.getReadyAd();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // 获取签到条
        signStateView = view.findViewById(R.id.center_sign_area);
        signStateView.setBridge(this);

        refreshSignView();

        // 监听领取签到奖励通知
        viewModel.getBonusParam().observe(getFragment(), new Observer<SignViewModel.BonusParam>() {
            @Override
            public void onChanged(@Nullable SignViewModel.BonusParam bonusParam) {
                // The strip is refreshed before the null check, so even a null value updates it.
                signStateView.refresh();
                if (bonusParam == null) {
                    LogUtils.d(TAG, "onChanged: bonusParam is null");
                    return;
                }

                BonusDialog.showBonusDialog(bonusParam.show, getFragment().getChildFragmentManager());
            }
        });

        // 监听签到状态通知
        viewModel.getBonusState().observe(getFragment(), new Observer<SignViewModel.BonusState>() {
            @Override
            public void onChanged(@Nullable SignViewModel.BonusState bonusState) {
                if (bonusState == null) {
                    return;
                }

                // Type 4 is the value showDoubleAd passes to markDouble; type 2 is handled as a
                // plain sign-in.
                if (bonusState.type == 2) {
                    if (bonusState.success) {


                        // 设置签到成功
                        ConfigManager.getInstance(getFragment().getContext())
                                .getSignPrefs().trySignIn();

                        LogUtils.d(TAG, "onChanged: 签到成功");
                        showSignDialog(bonusState.showDialog);
                        signStateView.refresh();
                    } else {

                        LogUtils.d(TAG, "onChanged: 签到失败");
                    }
                } else if (bonusState.type == 4 && bonusState.success) {
                    LogUtils.d(TAG, "onAdClosed: 翻倍签到成功");
                    bonusDoubled = true;
                }
            }
        });

        // 监听用户没有点击翻倍
        viewModel.getDoubleNotClicked().observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    LogUtils.d(TAG, "onChanged: 没有点击翻倍按钮，要把今天置成可翻倍状态");
                    // The index is the streak length before today. For example, after signing in
                    // on three straight days including today, getSignCounts gives 3 and
                    // getContinuousDays gives 2, which is today's zero-based position. A broken
                    // streak resets the stored data and gives 0.
                    signStateView.setIndexCanDouble(ConfigManager.getInstance(getFragment().getContext()).getSignPrefs().getContinuousDays());
                }
            }
        });

    }

    public void showSignDialog(boolean showSuccess) {

        BonusDialog.showBonusDialog(showSuccess, getFragment().getChildFragmentManager());
    }


    public SignViewModel getViewModel() {
        return viewModel;
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        if (childFragment instanceof SignDialog) {
            // 需要签到的数据
            ((SignDialog) childFragment).setSignInfos(signList);
        }
    }

    public void showDoubleAd(final int index, final boolean showBonus) {

        // 标记翻倍状态
        viewModel.markDouble(index, showBonus, 4);

        AdPool pool = AdPool.getInstance();

        PoolAd ad = pool.getReadyAd();
        if (ad != null) {
            ad.setListener(new AdRequester.AdRequesterListener() {

                @Override
                public void onClosed(AdRequester requester) {
                    super.onClosed(requester);

                    // The used requester is reset and the pool is asked again, so that another ad
                    // can be ready for the next request.
                    requester.reset();
                    AdPool pool = AdPool.getInstance();
                    pool.getReadyAd();

                    if (bonusDoubled) {
                        LogUtils.d(TAG, "onAdClosed: 翻倍签到展示");
                        BonusDialog.showBonusDialog(showBonus, getFragment().getChildFragmentManager());
                    } else {
                        LogUtils.d(TAG, "onAdClosed: 翻倍签到失败");
                    }
                }

                @Override
                public void onShown(AdRequester requester) {
                    super.onShown(requester);
                }
            });
            LogUtils.d(TAG, "motivation onChanged: show ad");

            // When show2 fails, the ad is reset and prepared again, and no bonus dialog is shown
            // for this request.
            if (!ad.show2(getFragment().getActivity(), getFragment().getActivity())) {
                LogUtils.d(TAG, "onChanged: 激励视频广告展示失败");
                ad.reset();
                ad.prepare();
            }
        }

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
