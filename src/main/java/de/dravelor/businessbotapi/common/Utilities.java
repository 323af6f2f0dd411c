package de.dravelor.businessbotapi.common;

import de.dravelor.bbp.objects.MobileApp;
import de.dravelor.bbp.objects.MobileAppSetting;
import de.dravelor.bbp.objects.MobileDevice;
import de.dravelor.bbp.objects.MobileUserAccount;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Utilities {

	static Logger logger = Logger.getLogger(LogManager.class.getName());

	// Name of the plugin's properties file in the plugin's resource folder
	public static final String PLUGIN_PROPERTIES_FILE = "plugin.properties";

	// Property which names the mobile app setting that carries the user's id
	public static final String MOBILEAPP_SETTING_PARAMETERNAME_USERID = "MobileApp.Setting.ParameterName.UserId";

	/**
	 * Reads an attribute from the plugin's properties file
	 * <PLUGIN_SYSTEMDIR>/<PLUGIN_RESOURCE_PATH>/plugin.properties
	 * @param pluginMap
	 * @param attribute
	 * @return the value of the attribute or null
	 */
	public static String getAttributeFromPropertiesFile(HashMap<String, String> pluginMap, String attribute) {

		String propertiesPath = pluginMap.get(ConstantsPlugin.PLUGIN_SYSTEMDIR) + File.separator + pluginMap.get(ConstantsPlugin.PLUGIN_RESOURCE_PATH) + File.separator + PLUGIN_PROPERTIES_FILE;
		Properties properties = new Properties();

		try (InputStream inputStream = new FileInputStream(propertiesPath)) {
			properties.load(inputStream);
		} catch (IOException e) {
			logger.error("Unable to read properties file [" + propertiesPath + "]: " + e.getMessage());
			return null;
		}

		String value = properties.getProperty(attribute);
		if (value == null) {
			logger.error("Attribute [" + attribute + "] not found in properties file [" + propertiesPath + "]");
		}
		return value;
	}

	public static String getMobileAppSettingParameterNameUserId(String tenantId, String accountId, HashMap<String, String> pluginMap) {
		logger.debug("tenantId: [" + tenantId + "] accountId: [" + accountId + "]");
		return getAttributeFromPropertiesFile(pluginMap, MOBILEAPP_SETTING_PARAMETERNAME_USERID);
	}

	/**
	 * Returns the value of the first app setting with the parameter among the apps of the account's devices
	 * @param parameter
	 * @param mobileUserAccount
	 * @return the value or null
	 */
	public static String getMobileAppSettingValue(String parameter, MobileUserAccount mobileUserAccount) {

		if (mobileUserAccount.getMobileDevices() == null) {
			return null;
		}
		for (MobileDevice mobileDevice : mobileUserAccount.getMobileDevices()) {
			if (mobileDevice.getMobileApps() == null) {
				continue;
			}
			for (MobileApp mobileApp : mobileDevice.getMobileApps()) {
				if (mobileApp.getMobileAppSettings() == null) {
					continue;
				}
				for (MobileAppSetting mobileAppSetting : mobileApp.getMobileAppSettings()) {
					if (Objects.equals(parameter, mobileAppSetting.getParameter())) {
						return mobileAppSetting.getValue();
					}
				}
			}
		}

		logger.info("No mobile app setting [" + parameter + "] found for MobileUserAccount [" + mobileUserAccount.getId() + "]");
		return null;
	}

}
