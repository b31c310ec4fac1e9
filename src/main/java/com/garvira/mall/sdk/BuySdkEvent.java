package com.garvira.mall.sdk;

/**
 * Posted when the mall informs of a purchase; Statistic19 reports the mall statistic on it.
 */
public class BuySdkEvent {
}
