/*
 * Stand-in for the game-center server (not the real one, which cannot be had here).
 * A small HTTP server on 127.0.0.1 that answers the endpoints the SDK calls from in-memory
 * state built from the requests. The SDK's URLs keep their own host names: the JVM's
 * http.proxyHost/http.proxyPort (see useAsProxy) send them here, and routes match by path.
 * Each area's routes live in its own *Routes class; fixed data comes from stubs/gameserver/*.json.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {

	/** One request: path, query and form (or multipart) parameters, uploaded files. */
	public static class Request {
		public String method;
		public String path;
		public final Map<String, String> params = new LinkedHashMap<>();
		/** Every value of each parameter, in order (a repeated name keeps all). */
		public final Map<String, List<String>> all = new LinkedHashMap<>();
		public final Map<String, byte[]> files = new LinkedHashMap<>();

		public String get(String name) {
			return params.get(name);
		}

		void add(String name, String value) {
			params.put(name, value);
			all.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
		}
	}

	/** A reply: JSON, text, HTML or bytes. */
	public static class Reply {
		public final int status;
		public final String contentType;
		public final byte[] body;

		public Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Reply json(Object json) {
			return text("application/json; charset=utf-8", String.valueOf(json));
		}

		public static Reply text(String type, String text) {
			return new Reply(200, type, text.getBytes(StandardCharsets.UTF_8));
		}

		/** A 302 to the given URL. */
		public static Reply redirect(String url) {
			Reply reply = new Reply(302, "text/plain", new byte[0]);
			reply.location = url;
			return reply;
		}

		public String location;
	}

	public interface Route {
		Reply handle(Request req) throws Exception;
	}

	private final HttpServer http;
	private final Map<String, Route> routes = new ConcurrentHashMap<>();
	/** Path prefixes (ending in '/') served by one route, e.g. images. */
	private final Map<String, Route> prefixes = new ConcurrentHashMap<>();
	/** Every request received, in order, for the start and the tests to read. */
	public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
	/** Accounts by token; each a JSON user record (id, username, password, token, ...). */
	public final Map<String, JSONObject> accountsByToken = new ConcurrentHashMap<>();
	/** Every account by user name, logged in or not. */
	public final Map<String, JSONObject> accountsByName = new ConcurrentHashMap<>();
	public final java.util.concurrent.atomic.AtomicInteger nextAccountId = new java.util.concurrent.atomic.AtomicInteger(1000);
	/** Uploaded files by the name they are served under (upload/NAME). */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

	public GameServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		AccountRoutes.register(this);
		DataRoutes.register(this);
		WebRoutes.register(this);
		AdRoutes.register(this);
		ServiceRoutes.register(this);
	}

	public static GameServer start(int port) throws IOException {
		GameServer server = new GameServer(port);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Points this JVM's plain-HTTP traffic at this server. */
	public GameServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public void prefix(String prefix, Route route) {
		prefixes.put(prefix, route);
	}

	/** The account for the request's "token" parameter, or null. */
	public JSONObject account(Request req) {
		String token = req.get("token");
		return token == null ? null : accountsByToken.get(token);
	}

	/** Reads stubs/gameserver/NAME.json from the class path. */
	public static JSONObject data(String name) {
		try (InputStream in = GameServer.class.getResourceAsStream("/gameserver/" + name + ".json")) {
			return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("stand-in data " + name, e);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Request req = parse(ex);
			requests.add(req);
			Route route = routes.get(req.path);
			if (route == null) {
				for (Map.Entry<String, Route> e : prefixes.entrySet()) {
					if (req.path.startsWith(e.getKey())) {
						route = e.getValue();
					}
				}
			}
			reply = route == null ? new Reply(404, "text/plain", ("no route " + req.path).getBytes())
					: route.handle(req);
			System.out.println("[server] " + req.method + " " + req.path + " " + req.params.keySet()
					+ " -> " + reply.status + " " + (reply.contentType.startsWith("image") ? reply.body.length + " bytes"
					: new String(reply.body, StandardCharsets.UTF_8).replace('\n', ' ')));
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.contentType);
		if (reply.location != null) {
			ex.getResponseHeaders().set("Location", reply.location);
		}
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private static Request parse(HttpExchange ex) throws IOException {
		Request req = new Request();
		req.method = ex.getRequestMethod();
		java.net.URI uri = ex.getRequestURI();
		req.path = uri.getPath();
		parseForm(req, uri.getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			parseMultipart(req, body, type.substring(type.indexOf("boundary=") + 9));
		} else if (body.length > 0) {
			parseForm(req, new String(body, StandardCharsets.UTF_8));
		}
		return req;
	}

	private static void parseForm(Request req, String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			req.add(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(Request req, byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = between(headers, "name=\"", "\"");
			if (headers.contains("filename=\"")) {
				req.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else if (name != null) {
				req.add(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String between(String s, String start, String end) {
		int i = s.indexOf(start);
		return i < 0 ? null : s.substring(i + start.length(), s.indexOf(end, i + start.length()));
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8100);
		System.out.println("game-center server stand-in on 127.0.0.1:" + server.port()
				+ " (point clients at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
	}
}
