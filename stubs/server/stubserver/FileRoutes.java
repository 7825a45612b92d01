package stubserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in routes of the file server: /file/upload keeps the uploaded bytes in memory and answers
 * their URL, /files/ serves them (and the files another area adds with put).
 */
public class FileRoutes {

	private static final Map<String, byte[]> sFiles = new HashMap<String, byte[]>();

	static void register(StubServer s) {
		s.route("/file/upload", c -> {
			String path = "/files/" + s.nextId() + "/" + c.param("name");
			sFiles.put(path, c.body);
			return new JSONObject().put("url", "http://" + c.header("Host") + path);
		});
		s.route("/files/", c -> {
			byte[] file = sFiles.get(c.path);
			if (file == null) {
				throw c.fail(-102);
			}
			return c.raw(file, "application/octet-stream");
		});
	}

	/** Serves body at path (below /files/). */
	public static synchronized void put(String path, byte[] body) {
		sFiles.put(path, body);
	}
}
