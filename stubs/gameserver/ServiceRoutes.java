/*
 * Part of the game-center server stand-in (see GameServer): app info, log and message config,
 * analytics events, message list, push messages, location reports, APK downloads and the vivo
 * store link. Fixed data: stubs/gameserver/service.json.
 */
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

public class ServiceRoutes {

	/** Every analytics event received (one JSON object per event), for the start and tests to read. */
	public static final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
	/** Every location report received: token, x, y, address. */
	public static final List<JSONObject> locations = Collections.synchronizedList(new ArrayList<>());

	static void register(GameServer server) {
		JSONObject data = GameServer.data("service");
		server.route("/app/info", req -> {
			// The request carries app_id twice (appId, then the wanted id): the last one counts.
			List<String> ids = req.all.get("app_id");
			String id = ids == null ? "" : ids.get(ids.size() - 1);
			JSONObject apps = data.getJSONObject("apps");
			JSONObject app = new JSONObject(apps.getJSONObject(apps.has(id) ? id : "default").toString());
			if (!app.has("appId")) {
				app.put("appId", Integer.parseInt(id));
			}
			return GameServer.Reply.json(app);
		});
		server.route("/config/log", req -> GameServer.Reply.json(data.getJSONObject("log_config")));
		server.route("/config/message", req -> GameServer.Reply.json(data.getJSONObject("message_config")));
		server.prefix("/msgimg/", req -> new GameServer.Reply(200, "image/png", png()));
		server.route("/event/upload", req -> {
			JSONArray received = new JSONArray(req.get("data"));
			for (int i = 0; i < received.length(); i++) {
				events.add(received.getJSONObject(i));
			}
			return GameServer.Reply.json(new JSONObject().put("status", 1).put("count", events.size()));
		});
		server.route("/message/list", req -> GameServer.Reply.json(new JSONObject().put("msg", data.getJSONArray("messages"))));
		server.route("/bigbear/pushMsg", req -> {
			JSONObject push = new JSONObject(data.getJSONObject("push").toString());
			JSONArray list = push.getJSONArray("message_list");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				long when = System.currentTimeMillis() + item.getLong("minutes_from_now") * 60000L;
				item.put("time", format.format(new Date(when)));
			}
			return GameServer.Reply.json(new JSONObject().put("data", push));
		});
		server.route("/data/location", req -> {
			locations.add(new JSONObject().put("token", String.valueOf(req.get("token"))).put("x", req.get("x"))
					.put("y", req.get("y")).put("address", String.valueOf(req.get("address"))));
			return GameServer.Reply.json(new JSONObject().put("status", 1));
		});
		GameServer.Route apk = req -> new GameServer.Reply(200, "application/vnd.android.package-archive",
				("stand-in apk " + req.path).getBytes("UTF-8"));
		server.prefix("/apk/", apk);
		server.route("/com.tencent.mtt.apk", apk);
		// The vivo store link (appstore.bbk.com/appinfo/downloadApp) redirects to the APK.
		server.route("/appinfo/downloadApp", req -> GameServer.Reply.redirect(
				"http://appstore.bbk.com" + data.getString("vivo_apk_path")));
	}

	private static byte[] png() throws Exception {
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
