/*
 * Stand-in for the rewards server that cannot be had: the data it starts with (lotteries, goods,
 * AB plans). Groups follow the app's reading of them: 5 slot, 6 scratch cards (sequence = card),
 * 7, 9, 14 wheel (0 primary, 1 the award's doubling, points only, 2 draw, 3 daily, 4 stage), 15 idiom (0 answer, 1 bonus), 19,
 * 20 sign days. Award type 4 is cash, 5 is points.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the server's starting data.
 */
public final class RewardsData {

    private RewardsData() {
    }

    private static int nextAwardId = 1;

    public static List<Wire.LotteryConfig> lotteries() {
        List<Wire.LotteryConfig> list = new ArrayList<>();
        list.add(lottery(101, 5, 0, "Slot", 20, 0,
                award(5, "100", 50), award(5, "500", 30), award(5, "3000", 10),
                award(5, "7777", 2), award(4, "0.30", 8)));
        // Scratch cards, one per card sequence; the top prize is in the card's name.
        String[] cards = {"DOLLAR_250", "TOKEN_15_000", "TOKEN_5_000", "DOLLAR_100", "TOKEN_100_000",
                "TOKEN_50_000", "DOLLAR_50", "TOKEN_180_000", "DOLLAR_20", "DOLLAR_10"};
        for (int seq = 0; seq < cards.length; seq++) {
            String name = cards[seq];
            String top = name.substring(name.indexOf('_') + 1).replace("_", "");
            int topType = name.startsWith("DOLLAR") ? 4 : 5;
            list.add(lottery(201 + seq, 6, seq, name, 3, 0,
                    award(topType, top, 1), award(5, "200", 60), award(4, "0.10", 39)));
        }
        // Every card draws with the bonus lottery, so it allows each card's daily count.
        list.add(lottery(301, 7, 0, "Daily gift", 3 * cards.length, 0, award(5, "500", 1)));
        for (int seq = 0; seq < 3; seq++) {
            list.add(lottery(401 + seq, 9, seq, "Bonus " + (seq + 1), 1, 0,
                    award(5, String.valueOf(200 + 100 * seq), 1)));
        }
        list.add(lottery(501, 14, 0, "Lucky wheel", 100, 0,
                award(5, "10", 30), award(5, "20", 25), award(5, "50", 20), award(5, "100", 10),
                award(5, "200", 6), award(5, "500", 3), award(5, "1000", 5), award(5, "2000", 1)));
        list.add(lottery(502, 14, 2, "Wheel red packet", 20, 0,
                award(4, "0.20", 3), award(4, "0.50", 1)));
        list.add(lottery(503, 14, 3, "Wheel daily bonus", 20, 0,
                award(5, "50", 3), award(5, "100", 2), award(5, "200", 1)));
        list.add(lottery(504, 14, 4, "Wheel stage", 5, 0,
                award(5, "1000", 1)));
        list.add(lottery(601, 15, 0, "Idiom answer", 50, 0, award(5, "50", 1)));
        list.add(lottery(602, 15, 1, "Idiom bonus", 10, 0, award(5, "200", 1)));
        // Daily tasks, one per game whose plays the app counts (sequence: 0 wheel, 1 quiz, 4
        // rewarded video); the first is also the host's reward lottery.
        list.add(lottery(701, 19, 0, "Task", 5, 0, award(5, "100", 1)));
        list.add(lottery(702, 19, 1, "Quiz task", 5, 0, award(5, "100", 1)));
        list.add(lottery(703, 19, 4, "Video task", 3, 0, award(5, "100", 1)));
        // Two a day: the sign-in and its doubling after the rewarded ad.
        for (int day = 0; day < 7; day++) {
            list.add(lottery(801 + day, 20, day, "Sign day " + (day + 1), 2, 0,
                    award(5, String.valueOf(100 * (day + 1)), 1)));
        }
        list.add(lottery(505, 14, 1, "Wheel double", 100, 0,
                award(5, "10", 30), award(5, "20", 25), award(5, "50", 20), award(5, "100", 10),
                award(5, "200", 6), award(5, "500", 3), award(5, "1000", 5), award(5, "2000", 1)));
        return list;
    }

