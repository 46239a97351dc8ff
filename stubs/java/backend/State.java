// Stand-in for the receipt backend's data, seeded from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's whole state, plain public fields a test may read or change. Field names that the client reads are the
 * client's entity field names, so these objects are sent as they are.
 */
public class State {
    static final long DAY = 24 * 3600 * 1000L;

    public JsonObject config; // LoginInfo values handed out at login besides the user's own
    public List<User> users;
    public List<GoodsType> goodsTypes;
    public List<Activity> activities; // one rule on one ware: a WaresRecords, id = rwId
    public Advertise ad;
    public List<Favorite> favorites = new ArrayList<Favorite>(); // the shopping lists
    public List<Ticket> tickets = new ArrayList<Ticket>();
    public List<Message> messages = new ArrayList<Message>();
    public List<Transaction> transactions = new ArrayList<Transaction>();
    public List<Fund> funds = new ArrayList<Fund>(); // cash-back that expires
    public List<Order> orders = new ArrayList<Order>(); // type 0 direct, 1 GoAGo; appUserId null = not yet claimed
    public Map<String, Photo> photos = new LinkedHashMap<String, Photo>(); // uploads by photoName
    public List<JsonObject> shares = new ArrayList<JsonObject>(); // share/to bodies
    public long nextId; // next id handed to anything created

    public static class User {
        public String id, token, jdPin;
        public String loginCode, loginMsg; // set: login answers this failure
        public String uuid, authToken; // the session, set by login
        public double balance;
        public boolean moneyAccount; // 小金库 opened: cash type 1 allowed
        public int uploadsPerDay;
        public long createdDate;
    }

    public static class GoodsType {
        public String id, parentId, typeName, typeOrder;
    }

    public static class Activity {
        public long id, createDate, modifiedDate;
        public int waresNumber; // items in one set
        public Wares wares;
        public Rule rule;
    }

    public static class Wares {
        public long id;
        public String waresName, listPicname;
        public int typeId;
    }

    public static class Rule {
        public long id, activeStartTime, activeEndTime;
        public String title, ruleDesc, rulePicture;
        public double perAmount; // cash back per set
        public int returnMaxNumber; // sets per user
        public int remainingNumber; // sets left for everyone
    }

    public static class Advertise {
        public long playingOrder, timing;
        public List<Banner> pool;
    }

    public static class Banner {
        public long city, sort;
        public String cityName, adName, image, linkUrl; // image: picture name; linkUrl: path under the server
    }

    public static class Favorite {
        public String appUserId;
        public long activityId, createdDate, modifiedDate;
        public int number;
    }

    public static class Ticket {
        public String id, appUserId, photoPath, rejectReason;
        public double amount, actualAmount;
        public int status; // 0 pending, 1 success, 2 failed
        public long createdDate, modifiedDate;
        public List<Line> twList = new ArrayList<Line>();
    }

    public static class Line {
        public String id, waresId, waresName;
        public long ruleId;
        public int number, ischeck;
    }

    public static class Message {
        public long id, checkId, createdDate, modifiedDate;
        public String appUserId, msgTitle, msgContent;
        public int status; // 0 unread
        public double amount;
    }

    public static class Transaction {
        public long id, createdDate;
        public String appUserId, tranContent;
        public int tranType, cashDest;
        public double amount;
    }

    public static class Fund {
        public String appUserId;
        public long ticketId, returnDate, overdueTime;
        public double overdueFunds;
    }

    public static class Order {
        public int id, type, status;
        public String appUserId, openId, orderId, orderSource, shopName, failReason;
        public double amount;
        public long createdDate;
        public List<Good> goodsList, returnGoodsList;
    }

    public static class Good {
        public String goodsName;
        public int count;
    }

    public static class Photo {
        public String name, appUserId;
        public byte[] bytes;
    }

    static State load(long now) {
        JsonElement seed = JsonParser.parseReader(new InputStreamReader(
                State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8));
        toDates(seed, now);
        return new Gson().fromJson(seed, State.class);
    }

    /** Seed dates are days from the start: each number under a key ending in Date or Time becomes epoch ms. */
    private static void toDates(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                toDates(c, now);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if ((m.getKey().endsWith("Date") || m.getKey().endsWith("Time")) && m.getValue().isJsonPrimitive()) {
                    m.setValue(new JsonPrimitive(now + Math.round(m.getValue().getAsDouble() * DAY)));
                } else {
                    toDates(m.getValue(), now);
                }
            }
        }
    }
}
