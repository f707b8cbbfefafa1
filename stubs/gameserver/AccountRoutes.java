/*
 * Part of the game-center server stand-in (see GameServer): the account endpoints
 * (user/...), the default avatars avatar/<n>.png and the uploaded files upload/<name>.
 * Accounts live in GameServer.accountsByName (all) and accountsByToken (logged in).
 */
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.UUID;

import javax.imageio.ImageIO;

class AccountRoutes {

	/** Host the SDK's URLs name (the stand-in answers for it through the proxy setting). */
	static final String BASE = "http://apps.example:8100/";
	static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000;

	static void register(GameServer server) {
		server.route("/user/quickreg", req -> {
			int id = server.nextAccountId.incrementAndGet();
			JSONObject acc = create(server, "guest" + id, UUID.randomUUID().toString().substring(0, 8), "游客" + id, "", 0);
			login(server, acc);
			return reply(1, "ok", acc);
		});
		server.route("/user/register", req -> {
			String username = req.get("username");
			if (username == null || username.isEmpty() || server.accountsByName.containsKey(username)) {
				return status(-1, "username unavailable");
			}
			server.nextAccountId.incrementAndGet();
			create(server, username, req.get("password"), req.get("nickname"), req.get("email"), parseInt(req.get("gender"), 0));
			return status(1, "ok");
		});
		server.route("/user/login", req -> {
			JSONObject acc = server.accountsByName.get(String.valueOf(req.get("username")));
			if (acc == null) {
				return status(-1, "not exist");
			}
			if (!md5(acc.getString("password")).equals(req.get("password"))) {
				return status(-2, "wrong password");
			}
			login(server, acc);
			return reply(1, "ok", acc);
		});
		server.route("/user/info", req -> {
			JSONObject acc = server.account(req);
			if (acc == null) {
				return status(-1, "token invalid");
			}
			// The energy task reads its offer from the same reply (ads.json's energy_offer).
			JSONObject offer = GameServer.data("ads").getJSONObject("energy_offer");
			JSONObject reply = new JSONObject().put("status", 1).put("msg", "ok").put("user", acc)
					.put("energy", offer.getInt("energy")).put("data", offer.getJSONObject("data"));
			return GameServer.Reply.json(reply);
		});
		server.route("/user/logout", req -> {
			JSONObject acc = server.account(req);
			if (acc == null) {
				return status(0, "token invalid");
			}
			server.accountsByToken.remove(req.get("token"));
			return status(1, "ok");
		});
		server.route("/user/refreshtoken", req -> {
			JSONObject acc = server.account(req);
			if (acc == null) {
				return status(-1, "token invalid");
			}
			acc.put("expired_time", System.currentTimeMillis() + TOKEN_LIFE);
			return GameServer.Reply.json(new JSONObject().put("status", 1).put("expired_time", acc.getLong("expired_time")));
		});
		server.route("/user/coin", req -> {
			JSONObject acc = server.account(req);
			return acc == null ? status(-1, "token invalid")
					: GameServer.Reply.json(new JSONObject().put("status", 1).put("coin", acc.getLong("coin")));
		});
		server.route("/user/checkusername", req -> status(server.accountsByName.containsKey(req.get("username")) ? 1 : 0, ""));
		server.route("/user/checkemail", req -> {
			for (JSONObject acc : server.accountsByName.values()) {
				if (acc.optString("email").equals(req.get("email")) && !acc.optString("email").isEmpty()) {
					return status(1, "");
				}
			}
			return status(0, "");
		});
		server.route("/user/updateprofile", req -> {
			JSONObject acc = server.account(req);
			if (acc == null) {
				return status(-1, "token invalid");
			}
			for (String key : new String[] {"nickname", "email", "city", "gender", "system_avatar"}) {
				String value = req.get(key);
				if (value == null) {
					continue;
				}
				if (key.equals("nickname") || key.equals("email")) {
					acc.put(key, value);
				} else {
					acc.put(key, parseInt(value, 0));
				}
				if (key.equals("nickname") || key.equals("city")) {
					changed(acc, key);
				}
			}
			return status(1, "ok");
		});
		server.route("/user/changeusername", req -> {
			JSONObject acc = server.account(req);
			String newName = req.get("new_user");
			if (acc == null || !md5(acc.getString("password")).equals(req.get("old_pass"))) {
				return status(-1, "token or password wrong");
			}
			if (newName == null || newName.isEmpty() || server.accountsByName.containsKey(newName)) {
				return status(-2, "username unavailable");
			}
			server.accountsByName.remove(acc.getString("username"));
			acc.put("username", newName);
			server.accountsByName.put(newName, acc);
			changed(acc, "username");
			return status(1, "ok");
		});
		server.route("/user/changepassword", req -> {
			JSONObject acc = server.account(req);
			if (acc == null || !md5(acc.getString("password")).equals(req.get("old_pass"))) {
				return status(-1, "token or password wrong");
			}
			acc.put("password", req.get("new_pass"));
			return status(1, "ok");
		});
		// avatar upload (multipart) or system avatar choice (form)
		server.route("/user/avatar", req -> {
			JSONObject acc = server.account(req);
			if (acc == null) {
				return status(-1, "token invalid");
			}
			if (req.files.isEmpty()) {
				acc.put("system_avatar", parseInt(req.get("system_avatar"), 0)).put("avatar", "");
				return status(1, "ok");
			}
			String url = store(server, req);
			acc.put("avatar", url);
			return GameServer.Reply.json(new JSONObject().put("status", 1).put("msg", "ok").put("avatar", url));
		});
		// the client reads {avatar, url, data} from a JSON string in "msg": it toasts data and would load
		// url into the page; no url leaves the page where it is
		server.route("/user/uploadfile", req -> {
			JSONObject acc = server.account(req);
			if (acc == null || req.files.isEmpty()) {
				return status(-1, "token invalid or no file");
			}
			String url = store(server, req);
			acc.put("avatar", url);
			String msg = new JSONObject().put("avatar", url).put("data", "头像上传成功").toString();
			return status(1, msg);
		});
		server.prefix("/upload/", req -> {
			byte[] body = server.uploads.get(req.path.substring("/upload/".length()));
			return body == null ? new GameServer.Reply(404, "text/plain", new byte[0])
					: new GameServer.Reply(200, "application/octet-stream", body);
		});
		// default avatar n: a small solid square whose colour depends on n
		server.prefix("/avatar/", req -> {
			String name = req.path.substring("/avatar/".length());
			int n = parseInt(name.replace(".png", ""), 0);
			BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = image.getGraphics();
			g.setColor(Color.getHSBColor((n % 13) / 13f, 0.6f, 0.9f));
			g.fillRect(0, 0, 16, 16);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return new GameServer.Reply(200, "image/png", out.toByteArray());
		});
	}

