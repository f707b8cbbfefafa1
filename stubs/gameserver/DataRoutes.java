/*
 * Part of the game-center server stand-in (see GameServer): rank list, score and rank upload,
 * the player's saved data, and the user-data calls (data/...). Every reply is computed from the
 * request and the account its token names.
 */
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

class DataRoutes {

	/** The key the client encrypts scores with (RankApi, UserDataApi). */
	static final String SCORE_KEY = "SCORE_KEY_PLACEHOLDER";

	/** Parameters every request carries (BaseRequest.buildParams): not echoed. */
	static final Set<String> COMMON = new HashSet<>(Arrays.asList("android_version", "screen_width",
			"screen_height", "has_google_market", "operator", "language", "country", "imsi", "imei",
			"package_name", "net_type", "app_id", "uuid", "version", "versionCode", "singing", "gameid",
			"opName", "channel_id", "token"));

	/** The user-data calls that need a valid token (setnickname, which also renames the account, has its own route). */
	static final Set<String> TOKEN_PATHS = new HashSet<>(Arrays.asList("exchangecdkey", "submitphone",
			"tokeninfo", "redeemcdkey", "submitscore", "addrankscore", "typed", "bindphone",
			"submitdatascore", "submithashedscore"));

	/** The user-data calls that take no token. */
	static final List<String> OPEN_PATHS = Arrays.asList("all", "type", "item", "tokenstatus", "today",
			"tokendata", "default", "list", "baseinfo");

	static void register(GameServer server) {
		List<JSONObject> ranks = new ArrayList<>();
		Map<String, String> savedByAccount = new ConcurrentHashMap<>();
		Map<String, JSONObject> accountByDevice = new ConcurrentHashMap<>();

		server.route("/rank/uploadrank", req -> {
			JSONObject account = account(server, req, accountByDevice);
			Integer score = decryptScore(req.get("score"));
			if (account == null || score == null) {
				return GameServer.Reply.json(new JSONObject().put("status", 0).put("msg", account == null ? "not login" : "bad score"));
			}
			JSONObject record = record(account, score).put("uuid", req.params.getOrDefault("uuid", ""))
					.put("type", parseInt(req.get("type"), 0));
			putIfGiven(record, req, "boss");
			putIfGiven(record, req, "plane");
			int best;
			int position;
			synchronized (ranks) {
				best = bestOf(ranks, account);
				ranks.add(record);
				position = positionOf(ranks, record);
			}
			JSONObject data = new JSONObject(record.toString()).put("rank", position);
			if (score > best) {
				data.put("msg", new JSONArray().put("新纪录").put("你的分数 " + score + "，排名第 " + position + " 名"));
			}
			return GameServer.Reply.json(new JSONObject().put("status", 1).put("data", data));
		});

		server.route("/rank/uploadscore", req -> {
			JSONObject account = server.account(req);
			Integer score = parseInt(req.get("score"), null);
			if (account == null || score == null) {
				return GameServer.Reply.json(new JSONObject().put("status", 0));
			}
			JSONObject record = record(account, score).put("type", "consume");
			synchronized (ranks) {
				ranks.add(record);
			}
			return GameServer.Reply.json(new JSONObject().put("status", 1).put("data", record));
		});

		server.route("/rank/data", req -> {
			JSONObject account = account(server, req, accountByDevice);
			int city = parseInt(req.get("city"), 0);
			int limit = parseInt(req.get("limit"), 0);
			JSONArray list = new JSONArray();
			synchronized (ranks) {
				List<JSONObject> sorted = sorted(ranks);
				for (JSONObject r : sorted) {
					if ((city <= 0 || r.optInt("city") == city) && (limit <= 0 || list.length() < limit)) {
						list.put(new JSONObject(r.toString()).put("rank", list.length() + 1));
					}
				}
			}
			JSONObject data = new JSONObject().put("rank", list).put("rtype", parseInt(req.get("rtype"), 0))
					.put("limit", limit);
			if (account != null) {
				data.put("uid", account.opt("id"));
			}
			return GameServer.Reply.json(new JSONObject().put("status", 1).put("data", data));
		});

		server.route("/data/saveuserinfo", req -> {
			JSONObject account = account(server, req, accountByDevice);
			if (account == null || req.get("data") == null) {
				return GameServer.Reply.json(new JSONObject().put("status", 0));
			}
			savedByAccount.put(String.valueOf(account.opt("id")), req.get("data"));
			return GameServer.Reply.json(new JSONObject().put("status", 1).put("uid", account.opt("id")));
		});

		server.route("/data/getuserinfo", req -> {
			JSONObject account = account(server, req, accountByDevice);
			String saved = account == null ? null : savedByAccount.get(String.valueOf(account.opt("id")));
			if (saved == null) {
				return GameServer.Reply.json(new JSONObject().put("status", 0).put("data", ""));
			}
			return GameServer.Reply.json(new JSONObject().put("status", 1).put("uid", account.opt("id")).put("data", saved));
		});

		for (String name : TOKEN_PATHS) {
			server.route("/data/" + name, req -> userData(server.account(req), req, accountByDevice, true));
		}
		for (String name : OPEN_PATHS) {
			server.route("/data/" + name, req -> userData(account(server, req, accountByDevice), req, accountByDevice, false));
		}
		// setnickname needs a valid token too, and renames the token's account
		server.route("/data/setnickname", req -> {
			JSONObject account = server.account(req);
			if (account != null && req.get("nickname") != null) {
				account.put("nickname", req.get("nickname"));
			}
			return userData(account, req, accountByDevice, true);
		});
		// The call behind SdkAPI.birdBigAd also feeds the half-screen ad: its data carries the big ad
		// of the ad data file (package, image, url, showtime).
		server.route("/data/summary", req -> {
			JSONObject reply = new JSONObject(new String(userData(account(server, req, accountByDevice), req,
					accountByDevice, false).body, StandardCharsets.UTF_8));
			JSONObject ad = GameServer.data("ads").getJSONObject("big_ad");
			for (String key : new String[] {"package", "image", "url", "showtime"}) {
				reply.getJSONObject("data").put(key, ad.get(key));
			}
			return GameServer.Reply.json(reply);
		});
	}

