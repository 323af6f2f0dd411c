package de.dravelor.businessbotapi.common.database;

public class ConstantsDatabase {

	// Version number of the supported database version.
	public static final String DATABASE_DATAMODEL_VERSION = "1.0";

	// Attribute value to fetch with any tenantId
	public static final String ALL_TENANTS = "ALL_TENANTS";

	// Attribute value to fetch with any accountId
	public static final String ALL_ACCOUNTS = "ALL_ACCOUNTS";

}
