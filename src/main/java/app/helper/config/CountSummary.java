/*
 * Gson-mapped holder for gift and video counts, with one boxed Long per JSON field and read-only
 * getters.
 */
package app.helper.config;

import com.google.gson.annotations.SerializedName;

// 各类领取次数、视频次数的统计数据
public class CountSummary {

    /**
     * Boxed Long fields stay null when the JSON omits the field, so callers must check before
     * unboxing.
     */
    @SerializedName("gift_count")
    public Long giftCount;

    @SerializedName("drive_video_count")
    public Long driveVideoCount;

    @SerializedName("idiom_gift_count")
    public Long idiomGiftCount;

    @SerializedName("idiom_video_count")
    public Long idiomVideoCount;

    public Long getDriveVideoCount() {
        return driveVideoCount;
    }

    public Long getGiftCount() {
        return giftCount;
    }

    public Long getIdiomGiftCount() {
        return idiomGiftCount;
    }

    public Long getIdiomVideoCount() {
        return idiomVideoCount;
    }

}
