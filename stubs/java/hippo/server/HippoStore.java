/* Part of the stand-in for Hippo's backend, which can't be had: the content read from the seed file
 * /hippo-seed.json, the state users change (kept in memory), and the logic of every endpoint. */
package hippo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class HippoStore {

    static final int PAGE_SIZE = 10;

    private static final List<String> PATHS = Arrays.asList(
            "attention/list", "attention/add", "attention/del", "attention/org/list", "attention/org/news",
            "attention/org/add", "attention/org/del", "attention/org/get", "attention/org/like", "channel/list",
            "common/upgrade", "common/ad", "common/banner", "common/search", "common/feedback/list",
            "common/feedback/add", "common/upload", "common/push/token", "common/statis", "competition/list",
            "competition/detail/list", "feed/list", "live/list", "live/get", "live/subscribe", "live/unsubscribe",
            "live/subscribe/list", "organization/list", "organization/detail/list", "review/list", "review/add",
            "review/pros", "search/get", "series/get", "series/detail/list", "user/login", "user/regist",
            "user/reset", "user/third/oss/login", "user/third/login", "user/update", "user/message",
            "verifycode/send", "video/get");

    private static final String[] KIND_OF_TYPE = {null, null, "video", "live", "series"};

    static class StoredFile {
        final String name;
        final String type;
        final byte[] bytes;

        StoredFile(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An answer with code != 0. */
    private static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Account {
        long uid;
        String account;
        String password;
        String name;
        String header;
        int gender;
        int birthday;
        String secretKey;
        final Map<String, String> pushTokens = new HashMap<String, String>();
    }

    private static class Review {
        long id;
        int type;
        long parentId;
        long uid;
        long replyId;
        String content;
        String time;
        int prosBase;
        final Set<Long> prosBy = new HashSet<Long>();
    }

    /** One request: its form fields, the uploaded file, the base URL the client used and the signed-in user. */
    private static class Req {
        Map<String, String> params;
        StoredFile upload;
        String base;
        Account user;
    }

    private final SecureRandom mRandom = new SecureRandom();
    private final JsonObject mSeed;

    private final Map<Long, JsonObject> mVideos = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> mLives = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> mSeries = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> mOrgs = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> mFeeds = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> mComps = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> mCatalogs = new LinkedHashMap<Long, JsonObject>();
    private final Map<String, StoredFile> mFiles = new HashMap<String, StoredFile>();

    private final Map<Long, Account> mAccounts = new LinkedHashMap<Long, Account>();
    private final Map<String, Account> mByAccount = new HashMap<String, Account>();
    private final Map<String, Account> mByThird = new HashMap<String, Account>();
    private final Map<String, Long> mSessions = new HashMap<String, Long>();
    private final Map<String, String> mSmsCodes = new HashMap<String, String>();
    private final Map<Long, LinkedHashSet<Long>> mFollows = new HashMap<Long, LinkedHashSet<Long>>();
    private final Map<Long, Set<Long>> mOrgLikes = new HashMap<Long, Set<Long>>();
    private final Map<Long, LinkedHashSet<String>> mFavourites = new HashMap<Long, LinkedHashSet<String>>();
    private final Map<Long, LinkedHashSet<Long>> mReservations = new HashMap<Long, LinkedHashSet<Long>>();
    private final List<Review> mReviews = new ArrayList<Review>();
    private final Map<Long, List<JsonObject>> mFeedback = new HashMap<Long, List<JsonObject>>();
    private final Map<Long, List<JsonObject>> mUserMessages = new HashMap<Long, List<JsonObject>>();
    private final List<JsonObject> mEvents = new ArrayList<JsonObject>();
    private long mNextUid = 1;
    private long mNextReview = 1;
    private long mNextMessage = 1;
    private int mUploads;

    HippoStore() {
        InputStream in = HippoStore.class.getResourceAsStream("/hippo-seed.json");
        if (in == null) {
            throw new IllegalStateException("seed resource /hippo-seed.json not on the classpath");
        }
        mSeed = JsonParser.parseReader(new InputStreamReader(in, Charset.forName("UTF-8"))).getAsJsonObject();
        index("videos", mVideos);
        index("lives", mLives);
        index("series", mSeries);
        index("organizations", mOrgs);
        index("feeds", mFeeds);
        index("competitions", mComps);
        for (JsonObject series : mSeries.values()) {
            for (JsonElement e : series.getAsJsonArray("catalogs")) {
                JsonObject catalog = e.getAsJsonObject();
                catalog.addProperty("seriesId", num(series, "id"));
                mCatalogs.put(num(catalog, "id"), catalog);
            }
        }
        for (Map.Entry<String, JsonElement> e : mSeed.getAsJsonObject("files").entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            byte[] bytes = f.has("text") ? str(f, "text").getBytes(Charset.forName("UTF-8"))
                    : Base64.getDecoder().decode(str(f, "base64"));
            mFiles.put(e.getKey(), new StoredFile(e.getKey(), str(f, "type"), bytes));
        }
        for (JsonElement e : mSeed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account();
            a.uid = num(u, "uid");
            a.account = str(u, "account");
            a.password = str(u, "password");
            a.name = str(u, "name");
            a.header = str(u, "header");
            a.gender = (int) num(u, "gender");
            a.birthday = (int) num(u, "birthday");
            a.secretKey = token();
            mAccounts.put(a.uid, a);
            mByAccount.put(a.account, a);
            mNextUid = Math.max(mNextUid, a.uid + 1);
        }
        for (JsonElement e : mSeed.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            Review review = new Review();
            review.id = num(r, "id");
            review.type = (int) num(r, "type");
            review.parentId = num(r, "parentId");
            review.uid = num(r, "uid");
            review.content = str(r, "content");
            review.time = str(r, "time");
            review.prosBase = (int) num(r, "pros");
            mReviews.add(review);
            mNextReview = Math.max(mNextReview, review.id + 1);
        }
        for (JsonElement e : mSeed.getAsJsonArray("messages")) {
            mNextMessage = Math.max(mNextMessage, num(e.getAsJsonObject(), "id") + 1);
        }
    }

    private void index(String key, Map<Long, JsonObject> into) {
        for (JsonElement e : mSeed.getAsJsonArray(key)) {
            into.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    boolean knows(String path) {
        return PATHS.contains(path);
    }

    synchronized StoredFile file(String name) {
        return mFiles.get(name);
    }

    synchronized String smsCode(String phone, int type) {
        return mSmsCodes.get(phone + "#" + type);
    }

    synchronized String pushToken(long uid, String appId) {
        Account a = mAccounts.get(uid);
        return a == null ? null : a.pushTokens.get(appId);
    }

    synchronized String lastEvent() {
        return mEvents.isEmpty() ? null : mEvents.get(mEvents.size() - 1).toString();
    }

    synchronized JsonObject answer(String path, Map<String, String> params, StoredFile upload, String base) {
        Req r = new Req();
        r.params = params;
        r.upload = upload;
        r.base = base;
        Account user = mAccounts.get(parseLong(params.get("uid"), 0));
        Long owner = mSessions.get(text(r, "t"));
        r.user = user != null && owner != null && owner == user.uid ? user : null;
        try {
            return dispatch(path, r);
        } catch (Refusal refusal) {
            JsonObject o = new JsonObject();
            o.addProperty("code", refusal.code);
            o.addProperty("message", refusal.getMessage());
            return o;
        }
    }

    private JsonObject dispatch(String path, Req r) {
        switch (path) {
            case "verifycode/send": return sendCode(r);
            case "user/regist": return register(r);
            case "user/login": return login(r);
            case "user/reset": return reset(r);
            case "user/third/login": return thirdLogin(r);
            case "user/third/oss/login": return ossLogin(r);
            case "user/update": return updateProfile(r);
            case "user/message": return userMessages(r);
            case "search/get": return homeFeed(r);
            case "live/list": return liveList(r);
            case "live/get": return liveGet(r);
            case "live/subscribe": return reserve(r, true);
            case "live/unsubscribe": return reserve(r, false);
            case "live/subscribe/list": return reservations(r);
            case "video/get": return videoGet(r);
            case "series/get": return seriesGet(r);
            case "series/detail/list": return catalogList(r);
            case "feed/list": return feedList(r);
            case "competition/list": return competitionList(r);
            case "competition/detail/list": return competitionItems(r);
            case "channel/list": return channelList(r);
            case "organization/list": return organizationList(r);
            case "organization/detail/list": return organizationItems(r);
            case "attention/org/add": return follow(r, true);
            case "attention/org/del": return follow(r, false);
            case "attention/org/list": return follows(r);
            case "attention/org/news": return followNews(r);
            case "attention/org/get": return organizationGet(r);
            case "attention/org/like": return organizationLike(r);
            case "attention/add": return favourite(r, true);
            case "attention/del": return favourite(r, false);
            case "attention/list": return favourites(r);
            case "review/list": return reviewList(r);
            case "review/add": return reviewAdd(r);
            case "review/pros": return reviewPros(r);
            case "common/search": return search(r);
            case "common/banner": return banners(r);
            case "common/ad": return ads(r);
            case "common/upgrade": return upgrade(r);
            case "common/upload": return upload(r);
            case "common/feedback/add": return feedbackAdd(r);
            case "common/feedback/list": return feedbackList(r);
            case "common/push/token": return pushToken(r);
            case "common/statis": return statis(r);
            default: throw new IllegalArgumentException(path);
        }
    }

    // ---- accounts ----

    private JsonObject sendCode(Req r) {
        String phone = phone(r, "phone");
        int type = (int) number(r, "type", 0);
        boolean known = mByAccount.containsKey(phone);
        if (type == 1 && known) {
            throw new Refusal(2, "该手机号已注册");
        } else if (type == 2 && !known) {
            throw new Refusal(2, "该手机号尚未注册");
        } else if (type != 1 && type != 2) {
            throw new Refusal(1, "参数错误");
        }
        String code = String.format(Locale.US, "%06d", mRandom.nextInt(1000000));
        mSmsCodes.put(phone + "#" + type, code);
        System.out.println("[hippo-server] sms code for " + phone + " (type " + type + "): " + code);
        return ok();
    }

    private void checkCode(Req r, String phone, int type) {
        String sent = mSmsCodes.get(phone + "#" + type);
        if (sent == null) {
            throw new Refusal(2, "请先获取验证码");
        }
        if (!sent.equals(text(r, "phoneCode"))) {
            throw new Refusal(2, "验证码错误");
        }
    }

    private JsonObject register(Req r) {
        String phone = phone(r, "account");
        String password = password(r);
        if (mByAccount.containsKey(phone)) {
            throw new Refusal(2, "该手机号已注册");
        }
        checkCode(r, phone, 1);
        mSmsCodes.remove(phone + "#1");
        Account a = newAccount("用户" + phone.substring(phone.length() - 4));
        a.account = phone;
        a.password = password;
        mByAccount.put(phone, a);
        return session(r, a);
    }

    private JsonObject login(Req r) {
        String account = text(r, "account");
        String password = text(r, "password");
        if (account.length() == 0 || password.length() == 0) {
            throw new Refusal(1, "请输入账号和密码");
        }
        Account a = mByAccount.get(account);
        if (a == null) {
            throw new Refusal(2, "账号不存在");
        }
        if (!a.password.equals(password)) {
            throw new Refusal(2, "密码错误");
        }
        return session(r, a);
    }

    private JsonObject reset(Req r) {
        String phone = phone(r, "account");
        String password = password(r);
        Account a = mByAccount.get(phone);
        if (a == null) {
            throw new Refusal(2, "该手机号尚未注册");
        }
        checkCode(r, phone, 2);
        mSmsCodes.remove(phone + "#2");
        a.password = password;
        mSessions.values().removeAll(Collections.singleton(a.uid));
        return session(r, a);
    }

    private JsonObject thirdLogin(Req r) {
        String code = text(r, "code");
        if (number(r, "type", 0) != 8) {
            throw new Refusal(1, "不支持的登录类型");
        }
        if (code.length() == 0) {
            throw new Refusal(1, "微信授权失败");
        }
        return thirdSession(r, "wx:" + code, "微信用户");
    }

    private JsonObject ossLogin(Req r) {
        long type = number(r, "type", 0);
        String thirdUser = text(r, "thirdUser");
        if (type != 1 && type != 4) {
            throw new Refusal(1, "不支持的登录类型");
        }
        if (thirdUser.length() == 0 || text(r, "token").length() == 0) {
            throw new Refusal(1, "授权信息不完整");
        }
        return thirdSession(r, (type == 1 ? "wb:" : "qq:") + thirdUser, type == 1 ? "微博用户" : "QQ用户");
    }

    private JsonObject thirdSession(Req r, String third, String namePrefix) {
        Account a = mByThird.get(third);
        if (a == null) {
            a = newAccount(namePrefix);
            a.name = namePrefix + a.uid;
            mByThird.put(third, a);
        }
        return session(r, a);
    }

    private Account newAccount(String name) {
        Account a = new Account();
        a.uid = mNextUid++;
        a.name = name;
        a.header = str(mSeed, "defaultHeader");
        a.secretKey = token();
        mAccounts.put(a.uid, a);
        JsonObject welcome = new JsonObject();
        welcome.addProperty("id", mNextMessage++);
        welcome.addProperty("message", str(mSeed, "welcome"));
        welcome.addProperty("url", "hippo://org");
        welcome.addProperty("effectiveTime", now());
        List<JsonObject> own = new ArrayList<JsonObject>();
        own.add(welcome);
        mUserMessages.put(a.uid, own);
        return a;
    }

    private JsonObject session(Req r, Account a) {
        String t = token();
        String wt = token();
        mSessions.put(t, a.uid);
        JsonObject o = ok();
        o.addProperty("uid", a.uid);
        o.addProperty("t", t);
        o.addProperty("wt", wt);
        o.addProperty("secretKey", a.secretKey);
        JsonObject info = new JsonObject();
        info.addProperty("uid", a.uid);
        info.addProperty("name", a.name);
        info.addProperty("header", abs(r, a.header));
        info.addProperty("gender", a.gender);
        info.addProperty("birthday", a.birthday);
        info.addProperty("status", 1);
        o.add("user_info", info);
        return o;
    }

    private JsonObject updateProfile(Req r) {
        Account a = user(r);
        if (r.params.containsKey("name")) {
            String name = text(r, "name");
            if (name.length() == 0) {
                throw new Refusal(2, "昵称不能为空");
            }
            a.name = name;
        }
        long gender = number(r, "gender", 0);
        if (gender == 1 || gender == 2) {
            a.gender = (int) gender;
        }
        if (text(r, "header").length() > 0) {
            a.header = text(r, "header");
        }
        if (r.params.containsKey("birthday")) {
            long birthday = number(r, "birthday", 0);
            if (birthday != 0 && (birthday < 19000101 || birthday > 21001231)) {
                throw new Refusal(2, "生日格式不正确");
            }
            a.birthday = (int) birthday;
        }
        return ok();
    }

    private JsonObject userMessages(Req r) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : mSeed.getAsJsonArray("messages")) {
            all.add(e.getAsJsonObject());
        }
        if (r.user != null && mUserMessages.containsKey(r.user.uid)) {
            all.addAll(mUserMessages.get(r.user.uid));
        }
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "effectiveTime").compareTo(str(a, "effectiveTime"));
            }
        });
        JsonObject o = ok();
        JsonArray list = new JsonArray();
        for (JsonObject m : page(all, r, o)) {
            JsonObject data = new JsonObject();
            data.addProperty("message", str(m, "message"));
            data.addProperty("url", abs(r, str(m, "url")));
            data.addProperty("effectiveTime", str(m, "effectiveTime"));
            JsonObject item = new JsonObject();
            item.addProperty("mid", num(m, "id"));
            item.add("userMessageData", data);
            list.add(item);
        }
        o.add("userMessageList", list);
        return o;
    }

    // ---- content lists ----

    /** Every video, live and series as "kind/id", newest first. */
    private List<String> allContent() {
        List<String> refs = new ArrayList<String>();
        for (Long id : mVideos.keySet()) {
            refs.add("video/" + id);
        }
        for (Long id : mLives.keySet()) {
            refs.add("live/" + id);
        }
        for (Long id : mSeries.keySet()) {
            refs.add("series/" + id);
        }
        Collections.sort(refs, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return str(content(b), "time").compareTo(str(content(a), "time"));
            }
        });
        return refs;
    }

    private JsonObject homeFeed(Req r) {
        List<String> today = refs(mSeed.getAsJsonObject("home").getAsJsonArray("today"));
        List<String> rest = allContent();
        rest.removeAll(today);
        JsonObject o = ok();
        o.add("items", items(r, page(rest, r, o)));
        o.add("todayItems", items(r, o.get("page").getAsInt() == 1 ? today : new ArrayList<String>()));
        return o;
    }

    private JsonObject liveList(Req r) {
        final boolean record = "true".equalsIgnoreCase(text(r, "record"));
        List<String> refs = new ArrayList<String>();
        for (JsonObject live : mLives.values()) {
            if ((num(live, "status") == 3) == record) {
                refs.add("live/" + num(live, "id"));
            }
        }
        Collections.sort(refs, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                JsonObject la = content(a);
                JsonObject lb = content(b);
                int ra = rank((int) num(la, "status"));
                int rb = rank((int) num(lb, "status"));
                if (ra != rb) {
                    return ra - rb;
                }
                // announcements soonest first, the rest newest first
                return num(la, "status") == 0 ? str(la, "time").compareTo(str(lb, "time"))
                        : str(lb, "time").compareTo(str(la, "time"));
            }

            private int rank(int status) {
                return status == 1 ? 0 : status == 0 ? 1 : 2;
            }
        });
        JsonObject o = ok();
        o.add("items", items(r, page(refs, r, o)));
        return o;
    }

    private JsonObject reserve(Req r, boolean on) {
        Account a = user(r);
        long id = number(r, "id", 0);
        JsonObject live = find(mLives, id);
        LinkedHashSet<Long> mine = setOf(mReservations, a.uid);
        if (on) {
            if (num(live, "status") != 0 && !mine.contains(id)) {
                throw new Refusal(2, "该直播已开始，无需预约");
            }
            mine.add(id);
        } else {
            mine.remove(id);
        }
        return ok();
    }

    private JsonObject reservations(Req r) {
        Account a = user(r);
        List<String> refs = new ArrayList<String>();
        for (Long id : setOf(mReservations, a.uid)) {
            refs.add(0, "live/" + id);
        }
        JsonObject o = ok();
        o.add("items", items(r, page(refs, r, o)));
        return o;
    }

    private JsonObject catalogList(Req r) {
        JsonObject catalog = find(mCatalogs, number(r, "seriesCatalogId", 0));
        List<String> refs = new ArrayList<String>();
        for (JsonElement e : catalog.getAsJsonArray("videoIds")) {
            refs.add("video/" + e.getAsLong());
        }
        JsonObject o = ok();
        o.add("items", items(r, page(refs, r, o)));
        return o;
    }

    private JsonObject feedList(Req r) {
        JsonObject feed = find(mFeeds, number(r, "feedId", 0));
        JsonObject o = ok();
        JsonObject bean = new JsonObject();
        bean.addProperty("feedId", num(feed, "id"));
        bean.addProperty("name", str(feed, "name"));
        bean.addProperty("shortName", str(feed, "shortName"));
        bean.addProperty("publishTimeStr", "发布时间: " + day(str(feed, "time")).replace('-', '/'));
        bean.addProperty("icon", abs(r, str(feed, "icon")));
        bean.addProperty("desc", str(feed, "desc"));
        bean.addProperty("status", num(feed, "status"));
        o.add("feed", bean);
        o.add("items", items(r, page(refs(feed.getAsJsonArray("items")), r, o)));
        return o;
    }

    private JsonObject competitionList(Req r) {
        JsonObject o = ok();
        JsonArray list = new JsonArray();
        for (JsonObject c : page(new ArrayList<JsonObject>(mComps.values()), r, o)) {
            JsonObject item = new JsonObject();
            item.addProperty("itemId", num(c, "id"));
            item.addProperty("title", str(c, "title"));
            item.addProperty("pic", abs(r, str(c, "pic")));
            item.addProperty("url", "hippo://match/" + num(c, "id"));
            list.add(item);
        }
        o.add("items", list);
        return o;
    }

    private JsonObject competitionItems(Req r) {
        JsonObject c = find(mComps, number(r, "competitionId", 0));
        JsonObject o = ok();
        JsonObject bean = new JsonObject();
        bean.addProperty("competitionId", num(c, "id"));
        bean.addProperty("name", str(c, "title"));
        bean.addProperty("shortName", str(c, "shortName"));
        bean.addProperty("desc", str(c, "desc"));
        bean.addProperty("icon", abs(r, str(c, "pic")));
        bean.addProperty("publishTimeStr", str(c, "time"));
        bean.addProperty("status", num(c, "status"));
        o.add("competition", bean);
        o.add("items", items(r, page(refs(c.getAsJsonArray("items")), r, o)));
        return o;
    }

    private JsonObject channelList(Req r) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : mSeed.getAsJsonArray("channels")) {
            all.add(e.getAsJsonObject());
        }
        JsonObject o = ok();
        JsonArray list = new JsonArray();
        for (JsonObject c : page(all, r, o)) {
            JsonObject item = new JsonObject();
            item.addProperty("name", str(c, "name"));
            item.addProperty("icon", abs(r, str(c, "icon")));
            item.addProperty("url", abs(r, str(c, "url")));
            list.add(item);
        }
        o.add("channels", list);
        return o;
    }

    private JsonObject banners(Req r) {
        JsonObject o = ok();
        JsonArray ads = new JsonArray();
        for (JsonElement e : mSeed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject ad = new JsonObject();
            ad.addProperty("adActivityId", num(b, "id"));
            ad.addProperty("title", str(b, "title"));
            ad.addProperty("img", abs(r, str(b, "img")));
            ad.addProperty("url", abs(r, str(b, "url")));
            ads.add(ad);
        }
        o.add("ads", ads);
        return o;
    }

    private JsonObject ads(Req r) {
        JsonObject o = ok();
        JsonArray ads = new JsonArray();
        for (JsonElement e : mSeed.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject ad = new JsonObject();
            ad.addProperty("id", num(a, "id"));
            ad.addProperty("background", abs(r, str(a, "background")));
            ad.addProperty("url", abs(r, str(a, "url")));
            ads.add(ad);
        }
        o.add("ads", ads);
        return o;
    }

    private JsonObject upgrade(Req r) {
        JsonObject offer = mSeed.getAsJsonObject("upgrade");
        JsonObject o = new JsonObject();
        String version = text(r, "appVersion");
        if (version.length() > 0 && compareVersions(version, str(offer, "version")) >= 0) {
            o.addProperty("appUpgrade", 0);
            return o;
        }
        // below the oldest version still supported the update is forced (2)
        boolean forced = version.length() > 0 && compareVersions(version, str(offer, "minVersion")) < 0;
        o.addProperty("appUpgrade", forced ? 2 : num(offer, "appUpgrade"));
        o.addProperty("upgradeMessage", str(offer, "upgradeMessage"));
        o.addProperty("upgradeUrl", r.base + "files/" + str(offer, "file"));
        return o;
    }

    // ---- details ----

    private JsonObject videoGet(Req r) {
        long id = number(r, "id", 0);
        JsonObject v = find(mVideos, id);
        v.addProperty("views", num(v, "views") + 1);
        JsonObject o = ok();
        JsonObject video = videoBean(r, v);
        JsonArray related = new JsonArray();
        for (String ref : related("video/" + id, num(v, "orgId"), true)) {
            related.add(item(r, ref));
        }
        video.add("relatedRecommendList", related);
        o.add("video", video);
        return o;
    }

    /** VideoDetaiRes.VideoBean (also the shape of SeriesRes' intro video). */
    private JsonObject videoBean(Req r, JsonObject v) {
        long id = num(v, "id");
        JsonObject org = mOrgs.get(num(v, "orgId"));
        JsonObject video = new JsonObject();
        video.addProperty("videoId", id);
        video.addProperty("title", str(v, "title"));
        video.add("authorLabel", authorLabel(org));
        video.addProperty("author", str(org, "name"));
        video.addProperty("description", str(v, "description"));
        video.addProperty("coverUrl", abs(r, str(v, "pic")));
        video.add("videoUrl", media(r, "v=" + id));
        video.addProperty("reviewCount", reviewCount(2, id));
        video.add("viewCount", viewCount(v));
        video.addProperty("duration", num(v, "duration"));
        video.addProperty("status", 1);
        video.addProperty("adminId", 1);
        video.addProperty("publishTimeStr", str(v, "time"));
        video.addProperty("isAttention", favourite(r, "video/" + id));
        video.addProperty("shareUrl", abs(r, str(mSeed, "shareUrl") + "?video=" + id));
        video.addProperty("shareTitle", str(v, "title"));
        video.addProperty("shareDigest", str(v, "description"));
        video.addProperty("shareCover", abs(r, str(v, "pic")));
        JsonArray tags = new JsonArray();
        for (JsonElement t : v.getAsJsonArray("tags")) {
            tags.add(t.getAsString());
        }
        video.add("tagList", tags);
        return video;
    }

    private JsonObject liveGet(Req r) {
        long id = number(r, "id", 0);
        JsonObject l = find(mLives, id);
        l.addProperty("views", num(l, "views") + 1);
        JsonObject org = mOrgs.get(num(l, "orgId"));
        int status = (int) num(l, "status");
        String pic = abs(r, str(l, "pic"));
        JsonObject bean = new JsonObject();
        bean.addProperty("liveId", id);
        bean.addProperty("title", str(l, "title"));
        bean.addProperty("author", str(org, "name"));
        bean.add("authorLabel", authorLabel(org));
        bean.addProperty("status", status);
        bean.addProperty("showStartTimeStr", dateDesc(str(l, "time")));
        bean.addProperty("publishTimeStr", str(l, "time"));
        bean.addProperty("waitTopType", num(l, "waitTopType"));
        bean.addProperty("waitTopImgUrl", pic);
        bean.addProperty("waitCoverUrl", pic);
        bean.addProperty("recordCoverUrl", pic);
        bean.addProperty("coverUrl", pic);
        bean.addProperty("waitArticle", str(l, "waitArticle"));
        bean.addProperty("liveData", str(l, "liveData"));
        bean.add("liveUrl", media(r, "live=" + id));
        bean.add("recordUrl", media(r, "record=" + id));
        bean.add("waitTopVideoUrl", media(r, "wait=" + id));
        bean.addProperty("liveWebUrl", abs(r, str(mSeed, "shareUrl") + "?live=" + id));
        bean.addProperty("duration", num(l, "duration"));
        bean.addProperty("canSubscribe", status == 0);
        bean.addProperty("subscribed", reserved(r, id));
        bean.addProperty("isAttention", favourite(r, "live/" + id));
        bean.addProperty("adminId", 1);
        bean.add("viewCount", viewCount(l));
        bean.addProperty("reviewCount", reviewCount(3, id));
        JsonArray related = new JsonArray();
        for (String ref : related("live/" + id, num(l, "orgId"), false)) {
            related.add(item(r, ref));
        }
        bean.add("relatedRecommendList", related);
        JsonObject o = ok();
        o.add("liveVideo", bean);
        o.addProperty("imgUrl", pic);
        o.addProperty("shareUrl", abs(r, str(mSeed, "shareUrl") + "?live=" + id));
        o.addProperty("wxShareTitle", str(l, "title"));
        o.addProperty("wxShareDesc", str(org, "name") + "：" + str(l, "title"));
        o.addProperty("qqShareTitle", str(l, "title"));
        o.addProperty("wbShareTitle", str(l, "title") + " #Hippo直播#");
        return o;
    }

    private JsonObject seriesGet(Req r) {
        long id = number(r, "seriesId", 0);
        JsonObject s = find(mSeries, id);
        s.addProperty("views", num(s, "views") + 1);
        JsonObject org = mOrgs.get(num(s, "orgId"));
        JsonObject bean = new JsonObject();
        bean.addProperty("seriesId", id);
        bean.addProperty("name", str(s, "name"));
        bean.addProperty("profile", str(s, "profile"));
        bean.addProperty("desc", str(s, "desc"));
        bean.addProperty("coverUrl", abs(r, str(s, "pic")));
        bean.addProperty("style", num(s, "style"));
        bean.addProperty("status", 1);
        bean.addProperty("isAttention", favourite(r, "series/" + id));
        bean.add("authorLabel", authorLabel(org));
        bean.add("viewCount", viewCount(s));
        long videoId = num(s, "videoId");
        bean.addProperty("videoId", videoId);
        if (mVideos.containsKey(videoId)) {
            bean.add("video", videoBean(r, mVideos.get(videoId)));
        }
        JsonArray catalogs = new JsonArray();
        List<String> episodes = new ArrayList<String>();
        for (JsonElement e : s.getAsJsonArray("catalogs")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject catalog = new JsonObject();
            catalog.addProperty("seriesCatalogId", num(c, "id"));
            catalog.addProperty("seriesId", id);
            catalog.addProperty("status", 1);
            catalog.addProperty("name", str(c, "name"));
            catalogs.add(catalog);
            for (JsonElement v : c.getAsJsonArray("videoIds")) {
                episodes.add("video/" + v.getAsLong());
            }
        }
        bean.add("catalogs", catalogs);
        JsonObject o = ok();
        o.add("series", bean);
        o.add("items", items(r, episodes));
        o.addProperty("reviewCount", reviewCount(4, id));
        o.addProperty("imgUrl", abs(r, str(s, "pic")));
        o.addProperty("shareUrl", abs(r, str(mSeed, "shareUrl") + "?series=" + id));
        o.addProperty("wxShareTitle", str(s, "name"));
        o.addProperty("wxShareDesc", str(s, "profile"));
        o.addProperty("qqShareTitle", str(s, "name"));
        o.addProperty("wbShareTitle", str(s, "name") + " #Hippo#");
        return o;
    }

    /** Up to four other videos and lives: of the same institution first, the preferred kind first, newest first. */
    private List<String> related(String self, final long orgId, boolean videosFirst) {
        final String preferred = videosFirst ? "video/" : "live/";
        List<String> refs = new ArrayList<String>();
        for (String ref : allContent()) {
            if (!ref.equals(self) && !ref.startsWith("series/")) {
                refs.add(ref);
            }
        }
        Collections.sort(refs, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return rank(a) - rank(b);
            }

            private int rank(String ref) {
                return (num(content(ref), "orgId") == orgId ? 0 : 2) + (ref.startsWith(preferred) ? 0 : 1);
            }
        });
        return refs.subList(0, Math.min(4, refs.size()));
    }

    // ---- institutions ----

    private JsonObject organizationList(Req r) {
        JsonObject o = ok();
        o.add("items", organizations(r, page(new ArrayList<Long>(mOrgs.keySet()), r, o)));
        return o;
    }

    private JsonArray organizations(Req r, List<Long> ids) {
        JsonArray list = new JsonArray();
        for (Long id : ids) {
            JsonObject org = mOrgs.get(id);
            JsonObject item = new JsonObject();
            item.addProperty("itemId", id);
            item.addProperty("title", str(org, "name"));
            item.addProperty("pic", abs(r, str(org, "icon")));
            item.addProperty("url", "hippo://org/" + id);
            item.addProperty("isAttention", r.user != null && setOf(mFollows, r.user.uid).contains(id));
            list.add(item);
        }
        return list;
    }

    private List<String> itemsOf(Set<Long> orgIds) {
        List<String> refs = new ArrayList<String>();
        for (String ref : allContent()) {
            if (orgIds.contains(num(content(ref), "orgId"))) {
                refs.add(ref);
            }
        }
        return refs;
    }

    private JsonObject organizationItems(Req r) {
        long id = number(r, "orgId", 0);
        find(mOrgs, id);
        JsonObject o = ok();
        o.add("items", items(r, page(itemsOf(Collections.singleton(id)), r, o)));
        return o;
    }

    private JsonObject follow(Req r, boolean on) {
        Account a = user(r);
        long id = number(r, "orgId", 0);
        find(mOrgs, id);
        if (on) {
            setOf(mFollows, a.uid).add(id);
        } else {
            setOf(mFollows, a.uid).remove(id);
        }
        return ok();
    }

    private JsonObject follows(Req r) {
        Account a = user(r);
        List<Long> ids = new ArrayList<Long>(setOf(mFollows, a.uid));
        Collections.reverse(ids);
        JsonObject o = ok();
        o.add("items", organizations(r, page(ids, r, o)));
        return o;
    }

    private JsonObject followNews(Req r) {
        Account a = user(r);
        JsonObject o = ok();
        o.add("items", items(r, page(itemsOf(setOf(mFollows, a.uid)), r, o)));
        return o;
    }

    private JsonObject organizationGet(Req r) {
        long id = number(r, "orgId", 0);
        JsonObject org = find(mOrgs, id);
        int followers = 0;
        for (LinkedHashSet<Long> set : mFollows.values()) {
            followers += set.contains(id) ? 1 : 0;
        }
        Set<Long> likes = setOfLikes(id);
        int connectCount = itemsOf(Collections.singleton(id)).size();
        int attentionCount = (int) num(org, "attentionCount") + followers;
        int likeCount = (int) num(org, "likeCount") + likes.size();
        JsonObject bean = new JsonObject();
        bean.addProperty("organizationId", id);
        bean.addProperty("name", str(org, "name"));
        bean.addProperty("shortName", str(org, "shortName"));
        bean.addProperty("icon", abs(r, str(org, "icon")));
        bean.addProperty("background", abs(r, str(org, "background")));
        bean.addProperty("desc", str(org, "desc"));
        bean.addProperty("publishTimeStr", str(org, "time"));
        bean.addProperty("status", 1);
        bean.addProperty("isAttention", r.user != null && setOf(mFollows, r.user.uid).contains(id));
        bean.addProperty("isLike", r.user != null && likes.contains(r.user.uid));
        bean.addProperty("connectCount", connectCount);
        bean.addProperty("attentionCount", attentionCount);
        bean.addProperty("likeCount", likeCount);
        bean.addProperty("popCount", connectCount + attentionCount + likeCount);
        JsonArray recommends = new JsonArray();
        for (JsonElement e : org.getAsJsonArray("recommends")) {
            JsonObject rec = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("orgRecommendId", num(rec, "id"));
            item.addProperty("orgId", id);
            item.addProperty("name", str(rec, "name"));
            item.addProperty("url", abs(r, str(rec, "url")));
            item.addProperty("status", 1);
            recommends.add(item);
        }
        bean.add("orgRecommends", recommends);
        JsonObject o = ok();
        o.add("organization", bean);
        return o;
    }

    private JsonObject organizationLike(Req r) {
        Account a = user(r);
        long id = number(r, "orgId", 0);
        find(mOrgs, id);
        if (!setOfLikes(id).add(a.uid)) {
            throw new Refusal(2, "已经赞过了");
        }
        return ok();
    }

    private Set<Long> setOfLikes(long orgId) {
        Set<Long> set = mOrgLikes.get(orgId);
        if (set == null) {
            set = new HashSet<Long>();
            mOrgLikes.put(orgId, set);
        }
        return set;
    }

    // ---- favourites ----

    private JsonObject favourite(Req r, boolean on) {
        Account a = user(r);
        String ref = target(r, "targetType", "targetId");
        LinkedHashSet<String> mine = favouritesOf(a.uid);
        if (on) {
            mine.add(ref);
        } else {
            mine.remove(ref);
        }
        return ok();
    }

    private JsonObject favourites(Req r) {
        Account a = user(r);
        List<String> refs = new ArrayList<String>(favouritesOf(a.uid));
        Collections.reverse(refs);
        JsonObject o = ok();
        o.add("items", items(r, page(refs, r, o)));
        return o;
    }

    private LinkedHashSet<String> favouritesOf(long uid) {
        LinkedHashSet<String> set = mFavourites.get(uid);
        if (set == null) {
            set = new LinkedHashSet<String>();
            mFavourites.put(uid, set);
        }
        return set;
    }

    private boolean favourite(Req r, String ref) {
        return r.user != null && favouritesOf(r.user.uid).contains(ref);
    }

    private boolean reserved(Req r, long liveId) {
        return r.user != null && setOf(mReservations, r.user.uid).contains(liveId);
    }

    /** "kind/id" of an existing video (2), live (3) or series (4) named by the type and id fields. */
    private String target(Req r, String typeKey, String idKey) {
        long type = number(r, typeKey, 0);
        if (type < 2 || type > 4) {
            throw new Refusal(1, "参数错误");
        }
        String ref = KIND_OF_TYPE[(int) type] + "/" + number(r, idKey, 0);
        if (content(ref) == null) {
            throw new Refusal(404, "内容不存在");
        }
        return ref;
    }

    // ---- comments ----

    private JsonObject reviewList(Req r) {
        String ref = target(r, "type", "parentId");
        List<Review> thread = thread(ref);
        Collections.reverse(thread);
        JsonObject o = ok();
        JsonArray list = new JsonArray();
        for (Review review : page(thread, r, o)) {
            list.add(review(r, review));
        }
        o.add("reviews", list);
        return o;
    }

    private JsonObject reviewAdd(Req r) {
        Account a = user(r);
        String ref = target(r, "type", "parentId");
        String content = text(r, "content");
        if (content.length() == 0) {
            throw new Refusal(2, "评论内容不能为空");
        }
        long replyId = number(r, "replyId", 0);
        if (replyId != 0 && reviewById(replyId) == null) {
            throw new Refusal(404, "回复的评论不存在");
        }
        Review review = new Review();
        review.id = mNextReview++;
        review.type = (int) number(r, "type", 0);
        review.parentId = Long.parseLong(ref.substring(ref.indexOf('/') + 1));
        review.uid = a.uid;
        review.replyId = replyId;
        review.content = content;
        review.time = now();
        mReviews.add(review);
        JsonObject o = ok();
        o.add("review", review(r, review));
        return o;
    }

    private JsonObject reviewPros(Req r) {
        Account a = user(r);
        Review review = reviewById(number(r, "reviewId", 0));
        if (review == null) {
            throw new Refusal(404, "内容不存在");
        }
        if (!review.prosBy.add(a.uid)) {
            throw new Refusal(2, "已经赞过了");
        }
        return ok();
    }

    private Review reviewById(long id) {
        for (Review review : mReviews) {
            if (review.id == id) {
                return review;
            }
        }
        return null;
    }

    /** The comments on one item, oldest first. */
    private List<Review> thread(String ref) {
        List<Review> thread = new ArrayList<Review>();
        for (Review review : mReviews) {
            if ((KIND_OF_TYPE[review.type] + "/" + review.parentId).equals(ref)) {
                thread.add(review);
            }
        }
        return thread;
    }

    private int reviewCount(int type, long id) {
        return thread(KIND_OF_TYPE[type] + "/" + id).size();
    }

    private JsonObject review(Req r, Review review) {
        Account author = mAccounts.get(review.uid);
        JsonObject user = new JsonObject();
        user.addProperty("uid", author.uid);
        user.addProperty("name", author.name);
        user.addProperty("header", abs(r, author.header));
        user.addProperty("gender", author.gender);
        user.addProperty("birthday", author.birthday);
        user.addProperty("status", 1);
        JsonObject o = new JsonObject();
        o.addProperty("reviewId", review.id);
        o.addProperty("floorNum", thread(KIND_OF_TYPE[review.type] + "/" + review.parentId).indexOf(review) + 1);
        o.addProperty("type", review.type);
        o.addProperty("parentId", review.parentId);
        o.addProperty("replyId", review.replyId);
        o.addProperty("content", review.content);
        o.addProperty("userId", author.uid);
        o.add("user", user);
        o.addProperty("prosCount", review.prosBase + review.prosBy.size());
        o.addProperty("isPros", r.user != null && review.prosBy.contains(r.user.uid));
        o.addProperty("consCount", 0);
        o.addProperty("status", 1);
        o.addProperty("ip", "");
        o.addProperty("createTimeStr", review.time.substring(5));
        return o;
    }

    // ---- search ----

    private JsonObject search(Req r) {
        String query = text(r, "query").toLowerCase(Locale.ROOT);
        if (query.length() == 0) {
            throw new Refusal(1, "请输入搜索内容");
        }
        JsonArray groups = new JsonArray();
        int found = 0;
        String[][] kinds = {{"video", "视频"}, {"live", "直播"}, {"series", "系列"}};
        for (String[] kind : kinds) {
            List<String> refs = new ArrayList<String>();
            for (String ref : allContent()) {
                if (ref.startsWith(kind[0] + "/") && title(ref).toLowerCase(Locale.ROOT).contains(query)) {
                    refs.add(ref);
                }
            }
            found += refs.size();
            addGroup(groups, kind[1], items(r, refs));
        }
        JsonArray orgs = new JsonArray();
        for (JsonObject org : mOrgs.values()) {
            if (str(org, "name").toLowerCase(Locale.ROOT).contains(query)
                    || str(org, "shortName").toLowerCase(Locale.ROOT).contains(query)) {
                JsonObject item = new JsonObject();
                item.addProperty("itemId", num(org, "id"));
                item.addProperty("type", 6);
                item.addProperty("title", str(org, "name"));
                item.addProperty("subTitle", str(org, "desc"));
                item.addProperty("pic", abs(r, str(org, "icon")));
                item.addProperty("url", "hippo://org/" + num(org, "id"));
                orgs.add(item);
            }
        }
        found += orgs.size();
        addGroup(groups, "机构", orgs);
        JsonObject o = ok();
        o.addProperty("page", 1);
        o.addProperty("hasMore", false);
        if (found == 0) {
            o.addProperty("message", "没有找到相关内容");
            return o;
        }
        JsonObject res = new JsonObject();
        res.addProperty("summary", "找到 " + found + " 个结果");
        res.add("searchGroups", groups);
        o.add("res", res);
        return o;
    }

    private static void addGroup(JsonArray groups, String name, JsonArray items) {
        if (items.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("groupName", name);
            group.add("searchItems", items);
            groups.add(group);
        }
    }

    // ---- common ----

    private JsonObject upload(Req r) {
        user(r);
        StoredFile f = r.upload;
        if (f == null || f.bytes.length == 0) {
            throw new Refusal(2, "请选择图片");
        }
        String lower = f.name.toLowerCase(Locale.ROOT);
        String ext = lower.endsWith(".png") ? "png" : lower.endsWith(".gif") ? "gif" : lower.endsWith(".webp") ? "webp" : "jpg";
        boolean image = f.type.startsWith("image/") || lower.matches(".*\\.(png|gif|webp|jpe?g)$");
        if (!image) {
            throw new Refusal(2, "只能上传图片");
        }
        String type = f.type.startsWith("image/") && !f.type.equals("image/*") ? f.type
                : "image/" + ("jpg".equals(ext) ? "jpeg" : ext);
        String name = "upload-" + (++mUploads) + "." + ext;
        mFiles.put(name, new StoredFile(name, type, f.bytes));
        JsonObject o = ok();
        o.addProperty("url", r.base + "files/" + name);
        o.addProperty("tinyUrl", r.base + "files/" + name);
        return o;
    }

    private JsonObject feedbackAdd(Req r) {
        Account a = user(r);
        String content = text(r, "content");
        if (content.length() == 0) {
            throw new Refusal(2, "请输入反馈内容");
        }
        List<JsonObject> mine = feedbackOf(a.uid);
        JsonObject entry = new JsonObject();
        entry.addProperty("type", 2);
        entry.addProperty("content", content);
        entry.addProperty("createTime", now());
        mine.add(entry);
        JsonObject reply = new JsonObject();
        reply.addProperty("type", 1);
        reply.addProperty("content", str(mSeed.getAsJsonObject("feedback"), "reply"));
        reply.addProperty("createTime", now());
        mine.add(reply);
        return ok();
    }

    /** Chat order (oldest first); page 1 is the newest ten. */
    private JsonObject feedbackList(Req r) {
        Account a = user(r);
        List<JsonObject> mine = feedbackOf(a.uid);
        int page = (int) Math.max(1, number(r, "page", 1));
        int to = Math.max(0, mine.size() - (page - 1) * PAGE_SIZE);
        int from = Math.max(0, to - PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject entry : mine.subList(from, to)) {
            JsonObject item = entry.deepCopy();
            item.addProperty("userHeader", abs(r, a.header));
            item.addProperty("systemHeader", abs(r, str(mSeed.getAsJsonObject("feedback"), "systemHeader")));
            list.add(item);
        }
        JsonObject o = ok();
        o.add("feedbackList", list);
        return o;
    }

    private List<JsonObject> feedbackOf(long uid) {
        List<JsonObject> list = mFeedback.get(uid);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            mFeedback.put(uid, list);
        }
        return list;
    }

    private JsonObject pushToken(Req r) {
        Account a = user(r);
        String token = text(r, "token");
        if (token.length() == 0) {
            throw new Refusal(1, "参数错误");
        }
        a.pushTokens.put(text(r, "appId"), token);
        System.out.println("[hippo-server] push token for uid " + a.uid + " (app " + text(r, "appId") + "): " + token);
        return ok();
    }

    private JsonObject statis(Req r) {
        String action = text(r, "action");
        if (action.length() == 0) {
            throw new Refusal(1, "参数错误");
        }
        JsonObject event = new JsonObject();
        event.addProperty("action", action);
        for (String key : new String[]{"p", "p2", "p3", "p4"}) {
            event.addProperty(key, text(r, key));
        }
        event.addProperty("uid", r.user == null ? 0 : r.user.uid);
        event.addProperty("time", now());
        mEvents.add(event);
        System.out.println("[hippo-server] statis #" + mEvents.size() + " " + event);
        return ok();
    }

    // ---- items (F1Res.ItemsBean) ----

    private JsonArray items(Req r, List<String> refs) {
        JsonArray list = new JsonArray();
        for (String ref : refs) {
            list.add(item(r, ref));
        }
        return list;
    }

    private JsonObject item(Req r, String ref) {
        String kind = ref.substring(0, ref.indexOf('/'));
        JsonObject c = content(ref);
        long id = num(c, "id");
        JsonObject org = mOrgs.get(num(c, "orgId"));
        String time = str(c, "time");
        JsonObject it = new JsonObject();
        it.addProperty("itemId", id);
        it.addProperty("title", title(ref));
        it.addProperty("subTitle", str(org, "name"));
        it.addProperty("pic", abs(r, str(c, "pic")));
        it.addProperty("url", "hippo://" + ref);
        it.add("authorLabel", authorLabel(org));
        it.addProperty("groupName", "");
        it.addProperty("groupDate", day(time));
        it.addProperty("dateDesc", dateDesc(time));
        it.addProperty("viewCountStr", countStr(num(c, "views")));
        String label;
        if ("video".equals(kind)) {
            it.addProperty("type", 2);
            it.addProperty("status", 0);
            it.addProperty("timeDesc", durationStr(num(c, "duration")));
            label = "视频";
        } else if ("live".equals(kind)) {
            int status = (int) num(c, "status");
            label = new String[]{"预告", "直播中", "转码中", "回放"}[status];
            it.addProperty("type", 3);
            it.addProperty("status", status);
            it.addProperty("timeDesc", status == 3 ? durationStr(num(c, "duration")) : label);
            it.addProperty("canSubscribe", status == 0);
            it.addProperty("subscribed", reserved(r, id));
        } else {
            int episodes = 0;
            for (JsonElement e : c.getAsJsonArray("catalogs")) {
                episodes += e.getAsJsonObject().getAsJsonArray("videoIds").size();
            }
            it.addProperty("type", 4);
            it.addProperty("status", 0);
            it.addProperty("timeDesc", "共" + episodes + "集");
            label = "系列";
        }
        if (!it.has("canSubscribe")) {
            it.addProperty("canSubscribe", false);
            it.addProperty("subscribed", false);
        }
        it.addProperty("typeStr", label);
        it.addProperty("bottomDesc", label + " · " + str(org, "name"));
        return it;
    }

    private JsonObject content(String ref) {
        int slash = ref.indexOf('/');
        String kind = ref.substring(0, slash);
        long id = parseLong(ref.substring(slash + 1), -1);
        return "video".equals(kind) ? mVideos.get(id) : "live".equals(kind) ? mLives.get(id)
                : "series".equals(kind) ? mSeries.get(id) : null;
    }

    private String title(String ref) {
        JsonObject c = content(ref);
        return c.has("title") ? str(c, "title") : str(c, "name");
    }

    /** "hippo://live/203" entries of a seed array as "live/203". */
    private static List<String> refs(JsonArray links) {
        List<String> refs = new ArrayList<String>();
        for (JsonElement e : links) {
            refs.add(e.getAsString().substring("hippo://".length()));
        }
        return refs;
    }

    private JsonObject authorLabel(JsonObject org) {
        JsonObject label = new JsonObject();
        label.addProperty("name", str(org, "shortName"));
        label.addProperty("sourceName", str(org, "name"));
        label.addProperty("url", "hippo://org/" + num(org, "id"));
        return label;
    }

    private static JsonObject viewCount(JsonObject c) {
        JsonObject count = new JsonObject();
        count.addProperty("num", num(c, "views"));
        return count;
    }

    /** Three resolutions of the seed's clip on this server (nothing decodes them). */
    private JsonObject media(Req r, String query) {
        String clip = abs(r, str(mSeed, "clip")) + "?" + query;
        JsonObject urls = new JsonObject();
        urls.addProperty("lldUrl", clip + "&q=ld");
        urls.addProperty("lsdUrl", clip + "&q=sd");
        urls.addProperty("lhdUrl", clip + "&q=hd");
        return urls;
    }

    // ---- helpers ----

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "成功");
        return o;
    }

    /** Page `page` (1-based, ten a page) of the list; puts page and hasMore into the answer. */
    private static <T> List<T> page(List<T> all, Req r, JsonObject answer) {
        int page = (int) Math.max(1, number(r, "page", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        answer.addProperty("page", page);
        answer.addProperty("hasMore", to < all.size());
        return all.subList(from, to);
    }

    private static <T> LinkedHashSet<T> setOf(Map<Long, LinkedHashSet<T>> map, long uid) {
        LinkedHashSet<T> set = map.get(uid);
        if (set == null) {
            set = new LinkedHashSet<T>();
            map.put(uid, set);
        }
        return set;
    }

    private static JsonObject find(Map<Long, JsonObject> map, long id) {
        JsonObject o = map.get(id);
        if (o == null) {
            throw new Refusal(404, "内容不存在");
        }
        return o;
    }

    private static Account user(Req r) {
        if (r.user == null) {
            throw new Refusal(401, "请先登录");
        }
        return r.user;
    }

    private static String text(Req r, String key) {
        String v = r.params.get(key);
        return v == null ? "" : v.trim();
    }

    private static long number(Req r, String key, long def) {
        String v = text(r, key);
        if (v.length() == 0) {
            return def;
        }
        long n = parseLong(v, Long.MIN_VALUE);
        if (n == Long.MIN_VALUE) {
            throw new Refusal(1, "参数错误");
        }
        return n;
    }

    private static long parseLong(String v, long def) {
        if (v == null) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(v.trim());
                return d == Math.rint(d) ? (long) d : def;
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    private static String phone(Req r, String key) {
        String phone = text(r, key);
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(2, "手机号格式不正确");
        }
        return phone;
    }

    private static String password(Req r) {
        String password = text(r, "password");
        if (password.length() == 0) {
            throw new Refusal(2, "请输入密码");
        }
        return password;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    /** Seed paths like "/files/x.png" become URLs on this server; anything else is kept. */
    private static String abs(Req r, String path) {
        return path.startsWith("/") ? r.base + path.substring(1) : path;
    }

    private String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format(Locale.US, "%02x", mRandom.nextInt(256)));
        }
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** "2026-12-10 22:10" -> "2026-12-10". */
    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    /** "2026-12-10 22:10" -> "12月10日 22:10". */
    private static String dateDesc(String time) {
        if (time.length() < 16) {
            return time;
        }
        return Integer.parseInt(time.substring(5, 7)) + "月" + Integer.parseInt(time.substring(8, 10)) + "日 "
                + time.substring(11, 16);
    }

    private static String countStr(long n) {
        return n >= 10000 ? String.format(Locale.US, "%.1f万", n / 10000.0) : String.valueOf(n);
    }

    private static String durationStr(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("[^0-9]+");
        String[] pb = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? parseLong(pa[i], 0) : 0;
            long y = i < pb.length ? parseLong(pb[i], 0) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
