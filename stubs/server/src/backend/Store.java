// Replacement for the app's backend, which cannot be had (see README).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The replacement server's state: what the data file seeds (config, users, questions, goods,
 * help, texts) and what the app's requests add (sessions, rewards, records, orders).
 */
public class Store {
    final JsonObject latestVersion, config, rules, texts;
    final JsonArray withdrawMoney, questions, help;
    final List<User> users = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final List<GoldRecord> goldLog = new ArrayList<>();
    final Map<String, AdView> adViews = new HashMap<>();
    final Set<String> awarded = new HashSet<>();
    final List<JsonObject> withdrawals = new ArrayList<>();
    final List<JsonObject> transfers = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<JsonObject> skitsUnlocks = new ArrayList<>();
    final List<JsonObject> riskReports = new ArrayList<>();
    final Map<String, Set<Integer>> ipUsers = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static final class User {
        public int id, whitelist, puid, constraint, stores, identity, requestsNumber, bantime, signIn, signInTime, overGold;
        public String username, password, nickname, salt, mobile, avatar = "/static/avatar.png", oaid = "", invitationCode;
        public String alipayAccount = "", alipayName = "", card = "";
        public double gold;
        public long createTime, bindTime, lastAnswer, lastSkitsAd, fengkong, distanceType;
        public int lastAward;
    }

    /** A change of a user's gold: source is ad, sign, referral, transfer, withdraw, goods or skits. */
    static final class GoldRecord {
        int uid, amount;
        String source, desc;
        long time;
        int fromUid;
    }

    /** A rewarded ad the app reported; distinguish 0 is the sign-in task, 1 a drama unlock. */
    static final class AdView {
        int uid, distinguish;
        long time;
        boolean quiz;
    }

    public static final class Order {
        int id, uid, goldmoney, verifier;
        public String orderNumber, pinCode, status = "0", business = "";
        JsonObject goods;
        long time, verifyTime;
    }

    static Store load(Path dataFile) throws IOException {
        JsonObject data = Server.GSON.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        return new Store(data);
    }

