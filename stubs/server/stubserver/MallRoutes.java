package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the mall server (coins, items, purchases, emoticon package files) and the daily
 * check-in of the community server. A user's coin balance and check-in streak are the "coins" and
 * "growth" of the user's row in "users", so the user API shows what these routes decide. The mall
 * items are seeded from mall.json; each emoticon package is built here from small solid-colour
 * images into the zip the app downloads, and the item declares the MD5 values of what is served.
 */
public class MallRoutes {
    static final int ERR_FAILED = -1;
    static final int ERR_NO_DATA = -102;
    static final int ERR_ALREADY_CHECK_IN = -1101;
    static final int CHECKIN_POINTS = 5;
    static final int INCREASE = 1, DECREASE = 2;
    static final int REASON_BUY = 0, REASON_CHECKIN = 1;
    static final int CATEGORY_EMOJI = 0;

    /** The files served under /mall/files/, by fid. */
    static final Map<String, byte[]> sFiles = new HashMap<String, byte[]>();

    static void register(final StubServer s) {
        try {
            s.load("mall.json");
            String base = "http://" + System.getProperty("cloud.server", "127.0.0.1:8370") + "/mall/files/get?fid=";
            JSONArray items = s.table("mall_items");
            for (int i = 0; i < items.length(); i++) {
                buildPackage(items.getJSONObject(i), base);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        s.route("/checkin/list", c -> {
            String uid = user(s, c).getString("uid");
            JSONArray days = new JSONArray();
            for (JSONObject row : rows(s.table("checkins"), "uid", uid)) {
                days.put(new JSONObject().put("ctime", row.getLong("ctime")));
            }
            return days;
        });

        s.route("/checkin/sign", c -> {
            JSONObject user = user(s, c);
            String uid = user.getString("uid");
            LocalDate today = LocalDate.now();
            LocalDate last = null;
            for (JSONObject row : rows(s.table("checkins"), "uid", uid)) {
                LocalDate day = day(row.getLong("ctime"));
                if (last == null || day.isAfter(last)) {
                    last = day;
                }
            }
            if (today.equals(last)) {
                throw c.fail(ERR_ALREADY_CHECK_IN);
            }
            long now = System.currentTimeMillis() / 1000;
            s.table("checkins").put(new JSONObject().put("uid", uid).put("ctime", now));
            JSONObject growth = user.getJSONObject("growth");
            int continuous = today.minusDays(1).equals(last) ? growth.optInt("continuous") + 1 : 1;
            growth.put("continuous", continuous);
            int balance = addCoins(s, user, INCREASE, REASON_CHECKIN, CHECKIN_POINTS, "每日签到");
            s.table("points").put(new JSONObject().put("id", s.nextId()).put("uid", uid)
                    .put("points", CHECKIN_POINTS).put("desc", "每日签到").put("ctime", now));
            return new JSONObject().put("cur_profit", new JSONArray().put(new JSONObject().put("points", CHECKIN_POINTS)))
                    .put("points", balance).put("continuous", continuous);
        });

        s.route("/checkin/point_detail", c -> new JSONArray(StubServer.page(c,
                rows(s.table("points"), "uid", user(s, c).getString("uid")), "count", 20)));

        s.route("/mall/coins/detail", c -> {
            String uid = user(s, c).getString("uid");
            int operation = c.intParam("operation", 0);
            JSONArray out = new JSONArray();
            for (JSONObject row : rows(s.table("coins_detail"), "uid", uid)) {
                if (operation == 0 || row.getInt("operation") == operation) {
                    out.put(row);
                }
            }
            return new JSONArray(StubServer.page(c, iterable(out), "count", 10));
        });

        s.route("/mall/items/list", c -> {
            JSONArray out = new JSONArray();
            JSONArray items = s.table("mall_items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if ((c.param("status") == null || item.getInt("status") == c.intParam("status", 0))
                        && (c.param("category") == null || item.getInt("category") == c.intParam("category", 0))) {
                    out.put(item);
                }
            }
            return new JSONArray(StubServer.page(c, iterable(out), "count", 30));
        });

        s.route("/mall/items/get", c -> item(s, c, c.longParam("id", 0)));

        s.route("/mall/items/buy", c -> {
            JSONObject user = user(s, c);
            String uid = user.getString("uid");
            JSONObject item = item(s, c, c.longParam("item_id", 0));
            for (JSONObject owned : rows(s.table("user_items"), "uid", uid)) {
                if (owned.getLong("item_id") == item.getLong("id")) {
                    return item;
                }
            }
            int price = item.getInt("price");
            if (user.getJSONObject("coins").optInt("amount") < price) {
                throw c.fail(ERR_FAILED);
            }
            if (price > 0) {
                addCoins(s, user, DECREASE, REASON_BUY, price, item.getString("name"));
            }
            long now = System.currentTimeMillis() / 1000;
            long id = s.nextId();
            s.table("user_items").put(new JSONObject().put("id", id).put("appid", item.getString("appid"))
                    .put("uid", uid).put("order_id", "order" + id).put("category", item.getInt("category"))
                    .put("type", item.getInt("type")).put("price", price).put("src_price", price).put("count", 1)
                    .put("item_id", item.getLong("id")).put("use_time", now).put("expire_time", 0)
                    .put("purchase_time", now).put("item_object", item));
            return item;
        });

        s.route("/mall/items/list_by_user", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject row : rows(s.table("user_items"), "uid", user(s, c).getString("uid"))) {
                if (c.param("category") == null || row.getInt("category") == c.intParam("category", 0)) {
                    out.put(row);
                }
            }
            return new JSONArray(StubServer.page(c, iterable(out), "count", 30));
        });

