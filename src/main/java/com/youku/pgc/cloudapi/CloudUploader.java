/*
 * Uploads a file by POSTing its raw bytes to the file server's upload path, with the upload type
 * and the URL-encoded file name in the query, then reads the JSON reply for the file's URL. The
 * call blocks the calling thread. Any exception, such as a missing file or an unreadable reply,
 * yields null.
 */
package com.youku.pgc.cloudapi;

import com.youku.pgc.cloudapi.base.Config;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Uploads a media file to the file server and gives the URL it is served at. */
public class CloudUploader {

	/**
	 * Each constant's name is sent as the type parameter, so renaming one changes the request.
	 */
	public enum EUploadType {
		UPLOAD_PUBLISH_PHOTO,
		UPLOAD_PUBLISH_VIDEO,
		UPLOAD_PUBLISH_AUDIO,
		UPLOAD_CHAT_PHOTO,
		UPLOAD_CHAT_VIDEO,
		UPLOAD_CHAT_AUDIO,
	}

	/** Sends the file on the calling thread; returns its URL, null when the upload failed. */
	public static String upload(String filePath, EUploadType type) {
		try {
			File file = new File(filePath);
			String url = Config.SERVER_URL + "/file/upload?type=" + type.name() + "&name="
					+ URLEncoder.encode(file.getName(), "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				OutputStream out = conn.getOutputStream();
				InputStream in = new FileInputStream(file);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				in.close();
				out.close();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				InputStream rin = conn.getInputStream();
				while ((n = rin.read(buf)) > 0) {
					reply.write(buf, 0, n);
				}
				JSONObject json = new JSONObject(reply.toString("UTF-8"));
				// A nonzero code under "e" means the server refused the file; a success must also
				// carry data.url.
				if (json.getJSONObject("e").getInt("code") != 0) {
					return null;
				}
				return json.getJSONObject("data").getString("url");
			} finally {
				// Disconnects on success, refusal or exception alike.
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
