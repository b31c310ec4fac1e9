package app.altarex.api;

/**
 * 卡片对象提供者
 */
public interface AltaRexProvider
{

    /**
     * 返回当前卡片是否展示
     */
    boolean isAvailable();

    /**
     * 创建卡片对象
     */
    AltaRex createCard();

    /**
     * 返回卡片分类类型
     */
    int getCardType();
}
