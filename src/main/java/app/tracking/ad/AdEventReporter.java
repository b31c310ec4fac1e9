/*
 * Builds and sends analytics events for ad slots, rewarded ads, scratch cards, spin-wheel red
 * packets, gift, redeem and withdraw pages, and idiom pop-ups. Each reporting method starts a
 * ReportEvent.ReportBuilder through createEvent or createEventNoContext, which stamp the shared
 * module id and the core singleton's version. It then fills some of the builder's first, second,
 * extra, count and network-flag slots and passes the built event to the inherited report method.
 * Numeric and boolean arguments are turned into strings before they are set. Where the network
 * flag is set, it comes from getNetworkFlag. Two methods send a pair of events per call.
 */
package app.tracking.ad;

import android.content.Context;
import dalnetro.sdk.DalneTroCore;

/**
 * Holds no state of its own and every method is static, so the only shared inputs are the core
 * singleton and getModuleId, and the reporters can be called in any order.
 */
public class AdEventReporter extends EventReporterBase {

    static {
        String.valueOf(0);
        String.valueOf(1);
    }

    /**
     * Starts a builder for eventId under getModuleId() and sets its version from the core
     * singleton, so each event built here carries the same module id and the version current at
     * call time. Callers add their own fields and must still call build and report, or nothing is
     * sent.
     */
    public static ReportEvent.ReportBuilder createEvent(Context context, String eventId) {
        ReportEvent.ReportBuilder builder = new ReportEvent.ReportBuilder(context, getModuleId(), eventId);
        builder.setVersion(DalneTroCore.getInstance().getVersion());
        return builder;
    }

    /**
     * Gives the same builder as createEvent, but the Context comes from the core singleton instead
     * of the caller. This lets the spin-today and red-packet reporters run without a Context. The
     * event carries whatever context the singleton holds when this is called.
     */
    public static ReportEvent.ReportBuilder createEventNoContext(String eventId) {
        Context context = DalneTroCore.getInstance().getContext();
        ReportEvent.ReportBuilder builder = new ReportEvent.ReportBuilder(context, getModuleId(), eventId);
        builder.setVersion(DalneTroCore.getInstance().getVersion());
        return builder;
    }

    /**
     * Maps the core singleton's readiness to a two-value string: ready gives "2" and not ready
     * gives "1". It is read fresh on each call, so an event reported before the core is ready
     * carries "1", and the same event a moment later may carry "2".
     */
    public static String getNetworkFlag(Context context) {
        if (DalneTroCore.getInstance().isReady()) {
            return "2";
        } else {
            return "1";
        }
    }

    /**
     * query result  :space_id | source | ceil/floor
     *
     * @param context
     * @param spaceId
     */
    public static void reportSlotAdShort(Context context, String spaceId) {
        // Delegates with a null source, so the first slot is set to null, while spaceId still goes
        // to extra and the network flag is filled as usual.
        reportSlotAd(context, null, spaceId);
    }


