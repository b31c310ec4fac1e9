/*
 * Fetches the goods list from /api/v1/goods and optionally keeps only the items of one redeem way.
 * parseData deserializes the list with GOODS_TYPE, rejects an empty result with ApiException
 * -10001, and then applies filterType.
 */
package app.net.action;

import com.cs.bd.dalnetro.core.http.api.ApiException;

import com.google.gson.reflect.TypeToken;
import app.reward.data.ExchangeItem;
import kit.common.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 物品列表
 */
public class GoodsAction extends BaseAction<List<ExchangeItem>> {

    /**
     * TypeToken keeps the generic List<ExchangeItem> type, which a plain class literal would lose.
     */
    public static final Type GOODS_TYPE = new TypeToken<List<ExchangeItem>>() {}.getType();

    public int filterType;   // 0：不过滤，1、2：按 RedeemWay 过滤

    public GoodsAction(int filterType) {
        super("GoodsAction", GOODS_TYPE, "/api/v1/goods");
        this.filterType = filterType;
        initParams();
    }

    @Override
    public List<ExchangeItem> parseData(String data) throws Exception {
        List<ExchangeItem> exchangeItemList = JsonUtils.fromJson(data, type);
        // A null or empty list gets the same -10001 code as a list that ends up empty after
        // filtering.
        if (exchangeItemList == null || exchangeItemList.size() <= 0) {
            throw new ApiException("Error code : -10001", -10001);
        }
        List<ExchangeItem> result = new ArrayList<>();
        if (filterType == 0) {    // 不过滤
            result.addAll(exchangeItemList);
        } else {
            for (int i = 0; i < exchangeItemList.size(); i++) {     // filterType 为 1 时保留 RedeemWay 为 2 的项目，为 2 时保留 RedeemWay 为 1 的项目
                ExchangeItem exchangeItem = exchangeItemList.get(i);
                // Example: items with RedeemWay 1, 2 and 2 and filterType 1 keep the two with 2;
                // filterType 2 keeps the one with 1. Any other non-zero filterType keeps nothing
                // and ends in -10001.
                if (2 == exchangeItem.getRedeemWay() && filterType == 1) {
                    result.add(exchangeItem);
                } else if (1 == exchangeItem.getRedeemWay() && filterType == 2){
                    result.add(exchangeItem);
                }
            }
            // 过滤完后没有一项符合要求
            if (result.size() == 0) {
                throw new ApiException("Error code : -10001", -10001);
            }
        }
        return result;
    }

}
