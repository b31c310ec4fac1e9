package app.reward.data;

import java.util.List;

import d.i.c.a.c_2;

/**
 * API回复对象
 */
public class ApiResponse extends TimedBean {
    @c_2("code")
    public int code; // 返回状态码 10000为返回成功
    @c_2("data")
    public List<Object> data;

    public boolean isSuccess() {
        // Only the exact code 10000 counts as success.
        return code == 10000;
    }
}
