/*
 * Runs an idiom quiz screen. It shows questions from IdiomQuestionImpl, loads lottery configs,
 * exchange items and the user account in one background action chain, and publishes the results to
 * the UI through LiveData. userAnswer is the main path: it makes sure init has succeeded, checks
 * the daily limit, may first route through a full-screen ad, then claims a raffle prize and posts
 * a RewardDialog.Param. The dialog callbacks lead back to doAnswer or requestBonusFromService.
 * isInit, useDayStamp, awards, extraAwards, rate and motivationAdFlag are written by task and ad
 * callbacks and read by later calls, so anything that uses awards must wait for init success.
 */
package app.idiom.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.outui.idiom.dialog.RewardDialog;

import app.ads.pool.PoolAd;
import app.ad.idiom.pool.AdPool;
import app.ad.idiom.pool.DialogAdCache;
import app.ad.idiom.pool.GiftAdCache;
import app.ad.request.AdRequester;
import app.util.NetworkUtil;
import frame.base.util.ToastUtil;
import app.util.callback.ClickListener;
import framework.kit.util.function.Predicate;
import app.util.ArgChecker;
import app.util.Logger;
import app.helper.config.AbConfigManager;
import app.helper.config.ConfigManager;
import app.helper.config.CountSummary;
import app.helper.config.CtrlConfig;
import app.helper.config.EarnConfig;
import app.idiom.db.question.IdiomBean;
import app.idiom.db.question.IdiomQuestionImpl;
import app.sdk.game.reward.core.net.ActionChain;
import app.sdk.game.reward.core.net.TaskStep;
import app.net.action.DetailRequest;
import app.net.action.GoodsAction;
import app.net.action.RaffleClaimAction;
import app.net.action.UserInfoActionV2;
import app.reward.data.ClaimResult;
import app.reward.data.ExchangeItem;
import app.reward.data.LotteryConfig;
import app.reward.data.LotteryConfigList;
import app.reward.data.PlayRecord;
import app.reward.data.Prize;
import app.reward.data.UserAccount;
import app.core.task.AsyncTask;
import app.core.task.ProgressCallback;
import app.core.task.TaskFactory;
import app.tracking.ad.AdEventReporter;
import app.ads.dialog.IdiomRedPacketDialogAd;
import app.ads.dialog.IdiomRewardAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class IdiomViewModel extends AndroidViewModel {

    /**
     * Setting this to its own current value notifies active observers again without changing the
     * question; the failure and limit paths below use that to re-emit.
     */
    public MutableLiveData<IdiomBean> question = new MutableLiveData<>();
    /**
     * Holds the daily limit minus today's count. It stays null until init succeeds, and doAnswer
     * and userAnswer pass its value to ArgChecker.checkNotNull before comparing it.
     */
    public MutableLiveData<Integer> todayLeftTimes = new MutableLiveData<>();
    public MutableLiveData<Integer> userCoin = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * Written with postValue from task callbacks, so the dialog parameters may arrive on the main
     * thread after the calling method has returned.
     */
    public MutableLiveData<RewardDialog.Param> rewardParam = new MutableLiveData<>();
    public MutableLiveData<Boolean> adPrompt = new MutableLiveData<>();
    public MutableLiveData<PoolAd> currentAd = new MutableLiveData<>();
    /**
     * Its only value is ever null; each postValue in doAnswer acts as a bare signal to observers.
     */
    public MutableLiveData<Void> refresh = new MutableLiveData<>();
    /**
     * awards is the config claimed by userAnswer, and extraAwards is the one claimed by
     * requestBonusFromService. Both are assigned together, and only when each has a non-empty
     * award list.
     */
    public LotteryConfig awards;
    public LotteryConfig extraAwards;
    /**
     * Coin-per-point ratio taken from the first usable exchange item; coin totals are multiplied
     * by it for the dialog. For example, price "1.5" with point price 300 gives 0.005.
     */
    public double rate;
    public AsyncTask<Void, Void, Map<Class, Object>> initTask;
    public boolean isInit;
    public IdiomQuestionImpl questionModel;
    /**
     * Day key for the stored answer count. Init sets it from the config, and every successful
     * claim refreshes it from the play record.
     */
    public long useDayStamp;
    public EarnConfig answerRecord;
    public CtrlConfig giftRecord;
    public AbConfigManager abConfig;
    /**
     * Holds the today-count at which the last motivation ad was closed (-1 before any).
     * shouldShowMotivationAd returns -1 while the count still equals it, so one ad unlocks that
     * count.
     */
    public int motivationAdFlag = -1;

    /**
     * Reads the three config objects and, before any answer needs an ad, calls getReadyAd on the
     * pool and prepare on the dialog and gift requesters.
     */
    public IdiomViewModel(@NonNull Application app) {
        super(app);
        answerRecord = ConfigManager.getInstance(app).getEarnConfig();
        abConfig = ConfigManager.getInstance(app).getAbConfig();
        giftRecord = ConfigManager.getInstance(app).getCtrlConfig();
        AdPool.getInstance().getReadyAd();
        DialogAdCache.getInstance(app).getRequester().prepare();
        GiftAdCache.getInstance(app).getRequester().prepare();
    }

    @Override
    public void onCleared() {
        isInit = false;
        if (questionModel != null) {
            questionModel.close();
            questionModel = null;
        }
        currentAd.setValue(null);
    }

    /**
     * Uses the AB interval, or 3 when the config or the value is missing or negative. The result
     * is true when (useTimes + 1) % (interval + 1) == 0. With interval 3, useTimes 3, 7 and 11
     * give true; with interval 0 every call gives true.
     */
    public final boolean shouldShowGiftPacketAd() {
        CountSummary countSummary = abConfig.getProperties().getInterfaceAdControl();
        Long interval = null;
        if (countSummary == null) {
            Logger.debug("IdiomViewModel", "shouldShowGiftPacketAd: AB 配置为 null 重新赋默认值 3");
        } else {
            interval = countSummary.getIdiomGiftCount();
            if (interval == null) {
                Logger.debug("IdiomViewModel", "shouldShowGiftPacketAd: AB 配置为 null 重新赋默认值 3");
            } else if (interval < 0) {
                Logger.debug("IdiomViewModel", "shouldShowGiftPacketAd: AB 配置为 " + interval + " 重新赋默认值 3");
                interval = null;
            } else {
                Logger.debug("IdiomViewModel", "shouldShowGiftPacketAd: AB 配置为 " + interval);
            }
        }
        if (interval == null) {
            interval = 3L;
        }
        int useTimes = giftRecord.getGiftAnswerTimes();
        // interval is a Long, so this modulo is done in long arithmetic.
        boolean res = (useTimes + 1) % (interval + 1) == 0;
        Logger.debug("IdiomViewModel", "shouldShowGiftPacketAd: useTimes " + useTimes);
        Logger.debug("IdiomViewModel", "shouldShowGiftPacketAd: interval " + interval);
        Logger.debug("IdiomViewModel", "shouldShowGiftPacketAd: res " + res);
        return res;
    }

    /**
     * Same interval rule as shouldShowGiftPacketAd, with default 10, applied to today's answer
     * count. It returns the count itself when an ad is due, otherwise -1. With interval 10, counts
     * 10 and 21 are due.
     */
    public final int shouldShowMotivationAd() {
        CountSummary countSummary = abConfig.getProperties().getInterfaceAdControl();
        Long interval = null;
        if (countSummary == null) {
            Logger.debug("IdiomViewModel", "shouldShowMotivationAd: AB 配置为 null 重新赋默认值 10");
        } else {
            interval = countSummary.getIdiomVideoCount();
            if (interval == null) {
                Logger.debug("IdiomViewModel", "shouldShowMotivationAd: AB 配置为 null 重新赋默认值 10");
            } else if (interval < 0) {
                Logger.debug("IdiomViewModel", "shouldShowMotivationAd: AB 配置为 " + interval + " 重新赋默认值 10");
                interval = null;
            } else {
                Logger.debug("IdiomViewModel", "shouldShowMotivationAd: AB 配置为 " + interval);
            }
        }
        if (interval == null) {
            interval = 10L;
        }
        int todayUseTimes = answerRecord.getIdiomEventCount(useDayStamp);
        // The flag check lets the retry pass. After the ad for count 10 closes, motivationAdFlag
        // becomes 10, so count 10 now yields -1 until the count moves on.
        int res = (todayUseTimes != motivationAdFlag && (todayUseTimes + 1) % (interval + 1) == 0) ? todayUseTimes : -1;
        Logger.debug("IdiomViewModel", "shouldShowMotivationAd: todayUseTimes " + todayUseTimes);
        Logger.debug("IdiomViewModel", "shouldShowMotivationAd: motivationAdTimesFlag " + motivationAdFlag);
        Logger.debug("IdiomViewModel", "shouldShowMotivationAd: interval " + interval);
        Logger.debug("IdiomViewModel", "shouldShowMotivationAd: res " + res);
        return res;
    }

    /**
     * awards must already be set by init success. The result can be negative if the stored count
     * exceeds the limit; callers only test for <= 0.
     */
    public final int getRemainingTimes() {
        return awards.getDailyCountLimitation() - getTodayUseTimes();
    }

    public final int getTodayUseTimes() {
        return answerRecord.getIdiomEventCount(useDayStamp);
    }

    public LiveData<Boolean> getAdPromptLiveData() {
        return adPrompt;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingState;
    }

    public LiveData<PoolAd> getCurrentAdLiveData() {
        return currentAd;
    }

    public LiveData<IdiomBean> getQuestionLiveData() {
        return question;
    }

    /**
     * Each call builds a new mapped LiveData. A null input shows a dashes placeholder instead of a
     * number.
     */
    public LiveData<String> getRemainingTimesText() {
        return Transformations.map(todayLeftTimes, new Function<Integer, String>() {
            @Override
            public String apply(@Nullable Integer input) {
                if (input == null) return "今日剩余答题次数: --";
                else return "今日剩余答题次数: " + input + "次";
            }
        });
    }


    public LiveData<RewardDialog.Param> getRewardParamLiveData() {
        return rewardParam;
    }

    public void submitAnswer() {
        doAnswer();
    }

    /**
     * Increments the count for the current useDayStamp, then republishes the remainder. setValue
     * requires the main thread.
     */
    public final void updateTodayUseTimesInstance() {
        answerRecord.incrementIdiomEventCount(useDayStamp);
        todayLeftTimes.setValue(getRemainingTimes());
    }

    /**
     * Moves to the next question. When the limit is used up, it re-emits the current question and
     * stops. Otherwise it marks the current one read, which nulls the LiveData, and then loads the
     * next.
     */
    public final void doAnswer() {
        refresh.postValue(null);
        ArgChecker.checkNotNull(todayLeftTimes.getValue());
        if (todayLeftTimes.getValue() <= 0) {
            Logger.debug("IdiomViewModel", "userAnswer: today use times is zero.");
            ToastUtil.show(getApplication(), "今日答题次数已用完，请明天再来");
            question.setValue(question.getValue());
            return;
        }
        IdiomBean q = question.getValue();
        if (q != null) readQuestionLiveData(q);
        loadNextQuestion();
    }

    /**
     * Reports quiz start with today's count + 1 as the ordinal of the question about to be
     * answered.
     */
    public final void loadNextQuestion() {
        IdiomBean q = questionModel.loadQuestion();
        ArgChecker.checkNotNull(q, "IdiomQuestionModel return null.");
        question.setValue(q);
        AdEventReporter.reportIdiomQuizStart(getApplication(), getTodayUseTimes() + 1);
    }

    public void initialize() {
        initWithCallbacks(null, null);
    }

    /**
     * Returns the gift requester only once it is loaded. Otherwise it starts a load (unless one is
     * running) and returns null, so a later call may succeed.
     */
    @Nullable
    public final IdiomRedPacketDialogAd getRewardVideoAd() {
        IdiomRedPacketDialogAd giftAd = GiftAdCache.getInstance(getApplication()).getRequester();
        if (!giftAd.isLoaded2() && !giftAd.isLoading()) giftAd.prepare();
        return !giftAd.isLoaded2() ? null : giftAd;
    }

    /**
     * Gives null when the pool has no ready ad, or when that ad has no holder.
     */
    @Nullable
    public final PoolAd getFullScreenAd() {
        PoolAd ad = AdPool.getInstance().getReadyAd();
        return ad == null || ad.getHolder() == null ? null : ad;
    }

    public LiveData<Integer> getUserCoinLiveData() {
        return userCoin;
    }

    public final void setUserCoin(int coin) {
        userCoin.setValue(coin);
    }

    /**
     * Before init it only dismisses. Otherwise it raises the ad prompt and reports code 2 only for
     * an awarded, non-bonus dialog.
     */
    public void onRewardDialogConfirmed(RewardDialog dialog, RewardDialog.Param param) {
        if (!isInit) {
            dialog.dismiss();
            return;
        }
        adPrompt.postValue(true);
        if (param.awarded && !param.bonus)
            AdEventReporter.reportIdiomPopButtonAd(getApplication(), 2);
    }

    /**
     * With no full-screen ad, the bonus is claimed at once. Otherwise the claim waits for the ad
     * to close, and the ad reaches the UI through currentAd.
     */
    public void onBonusDialogConfirmed(RewardDialog dialog, RewardDialog.Param param) {
        if (!isInit) {
            dialog.dismiss();
            return;
        }
        PoolAd ad = getFullScreenAd();
        if (ad == null) {
            Logger.warn("IdiomViewModel", "getBonus: request is null.");
            requestBonusFromService();
        } else {
            ad.setListener(new AdRequester.AdRequesterListener() {
                @Override
                public void onClosed(AdRequester adRequester) {
                    // The requester is reset before the isInit check, so it is reset even after
                    // the model is cleared.
                    adRequester.reset();
                    if (!isInit) {
                        Logger.debug("IdiomViewModel", "getBonus onAdClosed: isInit false");
                        return;
                    }
                    requestBonusFromService();
                }
            });
            ((IdiomRewardAd) ad).setPreferVideo(true);
            currentAd.setValue(ad);
        }
        if (param.awarded && !param.bonus)
            AdEventReporter.reportIdiomPopAd(getApplication(), 1);
    }

    public LiveData<Void> getRefreshLiveData() {
        return refresh;
    }

    /**
     * Does nothing once init has succeeded. Any earlier task is cancelled before the field is
     * replaced. The question model is created and the first question shown right away, before and
     * independent of the network chain.
     */
    public final void initWithCallbacks(@Nullable final Runnable success, @Nullable final Runnable failure) {
        if (isInit) return;
        if (initTask != null) initTask.cancel();

        if (questionModel == null) {
            questionModel = new IdiomQuestionImpl(getApplication());
            loadNextQuestion();
        }

        // Runs DetailRequest, GoodsAction(0) and UserInfoActionV2 as one ActionChain, with filters
        // on the first two. The results are copied into a map keyed by action class, which
        // onSuccess reads back by the same keys.
        initTask = TaskFactory.create(new Callable<Map<Class, Object>>() {
            @Override
            public Map<Class, Object> call() throws Exception {
                ActionChain.Results results = new ActionChain<ActionChain.Results>("IdiomViewModelInitAction") {
                    {
                        TaskStep<LotteryConfigList> getCountAndAwards = new TaskStep<>(new DetailRequest());
                        getCountAndAwards.setFilter(new Predicate<LotteryConfigList, Boolean>() {
                            @Override
                            public Boolean apply(LotteryConfigList configs) {
                                return configs != null && configs.getGroup15FirstConfig() != null && configs.getGroup15SecondConfig() != null;
                            }
                        });

                        TaskStep<List<ExchangeItem>> getExchange = new TaskStep<>(new GoodsAction(0));
                        getExchange.setFilter(new Predicate<List<ExchangeItem>, Boolean>() {
                            @Override
                            public Boolean apply(List<ExchangeItem> exchangeItems) {
                                return exchangeItems != null && !exchangeItems.isEmpty();
                            }
                        });
                        add(getCountAndAwards);
                        add(getExchange);
                        add(new TaskStep<>(new UserInfoActionV2()));
                    }

                    @Override
                    public Results combineResults(Results arg) throws Exception {
                        // combineResults passes all three results to ArgChecker.checkNotNull
                        // before handing them on unchanged.
                        ArgChecker.checkNotNull(arg.get(DetailRequest.class));
                        ArgChecker.checkNotNull(arg.get(GoodsAction.class));
                        ArgChecker.checkNotNull(arg.get(UserInfoActionV2.class));
                        return arg;
                    }
                }.execute();
                Map<Class, Object> map = new HashMap<>();
                map.put(DetailRequest.class, results.get(DetailRequest.class));
                map.put(GoodsAction.class, results.get(GoodsAction.class));
                map.put(UserInfoActionV2.class, results.get(UserInfoActionV2.class));
                return map;
            }
        });
        // The loading flag is posted rather than set, because the task may call show and dismiss
        // off the main thread. isShowing reads the last delivered value.
        initTask.setProgressCallback(new ProgressCallback() {
            @Override
            public void show() {
                loadingState.postValue(true);
            }

            @Override
            public void dismiss() {
                loadingState.postValue(false);
            }

            @Override
            public boolean isShowing() {
                return Boolean.TRUE.equals(loadingState.getValue());
            }
        });
        initTask.onSuccess(new ClickListener<Map<Class, Object>>() {
            @Override
            public void onClick(Map<Class, Object> result) {
                // The success handler needs both group-15 configs with non-empty award lists.
                // Otherwise it returns before setting isInit, and neither the success nor the
                // failure runnable runs.
                LotteryConfigList configs = (LotteryConfigList) result.get(DetailRequest.class);
                if (configs != null && configs.getGroup15SecondConfig() != null && configs.getGroup15FirstConfig() != null) {
                    LotteryConfig first = configs.getGroup15FirstConfig(), second = configs.getGroup15SecondConfig();
                    if (first.getAwards() != null && !first.getAwards().isEmpty()) {
                        if (second.getAwards() != null && !second.getAwards().isEmpty()) {
                            // useDayStamp is assigned before getRemainingTimes so the count is
                            // read for the server's day.
                            useDayStamp = configs.getDayStamp();
                            awards = first;
                            extraAwards = second;
                            todayLeftTimes.setValue(getRemainingTimes());
                        } else {
                            Logger.debug("IdiomViewModel", "init onCall: service not config idiom extra awards, just return.");
                            return;
                        }
                    } else {
                        Logger.debug("IdiomViewModel", "init onCall: service not config idiom awards, just return.");
                        return;
                    }
                } else {
                    Logger.debug("IdiomViewModel", "init onCall: service not config idiom event, just return.");
                    return;
                }
                // Scans for the first item whose parsed price and point price are both positive. A
                // price that fails to parse keeps the coin value from an earlier item. For
                // [("2",0), ("x",100)], coin stays 2 and point becomes 100, so rate = 0.02.
                List<ExchangeItem> exchangeItems = (List<ExchangeItem>) result.get(GoodsAction.class);
                if (exchangeItems != null && !exchangeItems.isEmpty()) {
                    double coin = 0;
                    int point = 0;
                    boolean hasValidRate = false;
                    for (ExchangeItem i : exchangeItems) {
                        try {
                            coin = Double.valueOf(i.getPrice());
                        } catch (Exception e) {
                            // an unparsable price keeps the previous value
                        }
                        point = i.getPointPrice();
                        if (point > 0 && coin > 0) {
                            hasValidRate = true;
                            break;
                        }
                    }
                    if (hasValidRate) {
                        rate = coin / point;
                        Logger.debug("IdiomViewModel", "init onCall: rate set to " + rate);
                    } else {
                        Logger.debug("IdiomViewModel", "init onCall: cannot find rate. rate set to 0.");
                    }
                } else {
                    Logger.debug("IdiomViewModel", "init onCall: good is null or empty, rate set to 0.");
                    rate = 0;
                }

                // A missing account shows 0 coins.
                UserAccount account = (UserAccount) result.get(UserInfoActionV2.class);
                setUserCoin(account == null ? 0 : account.getCoin());

                Logger.debug("IdiomViewModel", "init onCall: user coin " + userCoin.getValue());
                Logger.debug("IdiomViewModel", "init onCall success.");
                // isInit is set only after awards, rate and coin are in place, so methods gated on
                // it see complete state.
                isInit = true;
                if (success != null) success.run();
            }
        });
        initTask.onError(new ClickListener<Throwable>() {
            @Override
            public void onClick(Throwable error) {
                Logger.debug("IdiomViewModel", "init onCall failure.");
                ToastUtil.show(getApplication(), R.string.dalnetro_tips_error);
                if (failure != null) failure.run();
            }
        });
        initTask.execute();
    }

    /**
     * Without network it advances to the next question and shows the error toast. On success only
     * prizes of type 5 are applied. Unlike userAnswer, this path does not bump today's count or
     * the gift count.
     */
    public final void requestBonusFromService() {
        Logger.debug("IdiomViewModel", "getBonusFromService: ");
        if (!NetworkUtil.isAvailable(getApplication())) {
            Logger.debug("IdiomViewModel", "getBonusFromService: network unavailable.");
            doAnswer();
            ToastUtil.show(getApplication(), R.string.dalnetro_tips_error);
            return;
        }
        // extraAwards must be set, which only init success does.
        AsyncTask<Void, Void, Pair<PlayRecord, ClaimResult>> task = new RaffleClaimAction(extraAwards.getId()).toTask();
        task.setProgressCallback(new ProgressCallback() {
            @Override
            public void show() {
                loadingState.postValue(true);
            }

            @Override
            public void dismiss() {
                loadingState.postValue(false);
            }

            @Override
            public boolean isShowing() {
                return Boolean.TRUE.equals(loadingState.getValue());
            }
        });
        task.onSuccess(new ClickListener<Pair<PlayRecord, ClaimResult>>() {
            @Override
            public void onClick(Pair<PlayRecord, ClaimResult> result) {
                ArgChecker.checkNotNull(result.first);
                ArgChecker.checkNotNull(result.second);
                useDayStamp = result.first.getDayStamp();
                Prize goods = result.first.getFirstAward();
                if (goods.getType() == 5) {
                    int award = Integer.valueOf(goods.getContent());
                    Logger.debug("IdiomViewModel", "getBonusFromService: get award " + award);
                    // isIncrement decides whether the prize is added to the local total or the
                    // server's coin total replaces it.
                    if (result.second.isIncrement()) {
                        addUserCoin(award);
                    } else {
                        setUserCoin(result.second.getCoin());
                    }
                    // The money figure is coins × rate; for example, 2000 coins at rate 0.005
                    // gives 10.0.
                    rewardParam.postValue(new RewardDialog.Param(true, award, userCoin.getValue(), userCoin.getValue() * rate, new int[]{1}, true));
                }
            }
        });
        task.onError(new ClickListener<Throwable>() {
            @Override
            public void onClick(Throwable throwable) {
                Logger.debug("IdiomViewModel", "getBonusFromService: raffleClaim error.");
                ToastUtil.show(getApplication(), R.string.dalnetro_tips_error);
            }
        });
        task.execute();
    }

    /**
     * Nulling the LiveData after markRead lets observers see an empty state before
     * loadNextQuestion sets the next question.
     */
    public final void readQuestionLiveData(IdiomBean p) {
        questionModel.markRead(p);
        question.setValue(null);
    }

    /**
     * A null coin value counts as 0, so 120 plus an increment of 30 gives 150.
     */
    public final void addUserCoin(int incr) {
        Integer old = userCoin.getValue();
        if (old == null) old = 0;
        setUserCoin(old + incr);
    }

    /**
     * Counts a gift use when the gift ad is not due, or when the dialog closed with a reward. If
     * the ad is due but no reward followed, the count stays put and the ad is still due next time.
     */
    public final void recordGiftUse(boolean dialogClosed, boolean rewarded) {
        if (!shouldShowGiftPacketAd() || dialogClosed && rewarded) {
            Logger.debug("IdiomViewModel", "updateGiftUserUseTimes: increase 1");
            giftRecord.incrementGiftAnswerTimes();
        }
    }

    public void userAnswer(final boolean watchRewardedVideo) {
        Logger.debug("IdiomViewModel", "userAnswer: ");
        // Not initialised: run init, then retry this same call with the same argument on success.
        // On failure, re-emit the question so the UI can leave its answered state.
        if (!isInit) {
            Logger.debug("IdiomViewModel", "userAnswer: isInit false");
            initWithCallbacks(new Runnable() {
                @Override
                public void run() {
                    userAnswer(watchRewardedVideo);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    question.setValue(question.getValue());
                }
            });
            return;
        }

        ArgChecker.checkNotNull(todayLeftTimes.getValue());
        if (todayLeftTimes.getValue() <= 0) {
            Logger.debug("IdiomViewModel", "userAnswer: today use times is zero.");
            ToastUtil.show(getApplication(), "今日答题次数已用完，请明天再来");
            question.setValue(question.getValue());
            return;
        }

        // The motivation ad comes before any claim. If no full-screen ad is ready, the answer is
        // refused. Otherwise the retry after close passes because motivationAdFlag now equals the
        // due count.
        final int motivationAdTimes = shouldShowMotivationAd();
        if (motivationAdTimes != -1) {
            PoolAd ad = getFullScreenAd();
            if (ad == null) {
                ToastUtil.show(getApplication(), "广告加载失败，请稍后重试");
                question.setValue(question.getValue());
            } else {
                Logger.debug("IdiomViewModel", "userAnswer: show ad");
                ad.setListener(new AdRequester.AdRequesterListener() {
                    @Override
                    public void onShown(AdRequester adRequester) {
                        ToastUtil.show(getApplication(), "观看视频后继续答题");
                    }

                    @Override
                    public void onClosed(AdRequester adRequester) {
                        adRequester.reset();
                        Logger.debug("IdiomViewModel", "userAnswer onAdClosed: ");
                        if (!isInit) {
                            Logger.debug("IdiomViewModel", "userAnswer onAdClosed: isInit false");
                            return;
                        }
                        motivationAdFlag = motivationAdTimes;
                        userAnswer(watchRewardedVideo);
                    }
                });
                ((IdiomRewardAd) ad).setPreferVideo(false);
                currentAd.setValue(ad);
            }
            return;
        }

        // The claim path needs network and an initialised awards config; success applies the prize
        // and builds the dialog's extra award slots.
        if (watchRewardedVideo) {
            if (!NetworkUtil.isAvailable(getApplication())) {
                Logger.debug("IdiomViewModel", "userAnswer: network unavailable.");
                ToastUtil.show(getApplication(), R.string.dalnetro_tips_error);
                question.setValue(question.getValue());
                return;
            }
            AsyncTask<Void, Void, Pair<PlayRecord, ClaimResult>> task = new RaffleClaimAction(awards.getId()).toTask();
            task.setProgressCallback(new ProgressCallback() {
                @Override
                public void show() {
                    loadingState.postValue(true);
                }

                @Override
                public void dismiss() {
                    loadingState.postValue(false);
                }

                @Override
                public boolean isShowing() {
                    return Boolean.TRUE.equals(loadingState.getValue());
                }
            });
            task.onSuccess(new ClickListener<Pair<PlayRecord, ClaimResult>>() {
                @Override
                public void onClick(Pair<PlayRecord, ClaimResult> result) {
                    ArgChecker.checkNotNull(result.first);
                    ArgChecker.checkNotNull(result.second);
                    useDayStamp = result.first.getDayStamp();
                    Prize goods = result.first.getFirstAward();
                    IdiomRedPacketDialogAd videoAd = null;
                    if (goods.getType() == 5) {
                        int award = Integer.valueOf(goods.getContent());
                        Logger.debug("IdiomViewModel", "userAnswer: get award " + award);
                        if (result.second.isIncrement()) {
                            addUserCoin(award);
                        } else {
                            setUserCoin(result.second.getCoin());
                        }
                        // the full screen ad takes the first slot when it is ready
                        int[] extraAwards = new int[2];
                        int index = 0;
                        if (getFullScreenAd() != null) {
                            extraAwards[0] = 2;
                            index = 1;
                        }
                        // Both due checks here still see the pre-increment today count and gift
                        // count, because the increments come after the dialog is posted.
                        if (shouldShowMotivationAd() != -1) {
                            extraAwards[index] = 1;
                        } else {
                            IdiomRedPacketDialogAd giftAd = getRewardVideoAd();
                            if (giftAd == null || !shouldShowGiftPacketAd()) {
                                extraAwards[index] = 1;
                            } else {
                                extraAwards[index] = 3;
                                videoAd = giftAd;
                            }
                        }

                        rewardParam.postValue(new RewardDialog.Param(true, award, userCoin.getValue(), userCoin.getValue() * rate, extraAwards, false));
                    }
                    // Runs for every successful claim, whatever the prize type. The report uses
                    // the count before updateTodayUseTimesInstance, so its ordinal matches the one
                    // from reportIdiomQuizStart.
                    AdEventReporter.reportIdiomQuizFinish(getApplication(), getTodayUseTimes() + 1);
                    recordGiftUse(true, videoAd != null);
                    updateTodayUseTimesInstance();
                }
            });
            // A failed claim leaves today's count untouched and re-emits the question.
            task.onError(new ClickListener<Throwable>() {
                @Override
                public void onClick(Throwable throwable) {
                    Logger.debug("IdiomViewModel", "userAnswer: raffleClaim error.");
                    ToastUtil.show(getApplication(), R.string.dalnetro_tips_error);
                    question.setValue(question.getValue());
                }
            });
            task.execute();
        } else {
            // No claim on this path: the count is bumped first. With dialogClosed false, a gift
            // use is counted only when the gift ad is not due. getRewardVideoAd may also start a
            // gift ad load as a side effect.
            updateTodayUseTimesInstance();
            boolean showVideoAd = getRewardVideoAd() != null;
            recordGiftUse(false, showVideoAd);
            rewardParam.postValue(new RewardDialog.Param(false, 0, 0, 0, null, false));
        }
    }

    /**
     * For an awarded dialog, a due motivation ad is shown before doAnswer if one is ready; if not,
     * the quiz advances at once. For an unawarded dialog, the ad prompt appears only when a gift
     * video is loaded. The report code depends on the awarded and bonus flags.
     */
    public void onRewardDialogClick(RewardDialog dialog, RewardDialog.Param param) {
        if (!isInit) {
            dialog.dismiss();
            return;
        }
        if (param.awarded) {
            final int motivationTimes = shouldShowMotivationAd();
            if (motivationTimes != -1) {
                PoolAd ad = getFullScreenAd();
                if (ad == null) {
                    doAnswer();
                } else {
                    ad.setListener(new AdRequester.AdRequesterListener() {
                        @Override
                        public void onShown(AdRequester adRequester) {
                            ToastUtil.show(getApplication(), "观看视频后继续答题");
                        }

                        @Override
                        public void onClosed(AdRequester adRequester) {
                            adRequester.reset();
                            // motivationAdFlag is recorded before doAnswer so the next
                            // shouldShowMotivationAd call at this same count returns -1.
                            if (!isInit) return;
                            motivationAdFlag = motivationTimes;
                            doAnswer();
                        }
                    });
                    ((IdiomRewardAd) ad).setPreferVideo(false);
                    currentAd.setValue(ad);
                }
            } else {
                doAnswer();
            }
        } else if (getRewardVideoAd() != null) {
            adPrompt.postValue(true);
        } else {
            doAnswer();
        }

        if (param.awarded && !param.bonus)
            AdEventReporter.reportIdiomPopButtonAd(getApplication(), 1);
        if (!param.awarded)
            AdEventReporter.reportIdiomPopAd(getApplication(), 2);
        if (param.awarded && param.bonus)
            AdEventReporter.reportIdiomPopAd(getApplication(), 3);
    }

}
