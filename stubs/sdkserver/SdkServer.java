// Stand-in for the game SDK's own server (a game's server is not rebuilt here): a small HTTP
// server on this machine that keeps accounts, checks passwords and SMS codes, issues ids and
// tokens, gives each game's latest version and serves its build, answers each account's
// anti-addiction status, creates orders at the price less the discount that the pay page shows,
// whichever the pay type, and records ad, event and user-action reports.
// Answers are {"code":200,"msg":...,"data":{...}}; any other code is a refusal. A build comes as
// its bytes, and a version or build that the server doesn't hold as HTTP 404.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SdkServer {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> ids = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** The roles uploaded, by member id. */
    public final Map<String, JSONObject> roles = new HashMap<>();
    /** The orders created, by order id. */
    public final Map<String, JSONObject> orders = new HashMap<>();
    /** The accounts that the real-name check found under age: they may not play. */
    public final Set<String> minors = new HashSet<>();
    /** The latest version of each game, by package name. */
    public final Map<String, String> versions = new HashMap<>();
    /** The build of each game's latest version, by package name, served to the update's download. */
    public final Map<String, byte[]> builds = new HashMap<>();
    /** The ad rewards, ad errors, SDK events and user actions reported, each with the address it came to. */
    public final List<JSONObject> reports = new ArrayList<>();
    /** What is taken off each order's price, shown on the pay page as the Alipay discount. */
    public double alipayDiscount = 1;
    /** The last code sent to each phone, as the SMS gateway would deliver it. */
    public final Map<String, String> sentCodes = new HashMap<>();

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address to put in the "sdk.api" setting. */
    public String address() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JSONObject answer(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "/g1/user/register":
                if (passwords.containsKey(form.get("username"))) {
                    return fail(400, "账号已存在");
                }
                return login(form.get("username"), form.get("password"), true);
            case "/g1/user/login": {
                String username = form.get("username");
                String token = tokens.get(ids.get(username));
                boolean tokenValid = token != null && token.equals(form.get("user_token"));
                return login(username, tokenValid ? passwords.get(username) : form.get("password"), false);
            }
            case "/g1/user/tryplay": {
                String username = "try" + (100000 + random.nextInt(900000));
                String password = Integer.toString(100000 + random.nextInt(900000));
                passwords.put(username, password);
                return ok(new JSONObject().put("username", username).put("password", password));
            }
            case "/g1/sms/send": {
                String code = Integer.toString(1000 + random.nextInt(9000));
                sentCodes.put(form.get("mobile"), code);
                return ok(new JSONObject());
            }
            case "/g1/user/smslogin": {
                String mobile = form.get("mobile");
                String code = sentCodes.get(mobile);
                if (code == null || !code.equals(form.get("smscode"))) {
                    return fail(400, "验证码错误");
                }
                sentCodes.remove(mobile);
                if (!passwords.containsKey(mobile)) {
                    passwords.put(mobile, Long.toString(random.nextLong()));
                }
                return login(mobile, passwords.get(mobile), false);
            }
            case "/g1/user/taplogin": {
                String username = "tap_" + form.get("openid");
                if (!passwords.containsKey(username)) {
                    passwords.put(username, Long.toString(random.nextLong()));
                }
                return login(username, passwords.get(username), false);
            }
            case "/g1/role/upload": {
                if (!signedIn(form)) {
                    return fail(401, "请先登录");
                }
                roles.put(form.get("mem_id"), new JSONObject(form));
                return ok(new JSONObject());
            }
            case "/renzhen/checkLoginOk": {
                String username = null;
                for (Map.Entry<String, String> id : ids.entrySet()) {
                    if (id.getValue().equals(form.get("uid"))) {
                        username = id.getKey();
                    }
                }
                if (username == null) {
                    return new JSONObject().put("code", "400").put("msg", "账号不存在").put("is_ok", "0");
                }
                boolean minor = minors.contains(username);
                return new JSONObject().put("code", "200").put("msg", minor ? "未成年账号当前不可进入游戏" : "ok")
                        .put("is_ok", minor ? "0" : "1");
            }
            case "/g1/xxversion": {
                String version = versions.get(form.get("package_name"));
                return version == null ? fail(404, "no such game") : new JSONObject().put("version", version);
            }
            case "/public/index.php/index/test/guanggao_jiangli":
            case "/public/index.php/index/test/guanggao_cuowu_log":
            case "/gameAdClick/getHuosuActions":
            case "/g1/event/report":
                reports.add(new JSONObject(form).put("path", path));
                return ok(new JSONObject());
            case "/help/youhui":
                return new JSONObject().put("code", 200).put("msg", "ok").put("data", String.valueOf(alipayDiscount));
            case "/g1/order/create": {
                if (!signedIn(form)) {
                    return fail(401, "请先登录");
                }
                double price = Double.parseDouble(form.get("product_price"));
                double amount = price - alipayDiscount;
                String orderId = Integer.toString(orders.size() + 1);
                orders.put(orderId, new JSONObject(form).put("amount", amount));
                return ok(new JSONObject().put("order_id", orderId).put("amount", amount));
            }
            default:
                return fail(404, "no such request");
        }
    }

    private boolean signedIn(Map<String, String> form) {
        String token = tokens.get(form.get("mem_id"));
        return token != null && token.equals(form.get("user_token"));
    }

    private JSONObject login(String username, String password, boolean create) throws JSONException {
        if (username == null || password == null || username.isEmpty() || password.isEmpty()) {
            return fail(400, "账号或密码为空");
        }
        if (create) {
            passwords.put(username, password);
        } else if (!password.equals(passwords.get(username))) {
            return fail(400, "账号或密码错误");
        }
        if (!ids.containsKey(username)) {
            ids.put(username, Integer.toString(ids.size() + 1));
        }
        String token = Long.toHexString(random.nextLong());
        tokens.put(ids.get(username), token);
        return ok(new JSONObject().put("mem_id", ids.get(username)).put("user_token", token));
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data);
    }

    private static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = read(exchange.getRequestBody());
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        if (path.equals("/g1/xxdownload")) {
            byte[] build;
            synchronized (this) {
                build = builds.get(form.get("package_name"));
            }
            status = build == null ? 404 : 200;
            out = build == null ? new byte[0] : build;
            exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        } else {
            try {
                JSONObject answer = answer(path, form);
                // The version check goes by the HTTP status; the other requests go by the answer's
                // code.
                if (path.equals("/g1/xxversion") && !answer.has("version")) {
                    status = 404;
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
