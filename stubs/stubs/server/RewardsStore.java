/*
 * Stand-in for the rewards server that cannot be had: its state and rules (users and balances,
 * goods stock, lottery draws, claims, redeems, settlement, sync, AB plans). Held in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * All methods are synchronized on the store; one store serves one server.
 */
public class RewardsStore {

    public static final int OK = 10000;
    /** Unknown lottery id: the app reloads its lottery configs. */
    public static final int LOTTERY_UNKNOWN = 10001;
    /** A request without a did, or with a body the server cannot read. */
    public static final int BAD_REQUEST = 10002;
    /** Draw limit reached: sent with a play record that holds no award. */
    public static final int LOTTERY_LIMIT = 10003;
    /** Unknown play, or a play of another user. */
    public static final int PLAY_UNKNOWN = 10010;
    /** Too few points (or coins) for the goods. */
    public static final int BALANCE_LOW = 10011;
    /** Unknown goods id. */
    public static final int GOODS_UNKNOWN = 10012;
    public static final int OUT_OF_STOCK = 10013;
    /** The play was claimed already. */
    public static final int PLAY_CLAIMED = 10014;
    public static final int BAD_ACCOUNT = 10022;

    /** What the app credits for a play it settles locally (SafeClaimAction), so what settling one credits. */
    public static final int LOCAL_SETTLEMENT_POINTS = 1000;

    /** An answer other than 10000; data, if any, is still sent. */
    public static class ApiError extends RuntimeException {
        public final int code;
        public final Object data;

        public ApiError(int code, String message) {
            this(code, message, null);
        }

        public ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    public final ZoneId zone = ZoneId.systemDefault();
    public final Random random = new Random();
    public final Map<Integer, Wire.LotteryConfig> lotteries = new LinkedHashMap<>();
    public final Map<Integer, Wire.Goods> goods = new LinkedHashMap<>();
    public final Map<String, List<JsonObject>> abPlans;
    public final Map<String, Wire.User> users = new HashMap<>();
    public final Map<Long, Wire.Play> plays = new HashMap<>();
    /** Play ids count from 1, far from the ids the app makes for local settlements (wall-clock millis). */
    public final AtomicLong playIds = new AtomicLong();
    public final List<JsonObject> redeemOrders = new ArrayList<>();
    public long recoveryTime;

    public RewardsStore() {
        for (Wire.LotteryConfig config : RewardsData.lotteries()) {
            lotteries.put(config.id, config);
        }
        for (Wire.Goods item : RewardsData.goods()) {
            goods.put(item.id, item);
        }
        abPlans = RewardsData.abPlans();
        recoveryTime = nextDayStart();
    }

    public synchronized Wire.User user(String did) {
        if (did == null || did.trim().isEmpty()) {
            throw new ApiError(BAD_REQUEST, "Missing did");
        }
        Wire.User user = users.get(did);
        if (user == null) {
            user = new Wire.User(did);
            users.put(did, user);
        }
        return user;
    }

    public synchronized Wire.UserAccount account(String did) {
        Wire.User user = user(did);
        Wire.UserAccount account = new Wire.UserAccount();
        account.nickName = user.nickName;
        account.avatar = user.avatar;
        account.gender = user.gender;
        account.country = user.country;
        account.email = user.email;
        account.point = user.point;
        account.coin = user.coin;
        account.cash = cashText(user.cash);
        account.currency = "\u00a5";
        // Settled local plays are in point already, and the app drops its local records once settled.
        account.ignoreLocalSettlement = false;
        return account;
    }

    public synchronized List<Wire.Goods> goods() {
        restockIfDue();
        return new ArrayList<>(goods.values());
    }

    public synchronized Wire.RecoveryInfo recovery() {
        restockIfDue();
        Wire.RecoveryInfo info = new Wire.RecoveryInfo();
        info.recoveryTime = recoveryTime;
        return info;
    }

    public synchronized List<Wire.LotteryConfig> lotteryConfigs(String did) {
        user(did);
        return new ArrayList<>(lotteries.values());
    }

