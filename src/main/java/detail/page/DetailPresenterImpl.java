/*
 * Loads and caches the detail data, then pushes it and the account token into the DetailView found
 * through getComponent. It also runs the page's flows: auto-opening one lottery on first data,
 * opening a lottery with its small companion config, fetching a raffle record, claiming a raffle
 * result, and showing a reward ad that refreshes one list item. Network work goes through
 * postAction or async tasks attached to the host, and their callbacks call back into the view.
 * State shared across these flows is the cached detailInfo, the resumed flag and a counter for
 * report ids.
 */
package detail.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.db.earn.Lottery;
import com.cs.bd.dalnetro.core.http.api.ApiException;

import app.ads.pool.PoolAd;
import app.helper.LotteryHelper;
import app.helper.SlotHelper;
import app.helper.config.ConfigManager;
import app.net.action.DetailRequest;
import app.net.action.SafeClaimAction;
import app.net.action.UserInfoActionV2;
import app.reward.data.ClaimResult;
import app.reward.data.LotteryConfig;
import app.reward.data.LotteryConfigList;
import app.reward.data.PlayRecord;
import app.reward.data.UserAccount;
import raffle.reward.RaffleModule;
import d.h.a.g.a.f.task.TaskActivity;
import com.sdk.raffle.core.base.page.ui.dialog.RaffleResultDialog;
import rewards.sdk.base.core.app.ui.common.raffle.RaffleSession;
import app.tracking.ad.AdEventReporter;
import app.util.DateUtils;
import app.util.Logger;

import app.ad.request.AdRequester;
import app.ad.request.ReadyListener;
import app.core.task.AsyncTask;
import app.core.task.TaskCallback;
import common.util.CollectionUtils;
import app.util.callback.ClickListener;

import java.util.concurrent.atomic.AtomicInteger;

public class DetailPresenterImpl extends TaskActivity implements DetailPresenter {
    /**
     * True from onResume until onPause; onRaffleResult claims only while it is set, and a record
     * that arrives otherwise is dropped.
     */
    public boolean resumed = false;
    /**
     * Last server detail response, null until the first request succeeds; openPage needs it for
     * the small companion config.
     */
    public LotteryConfigList detailInfo;
    /**
     * Per-presenter counter behind nextRequestId, starting at 0.
     */
    public final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * With selfStart true, a new DetailRequest is sent; with false, no request is made and the
     * view is rebound from the cache, or only refreshed when nothing has been cached yet.
     */
    public void loadDetail(boolean selfStart) {
        if (selfStart) {
            postAction(new DetailRequest(), new ClickListener<LotteryConfigList>() {
                @Override
                public void onClick(LotteryConfigList info) {
                    // Cached before the auto-open below, because openPage reads detailInfo to find
                    // the small companion config.
                    detailInfo = info;

                    // Auto-open happens at most once: the flag is marked before openPage runs, so
                    // a failing open is not retried, but an empty first group leaves the flag
                    // unset and the next response tries again.
                    if (!ConfigManager.getInstance(getContext()).getCtrlConfig().isOnceAutoOpenLottery()) {
                        Logger.d("DetailDataFun", "onCall: 从未自动打开过刮刮卡");

                        LotteryConfig gift = CollectionUtils.first(info.getGroup6List());
                        if (gift != null) {
                            Logger.d("DetailDataFun", "onCall: 主动发起刮刮卡打开操作，并设置标志位为已完成");
                            ConfigManager.getInstance(getContext()).getCtrlConfig().markOnceAutoOpenLottery();
                            openPage(gift);
                        } else {
                            Logger.d("DetailDataFun", "onCall: 尝试自动打开刮刮卡但是无法从服务器获取到刮刮卡数据");
                        }
                    }

                    // The view is bound after any auto-open has started.
                    getComponent(DetailView.class).bindDetail(info);

                    SlotHelper.getInstance(getContext()).refreshIf(info);
                }
            });
        } else {
            //如果已经加载过数据，刷新界面即可
            if (detailInfo != null) {
                getComponent(DetailView.class).bindDetail(detailInfo);
            } else {
                getComponent(DetailView.class).refreshAdapter();
            }
        }
    }

