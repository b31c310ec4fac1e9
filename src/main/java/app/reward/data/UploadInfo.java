/*
 * Gson-mapped upload parameters as the server sends them: target url, bucket, expected content
 * length, MD5 and content type. Only url has a getter; the other values are read from the public
 * fields.
 */
package app.reward.data;

import com.google.gson.annotations.SerializedName;
import kit.common.util.BaseModel;

/**
 * 上传所需参数
 */
public class UploadInfo extends BaseModel {
    @SerializedName("url")
    public String url;
    @SerializedName("bucket")
    public String bucket;
    @SerializedName("content_length")
    public long contentLength;
    @SerializedName("content_md5")
    public String contentMd5;
    @SerializedName("content_type")
    public String contentType;

    public UploadInfo() {
    }

    public String getUrl() {
        return url;
    }
}
