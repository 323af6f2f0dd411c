/*
 * Holds one parameter of a plugin function: tenant and account keys, an id, a sequenceId and the
 * strings parameter, defaultValue, exampleValue and description. It converts to and from JSON in
 * the same two ways as BusinessBotBuilderPluginFunction. Jackson works through the annotated
 * fields and the no-argument constructor, and org.json works through the JSONObject constructor
 * and toJson. The parent calls that constructor for each element of its functionParameters array
 * and calls toJson for each list entry when it serialises itself. Unlike the parent, this class
 * logs nothing when keys are missing.
 */
package de.dravelor.businessbotapi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

public class BusinessBotBuilderPluginFunctionParameter {
	
	public static final String TENANTID_FIELD = "tenant_id";
	@JsonProperty(TENANTID_FIELD)
	String tenantId;
	
	public static final String ACCOUNTID_FIELD = "account_id";
	@JsonProperty(ACCOUNTID_FIELD)
	String accountId;
	
	public static final String ID_FIELD = "id";
	@JsonProperty(ID_FIELD)
	int id;
	
	/**
	 * Only read and written as an int; nothing in this class sorts by it or checks it, so the
	 * order in the parent's list comes from the JSON array and not from this value.
	 */
	public static final String SEQUENCEID_FIELD = "sequenceId";
	@JsonProperty(SEQUENCEID_FIELD)
	int sequenceId;
	
	public static final String PARAMETER_FIELD = "parameter";
	@JsonProperty(PARAMETER_FIELD)
	String parameter;
	
	/**
	 * The value fields are plain strings, and no conversion or validation is applied to them here.
	 */
	public static final String DEFAULTVALUE_FIELD = "defaultValue";
	@JsonProperty(DEFAULTVALUE_FIELD)
	String defaultValue;
	
	public static final String EXAMPLEVALUE_FIELD = "exampleValue";
	@JsonProperty(EXAMPLEVALUE_FIELD)
	String exampleValue;
	
	public static final String DESCRIPTION_FIELD = "description";
	@JsonProperty(DESCRIPTION_FIELD)
	String description;
	
	/**
	 * Jackson needs this constructor because the other constructors take arguments; all fields
	 * start as null or 0.
	 */
	public BusinessBotBuilderPluginFunctionParameter() {		
	}
	
	/**
	 * Uses the same present-and-not-null test for each key as the parent, so no key is required.
	 * Example: {"parameter": "city"} gives id 0, sequenceId 0 and null for the other strings,
	 * without throwing or logging.
	 */
	public BusinessBotBuilderPluginFunctionParameter(JSONObject jsonObject) {
		if (jsonObject.has(BusinessBotBuilderPluginFunctionParameter.TENANTID_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunctionParameter.TENANTID_FIELD)) {
			tenantId = jsonObject.getString(BusinessBotBuilderPluginFunctionParameter.TENANTID_FIELD);
		}
		
		if (jsonObject.has(BusinessBotBuilderPluginFunctionParameter.ACCOUNTID_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunctionParameter.ACCOUNTID_FIELD)) {
			accountId = jsonObject.getString(BusinessBotBuilderPluginFunctionParameter.ACCOUNTID_FIELD);
		}
		
		// A missing id and an explicit 0 end up the same, since both leave the field at 0.
		if (jsonObject.has(BusinessBotBuilderPluginFunctionParameter.ID_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunctionParameter.ID_FIELD)) {
			id = jsonObject.getInt(BusinessBotBuilderPluginFunctionParameter.ID_FIELD);
		}
		
		if (jsonObject.has(BusinessBotBuilderPluginFunctionParameter.SEQUENCEID_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunctionParameter.SEQUENCEID_FIELD)) {
			sequenceId = jsonObject.getInt(BusinessBotBuilderPluginFunctionParameter.SEQUENCEID_FIELD);
		}
		
		if (jsonObject.has(BusinessBotBuilderPluginFunctionParameter.PARAMETER_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunctionParameter.PARAMETER_FIELD)) {
			parameter = jsonObject.getString(BusinessBotBuilderPluginFunctionParameter.PARAMETER_FIELD);
		}
		
		if (jsonObject.has(BusinessBotBuilderPluginFunctionParameter.DEFAULTVALUE_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunctionParameter.DEFAULTVALUE_FIELD)) {
			defaultValue = jsonObject.getString(BusinessBotBuilderPluginFunctionParameter.DEFAULTVALUE_FIELD);
		}
		
		if (jsonObject.has(BusinessBotBuilderPluginFunctionParameter.EXAMPLEVALUE_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunctionParameter.EXAMPLEVALUE_FIELD)) {
			exampleValue = jsonObject.getString(BusinessBotBuilderPluginFunctionParameter.EXAMPLEVALUE_FIELD);
		}
		
		if (jsonObject.has(BusinessBotBuilderPluginFunctionParameter.DESCRIPTION_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunctionParameter.DESCRIPTION_FIELD)) {
			description = jsonObject.getString(BusinessBotBuilderPluginFunctionParameter.DESCRIPTION_FIELD);
		}
	}
		