    /**
     * Draws one award from each lottery by weight. An unknown id refuses the whole draw; a lottery
     * at its daily or total limit gives no award and the answer code 10003. As the app counts its
     * plays, only claimed plays count against the limits (a drawn play left unclaimed does not).
     */
    public synchronized Wire.PlayRecord draw(String did, List<Integer> lotteryIds) {
        Wire.User user = user(did);
        if (lotteryIds.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "No lottery_ids");
        }
        List<Wire.LotteryConfig> configs = new ArrayList<>();
        for (int id : lotteryIds) {
            Wire.LotteryConfig config = lotteries.get(id);
            if (config == null) {
                throw new ApiError(LOTTERY_UNKNOWN, "Unknown lottery " + id);
            }
            configs.add(config);
        }
        startDay(user);
        for (Wire.LotteryConfig config : configs) {
            int todayCount = user.todayDraws.getOrDefault(config.id, 0);
            int totalCount = user.totalDraws.getOrDefault(config.id, 0);
            if ((config.maxPerDay > 0 && todayCount >= config.maxPerDay)
                    || (config.maxTotal > 0 && totalCount >= config.maxTotal)) {
                Wire.PlayRecord empty = new Wire.PlayRecord();
                throw new ApiError(LOTTERY_LIMIT, "Lottery " + config.id + " limit reached", empty);
            }
        }
        List<Wire.Prize> prizes = new ArrayList<>();
        for (Wire.LotteryConfig config : configs) {
            Wire.Award award = pick(config.awards);
            Wire.Prize prize = new Wire.Prize();
            prize.id = award.id;
            prize.lotteryId = config.id;
            prize.type = award.type;
            prize.content = award.content;
            prizes.add(prize);
        }
        Wire.Play play = new Wire.Play(playIds.incrementAndGet(), user.did, prizes);
        plays.put(play.playId, play);
        Wire.PlayRecord record = new Wire.PlayRecord();
        record.playId = play.playId;
        record.awards = prizes;
        return record;
    }

    /** Credits the play's awards once: type 4 to cash, type 5 to points. */
    public synchronized Wire.ClaimResult claim(String did, long playId) {
        Wire.User user = user(did);
        Wire.Play play = plays.get(playId);
        if (play == null || !play.did.equals(user.did)) {
            throw new ApiError(PLAY_UNKNOWN, "Unknown play " + playId);
        }
        if (play.claimed) {
            throw new ApiError(PLAY_CLAIMED, "Play " + playId + " already claimed");
        }
        markClaimed(user, play);
        Wire.ClaimResult result = new Wire.ClaimResult();
        BigDecimal cash = BigDecimal.ZERO;
        for (Wire.Prize prize : play.awards) {
            if (prize.type == 4) {
                cash = cash.add(new BigDecimal(prize.content));
            } else if (prize.type == 5) {
                result.point += Integer.parseInt(prize.content);
            }
        }
        user.cash = user.cash.add(cash);
        user.point += result.point;
        result.cash = cashText(cash);
        return result;
    }

    /**
     * Pays for goods: cost_type 1 in coins (coin_price), any other in points (point_price).
     * A cash-out (goods type 1) needs a pay account.
     */
    public synchronized Wire.AssetInfo redeem(String did, JsonObject body) {
        Wire.User user = user(did);
        restockIfDue();
        int goodsId = intOf(body, "goods_id", -1);
        Wire.Goods item = goods.get(goodsId);
        if (item == null) {
            throw new ApiError(GOODS_UNKNOWN, "Unknown goods " + goodsId);
        }
        String payAccount = stringOf(body, "pay_account");
        if (item.type == 1 && (payAccount == null || payAccount.trim().isEmpty())) {
            throw new ApiError(BAD_ACCOUNT, "Invalid payment account");
        }
        if (item.stock <= 0) {
            throw new ApiError(OUT_OF_STOCK, "Out of stock");
        }
        boolean byCoin = intOf(body, "cost_type", 0) == 1;
        int balance = byCoin ? user.coin : user.point;
        int cost = byCoin ? item.coinPrice : item.pointPrice;
        if (balance < cost) {
            throw new ApiError(BALANCE_LOW, "Balance too low");
        }
        if (byCoin) {
            user.coin -= cost;
        } else {
            user.point -= cost;
        }
        item.stock--;
        String nickName = stringOf(body, "nick_name");
        if (nickName != null && !nickName.isEmpty()) {
            user.nickName = nickName;
        }
        String email = stringOf(body, "email");
        if (email != null && !email.isEmpty()) {
            user.email = email;
        }
        String country = stringOf(body, "country");
        if (country != null && !country.isEmpty()) {
            user.country = country;
        }
        user.gender = intOf(body, "gender", user.gender);
        JsonObject order = body.deepCopy();
        order.addProperty("did", user.did);
        order.addProperty("cost", cost);
        redeemOrders.add(order);
        return assets(user);
    }

