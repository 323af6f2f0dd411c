package de.dravelor.businessbotapi;

import de.dravelor.businessbotapi.common.ConstantsPlugin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

/**
 * Builds the plugin map that the BBP hands a plugin, with the plugin's resource folder in a test folder.
 */
public class TestPlugin {

	public static final String RESOURCE_PATH = "resources";

	/**
	 * Creates <systemDir>/resources/plugin.properties, overwriting it on a second call, and fixes
	 * bot 7 and plugin 42. Tests expect these ids.
	 */
	public static HashMap<String,String> pluginMap(Path systemDir, String properties) throws IOException {
		Path resourceDir = Files.createDirectories(systemDir.resolve(RESOURCE_PATH));
		Files.writeString(resourceDir.resolve("plugin.properties"), properties);
		HashMap<String,String> pluginMap = new HashMap<>();
		pluginMap.put(ConstantsPlugin.BOTID, "7");
		pluginMap.put(ConstantsPlugin.PLUGIN_ID, "42");
		pluginMap.put(ConstantsPlugin.PLUGIN_SYSTEMDIR, systemDir.toString());
		pluginMap.put(ConstantsPlugin.PLUGIN_RESOURCE_PATH, RESOURCE_PATH);
		return pluginMap;
	}

}