    @Override
    public PoolAd getAdHelper() {
        return getTaskHelper().getReadyAd();
    }

    @Override
    public void fetchRaffle() {
        // The raffle task comes from the slot cache and is attached to the host; the view's task
        // coordinator receives its progress.
        AsyncTask<Void, Void, PlayRecord> task = SlotHelper.getInstance(getContext()).getSlotCache().createTask().create().attach(getHost(), true);
        task.setProgressCallback(getComponent(DetailView.class).getTaskCoordinator());
        task.setCallback(new TaskCallback<PlayRecord>() {
            @Override
            public void onSuccess(PlayRecord record) {
                super.onSuccess(record);
                Logger.d("DetailDataFun", "RaffileRespOnSuccess: 获取到的 RaffleResp = " + record);
                // A non-null record is bound only while the activity is not finishing; a null
                // record shows the coin dialog, whose click calls fetchRaffle again, so retries
                // repeat for as long as the user keeps clicking.
                if (record != null) {
                    if (!DetailPresenterImpl.this.getActivity().isFinishing()) {
                        DetailPresenterImpl.this.getComponent(DetailView.class).bindRaffleResp(record);
                    }
                } else {
                    DetailPresenterImpl.this.getComponent(DetailView.class).showCoinDialog(new ClickListener<Void>() {
                        @Override
                        public void onClick(Void target) {
                            DetailPresenterImpl.this.fetchRaffle();
                        }
                    });
                }
            }
        });
        task.execute();
    }

    /**
     * Returns 0, 1, 2 and so on in call order; used only as the id string in the slot-finish
     * report.
     */
    public final int nextRequestId() {
        return requestCounter.getAndIncrement();
    }

