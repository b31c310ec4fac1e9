/*
 * Holds only a status code plus the inherited timestamp; 10000 is the sole code treated as
 * success.
 */
package app.reward.data;

import com.google.gson.annotations.SerializedName;

/**
 * @Despciption: 纯粹的api返回数据基类，仅仅包含状态码与时间戳
 */
public class ApiResult extends TimedBean {

    @SerializedName("code")
    public int code;

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 10000;
    }
}