    private Store(JsonObject data) {
        latestVersion = data.getAsJsonObject("latest_version");
        config = data.getAsJsonObject("config");
        rules = data.getAsJsonObject("rules");
        texts = data.getAsJsonObject("texts");
        withdrawMoney = data.getAsJsonArray("withdraw_money");
        questions = data.getAsJsonArray("questions");
        help = data.getAsJsonArray("help");
        for (JsonElement g : data.getAsJsonArray("goods")) goods.add(g.getAsJsonObject());
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            User user = new User();
            user.id = o.get("id").getAsInt();
            user.username = o.get("username").getAsString();
            user.mobile = user.username;
            user.password = o.get("password").getAsString();
            user.nickname = o.get("nickname").getAsString();
            user.invitationCode = o.get("invitation_code").getAsString();
            user.gold = o.get("gold").getAsDouble();
            user.whitelist = o.get("whitelist").getAsInt();
            user.puid = o.get("puid").getAsInt();
            user.constraint = o.get("constraint").getAsInt();
            user.stores = o.get("stores").getAsInt();
            user.salt = newCode(8);
            user.createTime = now();
            user.bindTime = user.puid == 0 ? 0 : now();
            users.add(user);
        }
    }

    int rule(String name) {
        return rules.get(name).getAsInt();
    }

    int config(String name) {
        return config.get(name).getAsInt();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static boolean isToday(long seconds) {
        return LocalDate.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault()).equals(LocalDate.now());
    }

    static long secondsToMidnight() {
        return LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - now();
    }

    public List<JsonObject> riskReports() {
        return riskReports;
    }

    public JsonArray questions() {
        return questions;
    }

    /** The user id a session token belongs to, or null. */
    public Integer sessionsFor(String token) {
        return sessions.get(token);
    }

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByName(String username) {
        for (User u : users) if (u.username.equals(username)) return u;
        return null;
    }

    User userByCode(String code) {
        for (User u : users) if (u.invitationCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    /** A random code of upper-case letters and digits, unused as an invitation code. */
    String newCode(int length) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        String code;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < length; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
            code = b.toString();
        } while (userByCode(code) != null);
        return code;
    }

    String newToken(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, user.id);
        return token;
    }

    String newPinCode() {
        String code;
        boolean used;
        do {
            code = String.format("%08d", random.nextInt(100_000_000));
            used = false;
            for (Order o : orders) used |= o.pinCode.equals(code);
        } while (used);
        return code;
    }

    /** Adds (or takes, when negative) gold and writes the record. */
    void credit(User user, int amount, String source, String desc, int fromUid) {
        user.gold += amount;
        GoldRecord r = new GoldRecord();
        r.uid = user.id;
        r.amount = amount;
        r.source = source;
        r.desc = desc;
        r.time = now();
        r.fromUid = fromUid;
        goldLog.add(r);
    }

    /** Pays an ad reward, and the inviter's share of it. */
    public int rewardAd(User user) {
        int gold = rule("ad_gold");
        credit(user, gold, "ad", "看广告", 0);
        user.lastAward = gold;
        User parent = user(user.puid);
        int share = gold * rule("invite_percent") / 100;
        if (parent != null && share > 0) credit(parent, share, "referral", "推荐奖励", user.id);
        return gold;
    }

    /** Takes money x 10000 gold when the user has it, and writes a withdraw record. */
    public boolean withdraw(User user, double money) {
        int cost = (int) Math.round(money * 10000);
        if (cost <= 0 || user.gold < cost) return false;
        credit(user, -cost, "withdraw", "提现" + money + "元", 0);
        withdrawals.add(Routes.object("uid", user.id, "money", money, "gold", cost, "time", Routes.time(now()), "status_text", "审核中"));
        return true;
    }

    /** Moves gold between two users when the sender has it, with a record for each side. */
    public boolean transfer(User from, User to, int amount) {
        if (from.gold < amount) return false;
        credit(from, -amount, "transfer", "转出给" + to.id, to.id);
        credit(to, amount, "transfer", "来自" + from.id, from.id);
        String when = Routes.time(now());
        transfers.add(Routes.object("uid", from.id, "user_uid", to.id, "gold_transfer", amount, "time", when, "status", "转出"));
        transfers.add(Routes.object("uid", to.id, "user_uid", from.id, "gold_transfer", amount, "time", when, "status", "入账"));
        return true;
    }

    public List<Order> orders() {
        return orders;
    }

    JsonObject goods(String id) {
        for (JsonObject g : goods) if (g.get("goods_id").getAsString().equals(id)) return g;
        return null;
    }

    /** Pays the goods' price in gold and creates the order with its number and code; null when short. */
    public Order buy(User user, String goodsId) {
        JsonObject g = goods(goodsId);
        int price = g.get("price").getAsInt();
        if (user.gold < price) return null;
        credit(user, -price, "goods", "兑换" + g.get("title").getAsString(), 0);
        g.addProperty("sold", g.get("sold").getAsInt() + 1);
        Order o = new Order();
        o.id = orders.size() + 1;
        o.uid = user.id;
        o.goods = g;
        o.goldmoney = price;
        o.time = now();
        o.orderNumber = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%04d", o.id);
        o.pinCode = newPinCode();
        orders.add(o);
        return o;
    }

    /** The merchant verifies the order of the code; the answer is null, or why it was refused. */
    public String verify(User merchant, String pinCode) {
        for (Order o : orders) {
            if (!o.pinCode.equals(pinCode)) continue;
            if (!o.status.equals("0")) return "该订单已核销";
            o.status = "1";
            o.business = merchant.nickname;
            o.verifier = merchant.id;
            o.verifyTime = now();
            return null;
        }
        return "核销码不存在";
    }

    int adsToday(User user) {
        int count = 0;
        for (AdView v : adViews.values()) if (v.uid == user.id && v.distinguish == 0 && isToday(v.time)) count++;
        return count;
    }
}