        s.route("/mall/files/get", c -> {
            byte[] file = sFiles.get(c.param("fid"));
            if (file == null) {
                throw c.fail(ERR_NO_DATA);
            }
            return c.raw(file, "application/octet-stream");
        });
    }

    /** The signed-in user's row. */
    static JSONObject user(StubServer s, StubServer.Call c) throws Exception {
        return UserRoutes.signedIn(s, c);
    }

    static JSONObject item(StubServer s, StubServer.Call c, long id) throws Exception {
        JSONArray items = s.table("mall_items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getLong("id") == id) {
                return items.getJSONObject(i);
            }
        }
        throw c.fail(ERR_NO_DATA);
    }

    /** Changes the user's balance and records it; returns the new balance. */
    static int addCoins(StubServer s, JSONObject user, int operation, int reason, int amount, String note)
            throws Exception {
        JSONObject coins = user.getJSONObject("coins");
        int balance = coins.optInt("amount") + (operation == INCREASE ? amount : -amount);
        coins.put("amount", balance);
        long id = s.nextId();
        s.table("coins_detail").put(new JSONObject().put("id", id).put("oid", "coins" + id)
                .put("uid", user.getString("uid")).put("appid", "qssk").put("operation", operation)
                .put("reason", reason).put("amount", amount).put("ctime", System.currentTimeMillis() / 1000)
                .put("note", note));
        return balance;
    }

    /** The rows whose key equals value, newest first. */
    static java.util.List<JSONObject> rows(JSONArray table, String key, String value) {
        JSONArray out = new JSONArray();
        for (int i = table.length() - 1; i >= 0; i--) {
            JSONObject row = table.optJSONObject(i);
            if (row != null && value.equals(row.optString(key))) {
                out.put(row);
            }
        }
        return iterable(out);
    }

    static java.util.List<JSONObject> iterable(final JSONArray array) {
        java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    static LocalDate day(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Completes a seeded item: its images and its package zip (emoji_config.txt, and per emoji
     * md5(id) and md5(id)+"GIF", md5(package id)+"ICON") go into the served files, and the item's
     * src_object describes the package with the MD5 values of what is served.
     */
    static void buildPackage(JSONObject item, String base) throws Exception {
        long id = item.getLong("id");
        String icon = "icon" + id + ".png";
        sFiles.put(icon, image(item.getString("color"), "png"));
        JSONObject pkg = new JSONObject().put("appid", "qssk").put("id", id).put("name", item.getString("name"))
                .put("desc", item.getString("desc")).put("icon_url", base + icon).put("icon_url_s", base + icon)
                .put("image_url", base + icon).put("image_url_s", base + icon).put("creator", "mall")
                .put("operator", "mall").put("status", 0).put("version", 1);
        JSONArray emojis = item.getJSONArray("emojis");
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(zipBytes);
        for (int i = 0; i < emojis.length(); i++) {
            JSONObject emoji = emojis.getJSONObject(i);
            String eid = String.valueOf(emoji.getLong("id"));
            byte[] still = image(emoji.getString("color"), "png");
            byte[] gif = image(emoji.getString("color"), "gif");
            sFiles.put(eid + ".png", still);
            sFiles.put(eid + ".gif", gif);
            emoji.put("appid", "qssk").put("package_id", id).put("order", i).put("status", 0)
                    .put("thumb_url", base + eid + ".png").put("image_url", base + eid + ".gif").put("image_md5", md5(gif));
            emoji.remove("color");
            entry(zip, md5(eid.getBytes("UTF-8")), still);
            entry(zip, md5(eid.getBytes("UTF-8")) + "GIF", gif);
        }
        pkg.put("emoji_count", emojis.length()).put("emojis", emojis);
        entry(zip, md5(String.valueOf(id).getBytes("UTF-8")) + "ICON", sFiles.get(icon));
        entry(zip, "emoji_config.txt", pkg.toString().getBytes("UTF-8"));
        zip.close();
        String fid = "package" + id + ".zip";
        sFiles.put(fid, zipBytes.toByteArray());
        pkg.put("package_url", base + fid).put("package_md5", md5(zipBytes.toByteArray()));
        item.remove("emojis");
        item.remove("color");
        item.put("appid", "qssk").put("src", "").put("src_object", pkg).put("status", 0).put("type", 0)
                .put("category", CATEGORY_EMOJI).put("thumb_url", base + icon).put("image_url", base + icon)
                .put("creator", "mall").put("valid_time", 0).put("last_update_time", 0).put("create_time", 0);
    }

    static void entry(ZipOutputStream zip, String name, byte[] data) throws Exception {
        ZipEntry e = new ZipEntry(name);
        e.setTime(0);
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
    }

    /** A 32 x 32 image of one colour (hex RGB). */
    static byte[] image(String color, String format) throws Exception {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Integer.parseInt(color, 16)).getRGB();
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
