/*
 * Holds the result of a reward action: a type (TYPE_1 or TYPE_2), a code and an optional
 * PlayRecord. The of factory always gives TYPE_2 with both code and payload set, while ofTypeOne
 * and ofTypeTwo leave code at 0 and payload null.
 */
package app.reward.model;

import androidx.annotation.Nullable;

import app.reward.data.PlayRecord;

public class RewardResult {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    public int type;
    public int code;


    public PlayRecord payload;

    public RewardResult(int type) {
        this.type = type;
    }

    public static RewardResult of(int code, PlayRecord payload) {
        RewardResult result = new RewardResult(TYPE_2);
        result.code = code;
        result.payload = payload;
        return result;
    }

    public static RewardResult ofTypeTwo() {
        return new RewardResult(TYPE_2);
    }

    public static RewardResult ofTypeOne() {
        return new RewardResult(TYPE_1);
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    /**
     * Null for results built by ofTypeOne, ofTypeTwo or the constructor alone.
     */
    @Nullable
    public PlayRecord getPayload() {
        return payload;
    }
}