	/**
	 * Assigns every argument as given, with no checks, so null strings are allowed and are later
	 * skipped by toJson.
	 */
	public BusinessBotBuilderPluginFunctionParameter(String tenantId, String accountId, int id, int sequenceId,
			String parameter, String defaultValue,  String exampleValue,  String description) {
		super();
		this.tenantId = tenantId;
		this.accountId = accountId;
		this.id = id;
		this.sequenceId = sequenceId;
		this.parameter = parameter;
		this.defaultValue = defaultValue;
		this.exampleValue = exampleValue;
		this.description = description;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
	
	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(int sequenceId) {
		this.sequenceId = sequenceId;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getExampleValue() {
		return exampleValue;
	}

	public void setExampleValue(String exampleValue) {
		this.exampleValue = exampleValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * <code>toJson</code> method converts the <code>BusinessBotBuilderPluginFunctionParameter<code> object into a plain 
	 * Json object by explicitly adding all properties of the object itself 
	 * before returning it.
	 * 
	 * @return jsonObject A Json representation of the <code>BusinessBotBuilderPluginFunctionParameter<code> object itself.
	 * 
	 */
	public JSONObject toJson() {
		// Builds a flat object with no nested values, which the parent's toJson adds directly as
		// one element of its functionParameters array.
		JSONObject jsonObject = new JSONObject();
		
		// Null strings are left out instead of being written as JSON null, so parsing the output
		// again restores them as null.
		if (tenantId != null)
			jsonObject.put(BusinessBotBuilderPluginFunctionParameter.TENANTID_FIELD, tenantId);
		
		if (accountId != null)
			jsonObject.put(BusinessBotBuilderPluginFunctionParameter.ACCOUNTID_FIELD, accountId);
		
		// Both ints are always written. Example: a parameter parsed from {"parameter": "city"}
		// serialises as {"id": 0, "sequenceId": 0, "parameter": "city"}.
		jsonObject.put(BusinessBotBuilderPluginFunctionParameter.ID_FIELD, id);
		jsonObject.put(BusinessBotBuilderPluginFunctionParameter.SEQUENCEID_FIELD, sequenceId);
		
		if (parameter != null)
			jsonObject.put(BusinessBotBuilderPluginFunctionParameter.PARAMETER_FIELD, parameter);
		
		if (defaultValue != null)
			jsonObject.put(BusinessBotBuilderPluginFunctionParameter.DEFAULTVALUE_FIELD, defaultValue);
		
		if (exampleValue != null)
			jsonObject.put(BusinessBotBuilderPluginFunctionParameter.EXAMPLEVALUE_FIELD, exampleValue);
		
		if (description != null)
			jsonObject.put(BusinessBotBuilderPluginFunctionParameter.DESCRIPTION_FIELD, description);
		
		return jsonObject;
	}	
}
