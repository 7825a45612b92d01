/*
 * Downloads a purchased emoji package archive, verifies and unpacks it, then registers its
 * emoticons in the local emoticon database, reporting each stage to a Handler as integer message
 * codes. An instance built from an item calls downLoadPackage, which gives the URL to
 * DownloadManager. The shared listener then starts InitPackageThread, which checks the archive's
 * MD5, extracts its entries beside it and calls resolveEmoticons. The static path runs
 * initEmoticons and then updateItemDB: it fetches the user's emoji items from the cloud, stores
 * them in the user database and re-registers package folders already on disk that match stored
 * items. Package folders are named by the MD5 of the package id, and the image files inside by the
 * MD5 of each emoji id.
 */
package com.youku.pgc.utils;

import android.content.Context;
import android.os.Handler;

import com.youku.emoticons.bean.EmoticonBean;
import com.youku.emoticons.bean.EmoticonSetBean;
import com.youku.emoticons.db.DBHelper;
import com.youku.framework.utils.MD5Utils;
import com.youku.pgc.cache.CacheConfig;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsDefine;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReps;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReqs;
import com.youku.pgc.cloudapi.cloudresource.emoji.EmojiReps;
import com.youku.pgc.qssk.database.UserDatabaseApi;
import com.youku.pgc.qssk.user.User;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * 云表情包下载工具类
 */
public class DownloadEmoticonUtils {
    /**
     * Shared counter that gives each emoticon set inserted through DBHelper a new key. It starts
     * at 100 in every process and increases by one per insert.
     */
    private static final AtomicInteger id = new AtomicInteger(100);
    /**
     * Grid and spacing defaults passed unchanged to every EmoticonSetBean built in
     * resolveEmoticons. DEFAULT_LINE goes in the second constructor argument and DEFAULT_ROW in
     * the third.
     */
    private static final int DEFAULT_ROW = 4;
    private static final int DEFAULT_LINE = 2;
    private static final int DEFAULT_PADDING = 12;
    private static final int DEFAULT_HORIZONTAL_SPACING = 16;
    private static final int DEFAULT_VERTICAL_SPACING = 12;
    private static final boolean DEFAULT_IS_SHOW_DEL_BTN = false;
    /**
     * JSON descriptor expected at the top of each unpacked package folder; when it is missing,
     * resolveEmoticons fails.
     */
    private static final String DEFAULT_CONFIG_NAME = "emoji_config.txt";
    /**
     * These continue DownloadManager's codes 1 to 3, so one handler can receive download and
     * unpacking messages without clashes.
     */
    public static final int RESOLVE_PACKAGE_FINISH = 4;
    public static final int RESOLVE_PACKAGE_FAILED = 5;
    private ItemsReps.Item item;
    private Context context;
    private Handler handler;
    /**
     * Set by downLoadPackage before the download starts and read by listener once it finishes, so
     * listener depends on that order.
     */
    private String packagePath;

