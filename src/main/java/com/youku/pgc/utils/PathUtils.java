/*
 * Builds and creates the app's folder tree on external storage. init derives a root folder from
 * the package name and caches it in static fields. Each getter appends a fixed subfolder to that
 * root and passes it through mkdir, which creates the folder if needed. The upload-path methods
 * pick one of those folders by upload type and add a file name. A thumbnail name is derived from
 * an existing file's path.
 */
package com.youku.pgc.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.youku.framework.utils.FileUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.MD5Utils;
import com.youku.pgc.cloudapi.CloudUploader;
import com.youku.pgc.constant.Config;
import com.youku.pgc.qssk.user.User;

import java.io.File;

public class PathUtils {

	private static String TAG = PathUtils.class.getSimpleName();

	private static String sdRoot;
	
	private static String packageName;
	
	private static String appRoot;
	
	/**
	 * Only init sets this. Every getter appends to it, so init must run first; until then the
	 * string is null and results begin with "null".
	 */
	private static String appMainDir;

	/**
	 * Reads the storage root and package name once and caches them for all later calls.
	 */
	public static void init( Context context ) {
		
		sdRoot = Environment.getExternalStorageDirectory().getPath();

		packageName = context.getPackageName();

		appRoot = "";
		// split takes a regex, so the dot is escaped. Every segment equal to "com" is skipped
		// wherever it appears, so "com.foo.bar" gives appRoot "/foo/bar".
		String[] paths = packageName.split("\\.");
		if( paths != null ) {

			for (String path : paths) {

				if (!path.equals("com")) {
					appRoot = appRoot + "/" + path;
				}
			}
		}

		appMainDir = sdRoot + appRoot;
			
		Log.d(TAG, "sdRoot =" + sdRoot );
		Log.d(TAG, "packageName =" + packageName );

		Log.d(TAG, "appRoot =" + appRoot );
		Log.d(TAG, "appMainDir =" + appMainDir );
	}
	
	public static String getAppMainDir() {
		return mkdir( appMainDir );
	}
	
	public static String getPublishPhotoDir() {
		return mkdir( appMainDir + "/publish/photo/" );
	}


	public static String getPublishVideoDir() { return mkdir( appMainDir + "/publish/video/" ); }

	public static String getPublishAudioDir() {
		return mkdir( appMainDir + "/publish/audio/" );
	}

	public static String getChatPhotoDir() { return mkdir( appMainDir + "/chat/photo/" ); }

	public static String getChatVideoDir() {
		return mkdir(appMainDir + "/chat/video/");
	}

	public static String getChatAudioDir() { return mkdir( appMainDir + "/chat/voice/" ); }
	
	public static String getDownloadApkPath() { return mkdir( appMainDir + "/download/apk/" ); }
	
	public static String getCachePath() { return mkdir( appMainDir + "/cache/" ); }

	public static String getSavePath() { return mkdir( appMainDir+ "/qssk/" ); }

	public static String getDownloadVideoPath() {
		return mkdir( appMainDir+ "/download/video/" );
	}
	
	public static String getLogPath() { return mkdir( appMainDir + "/log/" ); }
	
	public static String geUserPath() {
		// The user id is read on each call, so the folder follows whichever user is current at
		// that moment.
		return mkdir(appMainDir + "/users/" + User.getUserId() + "/" );
	}
	
	public static String getCrashPath() {
		return mkdir(appMainDir + "/crash/" );
	}
	
	public static String geUsersPath() {
		return mkdir(appMainDir + "/users/" );
	}
	
	public static String geEmoticonPath() {
		return mkdir( appMainDir + Config.EMOTICON_DIR );
	}
	
	/**
	 * Creates any missing parent folders and returns the argument unchanged, even when the mkdirs
	 * result is false. The getters pass paths ending in "/", so callers can append a file name
	 * directly.
	 */
	public static String mkdir( String fileDir ) {

		File dir = new File(fileDir);

		if( ! dir.exists()) {
			dir.mkdirs();
		}
		
		return fileDir;
	}
	
