/*
 * Lets CurrencyBean.setCurrencySymbolRecursive push a currency symbol into any bean that
 * implements it.
 */
package app.reward.data;

/**
 * @Despciption: 注入货币符号的接口定义
 */
public interface SymbolSettable {

    void setCurrencySymbol(String currencySymbol);

}
