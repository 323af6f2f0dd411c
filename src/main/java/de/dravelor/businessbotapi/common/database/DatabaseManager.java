/*
 * Keeps one shared DatabaseManager, created lazily under a class lock, whose constructor builds a
 * static DatabaseConnection from the plugin map given on the first getInstance call. Later calls
 * replace the static tenant, account and plugin map fields but reuse the existing connection.
 */
package de.dravelor.businessbotapi.common.database;

import java.util.HashMap;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DatabaseManager {

	// Loggers
	static Logger logger = Logger.getLogger(LogManager.class.getName());

	// Singleton variables
	private volatile static DatabaseManager instance;
	private volatile static DatabaseConnection connection;
	private static String tenantId;
	private static String accountId;
	private static HashMap<String, String> pluginMap;

	private DatabaseManager(HashMap<String, String> pluginMap) {
		// The connection is static and built only here, so a plugin map passed on a later call
		// never reaches it.
		DatabaseManager.connection = new DatabaseConnection( pluginMap);
	}
	
	public static DatabaseManager getInstance(String myTenantId, String myAccountId, HashMap<String, String> myPluginMap) {
		DatabaseManager currentInstance;
		tenantId = myTenantId;
		accountId = myAccountId;
		pluginMap = myPluginMap;
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				// The second check inside the lock stops two threads that both saw null from each
				// building a connection.
				if (instance == null) {
					instance = new DatabaseManager(pluginMap);
				}
				currentInstance = instance;
			}
		} else {
			currentInstance = instance;
		}
		return currentInstance;
	}

}
