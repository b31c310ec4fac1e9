/*
 * Keeps the main screen's RAM usage and a check timestamp as LiveData, and sends entrance taps to
 * the matching launch actions. loadRamData reads RAM on background schedulers and posts the result
 * to a static LiveData, so every instance and observer shares the latest value. Just after a
 * boost, the reading is replaced by a lowered, randomised percentage that is marked adjusted.
 * While the boost still counts as recent, later loads show that adjusted value again. The
 * constructor subscribes to boost-start events, and onCleared calls unregister on the same helper.
 * requestServerTime fills checkTime on the main thread.
 */
package com.garvira.ui.activity.main;

import android.app.Activity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralrobex.eventbus.EventBusHelper;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.function.boost.accessibility.AccessibilityGuideDialog;
import com.ralrobex.function.boost.accessibility.AccessibilityHelper;
import com.ralrobex.function.boost.BoostAidManager;
import com.ralrobex.function.boost.BoostLauncher;
import com.ralrobex.function.boost.event.BoostStartEvent;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.application.SecureApplication;
import com.garvira.data.memory.ram.RamInfo;
import com.garvira.data.memory.ram.RamRepository;
import com.garvira.util.RxUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;

public class MainViewModel extends ViewModel {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Entrance {
        int TopPanel = 1;
        int BottomPanel = 2;
    }
    /**
     * Because this is static, all instances share it, and it outlives each ViewModel's onCleared.
     */
    private static final MutableLiveData<RamInfo> RAM_DATA = new MutableLiveData<RamInfo>();
    private MutableLiveData<Long> checkTime = new MutableLiveData<>();
    /**
     * Set to true by a boost-start event, and reset to false after every RAM post in loadRamData.
     */
    private boolean boostStarted;
    private final EventBusHelper subscribers = EventBusHelper.getInstance();

    private IOnEventMainThreadSubscriber<BoostStartEvent> boostStartListener = new IOnEventMainThreadSubscriber<BoostStartEvent>() {
        @Override
        public void onEventMainThread(BoostStartEvent event) {
            LogUtils.i("wbq", "boost start event received");
            boostStarted = true;
        }
    };

    public MainViewModel() {
        subscribers.register(boostStartListener);
    }

    public MutableLiveData<RamInfo> getRamData() {
        return RAM_DATA;
    }

    /**
     * Reads the RAM again for the panels that observe it.
     */
    public void refresh() {
        loadRamData();
    }

    public void loadRamData() {
        RamRepository.getInstance().queryRamInfo()
                .compose(RxUtil.<RamInfo>applySchedulers())
                .subscribe(new Consumer<RamInfo>() {
                    @Override
                    public void accept(RamInfo ramInfo) throws Exception {
                        // data is the value posted earlier, or, on the first load, the new
                        // reading. The lowered percent starts from data's percent, but the total
                        // and the cap come from the new reading.
                        RamInfo data = RAM_DATA.getValue();
                        if (data == null) {
                            data = ramInfo;
                        }
                        // Adjusting only once matters: the adjusted flag stops an already lowered
                        // value from being lowered again on each refresh.
                        if (BoostAidManager.getInstance().isRecentlyBoosted() && !data.isAdjusted()) {
                            int result = (int)(data.getPercent() * 100);
                            Random rand = new Random();
                            // Worked cases: 85% gives 55–59; 70% minus 20–25 gives 45–50; 10%
                            // minus 1–3 gives 7–9, with a floor of 0; and 40% minus 5–10 gives
                            // 30–35.
                            if (result >=80) {
                                result = rand.nextInt(5) + 55;
                            } else if (result >= 60) {
                                result = result - (rand.nextInt(6) + 20);
                            } else if (result < 20) {
                                result = Math.max(0, result - (rand.nextInt(3) + 1));
                            } else {
                                result = result - (rand.nextInt(6) + 5);
                            }
                            RamInfo temp = new RamInfo();
                            temp.setTotal(ramInfo.getTotal());
                            // The cap means the shown percent is never higher than the new real
                            // reading.
                            temp.setPercent(Math.min(result / 100f, ramInfo.getPercent()));
                            // Available memory is worked out again from the new percent. For
                            // example, a total of 4000 at 0.57 gives 1720.
                            temp.setAvailable((long) (ramInfo.getTotal() * (1 - temp.getPercent())));
                            temp.setAdjusted(true);

                            ramInfo = temp;
                        } else if (data.isAdjusted() && BoostAidManager.getInstance().isRecentlyBoosted()) {
                            ramInfo = data;
                        }
                        boostStarted = false;
                        LogUtils.i("wbq", "MainViewModel postSet ramData percent is " + ramInfo.getPercent());
                        // postValue is used so the value can be delivered from whatever thread
                        // this consumer runs on.
                        RAM_DATA.postValue(ramInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscribers.unregister();
    }

    /**
     * The percent is 0 when nothing has been posted yet. Types 1 and 7 both call
     * launchWithEntrance, and any type not matched does nothing.
     */
    public void onEntranceClick(Activity activity, int type, int entrance) {
        RamInfo ramInfo = RAM_DATA.getValue();
        float percent = ramInfo == null ? 0 : ramInfo.getPercent() ;
        switch (type) {
            case 1:
                EntranceActions.launchWithEntrance(activity, entrance);
                break;
            case 2:
                EntranceActions.launchWithRamPercent(activity, percent, entrance);
                break;
            case 3:
                EntranceActions.launchPage(activity);
                break;
            case 4:
                EntranceActions.launchScreen(activity);
                break;
            case 5:
                EntranceActions.launchDetail(activity);
                break;
            case 6:
                EntranceActions.launchExtra(activity);
                break;
            case 7:
                EntranceActions.launchWithEntrance(activity, entrance);
                break;
            case 8:
                EntranceActions.launchTool(activity);
                break;
            case 9:
                EntranceActions.launchToolWithEntrance(activity, entrance);
                break;
            case 10:
                EntranceActions.launchList(activity);
                break;
            case 11:
                // When the accessibility service is off, the guide dialog is shown and the boost
                // is not started.
                if (!AccessibilityHelper.getInstance().isServiceEnabled()) {
                    new AccessibilityGuideDialog(activity, 2).show();
                } else {
                    BoostLauncher.start(activity);
                }
                break;
        }
    }

    public void requestServerTime(){
        // The emitter always signals an error, so the result is always the device's current time
        // set by onTimeError. observeOn moves this to the main thread, which setValue needs.
        Single.<Long>create(emitter -> {
                    emitTimeError(emitter);
                }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkTime -> setCheckTime(checkTime) , error -> onTimeError(error));
    }

    private static void emitTimeError(SingleEmitter<Long> emitter) throws Exception {
        //获取服务器时间失败处理
        emitter.onError(new Throwable("未获取到服务器时间"));
    }

    private void setCheckTime(Long strTime) throws Exception {
        checkTime.setValue(strTime);
    }
    private void onTimeError(Throwable error) throws Exception {
        checkTime.setValue(System.currentTimeMillis());
    }

    public MutableLiveData<Long> getCheckTime(){
        return checkTime;
    }
}