	public static String getUploadMediaPath( String filepath, CloudUploader.EUploadType type) {
		return getUploadMediaPath( filepath, type, null);
	}

	/**
	 * ext is appended as is, so it needs its own leading dot, e.g. ".png". When it is null, each
	 * type falls back to its default extension.
	 */
	public static String getUploadMediaPath( String filepath, CloudUploader.EUploadType type, final String ext ) {

		// The name comes from a hash of the source path, so the same source file always maps to
		// the same target file.
		String md5 = MD5Utils.md5Low32( filepath );

		String fileType = ext;
		String filePath = null;
		switch( type ) {

			case UPLOAD_PUBLISH_PHOTO:

				fileType = fileType==null?".jpg":fileType;
				filePath = PathUtils.getPublishPhotoDir() + md5 + fileType;
				break;

			case UPLOAD_PUBLISH_VIDEO:

				fileType = fileType==null?".mp4":fileType;
				filePath = PathUtils.getPublishVideoDir() + md5 + fileType;
				break;

			case UPLOAD_PUBLISH_AUDIO:

				fileType = fileType==null?".mp3":fileType;
				filePath = PathUtils.getPublishAudioDir() + md5 + fileType;
				break;

			case UPLOAD_CHAT_PHOTO:

				fileType = fileType==null?".jpg":fileType;
				filePath = PathUtils.getChatPhotoDir() + md5 + fileType;
				break;

			case UPLOAD_CHAT_VIDEO:

				fileType = fileType==null?".mp4":fileType;
				filePath = PathUtils.getChatVideoDir() + md5 + fileType;
				break;

			case UPLOAD_CHAT_AUDIO:

				fileType = fileType==null?".mp3":fileType;
				filePath = PathUtils.getChatAudioDir() + md5 + fileType;
				break;
		}

		// Returns null for any upload type not listed in the switch.
		return filePath;
	};
	
	public static String getUploadMediaPath( CloudUploader.EUploadType type) {
		
		String filePath = null;
		switch( type ) {
		
			case UPLOAD_PUBLISH_PHOTO:
				
				// Names use the current time in milliseconds, so two calls in the same millisecond
				// give the same path.
				filePath =PathUtils.getPublishPhotoDir() +System.currentTimeMillis() + ".jpg";
				break;
				
			case UPLOAD_PUBLISH_VIDEO:

				filePath = PathUtils.getPublishVideoDir() +System.currentTimeMillis() + ".mp4";
				break;
				
			case UPLOAD_PUBLISH_AUDIO:

				filePath = PathUtils.getPublishAudioDir() +System.currentTimeMillis() + ".mp3";
				break;
				
			case UPLOAD_CHAT_PHOTO:
				
				filePath = PathUtils.getChatPhotoDir() +System.currentTimeMillis() + ".jpg";
				break;
				
			case UPLOAD_CHAT_VIDEO:

				filePath = PathUtils.getChatVideoDir() +System.currentTimeMillis() + ".mp4";
				break;
				
			case UPLOAD_CHAT_AUDIO:

				filePath = PathUtils.getChatAudioDir() +System.currentTimeMillis() + ".mp3";
				break;
			}
		
		return filePath;
	};

	/**
	 * Returns null when the path is empty or no file exists there. Otherwise the text after the
	 * last dot is replaced, e.g. "/a/img.png" with withRation true gives "/a/img1_thumb.jpg".
	 */
	public static String generateUploadThumbPath( String originalPath, boolean withRation ) {
		String thumbPath = null;
		if (!TextUtils.isEmpty(originalPath) && FileUtils.isFileExist(originalPath)){
			thumbPath = new StringBuilder().append(originalPath.substring(0, originalPath.lastIndexOf("."))).append(withRation ? "1" : "").append("_thumb.jpg").toString();
		}
		return thumbPath;
	}
}
