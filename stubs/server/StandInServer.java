// Stand-in for the maker's backend (both API families of api/*.java), in memory on loopback; see README "Stand-ins".
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stands in for the app maker's backend, which cannot be reached here: a small in-memory HTTP
 * server on loopback that answers the paths of the app's Retrofit interfaces (com.rallemex.qiaocui.api)
 * in the envelope {"success","result","error":{"message"},"unAuthorizedRequest"}. Sign-in is a plain
 * SMS-code stand-in (the code is printed to System.out); payments other than cash and the shop's
 * member card, and plugin purchases, stay unpaid unless a test calls markPaid / markPluginBought.
 */
public class StandInServer {

    private static final int PAGE_SIZE = 10;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JsonObject seed;
    private HttpServer http;
    private int nextId = 1000;
    private int daySn = 0;

    interface Handler {
        Object handle(Req r);
    }

    /** One request: query and form parameters, the JSON body, and the signed-in user (or null). */
    static class Req {
        final Map<String, List<String>> p = new HashMap<>();
        JsonObject body = new JsonObject();
        JsonObject user;

        String s(String key) {
            List<String> v = p.get(key);
            if (v != null) return v.get(0);
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    static class Fail extends RuntimeException {
        final boolean unauthorized;

        Fail(String message, boolean unauthorized) {
            super(message);
            this.unauthorized = unauthorized;
        }
    }

    public StandInServer() {
        this("stubs/server/seed.json");
    }

    public StandInServer(String seedPath) {
        try {
            seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seedPath, e);
        }
        for (String coll : new String[]{"users", "shops", "tableTypes", "tables", "categories", "dishes", "staff",
                "members", "takeouts", "binds", "coupons", "printers", "orders", "running", "owned", "payConfigs"}) {
            List<JsonObject> list = new ArrayList<>();
            if (seed.has(coll)) {
                for (JsonElement e : seed.getAsJsonArray(coll)) list.add(e.getAsJsonObject());
            }
            db.put(coll, list);
        }
        for (JsonObject shop : db.get("shops")) addPayConfig(shop.get("id").getAsString());
        routes();
    }

    public static StandInServer start(int port) {
        return new StandInServer().listen(port);
    }

