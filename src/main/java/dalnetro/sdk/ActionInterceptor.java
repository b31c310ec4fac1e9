package dalnetro.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.callback.ClickListener;

/**
 * 用于拦截Luckydog操作的接口，返回true表示拦截，返回false表示允许操作进行
 */
public interface ActionInterceptor {

    /**
     * @param context         上下文
     * @param fragment        碎片
     * @param actionType      拦截操作类型
     * @param operationParams 操作回调
     * @return 是否拦截
     */
    public boolean interceptAction(@NonNull Activity context, @Nullable Fragment fragment,
                                   int actionType, @Nullable ClickListener<Void> operationParams);
}