    /**
     * 报告slot广告获取结果
     * @param context
     * @param source 来源 漂浮 token 独立入口
     * @param spaceId 广告id
     */
    public static void reportSlotAd(Context context, String source, String spaceId) {
        // The source goes to first and the space id to extra. For example, source "token" and
        // spaceId "s1" give a slot_a000 event with first "token", extra "s1", and a network flag
        // of "1" or "2".
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "slot_a000");
        builder.setFirst(source);
        builder.setExtra(spaceId);
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /**
     * 报告slot结果
     * @param context
     * @param source 来源 漂浮 token 独立入口
     * @param type 类型 info inter:信息页面 token:token页面 day24:提现流程中d24信息页面 redeem:新用户提现流程d224信息页面 tokenent:token页面入口 giftbox:giftbox入口 back:信息页返回 head: 广告头 tail: 广告尾 invalid 无效提现
     * @param resultType 结果类型 sus：获取到广告 fail：获取失败 show:展示广告 close：关闭广告 init：没有预先拉到则超时
     * @param time 加载所用时间
     */
    public static void reportSlotFinish(Context context, String source, String type, String resultType, String time) {
        // Field layout for slot_fin: source goes to first, type to second, resultType to extra,
        // and the load time to count.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "slot_fin");
        builder.setFirst(source);
        builder.setSecond(type);
        builder.setExtra(resultType);
        // time is already a String and goes into count unchanged, so the caller chooses its unit
        // and format; "350" is sent as "350".
        builder.setCount(time);
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /**
     * 广告点击事件
     *
     * @param context
     */
    public static void reportTokenEnter(Context context) {
        // Only the event id, module id and version are set, with no network flag; reportInfoInter
        // below is the variant that adds one.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "token_enter");
        report(builder.build());
    }

    /**
     * 进入Info页的action事件
     *
     * @param context
     */
    public static void reportInfoInter(Context context) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "info_inter_f000");
        // The flag is read when the event is built, not when the Info page was opened, so a core
        // that became ready in between reports "2".
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /**
     * 结果流程中体现info页action事件
     *
     * @param context
     */
    public static void reportGiftInfo(Context context, String remark) {
        // The remark is the only caller-supplied field and is carried in extra, the same slot
        // reportGift and the redeem reporters use.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "gift_info_f000");
        builder.setExtra(remark);
        report(builder.build());
    }

    /**
     * 简单python 领取gift action事件
     *
     * @param context
     */
    public static void reportGift(Context context, String remark) {
        // Same layout as reportGiftInfo under a different event id, so the two are told apart only
        // by event id.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "gift_f000");
        builder.setExtra(remark);
        report(builder.build());
    }

    /**
     * infosub ad
     *
     * @param context
     */
    public static void reportRedeemInter(Context context) {
        // No fields beyond the defaults from createEvent; the event id alone identifies it.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "redeem_inter_f000");
        report(builder.build());
    }

    /**
     * 红包邀请弹窗领取奖励
     * @param context
     */
    public static void reportPopupReward(Context context, String first) {
        // The caller's value is placed in first unchanged, with no network flag.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "popup_reward");
        builder.setFirst(first);
        report(builder.build());
    }


    /**
     * infosub passive
     *
     * @param context
     */

    public static void reportRedeemAd(Context context, String remark) {
        // The remark goes to extra, matching reportRedeemInfo and reportSubmit, so these three
        // differ only in event id.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "redeem_a000");
        builder.setExtra(remark);
        report(builder.build());
    }

