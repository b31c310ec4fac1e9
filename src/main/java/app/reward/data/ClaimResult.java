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

    public boolean local;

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
}
