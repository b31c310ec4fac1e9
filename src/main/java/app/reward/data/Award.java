/*
 * Gson model of one award inside a lottery config. It exposes type and content to the display
 * logic inherited from AbstractAward, where content doubles as the display text.
 */
package app.reward.data;

import com.google.gson.annotations.SerializedName;

public class Award extends AbstractAward implements Cloneable {

    @SerializedName("id")
    public int id;

    @SerializedName("type")
    public int type;

    @SerializedName("name")
    public String name;

    @SerializedName("content")
    public String content;

    @SerializedName("image")
    public String image;

    @SerializedName("extra")
    public String extra;

    @SerializedName("lottery_id")
    public int lottery_id;

    public Award setType(int type) {
        this.type = type;
        return this;
    }

    public Award setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getContentText() {
        return content;
    }

    @Override
    public Award clone() {
        try {
            return (Award) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
