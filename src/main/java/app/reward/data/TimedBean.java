/*
 * Base bean that pairs a server timestamp with the device uptime recorded when it was set. This
 * lets the current server time be extrapolated without relying on the wall clock.
 */
package app.reward.data;

import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

import kit.common.util.BaseModel;

/**
 * @Despciption: 自带时间戳的数据基类
 */
public class TimedBean extends BaseModel implements Timestamped {

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("bootTimestamp")
    public long bootTimestamp;

    @Override
    public void setTimestamp(long currentTimestamp) {
        this.timestamp = currentTimestamp;
        // 每次记录都会伴随着记录本次赋值时的开机运行时间
        this.bootTimestamp = SystemClock.elapsedRealtime();
    }

    /**
     * Suppose the timestamp was set to 1,000,000 when uptime was 5,000; at uptime 65,000 this
     * returns 1,060,000. If setTimestamp was never called, both fields are 0 and the result is
     * just the uptime.
     */
    @Override
    public long getCurrentTimestamp() {
        // 强制本地测试时使用当前的系统时间
        if (Boolean.TRUE.toString().equals("false")) {
            return System.currentTimeMillis();
        }
        /**
         * 取运行时间毫秒数，当前时间可以通过传入服务器时间，伴随着运行时间戳获得
         * 即使本地时间被修改后也无法对当前的时间戳造成影响，除非手机重启，或在
         * 重启后更改时间
         */
        return timestamp + (SystemClock.elapsedRealtime() - bootTimestamp);
    }

    /**
     * Values that are neither Timestamped nor collections, nulls included, are ignored.
     */
    public static void setTimestampRecursive(Object object, long timestamp) {
        // 当Timestamped类中的字段为复合字段的时候，可以使用递归考虑到嵌套和多次字段的判断
        if (object instanceof Timestamped) {
            ((Timestamped) object).setTimestamp(timestamp);
        } else if (object instanceof Collection) {
            Collection<?> collection = (Collection<?>) object;
            if (!collection.isEmpty()) {
                for (Object o : collection) {
                    setTimestampRecursive(o, timestamp);
                }
            }
        }
    }
}
