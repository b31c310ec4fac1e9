/*
 * Gson model holding a server recovery_time value plus the inherited timestamp.
 */
package app.reward.data;

import com.google.gson.annotations.SerializedName;

/**
 * 包含恢复时间的数据
 */
public class RecoveryInfo extends TimedBean {

    @SerializedName("recovery_time")
    public long recovery_time;

    public long getRecoveryTime() {
        return recovery_time;
    }
}
