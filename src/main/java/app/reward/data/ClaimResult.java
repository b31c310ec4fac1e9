/*
 * Result of a claim, either parsed from the server or built by SafeClaimAction's local fallback,
 * which sets local and a fixed point value.
 */
package app.reward.data;

import com.google.gson.annotations.SerializedName;

/**
 * @Despciption: “安全结算点币”的结果类型
 */
public class ClaimResult extends CurrencyBean {

    @SerializedName("point")
    public int point;

    @SerializedName("cash")
    public String cash;

    /**
     * Has no SerializedName, so Gson maps it under its field name "local".
     */
    public boolean local;

    // The server's coin balance change and whether the claim adds to it (true) or sets it.
    @SerializedName("coin")
    public int coin;

    @SerializedName("increment")
    public boolean increment = true;

    public int getCoin() {
        return coin;
    }

    public boolean isIncrement() {
        return increment;
    }

    public ClaimResult setPoint(int point) {
        this.point = point;
        return this;
    }

    public int getPoint() {
        return point;
    }

    public boolean isLocal() {
        return local;
    }

    public ClaimResult setLocal(boolean local) {
        this.local = local;
        return this;
    }

    /** A claim settled locally credits its own value, not the drawn one. */
    public boolean hasResult() {
        return isLocal();
    }

    public int getResult() {
        return getPoint();
    }
}
