/*
 * Contract for a card: build its view from a parent, show, refresh and release it.
 */
package app.altarex.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * 幸运卡片接口
 */
public interface AltaRex
{
    /**
     * 创建卡片视图
     */
    View createView(ViewGroup parentView);

    /**
     * 卡片被展示时调用
     */
    void onShow();

    void refresh();

    void release();
}
