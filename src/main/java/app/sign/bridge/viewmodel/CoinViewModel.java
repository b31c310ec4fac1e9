/*
 * Fills two LiveData values from the task center's components: setData publishes the point total,
 * then the money equivalent when the goods give a positive point price.
 */
package app.sign.bridge.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.Locale;

import app.ad.model.AdComponents;
import app.reward.data.ExchangeItem;

/**
 * The task center's coin balance and its money equivalent at the goods' price per point.
 */
public class CoinViewModel extends AndroidViewModel {

    public final MutableLiveData<Integer> coins = new MutableLiveData<>();
    public final MutableLiveData<String> coinEquivalent = new MutableLiveData<>();

    public CoinViewModel(@NonNull Application application) {
        super(application);
    }

    public void setData(@Nullable AdComponents components) {
        // Without an account nothing changes, so observers keep their previous values.
        if (components == null || components.getAccount() == null) return;
        int points = components.getAccount().getTotalPoint();
        coins.setValue(points);
        ExchangeItem goods = components.getGoods();
        // When the goods are missing or the point price is zero, the old equivalent stays; the
        // check also prevents a division by zero.
        if (goods != null && goods.getPointPrice() > 0) {
            // 3000 points at price "0.30" for 300 points give 3000 × 0.30 / 300 = 3.0, shown with
            // two decimals; a price that is not a number throws NumberFormatException.
            double money = points * Double.parseDouble(goods.getPrice()) / goods.getPointPrice();
            // Locale.CHINA keeps the decimal point a dot whatever the device locale is.
            coinEquivalent.setValue(String.format(Locale.CHINA, "约%.2f元", money));
        }
    }

    public MutableLiveData<Integer> getCoins() {
        return coins;
    }

    public MutableLiveData<String> getCoinEquivalent() {
        return coinEquivalent;
    }
}
