package app.reward.data;

import d.i.c.a.c_2;

/**
 * 金钱和积分
 */
public class AssetInfo extends TimedBean {
    /**
     * Cash is kept as a String, while point and coin are ints.
     */
    @c_2("cash")
    public String cash; // 数量
    @c_2("point")
    public int point;
    @c_2("coin")
    public int coin;
}
