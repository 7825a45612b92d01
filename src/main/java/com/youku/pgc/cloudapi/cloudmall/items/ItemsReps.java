/*
 * Holds the response models for mall items: a catalog item, a user's bought item, and a catalog
 * item carrying two extra flags. Each model fills itself from a server JSON object in parseJSON
 * and writes the same key names back in toJSON. Missing keys become empty strings or zeros, and
 * numeric codes become enums through each enum's toEnum. UserItem nests a full Item under
 * item_object, so parsing or writing a user item calls into Item's own methods. DBItem extends
 * Item with purchase and download flags and is built from an existing Item through toDBItem rather
 * than parsed.
 */
package com.youku.pgc.cloudapi.cloudmall.items;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.base.BaseRespObj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only a namespace: the models are static nested classes, so they can be created without an
 * enclosing instance.
 */
public class ItemsReps {
    /**
     * A catalog entry as the mall API returns it, also used as the response object for the single
     * item fetch and purchase requests and as the row type of item lists.
     */
    public static class Item extends BaseRespObj {
        public String appid;
        //商品的在appid下的唯一id
        public long id;
        //商品标题
        public String name;
        //商品简介
        public String desc;
        //商品原始地址url
        public String src;
        //商品详细信息
        public JSONObject src_object;
        //商品状态
        public ItemsDefine.EItemStatus status;
        //商品类型
        public ItemsDefine.EItemType type;
        //商品分类大类型
        public ItemsDefine.EItemCategory category;
        //商品的缩略图
        public String thumb_url;
        //商品的大图
        public String image_url;
        //商品的创建人
        public String creator;
        //价格
        public int price;
        //有效时间
        public int valid_time;
        //最新更新时间，创建时间
        public long last_update_time;
        public long create_time;

        /**
         * Used as a list view type: the category's ordinal picks the layout, and an item with no
         * category falls back to 0, the same type as the first declared category.
         */
        @Override
        public int getViewType() {
            return category == null ? 0 : category.ordinal();
        }

        /**
         * Reports MAX's ordinal as the number of view types, so each category declared before MAX
         * gets its own type in the range 0 to that ordinal minus one.
         */
        @Override
        public int getViewTypeCount() {
            return ItemsDefine.EItemCategory.MAX.ordinal();
        }

        @Override
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            try {
                // A null string or src_object leaves its key out, since org.json's put removes the
                // mapping for a null value.
                json.put("appid", appid);
                json.put("id", id);
                json.put("name", name);
                json.put("src", src);
                json.put("src_object", src_object);
                json.put("desc", desc);
                // status, type and category must be non-null here: a null one throws inside the
                // try, the broad catch swallows it, and the object comes back holding only the
                // keys put before the failure.
                json.put("status", status.code());
                json.put("type", type.code());
                json.put("category", category.code());
                json.put("thumb_url", thumb_url);
                json.put("image_url", image_url);
                json.put("creator", creator);
                json.put("price", price);
                json.put("valid_time", valid_time);
                json.put("last_update_time", last_update_time);
                json.put("create_time", create_time);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception et) {
                et.printStackTrace();
            }
            return json;
        }

