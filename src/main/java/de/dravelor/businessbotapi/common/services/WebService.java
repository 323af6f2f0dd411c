/*
 * Talks to the BBP webservices over HTTP to create, list and delete chatbot callbacks for one bot
 * and plugin. The constructor reads the base URL from the plugin's properties file once, and each
 * call builds its URI from that URL plus /chatbotcallbacks and sends it through the private send
 * helper on one static HttpClient shared by all instances. Failures reported by status code are
 * logged and returned as null or false, while network errors propagate as exceptions.
 */
package de.dravelor.businessbotapi.common.services;

import de.dravelor.bbp.objects.ChatbotCallback;
import de.dravelor.bbp.objects.ChatbotTaskSchedule;
import de.dravelor.businessbotapi.common.ConstantsPlugin;
import de.dravelor.businessbotapi.common.Utilities;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the BBP webservices
 */
public class WebService {

	static Logger logger = Logger.getLogger(LogManager.class.getName());

	// Property with the base URL of the BBP webservices
	public static final String WEBSERVICE_URL_ATTRIBUTE = "BBP.Webservice.URL";

	public static final String CHATBOTCALLBACKS_PATH = "/chatbotcallbacks";

	private static final HttpClient httpClient = HttpClient.newHttpClient();

	/**
	 * Supplies BOTID and PLUGIN_ID for the query in getChatbotCallbacks; the same map must carry
	 * the folder keys the constructor reads.
	 */
	public HashMap<String,String> pluginMap = null;
	private String webserviceUrl = null;

	public WebService(HashMap<String,String> pluginMap) {
		this.pluginMap = pluginMap;
		// If the properties file or attribute is missing this is null, and the URIs then begin
		// with the text "null", so the failure shows only when a request is built.
		this.webserviceUrl = Utilities.getAttributeFromPropertiesFile(pluginMap, WEBSERVICE_URL_ATTRIBUTE);
		logger.debug("Using " + WEBSERVICE_URL_ATTRIBUTE + ": [" + webserviceUrl + "]");
	}

	private HttpResponse<String> send(HttpRequest.Builder requestBuilder) throws IOException, InterruptedException {
		HttpRequest request = requestBuilder.build();
		HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
		logger.debug(request.method() + " [" + request.uri() + "]: " + response.statusCode());
		return response;
	}

	/**
	 * Registers a chatbot callback
	 * @param chatbotCallback
	 * @return the id of the stored schedule as receipt, null on failure
	 */
	public String registerChatbotCallback(ChatbotCallback chatbotCallback) throws IOException, InterruptedException {

		HttpResponse<String> response = send(HttpRequest.newBuilder(URI.create(webserviceUrl + CHATBOTCALLBACKS_PATH))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(chatbotCallback.toJson().toString())));

		// Any 2xx status counts as success here, e.g. 201, whereas reading and deleting accept
		// only exactly 200.
		if (response.statusCode() / 100 != 2) {
			logger.error("Registering chatbot callback failed: [" + response.statusCode() + "] " + response.body());
			return null;
		}

		JSONObject chatbotTaskSchedule = new JSONObject(response.body());
		// The receipt is the id of the returned schedule JSON turned into a string; a body without
		// an integer id makes getInt throw.
		return String.valueOf(chatbotTaskSchedule.getInt(ChatbotTaskSchedule.ID_FIELD));
	}

	/**
	 * Reads the chatbot callbacks of the bot and plugin
	 * @return the stored schedules, null on failure
	 */
	public List<ChatbotTaskSchedule> getChatbotCallbacks() throws IOException, InterruptedException, ParseException {

		// Both ids are URL-encoded from the plugin map; a missing BOTID or PLUGIN_ID reaches
		// URLEncoder.encode as null and throws.
		String query = "?" + ChatbotTaskSchedule.BOTINSTANCE_FIELD + "=" + URLEncoder.encode(pluginMap.get(ConstantsPlugin.BOTID), StandardCharsets.UTF_8)
				+ "&" + ChatbotTaskSchedule.BUSINESSBOTPLUGIN_FIELD + "=" + URLEncoder.encode(pluginMap.get(ConstantsPlugin.PLUGIN_ID), StandardCharsets.UTF_8);
		HttpResponse<String> response = send(HttpRequest.newBuilder(URI.create(webserviceUrl + CHATBOTCALLBACKS_PATH + query)).GET());

		if (response.statusCode() != 200) {
			logger.error("Reading chatbot callbacks failed: [" + response.statusCode() + "] " + response.body());
			return null;
		}

		List<ChatbotTaskSchedule> chatbotTaskSchedules = new ArrayList<>();
		JSONArray jsonArray = new JSONArray(response.body());
		for (int i = 0; i < jsonArray.length(); i++) {
			chatbotTaskSchedules.add(new ChatbotTaskSchedule(jsonArray.getJSONObject(i)));
		}
		return chatbotTaskSchedules;
	}

	/**
	 * Unregisters a chatbot callback
	 * @param id
	 * @return true if the callback has been deleted
	 */
	public boolean unregisterChatbotCallback(int id) throws IOException, InterruptedException {

		// The id becomes a path segment, e.g. id 5 gives the base URL plus /chatbotcallbacks/5.
		HttpResponse<String> response = send(HttpRequest.newBuilder(URI.create(webserviceUrl + CHATBOTCALLBACKS_PATH + "/" + id)).DELETE());

		if (response.statusCode() != 200) {
			logger.error("Unregistering chatbot callback [" + id + "] failed: [" + response.statusCode() + "]");
			return false;
		}
		return true;
	}

}
