/*
 * Gson model of one shop item with its point price, stock, redeem way and price text.
 * UserStockAction returns a list of these next to the user account. The currency symbol and
 * timestamp come from CurrencyBean.
 */
package app.reward.data;

import com.google.gson.annotations.SerializedName;

/**
 * 商城所有兑换礼品的基础信息
 */
public class ExchangeItem extends CurrencyBean {

    /**
     * 商品Id
     */
    @SerializedName("id")
    public int id;

    /**
     * 分组
     */
    @SerializedName("group")
    public int group;

    /**
     * 排序
     */
    @SerializedName("sequence")
    public int sequence;

    /**
     * 商品名
     */
    @SerializedName("name")
    public String name;

    /**
     * 商品描述
     */
    @SerializedName("description")
    public String description;

    /**
     * 商品图片
     */
    @SerializedName("image")
    public String image;

    /**
     * 点币价格
     */
    @SerializedName("point_price")
    public int pointPrice;

    /**
     * 金币价格
     */
    @SerializedName("coin_price")
    public int coin_price;

    /**
     * 库存
     */
    @SerializedName("stock")
    public int stock;

    /**
     * 类型
     */
    @SerializedName("type")
    public int type;

    /**
     * 领取方式
     */
    @SerializedName("redeem_way")
    public int redeemWay;

    /**
     * 价格描述
     */
    @SerializedName("price")
    public String price;

    /**
     * Read through isNewExclusive; a reply without the key leaves it false.
     */
    @SerializedName("new_exclusive")
    public boolean newExclusive;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isNewExclusive() {
        return newExclusive;
    }

    /**
     * pointPrice is numeric while price is a separate text field, and coin_price has no getter
     * here.
     */
    public int getPointPrice() {
        return pointPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getRedeemWay() {
        return redeemWay;
    }

    /**
     * The raw server count; nothing here checks it against zero.
     */
    public int getStock() {
        return stock;
    }
}