    public void loadToken() {
        // Shows the token as null first, so the bar is cleared until the silent account request
        // answers.
        getComponent(DetailView.class).showToken(null);
        postActionSilently(new UserInfoActionV2(), new ClickListener<UserAccount>() {
            @Override
            public void onClick(UserAccount account) {
                getComponent(DetailView.class).showToken(account);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only onCreate sends the detail request without a server error; on the first start,
        // onResume usually finds detailInfo still null and merely refreshes the adapter.
        loadDetail(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebinds from the cache and reloads the token without hitting the detail
        // endpoint again.
        loadDetail(false);
        loadToken();
        resumed = true;
    }

    @Override
    public void onActionFailed(Throwable throwable) {
        super.onActionFailed(throwable);

        // Only an ApiException with error code 10001 triggers a fresh detail request; any other
        // failure gets the superclass handling alone.
        if (throwable instanceof ApiException) {
            final int FAIL_EXCHANGE_ESCAPE = 10001;
            if (FAIL_EXCHANGE_ESCAPE == ((ApiException) throwable).mErr) {
                loadDetail(true);
            }
        }
    }

    @Override
    public void showRewardAd(int position, LotteryConfig gift) {
        // With no ready ad, a loading tip is shown and the not-ready event is reported instead.
        PoolAd ad = getTaskHelper().getReadyAd();
        if (ad != null) {

            // The day index and lottery tab together key the stored refresh count, read again on
            // close and for the report below.
            final long taskId = DateUtils.daySpread(gift.getCurrentTimestamp());
            final Lottery tab = gift.getLottery();

            ad.createLoader(this).addListener(new ReadyListener() {
                @Override
                public void onClosed(AdRequester adHelper) {
                    super.onClosed(adHelper);

                    // Only when the listener reports ready does the close clear the gift's last
                    // time to -1, bump the refresh count and redraw the item at position; ad.reset
                    // runs on every close.
                    if (isReady()) {
                        Logger.d("DetailDataFun", "onAdClosed: 展示完成视频并关闭，开始刷新奖券");

                        ConfigManager.getInstance(DetailPresenterImpl.this.getContext()).getCtrlConfig().saveLotteryLastTime(gift.getId(), -1L);
                        ConfigManager.getInstance(DetailPresenterImpl.this.getContext()).getEarnConfig().incrementLotteryRefreshCount(taskId, tab);
                        DetailPresenterImpl.this.getComponent(DetailView.class).notifyItemChanged(position);

                    } else {
                        Logger.d("DetailDataFun", "");
                    }
                    ad.reset();
                }
            });

            ad.show2(getActivity(), getContext());

            AdEventReporter.reportAdShow(getContext(), "2", ad.getAdId());
            ConfigManager.getInstance(getContext()).getCtrlConfig().incrementAdCount();
            AdEventReporter.reportAdCount(getContext(), ConfigManager.getInstance(getContext()).getCtrlConfig().getAdCount());

            // Read right after show, before any close has bumped it, so it is the number this
            // refresh would make: a stored count of 2 reports 3.
            int count = ConfigManager.getInstance(getContext()).getEarnConfig().getLotteryRefreshCount(taskId, tab) + 1;
            AdEventReporter.reportRefreshAd(getContext(), tab.getTabCategory(), count);
        } else {
            Logger.d("DetailDataFun", "");
            RaffleSession.getInstance().showTip(R.string.dalnetro_ad_loading_tips);

            AdEventReporter.reportAdNotReady(getContext(), "2");
        }
    }

    @Override
    public void onRaffleResult(PlayRecord record) {
        Activity activity = getActivity();
        // Claims only while the activity is alive and the page is resumed; otherwise nothing is
        // sent.
        if (activity != null && !activity.isFinishing()) {
            if (resumed) {
                postAction(new SafeClaimAction(record), new ClickListener<ClaimResult>() {
                    @Override
                    public void onClick(ClaimResult target) {
                        //弹窗前清除广告展示次数
                        ConfigManager.getInstance(getContext()).getCtrlConfig().resetAdCount();
                        //弹窗之前赋为空
                        SlotHelper.getInstance(getContext()).getSlotCache().consume(null);
                        //清除老虎机的缓存了
                        LotteryHelper.getInstance(getContext()).clearCache();
                        //刷新刮刮卡
                        SlotHelper.getInstance(getContext()).getSlotCache().refresh();

                        //上报抽卡结果
                        AdEventReporter.reportSlotFinish(getContext(), null,
                                String.valueOf(nextRequestId()),
                                "",
                                String.valueOf(ConfigManager.getInstance(getContext()).getCtrlConfig().getSlotAllCount())
                        );

                        final RaffleResultDialog dialog = new RaffleResultDialog(getHost(), "1");
                        // If the claim returned its own result, that result is merged into the
                        // record shown; otherwise the original record is shown.
                        dialog.bindRecord(target.hasResult() ? record.withResult(target.getResult()) : record);
                        dialog.setOnCloseClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                        //重新加载礼包（刷新主页的剩余抽奖机会）
                        loadDetail(false);

                        loadToken();
                    }
                });
            }
        }

    }

    @Override
    public void openPage(LotteryConfig gift) {
        // Without a small companion config in the cached detail, no task starts and an error is
        // shown, which also happens when no detail has loaded yet.
        LotteryConfig smallGift = detailInfo != null ? detailInfo.getGroup7Config() : null;
        if (smallGift == null) {
            //小刮刮卡拉不到，不应展示抽奖弹窗。
            Logger.d("DetailDataFun", "openPage: 未从服务器获取到小刮刮卡");
            RaffleSession.getInstance().showError();
            return;
        }

        AsyncTask<Void, Void, PlayRecord> task = LotteryHelper.getInstance(getContext()).getLottery(gift, smallGift).createTask().create().attach(getHost(), true);
        task.setProgressCallback(getComponent(DetailView.class).getTaskCoordinator());
        task.setCallback(new TaskCallback<PlayRecord>() {
            @Override
            public void onSuccess(PlayRecord record) {
                super.onSuccess(record);

                if (record != null) {
                    // Both configs and the record go to the reward page; a false return or a null
                    // record shows the same error.
                    if (!RaffleModule.openRewardPage(DetailPresenterImpl.this.getActivity(), gift, smallGift, record)) {
                        RaffleSession.getInstance().showError();
                    }
                } else {
                    RaffleSession.getInstance().showError();
                }
            }
        });
        task.execute();
    }

}
