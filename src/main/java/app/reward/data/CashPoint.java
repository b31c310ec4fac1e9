/*
 * Gson-mapped pair of a cash amount, kept as a string, and an integer point count.
 */
package app.reward.data;

import com.google.gson.annotations.SerializedName;

/**
 * 金钱和金币
 */
public class CashPoint extends CurrencyBean {
    @SerializedName("cash")
    public String cash;
    @SerializedName("point")
    public int point;
}
