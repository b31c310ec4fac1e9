/*
 * Uploads one image file as multipart form data through FileUploadAction. It adds fixed dir, sp
 * and bucket query parameters after the inherited api_key, and sends the image as a part named
 * "file" with a MIME type chosen from its path.
 */
package app.net.action;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.reward.data.UploadInfo;
import app.util.CashValidator;
import app.util.Logger;

/**
 * @Description : ImgUploadAction
 */
public class ImgUploadAction extends FileUploadAction<UploadInfo> {

    /**
     * Read only in prepareRequest; its name becomes the multipart file name.
     */
    public final File imageFile;

    public ImgUploadAction(File imageFile) {
        super("ImgUploadAction", UploadInfo.class, "/api/v1/upload");
        this.imageFile = imageFile;
    }

    @Override
    public void addQueryParams(HttpUrl.Builder builder) {
        super.addQueryParams(builder);
        builder.addQueryParameter("dir", "feedback");
        builder.addQueryParameter("sp", "s3");
        builder.addQueryParameter("bucket", "game-feedback");
    }

    @Override
    public void prepareRequest(Request.Builder builder) throws Exception {
        super.prepareRequest(builder);
        // If MediaType.parse cannot parse this string it returns null, and the part is then sent
        // without a content type.
        String mimeType = CashValidator.getMimeType(imageFile.getAbsolutePath());
        Logger.info("ImgUploadAction", "prepareRequest: mimeTyp=" + mimeType);
        // OkHttp reads the file when the body is written, not here, so a missing or unreadable
        // file fails when the request is sent.
        builder.post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", imageFile.getName(),
                RequestBody.create(MediaType.parse(mimeType), imageFile)).build());
    }

}
