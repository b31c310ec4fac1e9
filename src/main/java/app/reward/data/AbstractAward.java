/*
 * Base for display-only awards and currencies. It turns the award type and currency symbol into an
 * icon and decides whether an award can be shown. Only types 4 and 5 count as money and have
 * icons.
 */
package app.reward.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.helper.CurrentCreator;

/**
 * @Despciption: 仅供展示的奖励或货币的基类，用于展示礼品或货币的信息
 */
public abstract class AbstractAward extends CurrencyBean implements AwardInfo {

    /**
     * For type 4 the icon depends on the symbol: "$" and the two yen signs map to fixed drawables,
     * and any other symbol is handed to CurrentCreator to be drawn as text. Any type other than 4
     * or 5 throws.
     */
    public Drawable getIcon(Context context) throws UnsupportedOperationException {
        if (getType() == 4) {// 根据货币符号选择图标，人民币或美元和其它不同
            String symbol = getCurrencySymbol();
            if ("$".equals(symbol)) {
                return context.getResources().getDrawable(R.drawable.img_coin);
            } else {
                if ("\u00a5".equals(symbol) || "\uffe5".equals(symbol)) {// 人民币的半角符号和全角符号
                    return context.getResources().getDrawable(R.drawable.cash_cny);
                } else {
                    CurrentCreator.CurrentParams params = new CurrentCreator.CurrentParams(getCurrencySymbol());
                    params.setScale(17f);
                    params.setOffsetX(29f);
                    params.setOffsetY(31.66f);
                    params.setTexts("#efac1c", "#fffc89", "#efac1c");
                    return CurrentCreator.loadCurrencyDrawable(context, params);
                }
            }
        } else if (getType() == 5) {
            return context.getResources().getDrawable(R.drawable.img_coin_v2);
        }
        throw new UnsupportedOperationException("Unsupported val type: " + getType());
    }

    /**
     * Needs both a money type and non-empty content text, so a type 5 award with empty content is
     * hidden.
     */
    public boolean isDisplayable() {
        return isMoneyType() && !TextUtils.isEmpty(getContentText());
    }

    public boolean isMoneyType() {
        return getType() == 4 || getType() == 5;
    }
}
