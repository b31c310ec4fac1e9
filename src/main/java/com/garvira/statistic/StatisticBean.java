/*
 * Plain record of six fields that BaseStatistic.uploadStatistic flattens into one "||"-joined
 * line. Any string field may stay null and is then sent empty, and functionId defaults to 0.
 */
package com.garvira.statistic;

/**
 * One statistics record; the setters return the bean so a record is built in one chain.
 */
public class StatisticBean {

    private String operation;
    private int functionId;
    private String entrance;
    private String tab;
    private String position;
    /**
     * The ad statistics put the ad id here as a decimal string.
     */
    private String remark;

    /**
     * Each setter returns this, so the setters may be chained in any order. A later call on the
     * same field overwrites the earlier value.
     */
    public StatisticBean setOperation(String operation) {
        this.operation = operation;
        return this;
    }

    public StatisticBean setFunctionId(int functionId) {
        this.functionId = functionId;
        return this;
    }

    public StatisticBean setEntrance(String entrance) {
        this.entrance = entrance;
        return this;
    }

    public StatisticBean setTab(String tab) {
        this.tab = tab;
        return this;
    }

    public StatisticBean setPosition(String position) {
        this.position = position;
        return this;
    }

    public StatisticBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getOperation() {
        return operation;
    }

    public int getFunctionId() {
        return functionId;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getTab() {
        return tab;
    }

    public String getPosition() {
        return position;
    }

    public String getRemark() {
        return remark;
    }
}
