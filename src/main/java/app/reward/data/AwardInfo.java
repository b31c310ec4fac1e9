package app.reward.data;

/**
 * @Despciption: 专用于定义页面展示的奖励信息的接口
 */
public interface AwardInfo extends SymbolSettable {

    /**
     * 返回奖励的类型
     */
    int getType();

    /**
     * 返回奖励的展示内容
     */
    String getContentText();

}
