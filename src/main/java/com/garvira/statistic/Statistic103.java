/*
 * Turns app events (screens, clicks, ads, permissions, coins, wallpaper, news) into StatisticBean
 * records and hands each one to the inherited uploadStatistic in the same call. Almost every
 * public method starts from buildEvent, which gives a fresh bean with the event's operation name
 * and the fixed function id 2145. The method then fills some of the entrance, position, tab and
 * remark slots with its arguments as strings, or with a code it picks from them. The class holds
 * no fields of its own, so reports can be made in any order and none depends on an earlier one.
 * The nested source-retained annotations hold the int and string codes that callers put into those
 * slots.
 */
package com.garvira.statistic;

import com.ralrobex.ad.ads.impl.primary.PrimaryAd;
import com.ralrobex.ad.ads.BaseAd;
import com.cs.bd.commerce.util.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 统计点
 */
public class Statistic103 extends com.garvira.statistic.base.BaseStatistic {

    /**
     * Each report starts here with a new StatisticBean, so slots set by one report never carry
     * over into another. The operation name is the key that tells events apart, and every event
     * gets function id 2145. The setters return the bean, which is what lets callers chain
     * setEntrance, setPosition, setTab and setRemark on one line.
     */
    private static StatisticBean buildEvent(String name) {
        return new StatisticBean().setOperation(name).setFunctionId(2145);
    }

    /**
     * app使用时间
     */
    public static void reportAppUseDuration(long duration) {
        // The duration goes into remark as a decimal string with no unit conversion, so it arrives
        // exactly as the caller measured it; for example 1500 becomes "1500".
        uploadStatistic(buildEvent("app_use_dur").setRemark(String.valueOf(duration)));
    }

    /**
     * The mall's statistic info (Statistic19), sent in remark.
     */
    public static void upload(String info) {
        // The info string goes into remark unchanged, and entrance and position stay unset.
        uploadStatistic(buildEvent("mall_info").setRemark(info));
    }

    /**
     * 主界面页面
     */
    public static void reportMainPage(int type) {
        // Only entrance varies: type 2 is sent as entrance "2" under main_f000.
        uploadStatistic(buildEvent("main_f000").setEntrance(String.valueOf(type)));
    }

    /**
     * 主顶部项第一个
     */
    public static void reportMainTopFirst() {
        // Both top-item reports go through reportMainTop, so they share main_top_a000 and differ
        // only in entrance, "1" here and "2" for the second item.
        reportMainTop(1);
    }

    /**
     * 主顶部项第二个
     */
    public static void reportMainTopSecond() {
        reportMainTop(2);
    }

    /**
     * itemId is the only value that changes between top items, so another item needs a new caller
     * passing its number, not a new operation name.
     */
    private static void reportMainTop(int itemId) {
        uploadStatistic(buildEvent("main_top_a000").setEntrance(String.valueOf(itemId)));
    }

    // The done pages' events (boost, CPU, clean, clean guide, news feed, coin overlay): the first
    // number goes in entrance and the second in position.
    public static void boostDoneEnter(int entrance) {
        // Only entrance is set; for example boostDoneEnter(3) gives operation boost_done_enter
        // with entrance "3" and no position.
        uploadStatistic(buildEvent("boost_done_enter").setEntrance(String.valueOf(entrance)));
    }

    public static void cpuAdClick(int entrance) {
        // Sends the same operation and slot as uploadCpuAdClick, so the records from the two
        // methods are identical once uploaded.
        uploadStatistic(buildEvent("cpu_ad_click").setEntrance(String.valueOf(entrance)));
    }

    public static void cpuAdShow(int entrance) {
        // Same record as uploadCpuAdShow: cpu_ad_show with only entrance set.
        uploadStatistic(buildEvent("cpu_ad_show").setEntrance(String.valueOf(entrance)));
    }

    public static void cpuNewsClick(int entrance) {
        // Same record as uploadCpuNewsClick: cpu_news_click with only entrance set.
        uploadStatistic(buildEvent("cpu_news_click").setEntrance(String.valueOf(entrance)));
    }

    public static void cpuNewsShow(int entrance, int position) {
        // Entrance first, then position; for example (2, 5) gives entrance "2" and position "5",
        // the same layout as uploadCpuNewsShow.
        uploadStatistic(buildEvent("cpu_news_show").setEntrance(String.valueOf(entrance)).setPosition(String.valueOf(position)));
    }

    public static void dalneTroAdShow() {
        // No arguments, so the record carries only the operation name and the function id.
        uploadStatistic(buildEvent("dalne_tro_ad_show"));
    }

    public static void dalneTroNotShown(int entrance, int position) {
        // Both numbers are converted with String.valueOf, so a call such as (1, 0) gives entrance
        // "1" and position "0".
        uploadStatistic(buildEvent("dalne_tro_not_shown").setEntrance(String.valueOf(entrance)).setPosition(String.valueOf(position)));
    }

    public static void dalneTroShow(int entrance) {
        uploadStatistic(buildEvent("dalne_tro_show").setEntrance(String.valueOf(entrance)));
    }

    public static void firstCleanBack(int entrance) {
        // Only entrance is set for the back event of the first clean.
        uploadStatistic(buildEvent("first_clean_back").setEntrance(String.valueOf(entrance)));
    }

    public static void firstCleanBannerClick() {
        // A bare event with no slots filled beyond operation and function id.
        uploadStatistic(buildEvent("first_clean_banner_click"));
    }

