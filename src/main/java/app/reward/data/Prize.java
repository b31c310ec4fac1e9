/*
 * A single prize mapped from JSON, with an id, a lottery id, a numeric type and a content string.
 * copyWithValue clones the prize and rewrites it as type 5 holding the given value. getAmount and
 * getIconRes branch on type: 4 means cash and 5 selects the coin slot icon. The Slot does not come
 * from JSON; it is looked up on the first getSlot call and then cached on the instance.
 */
package app.reward.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.db.earn.Slot;
import com.google.gson.annotations.SerializedName;
import app.lucky.dog.sdk.core.util.MoneyFormatter;
import kit.common.util.JsonUtils;

/**
 * 单一奖励
 */
public class Prize extends AbstractAward implements Cloneable {
    @SerializedName("id")
    public int id;
    @SerializedName("lottery_id")
    public int lottery_id;
    @SerializedName("type")
    public int type;
    @SerializedName("content")
    public String content;

    /**
     * Has no SerializedName and is filled by getSlot rather than by the JSON mapping.
     */
    public Slot slot;

    /**
     * 反序列化
     */
    @Nullable
    public static Prize fromJson(String json) {
        return JsonUtils.fromJson(json, Prize.class);
    }

    /**
     * 复制当前对象，并设置value
     */
    public Prize copyWithValue(int value) {
        // The clone shares the original's cached slot reference while its content and type change.
        Prize copy = clone();
        copy.setContent(String.valueOf(value));
        copy.setType(5);
        return copy;
    }

    public Prize setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContentText() {
        return content;
    }

    public String getContent() {
        return content;
    }

    /**
     * The amount in whole units, as the reward dialogs count it: points as they are, cash (type 4)
     * in fen ("0.50" is 50).
     */
    public String getAmount() {
        return getType() == 4 ? String.valueOf(MoneyFormatter.toFen(content)) : content;
    }

    public int getId() {
        return id;
    }

    public int getLotteryId() {
        return lottery_id;
    }

    public int getKind() {
        return type;
    }

    @DrawableRes
    public int getIconRes() {
        // Only type 5 gets coin_slot; every other type, including cash type 4, gets the scratch
        // card coin icon.
        return getType() == 5 ? R.drawable.coin_slot : R.drawable.scratc_card_coin;
    }

    public boolean isReady() {
        // Calling this can trigger the Slot.pick lookup as a side effect, through getSlot.
        return isDisplayable() && getSlot() != null;
    }

    public Slot getSlot() {
        if (slot == null) {
            // If Slot.pick returns null, nothing is cached and the lookup runs again on the next
            // call.
            slot = Slot.pick(this);
        }

        return slot;
    }

    public Prize setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public Prize clone() {
        try {
            // Shallow copy: ints and the immutable content string copy safely, while slot stays
            // shared.
            return (Prize) super.clone();
        } catch (CloneNotSupportedException e) {
        }

        // Reached only if super.clone throws; the caller then gets null.
        return null;
    }
}
