// Replacement for the app's backend, which cannot be had (see README).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import backend.Server.Request;
import backend.Store.AdView;
import backend.Store.GoldRecord;
import backend.Store.Order;
import backend.Store.User;

/**
 * The replacement server's routes. Each answer is computed from the request and the Store;
 * routes that need a user find it by the "token" header and answer 401 without one.
 */
final class Routes {
    static final class Unauthorized extends RuntimeException {
    }

    volatile Store store;

    Routes(Store store) {
        this.store = store;
    }

    byte[] file(String path) {
        if (store.uploads.containsKey(path)) return store.uploads.get(path);
        return Server.readStatic(path.startsWith("/static/goods/") ? "goods.png" : path.substring("/static/".length()));
    }

    JsonElement handle(Request r) {
        switch (r.path) {
            case "/latest-version.json": return latestVersion(r);
            case "/api/latest_version": return version();
            case "/api/user/login": return login(r);
            case "/api/user/register": return register(r);
            case "/api/ad/getConfig": return getConfig(r);
            case "/api/ad/getContent": return content();
            case "/api/ad/getServeterms": return ok("", new JsonPrimitive(text("serveterms")));
            case "/api/ad/contactqq": return ok("", new JsonPrimitive(text("contactqq")));
            case "/api/ad/announcement": return ok("", object("announcement", text("announcement")));
            case "/api/ad/invitation_name": return ok("", object("Invitation_name", text("invitation_name")));
            case "/api/ad/withdraw_money": return withdrawMoney();
            case "/api/ad/help": return ok("", paged(toList(store.help), r));
            case "/api/goods/goods_list": return ok("", paged(new ArrayList<>(store.goods), r));
            default: break;
        }
        User u = caller(r);
        switch (r.path) {
            case "/api/user/userinfo": return ok("", object("userinfo", userinfo(u, r.token, r)));
            case "/api/user/logout": store.sessions.remove(r.token); return ok("退出成功", new JsonObject());
            case "/api/user/bind_alipay": return bindAlipay(r, u);
            case "/api/ad/questionList": return questionList(r, u);
            case "/api/ad/isFengkong": return ok("", object("status", u.fengkong));
            case "/api/ad/distance": return ok(u.distanceType == 4 ? "您的位置异常，请稍后再试" : "正常", object("type", u.distanceType));
            case "/api/ad/getip": return getIp(r);
            case "/api/ad/period": return period(u);
            case "/api/ad/Answer_number": return answerNumber(u);
            case "/api/ad/ad_fail": return adFail(r, u);
            case "/api/ad/watchAd": return watchAd(r, u);
            case "/api/ad/last_one": return u.lastAward > 0 ? ok("", new JsonPrimitive(u.lastAward)) : fail("暂无奖励", new JsonPrimitive(0));
            case "/api/ad/binding": return binding(r, u);
            case "/api/ad/addFengkong": return addFengkong(r, u);
            case "/api/ad/task": return signIn(u);
            case "/api/ad/watchAd_sigmob": return watchAdSigmob(r, u);
            case "/api/ad/adaward_sigmob": return adAwardSigmob(r, u);
            case "/api/ad/watchAd_error": store.riskReports.add(object("ad_error", r.get("rewardaderror"))); return ok("已记录", new JsonObject());
            case "/api/ad/skits_num": return ok("", new JsonPrimitive(count(store.skitsUnlocks, s -> uid(s) == u.id && Store.isToday(s.get("time").getAsLong()))));
            case "/api/ad/withdraw": return withdraw(r, u);
            case "/api/ad/withdrawList": return ok("", paged(mine(store.withdrawals, u), r));
            case "/api/ad/transfer_gold": return transferGold(r, u);
            case "/api/ad/transfer_details": return ok("", paged(mine(store.transfers, u), r));
            case "/api/ad/update_avatar": return updateAvatar(r, u);
            case "/api/ad/update_user": return updateUser(r, u);
            case "/api/ad/statistics": return statistics(u);
            case "/api/ad/rank": return r.params.containsKey("type") ? ok("", rankByType(r, u)) : ok("", paged(rank(r), r));
            case "/api/ad/SkitsUnlock_time": return skitsUnlockTime(u);
            case "/api/ad/gold_skits": return goldSkits(r, u);
            case "/api/Identitylevel/teamlevel": return ok("", paged(team(u), r));
            case "/api/goods/buy_goods": return buyGoods(r, u);
            case "/api/goods/goods_order": return goodsOrder(r, u);
            case "/api/goods/user_goods_order": return ok("", paged(orders(o -> o.uid == u.id), r));
            case "/api/goods/no_user_goods_order": return ok("", paged(orders(o -> o.uid == u.id && ("3".equals(r.get("status")) || o.status.equals(r.get("status")))), r));
            case "/api/goods/pin_code_order": return pinCodeOrder(r, u);
            case "/api/goods/pin_code_log": return ok("", paged(pinCodeLog(u), r));
            default: return null;
        }
    }

