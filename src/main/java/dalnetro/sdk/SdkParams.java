/*
 * Holds the host app's start-up settings as a JSON-mapped model. Each field names its JSON key
 * through JsonField, and the chained setters return this for builder-style construction. The whole
 * object goes to DalneTroCore.setup and on to the ad and statistics helpers. Several getters
 * override Env. isPluginIntegration and getRedeemActivityClass derive their results from string
 * fields. Only setApiKey and setApiSecret check their input, throwing IllegalStateException on
 * empty text.
 */
package dalnetro.sdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;

import kit.common.util.BaseModel;
import kit.common.util.JsonUtils;
import json.annotation.JsonField;

import flow.frame.lib.Env;

import app.util.Logger;

/**
 * 该类用于初始化LuckyDog时可以使用的初始化参数
 * @see DalneTroCore#setup(SdkParams)
 */
public class SdkParams extends BaseModel implements Env {

    /**
     * The JsonField values are the JSON keys. Changing one stops JSON written under the old key
     * from filling that field.
     */
    @JsonField("m105StatisticsProductId")
    public int m105StatisticsProductId;
    @JsonField("mApiKey")
    public String mApiKey;
    @JsonField("mApiSecret")
    public String mApiSecret;
    /**
     * Boxed Integer, so it stays null when the JSON omits it, unlike the primitive fields, which
     * default to 0 or false.
     */
    @JsonField("mUserFrom")
    public Integer mUserFrom;
    @JsonField("mCid")
    public String mCid;
    @JsonField("mLogEnable")
    public boolean mLogEnable;
    @JsonField("mChannel")
    public String mChannel;
    @JsonField("mDataChannel")
    public String mDataChannel;
    @JsonField("mHelpInit")
    public boolean mHelpInit;
    @JsonField("mTestServer")
    public boolean mTestServer;
    /**
     * Any non-empty value makes isPluginIntegration return true.
     */
    @JsonField("mPluginPackage")
    public String mPluginPackage;
    @JsonField("mUseOverseasAdID")
    public boolean mUseOverseasAdID;
    @JsonField("mInstallTimestamp")
    public long mInstallTimestamp;
    @JsonField("mHideFeedback")
    public boolean mHideFeedback;
    @JsonField("mHideCash")
    public boolean mHideCash;
    /**
     * This field and mBlockAd, mBlockTokenClick, mClientRedeemAct, mIsBubbleDragon, mPluginPackage
     * and mPluginVersion have no setter. They are filled from JSON or by assigning the public
     * field.
     */
    @JsonField("mHideToken")
    public boolean mHideToken;
    @JsonField("mBlockAd")
    public boolean mBlockAd;
    @JsonField("mBlockTokenClick")
    public boolean mBlockTokenClick;
    /**
     * Fully qualified class name that getRedeemActivityClass loads with Class.forName.
     */
    @JsonField("mClientRedeemAct")
    public String mClientRedeemAct;
    @JsonField("mIsBubbleDragon")
    public boolean mIsBubbleDragon;
    @JsonField("mPluginVersion")
    public int mPluginVersion;
    /**
     * No setters here: these are only set from JSON or by direct assignment, and
     * DalneTroCore.verifyParams only logs when either is empty.
     */
    @JsonField("mApiKeyForUpload")
    public String mApiKeyForUpload;
    @JsonField("mApiSecretForUpload")
    public String mApiSecretForUpload;
    @JsonField("mBuyChannel")
    public String mBuyChannel;