    public DownloadEmoticonUtils(ItemsReps.Item item, Context context, Handler handler) {
        this.item = item;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Parses the item from json. When json is null no field is set, including context and handler.
     */
    public DownloadEmoticonUtils(JSONObject json, Context context, Handler handler) {
        if (json != null) {
            this.item = new ItemsReps.Item().parseJSON(json);
            this.context = context;
            this.handler = handler;
        }
    }

    /**
     * Runs on the DownloadManager worker thread. Success and the already-exists code both lead to
     * unpacking, but only if the file at packagePath is really present. Any other code sends
     * RESOLVE_PACKAGE_FAILED rather than DOWNLOAD_FAILED.
     */
    private BaseListener listener = new BaseListener() {

        @Override
        public void onFinish(ErrorCode retCode) {
            super.onFinish(retCode);
            // -1201: the package file was already downloaded
            if (ErrorCode.isSuccess(retCode) || retCode.code == ErrorCode.ERR_ALREADDY_EXISTS) {
                File file = new File(packagePath);
                if (!file.exists()) {
                    handler.sendEmptyMessage(DownloadManager.DOWNLOAD_FAILED);
                    return;
                }
                // The expected package MD5 is read by parsing item.src_object again.
                EmojiReps.EmojiPackage emojiPackage = new EmojiReps.EmojiPackage().parseJSON(item.src_object);
                new InitPackageThread(context, file, emojiPackage).start();
            } else {
                handler.sendEmptyMessage(RESOLVE_PACKAGE_FAILED);
            }
        }
    };

    /**
     * 解析表情包线程
     */
    private class InitPackageThread extends Thread {
        Context context;
        File file;
        EmojiReps.EmojiPackage emojiPackage;

        public InitPackageThread(Context context, File file, EmojiReps.EmojiPackage emojiPackage) {
            this.context = context;
            this.file = file;
            this.emojiPackage = emojiPackage;
        }

        @Override
        public void run() {
            // The steps must run in this order: the archive is checked against package_md5 before
            // any entry is extracted, entries are extracted into the archive's own folder, the
            // descriptor is parsed, and finally the archive is deleted so only unpacked files
            // remain. Any exception wipes the folder and reports RESOLVE_PACKAGE_FAILED.
            if (file == null || !file.exists()) {
                handler.sendEmptyMessage(RESOLVE_PACKAGE_FAILED);
                return;
            }
            ZipFile zfile = null;
            OutputStream os = null;
            InputStream is = null;
            try {
                if (!MD5Utils.md5file(file.getAbsolutePath()).equalsIgnoreCase(emojiPackage.package_md5)) {
                    handler.sendEmptyMessage(RESOLVE_PACKAGE_FAILED);
                    return;
                }
                zfile = new ZipFile(file);
                Enumeration<?> zList = zfile.entries();
                ZipEntry ze = null;
                byte[] buf = new byte[1024];
                int readLen = 0;
                while (zList.hasMoreElements()) {
                    ze = (ZipEntry) zList.nextElement();
                    // Entry names are joined onto the archive's parent folder. isInsideFolder
                    // rejects any name whose canonical path leaves that folder, such as one
                    // containing "../", and such entries are skipped silently instead of failing
                    // the run.
                    File unZipFile = new File(file.getParentFile() + "/" + ze.getName());
                    if (!isInsideFolder(unZipFile, file.getParentFile())) {
                        continue;
                    }
                    // The streams are reassigned for each entry and closed at the end of each
                    // pass; the finally block only catches those left open by an interrupted
                    // entry.
                    os = new BufferedOutputStream(new FileOutputStream(unZipFile));
                    is = new BufferedInputStream(zfile.getInputStream(ze));
                    while ((readLen = is.read(buf, 0, 1024)) != -1) {
                        os.write(buf, 0, readLen);
                    }
                    is.close();
                    os.close();
                }
                // resolveEmoticons sends RESOLVE_PACKAGE_FINISH or RESOLVE_PACKAGE_FAILED itself,
                // so this thread sends nothing on this path. The archive is deleted whatever that
                // result is.
                resolveEmoticons(context, file.getParentFile(), handler);
                if (file != null) {
                    file.delete();
                }
            } catch (Exception e) {
                // clear removes the folder's direct children and then the folder itself.
                clear(file.getParentFile());
                e.printStackTrace();
                handler.sendEmptyMessage(RESOLVE_PACKAGE_FAILED);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                    if (zfile != null) {
                        zfile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Does nothing for items that are not emoji or are blocked. Example: package id 42 with a URL
     * ending in fid=abc.zip is saved as the emoticon root + md5("42") + "/abc.zip", and
     * updateItemDB later looks for that same folder name.
     */
    public void downLoadPackage() {
        if (item.category != ItemsDefine.EItemCategory.EMOJI
                || item.status == ItemsDefine.EItemStatus.BLOCKED) {
            return;
        }
        EmojiReps.EmojiPackage emojiPackage = new EmojiReps.EmojiPackage().parseJSON(item.src_object);
        String fileName = getFileName(emojiPackage.package_url);
        String uri = emojiPackage.package_url;
        packagePath = PathUtils.geEmoticonPath() + MD5Utils.md5("" + emojiPackage.id) + "/" + fileName;
        emojiPackage.package_url = packagePath;
        new DownloadManager().download(uri, packagePath, listener, handler);
    }

    /**
     * 从下载地址的 fid 参数中取出文件名
     */
    private String getFileName(String uri) {
        String result = null;
        // Takes everything after the last "fid=", so any later query parameters stay in the name.
        // For "...?fid=a.zip" it returns "a.zip"; without "fid=" it returns null.
        int index = uri.lastIndexOf("fid=");
        if (index < 0) {
            result = null;
        } else {
            int nameStartIndex = index + "fid=".length();
            int nameEndIndex = uri.length();
            result = uri.substring(nameStartIndex, nameEndIndex);
        }
        return result;
    }

    /**
     * 解析云端API表情包
     */
    public static void initEmoticons(final Context context) {
        // Works only for a logged-in user, because items are stored under User.getUserId().
        if (!User.isUserLogin()) {
            return;
        }
        ItemsReqs.ListItemByUser req = new ItemsReqs.ListItemByUser() {

            @Override
            public CacheConfig getCacheConfig() {
                return null;
            }

        };

        req.category = ItemsDefine.EItemCategory.EMOJI;

        CloudApi.sendReq(req, new BaseListener() {
            @Override
            public ErrorCode OnRespData(JsonResponse jsonResponse) {
                super.OnRespData(jsonResponse);
                // Each UserItem is upserted under the current user id. updateItemDB, called from
                // onFinish, then sets the purchase and download flags from what is on disk.
                if (jsonResponse.isSuccess() && jsonResponse.mResq instanceof BaseRespArray) {
                    BaseRespArray items = (BaseRespArray) jsonResponse.mResq;
                    for (int i = 0; i < items.values().size(); i++) {
                        if (items.values().get(i) instanceof ItemsReps.UserItem) {
                            ItemsReps.UserItem emoticon = (ItemsReps.UserItem) items.values().get(i);
                            EmojiReps.EmojiPackage emojiPackage = new EmojiReps.EmojiPackage().parseJSON(emoticon.item_object.src_object);
                            String packageFolderPath = PathUtils.geEmoticonPath() + MD5Utils.md5("" + emojiPackage.id);
                            File file = new File(packageFolderPath);
                            ItemsReps.DBItem dbItem;
                            if (file.isDirectory() && file.exists()) {
                                dbItem = ItemsReps.DBItem.toDBItem(emoticon.item_object, true, false);
                            } else {
                                dbItem = ItemsReps.DBItem.toDBItem(emoticon.item_object, true, false);
                            }
                            UserDatabaseApi.upsertUserItem(User.getUserId(), dbItem);
                        }
                    }
                    return jsonResponse.mErrorCode;
                }
                return jsonResponse.mErrorCode;
            }

            @Override
            public void onFinish(ErrorCode retCode) {
                // updateItemDB runs whatever retCode is, so stored items are re-checked even when
                // the request fails.
                super.onFinish(retCode);
                updateItemDB(context);
            }

        });
    }

    /**
     * 更新数据库中表情
     */
    public static void updateItemDB(Context context) {
        // Only the current user's emoji items that are NORMAL and USE_ON_BUY are considered,
        // matched by enum ordinal.
        List<ItemsReps.DBItem> dbItems = UserDatabaseApi.getUserItems(User.getUserId(), ItemsDefine.EItemStatus.NORMAL.ordinal(),
                ItemsDefine.EItemType.USE_ON_BUY.ordinal(),
                ItemsDefine.EItemCategory.EMOJI.ordinal());
        if (dbItems == null || dbItems.isEmpty()) {
            return;
        }
        String pathStr = PathUtils.geEmoticonPath();
        File file = new File(pathStr);
        // When the emoticon root folder does not exist, every stored item is marked purchased and
        // not downloaded.
        if (!file.exists()) {
            for (ItemsReps.DBItem dbItem : dbItems) {
                dbItem.purchase = true;
                dbItem.download = false;
                UserDatabaseApi.upsertUserItem(User.getUserId(), dbItem);
            }
            return;
        }
        // For each item, the code looks for a folder named by the MD5 of its package id. download
        // becomes true only if that folder exists and resolveEmoticons registers it. The null
        // handler keeps this pass silent, and each successful match inserts a new emoticon set
        // with a fresh id.
        for (ItemsReps.DBItem dbItem : dbItems) {
            boolean isSucces = false;
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {
                    String md5 = MD5Utils.md5("" + new EmojiReps.EmojiPackage().parseJSON(dbItem.src_object).id);
                    if (f.getName().equalsIgnoreCase(md5)) {
                        if (resolveEmoticons(context, f, null)) {
                            isSucces = true;
                        }
                    }
                }
            }
            dbItem.purchase = true;
            dbItem.download = isSucces;
            UserDatabaseApi.upsertUserItem(User.getUserId(), dbItem);
        }
    }

    /**
     * 解析表情文件，是否成功
     */
    private static boolean resolveEmoticons(Context context, File packageFolder, Handler handler) {
        // Returns true only after an emoticon set has been inserted. When handler is not null,
        // each path also sends one of RESOLVE_PACKAGE_FINISH or RESOLVE_PACKAGE_FAILED.
        if (packageFolder == null || !packageFolder.exists()) {
            if (handler != null) {
                handler.sendEmptyMessage(RESOLVE_PACKAGE_FAILED);
            }
            return false;
        }
        File configFile = new File(packageFolder.getAbsolutePath() + "/" + DEFAULT_CONFIG_NAME);
        if (!configFile.exists()) {
            if (handler != null) {
                handler.sendEmptyMessage(RESOLVE_PACKAGE_FAILED);
            }
            return false;
        }
        try {
            // The descriptor is read whole as UTF-8 JSON and parsed as an EmojiPackage; its emojis
            // list decides what gets registered.
            InputStream is = new FileInputStream(configFile);
            int len = is.available();
            byte[] buf = new byte[len];
            is.read(buf);
            String jsonStr = new String(buf, "UTF-8");
            is.close();
            JSONObject json = new JSONObject(jsonStr);
            EmojiReps.EmojiPackage emojiPackage = new EmojiReps.EmojiPackage().parseJSON(json);
            ArrayList<EmoticonBean> emoticons = new ArrayList<EmoticonBean>();
            for (int i = 0; i < emojiPackage.emojis.size(); i++) {
                EmojiReps.Emoji emoji = emojiPackage.emojis.get(i);
                String images = getLocalPath(packageFolder) + MD5Utils.md5(emoji.id + "");
                emoji.local_imageFile = images + "GIF";
                if (check(emoji, packageFolder)) {
                    EmoticonBean emoticonBean = new EmoticonBean(3L, images, emoji.name, emoji.toString());
                    emoticons.add(emoticonBean);
                }
            }
            // A package with no valid emoji counts as a failure, and nothing is inserted.
            if (emoticons.isEmpty()) {
                if (handler != null) {
                    handler.sendEmptyMessage(RESOLVE_PACKAGE_FAILED);
                }
                return false;
            }
            String smallImg = packageFolder.getAbsolutePath() + "/" + MD5Utils.md5(emojiPackage.id + "") + "ICON";
            smallImg = new File(smallImg).exists() ? getLocalPath(packageFolder) + MD5Utils.md5(emojiPackage.id + "") + "ICON" : emojiPackage.icon_url;
            EmoticonSetBean emoticonSetBean = new EmoticonSetBean(emojiPackage.name, DEFAULT_LINE, DEFAULT_ROW, smallImg, emojiPackage.name,
                    DEFAULT_IS_SHOW_DEL_BTN, DEFAULT_PADDING, DEFAULT_HORIZONTAL_SPACING,
                    DEFAULT_VERTICAL_SPACING);
            emoticonSetBean.setEmoticonList(emoticons);
            DBHelper db = new DBHelper(context);
            db.insertEmoticonSet(id.getAndIncrement(), emoticonSetBean);
            if (handler != null) {
                handler.sendEmptyMessage(RESOLVE_PACKAGE_FINISH);
            }
            return true;
        } catch (Exception e) {
            // Any parse or database error deletes the package folder's files and then the folder.
            clear(packageFolder);
            if (handler != null) {
                handler.sendEmptyMessage(RESOLVE_PACKAGE_FAILED);
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 对图片路径检测验证
     */
    private static boolean check(EmojiReps.Emoji emoji, File packageFolder) {
        String images = packageFolder.getAbsolutePath() + "/" + MD5Utils.md5(emoji.id + "");
        if (!new File(images).exists()) {
            return false;
        }
        String gifs = packageFolder.getAbsolutePath() + "/" + MD5Utils.md5(emoji.id + "") + "GIF";
        if (!new File(gifs).exists()) {
            return false;
        }
        if (!MD5Utils.md5file(gifs).equalsIgnoreCase(emoji.image_md5)) {
            return false;
        }
        return true;
    }

    public static String getLocalPath(File file) {
        return "file://" + file.getAbsolutePath() + "/";
    }

    /**
     * Canonical paths resolve ".." and symlinks. The separator appended to base stops a sibling
     * such as /pkg2 from counting as inside /pkg. Example: folder /pkg with entry ../x resolves to
     * /x, which fails the test.
     */
    private static boolean isInsideFolder(File target, File folder) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

    /**
     * Deletes the direct children and then the folder. File.delete removes a folder only when it
     * is empty.
     */
    private static void clear(File file) {
        if (file == null) {
            return;
        }
        for (File f : file.listFiles()) {
            f.delete();
        }
        file.delete();
    }

}
