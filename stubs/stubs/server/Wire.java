/*
 * Stand-in for the rewards server that cannot be had: the JSON shapes it sends and keeps.
 * Field names follow the @SerializedName names of the app's beans in app.reward.data.
 */
package stubs.server;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Beans written to and read from the wire, and the server's own records.
 */
public final class Wire {

    private Wire() {
    }

    /** One award of a lottery (app: Award). weight is the server's draw weight and is not sent. */
    public static class Award {
        @SerializedName("id")
        public int id;
        @SerializedName("type")
        public int type;
        @SerializedName("name")
        public String name;
        @SerializedName("content")
        public String content;
        @SerializedName("image")
        public String image;
        @SerializedName("extra")
        public String extra;
        @SerializedName("lottery_id")
        public int lotteryId;
        public transient int weight;
    }

    /** One lottery (app: LotteryConfig). 0 in a count limit means no limit. */
    public static class LotteryConfig {
        @SerializedName("id")
        public int id;
        @SerializedName("group")
        public int group;
        @SerializedName("sequence")
        public int sequence;
        @SerializedName("name")
        public String name;
        @SerializedName("cover")
        public String cover;
        @SerializedName("max_lottery_count_per_day")
        public int maxPerDay;
        @SerializedName("max_lottery_count")
        public int maxTotal;
        @SerializedName("awards")
        public List<Award> awards = new ArrayList<>();
    }

    /** A goods item (app: ExchangeItem); stock is the live stock. */
    public static class Goods {
        @SerializedName("id")
        public int id;
        @SerializedName("group")
        public int group;
        @SerializedName("sequence")
        public int sequence;
        @SerializedName("name")
        public String name;
        @SerializedName("description")
        public String description;
        @SerializedName("image")
        public String image;
        @SerializedName("point_price")
        public int pointPrice;
        @SerializedName("coin_price")
        public int coinPrice;
        @SerializedName("stock")
        public int stock;
        @SerializedName("type")
        public int type;
        @SerializedName("redeem_way")
        public int redeemWay;
        @SerializedName("price")
        public String price;
        @SerializedName("new_exclusive")
        public boolean newExclusive;
        /** Stock restored at each recovery time. */
        public transient int fullStock;
    }

    /** A drawn award (app: Prize). */
    public static class Prize {
        @SerializedName("id")
        public int id;
        @SerializedName("lottery_id")
        public int lotteryId;
        @SerializedName("type")
        public int type;
        @SerializedName("content")
        public String content;
    }

    /** The answer to a draw (app: PlayRecord). */
    public static class PlayRecord {
        @SerializedName("play_id")
        public long playId;
        @SerializedName("awards")
        public List<Prize> awards = new ArrayList<>();
    }

    /** The account (app: UserAccount). */
    public static class UserAccount {
        @SerializedName("nick_name")
        public String nickName;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("gender")
        public int gender;
        @SerializedName("country")
        public String country;
        @SerializedName("email")
        public String email;
        @SerializedName("point")
        public int point;
        @SerializedName("coin")
        public int coin;
        @SerializedName("cash")
        public String cash;
        @SerializedName("currency")
        public String currency;
        @SerializedName("ignore_local_settlement")
        public boolean ignoreLocalSettlement;
    }

    /** What a claim credited (app: ClaimResult); increment = the values are amounts added. */
    public static class ClaimResult {
        @SerializedName("point")
        public int point;
        @SerializedName("cash")
        public String cash;
        @SerializedName("coin")
        public int coin;
        @SerializedName("increment")
        public boolean increment = true;
    }

    /** Balances after a sync (app: AssetInfo) or a redeem (app: CashPoint, cash and point). */
    public static class AssetInfo {
        @SerializedName("cash")
        public String cash;
        @SerializedName("point")
        public int point;
        @SerializedName("coin")
        public int coin;
    }

    /** The time at which sold-out goods come back (app: RecoveryInfo). */
    public static class RecoveryInfo {
        @SerializedName("recovery_time")
        public long recoveryTime;
    }

    /** An uploaded file (app: UploadInfo). */
    public static class UploadInfo {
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
    }

    /** The server's record of one user, keyed by did. */
    public static class User {
        public final String did;
        public String nickName;
        public String avatar = "";
        public int gender;
        public String country = "CN";
        public String email = "";
        public int point;
        public int coin;
        public BigDecimal cash = BigDecimal.ZERO;
        /** Ids already credited through the settlement endpoint. */
        public final Set<Long> settledIds = new HashSet<>();
        /** Claimed plays per lottery id, in total and on the day in drawDay. */
        public final Map<Integer, Integer> totalDraws = new HashMap<>();
        public final Map<Integer, Integer> todayDraws = new HashMap<>();
        public long drawDay;

        public User(String did) {
            this.did = did;
            this.nickName = "Player" + Integer.toHexString(did.hashCode() & 0xffff);
        }
    }

    /** The server's record of one draw. */
    public static class Play {
        public final long playId;
        public final String did;
        public final List<Prize> awards;
        public boolean claimed;

        public Play(long playId, String did, List<Prize> awards) {
            this.playId = playId;
            this.did = did;
            this.awards = awards;
        }
    }
}
