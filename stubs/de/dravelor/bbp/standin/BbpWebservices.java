/*
 * Stand-in for the BBP (Business Bot Platform) webservices, which cannot be had here.
 * It serves the chatbot callback calls that the library's WebService makes, and keeps the callbacks in memory:
 *   POST   <url>/chatbotcallbacks                                  stores a callback, answers with the stored schedule
 *   GET    <url>/chatbotcallbacks?bot=<id>&businessBotPlugin=<id>  lists the schedules of that bot and plugin
 *   DELETE <url>/chatbotcallbacks/<id>                             removes a schedule, 404 for an id it does not hold
 * Started on its own with the port as argument; <url> is then http://localhost:<port>/bbp
 */
package de.dravelor.bbp.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbpWebservices {

	public static final String CONTEXT = "/bbp";
	public static final String CHATBOTCALLBACKS_PATH = CONTEXT + "/chatbotcallbacks";

	private final Map<Integer, JSONObject> schedules = new LinkedHashMap<>();
	private int lastId = 0;
	private HttpServer server;

	public static BbpWebservices start(int port) throws IOException {
		BbpWebservices bbp = new BbpWebservices();
		bbp.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		bbp.server.createContext(CHATBOTCALLBACKS_PATH, bbp::handle);
		bbp.server.start();
		return bbp;
	}

	public String getUrl() {
		return "http://localhost:" + server.getAddress().getPort() + CONTEXT;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String subPath = exchange.getRequestURI().getPath().substring(CHATBOTCALLBACKS_PATH.length());
		try {
			if (method.equals("POST") && subPath.isEmpty()) {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				respond(exchange, 200, store(new JSONObject(body)).toString());
			} else if (method.equals("GET") && subPath.isEmpty()) {
				respond(exchange, 200, list(query(exchange.getRequestURI().getRawQuery())).toString());
			} else if (method.equals("DELETE") && subPath.matches("/\\d+")) {
				boolean removed = remove(Integer.parseInt(subPath.substring(1)));
				respond(exchange, removed ? 200 : 404, "");
			} else {
				respond(exchange, 404, "");
			}
		} catch (JSONException | NumberFormatException e) {
			respond(exchange, 400, e.getMessage());
		}
	}

	private synchronized JSONObject store(JSONObject callback) {
		int id = ++lastId;
		String bot = String.valueOf(callback.get("bot"));
		JSONObject schedule = new JSONObject();
		schedule.put("id", id);
		schedule.put("bot", bot);
		schedule.put("businessBotPlugin", callback.getInt("businessBotPlugin"));
		schedule.put("hasAnonymousUserAccount", callback.optBoolean("hasAnonymousUserAccount"));
		schedule.putOpt("anonymousUserAccount", callback.optJSONObject("anonymousUserAccount"));
		schedule.put("hasMobileUserAccount", callback.optBoolean("hasMobileUserAccount"));
		schedule.putOpt("mobileUserAccount", callback.optJSONObject("mobileUserAccount"));
		schedule.put("jobName", "chatbotcallback-" + id);
		schedule.put("jobIdentityName", "job-" + id);
		schedule.put("jobIdentityGroup", "bot-" + bot);
		schedule.put("triggerIdentityName", "trigger-" + id);
		schedule.put("triggerIdentityGroup", "bot-" + bot);
		schedule.put("cronSchedule", callback.getString("cronSchedule"));
		schedule.put("callbackMessage", callback.optString("callbackMessage"));
		schedule.put("tsCreated", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		schedule.put("tsUpdated", "");
		schedules.put(id, schedule);
		return schedule;
	}

	private synchronized JSONArray list(Map<String, String> query) {
		JSONArray result = new JSONArray();
		for (JSONObject schedule : schedules.values()) {
			if (schedule.getString("bot").equals(query.get("bot"))
					&& String.valueOf(schedule.getInt("businessBotPlugin")).equals(query.get("businessBotPlugin"))) {
				result.put(schedule);
			}
		}
		return result;
	}

	private synchronized boolean remove(int id) {
		return schedules.remove(id) != null;
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static void respond(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		BbpWebservices bbp = start(Integer.parseInt(args[0]));
		System.out.println("BBP webservices stand-in listening at " + bbp.getUrl());
	}

}
