package app.reward.data;

import d.i.c.a.c_2;
import lib.common.util.BaseBean;

/**
 * 上传所需参数
 */
public class UploadInfo extends BaseBean {
    @c_2("url")
    public String url;
    @c_2("bucket")
    public String bucket;
    /**
     * Uses long so sizes beyond the int range still fit.
     */
    @c_2("content_length")
    public long contentLength;
    @c_2("content_md5")
    public String contentMd5;
    @c_2("content_type")
    public String contentType;

    public UploadInfo() {
    }

    /**
     * Only url has a getter; the other fields are read directly.
     */
    public String getUrl() {
        return url;
    }
}