    public StandInServer listen(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("Stand-in server at " + server.baseUrl());
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** The SMS code last sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Settles a scanned/QR payment of this order, as the payment provider would after the customer pays. */
    public synchronized void markPaid(String orderId) {
        JsonObject order = byId("orders", orderId);
        int payType = order.has("pendingPayType") ? order.get("pendingPayType").getAsInt() : 4;
        settle(order, payType, null, null);
    }

    /** Records a plugin as bought for the shop, as the billing service would after payment. */
    public synchronized void markPluginBought(String shopId, String pluginId) {
        own(shopId, pluginId);
    }

    /**
     * Adds a takeout order, or sets the given fields of the one with the same id, as a delivery platform
     * would (a new order, a reminder, a cancel or refund request: processStatus "1".."4").
     */
    public synchronized JsonObject putTakeout(String json) {
        JsonObject in = new JsonParser().parse(json).getAsJsonObject();
        JsonObject o = find("takeouts", "id", str(in, "id"));
        if (o == null) return add("takeouts", in);
        for (Map.Entry<String, JsonElement> e : in.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    // ---- HTTP plumbing --------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.equals("qr")) {
                send(ex, 200, "image/png", qrPng(query(ex.getRequestURI().getRawQuery()).get("text").get(0)));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            r.p.putAll(query(ex.getRequestURI().getRawQuery()));
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && !body.trim().isEmpty()) {
                r.body = new JsonParser().parse(body).getAsJsonObject();
            } else if (type != null && type.contains("form")) {
                for (Map.Entry<String, List<String>> e : query(body).entrySet()) {
                    r.p.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(e.getValue());
                }
            }
            JsonObject env = new JsonObject();
            synchronized (this) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth != null && auth.startsWith("Bearer ") && tokens.containsKey(auth.substring(7))) {
                    r.user = byId("users", tokens.get(auth.substring(7)));
                }
                try {
                    if (r.user == null && !path.startsWith("api/services/app/UserService/SendSms")
                            && !path.contains("Login") && !path.endsWith("AppCheckUpdate")) {
                        throw new Fail("请先登录", true);
                    }
                    Object result = h.handle(r);
                    env.addProperty("success", true);
                    env.add("result", result == null ? JsonNull.INSTANCE : gson.toJsonTree(result));
                    env.add("error", JsonNull.INSTANCE);
                    env.addProperty("unAuthorizedRequest", false);
                } catch (Fail f) {
                    env.addProperty("success", false);
                    env.add("result", JsonNull.INSTANCE);
                    JsonObject error = new JsonObject();
                    error.addProperty("message", f.getMessage());
                    env.add("error", error);
                    env.addProperty("unAuthorizedRequest", f.unauthorized);
                }
            }
            send(ex, 200, "application/json; charset=utf-8",
                    gson.toJson(env).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", ("{\"success\":false,\"result\":null,\"error\":{\"message\":\"服务器内部错误\"},"
                    + "\"unAuthorizedRequest\":false}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] qrPng(String text) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    // ---- store ---------------------------------------------------------------------------------

    private List<JsonObject> all(String coll) {
        return db.get(coll);
    }

    private List<JsonObject> where(String coll, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.get(coll)) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    private JsonObject find(String coll, String key, String value) {
        List<JsonObject> list = where(coll, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    private JsonObject byId(String coll, String id) {
        JsonObject o = find(coll, coll.equals("users") ? "userId" : "id", id);
        if (o == null) throw new Fail("数据不存在或已删除", false);
        return o;
    }

    private JsonObject add(String coll, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", nextId++);
        db.get(coll).add(o);
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    private static void put(JsonObject o, String key, Object v) {
        if (v == null) o.add(key, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(key, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(key, (Number) v);
        else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
        else o.addProperty(key, v.toString());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String need(Req r, String key, String message) {
        String v = r.s(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(message, false);
        return v.trim();
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的数字", false);
        }
    }

    private static BigDecimal money(String s) {
        try {
            return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的金额", false);
        }
    }

    private static String fmt(BigDecimal d) {
        return d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Dates go out as UTC text "yyyy-MM-dd'T'HH:mm:ss", the form the app's utc2local helpers turn into local time. */
    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static JsonArray page(List<? extends JsonElement> list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < list.size() && i < Math.max(page, 1) * size; i++) out.add(list.get(i));
        return out;
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    // ---- endpoints ---------------------------------------------------------------------------

    private void routes() {
        String app = "api/services/app/";

        // Sign-in (LoginApi)
        on(app + "UserService/SendSms", r -> {
            String phone = need(r, "phone", "请输入手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return obj("phone", phone);
        });
        on(app + "UserService/SmsLogin", r -> {
            String phone = need(r, "tel", "请输入手机号");
            String code = need(r, "code", "请输入验证码");
            if (!code.equals(smsCodes.get(phone))) throw new Fail("验证码错误", false);
            smsCodes.remove(phone);
            JsonObject user = find("users", "phone", phone);
            if (user == null) {
                user = obj("userId", nextId++, "phone", phone, "name", phone);
                all("users").add(user);
            }
            return signIn(user);
        });
        on(app + "UserService/ThirdLogin", r -> {
            JsonObject user = find("users", "uid" + need(r, "thirdType", "登录方式错误"), need(r, "uid", "授权失败"));
            if (user == null) throw new Fail("该账号未绑定手机号，请先用手机号登录", false);
            return signIn(user);
        });
        on(app + "UserService/UpThirdInfo", r -> {
            JsonObject user = byId("users", need(r, "userId", "用户不存在"));
            user.addProperty("uid" + need(r, "thirdType", "登录方式错误"), need(r, "uid", "授权失败"));
            if (r.s("name") != null) user.addProperty("name", r.s("name"));
            if (r.s("iconUrl") != null) user.addProperty("iconUrl", r.s("iconUrl"));
            return userJson(user);
        });
        // The update check always answers with the seed's fixed appVersion entry, whatever the app
        // sends. A real update service answers with the latest released version.
        on(app + "UserService/AppCheckUpdate", r -> seed.get("appVersion"));
        on(app + "UserService/UpdateUserPushKey", r -> {
            r.user.addProperty("pushKey", r.s("key"));
            return obj("userId", str(r.user, "userId"));
        });

        // Shops
        on("shop/shop/shoplists", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject shop : shopsOf(r.user)) out.add(shop);
            return out;
        });
        on("shop/shop/creatshop", r -> {
            JsonObject shop = add("shops", obj("shop_name", need(r, "shopname", "请输入店铺名称"), "addr", r.s("addr") == null ? "" : r.s("addr"),
                    "coordinate", r.s("coordinate"), "userId", r.user.get("userId"), "createTime", now()));
            addPayConfig(shop.get("id").getAsString());
            return shop;
        });
        on("plugin/shop/adsense", r -> seed.get("adsense"));

        // Table types and tables
        on("shop/shop/typelists", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : where("tableTypes", "shopId", need(r, "shopid", "店铺不存在"))) out.add(tableType(t));
            return out;
        });
        on("shop/shop/addtabletype", r -> add("tableTypes", obj("shopId", need(r, "shopid", "店铺不存在"),
                "table_type", need(r, "type", "请输入餐台类型"), "num", num(need(r, "num", "请输入人数")))));
        on("shop/shop/edittype", r -> {
            JsonObject t = byId("tableTypes", need(r, "type_id", "餐台类型不存在"));
            t.addProperty("table_type", need(r, "table_type", "请输入餐台类型"));
            t.addProperty("num", num(need(r, "num", "请输入人数")));
            return tableType(t);
        });
        on("shop/shop/deltype", r -> {
            JsonObject t = byId("tableTypes", need(r, "type_id", "餐台类型不存在"));
            if (!where("tables", "type_id", t.get("id").getAsString()).isEmpty()) throw new Fail("该类型下还有餐台，不能删除", false);
            all("tableTypes").remove(t);
            return obj("id", t.get("id"));
        });
        on("shop/shop/tablelists", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : where("tables", "shopId", need(r, "shopid", "店铺不存在"))) out.add(table(t));
            return out;
        });
        on("shop/shop/addtable", r -> {
            byId("tableTypes", need(r, "type_id", "请选择餐台类型"));
            return table(add("tables", obj("shopId", need(r, "shopid", "店铺不存在"), "table_no", need(r, "table_no", "请输入餐台号"),
                    "type_id", num(r.s("type_id")), "sort", r.s("sort") == null || r.s("sort").trim().isEmpty() ? 0 : num(r.s("sort")), "status", "0", "actual_num", 0, "table_order_id", "")));
        });
        on("shop/shop/updatetable", r -> {
            JsonObject t = byId("tables", need(r, "table_id", "餐台不存在"));
            byId("tableTypes", need(r, "type_id", "请选择餐台类型"));
            t.addProperty("table_no", need(r, "table_no", "请输入餐台号"));
            t.addProperty("type_id", num(r.s("type_id")));
            t.addProperty("sort", num(r.s("sort")));
            return table(t);
        });
        on("shop/shop/deltable", r -> {
            JsonObject t = byId("tables", need(r, "table_id", "餐台不存在"));
            if (!str(t, "status").equals("0")) throw new Fail("餐台使用中，不能删除", false);
            all("tables").remove(t);
            return obj("id", t.get("id"));
        });

        // Dish categories and dishes
        on("shop/shop/group", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : where("categories", "shopId", need(r, "shop_id", "店铺不存在"))) {
                out.add(obj("id", c.get("id"), "category", c.get("category"), "sort", c.get("sort")));
            }
            return out;
        });
        on("dishes/dishes/add_category", r -> {
            String shopId = need(r, "shop_id", "店铺不存在");
            return add("categories", obj("shopId", shopId, "category", need(r, "category", "请输入分类名称"),
                    "sort", where("categories", "shopId", shopId).size() + 1));
        });
        on("shop/shop/editgroup", r -> {
            JsonObject c = byId("categories", need(r, "cate_id", "分类不存在"));
            c.addProperty("category", need(r, "category", "请输入分类名称"));
            if (r.s("sort") != null) c.addProperty("sort", num(r.s("sort")));
            return c;
        });
        on("shop/shop/delgroup", r -> {
            JsonObject c = byId("categories", need(r, "cate_id", "分类不存在"));
            if (!where("dishes", "cate_id", c.get("id").getAsString()).isEmpty()) throw new Fail("该分类下还有菜品，不能删除", false);
            all("categories").remove(c);
            return obj("id", c.get("id"));
        });
        on("shop/shop/dishes", r -> {
            String shopId = need(r, "shop_id", "店铺不存在");
            JsonArray category = new JsonArray();
            JsonArray list = new JsonArray();
            for (JsonObject c : where("categories", "shopId", shopId)) {
                JsonArray dishes = new JsonArray();
                for (JsonObject d : where("dishes", "cate_id", c.get("id").getAsString())) dishes.add(d);
                category.add(obj("id", c.get("id"), "category", c.get("category"), "sort", c.get("sort"), "dish_num", dishes.size()));
                list.add(obj("id", c.get("id"), "category", c.get("category"), "sort", c.get("sort"), "dish_num", dishes.size(), "dishes", dishes));
            }
            return obj("category", category, "list", list);
        });
        on("dishes/dishes/add_goods", r -> {
            JsonObject d = obj("shopId", need(r, "shop_id", "店铺不存在"));
            return add("dishes", dish(d, r));
        });
        on("shop/shop/updatedish", r -> dish(byId("dishes", need(r, "dish_id", "菜品不存在")), r));
        on("shop/shop/dish", r -> byId("dishes", need(r, "dish_id", "菜品不存在")));
        on("shop/shop/deldish", r -> {
            JsonObject d = byId("dishes", need(r, "dish_id", "菜品不存在"));
            all("dishes").remove(d);
            return obj("id", d.get("id"));
        });

        // Table orders and payment
        on(app + "OrderService/AddTableOrder", this::addTableOrder);
        on(app + "OrderService/GetTableOrder", this::getTableOrder);
        on(app + "OrderService/GetTableOrderByIdFromCache", r -> byId("orders", need(r, "orderId", "订单不存在")));
        on(app + "OrderService/GetTableOrderByTableId", r -> {
            JsonObject t = byId("tables", need(r, "tableId", "餐台不存在"));
            if (str(t, "table_order_id").isEmpty()) throw new Fail("该餐台暂无订单", false);
            return byId("orders", str(t, "table_order_id"));
        });
        on(app + "PayService/OrderPay", this::orderPay);
        on(app + "UserService/GetShopConfig", r -> payConfig(need(r, "shopId", "店铺不存在")));
        on(app + "UserService/PayTypeConfig", r -> {
            JsonObject config = payConfig(need(r, "shopId", "店铺不存在"));
            String code = need(r, "code", "支付方式不存在");
            for (JsonElement e : config.getAsJsonArray("payTypeConfigs")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "code").equals(code)) {
                    if (code.equals(seed.get("memberCardPayCode").getAsString()) && c.get("state").getAsInt() != 0 && !memberCardAvailable(r.s("shopId"))) {
                        throw new Fail("请先开通会员卡插件", false);
                    }
                    c.addProperty("state", c.get("state").getAsInt() == 0 ? 1 : 0);
                    return config;
                }
            }
            throw new Fail("支付方式不存在", false);
        });
        on(app + "UserService/GetMemberCardPayState", r -> obj("available", memberCardAvailable(need(r, "shopId", "店铺不存在")),
                "plugInId", seed.get("memberCardPluginId")));
        // The QR image encodes only the plain text shop-pay: followed by the shop id. It is no
        // payment link of any provider, so scanning it lets no customer pay, unlike a real shop
        // collection code.
        on(app + "PayService/GetQrPayImage", r -> obj("url", "{base}qr?text=" + enc("shop-pay:" + need(r, "shopId", "店铺不存在"))));
        on(app + "PayService/GetPayRunning", r -> {
            Map<String, JsonObject> days = new LinkedHashMap<>();
            List<JsonObject> running = where("running", "shopId", need(r, "shopId", "店铺不存在"));
            for (int i = running.size() - 1; i >= 0; i--) {
                JsonObject item = running.get(i);
                String day = str(item, "payTime").substring(0, 10);
                if (!matches(r, "payType", item) || !matches(r, "payFrom", item) || !matches(r, "type", item)
                        || r.s("startTime") != null && day.compareTo(r.s("startTime")) < 0
                        || r.s("endTime") != null && day.compareTo(r.s("endTime")) > 0) continue;
                JsonObject d = days.computeIfAbsent(day, k -> obj("title", k, "total", "0.00", "runningItems", new JsonArray()));
                d.getAsJsonArray("runningItems").add(item);
                BigDecimal sign = item.get("type").getAsInt() == 1 ? BigDecimal.ONE : BigDecimal.ONE.negate();
                d.addProperty("total", fmt(money(str(d, "total")).add(money(str(item, "payTotal")).multiply(sign))));
            }
            return page(new ArrayList<>(days.values()), num(r.s("page")), PAGE_SIZE);
        });

        // Plugins
        on(app + "UserService/GetUserShopPluginGroupCate", this::homeGroups);
        on(app + "MarketService/GetAllPlugin", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("pluginCates")) {
                JsonObject cate = e.getAsJsonObject();
                JsonArray plugins = new JsonArray();
                for (JsonElement p : seed.getAsJsonArray("plugins")) {
                    if (str(p.getAsJsonObject(), "cateId").equals(str(cate, "id"))) plugins.add(p);
                }
                out.add(obj("id", cate.get("id"), "category", cate.get("category"), "qcPlugins", plugins));
            }
            return out;
        });
        on(app + "MarketService/GetShopPlugin", r -> {
            String shopId = need(r, "shopId", "店铺不存在");
            JsonArray out = new JsonArray();
            for (JsonObject o : where("owned", "shopId", shopId)) {
                JsonObject p = plugin(str(o, "pluginId"));
                out.add(obj("pluginId", p.get("id"), "qcPlugin", p, "createTime", o.get("createTime"), "expireTime", o.get("expireTime"),
                        "videoUrl", p.get("videoUrl"), "headerColor", p.get("headerColor")));
            }
            return out;
        });
        on(app + "MarketService/GetPluginDetail", r -> {
            JsonObject p = plugin(need(r, "pluginId", "插件不存在")).deepCopy();
            p.addProperty("isShopOwn", owns(need(r, "shopId", "店铺不存在"), str(p, "id")) ? 1 : 0);
            return p;
        });
        on(app + "MarketService/OrderPlugin", r -> {
            JsonObject p = plugin(need(r, "pluginId", "插件不存在"));
            need(r, "shopId", "店铺不存在");
            if (str(p, "isDefault").equals("1")) throw new Fail("默认应用无需购买", false);
            // Billing stand-in: a prepay that nobody can pay; only markPluginBought grants the plugin.
            return obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "prepay-" + UUID.randomUUID(),
                    "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "paySign", "unpaid");
        });
        on("shop/shop/plugin_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : where("owned", "shopId", need(r, "shop_id", "店铺不存在"))) out.add(plugin(str(o, "pluginId")));
            return out;
        });
        on("market/plugin/pluginpackage", r -> {
            for (JsonElement e : seed.getAsJsonArray("packages")) {
                if (str(e.getAsJsonObject(), "id").equals(r.s("package_id"))) {
                    JsonArray plugins = new JsonArray();
                    for (JsonElement id : e.getAsJsonObject().getAsJsonArray("pluginIds")) {
                        // The market service's own shape: snake-case sales and the lowest spec price.
                        JsonObject p = plugin(id.getAsString());
                        String price = null;
                        for (JsonElement s : p.getAsJsonArray("qcPluginSpecs")) {
                            String v = str(s.getAsJsonObject(), "price");
                            if (price == null || money(v).compareTo(money(price)) < 0) price = v;
                        }
                        plugins.add(obj("id", p.get("id"), "name", p.get("name"), "description", p.get("description"), "icon", p.get("icon"),
                                "sales_valume", p.get("salesValume"), "price_raw", price == null ? "0" : price,
                                "videoUrl", p.get("videoUrl"), "headerColor", p.get("headerColor")));
                    }
                    return obj("package", e, "plugin", plugins);
                }
            }
            throw new Fail("套餐不存在", false);
        });
        on("market/plugin/order", r -> {
            need(r, "shop_id", "店铺不存在");
            need(r, "goods_id", "套餐不存在");
            // Billing stand-in: the order is created unpaid and nothing is granted.
            return obj("order_id", nextId++, "status", "unpaid", "total_price", r.s("total_price"));
        });

        // Take-out orders
        on(app + "OrderService/GetProcessTakeOrder", r -> {
            String status = r.s("orderProcessStatus");
            String key = r.s("key");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : where("takeouts", "shopId", need(r, "shopId", "店铺不存在"))) {
                if (status != null && !status.equals("-1") && !status.equals(str(o, "processStatus"))) continue;
                if (key != null && !key.isEmpty() && !(str(o, "id") + str(o, "deliveryName") + str(o, "deliveryTel")).contains(key)) continue;
                if (r.s("startTime") != null && !r.s("startTime").isEmpty() && str(o, "createTime").compareTo(r.s("startTime")) < 0) continue;
                if (r.s("endTime") != null && !r.s("endTime").isEmpty() && str(o, "createTime").substring(0, 10).compareTo(r.s("endTime")) > 0) continue;
                out.add(o);
            }
            int size = num(r.s("pageSize"));
            return page(out, num(r.s("page")), size > 0 ? size : PAGE_SIZE);
        });
        on(app + "OrderService/GetTakeOrderByIdFromDb", r -> byId("takeouts", need(r, "orderId", "订单不存在")));
        on(app + "OrderService/PopShopPrintOrder", r -> {
            for (JsonObject o : where("takeouts", "shopId", need(r, "shopId", "店铺不存在"))) {
                if (!o.has("printed")) {
                    o.addProperty("printed", true);
                    return o;
                }
            }
            return null;
        });
        on(app + "PtProcessService/AgreeRefund", r -> {
            JsonObject o = byId("takeouts", need(r, "orderId", "订单不存在"));
            o.addProperty("refundStatus", 5);
            o.addProperty("orderStatus", 4);
            o.addProperty("processStatus", "0");
            return o;
        });
        on(app + "PtProcessService/DisagreeRefund", r -> {
            JsonObject o = byId("takeouts", need(r, "orderId", "订单不存在"));
            o.addProperty("refundStatus", 2);
            o.addProperty("disagreeReason", need(r, "reason", "请输入拒绝原因"));
            o.addProperty("processStatus", "0");
            return o;
        });
        on(app + "PtProcessService/ReplyReminder", r -> {
            JsonObject o = byId("takeouts", need(r, "orderId", "订单不存在"));
            o.addProperty("reminderReply", need(r, "content", "请输入回复内容"));
            o.addProperty("processStatus", "0");
            return o;
        });

        // Platform bindings and group-buy coupons
        Handler binds = r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : where("binds", "shopId", need(r, "shopId", "店铺不存在"))) {
                if (r.s("ptType") == null || r.s("ptType").equals(str(b, "ptType"))) out.add(b);
            }
            return out;
        };
        on(app + "BindService/GetBindsByShopAndType", binds);
        on(app + "BindService/UpdateBindType", r -> {
            JsonObject b = byId("binds", need(r, "bindId", "绑定不存在"));
            b.addProperty("bindType", num(need(r, "bindType", "参数错误")));
            return b;
        });
        on(app + "BindService/PauseBind", r -> {
            JsonObject b = byId("binds", need(r, "bindId", "绑定不存在"));
            b.addProperty("bindStatus", num(need(r, "bindStatus", "参数错误")));
            return b;
        });
        on(app + "BindService/DeleteBind", r -> {
            JsonObject b = byId("binds", need(r, "bindId", "绑定不存在"));
            all("binds").remove(b);
            return obj("id", b.get("id"));
        });
        // All three authorization links point back at this server. Its routes hold no auth/ path,
        // so opening one gives the 404 text instead of the delivery or group-buy platform's
        // authorization page.
        on(app + "EleService/GetAuthUrl", r -> "{base}auth/ele?shopId=" + enc(need(r, "shopId", "店铺不存在")));
        on(app + "MtService/GetAuthUrl", r -> "{base}auth/mt?shopId=" + enc(need(r, "shopId", "店铺不存在")));
        on(app + "MtService/GetTgAuthUrl", r -> "{base}auth/tg?shopId=" + enc(need(r, "shopId", "店铺不存在")));
        on(app + "MtService/TgPrepare", r -> {
            JsonObject c = coupon(r);
            return c == null || c.get("count").getAsInt() < 1 ? null : c;
        });
        on(app + "MtService/TgConsume", r -> {
            JsonObject c = coupon(r);
            int count = num(need(r, "count", "请输入核销数量"));
            if (c == null || count < 1 || count > c.get("count").getAsInt()) throw new Fail("券码无效或数量不足", false);
            c.addProperty("count", c.get("count").getAsInt() - count);
            JsonObject out = c.deepCopy();
            out.addProperty("result", "0");
            return out;
        });

        // Members
        on(app + "MemberService/GetMember", r -> page(where("members", "shopId", need(r, "shopId", "店铺不存在")), num(r.s("page")), PAGE_SIZE));
        on("member/customer/check", r -> member(r.s("shopId"), need(r, "user", "请扫描会员卡")));
        on("member/customer/payMoney", r -> {
            // A consumption on the shop's own member card: the shop's own record, stored as paid.
            JsonObject m = member(r.s("shopId"), need(r, "type", "请扫描会员卡"));
            String amount = need(r, "pay_money", "请输入金额");
            if (money(amount).signum() <= 0) throw new Fail("请输入金额", false);
            consume(m, amount);
            add("running", obj("shopId", str(m, "shopId"), "payType", 29, "payFrom", 2, "payTotal", fmt(money(amount)), "payTime", now(),
                    "runningNo", "R" + nextId++, "type", 1, "operatorName", str(r.user, "name"), "payFromId", ""));
            return m;
        });

        // Staff
        on("staff/staff/role_plugin", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("roles")) {
                JsonObject role = e.getAsJsonObject();
                List<String> ids = new ArrayList<>();
                for (JsonElement id : role.getAsJsonArray("pluginIds")) ids.add(id.getAsString());
                out.add(obj("id", role.get("id"), "name", role.get("name"), "plugin", permissions(need(r, "shop_id", "店铺不存在"), ids)));
            }
            return out;
        });
        on("staff/staff/add_staff", r -> {
            String shopId = need(r, "shop_id", "店铺不存在");
            String phone = need(r, "userphone", "请输入手机号");
            for (JsonObject s : where("staff", "userphone", phone)) {
                if (str(s, "shop_id").equals(shopId)) throw new Fail("该员工已存在", false);
            }
            JsonObject user = find("users", "phone", phone);
            if (user == null) {
                user = obj("userId", nextId++, "phone", phone, "name", need(r, "username", "请输入员工姓名"));
                all("users").add(user);
            }
            return staff(add("staff", obj("shop_id", num(shopId), "user_id", user.get("userId"), "userphone", phone,
                    "username", need(r, "username", "请输入员工姓名"), "role_id", r.s("role_id"), "type", r.s("type"),
                    "plugins", ids(r))));
        });
        on("staff/staff/staff_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : where("staff", "shop_id", need(r, "shop_id", "店铺不存在"))) out.add(staff(s));
            return out;
        });
        on("shop/order/operator", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : where("staff", "shop_id", need(r, "shop_id", "店铺不存在"))) out.add(staff(s));
            return out;
        });
        on("staff/staff/staff_info", r -> staff(byId("staff", need(r, "staff_id", "员工不存在"))));
        on("staff/staff/update_staff", r -> {
            JsonObject s = byId("staff", need(r, "staff_id", "员工不存在"));
            s.addProperty("userphone", need(r, "userphone", "请输入手机号"));
            s.addProperty("username", need(r, "username", "请输入员工姓名"));
            s.add("plugins", ids(r));
            return staff(s);
        });
        on("staff/staff/del_staff", r -> {
            JsonObject s = byId("staff", need(r, "staff_id", "员工不存在"));
            all("staff").remove(s);
            return obj("id", s.get("id"));
        });

        // Cloud printers
        on("cloudprint/cloudprint/cloudprint_type_list", r -> seed.get("printTypes"));
        on("cloudprint/cloudprint/addprint", r -> printer(add("printers", obj("shop_id", need(r, "shop_id", "店铺不存在"), "status", 1)), r));
        on("cloudprint/cloudprint/update_print", r -> printer(byId("printers", need(r, "id", "打印机不存在")), r));
        on("cloudprint/cloudprint/print_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : where("printers", "shop_id", need(r, "shop_id", "店铺不存在"))) out.add(p);
            return out;
        });
        on("cloudprint/cloudprint/print_details", r -> byId("printers", need(r, "id", "打印机不存在")));
        on("cloudprint/cloudprint/change", r -> {
            JsonObject p = byId("printers", need(r, "id", "打印机不存在"));
            p.addProperty("status", num(need(r, "status", "参数错误")));
            return p;
        });
        on("cloudprint/cloudprint/del_print", r -> {
            JsonObject p = byId("printers", need(r, "id", "打印机不存在"));
            all("printers").remove(p);
            return obj("id", p.get("id"));
        });
        on("cloudprint/cloudprint/print_test", r -> {
            JsonObject p = byId("printers", need(r, "id", "打印机不存在"));
            if (p.get("status").getAsInt() == 0) throw new Fail("打印机已关闭", false);
            // No printer is contacted here: a test print only raises the record's testPrints
            // count. A cloud printing service would send a test page to the device.
            p.addProperty("testPrints", (p.has("testPrints") ? p.get("testPrints").getAsInt() : 0) + 1);
            return obj("id", p.get("id"));
        });
    }

    // ---- helpers of the endpoints -------------------------------------------------------------

    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userId").getAsString());
        user.addProperty("token", token);
        return userJson(user);
    }

    /** The signed-in user as the app keeps it: userId, token, shopNum, phone, name. */
    private JsonObject userJson(JsonObject user) {
        return obj("userId", str(user, "userId"), "token", str(user, "token"), "shopNum", shopsOf(user).size(),
                "phone", str(user, "phone"), "name", str(user, "name"));
    }

    /** Shops the user owns, then shops where the user is on the staff. */
    private List<JsonObject> shopsOf(JsonObject user) {
        String userId = str(user, "userId");
        List<JsonObject> out = new ArrayList<>(where("shops", "userId", userId));
        for (JsonObject s : where("staff", "user_id", userId)) {
            JsonObject shop = find("shops", "id", str(s, "shop_id"));
            if (shop != null && !out.contains(shop)) out.add(shop);
        }
        return out;
    }

    private void addPayConfig(String shopId) {
        JsonObject config = seed.getAsJsonObject("payConfig").deepCopy();
        config.addProperty("maDeviceId", "DEV" + shopId);
        all("payConfigs").add(obj("shopId", shopId, "config", config));
        for (JsonElement e : seed.getAsJsonArray("plugins")) {
            if (str(e.getAsJsonObject(), "isDefault").equals("1")) own(shopId, str(e.getAsJsonObject(), "id"));
        }
    }

    private JsonObject payConfig(String shopId) {
        JsonObject c = find("payConfigs", "shopId", shopId);
        if (c == null) throw new Fail("店铺不存在", false);
        return c.getAsJsonObject("config");
    }

    private boolean memberCardAvailable(String shopId) {
        return owns(shopId, seed.get("memberCardPluginId").getAsString());
    }

    private JsonObject plugin(String id) {
        for (JsonElement e : seed.getAsJsonArray("plugins")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new Fail("插件不存在", false);
    }

    private boolean owns(String shopId, String pluginId) {
        for (JsonObject o : where("owned", "shopId", shopId)) {
            if (str(o, "pluginId").equals(pluginId)) return true;
        }
        return false;
    }

    private void own(String shopId, String pluginId) {
        plugin(pluginId);
        if (!owns(shopId, pluginId)) {
            all("owned").add(obj("shopId", shopId, "pluginId", pluginId, "createTime", now(), "expireTime", "2099-12-31T00:00:00"));
        }
    }

    /** Home grid: the shop's plugins grouped as seed "homeGroups" lists them ("TOP" first); staff see only granted ones. */
    private Object homeGroups(Req r) {
        String shopId = need(r, "shopId", "店铺不存在");
        JsonObject shop = byId("shops", shopId);
        List<String> granted = null;
        if (!str(shop, "userId").equals(str(r.user, "userId"))) {
            granted = new ArrayList<>();
            for (JsonObject s : where("staff", "user_id", str(r.user, "userId"))) {
                if (str(s, "shop_id").equals(shopId)) for (JsonElement e : s.getAsJsonArray("plugins")) granted.add(e.getAsString());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement g : seed.getAsJsonArray("homeGroups")) {
            JsonArray plugins = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("plugins")) {
                JsonObject p = e.getAsJsonObject();
                boolean top = g.getAsString().equals("TOP");
                if (str(p, "group").equals(g.getAsString()) && owns(shopId, str(p, "id"))
                        && (top || granted == null || granted.contains(str(p, "id")))) plugins.add(p);
            }
            if (plugins.size() > 0) out.add(obj("cateName", g, "plugins", plugins));
        }
        return out;
    }

    /** The shop's own plugins outside "TOP" that a staff member may be granted; type 1 = granted. */
    private JsonArray permissions(String shopId, List<String> granted) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("plugins")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "group").equals("TOP") && owns(shopId, str(p, "id"))) {
                out.add(obj("id", str(p, "id"), "name", p.get("name"), "type", granted.contains(str(p, "id")) ? 1 : 0));
            }
        }
        return out;
    }

    private static JsonArray ids(Req r) {
        JsonArray out = new JsonArray();
        List<String> list = r.p.get("plugin_id[]");
        if (list != null) for (String s : list) out.add(num(s));
        return out;
    }

    private JsonObject staff(JsonObject s) {
        List<String> granted = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("plugins")) granted.add(e.getAsString());
        return obj("id", s.get("id"), "username", s.get("username"), "userphone", s.get("userphone"), "shop_id", s.get("shop_id"),
                "user_id", s.get("user_id"), "role_id", s.get("role_id"), "plugin_id", permissions(str(s, "shop_id"), granted));
    }

    private JsonObject printer(JsonObject p, Req r) {
        put(p, "type", need(r, "type", "请选择打印机品牌"));
        for (String k : new String[]{"cookcopy", "usercopy", "shopcopy"}) put(p, k, num(r.s(k)));
        for (String k : new String[]{"printsn", "printkey", "printname", "phonenum", "machine_code", "msign", "partner", "apikey"}) {
            put(p, k, r.s(k) == null ? "" : r.s(k));
        }
        return p;
    }

    private JsonObject coupon(Req r) {
        byId("binds", r.s("bindId") != null ? r.s("bindId") : bindIdOfToken(need(r, "token", "请先绑定美团团购")));
        // Coupons are looked up only in the seed's local list, and TgConsume redeems them by
        // lowering their count. No group-buy platform is asked to verify or redeem a code, as the
        // real service would be.
        return find("coupons", "code", need(r, "code", "请输入券码"));
    }

    private String bindIdOfToken(String token) {
        JsonObject b = find("binds", "token", token);
        if (b == null) throw new Fail("请先绑定美团团购", false);
        return str(b, "id");
    }

    private static JsonObject tableType(JsonObject t) {
        return obj("id", t.get("id"), "table_type", t.get("table_type"), "num", str(t, "num"));
    }

    private JsonObject table(JsonObject t) {
        JsonObject type = find("tableTypes", "id", str(t, "type_id"));
        return obj("id", t.get("id"), "table_no", t.get("table_no"), "status", t.get("status"),
                "num", type == null ? 0 : type.get("num").getAsInt(), "actual_num", t.get("actual_num"), "table_order_id", t.get("table_order_id"),
                "sort", t.get("sort"), "table_type_id", t.get("type_id"), "type", type == null ? "" : str(type, "table_type"));
    }

    private JsonObject dish(JsonObject d, Req r) {
        byId("categories", need(r, "cate_id", "请选择菜品分类"));
        put(d, "cate_id", num(r.s("cate_id")));
        put(d, "title", need(r, "title", "请输入菜品名称"));
        put(d, "price", fmt(money(need(r, "price", "请输入菜品价格"))));
        put(d, "box_price", fmt(money(r.s("box_price"))));
        put(d, "stock", String.valueOf(num(r.s("stock"))));
        put(d, "status", num(r.s("status")));
        put(d, "pic", r.s("pic") == null ? "" : r.s("pic"));
        return d;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- table orders -----------------------------------------------------------------------

    /**
     * One endpoint for every order change. type absent = quick cashier (收款, orderType 2); type "1" = quick
     * order (开单); otherwise tableType 1 open, 2 first order, 3 add dishes, 4 return dishes, 5 cancel/clear.
     */
    private Object addTableOrder(Req r) {
        JsonObject b = r.body;
        String shopId = need(r, "shopId", "店铺不存在");
        JsonObject shop = byId("shops", shopId);
        String type = r.s("type");
        String tableType = r.s("tableType");
        if (type == null || type.equals("1")) {
            JsonObject order = newOrder(r, shop, type == null ? "2" : "1");
            order.addProperty("openType", r.s("openType"));
            if (type == null) {
                String total = fmt(money(need(r, "totalPrice", "请输入金额")));
                if (money(total).signum() <= 0) throw new Fail("请输入金额", false);
                order.addProperty("originalPrice", total);
            } else {
                addGoods(order, b, 0);
            }
            order.addProperty("orderStatus", "2");
            return add("orders", order);
        }
        JsonObject table = byId("tables", need(r, "tableId", "请选择餐台"));
        if ("1".equals(tableType)) {
            if (!str(table, "status").equals("0")) throw new Fail("该餐台已开台", false);
            JsonObject order = newOrder(r, shop, "0");
            order.addProperty("tableId", str(table, "id"));
            order.addProperty("orderStatus", "1");
            add("orders", order);
            table.addProperty("status", "1");
            table.addProperty("actual_num", num(r.s("actualNum")));
            table.addProperty("table_order_id", str(order, "id"));
            return withTable(order, table);
        }
        String orderId = r.s("tableOrderId") != null ? r.s("tableOrderId") : str(table, "table_order_id");
        JsonObject order = byId("orders", orderId);
        String status = str(order, "orderStatus");
        if ("5".equals(tableType)) {
            if (!status.equals("3")) order.addProperty("orderStatus", "4");
            if (str(table, "table_order_id").equals(orderId)) {
                table.addProperty("status", "0");
                table.addProperty("actual_num", 0);
                table.addProperty("table_order_id", "");
            }
            return withTable(order, table);
        }
        if (status.equals("3") || status.equals("4")) throw new Fail("订单已结束，不能修改", false);
        if ("2".equals(tableType) || "3".equals(tableType)) {
            addGoods(order, b, "3".equals(tableType) ? 1 : 0);
            if (r.s("remark") != null) order.addProperty("remark", r.s("remark"));
        } else if ("4".equals(tableType)) {
            returnGoods(order, b);
        } else {
            throw new Fail("不支持的操作", false);
        }
        order.addProperty("orderStatus", "2");
        table.addProperty("status", "2");
        return withTable(order, table);
    }

    private JsonObject newOrder(Req r, JsonObject shop, String orderType) {
        return obj("id", String.valueOf(nextId++), "shopId", str(shop, "id"), "orderType", orderType, "orderTime", now(), "startTime", now(),
                "payType", "0", "totalPrice", "0.00", "originalPrice", "0.00", "actualNum", r.s("actualNum") == null ? "0" : r.s("actualNum"),
                "remark", r.s("remark") == null ? "" : r.s("remark"), "operatorId", str(r.user, "userId"), "operatorName", str(r.user, "name"),
                "daySn", String.valueOf(++daySn), "shopTle", str(shop, "tel"), "shopAddress", str(shop, "addr"), "gathering", true,
                "qrCode", new JsonArray(), "qcShopOrderOfflineDetails", new JsonArray());
    }

    private JsonObject withTable(JsonObject order, JsonObject table) {
        order.add("qcShopTable", obj("id", table.get("id"), "shopId", num(str(table, "shopId")), "tableNo", table.get("table_no"),
                "tableTypeId", table.get("type_id"), "status", num(str(table, "status")), "sort", table.get("sort")));
        return order;
    }

    private void addGoods(JsonObject order, JsonObject body, int rowType) {
        JsonArray goods = body.has("goods") ? body.getAsJsonArray("goods") : new JsonArray();
        if (goods.size() == 0) throw new Fail("请选择菜品", false);
        JsonArray rows = order.getAsJsonArray("qcShopOrderOfflineDetails");
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            String id = str(g, "goodId").isEmpty() ? str(g, "id") : str(g, "goodId");
            JsonObject dish = find("dishes", "id", id);
            int count = num(str(g, "count"));
            if (count < 1) continue;
            rows.add(obj("id", id, "name", dish != null ? str(dish, "title") : str(g, "name"),
                    "price", dish != null ? str(dish, "price") : fmt(money(str(g, "price"))),
                    "pic", dish != null ? str(dish, "pic") : str(g, "pic"), "count", String.valueOf(count), "type", rowType));
        }
        reprice(order);
    }

    private void returnGoods(JsonObject order, JsonObject body) {
        JsonArray goods = body.has("goods") ? body.getAsJsonArray("goods") : new JsonArray();
        if (goods.size() != 1) throw new Fail("请选择要退的菜品", false);
        JsonObject g = goods.get(0).getAsJsonObject();
        int count = num(str(g, "count"));
        JsonArray rows = order.getAsJsonArray("qcShopOrderOfflineDetails");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "id").equals(str(g, "id")) && row.get("type").getAsInt() != 2 && str(row, "type").equals(str(g, "type").isEmpty() ? str(row, "type") : str(g, "type"))) {
                int left = num(str(row, "count"));
                if (count < 1 || count > left) throw new Fail("退菜数量不正确", false);
                row.addProperty("count", String.valueOf(left - count));
                if (left == count) rows.remove(row);
                rows.add(obj("id", row.get("id"), "name", row.get("name"), "price", row.get("price"), "pic", row.get("pic"),
                        "count", String.valueOf(count), "type", 2));
                reprice(order);
                return;
            }
        }
        throw new Fail("订单中没有该菜品", false);
    }

    private static void reprice(JsonObject order) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("qcShopOrderOfflineDetails")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("type").getAsInt() != 2) total = total.add(money(str(row, "price")).multiply(new BigDecimal(str(row, "count"))));
        }
        order.addProperty("originalPrice", fmt(total));
    }

    private Object getTableOrder(Req r) {
        JsonObject b = r.body;
        String shopId = need(r, "shopId", "店铺不存在");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> orders = where("orders", "shopId", shopId);
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (r.s("tableOrderId") != null && !r.s("tableOrderId").equals(str(o, "id"))) continue;
            String words = r.s("words");
            if (words != null && !words.isEmpty() && !str(o, "id").contains(words) && !str(o, "daySn").equals(words)) continue;
            if (r.s("startTime") != null && !r.s("startTime").isEmpty() && str(o, "orderTime").compareTo(r.s("startTime")) < 0) continue;
            if (r.s("endTime") != null && !r.s("endTime").isEmpty() && str(o, "orderTime").substring(0, 10).compareTo(r.s("endTime")) > 0) continue;
            if (!inSet(b, "orderType", str(o, "orderType")) || !inSet(b, "payType", str(o, "payType"))
                    || !inSet(b, "orderStatus", str(o, "orderStatus"))) continue;
            if (r.s("operatorId") != null && !r.s("operatorId").isEmpty() && !operatorMatches(r.s("operatorId"), o)) continue;
            out.add(o);
        }
        return page(out, num(r.s("page")), PAGE_SIZE);
    }

    /** The running-account filter: an absent or empty key matches every item. */
    private static boolean matches(Req r, String key, JsonObject item) {
        return r.s(key) == null || r.s(key).isEmpty() || r.s(key).equals(str(item, key));
    }

    private static boolean inSet(JsonObject body, String key, String value) {
        if (!body.has(key) || !body.get(key).isJsonArray() || body.getAsJsonArray(key).size() == 0) return true;
        for (JsonElement e : body.getAsJsonArray(key)) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** The order filter sends a staff id; orders record the user id of whoever took or settled them. */
    private boolean operatorMatches(String staffId, JsonObject order) {
        JsonObject s = find("staff", "id", staffId);
        String userId = s == null ? staffId : str(s, "user_id");
        return str(order, "operatorId").equals(userId) || str(order, "operatorPayId").equals(userId);
    }

    private Object orderPay(Req r) {
        JsonObject order = byId("orders", need(r, "offlineOrderId", "订单不存在"));
        int payType = num(need(r, "payType", "请选择支付方式"));
        if (str(order, "orderStatus").equals("3")) return obj("isSuccess", false, "errorMessage", "订单已支付");
        if (str(order, "orderStatus").equals("4")) return obj("isSuccess", false, "errorMessage", "订单已撤销");
        if (payType == 1) {
            settle(order, 1, r.s("cashTotal"), r.user);
            return obj("isSuccess", true, "errorMessage", "");
        }
        if (payType == Integer.parseInt(seed.get("memberCardPayCode").getAsString())) {
            // The shop's own member card (the scanned card number is the auth code): stored as paid.
            consume(member(str(order, "shopId"), need(r, "authCode", "请扫描会员卡")), r.s("cashTotal") == null ? str(order, "originalPrice") : r.s("cashTotal"));
            settle(order, payType, r.s("cashTotal"), r.user);
            return obj("isSuccess", true, "errorMessage", "");
        }
        order.addProperty("pendingPayType", payType);
        if ((payType == 4 || payType == 5) && r.s("authCode") == null) {
            // Billing stand-in: the QR page is never paid; only markPaid settles the order.
            String code = (payType == 4 ? "weixin://wxpay/bizpayurl?pr=" : "https://qr.alipay.example/") + order.get("id").getAsString();
            return obj("codeUrl", code, "nativeCodeUrl", "{base}qr?text=" + enc(code), "qrUrl", "{base}qr?text=" + enc(code), "redirect", "");
        }
        // Scanned pay codes: the payment provider never confirms here, so the order stays unpaid.
        return obj("isSuccess", false, "errorMessage", "支付未完成，请让顾客确认支付或改用其他方式");
    }

    /** The shop's member with this card number. */
    private JsonObject member(String shopId, String cardNo) {
        JsonObject m = find("members", "cardNo", cardNo);
        if (m == null || !str(m, "shopId").equals(shopId)) throw new Fail("商户和会员卡不一致", false);
        return m;
    }

    /** Adds a consumption to the member's totals. */
    private static void consume(JsonObject member, String amount) {
        int count = member.get("takeCount").getAsInt() + 1;
        BigDecimal total = money(str(member, "takeTotal")).add(money(amount));
        member.addProperty("takeCount", count);
        member.addProperty("takeTotal", fmt(total));
        member.addProperty("takeAverage", fmt(total.divide(new BigDecimal(count), 2, BigDecimal.ROUND_HALF_UP)));
    }

    private void settle(JsonObject order, int payType, String cashTotal, JsonObject operator) {
        String total = cashTotal == null || cashTotal.isEmpty() ? str(order, "originalPrice") : fmt(money(cashTotal));
        order.addProperty("orderStatus", "3");
        order.addProperty("payType", String.valueOf(payType));
        order.addProperty("totalPrice", total);
        order.addProperty("payTime", now());
        order.addProperty("operatorPayId", operator == null ? "" : str(operator, "userId"));
        order.addProperty("operatorPayName", operator == null ? "" : str(operator, "name"));
        order.remove("pendingPayType");
        JsonObject table = find("tables", "table_order_id", str(order, "id"));
        if (table != null) {
            table.addProperty("status", "3");
            if (order.has("qcShopTable")) order.getAsJsonObject("qcShopTable").addProperty("status", 3);
        }
        add("running", obj("shopId", str(order, "shopId"), "payType", payType, "payFrom", num(str(order, "orderType")), "payTotal", total,
                "payTime", str(order, "payTime"), "runningNo", "R" + nextId, "type", 1, "operatorName", str(order, "operatorPayName"),
                "payFromId", str(order, "id")));
    }
}
