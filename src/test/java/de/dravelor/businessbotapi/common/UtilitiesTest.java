/*
 * Checks that Utilities reads attributes from a plugin.properties file that TestPlugin writes into
 * a temporary folder, and that it finds app setting values inside a mobile user account.
 */
package de.dravelor.businessbotapi.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.dravelor.bbp.objects.MobileUserAccount;
import de.dravelor.businessbotapi.TestPlugin;

import java.nio.file.Path;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilitiesTest {

	@Test
	void readsThePluginProperties(@TempDir Path systemDir) throws Exception {
		// The file holds two entries, so Database.MySQL.URL is absent and the read at 397 gives
		// null.
		HashMap<String,String> pluginMap = TestPlugin.pluginMap(systemDir, "BBP.Webservice.URL=http://localhost:8090/bbp\nMobileApp.Setting.ParameterName.UserId=userId\n");

		assertEquals("http://localhost:8090/bbp", Utilities.getAttributeFromPropertiesFile(pluginMap, "BBP.Webservice.URL"));
		assertEquals("userId", Utilities.getMobileAppSettingParameterNameUserId("t1", "a1", pluginMap));
		assertNull(Utilities.getAttributeFromPropertiesFile(pluginMap, "Database.MySQL.URL"));

		// Pointing the resource path at a folder with no properties file makes the read fail, and
		// the method is expected to return null instead of throwing.
		pluginMap.put(ConstantsPlugin.PLUGIN_RESOURCE_PATH, "missing");
		assertNull(Utilities.getAttributeFromPropertiesFile(pluginMap, "BBP.Webservice.URL"));
	}

	@Test
	void findsTheMobileAppSettingAmongTheDevicesApps() {
		// The first device has no mobileapps key, so the search must skip such devices. The app
		// with id 11 holds userId twice, and the first match (u-77) is expected, following device,
		// app and setting order.
		MobileUserAccount account = new MobileUserAccount(new JSONObject("""
				{"id": 3, "mobiledevices": [
					{"id": 1},
					{"id": 2, "mobileapps": [
						{"id": 10, "mobileappsettings": [{"parameter": "language", "value": "de"}]},
						{"id": 11, "mobileappsettings": [{"parameter": "userId", "value": "u-77"}, {"parameter": "userId", "value": "u-78"}]}
					]}
				]}"""));

		assertEquals("u-77", Utilities.getMobileAppSettingValue("userId", account));
		assertEquals("de", Utilities.getMobileAppSettingValue("language", account));
		assertNull(Utilities.getMobileAppSettingValue("email", account));
	}

}
