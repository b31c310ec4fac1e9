/*
 * Base for beans that carry a currency symbol. The symbol is set from outside and pushed down into
 * nested beans and collections.
 */
package app.reward.data;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

/**
 * @Despciption: 与货币符号对应的货币基类
 */
public abstract class CurrencyBean extends TimedBean implements SymbolSettable {

    /**
     * Serialized under its own key, so the injected symbol survives a Gson round trip.
     */
    @SerializedName("sdk_local_mCurrencySymbol")
    public String mCurrencySymbol;

    @Override
    public void setCurrencySymbol(String currencySymbol) {
        // 给当前的货币的货币符号赋值
        mCurrencySymbol = currencySymbol;
    }

    public String getCurrencySymbol() {
        return mCurrencySymbol;
    }

    public static void setCurrencySymbolRecursive(Object object, final String symbol) {
        // 考虑到同时具备有相同符号的货币会有多处，同时如果内嵌货币符号可能会存在递归赋值
        if (object instanceof SymbolSettable) {
            ((SymbolSettable) object).setCurrencySymbol(symbol);
        } else if (object instanceof Collection) {
            // Nested collections recurse further; elements that are neither SymbolSettable nor
            // collections, nulls included, are skipped.
            Collection<?> collection = (Collection<?>) object;
            if (!collection.isEmpty()) {
                for (Object o : collection) {// 迭代带赋值
                    setCurrencySymbolRecursive(o, symbol);
                }
            }
        }
    }
}
