/*
 * Gson-mapped reply envelope whose isSuccess treats only status code 10000 as success and every
 * other code as failure.
 */
package app.reward.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * API回复对象
 */
public class ApiResponse extends TimedBean {
    @SerializedName("code")
    public int code; // 返回状态码 10000为返回成功
    @SerializedName("data")
    public List<Object> data;

    public boolean isSuccess() {
        return code == 10000;
    }
}
