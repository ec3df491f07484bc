// Stands in for the lender's server: https://api.lender-m.example/v2/ (MainService, pic, book
// search), https://api.loanapp.example/api/ocr and https://api.lender.example/api/v2verify.
// State lives in memory; config, banners, statuses, ID cards and books come from the data file.
// An unknown token answers the app's invalid_token string: token无效，请重新登录
package lender;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LenderServer {

    private static final String INVALID_TOKEN = "token无效，请重新登录";
    private static final String BASE = "https://api.lender-m.example/v2/";
    private static final String[] INFO_FIELDS = {"address", "city", "company", "job", "mon_income",
            "negative_img", "payday", "wechat_id", "zhima", "zmf", "name", "age", "id_card", "race", "sex",
            "birthday", "idcard_address", "id_card_img1", "id_card_img2", "issued_by", "valid_date",
            "living_photo_url"};

    // Robolectric loads this class once per sandbox, so what the test hooks read lives in the
    // system properties, which every copy shares.
    private static final Map<String, String> CODES = shared("lender.codes");
    private static final Map<String, String> CAPTCHAS = shared("lender.captchas");
    private static final Map<String, User> USERS = new HashMap<>();
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static final Gson GSON = new Gson();
    private static boolean started;
    private static int lastUid = 10000;

    private static class User {
        int uid;
        String username;
        transient String password;
        String phone;
        String reg_ip;
        String last_login_ip;
        int status;
        int login_count;
        String last_login_time;
        String reg_time;
        String token;
        transient Map<String, String> info = new HashMap<>();
    }

    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("lender server on " + System.getProperty("server.ip", "127.0.0.1") + ":443");
        Thread.currentThread().join();
    }

    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        // Started from a daemon thread, so the server's own threads don't keep the JVM alive.
        RuntimeException[] failure = new RuntimeException[1];
        Thread thread = new Thread(() -> {
            try {
                char[] pass = "changeit".toCharArray();
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(System.getProperty("stubs.dir") + "/server.p12")) {
                    keyStore.load(in, pass);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, pass);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer server = HttpsServer.create(
                        new InetSocketAddress(System.getProperty("server.ip", "127.0.0.1"), 443), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.createContext("/", LenderServer::handle);
                server.start();
            } catch (BindException e) {
                // a server started by hand already listens there
            } catch (Exception e) {
                failure[0] = new IllegalStateException(e);
            }
        });
        thread.setDaemon(true);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        started = true;
    }

    /** Test hook: the last SMS or voice code sent to the phone. */
    public static String smsCode(String phone) {
        return CODES.get(phone);
    }

    /** Test hook: the picture code that the session's PNG shows, until it is used. */
    public static String captcha(String ss) {
        return CAPTCHAS.get(ss);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> shared(String key) {
        return (Map<String, String>) System.getProperties().computeIfAbsent(key, k -> new ConcurrentHashMap<String, String>());
    }

    // Requests are handled one at a time on the server's dispatcher thread. Test hook: while the
    // system property lender.offline is true, each request is dropped unanswered, as by a lost network.
    private static void handle(HttpExchange ex) throws IOException {
        if (Boolean.getBoolean("lender.offline")) {
            throw new IOException("offline");
        }
        String[] path = ex.getRequestURI().getPath().split("/");
        String name = path[path.length - 1];
        String parent = path.length > 1 ? path[path.length - 2] : "";
        JsonObject answer = new JsonObject();
        try {
            Map<String, String> p = params(ex);
            if ("pic".equals(name)) {
                String code = "";
                for (int i = 0; i < 4; i++) {
                    code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32));
                }
                CAPTCHAS.put(p.get("ss"), code);
                send(ex, "image/png", png(code, Color.WHITE));
                return;
            }
            if ("img".equals(parent) && IMAGES.containsKey(name)) {
                byte[] bytes = IMAGES.get(name);
                send(ex, URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes)), bytes);
                return;
            }
            if ("color".equals(parent)) {
                send(ex, "image/png", png("", new Color(Integer.parseInt(name, 16))));
                return;
            }
            if ("search".equals(name)) {
                JsonObject books = new JsonObject();
                books.add("books", books(p));
                send(ex, "application/json; charset=utf-8", GSON.toJson(books).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement data = call(name, p, ex.getRemoteAddress().getAddress().getHostAddress());
            answer.addProperty("code", 200);
            answer.addProperty("error", "");
            answer.add("data", data);
        } catch (Refused e) {
            answer.addProperty("code", 400);
            answer.addProperty("error", e.getMessage());
        }
        send(ex, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonElement call(String name, Map<String, String> p, String ip) {
        String phone = p.get("phone");
        switch (name) {
            case "getAppConfigs":
                return data().get("config");
            case "getLunbo": {
                List<JsonElement> banners = new ArrayList<>();
                data().getAsJsonArray("banners").forEach(banners::add);
                banners.sort(Comparator.comparingInt(b -> b.getAsJsonObject().get("sort").getAsInt()));
                return GSON.toJsonTree(banners);
            }
            case "sendRegVerify":
            case "sendFindVerify": {
                checkPhone(phone, "sendRegVerify".equals(name));
                String captcha = CAPTCHAS.get(p.get("ss"));
                if (captcha == null || !captcha.equalsIgnoreCase(p.get("verify_img"))) {
                    throw new Refused("图形验证码错误");
                }
                CAPTCHAS.remove(p.get("ss"));
                return sendCode(phone, "短信验证码已发送");
            }
            case "sendRegVoiceVerify":
                checkPhone(phone, "1".equals(p.get("type")));
                return sendCode(phone, "语音验证码已发送，请注意接听");
            case "register": {
                checkPhone(phone, true);
                checkCode(phone, p.get("verify"));
                User user = new User();
                user.uid = ++lastUid;
                user.username = phone;
                user.phone = phone;
                user.password = p.get("password");
                user.reg_ip = ip;
                user.reg_time = now();
                USERS.put(phone, user);
                return logIn(user, ip);
            }
            case "login": {
                User user = USERS.get(phone);
                if (user == null || !user.password.equals(p.get("password"))) {
                    throw new Refused("手机号或密码错误");
                }
                return logIn(user, ip);
            }
            case "changPassword":
                checkPhone(phone, false);
                checkCode(phone, p.get("verify"));
                USERS.get(phone).password = p.get("password");
                return GSON.toJsonTree("密码修改成功");
            case "setUserInfo":
            case "face": {
                User user = user(p);
                p.remove("token");
                p.remove("os");
                user.info.putAll(p);
                return GSON.toJsonTree("提交成功");
            }
            case "myinfo": {
                User user = user(p);
                JsonObject info = GSON.toJsonTree(user.info).getAsJsonObject();
                int filled = 0;
                for (String field : INFO_FIELDS) {
                    String value = user.info.get(field);
                    filled += value == null || value.isEmpty() ? 0 : 1;
                }
                info.addProperty("phone", user.phone);
                info.addProperty("integrity", filled * 100 / INFO_FIELDS.length);
                return info;
            }
            case "overdow_day": {
                JsonElement status = data().getAsJsonObject("status").get(user(p).phone);
                return status != null ? status
                        : GSON.toJsonTree(Map.of("first_status", 0, "time_days", 0, "unit", "0", "is_send", "0"));
            }
            case "uploadBase64":
                return GSON.toJsonTree(store(p.get("img")));
            case "ocr": {
                User user = user(p);
                JsonObject cards = data().getAsJsonObject("cards");
                JsonObject info = cards.has(user.phone) ? cards.getAsJsonObject(user.phone) : cards.getAsJsonObject("default");
                info.addProperty("id_card_img1", store(p.get("img_front")));
                info.addProperty("id_card_img2", store(p.get("img_back")));
                JsonObject res = new JsonObject();
                res.addProperty("userid", String.valueOf(user.uid));
                res.add("front", side(info.get("id_card_img1").getAsString(), info, p.get("channel")));
                res.add("back", side(info.get("id_card_img2").getAsString(), info, p.get("channel")));
                return res;
            }
            case "v2verify": {
                boolean pass = false;
                for (Map.Entry<String, JsonElement> card : data().getAsJsonObject("cards").entrySet()) {
                    JsonObject c = card.getValue().getAsJsonObject();
                    pass |= c.get("name").getAsString().equals(p.get("idcard_name"))
                            && c.get("id_card").getAsString().equals(p.get("idcard_number"));
                }
                JsonObject res = new JsonObject();
                res.addProperty("living_photo_url", store(p.get("base64")));
                res.addProperty("mongores", p.get("delta"));
                res.addProperty("face_reult", pass ? "PASS" : "FAIL");
                return res;
            }
            default:
                throw new Refused("接口不存在");
        }
    }

    private static JsonObject side(String url, JsonObject info, String channel) {
        JsonObject side = new JsonObject();
        side.addProperty("url", url);
        side.add("info", info);
        side.addProperty("channel", channel);
        return side;
    }

    private static JsonArray books(Map<String, String> p) {
        String q = p.get("q");
        String tag = p.get("tag");
        int start = p.containsKey("start") ? Integer.parseInt(p.get("start")) : 0;
        int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : 20;
        JsonArray found = new JsonArray();
        for (JsonElement book : data().getAsJsonArray("books")) {
            JsonObject b = book.getAsJsonObject();
            if (q != null && b.get("title").getAsString().contains(q) || b.get("tag").getAsString().equals(tag)) {
                found.add(b);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < found.size() && page.size() < count; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    private static void checkPhone(String phone, boolean mustBeFree) {
        if (phone == null || phone.isEmpty()) {
            throw new Refused("请输入手机号");
        }
        if (mustBeFree && USERS.containsKey(phone)) {
            throw new Refused("该手机号已注册");
        }
        if (!mustBeFree && !USERS.containsKey(phone)) {
            throw new Refused("该手机号未注册");
        }
    }

    private static void checkCode(String phone, String code) {
        if (code == null || !code.equals(CODES.get(phone))) {
            throw new Refused("短信验证码错误");
        }
    }

    private static JsonElement sendCode(String phone, String message) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        CODES.put(phone, code);
        System.out.println(phone + ": " + code);
        return GSON.toJsonTree(message);
    }

    private static JsonElement logIn(User user, String ip) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.login_count++;
        user.last_login_time = now();
        user.last_login_ip = ip;
        return GSON.toJsonTree(user);
    }

    private static User user(Map<String, String> p) {
        for (User user : USERS.values()) {
            if (user.token.equals(p.get("token"))) {
                return user;
            }
        }
        throw new Refused(INVALID_TOKEN);
    }

    private static String store(String dataUrl) {
        if (dataUrl == null || dataUrl.isEmpty()) {
            throw new Refused("图片为空");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        IMAGES.put(id, Base64.getMimeDecoder().decode(dataUrl.substring(dataUrl.indexOf(',') + 1)));
        return BASE + "img/" + id;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JsonObject data() {
        try (InputStreamReader in = new InputStreamReader(
                new FileInputStream(System.getProperty("lender.data", "stubs/server/data.json")), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(String text, Color background) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString(text, 12, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
