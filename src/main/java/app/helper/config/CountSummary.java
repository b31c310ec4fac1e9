package app.helper.config;

import d.i.c.a.c_2;

// 各类领取次数、视频次数的统计数据
public class CountSummary {

    @c_2("gift_count")
    public Long giftCount;

    @c_2("drive_video_count")
    public Long driveVideoCount;

    @c_2("idiom_gift_count")
    public Long idiomGiftCount;

    @c_2("idiom_video_count")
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
