package de.dravelor.businessbotapi.common.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dravelor.bbp.objects.AnonymousUserAccount;
import de.dravelor.bbp.objects.ChatbotTaskSchedule;
import de.dravelor.bbp.objects.MobileUserAccount;
import de.dravelor.bbp.standin.BbpWebservices;
import de.dravelor.businessbotapi.TestPlugin;
import de.dravelor.businessbotapi.common.ConstantsPlugin;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CallbackServiceTest {

	BbpWebservices bbp;
	HashMap<String,String> pluginMap;
	CallbackService callbackService;

	AnonymousUserAccount anonymous = new AnonymousUserAccount(new JSONObject("{\"id\": 8, \"userid\": \"web-8\"}"));

	/**
	 * The user id sits in the second device's app settings under appUserId, after a device that
	 * only has a language setting, so a lookup must search past the first device.
	 */
	static MobileUserAccount mobileUser(int id, String userId) {
		return new MobileUserAccount(new JSONObject("""
				{"id": %d, "username": "user%d", "firstname": "Jane", "lastname": "Doe", "mobiledevices": [
					{"id": 1, "mobileapps": [{"id": 20, "mobileappsettings": [{"parameter": "language", "value": "de"}]}]},
					{"id": 2, "mobileapps": [{"id": 21, "mobileappsettings": [{"parameter": "appUserId", "value": "%s"}]}]}]}
				""".formatted(id, id, userId)));
	}

	@BeforeEach
	void startBbp(@TempDir Path systemDir) throws Exception {
		// Port 0 lets the system choose a free port; getUrl reports the port actually bound, so
		// the URL is read only after start.
		bbp = BbpWebservices.start(0);
		pluginMap = TestPlugin.pluginMap(systemDir, "BBP.Webservice.URL=" + bbp.getUrl() + "\nMobileApp.Setting.ParameterName.UserId=appUserId\n");
		callbackService = new CallbackService("t1", "a1", pluginMap);
	}

	@AfterEach
	void stopBbp() {
		bbp.stop();
	}

	@Test
	void anonymousUsersCallbackIsScheduledListedAndRemoved() {
		// The anonymous flag and account are set and the mobile pair is off.
		assertTrue(callbackService.scheduleCallback(CallbackService.CRONSCHEDULE_EVERY_DAY, true, anonymous, false, null));

		List<ChatbotTaskSchedule> callbacks = callbackService.getCallbacks();
		assertEquals(1, callbacks.size());
		ChatbotTaskSchedule callback = callbacks.get(0);
		assertEquals("web-8", callback.getAnonymousUserAccount().getUserId());
		assertEquals(CallbackService.CRONSCHEDULE_EVERY_DAY, callback.getCronSchedule());
		// 42 is the PLUGIN_ID in TestPlugin's map, which shows the service sends that id with the
		// callback.
		assertEquals(42, callback.getBusinessBotPluginId());
		// Only the day is compared, since the created date carries no time of day.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), new SimpleDateFormat("yyyyMMdd").format(callback.getTsCreated()));
		assertTrue(callbackService.chatbotTaskScheduleExists(callback.getId()));

		assertTrue(callbackService.unregisterCallbackByUser("web-8"));
		assertTrue(callbackService.getCallbacks().isEmpty());
		assertFalse(callbackService.chatbotTaskScheduleExists(callback.getId()));
	}

	@Test
	void mobileUsersCallbacksAreFoundByTheUserIdInTheirAppSettings(@TempDir Path otherSystemDir) throws Exception {
		// This second plugin has PLUGIN_ID 43, the same bot and no app setting property. Its
		// callback must never appear in callbackService's list, because callbacks are listed per
		// bot and plugin, as the counts at 635 and 636 show.
		HashMap<String,String> otherPluginMap = TestPlugin.pluginMap(otherSystemDir, "BBP.Webservice.URL=" + bbp.getUrl() + "\n");
		otherPluginMap.put(ConstantsPlugin.PLUGIN_ID, "43");
		CallbackService otherPlugin = new CallbackService("t1", "a1", otherPluginMap);
		assertTrue(otherPlugin.scheduleCallback(CallbackService.CRONSCHEDULE_EVERY_MONTH, true, anonymous, false, null));

		assertTrue(callbackService.scheduleCallback(CallbackService.CRONSCHEDULE_EVERY_WEEK, false, null, true, mobileUser(12, "u-12")));
		// The user id u-12 is resolved from the stored mobile account through its appUserId
		// setting.
		assertEquals("u-12", callbackService.getUserIdFromChatbotTaskScheduleMobileUserAccount(callbackService.getCallbacks().get(0)));
		assertTrue(callbackService.unregisterCallbackByUser("u-12"));
		assertTrue(callbackService.getCallbacks().isEmpty());

		assertTrue(callbackService.scheduleCallback(CallbackService.CRONSCHEDULE_EVERY_DAY, false, null, true, mobileUser(12, "u-12")));
		assertTrue(callbackService.scheduleCallback(CallbackService.CRONSCHEDULE_EVERY_WORKDAY, false, null, true, mobileUser(13, "u-13")));
		assertEquals(2, callbackService.getCallbacks().size());
		// Only callbacks of the account with id 12 are removed; the one for account 13 stays.
		assertTrue(callbackService.unregisterAllCallbacks(mobileUser(12, "u-12")));
		assertEquals(13, callbackService.getCallbacks().get(0).getMobileUserAccount().getId());
		assertEquals(1, callbackService.getCallbacks().size());
		assertEquals(1, otherPlugin.getCallbacks().size());

		int id = otherPlugin.getCallbacks().get(0).getId();
		assertTrue(otherPlugin.unregisterCallback(id));
		// A second unregister of the same id answers false.
		assertFalse(otherPlugin.unregisterCallback(id));
	}

	@Test
	void failuresAnswerFalseOrNull() throws Exception {
		// The anonymous flag set with a null account, or a mobile account without devices, both
		// give false, and nothing is stored, as the next line shows.
		assertFalse(callbackService.scheduleCallback(CallbackService.CRONSCHEDULE_EVERY_DAY, true, null, false, null));
		assertFalse(callbackService.scheduleCallback(CallbackService.CRONSCHEDULE_EVERY_DAY, false, null, true, new MobileUserAccount(new JSONObject("{\"id\": 14, \"mobiledevices\": []}"))));
		assertTrue(callbackService.getCallbacks().isEmpty());
		assertFalse(callbackService.unregisterCallback(999));
		assertFalse(callbackService.unregisterCallbackByUser("nobody"));

		// With the service stopped, every call answers false, or null for getCallbacks rather than
		// an empty list, and none throws.
		bbp.stop();
		assertFalse(callbackService.scheduleCallback(CallbackService.CRONSCHEDULE_EVERY_DAY, true, anonymous, false, null));
		assertNull(callbackService.getCallbacks());
		assertFalse(callbackService.chatbotTaskScheduleExists(1));
		assertFalse(callbackService.unregisterCallback(1));
		assertFalse(callbackService.unregisterCallbackByUser("web-8"));
	}

}
