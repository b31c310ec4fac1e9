package app.reward.data;

import d.i.c.a.c_2;

/**
 * 金钱和金币
 */
public class CashPoint extends CurrencyBean {
    /**
     * Cash is kept as a String, while point is an int.
     */
    @c_2("cash")
    public String cash;
    @c_2("point")
    public int point;
}
