/*
 * Process-wide singleton that fetches the user account and exposes it through LiveData.
 * requestUserInfo runs a UserInfoActionV2 task, ignores calls while one is running, and publishes
 * the account plus a loading flag. displayInfo builds a mediator once that turns each non-null
 * account into an AnimatedValue: the first account shows at once, later ones animate from the
 * shown amount to the new one over two seconds.
 */
package app.helper;

import android.animation.ValueAnimator;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cs.bd.commerce.util.LogUtils;

import app.net.action.UserInfoActionV2;
import app.reward.data.UserAccount;

import app.core.task.AsyncTask;
import app.core.task.TaskListener;
import common.util.CollectionUtils;

public class UserInfoHelper {
    public static volatile UserInfoHelper instance;

    /**
     * Set before the task starts and cleared in onFinish; while true, requestUserInfo returns at
     * once.
     */
    public boolean loading;
    public MutableLiveData<UserAccount> userInfoLiveData;
    public MutableLiveData<Boolean> loadingLiveData;
    public MediatorLiveData<AnimatedValue> displayData;

    public UserInfoHelper() {
        userInfoLiveData = new MutableLiveData<>();
        loadingLiveData = new MutableLiveData<>();
    }

    public static UserInfoHelper getInstance() {
        if (instance == null) {
            synchronized (UserInfoHelper.class) {
                if (instance == null) {
                    instance = new UserInfoHelper();
                }
            }
        }
        return instance;
    }

    public LiveData<UserAccount> userInfo() {
        return userInfoLiveData;
    }

    public void requestUserInfo() {
        if (loading) {
            return;
        }
        loading = true;
        // postValue works from any thread, while the callbacks below use setValue, which LiveData
        // only allows on the main thread.
        loadingLiveData.postValue(true);

        AsyncTask<Void, Void, UserAccount> task = new UserInfoActionV2().toTask();
        task.setCallback(new TaskListener<UserAccount>() {
            @Override
            public void onSuccess(UserAccount account) {
                super.onSuccess(account);
                LogUtils.d("UserInfoHelper", "onSuccess: 成功获取到服务器数据=" + account);
                userInfoLiveData.setValue(account); // 主线程回调
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
                loadingLiveData.setValue(false);
            }
        });
        task.execute();
    }

    public LiveData<AnimatedValue> displayInfo() {
        // The mediator and its observer are created on the first call; later calls return the same
        // LiveData.
        if (displayData == null) {
            displayData = new MediatorLiveData<>();
            final AnimatedValue displayValue = new AnimatedValue();

            displayData.addSource(userInfoLiveData, new Observer<UserAccount>() {
                // Kept across changes so a newer account cancels the animation still running for
                // an older one.
                public ValueAnimator animator;

                @Override
                public void onChanged(UserAccount account) {
                    if (account == null) {
                        return;
                    }
                    // No value yet means this is the first account, so it jumps straight to the
                    // target with fraction 1.
                    if (displayData.getValue() == null) {

                        displayValue.setSymbol(account.getCurrency());
                        double cashValue = CollectionUtils.toDouble(account.getCash());
                        displayValue.setTarget(cashValue, account.getTotalPoint());
                        displayValue.interpolate(1);

                        displayData.setValue(displayValue);// 主线程回调
                    } else {
                        displayValue.setSymbol(account.getCurrency());
                        double cashValue = CollectionUtils.toDouble(account.getCash());
                        displayValue.setTarget(cashValue, account.getTotalPoint());

                        if (animator != null) {
                            animator.cancel();
                            animator = null;
                        }
                        // Animates the fraction from 0 to 1 over 2000 ms; because setTarget took
                        // the current value as start, an interrupted run continues from where it
                        // stopped, e.g. shown 150 on the way to 300 with new target 500 animates
                        // 150 to 500.
                        animator = ValueAnimator.ofFloat(0, 1);
                        animator.setDuration(2000);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                float fraction = (float) valueAnimator.getAnimatedValue();
                                displayValue.interpolate(fraction);
                                // The same AnimatedValue object is set on each update, so
                                // observers read its changed fields.
                                displayData.setValue(displayValue);// 主线程回调
                            }
                        });
                        animator.start();
                    }
                }
            });
        }
        return displayData;
    }
}
