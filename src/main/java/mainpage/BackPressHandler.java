package mainpage;

/**
 * 统一返回键处理
 */
public interface BackPressHandler {

    /**
     * 处理返回键逻辑
     * @return 是否消费了返回键
     */
    boolean onBackPressed();
}
