/*
 * Holds the emoji response models: a single emoji, and an emoji package that holds a list of them.
 * Both read server JSON in parseJSON, where missing keys become empty strings or zeros and the
 * status code is mapped through EEmojiStatus.toEnum. Both write the same keys back in toJSON.
 * EmojiPackage parses its emojis array into Emoji objects and nests them again when writing. It
 * also converts itself for the emoticon keyboard library, building one EmoticonSetBean and one
 * EmoticonBean per emoji, and gives plain lists of the emojis' image and thumbnail URLs.
 */
package com.youku.pgc.cloudapi.cloudresource.emoji;

import com.youku.emoticons.bean.EmoticonBean;
import com.youku.emoticons.bean.EmoticonSetBean;
import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.base.BaseRespObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiReps {
    /**
     * One emoji image, linked to its package by package_id.
     */
    public static class Emoji extends BaseRespObj {
        public int id;
        public String appid;

        //名称
        public String name;
        //图片url
        public String image_url;
        //图片MD5
        public String image_md5;
        public String thumb_url;
        //操作者
        public String operator;
        //状态
        public EmojiDefine.EEmojiStatus status;
        //序号
        public int order;
        //所属表情包id
        public long package_id;
        //创建时间
        public long create_time;
        //最新更新时间
        public long last_update_time;

        /**
         * Round-trips through toJSON and parseJSON under the same key, so a value set here
         * survives a toJSON then parseJSON pass.
         */
        public String local_imageFile;

        @Override
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            try {
                json.put("appid", appid);
                json.put("id", id);
                json.put("name", name);
                json.put("image_url", image_url);
                json.put("image_md5", image_md5);
                json.put("thumb_url", thumb_url);
                json.put("operator", operator);
                json.put("local_imageFile", local_imageFile);
                // A null status throws here; the broad catch swallows it, and the keys after it,
                // order through last_update_time, are missing from the result.
                json.put("status", status.code());
                json.put("order", order);
                json.put("package_id", package_id);
                json.put("create_time", create_time);
                json.put("last_update_time", last_update_time);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception et) {
                et.printStackTrace();
            }
            return json;
        }

        /**
         * Every field is reassigned on each call, with no null check on data as ItemsReps.Item
         * has; absent keys give empty strings and zeros.
         */
        @Override
        public Emoji parseJSON(JSONObject data) {
            super.parseJSON(json);

            appid = JSONUtils.getString(data, "appid", "");
            id = JSONUtils.getInt(data, "id", 0);
            name = JSONUtils.getString(data, "name", "");
            image_url = JSONUtils.getString(data, "image_url", "");
            image_md5 = JSONUtils.getString(data, "image_md5", "");
            thumb_url = JSONUtils.getString(data, "thumb_url", "");
            operator = JSONUtils.getString(data, "operator", "");
            local_imageFile = JSONUtils.getString(data, "local_imageFile", "");
            // The status code defaults to 0 when absent, before toEnum maps it.
            status = EmojiDefine.EEmojiStatus.toEnum(JSONUtils.getInt(data, "status", 0));
            order = JSONUtils.getInt(data, "order", 0);
            package_id = JSONUtils.getLong(data, "package_id", 0);
            create_time = JSONUtils.getLong(data, "create_time", 0);
            last_update_time = JSONUtils.getLong(data, "last_update_time", 0);

            return this;
        }
    }

    /**
     * A package's metadata, icons, package_url with package_md5, and the emojis it contains.
     * emoji_count is kept as sent and is not checked against the size of emojis.
     */
    public static class EmojiPackage extends BaseRespObj {
        public int id;
        public String appid;
        //表情包名称
        public String name;
        public String desc;
        public String icon_url_s;
        public String icon_url;
        public String image_url_s;
        public String image_url;
        public String package_url;
        public String package_md5;
        public String creator;
        //操作者
        public String operator;
        //状态
        public EmojiDefine.EEmojiStatus status;
        //表情包中表情的数量
        public int emoji_count;
        public int version;
        //最新更新时间
        public long last_update_time;
        //创建时间
        public long create_time;

        //包内的表情
        public List<Emoji> emojis;

        /**
         * Builds the keyboard set for this package, named and iconned after it, with fixed padding
         * and spacing and no delete button. emojiList becomes its list as given and may be null.
         */
        public EmoticonSetBean toEmoticonBeanSet(ArrayList<EmoticonBean> emojiList) {
            EmoticonSetBean emoticonSetBean = new EmoticonSetBean(name, 2, 4);
            emoticonSetBean.iconUri = icon_url;
            emoticonSetBean.iconName = name;
            //不显示删除按钮
            emoticonSetBean.isShowDelBtn = false;
            emoticonSetBean.itemPadding = 16;
            emoticonSetBean.horizontalSpacing = 16;
            emoticonSetBean.verticalSpacing = 12;
            emoticonSetBean.emoticonList = emojiList;
            return emoticonSetBean;
        }

        /**
         * Returns null when emojis is null, and an empty list when emojis is empty. All beans
         * share one set built from this package.
         */
        public ArrayList<EmoticonBean> toEmoticonBeanList() {
            ArrayList<EmoticonBean> emoticonList = null;
            if (emojis != null) {
                // The set is created with a null list because each bean needs the set before the
                // list exists; the filled list is attached after the loop, so beans and set refer
                // to each other.
                EmoticonSetBean emoticonSetBean = toEmoticonBeanSet(null);
                emoticonList = new ArrayList<EmoticonBean>();
                for (int i = 0; i < emojis.size(); i++) {
                    EmoticonBean emoticonBean = new EmoticonBean();
                    emoticonBean.beanSet = emoticonSetBean;
                    emoticonBean.eventType = 3L;
                    Emoji emoji = emojis.get(i);
                    // The thumbnail, not the full image, becomes the bean's icon, and the emoji's
                    // name becomes its content; an emoji named smile yields content smile.
                    emoticonBean.iconUri = emoji.thumb_url;
                    emoticonBean.content = emoji.name;
                    emoticonList.add(emoticonBean);
                }
                emoticonSetBean.emoticonList = emoticonList;
            }
            return emoticonList;
        }

        /**
         * Returns null, not an empty list, when emojis is null; otherwise one image_url per emoji
         * in package order.
         */
        public ArrayList<String> getImageList() {
            ArrayList<String> imageList = null;
            if (emojis == null) {

            } else {
                imageList = new ArrayList<String>();
                for (int i = 0; i < emojis.size(); i++) {
                    imageList.add(emojis.get(i).image_url);
                }
            }
            return imageList;
        }

        /**
         * Same shape as getImageList but with thumb_url, so index i of both lists refers to the
         * same emoji.
         */
        public ArrayList<String> getThumbList() {
            ArrayList<String> thumbList = null;
            if (emojis == null) {

            } else {
                thumbList = new ArrayList<String>();
                for (int i = 0; i < emojis.size(); i++) {
                    thumbList.add(emojis.get(i).thumb_url);
                }
            }
            return thumbList;
        }

        @Override
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            try {
                json.put("appid", appid);
                json.put("id", id);
                json.put("name", name);
                json.put("desc", desc);
                json.put("icon_url_s", icon_url_s);
                json.put("icon_url", icon_url);
                json.put("image_url_s", image_url_s);
                json.put("image_url", image_url);
                json.put("package_url", package_url);
                json.put("package_md5", package_md5);
                json.put("creator", creator);
                json.put("operator", operator);
                // A null status throws here, and the catch below drops every later key, emojis
                // included.
                json.put("status", status.code());
                json.put("emoji_count", emoji_count);
                json.put("version", version);
                json.put("last_update_time", last_update_time);
                json.put("create_time", create_time);
                // The emojis key is always written, as an empty array when emojis is null, so
                // parseJSON reads back an empty list in that case.
                JSONArray emojisArray = new JSONArray();
                if (emojis != null)
                    for (int i = 0; i < emojis.size(); i++) {
                        emojisArray.put(emojis.get(i).toJSON());
                    }
                json.put("emojis", emojisArray);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception et) {
                et.printStackTrace();
            }
            return json;
        }

        /**
         * Replaces emojis with a new list on every call rather than appending to the old one.
         */
        @Override
        public EmojiPackage parseJSON(JSONObject data) {
            super.parseJSON(json);
            appid = JSONUtils.getString(data, "appid", "");
            id = JSONUtils.getInt(data, "id", 0);
            name = JSONUtils.getString(data, "name", "");
            desc = JSONUtils.getString(data, "desc", "");
            icon_url_s = JSONUtils.getString(data, "icon_url_s", "");
            icon_url = JSONUtils.getString(data, "icon_url", "");
            image_url_s = JSONUtils.getString(data, "image_url_s", "");
            image_url = JSONUtils.getString(data, "image_url", "");
            package_url = JSONUtils.getString(data, "package_url", "");
            package_md5 = JSONUtils.getString(data, "package_md5", "");
            creator = JSONUtils.getString(data, "creator", "");
            operator = JSONUtils.getString(data, "operator", "");
            status = EmojiDefine.EEmojiStatus.toEnum(JSONUtils.getInt(data, "status", 0));
            emoji_count = JSONUtils.getInt(data, "emoji_count", 0);
            version = JSONUtils.getInt(data, "version", 0);
            last_update_time = JSONUtils.getLong(data, "last_update_time", 0);
            create_time = JSONUtils.getLong(data, "create_time", 0);

            // A missing emojis key yields an empty array, so emojis is never null after parsing;
            // three entries, for example, give three Emoji objects.
            JSONArray jsonArray = JSONUtils.getJSONArray(data, "emojis", new JSONArray());
            emojis = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an entry that isn't a JSON object, and that null is
                // passed on to Emoji.parseJSON.
                JSONObject object = jsonArray.optJSONObject(i);
                Emoji emoji = new Emoji().parseJSON(object);
                emojis.add(emoji);
            }
            return this;
        }
    }
}
