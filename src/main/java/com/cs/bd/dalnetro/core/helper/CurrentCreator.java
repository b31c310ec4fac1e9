/*
 * Supplies a drawable for a currency symbol. loadCurrencyDrawable first looks for a bundled icon
 * whose symbol equals the params' code. Only when none matches does it build a CurrentView from
 * the params' scale, offsets, texts and code. CurrentParams is a small mutable builder whose
 * setters return the same instance for chaining.
 */
package com.cs.bd.dalnetro.core.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;

import sdk.lucky.dog.core.lib.view.CurrentView;

/**
 * 货币显示：
 *  + 壹：货币图标对应的：symbol货币符号。
 *  + 贰：如果存在对应的图标直接返回，否则进行图形绘制。
 *
 */
public class CurrentCreator {


  /**
   * 对应货币符号的货币图标
   */
  public enum Currency {

    TL_PH("\u20b1", R.drawable.cash_peso_small),
    TR_TR("\u20ba", R.drawable.cash_tr_small),
    UK_UA("\u20b4", R.drawable.cash_ua_small);


    /**
     * Compared with equals against the CurrentParams code, so only an exact symbol string selects
     * a bundled icon.
     */
    public String mSymbol;
    public int mIcon;

    Currency(String symbol, final @DrawableRes int icon) {
      this.mSymbol = symbol;
      this.mIcon = icon;
    }

    public static String getSymbol(Currency currency) {
      return currency.mSymbol;
    }

    public static int getIcon(Currency currency) {
      return currency.mIcon;
    }

  }

  public static class CurrentParams {

    public String mCode;

    public float mScale;

    public float mOffsetX;
    public float mOffsetY;

    public String[] mTexts;

    /**
     * Scale and both offsets start at 0 and texts at null until their setters are called, and
     * createCurrentView passes them on as they are.
     */
    public CurrentParams(@NonNull String code) {
      this.mCode = code;
    }

    public static String getCode(CurrentParams params) {
      return params.mCode;
    }

    public static float getScale(CurrentParams params) {
      return params.mScale;
    }

    public static float getOffsetX(CurrentParams params) {
      return params.mOffsetX;
    }

    public static float getOffsetY(CurrentParams params) {
      return params.mOffsetY;
    }

    public static String[] getTexts(CurrentParams params) {
      return params.mTexts;
    }


    public CurrentParams setOffsetX(float offsetX) {
      mOffsetX = offsetX;
      return this;
    }

    public CurrentParams setOffsetY(float offsetY) {
      mOffsetY = offsetY;
      return this;
    }

    public CurrentParams setScale(float scaleVals) {
      mScale = scaleVals;
      return this;
    }

    public CurrentParams setTexts(String... texts) {
      // Stores the varargs array itself, so later changes to an array a caller passed in also
      // appear here.
      this.mTexts = texts;
      return this;
    }
  }


  // 创建绘制的图标
  @NonNull
  public static CurrentView createCurrentView(Context context, CurrentParams params) {
    CurrentView currentView = new CurrentView(context);
    currentView.setScale(CurrentParams.getScale(params));
    currentView.setOffsetX(CurrentParams.getOffsetX(params));
    currentView.setOffsetY(CurrentParams.getOffsetY(params));
    currentView.setTexts(CurrentParams.getTexts(params));
    currentView.setCode(CurrentParams.getCode(params));
    return currentView;
  }

  // 查找 或者 创建货币图标
  public static Drawable loadCurrencyDrawable(@NonNull Context context, @NonNull CurrentParams params) {
    Drawable findDrawable = findCurrencyDrawable(context, params);
    if (findDrawable != null) {
      return findDrawable;
    }
    // Returned as a Drawable, so CurrentView is a Drawable subtype that stands in for a missing
    // bundled icon.
    return createCurrentView(context,  params);
  }

  public static Drawable findCurrencyDrawable(Context context, CurrentParams params) {
    final Currency[] currencies = Currency.values();
    for (Currency currency : currencies) {
      if (Currency.getSymbol(currency).equals(CurrentParams.getCode(params))) {
        // From API 21 Context.getDrawable resolves against the context theme; older releases fall
        // back to the Resources call, which is deprecated on newer ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          return context.getDrawable(Currency.getIcon(currency));
        }
        return context.getResources().getDrawable(Currency.getIcon(currency));
      }
    }
    // Reached for any code matching none of the three symbols, which sends loadCurrencyDrawable on
    // to createCurrentView.
    return null;
  }

}