    /** Goods. Type 1 is a cash-out (needs a pay account), type 2 a gift. */
    public static List<Wire.Goods> goods() {
        List<Wire.Goods> list = new ArrayList<>();
        list.add(goods(1, "Cash 0.3 (newcomer)", 3000, 0, 100, 1, 1, "0.3", true));
        list.add(goods(2, "Cash 1", 10000, 0, 50, 1, 1, "1", false));
        list.add(goods(3, "Cash 5", 50000, 0, 10, 1, 1, "5", false));
        list.add(goods(4, "Phone credit 10", 100000, 1000, 5, 2, 2, "10", false));
        list.add(goods(5, "Gift card 20", 200000, 2000, 2, 2, 2, "20", false));
        return list;
    }

    /** AB plans per business id; a user gets one plan of its bid by the hash of its key. */
    public static Map<String, List<JsonObject>> abPlans() {
        Map<String, List<JsonObject>> map = new LinkedHashMap<>();
        List<JsonObject> plans = new ArrayList<>();
        plans.add(abPlan(1, "1", 3, 10, 3, 10, "1", 0, 200, "plan A"));
        plans.add(abPlan(2, "0", 4, 8, 2, 8, "2", 1, 300, "plan B"));
        map.put("743", plans);
        // The host's clean-trigger test (AbManager, bid 832): its plan turns the function-ad setting on.
        JsonObject cleanTrigger = new JsonObject();
        cleanTrigger.addProperty("set_switch", 1);
        map.put("832", Collections.singletonList(cleanTrigger));
        return map;
    }

    private static Wire.LotteryConfig lottery(int id, int group, int sequence, String name,
                                              int maxPerDay, int maxTotal, Wire.Award... awards) {
        Wire.LotteryConfig config = new Wire.LotteryConfig();
        config.id = id;
        config.group = group;
        config.sequence = sequence;
        config.name = name;
        config.cover = "";
        config.maxPerDay = maxPerDay;
        config.maxTotal = maxTotal;
        for (Wire.Award award : awards) {
            award.lotteryId = id;
            config.awards.add(award);
        }
        return config;
    }

    private static Wire.Award award(int type, String content, int weight) {
        Wire.Award award = new Wire.Award();
        award.id = nextAwardId++;
        award.type = type;
        award.content = content;
        award.name = (type == 4 ? "Cash " : "Points ") + content;
        award.image = "";
        award.extra = "";
        award.weight = weight;
        return award;
    }

    private static Wire.Goods goods(int id, String name, int pointPrice, int coinPrice, int stock,
                                    int type, int redeemWay, String price, boolean newExclusive) {
        Wire.Goods goods = new Wire.Goods();
        goods.id = id;
        goods.group = 1;
        goods.sequence = id;
        goods.name = name;
        goods.description = name;
        goods.image = "";
        goods.pointPrice = pointPrice;
        goods.coinPrice = coinPrice;
        goods.stock = stock;
        goods.fullStock = stock;
        goods.type = type;
        goods.redeemWay = redeemWay;
        goods.price = price;
        goods.newExclusive = newExclusive;
        return goods;
    }

    private static JsonObject abPlan(int adOpportunity, String returnClose, long giftCount,
                                     long driveVideoCount, long idiomGiftCount, long idiomVideoCount,
                                     String stylePriority, int awardToggleStyle, int spinToday,
                                     String remark) {
        JsonObject control = new JsonObject();
        control.addProperty("gift_count", giftCount);
        control.addProperty("drive_video_count", driveVideoCount);
        control.addProperty("idiom_gift_count", idiomGiftCount);
        control.addProperty("idiom_video_count", idiomVideoCount);
        JsonArray controls = new JsonArray();
        controls.add(control);
        JsonObject plan = new JsonObject();
        plan.addProperty("ad_opportunity", adOpportunity);
        plan.addProperty("return_close", returnClose);
        plan.add("interface_ad_control", controls);
        plan.addProperty("style_priority", stylePriority);
        plan.addProperty("award_toggle_style", awardToggleStyle);
        plan.addProperty("spin_today", spinToday);
        plan.addProperty("remark", remark);
        return plan;
    }
}
