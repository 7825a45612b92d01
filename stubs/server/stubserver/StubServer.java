package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (community, mall, check-in, messages, upgrade, video streams and
 * files): a plain JDK HTTP server on 127.0.0.1 whose state lives in memory, seeded from the areas'
 * JSON files beside this file. Every reply is the envelope {"e":{"code":..,"desc":..},"data":..} that the app's
 * CloudApi parses, computed by a route from the state and the request.
 *
 * How an area adds its routes:
 * 1. Write stubs/server/stubserver/AreaRoutes.java with
 *    {@code static void register(StubServer s) { s.route("/mall/items/list", c -> { ... }); }}.
 *    A route reads the request through c.param / c.intParam / c.uid (the signed-in user, or null),
 *    reads and changes the state (s.table("items"), s.nextId(), s.tokens), returns the reply's
 *    "data" (a JSONObject, JSONArray, String, number or null), adds top-level fields with
 *    c.put("total", n), and answers an error code with {@code throw c.fail(code)}. A route that
 *    serves a file returns c.raw(bytes, type). A path ending in "/" matches every path below it.
 * 2. Add the one line {@code AreaRoutes.register(this);} to registerAll() below.
 * 3. Seed data: call s.load("area.json") for a file of its own here.
 * Start: tests call com.youku.pgc.TestServer.get(); the start command runs
 * {@code java stubserver.StubServer [port]} with the test class path.
 */
public class StubServer {

	private void registerAll() {
		ContentRoutes.register(this);
		FileRoutes.register(this);
		VideoRoutes.register(this);
		UserRoutes.register(this);
		MallRoutes.register(this);
		ChatRoutes.register(this);
		UserHomeRoutes.register(this);
		ShellRoutes.register(this);
	}

	/** The handler of one path. */
	public interface Route {
		Object handle(Call c) throws Exception;
	}

	/** An error code for the envelope. */
	public static class Fault extends Exception {
		public final int code;

		public Fault(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	/** A reply that is a file, not an envelope. */
	public static class Raw {
		final byte[] body;
		final String type;
		/** The HTTP status and extra headers of the reply (206 and Content-Range for a part). */
		int status = 200;
		final Map<String, String> headers = new HashMap<String, String>();

		Raw(byte[] body, String type) {
			this.body = body;
			this.type = type;
		}
	}

	/** One request. */
	public class Call {
		public final String path;
		public final Map<String, String> params;
		/** The request body (a file for an upload). */
		public final byte[] body;
		final HttpExchange exchange;
		final JSONObject extra = new JSONObject();

		Call(String path, Map<String, String> params, byte[] body, HttpExchange exchange) {
			this.path = path;
			this.params = params;
			this.body = body;
			this.exchange = exchange;
		}

		public String param(String name) {
			return params.get(name);
		}

		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (Exception e) {
				return def;
			}
		}

		public long longParam(String name, long def) {
			try {
				return Long.parseLong(params.get(name));
			} catch (Exception e) {
				return def;
			}
		}

		public String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		/** The signed-in user: the uid that the "token" header was issued to, else the uid parameter. */
		public String uid() {
			String token = header("token");
			if (token != null && tokens.containsKey(token)) {
				return tokens.get(token);
			}
			return params.get("uid");
		}

		public void put(String key, Object value) {
			try {
				extra.put(key, value);
			} catch (Exception e) {
			}
		}

		public Fault fail(int code) {
			return new Fault(code, "");
		}

		public Raw raw(byte[] body, String type) {
			return new Raw(body, type);
		}
	}

	private final HttpServer mServer;
	private final Map<String, Route> mRoutes = new HashMap<String, Route>();
	private final Map<String, JSONArray> mTables = new HashMap<String, JSONArray>();
	/** Issued sign-in tokens and their uids. */
	public final Map<String, String> tokens = new HashMap<String, String>();
	private long mNextId = 1000;

	public StubServer(int port) throws Exception {
		registerAll();
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.setExecutor(Executors.newFixedThreadPool(4));
		mServer.createContext("/", this::serve);
		mServer.start();
	}

	public int port() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	public void route(String path, Route route) {
		mRoutes.put(path, route);
	}

	/** The table name of the state (created empty when missing). */
	public synchronized JSONArray table(String name) {
		JSONArray t = mTables.get(name);
		if (t == null) {
			t = new JSONArray();
			mTables.put(name, t);
		}
		return t;
	}

	public synchronized long nextId() {
		return ++mNextId;
	}

	/**
	 * The rows of the asked page ("page" counts from 1, lengthName is the parameter of its length),
	 * with the count of all rows as the reply's "total".
	 */
	public static <T> List<T> page(Call c, List<T> rows, String lengthName, int defLength) {
		c.put("total", rows.size());
		int length = Math.max(1, c.intParam(lengthName, defLength));
		int from = Math.max(0, (c.intParam("page", 1) - 1) * length);
		return rows.subList(Math.min(from, rows.size()), Math.min(from + length, rows.size()));
	}

	/** Adds the tables of a JSON file in this folder ({"table": [rows], ...}) to the state. */
	public synchronized void load(String resource) throws Exception {
		InputStream in = StubServer.class.getResourceAsStream(resource);
		if (in == null) {
			return;
		}
		JSONObject seed = new JSONObject(new String(readAll(in), "UTF-8"));
		for (java.util.Iterator<String> it = seed.keys(); it.hasNext();) {
			String name = it.next();
			JSONArray rows = seed.getJSONArray(name);
			for (int i = 0; i < rows.length(); i++) {
				table(name).put(rows.get(i));
			}
		}
	}

	private Route find(String path) {
		Route r = mRoutes.get(path);
		String best = null;
		if (r == null) {
			for (String p : mRoutes.keySet()) {
				if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) {
					best = p;
				}
			}
			r = best == null ? null : mRoutes.get(best);
		}
		return r;
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = new HashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.contains("x-www-form-urlencoded")) {
				parse(new String(body, "UTF-8"), params);
			}
			Call call = new Call(path, params, body, ex);
			Route route = find(path);
			JSONObject e = new JSONObject();
			JSONObject reply = call.extra;
			if (route == null) {
				e.put("code", 104).put("desc", "no such api: " + path);
			} else {
				try {
					Object data;
					synchronized (this) {
						data = route.handle(call);
					}
					if (data instanceof Raw) {
						for (Map.Entry<String, String> h : ((Raw) data).headers.entrySet()) {
							ex.getResponseHeaders().set(h.getKey(), h.getValue());
						}
						send(ex, ((Raw) data).status, ((Raw) data).body, ((Raw) data).type);
						return;
					}
					e.put("code", 0).put("desc", "");
					reply.put("data", data == null ? JSONObject.NULL : data);
				} catch (Fault f) {
					e.put("code", f.code).put("desc", f.getMessage());
				}
			}
			reply.put("e", e);
			send(ex, 200, reply.toString().getBytes("UTF-8"), "application/json; charset=utf-8");
		} catch (Exception err) {
			try {
				String body = "{\"e\":{\"code\":104,\"desc\":" + JSONObject.quote(String.valueOf(err)) + "}}";
				send(ex, 200, body.getBytes("UTF-8"), "application/json; charset=utf-8");
			} catch (Exception ignored) {
			}
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parse(String text, Map<String, String> into) throws Exception {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toByteArray();
	}

	/** Starts the stand-in on the port given, else the one of "cloud.server", else 8370. */
	public static void main(String[] args) throws Exception {
		String server = System.getProperty("cloud.server", "127.0.0.1:8370");
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
		StubServer s = new StubServer(port);
		System.out.println("stand-in server on 127.0.0.1:" + s.port());
	}
}