    // ---- envelope and helpers

    static JsonObject ok(String msg, JsonElement data) {
        return envelope(1, msg, data);
    }

    static JsonObject fail(String msg, JsonElement data) {
        return envelope(0, msg, data);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    static JsonObject object(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    private String text(String name) {
        return store.texts.get(name).getAsString();
    }

    private User caller(Request r) {
        Integer id = r.token == null ? null : store.sessions.get(r.token);
        User u = id == null ? null : store.user(id);
        if (u == null) throw new Unauthorized();
        return u;
    }

    private static String absolute(Request r, String path) {
        return path.startsWith("http") ? path : "http://" + r.host + path;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private static List<JsonElement> toList(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        return list;
    }

    private static int uid(JsonObject o) {
        return o.get("uid").getAsInt();
    }

    private static <T> int count(List<T> list, Predicate<T> test) {
        int n = 0;
        for (T t : list) if (test.test(t)) n++;
        return n;
    }

    /** The user's own records, newest first, without the owner field. */
    private static List<JsonElement> mine(List<JsonObject> records, User u) {
        List<JsonElement> out = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (uid(records.get(i)) != u.id) continue;
            JsonObject copy = records.get(i).deepCopy();
            copy.remove("uid");
            out.add(copy);
        }
        return out;
    }

    /** A page of the list: limit and page (1-based) from the query. */
    private static JsonObject paged(List<? extends JsonElement> all, Request r) {
        int limit = Math.max(1, r.getInt("limit", 20));
        int page = Math.max(1, r.getInt("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) data.add(all.get(i));
        return object("total", all.size(), "per_page", limit, "current_page", page,
                "last_page", Math.max(1, (all.size() + limit - 1) / limit), "data", data);
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- start and session

    private JsonObject latestVersion(Request r) {
        JsonObject v = store.latestVersion.deepCopy();
        v.addProperty("downloadUrl", absolute(r, v.get("downloadUrl").getAsString()));
        return v;
    }

    private JsonObject version() {
        return object("version", store.latestVersion.get("versionName").getAsString());
    }

    JsonObject userinfo(User u, String token, Request r) {
        int days = store.rule("token_days");
        return object("id", u.id, "expiretime", Store.now() + days * 86400L, "expires_in", days * 86400,
                "gold", u.gold, "stores", u.stores, "puid", u.puid, "constraint", u.constraint,
                "requests_number", u.requestsNumber, "bantime", u.bantime, "over_gold", u.overGold,
                "whitelist", u.whitelist, "token", token, "salt", u.salt, "username", u.username,
                "nickname", u.nickname, "mobile", u.mobile, "avatar", absolute(r, u.avatar), "oaid", u.oaid,
                "alipayaccount", u.alipayAccount, "alipayname", u.alipayName, "invitation_code", u.invitationCode,
                "identity", u.identity, "sign_in", u.signIn, "sign_in_time", u.signInTime);
    }

    private JsonObject signedIn(User u, Request r, String msg) {
        String token = store.newToken(u);
        store.ipUsers.computeIfAbsent(r.ip, k -> new HashSet<>()).add(u.id);
        return ok(msg, object("userinfo", userinfo(u, token, r)));
    }

    private JsonObject login(Request r) {
        User u = store.userByName(r.get("username").trim());
        if (u == null || !u.password.equals(r.get("password"))) return fail("账号或密码错误", new JsonObject());
        return signedIn(u, r, "登录成功");
    }

    private JsonObject register(Request r) {
        String username = r.get("username").trim();
        if (!username.matches("\\d{11}")) return fail("请输入正确的手机号", new JsonObject());
        if (r.get("password").isEmpty()) return fail("密码不能为空", new JsonObject());
        if (store.userByName(username) != null) return fail("该手机号已注册", new JsonObject());
        User u = new User();
        u.id = store.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.username = username;
        u.mobile = username;
        u.password = r.get("password");
        u.nickname = "用户" + username.substring(7);
        u.salt = store.newCode(8);
        u.invitationCode = store.newCode(6);
        u.createTime = Store.now();
        store.users.add(u);
        return signedIn(u, r, "注册成功");
    }

    private JsonObject getConfig(Request r) {
        JsonObject config = store.config.deepCopy();
        config.addProperty("ip_address", r.ip);
        return ok("", config);
    }

    private JsonObject content() {
        return ok("", object("maincontent", text("maincontent"), "privacycontent", text("privacycontent")));
    }

    private JsonObject bindAlipay(Request r, User u) {
        if (r.get("alipayaccount").trim().isEmpty() || r.get("alipayname").trim().isEmpty()) {
            return fail("请输入支付宝账号和姓名", new JsonObject());
        }
        u.alipayAccount = r.get("alipayaccount").trim();
        u.alipayName = r.get("alipayname").trim();
        u.card = r.get("card").trim();
        return ok("绑定成功", new JsonObject());
    }

    // ---- quiz and ads

    private JsonObject questionList(Request r, User u) {
        int today = count(new ArrayList<>(store.adViews.values()), v -> v.uid == u.id && v.quiz && Store.isToday(v.time));
        return ok("", object("today_log_num", today, "user", object("id", u.id, "gold", (int) u.gold), "list", store.questions));
    }

    /** Refused while more accounts than IP_numbertype (0: no limit) have signed in from this IP. */
    private JsonObject getIp(Request r) {
        int limit = store.config("IP_numbertype");
        int accounts = store.ipUsers.getOrDefault(r.ip, new HashSet<>()).size();
        if (limit > 0 && accounts > limit) return fail("同一IP下账号过多", new JsonPrimitive(r.ip));
        return ok("", new JsonPrimitive(r.ip));
    }

    /** An answer is allowed timeinterval seconds after the previous one. */
    private JsonObject period(User u) {
        long wait = u.lastAnswer + store.config("timeinterval") - Store.now();
        if (wait > 0) return ok("答题太快了", object("type", 2, "time", wait));
        u.lastAnswer = Store.now();
        return ok("", object("type", 0, "time", 0));
    }

    private JsonObject answerNumber(User u) {
        int ads = store.adsToday(u);
        if (ads >= store.config("max_show_reward")) return fail("今日观看次数已达上限，明天再来", new JsonPrimitive(String.valueOf(ads)));
        return ok("", new JsonPrimitive(String.valueOf(ads)));
    }

    /** Counts failed ad loads; the third starts a ban, which the app lifts after unblocking_times hours. */
    private JsonObject adFail(Request r, User u) {
        u.requestsNumber = r.getInt("requests_number", u.requestsNumber + 1);
        if (u.requestsNumber > 2 && u.bantime + store.config("unblocking_times") * 3600L < Store.now()) {
            u.bantime = (int) Store.now();
        }
        return fail("已记录", object("requests_number", u.requestsNumber, "bantime", u.bantime));
    }

    /**
     * Credits a quiz ad. Both field sets are signed with the user's salt: the older quiz's sign
     * also covers the ad's eCPM, transaction and reward fields.
     */
    private JsonObject watchAd(Request r, User u) {
        String base = r.get("uid") + r.get("android_id") + r.get("phone_type");
        String expected = r.params.containsKey("reward_type")
                ? md5(u.salt + r.get("uid") + r.get("key_eCPM") + r.get("transid") + r.get("android_id") + r.get("phone_type")
                + r.get("reward_name") + r.get("reward_amount") + r.get("reward_type") + u.salt)
                : md5(u.salt + base + u.salt);
        if (!r.get("uid").equals(String.valueOf(u.id)) || !expected.equals(r.get("sign"))) return fail("签名错误", new JsonObject());
        String transid = r.get("transid");
        boolean unique = !transid.isEmpty() && !"空".equals(transid);
        if (unique && store.adViews.containsKey(transid)) return fail("奖励已领取", new JsonObject());
        if (store.adsToday(u) >= store.config("max_show_reward")) return fail("今日观看次数已达上限，明天再来", new JsonObject());
        AdView view = new AdView();
        view.uid = u.id;
        view.time = Store.now();
        view.quiz = true;
        store.adViews.put(unique ? transid : "quiz-" + store.adViews.size(), view);
        u.requestsNumber = 0;
        int gold = store.rewardAd(u);
        return ok("奖励已发放", object("give_gold", gold, "user_gold", (int) u.gold));
    }

    /** Records a Sigmob rewarded view under its load id; the gold comes with adaward_sigmob. */
    private JsonObject watchAdSigmob(Request r, User u) {
        if (!r.get("uid").equals(String.valueOf(u.id)) || r.get("transid").isEmpty()) return fail("参数错误", new JsonObject());
        if (store.adViews.containsKey(r.get("transid"))) return fail("重复上报", new JsonObject());
        AdView view = new AdView();
        view.uid = u.id;
        view.time = Store.now();
        view.distinguish = r.getInt("distinguish", 0);
        store.adViews.put(r.get("transid"), view);
        return ok("记录成功", new JsonObject());
    }

    /** Pays a completed Sigmob reward once, for a view this user reported (third_trans_id). */
    private JsonObject adAwardSigmob(Request r, User u) {
        AdView view = store.adViews.get(r.get("third_trans_id"));
        if (!"true".equals(r.get("isreward")) || view == null || view.uid != u.id) return fail("未完成观看", new JsonObject());
        if (!store.awarded.add(r.get("transid"))) return fail("奖励已发放", new JsonObject());
        return ok("奖励已发放", object("give_gold", store.rewardAd(u)));
    }

    /** Binds the user to the inviter of the code; the same inviter again is accepted. */
    private JsonObject binding(Request r, User u) {
        User inviter = store.userByCode(r.get("code").trim());
        if (inviter == null) return fail("邀请码不存在", new JsonObject());
        if (inviter.id == u.id) return fail("不能绑定自己的邀请码", new JsonObject());
        if (u.puid != 0) return u.puid == inviter.id ? ok("已绑定", new JsonObject()) : fail("您已绑定过邀请人", new JsonObject());
        u.puid = inviter.id;
        u.bindTime = Store.now();
        return ok("绑定成功", new JsonObject());
    }

    private JsonObject addFengkong(Request r, User u) {
        store.riskReports.add(object("uid", u.id, "type", r.getInt("type", 0), "status", r.getInt("status", 0), "time", Store.now()));
        return ok("已记录", new JsonObject());
    }

    /** One sign-in a day; the streak goes on from yesterday up to 7 days, else starts again. */
    private JsonObject signIn(User u) {
        if (u.signInTime > 0 && Store.isToday(u.signInTime)) return fail("今日已签到", new JsonObject());
        boolean yesterday = u.signInTime > 0 && Store.isToday(u.signInTime + 86400L);
        u.signIn = yesterday && u.signIn < 7 ? u.signIn + 1 : 1;
        u.signInTime = (int) Store.now();
        int gold = store.config("Sign_in_gold");
        store.credit(u, gold, "sign", "签到第" + u.signIn + "天", 0);
        return ok("签到成功", object("sign_in", u.signIn, "gold", gold));
    }

    // ---- money

    private JsonObject withdrawMoney() {
        JsonObject data = new JsonObject();
        for (int i = 0; i < store.withdrawMoney.size(); i++) data.add("withdraw_money" + (i + 1), store.withdrawMoney.get(i));
        return ok("", data);
    }

    /** Takes num x 10000 gold when the user has it and writes a withdraw record. */
    private JsonObject withdraw(Request r, User u) {
        double money;
        try {
            money = Double.parseDouble(r.get("num"));
        } catch (NumberFormatException e) {
            return fail("金额错误", new JsonObject());
        }
        return store.withdraw(u, money) ? ok("提现申请已提交", new JsonObject()) : fail(money > 0 ? "金币不足" : "金额错误", new JsonObject());
    }

    private JsonObject transferGold(Request r, User u) {
        User other = store.user(r.getInt("other_userid", -1));
        int amount = r.getInt("gold_balance", 0);
        if (other == null) return fail("对方UID不存在", new JsonObject());
        if (other.id == u.id) return fail("不能转给自己", new JsonObject());
        if (amount <= 0) return fail("请输入正确的积分", new JsonObject());
        return store.transfer(u, other, amount) ? ok("转让成功", new JsonObject()) : fail("积分不足", new JsonObject());
    }

    private JsonObject updateAvatar(Request r, User u) {
        byte[] file = r.files.get("avatar");
        if (file == null || file.length == 0) return fail("请选择图片", new JsonObject());
        String path = "/uploads/avatar_" + u.id + "_" + store.uploads.size() + ".png";
        store.uploads.put(path, file);
        u.avatar = path;
        return ok("上传成功", object("url", absolute(r, path)));
    }

    private JsonObject updateUser(Request r, User u) {
        String name = r.get("username").trim();
        if (name.isEmpty()) return fail("昵称不能为空", new JsonObject());
        u.nickname = name;
        return ok("修改成功", new JsonObject());
    }

    private JsonObject statistics(User u) {
        int totalGold = 0, todayGold = 0, totalNum = 0, todayNum = 0, totalRec = 0, todayRec = 0;
        for (GoldRecord g : store.goldLog) {
            if (g.uid != u.id || g.amount <= 0 || g.source.equals("transfer")) continue;
            totalGold += g.amount;
            if (Store.isToday(g.time)) todayGold += g.amount;
            if (g.source.equals("ad")) {
                totalNum++;
                if (Store.isToday(g.time)) todayNum++;
            }
            if (g.source.equals("referral")) {
                totalRec += g.amount;
                if (Store.isToday(g.time)) todayRec += g.amount;
            }
        }
        int invitees = 0, inviteesToday = 0;
        for (User x : store.users) {
            if (x.puid != u.id) continue;
            invitees++;
            if (Store.isToday(x.bindTime)) inviteesToday++;
        }
        return ok("", object("total_gold", totalGold, "today_gold", todayGold, "total_num", totalNum, "today_num", todayNum,
                "total_recommend_gold", totalRec, "today_recommend_gold", todayRec,
                "total_recommend_num", invitees, "today_recommend_num", inviteesToday));
    }

    private int adGold(User u) {
        int sum = 0;
        for (GoldRecord g : store.goldLog) if (g.uid == u.id && g.source.equals("ad")) sum += g.amount;
        return sum;
    }

    /** All users by the gold their ads earned. */
    private List<JsonElement> rank(Request r) {
        List<User> sorted = new ArrayList<>(store.users);
        sorted.sort(Comparator.comparingInt(this::adGold).reversed());
        List<JsonElement> out = new ArrayList<>();
        for (User x : sorted) out.add(object("nickname", x.nickname, "all_show_ad_gold", adGold(x), "avatar", absolute(r, x.avatar)));
        return out;
    }

    /** 2/3: invitees (all/today); 4/5: referral rewards (all/today); 6: the user's gold records. */
    private JsonArray rankByType(Request r, User u) {
        int type = r.getInt("type", 0);
        List<JsonElement> rows = new ArrayList<>();
        if (type == 2 || type == 3) {
            for (User x : store.users) {
                if (x.puid == u.id && (type == 2 || Store.isToday(x.bindTime))) {
                    rows.add(object("nickname", x.nickname, "time", time(x.bindTime), "avatar", absolute(r, x.avatar)));
                }
            }
        }
        for (int i = store.goldLog.size() - 1; i >= 0; i--) {
            GoldRecord g = store.goldLog.get(i);
            if (g.uid != u.id) continue;
            if ((type == 4 || type == 5 && Store.isToday(g.time)) && g.source.equals("referral")) {
                User from = store.user(g.fromUid);
                rows.add(object("nickname", from.nickname + " +" + g.amount, "time", time(g.time), "avatar", absolute(r, from.avatar)));
            } else if (type == 6) {
                rows.add(object("nickname", g.desc + " " + (g.amount > 0 ? "+" : "") + g.amount, "time", time(g.time), "avatar", absolute(r, u.avatar)));
            }
        }
        JsonArray data = new JsonArray();
        ((JsonArray) paged(rows, r).get("data")).forEach(data::add);
        return data;
    }

    private List<JsonElement> team(User u) {
        List<JsonElement> out = new ArrayList<>();
        for (User x : store.users) {
            if (x.puid == u.id) out.add(object("id", x.id, "nickname", x.nickname, "time", time(x.bindTime)));
        }
        return out;
    }

    // ---- drama unlocks

    /** Ad unlocks are allowed skits_ad_interval seconds apart, short_video_num times a day. */
    private JsonObject skitsUnlockTime(User u) {
        int today = count(store.skitsUnlocks, s -> uid(s) == u.id && s.get("num").getAsInt() == 0 && Store.isToday(s.get("time").getAsLong()));
        if (today >= store.config("short_video_num")) return fail("今日广告解锁次数已用完，请等待", object("time", Store.secondsToMidnight()));
        long wait = u.lastSkitsAd + store.rule("skits_ad_interval") - Store.now();
        if (wait > 0) return fail("广告解锁太频繁，请等待", object("time", wait));
        return ok("", object("type", 0));
    }

    /** num 0 records an unlock by ad; otherwise num gold pays for it. */
    private JsonObject goldSkits(Request r, User u) {
        int num = r.getInt("num", -1);
        if (num < 0) return fail("参数错误", new JsonObject());
        if (num > 0 && u.gold < num) return fail("余额不足", new JsonObject());
        if (num > 0) store.credit(u, -num, "skits", "解锁短剧" + r.get("title"), 0);
        else u.lastSkitsAd = Store.now();
        store.skitsUnlocks.add(object("uid", u.id, "title", r.get("title"), "index", r.getInt("index", 0), "total", r.getInt("total", 0), "num", num, "time", Store.now()));
        return ok("解锁成功", new JsonObject());
    }

    // ---- shop

    /** Pays the price in gold and creates the order, whose id is the answer's data. */
    private JsonObject buyGoods(Request r, User u) {
        JsonObject goods = store.goods(r.get("goods_id"));
        if (goods == null) return fail("商品不存在", new JsonObject());
        if (goods.get("stores_address").getAsString().isEmpty()) return fail("该门店暂无地址，不可下单", new JsonObject());
        Order o = store.buy(u, r.get("goods_id"));
        return o == null ? fail("积分不足", new JsonObject()) : ok("兑换成功", new JsonPrimitive(String.valueOf(o.id)));
    }

    private JsonObject goodsOrder(Request r, User u) {
        for (Order o : store.orders) {
            if (String.valueOf(o.id).equals(r.get("goods_id")) && o.uid == u.id) {
                return ok("", object("image", o.goods.get("image").getAsString(), "order_number", o.orderNumber, "pin_code", o.pinCode,
                        "goldmoney", o.goldmoney, "status", o.status, "good_orderid", o.id, "goodname", o.goods.get("title").getAsString(),
                        "address", o.goods.get("stores_address").getAsString()));
            }
        }
        return fail("订单不存在", new JsonObject());
    }

    private List<JsonElement> orders(Predicate<Order> test) {
        List<JsonElement> out = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            if (!test.test(o)) continue;
            out.add(object("goodname", o.goods.get("title").getAsString(), "time", time(o.time), "pin_code", o.pinCode,
                    "goldmoney", o.goldmoney, "order_number", o.orderNumber, "status", o.status, "business", o.business,
                    "image", o.goods.get("image").getAsString()));
        }
        return out;
    }

    /** A merchant verifies an unverified order by its code. */
    private JsonObject pinCodeOrder(Request r, User u) {
        if (u.stores != 1) return fail("您不是商家，不能核销", new JsonObject());
        String result = store.verify(u, r.get("pin_code").trim());
        return result == null ? ok("核销成功", new JsonObject()) : fail(result, new JsonObject());
    }

    private List<JsonElement> pinCodeLog(User u) {
        List<JsonElement> out = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            if (o.verifier != u.id) continue;
            out.add(object("user_id", o.uid, "goodname", o.goods.get("title").getAsString(), "time", time(o.verifyTime), "pin_code", o.pinCode));
        }
        return out;
    }
}
