package app.ad.option;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.Size;

import app.ad.core.AdType;

/**
 * Base for ads embedded in a caller's View. By default showInView does nothing.
 */
public abstract class ViewAdOption extends AdOption {

    public ViewAdOption(String name, @Size(min = 1) AdType... adTypes) {
        super(name, adTypes);
    }

    /**
     * 在视图中展示广告时触发的方法
     *
     * @param ad   广告数据
     * @param view 展示的视图
     * @param vis  是否可显示，true 可显示
     */
    public void showInView(Object ad, @Nullable View view, boolean vis) {

    }
}