	private static JSONObject create(GameServer server, String username, String password, String nickname, String email, int gender) throws Exception {
		JSONObject acc = new JSONObject().put("id", server.nextAccountId.get()).put("username", username)
				.put("password", password).put("nickname", nickname).put("email", email == null ? "" : email)
				.put("gender", gender).put("user_type", 0).put("type", 0).put("system_avatar", 0).put("avatar", "")
				.put("coin", 0L).put("city", 0).put("score", 0).put("ziliao", new JSONArray());
		server.accountsByName.put(username, acc);
		return acc;
	}

	/** A new token for the account (the old one stops working). */
	private static void login(GameServer server, JSONObject acc) throws Exception {
		server.accountsByToken.remove(acc.optString("token"));
		acc.put("token", UUID.randomUUID().toString().replace("-", ""));
		acc.put("expired_time", System.currentTimeMillis() + TOKEN_LIFE);
		server.accountsByToken.put(acc.getString("token"), acc);
	}

	private static void changed(JSONObject acc, String field) throws Exception {
		JSONArray fields = acc.getJSONArray("ziliao");
		for (int i = 0; i < fields.length(); i++) {
			if (field.equals(fields.getString(i))) {
				return;
			}
		}
		fields.put(field);
	}

	private static String store(GameServer server, GameServer.Request req) {
		String name = req.get("token") + "-" + server.uploads.size() + ".png";
		server.uploads.put(name, req.files.values().iterator().next());
		return BASE + "upload/" + name;
	}

	/** Hex MD5 of the password as the client computes it (each char's low byte). */
	static String md5(String text) throws Exception {
		byte[] bytes = new byte[text.length()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) text.charAt(i);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
			hex.append(String.format("%02x", b & 0xFF));
		}
		return hex.toString();
	}

	private static int parseInt(String s, int fallback) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return fallback;
		}
	}

	private static GameServer.Reply status(int status, String msg) throws Exception {
		return GameServer.Reply.json(new JSONObject().put("status", status).put("msg", msg));
	}

	/** The account's fields at the top level, with status and msg. */
	private static GameServer.Reply reply(int status, String msg, JSONObject acc) throws Exception {
		JSONObject reply = new JSONObject(acc.toString()).put("status", status).put("msg", msg);
		return GameServer.Reply.json(reply);
	}
}
