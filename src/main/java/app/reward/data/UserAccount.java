/*
 * Gson-mapped user profile and balances. getTotalPoint adds 1000 for each locally stored
 * settlement record from the earn config, unless ignoreLocalSettlement is set. settlePoint folds
 * that sum into point once and sets the flag, so later reads stop adding it. The formatting
 * methods clamp negative cash and points to zero before formatting.
 */
package app.reward.data;

import java.math.BigDecimal;

import dalnetro.sdk.DalneTroCore;
import app.helper.config.ConfigManager;
import app.util.CashValidator;
import app.util.Logger;
import com.google.gson.annotations.SerializedName;
import common.util.CollectionUtils;

/**
 * 用户账号
 */
public class UserAccount extends TimedBean implements Timestamped {
    @SerializedName("nick_name")
    public String nickName; // 用户昵称
    @SerializedName("avatar")
    public String avatar; // 头像地址
    @SerializedName("gender")
    public int gender;
    @SerializedName("country")
    public String country; // 国家码
    @SerializedName("email")
    public String email; // 电子邮箱
    @SerializedName("point")
    public int point;
    @SerializedName("coin")
    public int coin; // 金币数量
    @SerializedName("cash")
    public String cash;
    @SerializedName("currency")
    public String currency;

    @SerializedName("ignore_local_settlement") // 用于标记当前结算信息无需获取本地结算
    public boolean ignoreLocalSettlement = false;

    public UserAccount() {
    }

    public UserAccount setPoint(int val) {
        this.point = val;
        return this;
    }

    public int getCoin() {
        return coin;
    }

    public String getCash() {
        return cash;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFormattedCash() {
        String cash = this.cash;
        if (CollectionUtils.toDouble(cash, -1D) < 0) {
            cash = "0"; // 避免出现负数
        }

        return CashValidator.formatCash(new BigDecimal(cash));
    }

    public String getFormattedPoint() {
        int val = getTotalPoint();
        if (val < 0) {
            // A negative total returns a plain "0" without going through formatPoint.
            return String.valueOf(0);
        }

        return CashValidator.formatPoint(new BigDecimal(val));
    }

    /**
     * 获取金币总数
     * 未标记忽略本地结算时，加上本地未结算部分（每项1000）
     */
    public int getTotalPoint() {
        int val = this.point;
        if (!ignoreLocalSettlement) {
            // For example, point 500 with 3 local records gives 3500. This reads the config
            // through singletons, so DalneTroCore must already hold a context.
            val += CollectionUtils.size(ConfigManager.getInstance(DalneTroCore.getInstance().getContext()).getEarnConfig().getLocalSettlementRecords()) * 1000;

            Logger.log("UserInfoV2", "getPoint: 真实token = " + point + "，加上未成功结算后的token = " + val);
        }
        return val;
    }

    /**
     * 将本地结算后的总数写入积分，并不再叠加本地结算
     */
    public UserAccount settlePoint() {
        // getTotalPoint must run while the flag is still false, so the records are counted; a
        // second settlePoint call sees the flag set and does not count them again.
        setPoint(getTotalPoint());
        ignoreLocalSettlement = true;
        return this;
    }
}