    public static void uploadCleanEnter(int entrance) {
        uploadStatistic(buildEvent("clean_enter").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadCleanGuideClose(int entrance, int position) {
        // Position carries the second number: for example (4, 2) gives entrance "4" and position
        // "2" under clean_guide_close.
        uploadStatistic(buildEvent("clean_guide_close").setEntrance(String.valueOf(entrance)).setPosition(String.valueOf(position)));
    }

    public static void uploadCleanGuideConfirm(int entrance) {
        uploadStatistic(buildEvent("clean_guide_confirm").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadCoinAdInvalid(int entrance, int position) {
        // The invalid and not-show coin ad events share this two-slot layout of entrance then
        // position.
        uploadStatistic(buildEvent("coin_ad_invalid").setEntrance(String.valueOf(entrance)).setPosition(String.valueOf(position)));
    }

    public static void uploadCoinAdNotShow(int entrance, int position) {
        uploadStatistic(buildEvent("coin_ad_not_show").setEntrance(String.valueOf(entrance)).setPosition(String.valueOf(position)));
    }

    public static void uploadCoinAdRequest() {
        // This overload leaves entrance unset, while the int overload below fills it; both use
        // coin_ad_request, so their records differ only in whether entrance is present.
        uploadStatistic(buildEvent("coin_ad_request"));
    }

    public static void uploadCoinAdRequest(int entrance) {
        // Same operation as the no-argument overload, with the caller's number added as entrance.
        uploadStatistic(buildEvent("coin_ad_request").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadCoinAdShow(int entrance) {
        uploadStatistic(buildEvent("coin_ad_show").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadCoinAdShowSuccess() {
        uploadStatistic(buildEvent("coin_ad_show_success"));
    }

    public static void uploadCoinState(int entrance, int position) {
        // Coin state uses both slots: entrance from the first argument and position from the
        // second.
        uploadStatistic(buildEvent("coin_state").setEntrance(String.valueOf(entrance)).setPosition(String.valueOf(position)));
    }

    public static void uploadCoinViewShow(int entrance) {
        uploadStatistic(buildEvent("coin_view_show").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadCpuAdClick(int entrance) {
        // Identical record to cpuAdClick.
        uploadStatistic(buildEvent("cpu_ad_click").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadCpuAdShow(int entrance) {
        uploadStatistic(buildEvent("cpu_ad_show").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadCpuNewsClick(int entrance) {
        uploadStatistic(buildEvent("cpu_news_click").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadCpuNewsShow(int entrance, int position) {
        // Identical layout to cpuNewsShow: entrance, then position.
        uploadStatistic(buildEvent("cpu_news_show").setEntrance(String.valueOf(entrance)).setPosition(String.valueOf(position)));
    }

    public static void uploadDalneTroRequest() {
        // The dalne_tro request event carries no slots, like dalneTroAdShow.
        uploadStatistic(buildEvent("dalne_tro_request"));
    }

    public static void uploadGuideEnter(int entrance) {
        uploadStatistic(buildEvent("guide_enter").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadGuideExit(int entrance) {
        uploadStatistic(buildEvent("guide_exit").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadNewsAdClick(int entrance) {
        uploadStatistic(buildEvent("news_ad_click").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadNewsAdShow(int entrance) {
        uploadStatistic(buildEvent("news_ad_show").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadNewsClick(int entrance) {
        uploadStatistic(buildEvent("news_click").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadNewsShow(int entrance, int position) {
        // News show is the only news event here that also fills position.
        uploadStatistic(buildEvent("news_show").setEntrance(String.valueOf(entrance)).setPosition(String.valueOf(position)));
    }

    public static void uploadWifiConnectStart() {
        // The WiFi connect start, show and close events take no arguments and set no slots.
        uploadStatistic(buildEvent("wifi_connect_start"));
    }

    public static void uploadWifiConnectShow() {
        uploadStatistic(buildEvent("wifi_connect_show"));
    }

    public static void uploadWifiConnectClose() {
        uploadStatistic(buildEvent("wifi_connect_close"));
    }

    public static void uploadAdFail(String reason, String position) {
        // Both strings go in unchanged, with reason in entrance and position in position.
        // uploadInterstitialFail puts its reason in remark instead, so failure reasons sit in
        // different slots depending on the event.
        uploadStatistic(buildEvent("ad_fail").setEntrance(reason).setPosition(position));
    }

    /**
     * 主界面功能项按钮
     */
    public static void reportMainFunction(int itemId) {
        // The function item id goes into entrance as a decimal string.
        uploadStatistic(buildEvent("main_func_a000").setEntrance(String.valueOf(itemId)));
    }

    /**
     * 主列表第一项
     */
    public static void reportMainListFirst() {
        // The three list reports share reportMainList, so main_list_a000 carries entrance "1", "2"
        // or "3".
        reportMainList(1);
    }

    /**
     * 主列表第二项
     */
    public static void reportMainListSecond() {
        reportMainList(2);
    }

    /**
     * 主列表第三项
     */
    public static void reportMainListThird() {
        reportMainList(3);
    }

    private static void reportMainList(int itemId) {
        // Only the item number varies, the same pattern as reportMainTop with a different
        // operation name.
        uploadStatistic(buildEvent("main_list_a000").setEntrance(String.valueOf(itemId)));
    }

    /**
     * 清理页面
     */
    public static void reportCleanFrame() {
        uploadStatistic(buildEvent("clean_f000"));
    }

    /**
     * 微信专清页面
     */
    public static void reportWechatCleanFrame() {
        uploadStatistic(buildEvent("wcc_f000"));
    }

    /**
     * 清理按钮点击
     */
    public static void reportCleanAction() {
        uploadStatistic(buildEvent("clean_a000"));
    }

    /**
     * 微信专清按钮点击
     */
    public static void reportWechatCleanAction(String action) {
        // Building the bean and then calling setRemark on it gives the same record as chaining,
        // because the setters change the bean they are called on.
        StatisticBean event = buildEvent("wcc_a000");
        event.setRemark(action);
        uploadStatistic(event);
    }

    /**
     * 清理完成广告页
     */
    public static void reportCleanFinishFrame(int type) {
        // The finish page type goes into entrance, for example 1 becomes "1".
        uploadStatistic(buildEvent("clean_fin_f000").setEntrance(String.valueOf(type)));
    }

    /**
     * 微信专清完成广告页
     */
    public static void reportWechatCleanFinishFrame() {
        uploadStatistic(buildEvent("wcc_fin_f000"));
    }

    /**
     * 加速页面
     */
    public static void reportAccelFrame() {
        uploadStatistic(buildEvent("accel_f000"));
    }

    /**
     * 加速按钮点击
     */
    public static void reportAccelAction() {
        uploadStatistic(buildEvent("accel_a000"));
    }

    /**
     * 加速完成广告页
     */
    public static void reportAccelFinishFrame(int showFinishFrame) {
        // The int is sent as given in entrance; no mapping is applied to showFinishFrame.
        uploadStatistic(buildEvent("accel_fin_f000").setEntrance(String.valueOf(showFinishFrame)));
    }

    /**
     * 屏幕降温页面
     */
    public static void reportCoolFrame() {
        uploadStatistic(buildEvent("cool_f000"));
    }

    /**
     * 屏幕降温按钮点击
     */
    public static void reportCoolAction() {
        uploadStatistic(buildEvent("cool_a000"));
    }

    /**
     * 屏幕降温完成广告页
     */
    public static void reportCoolFinishFrame(int showFinishFrame) {
        // Same layout as reportAccelFinishFrame, under cool_fin_f000.
        uploadStatistic(buildEvent("cool_fin_f000").setEntrance(String.valueOf(showFinishFrame)));
    }

    /**
     * 开屏广告请求
     */
    public static void reportSplashAdRequest() {
        // Only the request operation is sent; the ad source is not known at this point, so no slot
        // is filled.
        uploadStatistic(buildEvent("splash_ad_req"));
    }

    /**
     * 开屏广告展示成功
     */
    public static void reportSplashAdFrame(BaseAd ad) {
        // A PrimaryAd gives entrance "1" and any other ad gives "2". A null ad is not an instance
        // of anything, so it also reports "2", unlike reportSplashAdFail, which reports null as
        // "0".
        uploadStatistic(buildEvent("splash_ad_f000").setEntrance(ad instanceof PrimaryAd ? "1" : "2"));
    }

    /**
     * 开屏广告展示失败: 0=null
     */
    public static void reportSplashAdFail(BaseAd ad, int reason) {
        // The source code is "0" for a null ad, "1" for a PrimaryAd and "2" for any other BaseAd.
        String adSource = "0";
        if (ad == null) {
            adSource = "0";
        } else if (ad instanceof PrimaryAd) {
            adSource = "1";
        } else {
            adSource = "2";
        }
        // The reason number goes into remark and the source into entrance; for example a PrimaryAd
        // failing with SplashShowFailReason.NO_FILL gives remark "2" and entrance "1".
        uploadStatistic(buildEvent("splash_ad_fail").setRemark(String.valueOf(reason)).setEntrance(adSource));
    }

    /**
     * 开屏广告点击
     */
    public static void reportSplashAdAction(BaseAd ad) {
        // Same source rule as reportSplashAdFrame, so a null ad is reported as "2".
        uploadStatistic(buildEvent("splash_ad_a000").setEntrance(ad instanceof PrimaryAd ? "1" : "2"));
    }

    /**
     * 切换到后台的开屏广告
     */
    public static void reportOpenAdFrame() {
        uploadStatistic(buildEvent("open_ad_f000"));
    }

    /**
     * 切换到后台的开屏广告
     */
    public static void reportOpenAdAction() {
        uploadStatistic(buildEvent("open_ad_a000"));
    }

    /**
     * 切换到后台, 返回时出现的广告
     */
    public static void reportFullscreenAdFrame(String distance, String which, int invalid) {
        // The layout is remark for the invalid flag as a number, position for distance and
        // entrance for which. Both strings are passed through unchanged.
        StatisticBean event = buildEvent("fullscreen_ad_f000");
        event.setRemark(String.valueOf(invalid));
        event.setPosition(distance);
        event.setEntrance(which);
        uploadStatistic(event);
    }

    /**
     * 切换到后台, 返回时出现的广告
     */
    public static void reportFullscreenAdAction(String distance, String which, int invalid) {
        // Uses the same slot layout as reportFullscreenAdFrame, so frame and action records line
        // up slot by slot.
        StatisticBean event = buildEvent("fullscreen_ad_a000");
        event.setRemark(String.valueOf(invalid));
        event.setPosition(distance);
        event.setEntrance(which);
        uploadStatistic(event);
    }

    /**
     * finish的时候出现的广告
     */
    public static void reportFinAdFrame(String which, int invalid) {
        // Same as the fullscreen layout but without position: remark holds invalid and entrance
        // holds which.
        StatisticBean event = buildEvent("fin_ad_f000");
        event.setRemark(String.valueOf(invalid));
        event.setEntrance(which);
        uploadStatistic(event);
    }

    /**
     * finish的时候出现的广告
     */
    public static void reportFinAdAction(String which, int invalid) {
        StatisticBean event = buildEvent("fin_ad_a000");
        event.setRemark(String.valueOf(invalid));
        event.setEntrance(which);
        uploadStatistic(event);
    }

    /**
     * 切换到后台的开屏广告失败
     */
    public static void reportOpenAdFail(String reason) {
        // Only remark is filled, with the reason string as given.
        StatisticBean event = buildEvent("open_ad_fail");
        event.setRemark(reason);
        uploadStatistic(event);
    }

    /**
     * finish的时候出现的广告失败
     */
    public static void reportFinAdFail(String reason, String type) {
        // The reason goes in remark and the type in entrance; reportFullscreenAdFail uses the same
        // layout under its own operation.
        StatisticBean event = buildEvent("fin_ad_fail");
        event.setRemark(reason);
        event.setEntrance(type);
        uploadStatistic(event);
    }

    /**
     * 切换到后台, 返回的时候出现的广告失败
     */
    public static void reportFullscreenAdFail(String reason, String type) {
        StatisticBean event = buildEvent("fullscreen_ad_fail");
        event.setRemark(reason);
        event.setEntrance(type);
        uploadStatistic(event);
    }
    
    /**
     * 右滑删除页面
     */
    public static void reportUnloadFrame() {
        uploadStatistic(buildEvent("unload_f000"));
    }

    /**
     * 右滑删除操作
     */
    public static void reportUnloadAction() {
        uploadStatistic(buildEvent("unload_a000"));
    }
    
    /**
     * ab测试返回成功
     */
    public static void reportAbAcquireSuccess() {
        // A bare event with no slots filled.
        uploadStatistic(buildEvent("ab_acq_sus"));
    }
    
    /**
     * 清理加速状态栏状态: 1=展示 2=不展示
     */
    public static void reportNotificationStatus(boolean canCloseNotification) {
        StatisticBean event = buildEvent("noti_status");
        // true is sent as remark "1" and false as "2", following the codes in the doc comment.
        event.setRemark(canCloseNotification ? "1" : "2");
        uploadStatistic(event);
    }
    
    /**
     * 状态栏点击: 1=清理，2=加速
     */
    public static void reportNotificationAction(String action) {
        StatisticBean event = buildEvent("noti_a000");
        // The action string goes into entrance unchanged; the NotificationButton constants hold
        // the "1" and "2" codes from the doc comment.
        event.setEntrance(action);
        uploadStatistic(event);
    }

    /**
     * 关闭通知栏
     */
    public static void reportNotificationClose() {
        uploadStatistic(buildEvent("noti_close"));
    }
    
    /**
     * 开启存储权限
     */
    public static void reportStoragePermissionOpen() {
        uploadStatistic(buildEvent("storage_per_open"));
    }

    /**
     * 开启通知栏和存储权限
     */
    public static void reportAllPermissionOpen() {
        uploadStatistic(buildEvent("all_per_open"));
    }

    /**
     * 进入红包加速进度页
     */
    public static void reportHongBaoBootFrame() {
        // The HongBao boot, notification permission and inter events below take no arguments and
        // set no slots.
        uploadStatistic(buildEvent("hb_boot_f000"));
    }

    /**
     * 抢一键
     */
    public static void reportHongBaoBootAction() {
        uploadStatistic(buildEvent("hb_boot_a000"));
    }

    /**
     * 微信通知栏权限开启事件
     */
    public static void reportHongBaoNotiPermissionOpen() {
        uploadStatistic(buildEvent("hb_noti_per_open"));
    }

    /**
     * 展示红包加速插页
     */
    public static void reportHongBaoInterFrame() {
        uploadStatistic(buildEvent("hb_inter_f000"));
    }

    /**
     * 点击红包加速插页
     */
    public static void reportHongBaoInterAction() {
        uploadStatistic(buildEvent("hb_inter_a000"));
    }

    /**
     * 抢包提醒状态
     * @param remindOpen true = 提醒，false=不提醒
     */
    public static void reportHongBaoRemindStatus(boolean remindOpen) {
        StatisticBean event = buildEvent("hb_remind_status");
        // true is sent as remark "1" and false as "2".
        event.setRemark(remindOpen ? "1" : "2");
        uploadStatistic(event);
    }

    /**
     * 微信专清跳转
     */
    public static void reportWechatDocAction(int actionType) {
        // Maps actionType to a report code: 5 becomes 2, 6 becomes 3 and 7 becomes 4. Any other
        // value, such as 0 or 8, keeps the default 1; for example actionType 6 reports entrance
        // "3".
        int type = 1;
        if (actionType == 6) {
            type = 3;
        } else if (actionType == 5) {
            type = 2;
        } else if (actionType == 7) {
            type = 4;
        }
        StatisticBean event = buildEvent("wcc_doc_a000");
        event.setEntrance(String.valueOf(type));
        uploadStatistic(event);
    }

    /***==========防拨测=====START=========***/

    /**
     * 防拨测-外呼通话来电 来电后展示
     */
    public static void reportCallTuneup() {
        // The three call events in this section take no arguments.
        uploadStatistic(buildEvent("call_tuneup"));
    }
    /**
     * 防拨测-来电颜色页
     */
    public static void reportCallFrame() {
        uploadStatistic(buildEvent("call_f000"));
    }
    /**
     * 防拨测-来电颜色页关闭按钮
     */
    public static void reportCallClose() {
        uploadStatistic(buildEvent("call_close"));
    }
    
    
    /***==========防拨测=====END=========***/

    /***==========金币=====START=========***/

    @Retention(RetentionPolicy.SOURCE)
    public @interface CoinAdViewFrom {
        /**
         * Constants nested in an annotation are implicitly public static final and are
         * compile-time constants. Callers therefore build these ints into their own code, and
         * changing a value needs those callers recompiled. SOURCE retention keeps the annotation
         * itself out of the class files.
         */
        public static final int firstClean = 1;
        public static final int normalClean = 2;
        public static final int doubleBtn = 3;
        public static final int rewardVideo = 4;
        public static final int homeCleanHongBao = 5;
        public static final int homeTopPanelCoin = 6;
    }

    /**
     * 金币进度页
     */
    public static void reportRewardedFrame(@CoinAdViewFrom int from) {
        // from goes into entrance; for example CoinAdViewFrom.rewardVideo becomes "4".
        StatisticBean event = buildEvent("rewarded_f000");
        event.setEntrance(String.valueOf(from));
        uploadStatistic(event);
    }

    /**
     * 激励视频看完但未给予奖励
     */
    public static void reportRewardedFail(int from, int errorType) {
        // from goes into entrance and errorType into remark. Neither parameter carries an
        // annotation, so no source check limits them to CoinAdViewFrom or CoinAdViewErrorType
        // values.
        StatisticBean event = buildEvent("rewarded_fail");
        event.setEntrance(String.valueOf(from));
        event.setRemark(String.valueOf(errorType));
        uploadStatistic(event);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CoinAdViewErrorType {
        /**
         * These three codes fit the int errorType that reportRewardedFail writes to remark.
         */
        public static final int noNet = 1;
        public static final int apiError = 2;
        public static final int other = 3;
    }

    /**
     * 激励视频页
     */
    public static void reportRewardedAdFrame(@CoinAdViewFrom int from) {
        StatisticBean event = buildEvent("rewarded_ad_f000");
        // Same entrance-only layout as reportRewardedFrame, under rewarded_ad_f000.
        event.setEntrance(String.valueOf(from));
        uploadStatistic(event);
    }

    /**
     * 激励视频某个位置加载出后的点击
     */
    public static void reportRewardedAdAction(@CoinAdViewFrom int from) {
        StatisticBean event = buildEvent("rewarded_ad_a000");
        // The click uses the same from code as the frame, so its records pair with
        // rewarded_ad_f000 by entrance.
        event.setEntrance(String.valueOf(from));
        uploadStatistic(event);
    }

    /**
     * 激励视频无广告或出错
     */
    public static void reportRewardedAdFail(int from, String errorType) {
        StatisticBean event = buildEvent("rewarded_ad_fail");
        // errorType here is a String that goes into remark unchanged, while reportRewardedFail
        // converts an int.
        event.setEntrance(String.valueOf(from));
        event.setRemark(errorType);
        uploadStatistic(event);
    }

    /**
     * 金币页面
     */
    public static void reportCoinsFrame() {
        uploadStatistic(buildEvent("coins_f000"));
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MyCoinItem {
        /**
         * Item codes 1 to 6 for the list clicks that reportCoinsAction sends in entrance.
         */
        public static final int itemAccelerate = 1;
        public static final int itemCoolDown = 2;
        public static final int itemRewardVideoAd = 3;
        public static final int itemHongBao = 4;
        public static final int itemTrunkClean = 5;
        public static final int itemWeChatClean = 6;
    }

    /**
     * 金币页面列表点击
     */
    public static void reportCoinsAction(@MyCoinItem int from) {
        StatisticBean event = buildEvent("coins_a000");
        // The annotated item code is sent as a decimal string; for example MyCoinItem.itemHongBao
        // becomes "4".
        event.setEntrance(String.valueOf(from));
        uploadStatistic(event);
    }

    /**
     * 钱包页面
     */
    public static void reportWalletFrame() {
        uploadStatistic(buildEvent("wallet_f000"));
    }

    /**
     * 提现进度页
     */
    public static void reportWithdrawFrame() {
        uploadStatistic(buildEvent("withdraw_f000"));
    }

    /**
     * 提现结果页
     */
    public static void reportWithdrawResult(int from) {
        StatisticBean event = buildEvent("withdraw_res");
        // The value goes into remark, not entrance. MyCoinSubmitResult holds ints 1 to 4 that fit
        // this slot.
        event.setRemark(String.valueOf(from));
        uploadStatistic(event);
    }

    /**
     * 双翻倍按钮
     */
    public static void reportDoubleAction(@CoinAdViewFrom int from) {
        StatisticBean event = buildEvent("double_a000");
        // Same entrance-only layout as the other coin frames, keyed by the CoinAdViewFrom code.
        event.setEntrance(String.valueOf(from));
        uploadStatistic(event);
    }

    /**
     * 双翻倍激励视频完成但没领到奖励
     */
    public static void reportDoubleFail(int errorType, int from) {
        // The argument order is errorType first, the reverse of reportRewardedFail.
        // uploadDoubleFail also sends double_fail but fills entrance and position instead, so the
        // two methods write different slots under one operation.
        StatisticBean event = buildEvent("double_fail");
        event.setRemark(String.valueOf(errorType));
        event.setEntrance(String.valueOf(from));
        uploadStatistic(event);
    }


    /***==========金币=====END=========***/

    @Retention(RetentionPolicy.SOURCE)
    public @interface DoneAdPosition {
        /**
         * These codes are Strings, so they can go straight into a string slot with no conversion.
         */
        public static final String MAIN_BACK_RECOMMAND = "16";

        public static final String FIRST_CLEAN = "1";
        public static final String CLEAN = "2";
        public static final String BOOST = "3";
        public static final String COOL_DOWN = "4";
        public static final String WECHAT_CLEAN = "6";
        public static final String LUCKY_MONEY = "7";
        public static final String END_CALL = "8";
        public static final String COIN = "9";
        public static final String MY_COIN_LIST = "10";
        public static final String WIFI = "11";
        public static final String HOME_HONG_BAO = "12";
        public static final String HOME_TOP_PANEL_COIN = "13";
        public static final String HOME_TOP_PANEL_AD = "14";
        public static final String TOOL_PAGE_AD = "15";
    }

    /***========休眠==开始=======***/
    /**
     * wifi模块展示
     */
    public static void reportWifiTuneup() {
        // The WiFi tuneup, frame and close events set no slots.
        uploadStatistic(buildEvent("wifi_tuneup"));
    }
    /**
     * wifi页面
     */
    public static void reportWifiFrame() {
        uploadStatistic(buildEvent("wifi_f000"));
    }

    /**
     * wifi页面关闭
     */
    public static void reportWifiClose() {
        uploadStatistic(buildEvent("wifi_close"));
    }
    /**
     * wifi页面开关点击
     */
    public static void reportSwitchAction() {
        // The switch click and switch close events carry only their operation names.
        uploadStatistic(buildEvent("switch_a000"));
    }

    /**
     * 休眠后关闭wifi横幅点击
     */
    public static void reportSwitchClose() {
        uploadStatistic(buildEvent("switch_close"));
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MainTabPosition {
        /**
         * Tab codes as Strings, with "999" as the code for an unknown tab.
         */
        public static final String main = "1";
        public static final String guaguale = "2";//刮刮乐
        public static final String duazhuangpan = "3";//大转盘
        public static final String mine = "4";//我的
        public static final String toolbox = "5";//工具箱
        public static final String video = "6";//短视频
        public static final String unknown = "999";//未知
    }

    /**
     * 主界面tab页展示
     */
    public static void reportTabFrame() {
        // Entrance is always "6", the same string as MainTabPosition.video, whatever tab is on
        // screen.
        uploadStatistic(buildEvent("tab_f000").setEntrance("6"));
    }

    /**
     * 主界面tab页点击
     */
    public static void reportTabAction(int selectedPosition) {
        // Translates the selected index into a MainTabPosition code: 1 becomes "1", 2 becomes "5",
        // 3 becomes "4", 4 becomes "2", 5 becomes "3" and 6 becomes "6". Any other index, such as
        // 0 or 7, stays "999"; for example selecting index 3 reports "4", the mine code.
        String position = "999";
        if (selectedPosition == 1) {
            position = "1";
        } else if (selectedPosition == 3) {
            position = "4";
        } else if (selectedPosition == 2) {
            position = "5";
        } else if (selectedPosition == 4) {
            position = "2";
        } else if (selectedPosition == 5) {
            position = "3";
        } else if (selectedPosition == 6) {
            position = "6";//短视频
        }
        // uploadTabClick sends the same tab_a000 operation with its raw number and no mapping, so
        // an entrance value from the two methods may stand for different tabs.
        uploadStatistic(buildEvent("tab_a000").setEntrance(position));
    }

    /**
     * 主界面顶部banner
     */
    public static void reportMainBannerAction() {
        uploadStatistic(buildEvent("main_banner_a000"));
    }

    /**
     * 限时红包展示
     */
    public static void reportLimitHongBaoFrame(int hoursOfTheDay) {
        // -1 means no report at all. Any other hour is sent shifted up by one, so hour 0 gives "1"
        // and hour 23 gives "24".
        if (hoursOfTheDay == -1) {
            return;
        }
        StatisticBean event = buildEvent("limit_hb_f000");
        event.setEntrance(String.valueOf(hoursOfTheDay + 1));
        uploadStatistic(event);
    }

    /**
     * 限时红包点击
     */
    public static void reportLimitHongBaoAction(int hoursOfTheDay) {
        // Unlike the frame report, there is no -1 check here, so -1 is sent as entrance "0".
        StatisticBean event = buildEvent("limit_hb_a000");
        event.setEntrance(String.valueOf(hoursOfTheDay + 1));
        uploadStatistic(event);
    }

    /**
     * 限时金币展示
     */
    public static void reportLimitCoinFrame() {
        // The limit coin frame and action events set no slots.
        uploadStatistic(buildEvent("limit_coin_f000"));
    }

    /**
     * 限时金币点击
     */
    public static void reportLimitCoinAction() {
        uploadStatistic(buildEvent("limit_coin_a000"));
    }

    /***========休眠====结束=====***/

    /***==========定制广告统计-应用列表请求后新增点 =========***/
    public static void logCustomAdShow() {
        // Only writes an info-level log line through LogUtils; nothing is passed to
        // uploadStatistic.
        LogUtils.i("jdoe", "uploadAcmeCusAdShow");
    }

    /**
     * App 启动
     */
    public static void reportAppLaunch() {
        uploadStatistic(buildEvent("app_launch"));
    }

    /**
     * 首次启动加速达人页面
     */
    public static void reportFirstStartupFrame() {
        // The first-run events below carry only their operation names, except where a parameter is
        // shown.
        uploadStatistic(buildEvent("first_startup_f000"));
    }

    /**
     * 首次推荐加速页面
     */
    public static void reportFirstCleanFrame() {
        uploadStatistic(buildEvent("first_clean_f000"));
    }

    /**
     * 首次推荐清理完成结果页
     */
    public static void reportFirstCleanFinishFrame() {
        uploadStatistic(buildEvent("first_clean_fin_f000"));
    }

    /**
     * 欢迎页跳转
     */
    public static void reportFirstToMain(int showAd) {
        // showAd goes into remark as a decimal string.
        uploadStatistic(buildEvent("first_to_main").setRemark(String.valueOf(showAd)));
    }

    /**
     * 首次启动加速达人按钮
     */
    public static void reportFirstStartupAction(String action) {
        StatisticBean event = buildEvent("first_startup_a000");
        // The action string goes into entrance unchanged.
        event.setEntrance(action);
        uploadStatistic(event);
    }

    /**
     * 强制停止-强制停止页面要求展示
     * @param strongGuide 强制停止引导方式
     * @param packageName 包名
     */
    public static void reportStrongGuiRequire(int strongGuide, String packageName, String versionCode) {
        // strongGuide goes into entrance, packageName into remark and versionCode into tab. Every
        // strong-guide and permission report down to reportStrongFinishFrame uses this same
        // layout, so their records can be joined on the same three slots.
        StatisticBean event = buildEvent("strong_gui_require");
        event.setEntrance(String.valueOf(strongGuide));
        event.setRemark(packageName);
        event.setTab(versionCode);
        uploadStatistic(event);
    }

    /**
     * 强制停止-强制停止页面真正展示
     * @param strongGuide 强制停止引导方式
     * @param packageName 包名
     */
    public static void reportStrongGuiFrame(int strongGuide, String packageName, String versionCode) {
        // Same three-slot layout as reportStrongGuiRequire, under strong_gui_f000.
        StatisticBean event = buildEvent("strong_gui_f000");
        event.setEntrance(String.valueOf(strongGuide));
        event.setRemark(packageName);
        event.setTab(versionCode);
        uploadStatistic(event);
    }

    /**
     * 强制停止-引导页关闭
     */
    public static void reportStrongGuiClose(int strongGuide, String packageName, String versionCode) {
        // Same layout, under strong_gui_close.
        StatisticBean event = buildEvent("strong_gui_close");
        event.setEntrance(String.valueOf(strongGuide));
        event.setRemark(packageName);
        event.setTab(versionCode);
        uploadStatistic(event);
    }

    /**
     * 强制停止-开始加速点击
     */
    public static void reportStrongOpenAction(int strongGuide, String packageName, String versionCode) {
        // Same layout, under strong_open_a000.
        StatisticBean event = buildEvent("strong_open_a000");
        event.setEntrance(String.valueOf(strongGuide));
        event.setRemark(packageName);
        event.setTab(versionCode);
        uploadStatistic(event);
    }

    /**
     * 悬浮窗权限开启
     */
    public static void reportFloatPermissionOpen(int strongGuide, String packageName, String versionCode) {
        // Same layout, under float_per_open.
        StatisticBean event = buildEvent("float_per_open");
        event.setEntrance(String.valueOf(strongGuide));
        event.setRemark(packageName);
        event.setTab(versionCode);
        uploadStatistic(event);
    }

    /**
     * 自启动权限开启
     */
    public static void reportAccessPermissionOpen(int strongGuide, String packageName, String versionCode) {
        // Same layout, under access_per_open.
        StatisticBean event = buildEvent("access_per_open");
        event.setEntrance(String.valueOf(strongGuide));
        event.setRemark(packageName);
        event.setTab(versionCode);
        uploadStatistic(event);
    }

    /**
     * 自启动页面展示
     */
    public static void reportTaldeRoFrame(int strongGuide, String packageName, String versionCode) {
        // Sends auto_per_f000 with the same three-slot layout as the strong-guide reports.
        StatisticBean event = buildEvent("auto_per_f000");
        event.setEntrance(String.valueOf(strongGuide));
        event.setRemark(packageName);
        event.setTab(versionCode);
        uploadStatistic(event);
    }

    /**
     * 自启动权限开启完成返回弹框
     */
    public static void reportTaldeRoFinish(int strongGuide, String packageName, String versionCode) {
        // Sends auto_per_fin with the same layout.
        StatisticBean event = buildEvent("auto_per_fin");
        event.setEntrance(String.valueOf(strongGuide));
        event.setRemark(packageName);
        event.setTab(versionCode);
        uploadStatistic(event);
    }

    /**
     * 结果页是否展示小广告
     */
    public static void reportStrongFinishFrame(int strongTestOpen, String packageName, String versionCode) {
        StatisticBean event = buildEvent("strong_fin_f000");
        // strongTestOpen takes the entrance slot that strongGuide uses in the reports above.
        event.setEntrance(String.valueOf(strongTestOpen));
        event.setRemark(packageName);
        event.setTab(versionCode);
        uploadStatistic(event);
    }

    /**
     * 主页扫描工具箱展示
     */
    public static void reportMainAdFrame() {
        // uploadMainPageAdShow sends the same main_ad_f000 operation with no slots, so the two
        // produce identical records.
        uploadStatistic(buildEvent("main_ad_f000"));
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ToolBoxFunction {
        /**
         * String codes that fit the functionName entrance of reportToolCommonAction.
         */
        public static final String superSpeed = "1";
        public static final String phoneAssist = "2";
        public static final String appUninstall = "3";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ToolBoxListItem {
        /**
         * String codes that fit the itemName entrance of reportToolListAction.
         */
        public static final String deepClean = "1";
        public static final String redPaper = "2";
    }

    /**
     * 工具箱相关
     */
    public static void reportToolCommonAction(String functionName) {
        StatisticBean event = buildEvent("tool_common_a000");
        // The name goes into entrance unchanged.
        event.setEntrance(functionName);
        uploadStatistic(event);
    }

    /**
     * 工具箱相关
     */
    public static void reportToolListAction(String itemName) {
        StatisticBean event = buildEvent("tool_list_a000");
        event.setEntrance(itemName);
        uploadStatistic(event);
    }

    /**
     * 跳出前面假窗
     */
    public static void reportExitPopFrame() {
        // The exit popup frame, action and close events take no arguments.
        uploadStatistic(buildEvent("exit_pop_f000"));
    }

    /**
     * 跳出前面假窗-点击按钮
     */
    public static void reportExitPopAction() {
        uploadStatistic(buildEvent("exit_pop_a000"));
    }

    /**
     * 跳出前面假关闭点击
     */
    public static void reportExitPopClose() {
        uploadStatistic(buildEvent("exit_pop_close"));
    }

    public static void reportWallpaperSetFrame(int wallpaperContains, String activePackagename, String activeClassName) {
        // The int is turned into a string by concatenation with "", which gives the same text as
        // String.valueOf. The wallpaper_set events share this layout of entrance for
        // wallpaperContains, remark for the package and tab for the class name.
        StatisticBean event = buildEvent("wallpaper_set_f000");
        event.setEntrance("" + wallpaperContains);
        event.setRemark(activePackagename);
        event.setTab(activeClassName);
        uploadStatistic(event);
    }

    /**
     * 设置壁纸-直接设置
     */
    public static void reportWallpaperSetAction(int wallpaperContains, String activePackagename, String activeClassName) {
        // Same layout as reportWallpaperSetFrame, under wallpaper_set_a000.
        StatisticBean event = buildEvent("wallpaper_set_a000");
        event.setEntrance("" + wallpaperContains);
        event.setRemark(activePackagename);
        event.setTab(activeClassName);
        uploadStatistic(event);
    }

    /**
     * 系统设置壁纸
     */
    public static void reportWallpaperSetSystem(int wallpaperContains, String activePackagename, String activeClassName) {
        // Same layout, under wallpaper_set_sys.
        StatisticBean event = buildEvent("wallpaper_set_sys");
        event.setEntrance("" + wallpaperContains);
        event.setRemark(activePackagename);
        event.setTab(activeClassName);
        uploadStatistic(event);
    }

    /**
     * 设置壁纸离开
     */
    public static void reportWallpaperSetFinish(int wallpaperContains, int time, String activePackagename, String activeClassName) {
        // Adds time in position on top of the shared wallpaper_set layout; for example time 12
        // becomes "12".
        StatisticBean event = buildEvent("wallpaper_set_fin");
        event.setEntrance("" + wallpaperContains);
        event.setRemark(activePackagename);
        event.setTab(activeClassName);
        event.setPosition("" + time);
        uploadStatistic(event);
    }

    /**
     * 设置壁纸-弹框中选择主页的壁纸
     */
    public static void reportWallpaperSetSystemHome(int wallpaperContains, String activePackagename, String activeClassName) {
        // Same layout as the other wallpaper_set events, under wallpaper_set_sys_home.
        StatisticBean event = buildEvent("wallpaper_set_sys_home");
        event.setEntrance("" + wallpaperContains);
        event.setRemark(activePackagename);
        event.setTab(activeClassName);
        uploadStatistic(event);
    }

    /**
     * 设置壁纸失败
     */
    public static void reportWallpaperSetFail(int wallpaperContains, String activePackagename, String activeClassName) {
        // Same layout, under wallpaper_set_fail.
        StatisticBean event = buildEvent("wallpaper_set_fail");
        event.setEntrance("" + wallpaperContains);
        event.setRemark(activePackagename);
        event.setTab(activeClassName);
        uploadStatistic(event);
    }

    /**
     * 主页 ，挂件页面展示
     */
    public static void reportWallpaperFrame() {
        uploadStatistic(buildEvent("wallpaper_f000"));
    }

    /**
     * 点击tab项的时候
     */
    public static void reportWallpaperTabAction(int position) {
        StatisticBean event = buildEvent("wallpaper_tab_a000");
        // The tab position goes into remark rather than entrance.
        event.setRemark("" + position);
        uploadStatistic(event);
    }

    /**
     * 一键美化按钮
     */
    public static void reportWallpaperOneclick(int position1) {
        StatisticBean event = buildEvent("wallpaper_oneclick");
        // position1 also goes into remark.
        event.setRemark("" + position1);
        uploadStatistic(event);
    }

    /**
     * 点击弹出全屏广告
     */
    public static void reportWallpaperOneclickFinish() {
        uploadStatistic(buildEvent("wallpaper_oneclick_fin"));
    }

    /**
     * 点击x或者对我无用则直接关闭窗口
     */
    public static void reportWallpaperSetClose() {
        uploadStatistic(buildEvent("wallpaper_set_close"));
    }
    
    /**
     * 设置壁纸-其他情况
     */
    public static void reportWallpaperSetOther(int wallpaperContains) {
        StatisticBean event = buildEvent("wallpaper_set_other");
        // Here wallpaperContains goes into remark, while the other wallpaper_set events put it in
        // entrance.
        event.setRemark("" + wallpaperContains);
        uploadStatistic(event);
    }

    /**
     * 安卓一键清理
     * @param success 清理是否成功
     */
    public static void reportMainOneClean(boolean success) {
        // true is sent as entrance "1" and false as "2".
        uploadStatistic(buildEvent("main_oneclean").setEntrance(success ? "1" : "2"));
    }

    /***
     *开启储存权限第Item（多个进入点，注意不是重复点击）
     */
    public static void reportStoragePermissionOpenNext(int positon) {
        // The position is sent as entrance through string concatenation.
        uploadStatistic(buildEvent("storage_per_open_next").setEntrance("" + positon));
    }

    /**
     * 留存统计
     */
    public static void reportRetention(String hour) {
        // The hour string is passed through unchanged, with no parsing or range check.
        uploadStatistic(buildEvent("retention").setEntrance(hour));
    }

    /**
     * 留存处理统计
     */
    public static void reportRetentionProcess(String code) {
        // The code string goes into entrance as given.
        uploadStatistic(buildEvent("retention_process").setEntrance(code));
    }

    /**
     * 属性上报结果
     * pkg  packagename
     * result 结果
     * versioncode versionCode
     */
    public static void reportCsjApiUploadResult(String pkg, String result, String versionCode) {
        // pkg goes into entrance, result into remark and versionCode into position; the start
        // report uses the same layout, so start and result records pair up by slot.
        uploadStatistic(buildEvent("csjapi_upload_result").setEntrance(pkg).setRemark(result).setPosition(versionCode));
    }
    /**
     * 属性上报开始
     * pkg  packagename
     * result 结果
     * versioncode versionCode
     */
    public static void reportCsjApiUploadStart(String pkg, String result, String versionCode) {
        // Same layout as reportCsjApiUploadResult.
        uploadStatistic(buildEvent("csjapi_upload_start").setEntrance(pkg).setRemark(result).setPosition(versionCode));
    }

    /**
     * 清理页面ab属性
     */
    public static void reportCleanGuiAb(int position) {
        // The clean_gui events key on the same position in entrance, so records from one page
        // instance line up across ab, frame, action, close and finish.
        uploadStatistic(buildEvent("clean_gui_ab").setEntrance("" + position));
    }

    /**
     * clean_gui页面展示
     */
    public static void reportCleanGuiFrame(int position) {
        uploadStatistic(buildEvent("clean_gui_f000").setEntrance("" + position));
    }

    /**
     * clean_gui页面点击加速按钮
     */
    public static void reportCleanGuiAction(int position) {
        uploadStatistic(buildEvent("clean_gui_a000").setEntrance("" + position));
    }

    /**
     * clean_gui页面关闭动作
     */
    public static void reportCleanGuiClose(int position, int time) {
        // Close adds the time in remark; for example (2, 30) gives entrance "2" and remark "30".
        uploadStatistic(buildEvent("clean_gui_close").setEntrance("" + position).setRemark("" + time));
    }

    /**
     * clean_gui页面完成
     */
    public static void reportCleanGuiFinish(int position) {
        uploadStatistic(buildEvent("clean_gui_fin").setEntrance("" + position));
    }

    /**
     * clean_gui页面完成后进入首页
     */
    public static void reportCleanGuiFinishMain(int position) {
        // Same entrance-only layout as the other clean_gui events.
        uploadStatistic(buildEvent("clean_gui_fin_main").setEntrance("" + position));
    }

    /**
     * 壁纸切换
     */
    public static void reportWallpaperSwitch(int position) {
        // The switch position goes into entrance.
        uploadStatistic(buildEvent("wallpaper_switch").setEntrance("" + position));
    }

    /**
     * 插屏广告展示
     */
    public static void reportFirstMainAdFrame() {
        uploadStatistic(buildEvent("first_main_ad_f000"));
    }

    /**
     * 插屏广告点击
     */
    public static void reportFirstMainAdAction() {
        uploadStatistic(buildEvent("first_main_ad_a000"));
    }

    /**
     * 插屏广告跳到其他activity
     */
    public static void reportFirstMainAdOther(int value) {
        // The value goes into remark as a decimal string.
        uploadStatistic(buildEvent("first_main_ad_other").setRemark("" + value));
    }

    /**
     * 插屏广告关闭
     */
    public static void reportFirstMainAdClose() {
        uploadStatistic(buildEvent("first_main_ad_close"));
    }

    /**
     * 首屏固定入口展示
     */
    public static void reportFirstMainFrame(boolean success) {
        StatisticBean event = buildEvent("first_main_f000");
        // true is sent as entrance "1" and false as "2", the same boolean encoding as the other
        // main-entry reports.
        event.setEntrance(success ? "1" : "2");
        uploadStatistic(event);
    }

    /**
     * 第二次以上入口的展示点
     */
    public static void reportSecondToMain() {
        uploadStatistic(buildEvent("second_to_main"));
    }

    /**
     * 用户从home再次打开启app，跳转至main
     */
    public static void reportHomeToMain(boolean isAd) {
        StatisticBean event = buildEvent("home_to_main");
        // isAd true gives "1" and false gives "2".
        event.setEntrance(isAd ? "1" : "2");
        uploadStatistic(event);
    }

    /**
     * 第一次展示到mainActivity
     */
    public static void reportFirstShowMain(boolean isAd) {
        StatisticBean event = buildEvent("first_show_main");
        // Same boolean encoding as reportHomeToMain.
        event.setEntrance(isAd ? "1" : "2");
        uploadStatistic(event);
    }

    /**
     * onResume中
     */
    public static void reportMainActivityResume(boolean cleanPage) {
        StatisticBean event = buildEvent("main_activity_resume");
        // cleanPage true gives "1" and false gives "2".
        event.setEntrance(cleanPage ? "1" : "2");
        uploadStatistic(event);
    }
    /**
     * video tab页面
     */
    public static void reportVideoFrame(int duration, int videoCount) {
        StatisticBean event = buildEvent("video_f000");
        // duration goes into entrance and videoCount into position.
        event.setEntrance(String.valueOf(duration));
        event.setPosition(String.valueOf(videoCount));
        uploadStatistic(event);
    }
    /**
     * 资讯请求数据时触发
     */
    public static void reportBdNewsRequest(int duration, int videoCount,int newsCount) {
        // Fills three slots: duration in entrance, videoCount in position and newsCount in remark.
        StatisticBean event = buildEvent("BD_news_req");
        event.setEntrance(String.valueOf(duration));
        event.setPosition(String.valueOf(videoCount));
        event.setRemark(String.valueOf(newsCount));
        uploadStatistic(event);
    }

    /**
     * 资讯页面
     */
    public static void reportBdNewsFrame(int videoCount,int newsCount) {
        // The counts shift slots here: videoCount is in entrance and newsCount in position, unlike
        // the request event, where they sit in position and remark.
        StatisticBean event = buildEvent("BD_news_f000");
        event.setEntrance(String.valueOf(videoCount));
        event.setPosition(String.valueOf(newsCount));
        uploadStatistic(event);
    }

    /**
     * 资讯页面
     */
    public static void reportBdNewsAction(int position) {
        StatisticBean event = buildEvent("BD_news_a000");
        // The news item position goes into entrance; the ad frame and ad action reports use the
        // same layout.
        event.setEntrance(String.valueOf(position));
        uploadStatistic(event);
    }

    /**
     * 资讯页面
     */
    public static void reportBdNewsAdFrame(int position) {
        StatisticBean event = buildEvent("BD_news_ad_f000");
        event.setEntrance(String.valueOf(position));
        uploadStatistic(event);
    }
    /**
     * 资讯页面
     */
    public static void reportBdNewsAdAction(int position) {
        StatisticBean event = buildEvent("BD_news_ad_a000");
        event.setEntrance(String.valueOf(position));
        uploadStatistic(event);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PrivacyClickType {
        /**
         * String codes for privacy dialog clicks.
         */
        public static final String btnConfirm = "1";
        public static final String userAgreement = "2";
        public static final String privacyAgreement = "3";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
        /**
         * These Strings fit the type argument that uploadInterstitialShow and
         * uploadInterstitialClick put into tab.
         */
        public final static String INTERSTITIAL = "1";
        public final static String VIDEO = "2";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface InterstitialAdPosition {
        /**
         * These Strings fit the adPos argument that the interstitial reports put into entrance.
         */
        public final static String FIRST_CLEAN = "1";
        public final static String CLEAN = "2";
        public final static String BOOST = "3";
        public final static String COOL_DOWN = "4";
        public final static String EXIT_APP = "5";
        public final static String WECHAT_CLEAN = "6";
        public final static String MAIN_PAGE = "7";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdFailedReason {
        /**
         * Failure reason codes as Strings, suited to the string reason slots.
         */
        public final static String NO_NETWORK = "1";
        public final static String REQUESTING = "2";
        public final static String NO_CACHE = "3";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationButton {
        /**
         * Codes that match the clean and boost values listed for reportNotificationAction.
         */
        public final static String CLEAN = "1";
        public final static String BOOST = "2";
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface MyCoinSubmitResult {
        /**
         * Int codes that fit the remark written by reportWithdrawResult.
         */
        public static final int success = 1;
        public static final int failNoNet = 2;
        public static final int failApiError = 3;
        public static final int failUnknown = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CoinRewardVideoFrom {
        /**
         * Int codes for where a coin reward video came from.
         */
        public final static int fromCoinDouble = 1;
        public final static int fromRewardVideo = 2;
        public final static int fromSettingsPage = 3;
    }

    /**
     * splash ad failed statistic reason
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SplashShowFailReason {
        /**
         * Int reasons that fit the reason parameter of reportSplashAdFail, which writes them into
         * remark.
         */
        public final static int FINISH = 1;
        public final static int NO_FILL = 2;
    }

    // The events that the splash, the main page and the Mine tab report.

    public static void recordStoragePermissionState(int state) {
        // The state int is sent as entrance.
        uploadStatistic(buildEvent("storage_per_state").setEntrance(String.valueOf(state)));
    }

    public static void recordPermissionDialogAgreed() {
        // The permission dialog agreement and the all-granted events carry no slots.
        uploadStatistic(buildEvent("per_dialog_a000"));
    }

    public static void recordPermissionsAllGranted() {
        uploadStatistic(buildEvent("per_all_granted"));
    }

    public static void uploadStoragePermissionGranted(int requestCode) {
        // The request code is sent as entrance, so different permission requests can be told
        // apart.
        uploadStatistic(buildEvent("storage_per_granted").setEntrance(String.valueOf(requestCode)));
    }

    public static void uploadMainEnter(boolean wallpaperAnim) {
        // wallpaperAnim true gives entrance "1" and false gives "2".
        uploadStatistic(buildEvent("main_enter").setEntrance(wallpaperAnim ? "1" : "2"));
    }

    public static void uploadTabClick(int tab) {
        // The tab number is sent as given, without the mapping that reportTabAction applies.
        uploadStatistic(buildEvent("tab_a000").setEntrance(String.valueOf(tab)));
    }

    public static void uploadExitDialogShow() {
        // The exit dialog show, quit and stay events have no parameters.
        uploadStatistic(buildEvent("exit_dialog_f000"));
    }

    public static void uploadExitDialogQuit() {
        uploadStatistic(buildEvent("exit_dialog_quit"));
    }

    public static void uploadExitDialogStay() {
        uploadStatistic(buildEvent("exit_dialog_stay"));
    }

    public static void uploadAccessibilityOpened(int dialog, String brand, String release) {
        // dialog goes into entrance, brand into tab and release into remark; the wallpaper guide
        // show, cancel and back reports and uploadAccessibilityGuideShow use the same layout.
        uploadStatistic(buildEvent("access_open").setEntrance(String.valueOf(dialog)).setTab(brand).setRemark(release));
    }

    public static void uploadWallpaperGuideType(int type) {
        // Only the guide type is sent, in entrance.
        uploadStatistic(buildEvent("wallpaper_guide_type").setEntrance(String.valueOf(type)));
    }

    public static void uploadWallpaperGuideShow(int type, String brand, String release) {
        // Same entrance, tab and remark layout as uploadAccessibilityOpened.
        uploadStatistic(buildEvent("wallpaper_guide_f000").setEntrance(String.valueOf(type)).setTab(brand).setRemark(release));
    }

    public static void uploadWallpaperResult(int type, int result, String brand, String release) {
        // Adds result in position on top of the guide layout; for example type 1 and result 0 give
        // entrance "1" and position "0".
        uploadStatistic(buildEvent("wallpaper_result").setEntrance(String.valueOf(type)).setPosition(String.valueOf(result)).setTab(brand).setRemark(release));
    }

    public static void uploadWallpaperCancel(int type, String brand, String release) {
        // Same layout as the wallpaper guide show.
        uploadStatistic(buildEvent("wallpaper_cancel").setEntrance(String.valueOf(type)).setTab(brand).setRemark(release));
    }

    public static void uploadWallpaperBack(int type, String brand, String release) {
        // This four-argument form fills entrance, tab and remark.
        uploadStatistic(buildEvent("wallpaper_back").setEntrance(String.valueOf(type)).setTab(brand).setRemark(release));
    }

    public static void uploadNotificationToggleOff() {
        // A bare event with no slots filled.
        uploadStatistic(buildEvent("notice_sht_clo"));
    }

    public static void uploadAdToggleCloseClick() {
        uploadStatistic(buildEvent("ad_toggle_close_a000"));
    }

    public static void uploadAdToggleClosed() {
        uploadStatistic(buildEvent("ad_toggle_closed"));
    }

    public static void uploadAdShow(int position) {
        // The ad show and click events carry the position number in entrance.
        uploadStatistic(buildEvent("ad_f000").setEntrance(String.valueOf(position)));
    }

    public static void uploadAdClick(int position) {
        uploadStatistic(buildEvent("ad_a000").setEntrance(String.valueOf(position)));
    }

    public static void uploadVideoAdFail(int position, String reason) {
        // position goes into entrance and the reason string into remark.
        uploadStatistic(buildEvent("video_ad_fail").setEntrance(String.valueOf(position)).setRemark(reason));
    }

    // The events of the commerce ads (CommerceAd).

    public static void uploadInterstitialFail(String reason, String adPos) {
        // adPos goes into entrance and reason into remark, the reverse of uploadAdFail, which puts
        // its reason in entrance.
        uploadStatistic(buildEvent("interstitial_fail").setEntrance(adPos).setRemark(reason));
    }

    public static void uploadInterstitialShow(String type, String adPos, int moduleId) {
        // adPos goes into entrance, type into tab and moduleId into remark, matching
        // uploadInterstitialClick.
        uploadStatistic(buildEvent("interstitial_f000").setEntrance(adPos).setTab(type).setRemark(String.valueOf(moduleId)));
    }

    public static void uploadInterstitialClick(String type, String adPos, int moduleId) {
        // Same layout as uploadInterstitialShow, so show and click records pair up by slot.
        uploadStatistic(buildEvent("interstitial_a000").setEntrance(adPos).setTab(type).setRemark(String.valueOf(moduleId)));
    }

    public static void uploadMainPageAdShow() {
        // Same record as reportMainAdFrame.
        uploadStatistic(buildEvent("main_ad_f000"));
    }

    public static void uploadMainPageAdClick() {
        uploadStatistic(buildEvent("main_ad_a000"));
    }

    public static void uploadMainPageAdClose() {
        // The main page ad click and close events carry no slots.
        uploadStatistic(buildEvent("main_ad_close"));
    }

    public static void uploadAdServiceEvent(int event) {
        // The service event code goes into entrance.
        uploadStatistic(buildEvent("ad_service").setEntrance(String.valueOf(event)));
    }

    public static void uploadHongBaoBannerFail(String reason, String uuid) {
        // reason goes into entrance and uuid into remark.
        uploadStatistic(buildEvent("hongbao_banner_fail").setEntrance(reason).setRemark(uuid));
    }

    public static void uploadAccessibilityGuideShow(int type, String brand, String release) {
        // Same entrance, tab and remark layout as uploadAccessibilityOpened.
        uploadStatistic(buildEvent("access_guide_f000").setEntrance(String.valueOf(type)).setTab(brand).setRemark(release));
    }

    public static void uploadGuideDialogPrepare(int type) {
        // Prepare and shown both put the same type in entrance, so records for one type pair up
        // across the two operations.
        uploadStatistic(buildEvent("guide_dialog_prepare").setEntrance(String.valueOf(type)));
    }

    public static void uploadGuideDialogShown(int type) {
        uploadStatistic(buildEvent("guide_dialog_f000").setEntrance(String.valueOf(type)));
    }

    public static void uploadBaiduCpuAdResult(int source, int style, int result) {
        // source goes into entrance, style into tab and result into position.
        uploadStatistic(buildEvent("baidu_cpu_result").setEntrance(String.valueOf(source)).setTab(String.valueOf(style)).setPosition(String.valueOf(result)));
    }

    public static void uploadCoinCount(int entrance) {
        // The coin count, task click and double click events carry one number in entrance.
        uploadStatistic(buildEvent("coin_count").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadCoinTaskClick(int entrance) {
        uploadStatistic(buildEvent("coin_task_click").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadDoubleClick(int entrance) {
        uploadStatistic(buildEvent("double_click").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadDoubleFail(int entrance, int position) {
        // Shares double_fail with reportDoubleFail but uses entrance and position instead of
        // entrance and remark.
        uploadStatistic(buildEvent("double_fail").setEntrance(String.valueOf(entrance)).setPosition(String.valueOf(position)));
    }

    public static void uploadDoubleReward() {
        // The double reward, enter main and HongBao launch events carry only their operation
        // names.
        uploadStatistic(buildEvent("double_reward"));
    }

    public static void uploadEnterMain() {
        uploadStatistic(buildEvent("enter_main"));
    }

    public static void uploadFullAdShow(int entrance) {
        // The full ad show event takes the entrance number.
        uploadStatistic(buildEvent("full_ad_show").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadHongBaoLaunch() {
        uploadStatistic(buildEvent("hong_bao_launch"));
    }

    public static void uploadMainRealResume() {
        // The main real resume and recommend close events have no slots.
        uploadStatistic(buildEvent("main_real_resume"));
    }

    public static void uploadRecommendClose() {
        uploadStatistic(buildEvent("recommend_close"));
    }

    public static void uploadRewardAdClick(int entrance) {
        uploadStatistic(buildEvent("reward_ad_click").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadRewardAdFail(int entrance, int position) {
        // Entrance, then position, as in the other two-number failure events.
        uploadStatistic(buildEvent("reward_ad_fail").setEntrance(String.valueOf(entrance)).setPosition(String.valueOf(position)));
    }

    public static void uploadRewardAdFinish(int entrance) {
        uploadStatistic(buildEvent("reward_ad_finish").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadRewardAdNotReady(int entrance, String remark) {
        // entrance is converted from the int, while remark takes the caller's string unchanged.
        uploadStatistic(buildEvent("reward_ad_not_ready").setEntrance(String.valueOf(entrance)).setRemark(remark));
    }

    public static void uploadRewardAdShow() {
        // A bare event, unlike the other reward ad events, which carry an entrance.
        uploadStatistic(buildEvent("reward_ad_show"));
    }

    public static void uploadRewardVideoClick(int entrance) {
        uploadStatistic(buildEvent("reward_video_click").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadRewardVideoFailReason(int entrance, String remark) {
        // Same entrance-plus-string-remark layout as uploadRewardAdNotReady.
        uploadStatistic(buildEvent("reward_video_fail_reason").setEntrance(String.valueOf(entrance)).setRemark(remark));
    }

    public static void uploadRewardVideoShow(int entrance) {
        uploadStatistic(buildEvent("reward_video_show").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadRewardVideoStart(int entrance) {
        // The reward video click, show and start events share the entrance-only layout.
        uploadStatistic(buildEvent("reward_video_start").setEntrance(String.valueOf(entrance)));
    }

    public static void uploadRewardVideoState(int entrance, int position) {
        // The state number goes into position next to the entrance number.
        uploadStatistic(buildEvent("reward_video_state").setEntrance(String.valueOf(entrance)).setPosition(String.valueOf(position)));
    }

    public static void uploadMainResume(int abGroup) {
        // The A/B group number goes into entrance.
        uploadStatistic(buildEvent("main_resume").setEntrance(String.valueOf(abGroup)));
    }

    public static void uploadWallpaperBack(int abGroup) {
        // Overloads the four-argument uploadWallpaperBack under the same wallpaper_back operation
        // but sets only entrance, so its records have no brand in tab and no release in remark.
        uploadStatistic(buildEvent("wallpaper_back").setEntrance(String.valueOf(abGroup)));
    }

    public static void uploadWallpaperOppoAskBack(int abGroup) {
        // Same entrance-only A/B group layout as uploadWallpaperBack(int).
        uploadStatistic(buildEvent("wallpaper_oppo_ask_back").setEntrance(String.valueOf(abGroup)));
    }

    public static void uploadWallpaperBackDone(int abGroup) {
        // The last of the A/B group reports, again with only entrance filled.
        uploadStatistic(buildEvent("wallpaper_back_done").setEntrance(String.valueOf(abGroup)));
    }
}
