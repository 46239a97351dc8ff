// Stand-in for the receipt backend (AppConfig.serverUrl): every webservice/* call and picture, answered from State.
package backend;

import backend.State.Activity;
import backend.State.Favorite;
import backend.State.Fund;
import backend.State.Line;
import backend.State.Message;
import backend.State.Order;
import backend.State.Photo;
import backend.State.Ticket;
import backend.State.Transaction;
import backend.State.User;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * One HTTP server on the loopback address. POST webservice/<call> takes a JSON body (photo/upload: multipart) and
 * answers {resultCode, resultMsg, result}; GET images/<name> serves uploads and the seed's pictures.
 */
public class ReceiptServer {
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    public final State state;
    private final HttpServer http;
    private final String url;
    private final Gson gson = new Gson();
    private final ExecutorService exchanges = Executors.newCachedThreadPool();

    /** A refused call: answered with this code and message. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private ReceiptServer() throws IOException {
        state = State.load(System.currentTimeMillis());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
        http.createContext("/", this::serve);
        http.setExecutor(exchanges);
        http.start();
    }

    /** Starts on 127.0.0.1 at a free port with fresh state from seed.json. */
    public static ReceiptServer start() throws IOException {
        return new ReceiptServer();
    }

    /** The server root, AppConfig.serverUrl: calls go to url() + "webservice/<call>". */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        exchanges.shutdown();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = EntityUtils.toByteArray(new InputStreamEntity(ex.getRequestBody(), -1));
            byte[] out = null;
            String type = "application/json; charset=UTF-8";
            synchronized (state) {
                if (path.startsWith("/images/")) {
                    Photo photo = state.photos.get(path.substring(8));
                    out = photo != null ? photo.bytes : picture(path.substring(8));
                    type = photo != null ? "image/jpeg" : "image/png";
                } else if (path.startsWith("/webservice/")) {
                    String call = path.substring(12);
                    String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                    out = answer(call, body, contentType).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
            if (out != null) {
                ex.getResponseBody().write(out);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String call, byte[] body, String contentType) {
        JsonObject reply = new JsonObject();
        try {
            if (call.equals("gag/order")) {
                return gagOrder(json(body));
            }
            Object result;
            if (call.equals("photo/upload")) {
                result = upload(multipart(body, contentType));
            } else if (call.equals("login")) {
                result = login(json(body));
            } else {
                JsonObject p = json(body);
                result = call(call, p, user(str(p, "authToken")));
            }
            reply.addProperty("resultCode", "0000");
            reply.addProperty("resultMsg", "");
            reply.add("result", gson.toJsonTree(result));
        } catch (Refusal r) {
            reply.addProperty("resultCode", r.code);
            reply.addProperty("resultMsg", r.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("resultCode", "1003");
            reply.addProperty("resultMsg", "请求参数有误");
        }
        return reply;
    }

    private Object call(String call, JsonObject p, User u) {
        switch (call) {
        case "share/to":
            state.shares.add(p);
            return "";
        case "wares/getType":
            return state.goodsTypes;
        case "wares/list":
        case "wares/query":
            return page(p, records(u, p, false));
        case "wares/selectlist":
            return page(p, records(u, p, true));
        case "wares/info":
            return record(u, first(state.activities, a -> a.id == Long.parseLong(str(p, "rwId")), "活动不存在"));
        case "ad/list":
            List<JsonObject> pool = new ArrayList<JsonObject>();
            for (State.Banner b : state.ad.pool) {
                pool.add(obj("city", b.city, "cityName", b.cityName, "adName", b.adName, "sort", b.sort,
                        "imageUrl", url + "images/" + b.image, "linkUrl", url + b.linkUrl));
            }
            return obj("playingOrder", state.ad.playingOrder, "timing", state.ad.timing, "pool", pool);
        case "wares/collect":
            return page(p, favorites(u));
        case "wares/collect/in":
            collect(u, p);
            return "";
        case "ticket/precheck":
            check(u, items(p));
            return "";
        case "ticket/return":
            return giveBack(u, p);
        case "user/count":
            int left = uploadsLeft(u);
            return obj("returnListNumber", left, "count", left < 1 ? 2 : left == 1 ? 3 : 0,
                    "msg", left < 1 ? "今日上传次数已用完，明天再来吧" : "今日还可上传" + left + "次");
        case "user/cash":
        case "ticket/uncheck":
            return obj("cashNumber", u.balance, "successNum", tickets(u, 1).size(), "failNum", tickets(u, 2).size(),
                    "unCheckNum", tickets(u, 0).size());
        case "message/newnumber":
            int unread = 0;
            for (Message m : state.messages) {
                unread += u.id.equals(m.appUserId) && m.status == 0 ? 1 : 0;
            }
            return obj("returnListNumber", tickets(u, 0).size(), "cashNumber", tickets(u, 1).size(),
                    "toReadNewsNumber", unread);
        case "message":
            List<Message> messages = page(p, select(state.messages, m -> u.id.equals(m.appUserId),
                    Comparator.comparingLong((Message m) -> m.createdDate).reversed()));
            for (Message m : messages) {
                m.status = 1;
            }
            return messages;
        case "cash":
            cash(u, p);
            return "";
        case "ticket/list":
            return page(p, tickets(u, Integer.parseInt(str(p, "type"))));
        case "ticket/info":
            return first(state.tickets, t -> t.id.equals(str(p, "tId")) && u.id.equals(t.appUserId), "小票不存在");
        case "transaction/query":
            String tranType = str(p, "tranType");
            return page(p, select(state.transactions, t -> u.id.equals(t.appUserId) && (tranType == null
                    || "0".equals(tranType) || String.valueOf(t.tranType).equals(tranType)),
                    Comparator.comparingLong((Transaction t) -> t.createdDate).reversed()));
        case "funds/list":
            List<JsonObject> funds = new ArrayList<JsonObject>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            for (Fund f : funds(u)) {
                funds.add(obj("ticketId", f.ticketId, "returnDate", f.returnDate,
                        "overdueDate", day.format(new Date(f.overdueTime)), "overdueFunds", f.overdueFunds));
            }
            return page(p, funds);
        case "order/list":
            return page(p, orders(u, Integer.parseInt(str(p, "type"))));
        case "order/info":
            return first(orders(u, Integer.parseInt(str(p, "type"))),
                    o -> String.valueOf(o.id).equals(str(p, "orderId")), "订单不存在");
        default:
            throw new Refusal("1003", "未知接口：" + call);
        }
    }

    private JsonObject login(JsonObject p) {
        String token = str(p, "token");
        for (User u : state.users) {
            if (token != null && token.equals(u.token)) {
                if (u.loginCode != null) {
                    throw new Refusal(u.loginCode, u.loginMsg);
                }
                u.uuid = "uuid-" + state.nextId++;
                u.authToken = "auth-" + state.nextId++;
                JsonObject info = state.config.deepCopy();
                info.addProperty("id", u.id);
                info.addProperty("uuid", u.uuid);
                info.addProperty("authToken", u.authToken);
                info.addProperty("pic_service_url", url + "images/");
                info.addProperty("cashNumber", String.format(Locale.ROOT, "%.2f", u.balance));
                info.addProperty("createdDate", String.valueOf(u.createdDate));
                info.addProperty("upload_number_per_day", u.uploadsPerDay);
                info.addProperty("terminalId", str(p, "deviceId"));
                return info;
            }
        }
        throw new Refusal("1003", "未能获取您的账户信息，请重新登录");
    }

    /** The session's user, by the authToken that login handed out. */
    private User user(String authToken) {
        for (User u : state.users) {
            if (authToken != null && authToken.equals(u.authToken)) {
                return u;
            }
        }
        throw new Refusal("1002", "登录已失效，请重新进入");
    }

    // ---- catalogue and shopping list

    private boolean started(Activity a) {
        return System.currentTimeMillis() >= a.rule.activeStartTime;
    }

    private boolean over(Activity a) {
        return System.currentTimeMillis() > a.rule.activeEndTime;
    }

    /** Why the activity takes no claims now, or null when it does. */
    private String closed(Activity a) {
        return !started(a) ? "活动尚未开始" : over(a) ? "活动已结束" : a.rule.remainingNumber < 1 ? "活动名额已抢完" : null;
    }

    /** Filtered by waresType ("0" all) and queryValue (in title or name), newest first for sortType "1". */
    private List<JsonObject> records(User u, JsonObject p, boolean claimableOnly) {
        String type = str(p, "waresType"), key = str(p, "queryValue");
        List<Activity> list = new ArrayList<Activity>(state.activities);
        if ("1".equals(str(p, "sortType"))) {
            list.sort(Comparator.comparingLong((Activity a) -> a.rule.activeStartTime).reversed());
        }
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (Activity a : list) {
            if ((type == null || "0".equals(type) || type.equals(String.valueOf(a.wares.typeId)))
                    && (key == null || (a.rule.title + " " + a.wares.waresName).toLowerCase().contains(key.toLowerCase()))
                    && (!claimableOnly || closed(a) == null)) {
                records.add(record(u, a));
            }
        }
        return records;
    }

    private JsonObject record(User u, Activity a) {
        Favorite f = favorite(u, a);
        return obj("id", a.id, "createDate", a.createDate, "modifiedDate", a.modifiedDate, "waresNumber", a.waresNumber,
                "isCollect", f == null ? 0 : 1, "collectNum", f == null ? 0 : f.number, "isOver", over(a) ? 1 : 0,
                "isStarting", started(a) ? 1 : 0, "number", 0, "isChoose", false, "wares", a.wares, "rule", a.rule);
    }

    private Favorite favorite(User u, Activity a) {
        for (Favorite f : state.favorites) {
            if (u.id.equals(f.appUserId) && f.activityId == a.id) {
                return f;
            }
        }
        return null;
    }

    private List<JsonObject> favorites(User u) {
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (Favorite f : select(state.favorites, f -> u.id.equals(f.appUserId),
                Comparator.comparingLong((Favorite f) -> f.createdDate).reversed())) {
            for (Activity a : state.activities) {
                if (a.id == f.activityId) {
                    records.add(obj("id", u.id + "-" + a.id, "ruleId", String.valueOf(a.rule.id),
                            "waresId", String.valueOf(a.wares.id), "appUserId", u.id, "rule", a.rule, "wares", a.wares,
                            "status", "01", "isOver", over(a) ? 1 : 0, "isStarting", started(a) ? 1 : 0,
                            "createdDate", f.createdDate, "modifiedDate", f.modifiedDate, "isChoose", false,
                            "isValid", closed(a) == null ? 1 : 0, "waresNumber", a.waresNumber, "number", f.number));
                }
            }
        }
        return records;
    }

    /** type "1" adds a set, "-2" removes a set, "-1" deletes the entry. */
    private void collect(User u, JsonObject p) {
        Activity a = first(state.activities, x -> String.valueOf(x.rule.id).equals(str(p, "ruleId"))
                && String.valueOf(x.wares.id).equals(str(p, "waresId")), "活动不存在");
        Favorite f = favorite(u, a);
        String type = str(p, "type");
        if ("1".equals(type)) {
            int max = a.waresNumber * a.rule.returnMaxNumber;
            if (closed(a) != null) {
                throw new Refusal("1003", closed(a));
            } else if ((f == null ? 0 : f.number) + a.waresNumber > max) {
                throw new Refusal("1003", "不能再增加数量了，每个用户最多可返现" + max + "件");
            }
            if (f == null) {
                f = new Favorite();
                f.appUserId = u.id;
                f.activityId = a.id;
                f.createdDate = System.currentTimeMillis();
                state.favorites.add(f);
            }
            f.number += a.waresNumber;
        } else if ("-2".equals(type)) {
            if (f == null || f.number - a.waresNumber < a.waresNumber) {
                throw new Refusal("1003", "不能再减少数量了");
            }
            f.number -= a.waresNumber;
        } else if (!"-1".equals(type)) {
            throw new Refusal("1003", "操作有误");
        } else if (f == null) {
            throw new Refusal("1003", "购物清单中没有该商品");
        } else {
            state.favorites.remove(f);
            return;
        }
        f.modifiedDate = System.currentTimeMillis();
    }

    // ---- tickets

    /** selectWaresList [{id: wares id, number}] as activity -> number. */
    private Map<Activity, Integer> items(JsonObject p) {
        Map<Activity, Integer> items = new LinkedHashMap<Activity, Integer>();
        JsonArray list = p.has("selectWaresList") ? p.getAsJsonArray("selectWaresList") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            Activity found = first(state.activities, a -> a.wares.id == item.get("id").getAsLong(), "商品不存在");
            items.merge(found, item.get("number").getAsInt(), Integer::sum);
        }
        if (items.isEmpty()) {
            throw new Refusal("1003", "请先选择商品！");
        }
        return items;
    }

    /** Refuses when the day's uploads are used up, or an item's rule is closed or over its limits. */
    private void check(User u, Map<Activity, Integer> items) {
        if (uploadsLeft(u) < 1) {
            throw new Refusal("1003", "今日上传次数已用完，明天再来吧");
        }
        for (Map.Entry<Activity, Integer> e : items.entrySet()) {
            Activity a = e.getKey();
            int sets = e.getValue() / a.waresNumber;
            String why = closed(a) != null ? closed(a)
                    : sets < 1 ? a.waresNumber + "件起返"
                    : sets > a.rule.remainingNumber ? "剩余名额不足"
                    : sets + claimed(u, a) > a.rule.returnMaxNumber ? "超出每人可返现的数量" : null;
            if (why != null) {
                throw new Refusal("1003", a.rule.title + "：" + why);
            }
        }
    }

    /** Sets of this rule in the user's pending tickets and accepted lines. */
    private int claimed(User u, Activity a) {
        int sets = 0;
        for (Ticket t : state.tickets) {
            for (Line l : t.twList) {
                if (u.id.equals(t.appUserId) && l.ruleId == a.rule.id && (t.status == 0 || t.status == 1 && l.ischeck == 1)) {
                    sets += l.number / a.waresNumber;
                }
            }
        }
        return sets;
    }

    private int uploadsLeft(User u) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int left = u.uploadsPerDay;
        for (Ticket t : state.tickets) {
            left -= u.id.equals(t.appUserId) && t.createdDate >= today ? 1 : 0;
        }
        return left;
    }

    /** ticket/return: a pending ticket for the uploaded photos and chosen goods. */
    private JsonObject giveBack(User u, JsonObject p) {
        List<String> names = new ArrayList<String>();
        for (JsonElement e : p.has("photoName") ? p.getAsJsonArray("photoName") : new JsonArray()) {
            Photo photo = state.photos.get(e.getAsString());
            if (photo == null || !u.id.equals(photo.appUserId)) {
                throw new Refusal("1003", "小票照片不存在，请重新上传");
            }
            names.add(photo.name);
        }
        if (names.isEmpty()) {
            throw new Refusal("1003", "请先拍摄小票");
        }
        Map<Activity, Integer> items = items(p);
        check(u, items);
        Ticket t = new Ticket();
        t.id = String.valueOf(state.nextId++);
        t.appUserId = u.id;
        t.photoPath = String.join(",", names);
        t.createdDate = t.modifiedDate = System.currentTimeMillis();
        for (Map.Entry<Activity, Integer> e : items.entrySet()) {
            Activity a = e.getKey();
            int sets = e.getValue() / a.waresNumber;
            t.amount += sets * a.rule.perAmount;
            a.rule.remainingNumber -= sets;
            Line l = new Line();
            l.id = String.valueOf(state.nextId++);
            l.waresId = String.valueOf(a.wares.id);
            l.waresName = a.wares.waresName;
            l.ruleId = a.rule.id;
            l.number = e.getValue();
            t.twList.add(l);
            if ("1".equals(str(p, "oprType"))) {
                state.favorites.remove(favorite(u, a));
            }
        }
        state.tickets.add(t);
        return obj("theoryAmount", t.amount);
    }

    private List<Ticket> tickets(User u, int status) {
        return select(state.tickets, t -> u.id.equals(t.appUserId) && t.status == status,
                Comparator.comparingLong((Ticket t) -> t.createdDate).reversed());
    }

    private Map<String, String> upload(Map<String, byte[]> form) {
        User u = user(form.containsKey("authToken") ? new String(form.get("authToken"), StandardCharsets.UTF_8) : null);
        byte[] file = form.get("uploadedStream");
        if (file == null || file.length == 0) {
            throw new Refusal("1003", "请选择要上传的小票照片");
        }
        Photo photo = new Photo();
        photo.name = "photo" + state.nextId++ + ".jpg";
        photo.appUserId = u.id;
        photo.bytes = file;
        state.photos.put(photo.name, photo);
        Map<String, String> result = new HashMap<String, String>();
        result.put("photoName", photo.name);
        return result;
    }

    // ---- money and orders

    /** Moves cashNumber from the balance to the wallet (type 0) or the money account (type 1). */
    private void cash(User u, JsonObject p) {
        double amount = p.get("cashNumber").getAsDouble();
        String type = str(p, "type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new Refusal("1003", "兑换方式有误");
        } else if ("1".equals(type) && !u.moneyAccount) {
            throw new Refusal("1003", "您尚未开通小金库");
        } else if (amount <= 0 || amount > u.balance + 0.001) {
            throw new Refusal("1003", "可兑换金额不足");
        }
        u.balance = Math.round((u.balance - amount) * 100) / 100.0;
        Transaction t = new Transaction();
        t.id = state.nextId++;
        t.appUserId = u.id;
        t.tranType = -1;
        t.cashDest = Integer.parseInt(type);
        t.amount = amount;
        t.tranContent = "1".equals(type) ? "兑换到小金库" : "兑换到余额";
        t.createdDate = System.currentTimeMillis();
        state.transactions.add(t);
        for (Fund f : funds(u)) { // what expires first is spent first
            double spent = Math.min(amount, f.overdueFunds);
            f.overdueFunds = Math.round((f.overdueFunds - spent) * 100) / 100.0;
            amount -= spent;
        }
        state.funds.removeIf(f -> f.overdueFunds <= 0);
    }

    private List<Fund> funds(User u) {
        return select(state.funds, f -> u.id.equals(f.appUserId) && f.overdueFunds > 0,
                Comparator.comparingLong((Fund f) -> f.overdueTime));
    }

    private List<Order> orders(User u, int type) {
        return select(state.orders, o -> u.id.equals(o.appUserId) && o.type == type,
                Comparator.comparingLong((Order o) -> o.createdDate).reversed());
    }

    /** Raw reply: 0000 claims the GoAGo order with this code, 1111 when it is unknown or someone else's, 9999 + desc. */
    private JsonObject gagOrder(JsonObject p) {
        JsonObject reply = new JsonObject();
        try {
            User u = user(str(p, "authToken"));
            String code = str(p, "orderId");
            if (code == null || code.isEmpty()) {
                throw new Refusal("9999", "二维码无效，请重新扫描");
            }
            reply.addProperty("resultCode", "1111");
            reply.addProperty("desc", "该订单暂无返现");
            for (Order o : state.orders) {
                if (o.type == 1 && code.equals(o.orderId) && (o.appUserId == null || o.appUserId.equals(u.id))) {
                    o.appUserId = u.id;
                    o.openId = str(p, "openId");
                    reply.addProperty("resultCode", "0000");
                    reply.addProperty("desc", "");
                    reply.add("result", gson.toJsonTree(o));
                }
            }
        } catch (RuntimeException e) {
            reply.addProperty("resultCode", "9999");
            reply.addProperty("desc", e instanceof Refusal ? e.getMessage() : "请求参数有误");
        }
        return reply;
    }

    // ---- helpers

    /** A plain PNG in one colour per name, for the names the seed's pictures use. */
    private byte[] picture(String name) throws IOException {
        boolean known = false;
        for (Activity a : state.activities) {
            known |= name.equals(a.rule.rulePicture) || name.equals(a.wares.listPicname);
        }
        for (State.Banner b : state.ad.pool) {
            known |= name.equals(b.image);
        }
        for (Ticket t : state.tickets) {
            known |= t.photoPath != null && ("," + t.photoPath + ",").contains("," + name + ",");
        }
        if (!known) {
            return null;
        }
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) {
            image.setRGB(i % 32, i / 32, 0x303030 + (name.hashCode() * 0x9E3779B1 & 0xBFBFBF));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    /** The items that keep matches, in this order. */
    private static <T> List<T> select(List<T> all, Predicate<? super T> keep, Comparator<? super T> order) {
        List<T> list = new ArrayList<T>();
        for (T t : all) {
            if (keep.test(t)) {
                list.add(t);
            }
        }
        list.sort(order);
        return list;
    }

    /** The first item that matches; none refuses the call with the missing message. */
    private static <T> T first(List<T> all, Predicate<? super T> match, String missing) {
        for (T t : all) {
            if (match.test(t)) {
                return t;
            }
        }
        throw new Refusal("1003", missing);
    }

    /** The page pageNum (from 1) of pageSize items. */
    private static <T> List<T> page(JsonObject p, List<T> all) {
        int num = p.has("pageNum") ? Integer.parseInt(str(p, "pageNum")) : 1;
        int size = p.has("pageSize") ? Integer.parseInt(str(p, "pageSize")) : 10;
        int from = Math.min(all.size(), Math.max(0, (num - 1) * size));
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + Math.max(0, size))));
    }

    private static String str(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : null;
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** multipart/form-data parts by name. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> form = new HashMap<String, byte[]>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return form;
        }
        String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                String value = part.substring(head + 4);
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                form.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return form;
    }
}
