/*
 * A plain holder: the operation is fixed at construction, while entrance and location stay null
 * until the caller assigns them.
 */
package com.ralrobex.statistics.bean;

/**
 * One event of the host's pages: its operation, with the entrance and location filled in by the
 * caller.
 */
public class StatisticBean {
    public final String operation;
    public String entrance;
    public String location;

    public StatisticBean(String operation) {
        this.operation = operation;
    }
}
