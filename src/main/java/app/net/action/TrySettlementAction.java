/*
 * Base for actions that first flush settlement records stored on the device. Before the request
 * proceeds, it reads them from the shared EarnConfig, submits them with a blocking
 * SettlementAction, and clears them only after that call returns. A failed submission keeps the
 * records for the next attempt and lets the request continue. If forceSettlement was called, the
 * request is aborted with an ApiException instead.
 */
package app.net.action;

import com.cs.bd.dalnetro.core.http.api.ApiException;

import java.lang.reflect.Type;
import java.util.List;

import dalnetro.sdk.DalneTroCore;
import app.reward.data.ApiResponse;
import app.helper.config.ConfigManager;
import app.helper.config.EarnConfig;
import app.util.Logger;
import common.util.CollectionUtils;

/**
 * @Despciption: 在请求之前尝试提交本地结算记录的接口基类，可用于所有接口之前进行本地结算操作
 */
public abstract class TrySettlementAction<T> extends DalneTroAction<T> {

    public TrySettlementAction(String name, Type type, String path) {
        super(name, type, path);
    }

    /**
     * Volatile so that a flag set by forceSettlement on one thread is seen by the thread running
     * beforeProceed.
     */
    public volatile boolean forced;

    @Override
    public void beforeProceed() throws Exception {
        /**
         * 在网络请求之前，尝试结算本地点币信息
         */
        super.beforeProceed();
        EarnConfig earnConfig = ConfigManager.getInstance(DalneTroCore.getInstance().getContext()).getEarnConfig();
        // Holding the config's lock across the network call keeps two of these actions from
        // submitting and clearing the same records at once.
        synchronized (earnConfig) {
            final List<Long> records = earnConfig.getLocalSettlementRecords();
            if (!CollectionUtils.isEmpty(records)) {
                try {
                    /**
                     * 提交本地游戏记录id，与服务器同步本地结算记录
                     */
                    ApiResponse response = new SettlementAction(records).call();
                    /**
                     * 同步请求成功后清空本地结算记录
                     */
                    earnConfig.saveLocalSettlementRecords(null);
                    Logger.i("TrySettlementAction", "beforeProceed: 尝试结算结束：" + response);
                } catch (Exception e) {
                    Logger.e("TrySettlementAction", "beforeProceed: 尝试结算发生异常", e);
                    /**
                     * 如果此时强制结算
                     * 则判定为接口异常，返回网络异常
                     */
                    if (forced) {
                        throw new ApiException("强制结算失败，判定为接口异常");
                    }
                }
            }
        }
    }

    /**
     * 开启强制结算，结算失败时请求将抛出异常
     */
    public DalneTroAction<T> forceSettlement() {
        forced = true;
        return this;
    }
}