    /**
     * 简单python成功进入info页action事件
     *
     * @param context
     */
    public static void reportRedeemInfo(Context context, String remark) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "redeem_info");
        builder.setExtra(remark);
        report(builder.build());
    }

    /**
     * 复杂提exchange页 passive
     *
     * @param context
     */
    public static void reportSubmit(Context context, String remark) {
        // Same extra-only layout as the redeem reporters above.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "submit_a000");
        builder.setExtra(remark);
        report(builder.build());
    }

    /**
     * 抽奖页点击后退
     *
     * @param context
     * @param remark
     */
    public static void reportScratcherBack(Context context, String remark) {
        // The scratcher touch events put the remark in second rather than extra, and each attaches
        // the current network flag.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "scratcher_back");
        builder.setSecond(remark);
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /**
     * 刮刮乐点击继续
     *
     * @param context
     */
    public static void reportScratcherContinue(Context context, String remark) {
        // Same layout as reportScratcherBack: remark in second plus the network flag.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "scratcher_conti");
        builder.setSecond(remark);
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /**
     * 刮刮乐进行中点击
     *
     * @param context
     */
    public static void reportScratcherDown(Context context, String remark) {
        // Same second-plus-flag layout as the other scratcher touch events.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "scratcher_down");
        builder.setSecond(remark);
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /**
     * 刮刮乐搓捂
     *
     * @param context
     */
    public static void reportScratcherWipe(Context context, String effectType, String isEnd) {
        // effectType goes to second, like the remark of the other scratcher events.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "scratcher_wipe");
        builder.setSecond(effectType);
        // isEnd arrives as a String and is passed to extra as it is, so the caller decides its
        // wording.
        builder.setExtra(isEnd);
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /**
     * 刮刮乐进行中手指抬起
     *
     * @param context
     */
    public static void reportScratcherUp(Context context, String remark, String extra) {
        // This is the only scratcher touch event that fills both second (remark) and extra
        // (extra).
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "scratcher_up");
        builder.setSecond(remark);
        builder.setExtra(extra);
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /**
     * 首次刮刮乐弹框点击领取奖励
     *
     * @param context
     */
    /** The scratch-card list's return button. */
    public static void reportReturnClick(Context context) {
        // Carries only the defaults and the network flag; there are no caller fields.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "token_return");
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /** The token balance on the scratch-card list, which opens the exchange. */
    public static void reportTokenClick(Context context) {
        // Same shape as reportReturnClick under its own event id.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "token_click");
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /** A rewarded ad shown on a rewards page: remark is the page, adId the ad. */
    public static void reportAdShow(Context context, String remark, int adId) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "reward_ad_show");
        builder.setSecond(remark);
        // adId is converted with String.valueOf, so ad 7 is sent as extra "7", while second holds
        // the page remark.
        builder.setExtra(String.valueOf(adId));
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /** How many rewarded ads the scratch-card list has shown since the last slot win. */
    public static void reportAdCount(Context context, int count) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "reward_ad_count");
        // The count is sent as a decimal string, for example 3 as "3", and no network flag is
        // attached.
        builder.setCount(String.valueOf(count));
        report(builder.build());
    }

    /** No rewarded ad was ready when a rewards page wanted one: remark is the page. */
    public static void reportAdNotReady(Context context, String remark) {
        // Only the page remark and the network flag are set; no ad id exists at this point, so
        // extra stays unset.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "reward_ad_not_ready");
        builder.setSecond(remark);
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /** The rewarded ad after a scratch card starts: remark is the page, adId the ad. */
    public static void reportScratcherAdStart(Context context, String remark, int adId) {
        // Same field layout as reportAdShow: page remark in second and ad id as text in extra.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "scratcher_ad_start");
        builder.setSecond(remark);
        builder.setExtra(String.valueOf(adId));
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /** The scratch result page, with how many cards have been played to the end. */
    public static void reportResultPage(Context context, int playCount) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "scratcher_result");
        // playCount goes to count as text, so a first result page with 0 finished cards sends "0".
        // Unlike most scratcher events, this one has no network flag.
        builder.setCount(String.valueOf(playCount));
        report(builder.build());
    }

    /**
     * Sends scratcher_popup with the remark in second and the current network flag, the same
     * layout as reportScratcherBack.
     */
    public static void reportScratcherPopup(Context context, String remark) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "scratcher_popup");
        builder.setSecond(remark);
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /**
     * scratcher scratch success
     *
     * @param context
     */
    public static void reportScratcher(Context context, String remark) {
        // Same remark-in-second and network-flag layout as the other scratcher events.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "scratcher_f000");
        builder.setSecond(remark);
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /**
     * info页广告获取成功
     *
     * @param context
     */
    public static void reportInfoAdSuccess(Context context, String remark, int count) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "info_ad_f000_sus");
        builder.setSecond(remark);
        builder.setNetworkFlag(getNetworkFlag(context));
        // Only the success event carries a count; for example, count 2 is sent as "2".
        // reportInfoAdFail below leaves count unset.
        builder.setCount(String.valueOf(count));
        report(builder.build());
    }

    /**
     * info页广告获取失败
     *
     * @param context
     */
    public static void reportInfoAdFail(Context context, String remark) {
        // Mirrors reportInfoAdSuccess without the count, so the two events are told apart by event
        // id.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "info_ad_f000_fail");
        builder.setSecond(remark);
        builder.setNetworkFlag(getNetworkFlag(context));
        report(builder.build());
    }

    /**
     * 大额提现入口
     *
     * @param context
     */
    public static void reportWithdraw(Context context) {
        // Defaults only; no caller fields and no network flag.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "withdraw_f000");
        report(builder.build());
    }


    /**
     * 领取奖励
     *
     * @param context
     */
    public static void reportWithdrawInfoSub(Context context, int type) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "withdraw_info_sub");
        // The int type is sent as decimal text in second, so type 1 becomes "1".
        builder.setSecond(String.valueOf(type));
        report(builder.build());
    }

    /**
     * INFO页进入页面
     *
     * @param context
     */
    public static void reportWithdrawInfo(Context context) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "withdraw_info_f000");
        // Defaults only, like reportWithdraw.
        report(builder.build());
    }

    /**
     * [大额提现/提现码submit页返回按钮A]
     *
     * @param context
     */
    public static void reportWithdrawInfoBack(Context context) {
        // Defaults only; the event id is the only thing that tells it apart.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "info_back");
        report(builder.build());
    }

    /**
     * 获取码
     *
     * @param context
     */
    public static void reportWithdrawCoin(Context context) {
        // Defaults only; reportWithdrawCoinAd below is its paired ad event.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "withdraw_coin_f000");
        report(builder.build());
    }

    /**
     * 获取码广告a
     */
    public static void reportWithdrawCoinAd(Context context) {
        // Defaults only, under the ad variant of the withdraw-coin event id.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "withdraw_coin_a000");
        report(builder.build());
    }

    /**
     * 独立入口学生流程Retry点击领取激励视频
     */
    public static void reportRetry(Context context) {
        // Defaults only.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "retry_a000");
        report(builder.build());
    }

    /**
     * 独立入口Info页进入页
     */
    public static void reportIdiomInterface(Context context) {
        // Defaults only; reportIdiomInterfaceAd below uses the matching a000 id.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_interface_f000");
        report(builder.build());
    }

    /**
     * 独立入口Info页点击广告
     */
    public static void reportIdiomInterfaceAd(Context context) {
        // Defaults only.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_interface_a000");
        report(builder.build());
    }

    /**
     * 成语弹框进入弹框未完成
     * @param isHot     是否是热点广告 1 2
     */
    public static void reportIdiomPop(Context context, int isHot) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_pop_f000");
        // isHot is sent as decimal text in second, so 1 becomes "1"; the idiom pop-up reporters
        // that follow use this same layout.
        builder.setSecond(String.valueOf(isHot));
        report(builder.build());
    }

    /**
     * 成语弹框进入弹框点击广告
     * @param isHot     是否是热点广告 1 2
     */
    public static void reportIdiomPopAd(Context context, int isHot) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_pop_a000");
        // Same isHot-in-second layout as reportIdiomPop.
        builder.setSecond(String.valueOf(isHot));
        report(builder.build());
    }

    /**
     * 成语弹框进入弹框完成未点击按钮
     * @param isHot     是否是热点广告 1 2
     */
    public static void reportIdiomPopButton(Context context, int isHot) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_pop_button_f000");
        // Same isHot-in-second layout.
        builder.setSecond(String.valueOf(isHot));
        report(builder.build());
    }

    /**
     * 成语弹框完成点击广告
     * @param isHot     是否是热点广告 1 2
     */
    public static void reportIdiomPopButtonAd(Context context, int isHot) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_pop_button_a000");
        // Same isHot-in-second layout.
        builder.setSecond(String.valueOf(isHot));
        report(builder.build());
    }

    /**
     * 发送广告请求
     * @param idiomAdType 4 5
     */
    public static void reportIdiomAdRequest(Context context, int idiomAdType) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_ad_req");
        // idiomAdType + "" yields the same text as String.valueOf, so 4 becomes "4". It goes to
        // count, not second, which keeps it apart from isHot in the reporters below.
        builder.setCount(idiomAdType + "");
        report(builder.build());
    }

    /**
     * 广告填充
     * @param idiomAdType 4 5
     */
    public static void reportIdiomAdFill(Context context, int idiomAdType) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_ad_fill");
        // Same count-only layout as reportIdiomAdRequest.
        builder.setCount(idiomAdType + "");
        report(builder.build());
    }

    /**
     * 广告展示
     * @param isHot     是否是热点广告 1 2
     * @param idiomAdType  4 5
     */
    public static void reportIdiomAd(Context context, int isHot, int idiomAdType) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_ad_f000");
        // isHot goes to second and idiomAdType to count, so isHot 1 with type 5 gives second "1"
        // and count "5".
        builder.setSecond(isHot + "");
        builder.setCount(idiomAdType + "");
        report(builder.build());

        // A second event, luckysub_idiom, is sent right after idiom_ad_f000 with the same second
        // and count values. One call therefore yields two reports in that order, and editing one
        // builder without the other makes the pair disagree.
        ReportEvent.ReportBuilder luckyBuilder = AdEventReporter.createEvent(context, "luckysub_idiom");
        luckyBuilder.setSecond(isHot + "");
        luckyBuilder.setCount(idiomAdType + "");
        report(luckyBuilder.build());
    }

    /**
     * 红包页广告点击
     * @param isHot     是否是热点广告 1 2
     * @param idiomAdType  4 5
     */
    public static void reportIdiomAdAlt(Context context, int isHot, int idiomAdType) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_ad_a000");
        // Same second and count layout as reportIdiomAd, but only one event is sent.
        builder.setSecond(isHot + "");
        builder.setCount(idiomAdType + "");
        report(builder.build());
    }

    /**
     * 广告加载
     */
    public static void reportAdLoad(Context context, int count) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "ad_load");
        // The count is sent as text in count, so 2 loads give "2".
        builder.setCount(String.valueOf(count));
        report(builder.build());
    }

    /**
     * 独立App发起请求
     * @param click 请求成功失败 http返回码
     * @param spaceId 广告位id
     * @param isSuccess 成功失败1 2
     */

    public static void reportAdRequestSus(Context context, String spaceId, int click, boolean isSuccess) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "ad_request_sus");
        // The space id goes to first and the click code to count.
        builder.setFirst(spaceId);
        builder.setCount(String.valueOf(click));
        // true maps to "1" and false to "2". The spin reporters below map booleans to "1" and "0"
        // instead. For example, spaceId "a", click 200 and true give first "a", count "200",
        // second "1".
        builder.setSecond(isSuccess ? "1" : "2");
        report(builder.build());
    }

    /**
     * 刷新广告
     */
    public static void reportRefreshAd(Context context, String remark, int count) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "refresh_a000");
        builder.setSecond(remark);
        // Here count is sent in extra, not in the count slot, with the remark in second. So remark
        // "home" and count 3 give second "home" and extra "3".
        builder.setExtra(String.valueOf(count));
        report(builder.build());
    }

    /**
     * 每次进入首页（首页加载完成后）
     */
    public static void reportSpinToday() {
        // No Context parameter, so the builder takes the context held by the core singleton at
        // call time.
        ReportEvent.ReportBuilder builder = AdEventReporter.createEventNoContext("spin_today_a000");
        report(builder.build());
    }

    /**
     * 获取转盘激励视频加载状态
     */
    public static void reportSpinAdFill(Context context, boolean isSuccess, int code) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_ad_fill");
        // true becomes "1" and false "0" in first, and the code goes to count as text. So false
        // with code 404 gives first "0" and count "404".
        builder.setFirst(String.valueOf(isSuccess ? 1 : 0));
        builder.setCount(code + "");
        report(builder.build());
    }

    /**
     * Sends the task total as text in the first slot and nothing else; total 5 becomes first "5".
     */
    public static void reportSpinInterface(Context context, int total) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_interface_f000");
        builder.setFirst(String.valueOf(total));
        report(builder.build());
    }

    /**
     * 点击任务/+按钮
     *
     * @param total    任务总进度
     */
    public static void reportSpinAb(Context context, boolean isBigFphb, int total, int code) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_ad_a000");
        // isBigFphb becomes "1" or "0" in first, total goes to second and code to count. So true,
        // 4, 0 gives "1", "4", "0".
        builder.setFirst(String.valueOf(isBigFphb ? 1 : 0));
        builder.setSecond(total + "");
        builder.setCount(code + "");
        report(builder.build());
    }

    /**
     * 发送广告请求
     */
    public static void reportSpinAdRequest(Context context, boolean isBigFphb, int code) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_ad_req");
        // Same boolean encoding as reportSpinAb but without a second field; code is turned into
        // text by prefixing the empty string.
        builder.setFirst(String.valueOf(isBigFphb ?  1 : 0));
        builder.setCount("" + code);
        report(builder.build());
    }

    /**
     * 任务获取时点
     *
     * @param total    任务总进度
     * @param usedTime 距转盘启动时长，单位ms
     */
    public static void reportSpinGet(Context context, int type, int total, Long usedTime) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_ab_get");
        builder.setFirst(String.valueOf(type));
        builder.setSecond(String.valueOf(total));
        // The boxed Long resolves to String.valueOf(Object), so a null usedTime is sent as the
        // text "null" rather than throwing, and 1500L gives "1500".
        builder.setExtra(String.valueOf(usedTime));
        report(builder.build());
    }

    /**
     * 打开红包线程（热点红包打开）
     *
     * @param hbType 红包类型 1-三餐 2-转盘 3-情报站 4-红包雨
     */
    public static void reportSpinHb(int hbType) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEventNoContext("spin_hb_f000");
        // No Context parameter; hbType goes to second, and first is left unset.
        builder.setSecond(String.valueOf(hbType));
        report(builder.build());
    }

    /**
     * 热点红包广告点击
     *
     * @param hbType 红包类型 1-三餐 2-转盘 3-情报站 4-红包雨
     */
    public static void reportSpinHbAd(int hbType) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEventNoContext("spin_hb_a000");
        // Same layout as reportSpinHb under the ad event id.
        builder.setSecond(String.valueOf(hbType));
        report(builder.build());
    }

    /**
     * 发放奖励点击
     *
     * @param hbType         奖励发放类型 1-大额 2-小额
     * @param realRewardType 1-转盘 2-三餐活动左 3-三餐活动中 4-三餐活动右(如果hbType为2 则此值为-1)
     */
    public static void reportSpinHbReward(int hbType, int realRewardType) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEventNoContext("spin_hb_reward_f000");
        builder.setFirst(String.valueOf(hbType));
        // second holds realRewardType only when hbType is 2; for any other hbType, including 1,
        // the literal "-1" is sent. So hbType 2 with realRewardType 3 gives first "2", second "3",
        // while hbType 1 with realRewardType 3 gives first "1", second "-1".
        builder.setSecond(hbType == 2 ? String.valueOf(realRewardType) : "-1");
        report(builder.build());
    }

    /**
     * 过度页关闭按钮点击
     *
     * @param hbType         奖励发放类型 1-大额 2-小额
     * @param realRewardType 1-转盘 2-三餐活动左 3-三餐活动中 4-三餐活动右(如果hbType为2 则此值为-1)
     */
    public static void reportSpinHbRewardClose(int hbType, int realRewardType) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEventNoContext("spin_hb_reward_close");
        builder.setFirst(String.valueOf(hbType));
        // Same hbType == 2 rule as reportSpinHbReward decides whether second is realRewardType or
        // "-1".
        builder.setSecond(hbType == 2 ? String.valueOf(realRewardType) : "-1");
        report(builder.build());
    }

    /**
     * 弹框试玩/查看按钮点击
     *
     * @param hbType         奖励发放类型 1-大额 2-小额
     * @param realRewardType 1-转盘 2-三餐活动左 3-三餐活动中 4-三餐活动右(如果hbType为2 则此值为-1)
     */
    public static void reportSpinHbPop(int hbType, int realRewardType) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEventNoContext("spin_hb_pop_f000");
        builder.setFirst(String.valueOf(hbType));
        // Same hbType == 2 rule for second as the other spin_hb reporters.
        builder.setSecond(hbType == 2 ? String.valueOf(realRewardType) : "-1");
        report(builder.build());
    }

    /**
     * 弹框广告按钮点击
     *
     * @param hbType         奖励发放类型 1-大额 2-小额
     * @param realRewardType 1-转盘 2-三餐活动左 3-三餐活动中 4-三餐活动右(如果hbType为2 则此值为-1)
     */
    public static void reportSpinHbPopAd(int hbType, int realRewardType) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEventNoContext("spin_hb_pop_a000");
        builder.setFirst(String.valueOf(hbType));
        // Same hbType == 2 rule for second.
        builder.setSecond(hbType == 2 ? String.valueOf(realRewardType) : "-1");
        report(builder.build());
    }

    /**
     * 弹框关闭按钮点击
     *
     * @param hbType         奖励发放类型 1-大额 2-小额
     * @param realRewardType 1-转盘 2-三餐活动左 3-三餐活动中 4-三餐活动右(如果hbType为2 则此值为-1)
     */
    public static void reportSpinHbPopClose(int hbType, int realRewardType) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEventNoContext("spin_hb_pop_close");
        builder.setFirst(String.valueOf(hbType));
        // Same hbType == 2 rule for second.
        builder.setSecond(hbType == 2 ? String.valueOf(realRewardType) : "-1");
        report(builder.build());
    }

    /**
     * 转盘页因此面板点击
     *
     * @param total    任务总进度
     */
    public static void reportSpinWin2(Context context, int total) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_win2_f000");
        // The total goes to first as text, with no other fields.
        builder.setFirst(String.valueOf(total));
        report(builder.build());
    }

    /**
     * 转盘页因此面板点击
     *
     * @param total    任务总进度
     */
    public static void reportSpinWin2Ad(Context context, int total) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_win2_a000");
        // Same total-in-first layout as reportSpinWin2.
        builder.setFirst(String.valueOf(total));
        report(builder.build());
    }

    /**
     * info页广告点击
     */
    public static void reportGiftAd(Context context, String from) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "gift_a000");
        // The from value goes to extra unchanged.
        builder.setExtra(from);
        report(builder.build());
    }

    /**
     * countdown
     */
    public static void reportSpinWin1Free(Context context, int total) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_win1_f000");
        // The total goes to first as text.
        builder.setFirst(String.valueOf(total));
        report(builder.build());
    }

    /**
     * countdown
     * @param first   发放类型 1 3餐 2转盘
     * @param second  total
     */
    public static void reportSpinWin1Button(Context context, int first, int second) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_win1_button_f000");
        // first and second are sent as decimal text in their matching slots, so 2 and 7 give "2"
        // and "7".
        builder.setFirst(String.valueOf(first));
        builder.setSecond(String.valueOf(second));
        report(builder.build());
    }

    /**
     * countdown
     * @param first   发放类型 1 3餐 2转盘
     * @param second  total
     */
    public static void reportSpinWin1(Context context, int first, int second) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_win1_a000");
        // Same first and second layout as reportSpinWin1Button.
        builder.setFirst(String.valueOf(first));
        builder.setSecond(String.valueOf(second));
        report(builder.build());
    }

    /**
     * @param first   流程 1 3餐 2转盘
     * @param second  type 1 info 2 signin 3 alert 4signin 5 done
     */
    public static void reportSpinLotteryStart(Context context, int first, int second) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_lottery_start");
        // The flow number goes to first and the step type to second, both as text.
        builder.setFirst(String.valueOf(first));
        builder.setSecond(String.valueOf(second));
        report(builder.build());
    }

    /**
     * @param first   流程 1 3餐 2转盘
     * @param second  type 1 info 2 signin 3 alert 4signin 5 done
     */
    public static void reportSpinLotteryFinish(Context context, int first, int second) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "spin_lottery_finish");
        // Same layout as reportSpinLotteryStart, so a start and finish pair can be matched on
        // first and second.
        builder.setFirst(String.valueOf(first));
        builder.setSecond(String.valueOf(second));
        report(builder.build());
    }

    /**
     * @param first   1 幸运发帖 2微信签到
     */
    public static void reportLuckySubmit(Context context, String first) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "luckysub_in");
        // The caller's first value is placed in the network-flag slot, not in first. So this
        // event's flag carries the given value, for example "1", rather than the readiness from
        // getNetworkFlag.
        builder.setNetworkFlag(first);
        report(builder.build());
    }

    /**
     * Sends luckysub_spin and then spin_ad_f000 with identical fields: isBigFphb as "1" or "0" in
     * first, n in second and t in count. For example, true, 3, 10 produces two events, each with
     * first "1", second "3", count "10".
     */
    public static void reportLuckySpin(Context context, boolean isBigFphb, int n, int t) {

        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "luckysub_spin");
        builder.setFirst(String.valueOf(isBigFphb ? 1 : 0));
        builder.setSecond(n + "");
        builder.setCount(t + "");
        report(builder.build());

        ReportEvent.ReportBuilder deprecatedBuilder = AdEventReporter.createEvent(context, "spin_ad_f000");
        deprecatedBuilder.setFirst(String.valueOf(isBigFphb ? 1 : 0));
        deprecatedBuilder.setSecond(n + "");
        deprecatedBuilder.setCount(t + "");
        report(deprecatedBuilder.build());
    }

    /**
     * 发帖复制激励视频结果上报
     * @param second 用的是idx 1 矩阵 2 迭代2
     */
    public static void reportIdiomQuizStart(Context context, int second) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_quiz_start");
        // The index is sent as text in second; reportIdiomQuizFinish uses the same slot so start
        // and finish can be paired.
        builder.setSecond(second + "");
        report(builder.build());
    }

    /**
     * 发帖复制激励视频结果上报
     * @param second 用的是idx 1 矩阵 2 迭代2
     */
    public static void reportIdiomQuizFinish(Context context, int second) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "idiom_quiz_finish");
        // Same second-only layout as reportIdiomQuizStart.
        builder.setSecond(second + "");
        report(builder.build());
    }

    /**
     * 广告点击，按场景
     */
    public static void reportClick(Context context, int statisticsId, int scene, int adId) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "ad_click");
        // statisticsId, scene and adId go to first, second and extra as decimal text. reportShow
        // uses the same layout, so click and show events for one ad line up field by field.
        builder.setFirst(String.valueOf(statisticsId));
        builder.setSecond(String.valueOf(scene));
        builder.setExtra(String.valueOf(adId));
        report(builder.build());
    }

    /**
     * 广告展示，按场景
     */
    public static void reportShow(Context context, int statisticsId, int scene, int adId) {
        ReportEvent.ReportBuilder builder = AdEventReporter.createEvent(context, "ad_show");
        // Same layout as reportClick; only the event id differs.
        builder.setFirst(String.valueOf(statisticsId));
        builder.setSecond(String.valueOf(scene));
        builder.setExtra(String.valueOf(adId));
        report(builder.build());
    }

    /**
     * 所有事件共用的模块id
     */
    public static int getModuleId() {
        // A fixed value that createEvent and createEventNoContext stamp on each event they build,
        // so changing it moves every event in this class to another module id.
        return 1781;
    }

}
