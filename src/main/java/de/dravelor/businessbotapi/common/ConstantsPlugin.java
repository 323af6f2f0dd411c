package de.dravelor.businessbotapi.common;

public class ConstantsPlugin {

	// Keys of the plugin map that the BBP hands a plugin

	// Id of the bot which runs the plugin (a number in a string)
	public static final String BOTID = "BOTID";

	// Id of the plugin (a number in a string)
	public static final String PLUGIN_ID = "PLUGIN_ID";

	// System folder of the plugins
	public static final String PLUGIN_SYSTEMDIR = "PLUGIN_SYSTEMDIR";

	// Resource path of the plugin under the system folder
	public static final String PLUGIN_RESOURCE_PATH = "PLUGIN_RESOURCE_PATH";

}
