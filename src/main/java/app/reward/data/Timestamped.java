package app.reward.data;

/**
 * @Despciption: 时间戳记录规范
 */
public interface Timestamped {

    /**
     * 在设置或更新时立即设置时间戳，粒度为毫秒
     */
    void setTimestamp(long currentTimestamp);

    /**
     * 获取当前已记录的最新时间，粒度为毫秒
     */
    long getCurrentTimestamp();

}
