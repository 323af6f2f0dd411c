/*
 * Checks that account objects and chatbot task schedules are read from JSON and written back
 * unchanged, and that schedule dates in yyyyMMdd form parse as expected. Account objects here are
 * mobile user accounts with nested devices, apps and app settings, and anonymous user accounts.
 * The MOBILE_USER_ACCOUNT text is used by both tests; the second test embeds it in a schedule.
 */
package de.dravelor.bbp.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class AccountObjectsTest {

	/**
	 * The nesting runs from account to mobiledevices to mobileapps to mobileappsettings. The
	 * second device has an empty app list, the News app has an empty settings list, and only some
	 * entries carry tenant_id and account_id. The round trip at 310 therefore also requires empty
	 * arrays to be kept and missing keys not to be added.
	 */
	static final String MOBILE_USER_ACCOUNT = """
			{"id": 12, "username": "jdoe", "firstname": "Jane", "lastname": "Doe", "mobiledevices": [
				{"id": 1, "mobileapps": [
					{"tenant_id": "t1", "account_id": "a1", "id": 20, "isprimaryapp": true, "appname": "Shop", "appprovider": "Dravelor", "mobileappsettings": [
						{"tenant_id": "t1", "account_id": "a1", "id": 30, "appid": 20, "parameter": "userId", "value": "u-12", "description": "user of the app"},
						{"id": 31, "appid": 20, "parameter": "language", "value": "de"}]},
					{"id": 21, "isprimaryapp": false, "appname": "News", "mobileappsettings": []}]},
				{"id": 2, "mobileapps": []}]}""";

	@Test
	void mobileAppsAndUserAccountsAreReadAndWrittenBack() {
		JSONObject mobileJson = new JSONObject(MOBILE_USER_ACCOUNT);
		JSONObject anonymousJson = new JSONObject("{\"id\": 8, \"userid\": \"web-8\"}");

		MobileUserAccount mobileUserAccount = new MobileUserAccount(mobileJson);
		AnonymousUserAccount anonymousUserAccount = new AnonymousUserAccount(anonymousJson);
		MobileDevice device = mobileUserAccount.getMobileDevices().get(0);
		MobileApp app = device.getMobileApps().get(0);

		assertEquals("Jane", mobileUserAccount.getFirstName());
		assertEquals(2, mobileUserAccount.getMobileDevices().size());
		assertEquals(2, device.getMobileApps().size());
		// isprimaryapp is read as a boolean.
		assertTrue(app.getIsPrimaryApp());
		assertEquals("language", app.getMobileAppSettings().get(1).getParameter());
		assertEquals("web-8", anonymousUserAccount.getUserId());

		assertTrue(mobileUserAccount.toJson().similar(mobileJson));
		assertTrue(anonymousUserAccount.toJson().similar(anonymousJson));
		// The JSON pointer reaches the first setting of the first app on the first device; that
		// single setting must also write itself back on its own.
		assertTrue(app.getMobileAppSettings().get(0).toJson().similar(mobileJson.query("/mobiledevices/0/mobileapps/0/mobileappsettings/0")));
	}

	@Test
	void scheduledCallbacksAreReadWithTheirDates() throws Exception {
		// tsCreated is a yyyyMMdd string and tsUpdated an empty string; the full mobile account is
		// spliced in by formatted.
		JSONObject json = new JSONObject("""
				{"tenant_id": "t1", "account_id": "a1", "id": 3, "bot": "7", "businessBotPlugin": 42,
				 "hasAnonymousUserAccount": true, "anonymousUserAccount": {"id": 8, "userid": "web-8"},
				 "hasMobileUserAccount": true, "mobileUserAccount": %s,
				 "jobName": "job-3", "jobIdentityName": "job-3", "jobIdentityGroup": "chatbotcallbacks", "triggerIdentityName": "trigger-3", "triggerIdentityGroup": "chatbotcallbacks",
				 "cronSchedule": "0 15 10 * * ? *", "tsCreated": "20261210", "tsUpdated": "", "callbackMessage": "Task Schedule for user [AnonymousUserAccountId: 8]"}
				""".formatted(MOBILE_USER_ACCOUNT));

		ChatbotTaskSchedule schedule = new ChatbotTaskSchedule(json);
		JSONObject written = schedule.toJson();

		// The expected date is built with the same pattern, so it is midnight of that day in the
		// default time zone.
		assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20261210"), schedule.getTsCreated());
		// An empty tsUpdated string is expected to give a null date.
		assertNull(schedule.getTsUpdated());
		assertEquals("web-8", schedule.getAnonymousUserAccount().getUserId());
		assertEquals("u-12", schedule.getMobileUserAccount().getMobileDevices().get(0).getMobileApps().get(0).getMobileAppSettings().get(0).getValue());
		// Writing and reading back must keep the created date, so toJson writes dates in a form
		// the constructor parses again.
		assertEquals(schedule.getTsCreated(), new ChatbotTaskSchedule(written).getTsCreated());
		// A default schedule has no created date, and that null must survive a write and a read.
		assertNull(new ChatbotTaskSchedule(new ChatbotTaskSchedule().toJson()).getTsCreated());
		// A null tsUpdated is expected to be written as an empty string.
		assertEquals("", written.getString(ChatbotTaskSchedule.TSUPDATED_FIELD));
		assertEquals("trigger-3", written.getString(ChatbotTaskSchedule.TRIGGERIDENTITYNAME_FIELD));
		assertTrue(written.getJSONObject(ChatbotTaskSchedule.MOBILEUSERACCOUNT_FIELD).similar(json.getJSONObject(ChatbotTaskSchedule.MOBILEUSERACCOUNT_FIELD)));
		assertTrue(written.getJSONObject(ChatbotTaskSchedule.ANONYMOUSUSERACCOUNT_FIELD).similar(json.getJSONObject(ChatbotTaskSchedule.ANONYMOUSUSERACCOUNT_FIELD)));

		// Here tsUpdated becomes the number 20261211 instead of a string, and the constructor is
		// still expected to parse it as that day.
		json.put(ChatbotTaskSchedule.TSUPDATED_FIELD, 20261211);
		assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20261211"), new ChatbotTaskSchedule(json).getTsUpdated());
	}

}
