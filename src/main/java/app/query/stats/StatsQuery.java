/*
 * Walks the transaction records that the query config lets through and builds totals in a
 * StatsAccumulator. Each record adds to the amount by type, the record count and the count by from
 * value; records inside the day containing createdAt also add to the daily amount and to the count
 * keyed by from and type.
 */
package app.query.stats;

import android.content.Context;
import android.text.format.DateUtils;

import core.xmate.db.DbException;
import core.xmate.db.DbManager;
import core.xmate.db.sqlite.CursorIterator;

import app.query.KeyParser;
import app.query.RecordQueries;
import app.query.TransactionRecord;

import app.util.callback.ClickListener;

/**
 * 收益统计：累计及本日
 */
public class StatsQuery extends TimedQueryBase<StatsAccumulator> {

    public StatsQuery(Context context) {
        super(context);
    }

    @Override
    public StatsAccumulator load(DbManager db) throws DbException {
        StatsAccumulator accumulator = new StatsAccumulator();
        // The day runs from daySpread(createdAt) to exactly one day later with the end excluded,
        // so a record stamped at dayEnd does not count; if daySpread returns -1, no record counts
        // as daily.
        final long dayStart = app.util.DateUtils.daySpread(createdAt);
        final long dayEnd = dayStart + (DateUtils.DAY_IN_MILLIS);
        CursorIterator cursor = db.selector(TransactionRecord.class).queryIterator();
        RecordQueries.query(config, cursor, new ClickListener<KeyParser>() {
            @Override
            public void onClick(KeyParser entity) {
                TransactionRecord record = (TransactionRecord) entity;
                accumulator.addAmount(record.getValType(), record.getValDeltaDecimal());
                accumulator.recordCount++;
                accumulator.addCount(record.getValFrom(), 1);//渠道计数

                if (dayStart != -1 && dayEnd != -1
                        && record.getTimestamp() >= dayStart && record.getTimestamp() < dayEnd) // 本日范围内
                {
                    accumulator.addDailyAmount(record.getValType(), record.getValDeltaDecimal());
                    accumulator.addNestedCount(record.getValFrom(), record.getValType(), 1);//渠道计数
                }
            }
        });
        return accumulator;
    }
}
