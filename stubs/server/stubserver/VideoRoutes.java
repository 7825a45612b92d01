package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Stand-in routes of the cloud video service. The videos (video.json, table "videos") list their
 * slice durations, qualities (EQuality ordinals), formats and byte rate. /cloudvideo/get_video_stream
 * (the app) and /cloudvideo/cloudvideo/get_video_stream.json (the player SDK) answer the streams of
 * a video id, with the video's player_info (logo) where it has one; /video/ serves the slice files
 * and playlists those streams name, a Range request with 206 and exactly the bytes asked for.
 * Each video has a poster, an image of its colour.
 */
public class VideoRoutes {

	static void register(final StubServer s) {
		try {
			s.load("video.json");
			JSONArray videos = s.table("videos");
			for (int i = 0; i < videos.length(); i++) {
				FileRoutes.put(poster(videos.getJSONObject(i)), MallRoutes.image(videos.getJSONObject(i).getString("poster"), "png"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		StubServer.Route streams = c -> {
			JSONObject video = find(s, c.param("_id"));
			if (video == null) {
				throw c.fail(-105);
			}
			JSONObject data = new JSONObject();
			JSONArray formats = video.getJSONArray("formats");
			for (int f = 0; f < formats.length(); f++) {
				JSONArray list = new JSONArray();
				JSONArray qualities = video.getJSONArray("qualities");
				for (int q = 0; q < qualities.length(); q++) {
					list.put(stream(video, formats.getString(f), qualities.getInt(q), "http://" + c.header("Host")));
				}
				data.put(formats.getString(f), list);
			}
			return data.put("player_info", video.opt("player_info"));
		};
		s.route("/cloudvideo/get_video_stream", streams);
		s.route("/cloudvideo/cloudvideo/get_video_stream.json", streams);
		s.route("/video/", c -> {
			// /video/<id>/<format>/<quality>/<name>
			String[] p = c.path.split("/");
			JSONObject video = p.length == 6 ? find(s, p[2]) : null;
			if (video == null) {
				throw c.fail(-102);
			}
			int q = Integer.parseInt(p[4]);
			if (p[5].endsWith(".m3u8")) {
				JSONObject stream = stream(video, p[3], q, "http://" + c.header("Host"));
				StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(stream.getDouble("duration")) + "\n");
				JSONArray slices = stream.getJSONArray("slices");
				for (int i = 0; i < slices.length(); i++) {
					m3u8.append("#EXTINF:").append(slices.getJSONObject(i).getDouble("duration")).append(",\n")
							.append(slices.getJSONObject(i).getString("play_url")).append('\n');
				}
				return c.raw(m3u8.append("#EXT-X-ENDLIST\n").toString().getBytes("UTF-8"), "application/vnd.apple.mpegurl");
			}
			int seq = Integer.parseInt(p[5].substring(0, p[5].indexOf('.')));
			JSONArray durations = video.getJSONArray("slices");
			if (seq < 1 || seq > durations.length()) {
				throw c.fail(-102);
			}
			return part(c, bytes(video, p[3], q, seq));
		});
	}

	private static JSONObject find(StubServer s, String id) throws Exception {
		JSONArray videos = s.table("videos");
		for (int i = 0; i < videos.length(); i++) {
			if (videos.getJSONObject(i).getString("id").equals(id)) {
				return videos.getJSONObject(i);
			}
		}
		return null;
	}

	/** The path of a video's poster, a plain image of the video's colour. */
	private static String poster(JSONObject video) throws Exception {
		return "/files/poster/" + video.getString("id") + ".png";
	}

	private static int size(JSONObject video, int quality, int seq) throws Exception {
		return (int) (video.getJSONArray("slices").getDouble(seq - 1) * video.getInt("rate") * (quality + 1));
	}

	/** The content of one slice file: a byte pattern of its own, of the size its stream declares. */
	static byte[] bytes(JSONObject video, String format, int quality, int seq) throws Exception {
		byte[] b = new byte[size(video, quality, seq)];
		int seed = (video.getString("id") + format + quality + seq).hashCode();
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (seed + i * 31);
		}
		return b;
	}

	private static JSONObject stream(JSONObject video, String format, int quality, String host) throws Exception {
		String base = host + "/video/" + video.getString("id") + "/" + format + "/" + quality + "/";
		JSONArray durations = video.getJSONArray("slices");
		JSONArray slices = new JSONArray();
		double total = 0;
		for (int i = 0; i < durations.length(); i++) {
			int seq = i + 1;
			total += durations.getDouble(i);
			slices.put(new JSONObject().put("seq_no", String.valueOf(seq)).put("duration", durations.getDouble(i))
					.put("play_url", base + seq + "." + format).put("file_size", size(video, quality, seq))
					.put("file_name", seq + "." + format).put("status", 0));
		}
		return new JSONObject().put("duration", total).put("source", 0).put("slice_num", durations.length())
				.put("post_url", host + poster(video)).put("m3u8", base + "index.m3u8").put("slices", slices).put("quality", quality)
				.put("codetype", new JSONObject().put("type", quality).put("muxer", format));
	}

	/** The whole file (200), or the part a "Range: bytes=a-b" header asks for (206). */
	private static Object part(StubServer.Call c, byte[] file) {
		String range = c.header("Range");
		StubServer.Raw raw;
		if (range == null || !range.startsWith("bytes=")) {
			raw = c.raw(file, "application/octet-stream");
		} else {
			String[] ab = range.substring(6).split("-", -1);
			int from = Integer.parseInt(ab[0].trim());
			int to = ab[1].trim().isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(ab[1].trim()), file.length - 1);
			if (from > to) {
				raw = c.raw(new byte[0], "application/octet-stream");
				raw.status = 416;
				raw.headers.put("Content-Range", "bytes */" + file.length);
			} else {
				raw = c.raw(Arrays.copyOfRange(file, from, to + 1), "application/octet-stream");
				raw.status = 206;
				raw.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
			}
		}
		return raw;
	}
}
