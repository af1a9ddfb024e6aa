// Stand-in for the app's own back end (under /) and the game platform's (duoyou) back end (under /duoyou/).
// Users, tokens, profiles, sign-ins, invites and uploads live in memory; games, ads, banners, awards,
// withdrawals and videos come from stubs/data/stub-data.json (or -Dstub.data=FILE). The images that the data names are
// served as the plain placeholder of their folder beside the data file (icons.png, banners.png, ads.png).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

public class StubServer {
    static final int OK = 200, BAD = 400, BAD_TOKEN = 401, BAD_SIGN = 403, NOT_FOUND = 404, BIND_PHONE = 1100, REBIND = -1;
    static final String DUOYOU_KEY = "jalvirio_duoyou_key";
    static final int INVITE_REWARD = 100;
    static final Set<String> USER_ROUTES = new HashSet<>(Arrays.asList("/api/user/forceBindingPhone", "/api/user/info", "/api/user/update",
            "/api/game/listByTag", "/api/game/all", "/api/game/search", "/api/withdrawal/display", "/api/sign/data", "/api/sign/video", "/api/newcomer/show",
            "/api/newcomer/games", "/api/newcomer/record", "/api/tuiguang/users", "/api/tuiguang/reward"));

    static class User {
        String id, phone, password, openid, tourist, name, birth, job, inviterId;
        int sex = -1, qudaoId;
        long gold, regTime = System.currentTimeMillis();
        String signDay = "";
        Map<Integer, Integer> signs = new HashMap<>();
        Set<String> devices = new HashSet<>(), tokens = new HashSet<>();
        List<Map<String, Object>> income = new ArrayList<>();
    }

    /** A failed request: its code and message go back to the app. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Path dataFile;
    private final Set<String> images = new HashSet<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private final List<String> uploadTypes = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 100001, videoCursor;

    StubServer() throws IOException {
        dataFile = Paths.get(System.getProperty("stub.data", "stubs/data/stub-data.json"));
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("games")) images.add(str(e.getAsJsonObject(), "icon"));
        for (JsonElement e : data.getAsJsonArray("banners")) images.add(str(e.getAsJsonObject(), "img"));
        for (JsonElement e : data.getAsJsonArray("ads")) images.add(str(e.getAsJsonObject(), "imgUrl"));
        User seed = newUser("测试用户");
        seed.phone = "13800000000";
        seed.password = "123456";
    }

    public static void main(String[] args) throws IOException {
        int port = start(Integer.getInteger("stub.port", 8089));
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. Returns the bound port. */
    public static int start(int port) throws IOException {
        StubServer stub = new StubServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Object reply;
        try {
            synchronized (this) {
                if (path.equals("/download/app.apk") || path.startsWith("/apk/") || path.startsWith("/uploads/") || path.startsWith("/videos/")
                        || images.contains(path.substring(1))) {
                    serveFile(ex, path);
                    return;
                }
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    p.putAll(params(new String(body, StandardCharsets.UTF_8)));
                }
                reply = route(path, p, body, type, base);
            }
        } catch (Fail f) {
            reply = map("code", f.code, "msg", f.getMessage());
        } catch (RuntimeException e) {
            reply = map("code", BAD, "msg", "参数错误：" + e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object route(String path, Map<String, String> p, byte[] body, String type, String base) {
        switch (path) {
            case "/api/version":
                return ok(map("android_version_code", String.valueOf(Integer.getInteger("stub.versionCode", 1)),
                        "android_apk_download_url", base + "download/app.apk",
                        "android_is_forcibly", Boolean.getBoolean("stub.forced"),
                        "kefu_qq", str(data, "kefu_qq"), "kefu_wechat", str(data, "kefu_wechat")));
            case "/api/ad/openScreen": {
                List<Object> ads = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("ads")) {
                    JsonObject ad = e.getAsJsonObject();
                    int qudao = ad.get("qudaoId").getAsInt();
                    if (str(ad, "position").equals(p.get("position")) && (qudao == 0 || String.valueOf(qudao).equals(p.get("qudaoId")))) {
                        ads.add(withAddress(ad, "imgUrl", base));
                    }
                }
                return ok(ads);
            }
            case "/api/captcha": {
                String phone = phone(p);
                String code = String.format("%06d", random.nextInt(1000000));
                captchas.put(phone, code);
                System.out.println("captcha for " + phone + ": " + code);
                // no SMS here: the code is handed back in data.captcha
                return ok("验证码已发送", map("captcha", code));
            }
            case "/api/login/phone": {
                User u = byPhone(p.get("phone"));
                if (u == null || u.password == null || !u.password.equals(p.get("password"))) {
                    throw new Fail(BAD, "手机号或密码错误");
                }
                return login(u, p.get("uuid"));
            }
            case "/api/login/tourist": {
                String uuid = need(p, "uuid");
                User u = null;
                for (User x : users.values()) if (uuid.equals(x.tourist)) u = x;
                if (u == null) {
                    u = newUser(null);
                    u.name = "游客" + u.id;
                    u.tourist = uuid;
                }
                return login(u, uuid);
            }
            case "/api/login/captcha": {
                String phone = phone(p);
                checkCaptcha(phone, p.get("code"), BAD);
                User u = byPhone(phone);
                if (u == null) {
                    u = newUser("用户" + phone.substring(7));
                    u.phone = phone;
                }
                return login(u, p.get("uuid"));
            }
            case "/api/login/wechat":
                return wechatLogin(p);
            case "/api/forceBindingPhone":
                return ok(map("isBindPhone", contains(data.getAsJsonArray("forceBindChannels"), installParam(p).get("qudaoId"))));
            case "/duoyou/banner":
                checkSign(p);
                List<Object> banners = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("banners")) banners.add(withAddress(e.getAsJsonObject(), "img", base));
                return ok(banners);
            case "/duoyou/awards/record":
                checkSign(p);
                return ok(page(list(data.getAsJsonArray("awards")), num(p, "page", 1) - 1, num(p, "size", 10)));
            case "/api/shortVideo": {
                JsonArray all = data.getAsJsonArray("videos");
                List<Object> batch = new ArrayList<>();
                for (int i = 0; i < Math.min(3, all.size()); i++) {
                    batch.add(withAddress(all.get(videoCursor++ % all.size()).getAsJsonObject(), "vedioSrc", base));
                }
                return ok(batch);
            }
            case "/api/upload/image": {
                if (body.length == 0) throw new Fail(BAD, "图片为空");
                uploads.add(body);
                uploadTypes.add(type == null ? "application/octet-stream" : type);
                Map<String, Object> r = map("code", OK, "msg", "上传成功");
                r.put("url", base + "uploads/" + uploads.size());
                return r;
            }
        }
        if (!USER_ROUTES.contains(path)) throw new Fail(NOT_FOUND, "接口不存在");
        return userRoute(path, p, auth(p), base);
    }

