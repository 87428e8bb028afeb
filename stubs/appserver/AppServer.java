/*
 * Stand-in for the app's server (accounts, SMS codes, VIP state, real-name check, passwords,
 * account deletion, app version and its package): a small HTTP server on this machine (JDK com.sun.net.httpserver)
 * that keeps its accounts in memory. Every reply is {code, msg[, data]}; data is the account (or the
 * version) as JSON, AES/CBC/PKCS7-encrypted with the key and IV texts the client decrypts with.
 * The SMS codes it "sends" go to its log. VIP comes only from payment, and no payment reaches this
 * stand-in: a user stays unpaid; only test code (src/test's appserver.Payments) can set the paid
 * state in its account records. start() points the client at it
 * through the system property "anywhere.server".
 * It also makes VIP orders, which stay unpaid, and keeps each account's cloud backup (the data of
 * its last upload, encrypted like the rest when sent back).
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppServer {
    private static final String USER_KEY = "AES_KEY_PLACEHOLDER", USER_IV = "AES_IV_PLACEHOLDER";
    private static final String VERSION_KEY = "YOUR_AES_KEY", VERSION_IV = "YOUR_AES_IV";
    private static final String NAME = "^[a-zA-Z0-9]{8,20}$", PASSWORD = "^[a-zA-Z0-9]{6,20}$", MOBILE = "^\\d{11}$";

    static class Account {
        String username, password, mobile, token, realName, iCard, backup;
        long vipUntil;
    }

    private static HttpServer server;
    static final Map<String, Account> accounts = new HashMap<>();
    /** The last code sent, under mobile + "/" + type. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static JSONObject version;
    /** Files it serves to GET requests (the update package), under their paths. */
    private static final Map<String, byte[]> files = new HashMap<>();

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/", AppServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.setProperty("anywhere.server", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** The version the server offers: vercode, vername, is_update, download_url, size, file_md, and the update log. */
    public static synchronized void setVersion(int code, String name, boolean force, String url, long size, String md5, String log) {
        version = new JSONObject(Map.of("vercode", code, "vername", name, "is_update", force ? 1 : 0,
                "download_url", url, "size", size, "file_md", md5, "log", log));
    }

    /** Serves the bytes at /files/name and returns their address. */
    public static synchronized String serveFile(String name, byte[] content) {
        files.put("/files/" + name, content);
        return System.getProperty("anywhere.server") + "files/" + name;
    }

    /** The code last sent to a phone for a type (1 register, 3 reset), as its owner reads it. */
    public static synchronized String smsCode(String mobile, int type) {
        return codes.get(mobile + "/" + type);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] file;
        synchronized (AppServer.class) {
            file = files.get(exchange.getRequestURI().getPath());
        }
        if (exchange.getRequestMethod().equals("GET")) {
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
            return;
        }
        JSONObject reply;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            reply = answer(exchange.getRequestURI().getPath(), new JSONObject(bytes.toString(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            reply = result(400, "请求有误");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JSONObject answer(String path, JSONObject body) throws Exception {
        if (path.equals("/sms/code")) {
            String mobile = body.getString("mobile");
            int type = body.getInt("type");
            if (!mobile.matches(MOBILE)) {
                return result(400, "手机号格式不正确");
            }
            if (type == 3 && byMobile(mobile) == null) {
                return result(400, "该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile + "/" + type, code);
            System.out.println("[AppServer] SMS to " + mobile + ": 验证码 " + code);
            return result(200, "验证码已发送");
        }
        if (path.equals("/user/register") || path.equals("/user/retpassword")) {
            String username = body.getString("username"), mobile = body.getString("mobile"), password = body.getString("password");
            boolean register = path.equals("/user/register");
            String key = mobile + "/" + (register ? 1 : 3);
            if (!body.getString("yzm").equals(codes.get(key))) {
                return result(400, "验证码错误");
            }
            if (!username.matches(NAME) || !password.matches(PASSWORD) || !password.equals(body.getString("passwordConfirm"))) {
                return result(400, "用户名或密码格式不正确");
            }
            Account account = accounts.get(username);
            if (register && (account != null || byMobile(mobile) != null)) {
                return result(201, "该用户已注册");
            }
            if (!register && (account == null || !account.mobile.equals(mobile))) {
                return result(400, "用户名与手机号不匹配");
            }
            codes.remove(key);
            if (!register) {
                account.password = password;
                account.token = null;
                return result(200, "密码重置成功");
            }
            account = new Account();
            account.username = username;
            account.password = password;
            account.mobile = mobile;
            account.token = UUID.randomUUID().toString();
            accounts.put(username, account);
            return withAccount(result(200, "注册成功"), account);
        }
        if (path.equals("/user/login")) {
            Account account = accounts.get(body.getString("username"));
            if (account == null || !account.password.equals(body.getString("password"))) {
                return result(400, "用户名或密码错误");
            }
            account.token = UUID.randomUUID().toString();
            return withAccount(result(200, "登录成功"), account);
        }
        if (path.equals("/app/version")) {
            if (version == null || version.getInt("vercode") <= body.getInt("vercode")) {
                return result(201, "已是最新版本");
            }
            return result(200, version.getString("log")).put("data", encrypt(VERSION_KEY, VERSION_IV, version.toString()));
        }
        Account account = byToken(body.getString("token"));
        if (account == null) {
            return result(401, "登录已失效，请重新登录");
        }
        switch (path) {
            case "/user/info":
                return withAccount(result(200, "成功"), account);
            case "/user/card":
                String realName = body.getString("realName"), iCard = body.getString("iCard");
                if (realName.trim().isEmpty() || !validIdNumber(iCard)) {
                    return result(400, "身份信息有误，实名认证失败");
                }
                account.realName = realName;
                account.iCard = iCard;
                return result(200, "实名认证成功");
            case "/user/password":
                String password = body.getString("password");
                if (!account.password.equals(body.getString("rpassword"))) {
                    return result(400, "原密码错误");
                }
                if (!password.matches(PASSWORD) || !password.equals(body.getString("passwordConfirm"))) {
                    return result(400, "新密码格式不正确");
                }
                account.password = password;
                account.token = null;
                return result(200, "密码修改成功，请重新登录");
            case "/pay/order":
                String no = UUID.randomUUID().toString().replace("-", ""), price = "30.00";
                JSONObject order = new JSONObject(Map.of("order_no", no, "amount", price, "type", body.getInt("type"),
                        "order_info", "out_trade_no=" + no + "&total_amount=" + price + "&subject=VIP",
                        "partnerid", "standin", "prepayid", "wx" + no, "noncestr", no.substring(0, 16),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay"));
                return result(200, "下单成功").put("data", encrypt(USER_KEY, USER_IV, order.toString()));
            case "/sync/upload":
                account.backup = new JSONObject(body.getString("data")).toString();
                return result(200, "上传成功");
            case "/sync/download":
                if (account.backup == null) {
                    return result(201, "服务器无同步记录");
                }
                return result(200, "成功").put("data", encrypt(USER_KEY, USER_IV, account.backup));
            case "/user/logout":
                accounts.remove(account.username);
                return result(200, "账号已注销");
            default:
                return result(404, "无此接口");
        }
    }

    /** An 18-character mainland id number: a real birth date and the ISO 7064 check character. */
    private static boolean validIdNumber(String id) {
        if (!id.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            if (format.parse(id.substring(6, 14)).after(new Date())) {
                return false;
            }
        } catch (java.text.ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static Account byToken(String token) {
        for (Account account : accounts.values()) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    private static Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject result(int code, String msg) {
        return new JSONObject(Map.of("code", code, "msg", msg));
    }

    private static JSONObject withAccount(JSONObject reply, Account account) throws Exception {
        boolean vip = account.vipUntil > System.currentTimeMillis();
        JSONObject data = new JSONObject(Map.of("token", account.token, "username", account.username,
                "mobile", account.mobile, "vip_status", vip ? 1 : 0, "is_card", account.iCard != null ? 1 : 0,
                "vip_time", account.vipUntil == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(account.vipUntil))));
        return reply.put("data", encrypt(USER_KEY, USER_IV, data.toString()));
    }

    private static String encrypt(String key, String iv, String text) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        int size = keyBytes.length <= 16 ? 16 : keyBytes.length <= 24 ? 24 : 32;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(keyBytes, size), "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
