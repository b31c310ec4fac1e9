/*
 * Eight lucky-wheel slots in a fixed order, each holding a type code, an icon drawable and a name
 * string resource. A constant's position in values() is its slot index: getIdx maps a type code to
 * every slot that carries it, and getBitmap and getName load the resources.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.cs.bd.dalnetro.core.R;

import java.util.LinkedList;
import java.util.List;

public enum WheelItem {
    COIN_1(1, R.drawable.whelel_coin, -1),
    RED_PACKAGE_1(4, R.drawable.wheel_red_package, -1),
    COIN_2(1, R.drawable.whelel_coin, -1),
    IPHONE(2, R.drawable.wheel_red_package, -1),
    COIN_3(1, R.drawable.whelel_coin, -1),
    RED_PACKAGE_2(4, R.drawable.wheel_red_package, -1),
    COIN_4(1, R.drawable.whelel_coin, -1),
    HUAWEI_PHONE(3, R.drawable.wheel_red_package, -1);

    public final int type;
    public final int iconRes;
    public final int nameRes;

    WheelItem(int type, @DrawableRes int iconRes, @StringRes int nameRes){
        this.type = type;
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans in declaration order, so indices come back ascending: getIdx(1) gives [0, 2, 4, 6],
     * getIdx(4) gives [1, 5], and an unused type gives an empty list.
     */
    public static List<Integer> getIdx(int type){
        List<Integer> idxList = new LinkedList<>();
        WheelItem[] items = WheelItem.values();
        for (int idx = 0; idx < items.length; idx++){
            if (items[idx].getType() == type){
                idxList.add(idx);
            }
        }
        return idxList;
    }

    public Bitmap getBitmap(Context context){
        return ((BitmapDrawable)context.getResources().getDrawable(iconRes)).getBitmap();
    }

    public String getName(Context context){
        // Every constant passes -1, so this returns an empty string for all of them.
        if (nameRes<=0){
            return "";
        }

        return context.getString(nameRes);
    }
}