        /**
         * Fills this instance in place and returns it, so calls chain as new
         * Item().parseJSON(obj). With null data no field is touched, leaving Java defaults: null
         * strings, zero numbers and null enums.
         */
        @Override
        public Item parseJSON(JSONObject data) {
            super.parseJSON(json);
            if (data != null) {
                // Absent keys get defaults: empty strings, 0 for numbers, and a null src_object.
                id = JSONUtils.getLong(data, "id", 0);
                appid = JSONUtils.getString(data, "appid", "");
                name = JSONUtils.getString(data, "name", "");
                src = JSONUtils.getString(data, "src", "");
                src_object = JSONUtils.getJSONObject(data, "src_object", null);
                desc = JSONUtils.getString(data, "desc", "");
                // Each enum is read as an int code, with 0 used when the key is absent, then
                // mapped by that enum's toEnum.
                status = ItemsDefine.EItemStatus.toEnum(JSONUtils.getInt(data, "status", 0));
                type = ItemsDefine.EItemType.toEnum(JSONUtils.getInt(data, "type", 0));
                category = ItemsDefine.EItemCategory.toEnum(JSONUtils.getInt(data, "category", 0));
                thumb_url = JSONUtils.getString(data, "thumb_url", "");
                image_url = JSONUtils.getString(data, "image_url", "");
                creator = JSONUtils.getString(data, "creator", "");
                price = JSONUtils.getInt(data, "price", 0);
                valid_time = JSONUtils.getInt(data, "valid_time", 0);
                last_update_time = JSONUtils.getLong(data, "last_update_time", 0);
                create_time = JSONUtils.getLong(data, "create_time", 0);

            }

            return this;
        }
    }

    /**
     * Ties a user (uid) to a bought item (item_id) with its order, prices, count and timestamps;
     * the catalog item itself can ride along in item_object.
     */
    public static class UserItem extends BaseRespObj {
        public long id;
        public String appid;
        public String uid;
        public String order_id;
        public ItemsDefine.EItemCategory category;
        public ItemsDefine.EItemType type;
        public int price;
        public int src_price;
        public int count;
        public long item_id;
        //使用时间
        public long use_time;
        //过期时间
        public long expire_time;
        //购买时间
        public long purchase_time;
        public Item item_object;

        @Override
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                json.put("appid", appid);
                json.put("uid", uid);
                json.put("order_id", order_id);
                // As in Item, a null category or type ends the object early through the catch
                // below.
                json.put("category", category.code());
                json.put("type", type.code());
                json.put("price", price);
                json.put("src_price", src_price);
                json.put("count", count);
                json.put("item_id", item_id);
                json.put("use_time", use_time);
                json.put("expire_time", expire_time);
                json.put("purchase_time", purchase_time);
                // item_object is nested as its own JSON object and left out when null.
                if (item_object != null)
                    json.put("item_object", item_object.toJSON());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception et) {
                et.printStackTrace();
            }
            return json;
        }

        @Override
        public UserItem parseJSON(JSONObject data) {
            super.parseJSON(json);
            if (data != null) {
                id = JSONUtils.getLong(data, "id", 0);
                appid = JSONUtils.getString(data, "appid", "");
                uid = JSONUtils.getString(data, "uid", "");
                order_id = JSONUtils.getString(data, "order_id", "");
                category = ItemsDefine.EItemCategory.toEnum(JSONUtils.getInt(data, "category", 0));
                type = ItemsDefine.EItemType.toEnum(JSONUtils.getInt(data, "type", 0));
                price = JSONUtils.getInt(data, "price", 0);
                src_price = JSONUtils.getInt(data, "src_price", 0);
                count = JSONUtils.getInt(data, "count", 0);
                item_id = JSONUtils.getLong(data, "item_id", 0);
                use_time = JSONUtils.getLong(data, "use_time", 0);
                expire_time = JSONUtils.getLong(data, "expire_time", 0);
                purchase_time = JSONUtils.getLong(data, "purchase_time", 0);
                // item_object is never null after parsing: when the key is missing, Item.parseJSON
                // receives null and returns an Item left at defaults, so an absent item shows as
                // an Item whose id is 0 and whose strings are null.
                item_object = new Item().parseJSON(JSONUtils.getJSONObject(data, "item_object", null));
            }
            return this;
        }
    }

    /**
     * The purchase and download flags aren't in the server JSON: toJSON and parseJSON are
     * inherited unchanged, so the flags are neither written to nor read from JSON.
     */
    public static class DBItem extends Item {
        public boolean purchase;
        public boolean download;

        /**
         * Shortcut that marks the copy as neither purchased nor downloaded.
         */
        public static DBItem toDBItem(Item src) {
            return toDBItem(src, false, false);
        }

        /**
         * Copies fields one by one, so src must be non-null. desc, src, creator and
         * last_update_time aren't copied and stay null or 0 on the result. src_object is the same
         * JSONObject instance as in src, so changing it through one changes both.
         */
        public static DBItem toDBItem(Item src, boolean purchase, boolean download) {
            DBItem item = new DBItem();
            item.id = src.id;
            item.appid = src.appid;
            item.name = src.name;
            item.src_object = src.src_object;
            item.status = src.status;
            item.type = src.type;
            item.category = src.category;
            item.thumb_url = src.thumb_url;
            item.image_url = src.image_url;
            item.price = src.price;
            item.valid_time = src.valid_time;
            item.create_time = src.create_time;
            item.purchase = purchase;
            item.download = download;
            return item;
        }
    }
}