    /** Routes that send token and tokenId. */
    private Object userRoute(String path, Map<String, String> p, User u, String base) {
        switch (path) {
            case "/api/user/forceBindingPhone":
                return ok(map("isBindPhone", u.phone == null));
            case "/api/user/info": {
                User who = users.get(p.getOrDefault("id", u.id));
                if (who == null) throw new Fail(BAD, "用户不存在");
                return ok(profile(who));
            }
            case "/api/user/update": {
                String name = need(p, "name").trim();
                int sex = Integer.parseInt(need(p, "sex"));
                String birth = need(p, "birth");
                if (name.isEmpty() || (sex != 0 && sex != 1) || birth.isEmpty()) {
                    throw new Fail(BAD, "资料填写有误");
                }
                u.name = name;
                u.sex = sex;
                u.birth = birth;
                u.job = need(p, "job");
                return ok("修改成功", profile(u));
            }
            case "/api/game/listByTag": {
                String tag = need(p, "tag");
                List<Object> games = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("games")) {
                    if (contains(e.getAsJsonObject().getAsJsonArray("tags"), tag)) games.add(game(e.getAsJsonObject(), base));
                }
                return ok(page(games, num(p, "page", 0), num(p, "size", 20)));
            }
            case "/api/game/search": {
                String name = need(p, "name");
                List<Object> games = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("games")) {
                    if (str(e.getAsJsonObject(), "name").contains(name)) games.add(game(e.getAsJsonObject(), base));
                }
                return ok(games);
            }
            case "/api/game/all": {
                List<Object> games = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("games")) games.add(game(e.getAsJsonObject(), base));
                return ok(games);
            }
            case "/api/withdrawal/display": {
                List<JsonObject> w = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("withdrawals")) w.add(e.getAsJsonObject());
                w.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
                return ok(w.subList(0, Math.min(10, w.size())));
            }
            case "/api/sign/data": {
                List<Object> types = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("signTypes")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.addProperty("current", signCount(u, t.get("type").getAsInt()));
                    types.add(t);
                }
                return ok(types);
            }
            case "/api/sign/video":
                return videoSign(u, Integer.parseInt(need(p, "type")));
            case "/api/newcomer/show":
                return ok(map("openFuli", System.currentTimeMillis() - u.regTime < 7L * 24 * 3600 * 1000));
            case "/api/newcomer/games": {
                for (String d : p.getOrDefault("imeis", "").split("[^\\w-]+")) {
                    if (!d.isEmpty()) u.devices.add(d);
                }
                boolean usedElsewhere = sharesDevice(u);
                // a newcomer game with award records on the platform is one of the user's rewards
                List<Object> allow = new ArrayList<>(), rewards = new ArrayList<>(), forbid = new ArrayList<>();
                for (JsonObject g : newcomerGames()) {
                    boolean rewarded = !newcomerAwards(g).isEmpty();
                    (usedElsewhere ? forbid : rewarded ? rewards : allow).add(map("itemType", usedElsewhere ? 5 : rewarded ? 3 : 1,
                            "platformId", g.get("id").getAsLong(), "platformName", str(g, "name"), "platformPck", str(g, "platformPck"),
                            "downloadUrl", base + str(g, "downloadUrl"), "status", 0));
                }
                return ok(map("allowList", allow, "myRewards", rewards, "forbidList", forbid));
            }
            case "/api/newcomer/record": {
                List<Object> records = new ArrayList<>();
                for (JsonObject g : sharesDevice(u) ? new ArrayList<JsonObject>() : newcomerGames()) {
                    for (JsonObject a : newcomerAwards(g)) {
                        records.add(map("platformId", g.get("id").getAsLong(), "platformName", str(g, "name"),
                                "reward", a.get("reward").getAsDouble(), "createTime", str(a, "time")));
                    }
                }
                return ok(records);
            }
            case "/api/tuiguang/users": {
                List<Object> invited = new ArrayList<>();
                for (User x : users.values()) {
                    if (u.id.equals(x.inviterId)) invited.add(0, map("id", x.id, "name", x.name, "regDate", time(x.regTime)));
                }
                return ok(page(invited, num(p, "page", 0), 10));
            }
            case "/api/tuiguang/reward": {
                List<Object> income = new ArrayList<>(u.income);
                Collections.reverse(income);
                return ok(page(income, num(p, "page", 0), 10));
            }
        }
        throw new IllegalStateException(path);
    }

    private Object wechatLogin(Map<String, String> p) {
        String openid = need(p, "openid");
        User u = null;
        for (User x : users.values()) if (openid.equals(x.openid)) u = x;
        if (u == null) {
            u = newUser(p.getOrDefault("name", "微信用户"));
            u.openid = openid;
            u.sex = "男".equals(p.get("gender")) ? 1 : "女".equals(p.get("gender")) ? 0 : -1;
            Map<String, String> install = installParam(p);
            u.qudaoId = install.containsKey("qudaoId") ? Integer.parseInt(install.get("qudaoId")) : 0;
            User inviter = users.get(install.get("pid"));
            if (inviter != null && inviter != u) {
                u.inviterId = inviter.id;
                inviter.income.add(map("content", "邀请好友" + u.name + "注册", "changeBefore", INVITE_REWARD, "createTime", time(u.regTime)));
                inviter.gold += INVITE_REWARD;
            }
        }
        if (u.phone == null) {
            String phone = p.get("phone");
            if (phone == null || phone.isEmpty()) throw new Fail(BIND_PHONE, "请先绑定手机号");
            checkCaptcha(phone, p.get("code"), REBIND);
            User other = byPhone(phone);
            if (other != null) throw new Fail(BAD, "该手机号已绑定其他账号");
            u.phone = phone;
        }
        return login(u, p.get("imei"));
    }

    private Object videoSign(User u, int type) {
        JsonObject t = null;
        for (JsonElement e : data.getAsJsonArray("signTypes")) if (e.getAsJsonObject().get("type").getAsInt() == type) t = e.getAsJsonObject();
        if (t == null) throw new Fail(BAD, "签到类型不存在");
        int done = signCount(u, type);
        if (done >= t.get("limit").getAsInt()) throw new Fail(BAD, "今日签到次数已用完");
        u.signs.put(type, done + 1);
        int min = t.get("minCoin").getAsInt(), max = t.get("maxCoin").getAsInt();
        int coin = min + random.nextInt(max - min + 1);
        u.gold += coin;
        List<Object> counts = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("signTypes")) {
            int ty = e.getAsJsonObject().get("type").getAsInt();
            counts.add(map("type", ty, "current", signCount(u, ty)));
        }
        Map<String, Object> r = ok("签到成功", map("coin", coin, "data", counts));
        r.put("signType", type);
        return r;
    }

    private int signCount(User u, int type) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(u.signDay)) {
            u.signDay = today;
            u.signs.clear();
        }
        return u.signs.getOrDefault(type, 0);
    }

    private boolean sharesDevice(User u) {
        for (User x : users.values()) {
            if (x != u && !Collections.disjoint(x.devices, u.devices)) return true;
        }
        return false;
    }

    private List<JsonObject> newcomerGames() {
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("games")) {
            if (e.getAsJsonObject().get("newcomer").getAsBoolean()) games.add(e.getAsJsonObject());
        }
        return games;
    }

    private List<JsonObject> newcomerAwards(JsonObject game) {
        List<JsonObject> awards = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("awards")) {
            if (str(e.getAsJsonObject(), "title").startsWith(str(game, "name") + " ")) awards.add(e.getAsJsonObject());
        }
        return awards;
    }

    private User newUser(String name) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.name = name;
        users.put(u.id, u);
        return u;
    }

    private Map<String, Object> login(User u, String device) {
        if (device != null && !device.isEmpty()) u.devices.add(device);
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        return ok("登录成功", map("id", u.id, "token", token, "name", u.name, "phone", u.phone, "qudaoId", u.qudaoId, "gold", u.gold));
    }

    private User auth(Map<String, String> p) {
        User u = users.get(p.get("tokenId"));
        if (u == null || !u.tokens.contains(p.get("token"))) throw new Fail(BAD_TOKEN, "登录已失效，请重新登录");
        return u;
    }

    private void checkCaptcha(String phone, String code, int failCode) {
        if (code == null || !code.equals(captchas.get(phone))) throw new Fail(failCode, "验证码错误");
        captchas.remove(phone);
    }

    private void checkSign(Map<String, String> p) {
        String ts = need(p, "timestamp");
        String raw = "media_id=" + need(p, "media_id") + "&timestamp=" + ts + "&key=" + DUOYOU_KEY;
        if (!md5(raw).equals(p.get("sign")) || Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(ts)) > 600) {
            throw new Fail(BAD_SIGN, "签名错误");
        }
    }

    private User byPhone(String phone) {
        for (User x : users.values()) if (phone != null && phone.equals(x.phone)) return x;
        return null;
    }

    private Map<String, String> installParam(Map<String, String> p) {
        Map<String, String> r = new HashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(p.getOrDefault("installParam", "")).getAsJsonObject().entrySet()) {
                r.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (RuntimeException ignored) {
            // not JSON: no channel, no inviter
        }
        return r;
    }

    private static Map<String, Object> profile(User u) {
        return map("name", u.name, "sex", u.sex, "birth", u.birth, "job", u.job, "gold", u.gold);
    }

    private static Map<String, Object> game(JsonObject g, String base) {
        return map("id", g.get("id").getAsLong(), "activityId", g.get("activityId").getAsLong(), "platformType", g.get("platformType").getAsInt(),
                "name", str(g, "name"), "icon", base + str(g, "icon"), "intro", str(g, "intro"));
    }

    /** A copy of o whose key, a file that this server serves, is its full address. */
    private static JsonObject withAddress(JsonObject o, String key, String base) {
        JsonObject copy = o.deepCopy();
        copy.addProperty(key, base + str(o, key));
        return copy;
    }

    private static String phone(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(BAD, "请输入正确的手机号");
        return phone;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) throw new Fail(BAD, "缺少参数 " + key);
        return v;
    }

    private static int num(Map<String, String> p, String key, int def) {
        return p.containsKey(key) ? Integer.parseInt(p.get(key)) : def;
    }

    private static List<Object> page(List<?> all, int page, int size) {
        if (page < 0 || size <= 0) throw new Fail(BAD, "分页参数错误");
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static List<Object> list(JsonArray a) {
        List<Object> r = new ArrayList<>();
        a.forEach(r::add);
        return r;
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static Map<String, Object> ok(Object data) {
        return ok("获取成功", data);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return map("code", OK, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> p = new HashMap<>();
        if (raw == null || raw.isEmpty()) return p;
        try {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/uploads/")) {
            int n = Integer.parseInt(path.substring(9)) - 1;
            if (n >= 0 && n < uploads.size()) {
                send(ex, 200, uploadTypes.get(n), uploads.get(n));
                return;
            }
        } else if (images.contains(path.substring(1))) {
            if (sendFile(ex, dataFile.resolveSibling(path.substring(1, path.indexOf('/', 1)) + ".png").toString(), "image/png")) return;
        } else if (path.startsWith("/videos/")) {
            // one video (the stub.video setting) stands for every short video
            if (sendFile(ex, System.getProperty("stub.video"), "video/mp4")) return;
        } else if (sendFile(ex, System.getProperty("stub.apk"), "application/vnd.android.package-archive")) {
            // the rest is /download/app.apk and /apk/: one APK (the stub.apk setting) stands for the app's update and every game's package
            return;
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the file if the setting names one; false if not. */
    private static boolean sendFile(HttpExchange ex, String file, String type) throws IOException {
        if (file == null || !Files.isRegularFile(Paths.get(file))) return false;
        send(ex, 200, type, Files.readAllBytes(Paths.get(file)));
        return true;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // HEAD (a downloader asking for the size) gets the length without the body
        ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
