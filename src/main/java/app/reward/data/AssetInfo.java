/*
 * Gson-mapped balance snapshot: cash arrives as a string, point and coin as ints, and timing comes
 * from TimedBean.
 */
package app.reward.data;

import com.google.gson.annotations.SerializedName;

/**
 * 金钱和积分
 */
public class AssetInfo extends TimedBean {
    @SerializedName("cash")
    public String cash; // 数量
    @SerializedName("point")
    public int point;
    @SerializedName("coin")
    public int coin;
}