    /**
     * Credits plays the app settled locally, 1000 points each, once per id. A known play of this
     * user counts as claimed from then on; a play claimed already is not credited again.
     */
    public synchronized List<Long> settle(String did, List<Long> ids) {
        Wire.User user = user(did);
        List<Long> credited = new ArrayList<>();
        for (Long id : ids) {
            if (id == null || user.settledIds.contains(id)) {
                continue;
            }
            Wire.Play play = plays.get(id);
            if (play != null) {
                if (!play.did.equals(user.did) || play.claimed) {
                    continue;
                }
                markClaimed(user, play);
            }
            user.settledIds.add(id);
            user.point += LOCAL_SETTLEMENT_POINTS;
            credited.add(id);
        }
        return credited;
    }

    /** A claimed play counts once against each of its lotteries, on the day it is claimed. */
    public void markClaimed(Wire.User user, Wire.Play play) {
        play.claimed = true;
        startDay(user);
        for (Wire.Prize prize : play.awards) {
            user.todayDraws.merge(prize.lotteryId, 1, Integer::sum);
            user.totalDraws.merge(prize.lotteryId, 1, Integer::sum);
        }
    }

    /** The day's counts start again on a new day. */
    public void startDay(Wire.User user) {
        long today = LocalDate.now(zone).toEpochDay();
        if (user.drawDay != today) {
            user.todayDraws.clear();
            user.drawDay = today;
        }
    }

    /** Sets the balances to what the app holds, as SynchronizeUserActionV2 sends them. */
    public synchronized Wire.AssetInfo sync(String did, JsonObject body) {
        Wire.User user = user(did);
        String cash = stringOf(body, "cash");
        try {
            if (cash != null) {
                user.cash = new BigDecimal(cash.trim());
            }
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "Bad cash " + cash);
        }
        user.point = intOf(body, "point", user.point);
        user.coin = intOf(body, "coin", user.coin);
        return assets(user);
    }

    /** The AB answer for a business id; the user key picks one plan of the bid, the same each time. */
    public synchronized JsonObject abConfig(String bid, String userKey) {
        JsonObject root = new JsonObject();
        List<JsonObject> plans = abPlans.get(bid);
        if (plans == null || plans.isEmpty()) {
            root.addProperty("status", 404);
            root.addProperty("message", "Unknown bid " + bid);
            return root;
        }
        int index = userKey == null ? 0 : Math.floorMod(userKey.hashCode(), plans.size());
        JsonArray cfgs = new JsonArray();
        cfgs.add(plans.get(index).deepCopy());
        JsonObject infos = new JsonObject();
        infos.add("cfgs", cfgs);
        JsonObject datas = new JsonObject();
        datas.add("infos", infos);
        root.addProperty("status", 200);
        root.add("datas", datas);
        return root;
    }

    public Wire.AssetInfo assets(Wire.User user) {
        Wire.AssetInfo info = new Wire.AssetInfo();
        info.cash = cashText(user.cash);
        info.point = user.point;
        info.coin = user.coin;
        return info;
    }

    public Wire.Award pick(List<Wire.Award> awards) {
        int total = 0;
        for (Wire.Award award : awards) {
            total += Math.max(award.weight, 0);
        }
        if (total <= 0) {
            return awards.get(random.nextInt(awards.size()));
        }
        int roll = random.nextInt(total);
        for (Wire.Award award : awards) {
            roll -= Math.max(award.weight, 0);
            if (roll < 0) {
                return award;
            }
        }
        return awards.get(awards.size() - 1);
    }

    /** Sold-out goods come back to their full stock at the start of the next day. */
    public void restockIfDue() {
        if (System.currentTimeMillis() >= recoveryTime) {
            for (Wire.Goods item : goods.values()) {
                item.stock = item.fullStock;
            }
            recoveryTime = nextDayStart();
        }
    }

    public long nextDayStart() {
        return LocalDate.now(zone).plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    public static String cashText(BigDecimal cash) {
        return cash.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static int intOf(JsonObject body, String key, int fallback) {
        if (body == null || !body.has(key) || body.get(key).isJsonNull()) {
            return fallback;
        }
        try {
            return body.get(key).getAsInt();
        } catch (RuntimeException e) {
            throw new ApiError(BAD_REQUEST, "Bad " + key);
        }
    }

    public static String stringOf(JsonObject body, String key) {
        if (body == null || !body.has(key) || body.get(key).isJsonNull()) {
            return null;
        }
        return body.get(key).getAsString();
    }
}