    /**
     * 通过 Json 字符串生成SdkParams，解析失败时返回 null
     * @param json
     * @return
     */
    public static @Nullable SdkParams fromJson(@Nullable String json) {
        // A null or empty string returns null without parsing. Malformed JSON is caught as
        // JsonSyntaxException and also gives null, while any other exception from JsonUtils
        // propagates.
        if (!TextUtils.isEmpty(json)) {
            try {
                return JsonUtils.fromJson(json, SdkParams.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Logger.error("Params", "from: ", e);
            }
        }
        return null;
    }

    /**
     * 设置统计SDK的产品ID
     */
    public SdkParams setStatisticsProductId(int statisticsProductId) {
        this.m105StatisticsProductId = statisticsProductId;
        return this;
    }

    /**
     * 设置api_key，不能为空
     * @param apiKey
     * @return
     */
    public SdkParams setApiKey(String apiKey) {
        // On failure the object is left as it was. For example, setApiKey("") throws and mApiKey
        // keeps its earlier value.
        if (TextUtils.isEmpty(apiKey)) {
            throw new IllegalStateException("ApiKey 不能为空");
        }
        this.mApiKey = apiKey;
        return this;
    }

    /**
     * 设置api_secret，不能为空
     * @param apiSecret
     * @return
     */
    public SdkParams setApiSecret(String apiSecret) {
        if (TextUtils.isEmpty(apiSecret)) {
            throw new IllegalStateException("ApiSecret 不能为空");
        }
        this.mApiSecret = apiSecret;
        return this;
    }

    /**
     * 设置买量渠道
     * @param buyChannel
     * @return
     */
    public SdkParams setBuyChannel(String buyChannel) {
        this.mBuyChannel = buyChannel;
        return this;
    }

    /**
     * 可用于上报
     * @return
     */
    public String getApiKeyForUpload(){
        // Read by DalneTroCore.verifyParams together with the upload secret.
        return mApiKeyForUpload;
    }

    /**
     * 可用于上报
     * @return
     */
    public String getApiSecretForUpload(){
        return mApiSecretForUpload;
    }

    /**
     * 设置来源标志
     * @param userFrom
     * @return
     */
    public SdkParams setUserFrom(Integer userFrom) {
        this.mUserFrom = userFrom;
        return this;
    }

    /**
     * 是否输出日志
     *
     * @param logEnable
     * @return
     */
    public SdkParams setLogEnable(boolean logEnable) {
        this.mLogEnable = logEnable;
        return this;
    }

    /**
     * 设置渠道号
     * @param channel
     * @return
     */
    public SdkParams setChannel(String channel) {
        this.mChannel = channel;
        return this;
    }

    /**
     * 设置 Cid
     * @param cid
     * @return
     */
    public SdkParams setCid(String cid){
        this.mCid = cid;
        return this;
    }

    /**
     * 设置数据渠道
     * @param dataChannel
     * @return
     */
    public SdkParams setDataChannel(String dataChannel) {
        this.mDataChannel = dataChannel;
        return this;
    }

    /**
     * 是否辅助初始化统计SDK和广告SDK
     * @param helpInit
     * @return
     */
    public SdkParams setHelpInit(boolean helpInit) {
        this.mHelpInit = helpInit;
        return this;
    }

    /**
     * 是否是测试服请求
     * @param testServer
     * @return
     */
    public SdkParams setTestServer(boolean testServer) {
        this.mTestServer = testServer;
        return this;
    }

    /**
     * 是否使用海外广告ID
     * @param useOverseasAdID
     * @return
     */
    public SdkParams setUseOverseasAdID(boolean useOverseasAdID) {
        this.mUseOverseasAdID = useOverseasAdID;
        return this;
    }

    /**
     * 安装的时间戳
     * @param timestamp
     * @return
     */
    public SdkParams setInstallTimestamp(long timestamp) {
        this.mInstallTimestamp = timestamp;
        return this;
    }

    /**
     * 设置明细是否隐藏反馈入口
     * @param isHide
     * @return
     */
    public SdkParams setHideFeedback(boolean isHide) {
        this.mHideFeedback = isHide;
        return this;
    }

    /**
     * 明细中是否隐藏Cash
     * @param hideCash
     * @return
     */
    public SdkParams setHideCash(boolean hideCash) {
        this.mHideCash = hideCash;
        return this;
    }

    /**
     * 是否输出日志
     */
    public boolean isLogEnable() {
        return mLogEnable;
    }

    /**
     * 当且仅当 mPluginPackage 不为空，表示是插件化的集成方式
     */
    @Override
    public boolean isPluginIntegration() {
        // null and "" both give false. Any other string, even whitespace, gives true.
        return !TextUtils.isEmpty(mPluginPackage);
    }

    /**
     * 是否使用海外广告ID
     */
    public boolean isUseOverseasAdID() {
        return mUseOverseasAdID;
    }

    /**
     * 是否使用测试服
     */
    @Override
    public boolean isTestServer() {
        return mTestServer;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public String getApiSecret() {
        return mApiSecret;
    }

    public boolean isHelpInit() {
        return mHelpInit;
    }

    /**
     * 返回 CID
     */
    @Override
    public String getCID() {
        return mCid;
    }

    @Override
    public Integer getUserFrom() {
        return mUserFrom;
    }

    public boolean isHideFeedback() {
        return mHideFeedback;
    }

    public boolean isHideCash() {
        return mHideCash;
    }

    public @Nullable Class getRedeemActivityClass() {
        // A blank name gives null without a lookup. A name that cannot be loaded prints the stack
        // trace and also gives null, so callers must handle null either way.
        if (!TextUtils.isEmpty(mClientRedeemAct)) {
            try {
                return Class.forName(mClientRedeemAct);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 是否为升级用户，固定返回 false
     */
    @Override
    public boolean isUpgradeUser(){
        // Always false, whatever the fields hold.
        return false;
    }

    /**
     * Static constant string that does not depend on any instance.
     */
    public @NonNull static String getClientSdkType(){
        return "client_sdk";
    }

    @Override
    public int get105StatisticsProductId(){
        return m105StatisticsProductId;
    }

    @Override
    public int getPluginVersionCode(){
        return mPluginVersion;
    }

    @Override
    public String getClientBuychannel() {
        return mBuyChannel;
    }

    public boolean isBlockTokenClick() {
        return mBlockTokenClick;
    }

    @Override
    public String getPluginPackage() {
        return mPluginPackage;
    }

    /**
     * 获取渠道号
     * @return
     */
    @Override
    public String getChannel() {
        return mChannel;
    }

    /**
     * 获取数据渠道
     */
    @Override
    public String getDataChannel() {
        return mDataChannel;
    }

    @Override
    public long getInstallTimestamp() {
        return mInstallTimestamp;
    }

    public boolean isBlockAd() {
        return mBlockAd;
    }

    public boolean isHideToken(){
        return mHideToken;
    }
}
