/*
 * Part of the game-center server stand-in (see GameServer): the web pages (ApiEndpoints "web/...").
 * Each answers a plain HTML page naming its path and the parameters it received; the page's
 * links call the SDK's "jsi" bridge (close; on the avatar page, upload).
 */
package gameserver;

import java.util.Map;

class WebRoutes {

	static void register(GameServer server) {
		server.prefix("/web/", req -> {
			StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
					.append(escape(req.path)).append("</title></head><body><h3>").append(escape(req.path)).append("</h3><ul>");
			for (Map.Entry<String, String> e : req.params.entrySet()) {
				html.append("<li>").append(escape(e.getKey())).append(" = ").append(escape(e.getValue())).append("</li>");
			}
			html.append("</ul>");
			if (req.path.equals("/web/avatarupload.html")) {
				html.append("<p><a href=\"javascript:jsi.uploadAvatar('http://apps.example:8100/user/uploadfile')\">上传头像</a></p>");
			}
			html.append("<p><a href=\"javascript:jsi.close()\">关闭</a></p></body></html>");
			return GameServer.Reply.text("text/html; charset=utf-8", html.toString());
		});
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