	/** {"status":1,"data":{"uid":<account id>, "path":..., <each parameter given>}}, or status 0 without a valid token. */
	static GameServer.Reply userData(JSONObject account, GameServer.Request req, Map<String, JSONObject> accountByDevice,
			boolean needsToken) throws Exception {
		if (needsToken && account == null) {
			return GameServer.Reply.json(new JSONObject().put("status", 0).put("msg", "token invalid"));
		}
		if (account != null && req.get("uuid") != null) {
			accountByDevice.put(req.get("uuid"), account);
		}
		JSONObject data = new JSONObject().put("path", req.path);
		if (account != null) {
			data.put("uid", account.opt("id"));
		}
		for (Map.Entry<String, String> e : req.params.entrySet()) {
			if (!COMMON.contains(e.getKey())) {
				data.put(e.getKey(), e.getValue());
			}
		}
		return GameServer.Reply.json(new JSONObject().put("status", 1).put("data", data));
	}

	/** The token's account; without a token, the account last seen with a token on the same device (uuid). */
	static JSONObject account(GameServer server, GameServer.Request req, Map<String, JSONObject> accountByDevice) {
		JSONObject account = server.account(req);
		String device = req.get("uuid");
		if (account != null && device != null) {
			accountByDevice.put(device, account);
		} else if (account == null && device != null && req.get("token") == null) {
			account = accountByDevice.get(device);
		}
		return account;
	}

	static JSONObject record(JSONObject account, int score) throws Exception {
		return new JSONObject().put("uid", account.opt("id")).put("username", account.optString("username"))
				.put("nickname", account.optString("nickname")).put("city", account.optInt("city")).put("score", score);
	}

	static List<JSONObject> sorted(List<JSONObject> ranks) {
		List<JSONObject> sorted = new ArrayList<>(ranks);
		sorted.removeIf(r -> "consume".equals(r.opt("type")));
		sorted.sort((a, b) -> Integer.compare(b.optInt("score"), a.optInt("score")));
		return sorted;
	}

	static int positionOf(List<JSONObject> ranks, JSONObject record) {
		return sorted(ranks).indexOf(record) + 1;
	}

	static int bestOf(List<JSONObject> ranks, JSONObject account) {
		int best = Integer.MIN_VALUE;
		for (JSONObject r : sorted(ranks)) {
			if (String.valueOf(account.opt("id")).equals(String.valueOf(r.opt("uid")))) {
				best = Math.max(best, r.optInt("score"));
			}
		}
		return best;
	}

	static void putIfGiven(JSONObject record, GameServer.Request req, String name) throws Exception {
		if (req.get(name) != null) {
			record.put(name, parseInt(req.get(name), 0));
		}
	}

	static Integer parseInt(String s, Integer fallback) {
		try {
			return Integer.valueOf(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/** The server's side of the client's score encryption (DES, Base64): the plain score, or null. */
	static Integer decryptScore(String sent) {
		try {
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(SCORE_KEY.getBytes(StandardCharsets.UTF_8))));
			return parseInt(new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8), null);
		} catch (Exception e) {
			return null;
		}
	}
}
