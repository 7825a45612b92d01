/*
 * Defines the mall item requests: listing items, fetching one, buying one, and listing the current
 * user's items. Each constructor binds an EApi endpoint and a response object that the base
 * request fills; the list requests use a BaseRespArray of ItemsReps.Item or ItemsReps.UserItem.
 * Every request goes to Config.MALL_API_IP, and toMap turns the public fields into string
 * parameters. The list and fetch requests cache by URL under keys built from the API name, the uid
 * and every parameter. The two list requests also keep a page counter that OnPageNext advances and
 * onReset returns to 1.
 */
package com.youku.pgc.cloudapi.cloudmall.items;

import com.youku.pgc.cache.CacheConfig;
import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.Config;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.JsonResponse;

import java.util.Map;

public class ItemsReqs {

    /****
     * 列出商品
     * status 可选，商品状态
     * type 可选，商品类型
     * category 可选，商品一级分类
     * page 可选，数据页码 1开始  默认为1（第一页）
     * count 可选，每页多少条数据  默认为30
     */
    public static class ListItem extends BaseReq {

        /**
         * A null filter is not sent, and appears as the text null in the cache key.
         */
        public ItemsDefine.EItemStatus status;
        public ItemsDefine.EItemType type;
        public ItemsDefine.EItemCategory category;
        public int page = 1;
        public int count = 30;

        /**
         * Each page parses into a list of ItemsReps.Item objects.
         */
        public ListItem() {
            setApi(EApi.CLOUDMALL_LIST_ITEM);
            setResq(new BaseRespArray(ItemsReps.Item.class));
        }

        /**
         * No argument checks: a zero or negative page or count is sent as it is.
         */
        @Override
        protected boolean checkArgs() {
            return true;
        }

        @Override
        public String getIpPreFix() {
            return Config.MALL_API_IP;
        }

        @Override
        protected void toMap(Map<String, String> map) {
            if (map != null) {
                if (status != null) {
                    map.put("status", String.valueOf(status.code()));
                }
                if (type != null) {
                    map.put("type", String.valueOf(type.code()));
                }
                if (category != null) {
                    map.put("category", String.valueOf(category.code()));
                }
                // page and count are always sent, unlike the filters, so the server gets 1 and 30
                // unless they are changed.
                map.put("page", String.valueOf(page));
                map.put("count", String.valueOf(count));
            }
        }

        @Override
        public CacheConfig getCacheConfig() {
            return getDefaultUrlCacheConfig();
        }

        @Override
        public void buildCacheKey() {
            // With page 2 and count 30 the key ends in "|2|30", so each page of each filter is
            // cached on its own.
            mCacheKey = String.format("%s|%s|%s|%s|%s|%d|%d", mApi.API, uid, status, type, category, page, count);
        }

        /**
         * Moves to the next page after a network response, so after page 1 is fetched the next
         * call asks for page 2. A null response also leaves page unchanged.
         */
        @Override
        public void OnPageNext(JsonResponse resp) {
            //使用缓存数据时不翻页
            if (resp != null && !resp.mIsUsedCacheData)
                page++;
        }

        /**
         * Clears base state first, then restarts at page 1; filters and count are kept, so a reset
         * reloads the same list from its start.
         */
        @Override
        public void onReset() {
            super.onReset();
            page = 1;
        }
    }

    /****
     * 获取具体信息
     * id 商品id
     */
    public static class GetItem extends BaseReq {

        /**
         * checkArgs accepts any value, so an unset id is sent as "0".
         */
        public long id;

        public GetItem() {
            setApi(EApi.CLOUDMALL_GET_ITEM);
            // The response parses into a single ItemsReps.Item.
            setResq(new ItemsReps.Item());
        }

        @Override
        protected boolean checkArgs() {
            return true;
        }

        @Override
        public String getIpPreFix() {
            return Config.MALL_API_IP;
        }

        @Override
        protected void toMap(Map<String, String> map) {
            if (map != null) {
                map.put("id", String.valueOf(id));
            }
        }

        @Override
        public CacheConfig getCacheConfig() {
            return getDefaultUrlCacheConfig();
        }

        @Override
        public void buildCacheKey() {
            // One cache entry per user and item; id 42, for example, gives a key ending in |42.
            mCacheKey = String.format("%s|%s|%d", mApi.API, uid, id);
        }
    }

    /****
     * 购买商品
     * item_id 商品id
     */
    public static class BuyItem extends BaseReq {

        /**
         * Sent as item_id with no check, so 0 is sent when it is unset.
         */
        public long item_id;

        /**
         * The purchase response is parsed as an Item, the same model GetItem uses.
         */
        public BuyItem() {
            setApi(EApi.CLOUDMALL_BUY_ITEM);
            setResq(new ItemsReps.Item());
        }

        @Override
        protected boolean checkArgs() {
            return true;
        }

        @Override
        public String getIpPreFix() {
            return Config.MALL_API_IP;
        }

        /**
         * Unlike the other three requests, BuyItem overrides neither getCacheConfig nor
         * buildCacheKey.
         */
        @Override
        protected void toMap(Map<String, String> map) {
            if (map != null) {
                map.put("item_id", String.valueOf(item_id));
            }
        }
    }
    /****
     * 列出用户的商品
     * category 可选，商品一级分类
     * page 可选，数据页码 1开始  默认为1（第一页）
     * count 可选，每页多少条数据  默认为30
     */
    public static class ListItemByUser extends BaseReq {

        /**
         * Unlike ListItem, page and count are sent only when above zero and are left out of the
         * query otherwise.
         */
        public ItemsDefine.EItemCategory category;
        public int page = 1;
        public int count = 30;

        public ListItemByUser() {
            setApi(EApi.CLOUDMALL_LIST_ITEM_BY_USER);
            // Each row parses into a UserItem, which may carry its nested Item.
            setResq(new BaseRespArray(ItemsReps.UserItem.class));
        }

        @Override
        protected boolean checkArgs() {
            return true;
        }

        @Override
        public String getIpPreFix() {
            return Config.MALL_API_IP;
        }

        @Override
        protected void toMap(Map<String, String> map) {
            if (map != null) {
                if (category != null) {
                    map.put("category", String.valueOf(category.code()));
                }
                // With page 0 or count 0 the parameter is dropped from the query, yet it still
                // appears as 0 in the cache key.
                if (page > 0) {
                    map.put("page", String.valueOf(page));
                }
                if (count > 0) {
                    map.put("count", String.valueOf(count));
                }
            }
        }

        @Override
        public CacheConfig getCacheConfig() {
            return getDefaultUrlCacheConfig();
        }

        @Override
        public void buildCacheKey() {
            // Each category's pages are cached on their own.
            mCacheKey = String.format("%s|%s|%s|%d|%d", mApi.API, uid, category, page, count);
        }

        /**
         * Same paging rule as ListItem: page 1 becomes 2 only after a network response.
         */
        @Override
        public void OnPageNext(JsonResponse resp) {
            //使用缓存数据时不翻页
            if (resp != null && !resp.mIsUsedCacheData)
                page++;
        }
        /**
         * Resets to the first page after the base state; category and count stay as they are.
         */
        @Override
        public void onReset() {
            super.onReset();
            page = 1;
        }
    }
}
