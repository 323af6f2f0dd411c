package de.dravelor.businessbotapi.example;

import de.dravelor.bbp.objects.AnonymousUserAccount;
import de.dravelor.bbp.objects.ChatbotTaskSchedule;
import de.dravelor.businessbotapi.common.ConstantsPlugin;
import de.dravelor.businessbotapi.common.services.CallbackService;
import de.dravelor.businessbotapi.common.services.TemplateService;

import freemarker.template.Template;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uses the library as a plugin does: schedules a daily callback for a web user with the BBP,
 * lists the plugin's callbacks, renders them with the plugin's template, and unregisters the callback.
 * Needs the BBP webservices stand-in on port 8090 (see the README).
 */
public class CallbackExample {

	public static void main(String[] args) throws Exception {

		// The plugin map, as the BBP hands it to a plugin; the resource folder is example/plugin/
		HashMap<String,String> pluginMap = new HashMap<>();
		pluginMap.put(ConstantsPlugin.BOTID, "7");
		pluginMap.put(ConstantsPlugin.PLUGIN_ID, "42");
		pluginMap.put(ConstantsPlugin.PLUGIN_SYSTEMDIR, "example");
		pluginMap.put(ConstantsPlugin.PLUGIN_RESOURCE_PATH, "plugin");

		AnonymousUserAccount user = new AnonymousUserAccount(new JSONObject("{\"id\": 8, \"userid\": \"web-8\"}"));

		CallbackService callbackService = new CallbackService("tenant1", "account1", pluginMap);
		if (!callbackService.scheduleCallback(CallbackService.CRONSCHEDULE_EVERY_DAY, true, user, false, null)) {
			System.err.println("The callback could not be scheduled: is the BBP stand-in running?");
			System.exit(1);
		}
		List<ChatbotTaskSchedule> callbacks = callbackService.getCallbacks();

		Template template = new TemplateService(pluginMap).getTemplate("callbacks.ftl");
		StringWriter out = new StringWriter();
		template.process(Map.of("user", user.getUserId(), "callbacks", callbacks), out);
		System.out.print(out);

		System.out.println("Unregistered: " + callbackService.unregisterCallbackByUser(user.getUserId()));
	}

}
