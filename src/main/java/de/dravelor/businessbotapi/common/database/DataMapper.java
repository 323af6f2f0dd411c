/*
 * Hands out one lazily created shared DataMapper using double-checked locking, while every
 * getInstance call also replaces the static tenant, account and plugin map values.
 */
package de.dravelor.businessbotapi.common.database;

import java.util.HashMap;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DataMapper {

	static Logger logger = Logger.getLogger(LogManager.class.getName());
	/**
	 * Volatile so that a thread skipping the lock sees a fully constructed instance.
	 */
	private volatile static DataMapper instance;
	private static String tenantId;
	private static String accountId;
	private static HashMap<String, String> pluginMap;

	public static DataMapper getInstance(String myTenantId, String myAccountId, HashMap<String, String> myPluginMap) {
		DataMapper currentInstance;
		// These are overwritten on every call, not only the first, so the most recent caller's
		// values are the ones held for everyone.
		tenantId = myTenantId;
		accountId = myAccountId;
		pluginMap = myPluginMap;
		if (instance == null) {
			synchronized (DataMapper.class) {
				if (instance == null) {
					instance = new DataMapper();
				}
				currentInstance = instance;
			}
		} else {
			currentInstance = instance;
		}
		return currentInstance;
	}

}
