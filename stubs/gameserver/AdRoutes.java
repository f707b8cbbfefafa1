/*
 * Part of the game-center server stand-in (see GameServer): ads. The banner list (AD_LIST_URL),
 * the web-ad page package (appDetailUrl GET ?app_id= and the zip it names), the energy-task commit
 * (APP_STATUS_URL) and the ad images, plain one-colour PNGs made on request. Fixed data: ads.json.
 */
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

class AdRoutes {

	static void register(GameServer server) {
		try {
			register(server, GameServer.data("ads"));
		} catch (Exception e) {
			throw new IllegalStateException("ad routes", e);
		}
	}

	private static void register(GameServer server, JSONObject ads) throws Exception {
		server.route("/app/adlist", req -> GameServer.Reply.json(new JSONObject().put("status", 1)
				.put("data", ads.getJSONArray("banners"))));
		byte[] zip = webAdZip(ads.getJSONObject("web_ad").getString("html"));
		server.route("/app/detail", req -> GameServer.Reply.json(new JSONObject().put("status", 1)
				.put("app_id", req.get("app_id")).put("data", ads.getJSONObject("web_ad").getString("zip"))
				.put("md5", md5(zip))));
		server.route("/ad/webad.zip", req -> new GameServer.Reply(200, "application/zip", zip));
		server.route("/app/status", req -> {
			JSONObject offer = ads.getJSONObject("energy_offer");
			if (server.account(req) == null) {
				return GameServer.Reply.json(new JSONObject().put("status", -1).put("msg", "token invalid"));
			}
			if (!String.valueOf(offer.getJSONObject("data").getInt("appId")).equals(req.get("re_appid"))) {
				return GameServer.Reply.json(new JSONObject().put("status", 0).put("msg", "no such task"));
			}
			return GameServer.Reply.json(new JSONObject().put("status", 1).put("msg", "ok")
					.put("energy", offer.getInt("energy")));
		});
		server.prefix("/ad/img/", req -> {
			String name = req.path.substring("/ad/img/".length()).replace(".png", "");
			JSONObject spec = image(ads, name);
			if (spec == null) {
				return new GameServer.Reply(404, "text/plain", ("no image " + name).getBytes());
			}
			return new GameServer.Reply(200, "image/png", png(spec.getInt("width"), spec.getInt("height"),
					Integer.parseInt(spec.getString("color"), 16)));
		});
	}

	/** The ads.json entry whose image URL ends in /NAME.png. */
	private static JSONObject image(JSONObject ads, String name) throws Exception {
		JSONArray all = new JSONArray(ads.getJSONArray("banners").toString());
		all.put(ads.getJSONObject("big_ad"));
		all.put(ads.getJSONObject("energy_offer").getJSONObject("data"));
		for (int i = 0; i < all.length(); i++) {
			JSONObject spec = all.getJSONObject(i);
			if (spec.optString("image", spec.optString("iconUrl")).endsWith("/" + name + ".png")) {
				return spec;
			}
		}
		return null;
	}

	static byte[] png(int width, int height, int rgb) throws Exception {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The web-ad page package: index/index.html, as the SDK unpacks it. */
	private static byte[] webAdZip(String html) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				ZipEntry entry = new ZipEntry("index/index.html");
				entry.setTime(0);
				zip.putNextEntry(entry);
				zip.write(html.getBytes("UTF-8"));
				zip.closeEntry();
			}
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String md5(byte[] data) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
