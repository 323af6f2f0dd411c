/*
 * Holds one plugin function descriptor: tenant and account keys, an id, a name, a description, an
 * expected-parameter count and a list of BusinessBotBuilderPluginFunctionParameter children. It
 * converts to and from JSON in two ways. Jackson binds the annotated fields through the
 * no-argument constructor, while the JSONObject constructor and toJson do the same mapping by hand
 * with org.json. Both paths use the same *_FIELD constants, so their keys always match. Each child
 * parameter is parsed and serialised by its own class, once per array element, in array order.
 */
package de.dravelor.businessbotapi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessBotBuilderPluginFunction {
	
	/**
	 * Shared by every instance; in this class it is written to only when the JSONObject
	 * constructor finds no parameter list.
	 */
	static Logger logger = Logger.getLogger(LogManager.class.getName()); 
	
	public static final String TENANTID_FIELD = "tenant_id";
	@JsonProperty(TENANTID_FIELD)
	String tenantId;
	
	public static final String ACCOUNTID_FIELD = "account_id";
	@JsonProperty(ACCOUNTID_FIELD)
	String accountId;
	
	public static final String ID_FIELD = "id";
	@JsonProperty(ID_FIELD)
	int id;
	
	public static final String FUNCTIONNAME_FIELD = "functionName";
	@JsonProperty(FUNCTIONNAME_FIELD)
	String functionName;
	
	public static final String FUNCTIONDESCRIPTION_FIELD = "functionDescription";
	@JsonProperty(FUNCTIONDESCRIPTION_FIELD)
	String functionDescription;

	/**
	 * Stored exactly as given; nothing here compares it with the size of functionParameters, so
	 * the two can disagree.
	 */
	public static final String EXPECTED_PARAMETERS_FIELD = "expectedParameters";
	@JsonProperty(EXPECTED_PARAMETERS_FIELD)
	int expectedParameters;
	
	public static final String FUNCTIONPARAMETERS_FIELD = "functionParameters";
	@JsonProperty(FUNCTIONPARAMETERS_FIELD)
	List<BusinessBotBuilderPluginFunctionParameter> functionParameters;
	
	/**
	 * Jackson needs this constructor because the other constructors take arguments; every field
	 * starts as null or 0 until Jackson fills it.
	 */
	public BusinessBotBuilderPluginFunction() {		
	}
	
	/**
	 * Reads each key only when it is present and not JSON null, so a missing or null key leaves
	 * the field at its default (null for strings, 0 for ints). Example: {"id": 7, "functionName":
	 * null} gives id 7, functionName null and expectedParameters 0.
	 */
	public BusinessBotBuilderPluginFunction(JSONObject jsonObject) {
		if (jsonObject.has(BusinessBotBuilderPluginFunction.TENANTID_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunction.TENANTID_FIELD)) {
			tenantId = jsonObject.getString(BusinessBotBuilderPluginFunction.TENANTID_FIELD);
		}
		
		if (jsonObject.has(BusinessBotBuilderPluginFunction.ACCOUNTID_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunction.ACCOUNTID_FIELD)) {
			accountId = jsonObject.getString(BusinessBotBuilderPluginFunction.ACCOUNTID_FIELD);
		}
		
		// id is read before the parameter list so that the error message below can report it; if
		// this block ran after the list handling, the log would always show 0.
		if (jsonObject.has(BusinessBotBuilderPluginFunction.ID_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunction.ID_FIELD)) {
			id = jsonObject.getInt(BusinessBotBuilderPluginFunction.ID_FIELD);
		}
		
		if (jsonObject.has(BusinessBotBuilderPluginFunction.FUNCTIONNAME_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunction.FUNCTIONNAME_FIELD)) {
			functionName = jsonObject.getString(BusinessBotBuilderPluginFunction.FUNCTIONNAME_FIELD);
		}
		
		if (jsonObject.has(BusinessBotBuilderPluginFunction.FUNCTIONDESCRIPTION_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunction.FUNCTIONDESCRIPTION_FIELD)) {
			functionDescription = jsonObject.getString(BusinessBotBuilderPluginFunction.FUNCTIONDESCRIPTION_FIELD);
		}
		
		if (jsonObject.has(BusinessBotBuilderPluginFunction.EXPECTED_PARAMETERS_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunction.EXPECTED_PARAMETERS_FIELD)) {
			expectedParameters = jsonObject.getInt(BusinessBotBuilderPluginFunction.EXPECTED_PARAMETERS_FIELD);
		}
		
		if (jsonObject.has(BusinessBotBuilderPluginFunction.FUNCTIONPARAMETERS_FIELD) && 
				!jsonObject.isNull(BusinessBotBuilderPluginFunction.FUNCTIONPARAMETERS_FIELD)) {
			
			// The list is created only when the key exists, so a descriptor without the key keeps
			// functionParameters null rather than empty, and an empty JSON array gives an empty
			// list with no log entry.
			functionParameters = new ArrayList<BusinessBotBuilderPluginFunctionParameter>();
			
			// This local array shadows the field, which is why the loop below adds through
			// this.functionParameters.
			JSONArray functionParameters = jsonObject.getJSONArray(BusinessBotBuilderPluginFunction.FUNCTIONPARAMETERS_FIELD);
			
			for (int i=0; i < functionParameters.length(); i++) {
				// Each array element is read as a JSON object and passed to the parameter's
				// JSONObject constructor; the list keeps the array order.
				this.functionParameters.add(new BusinessBotBuilderPluginFunctionParameter(functionParameters.getJSONObject(i)));
			}
		} else {
			// A missing or null list only logs an error, and construction still succeeds. Example:
			// {"id": 3} logs "Bot Builder Plugin Function Descriptor [3] has no plugin function
			// parameter defined!".
			logger.error("Bot Builder Plugin Function Descriptor [" + id + "] has no plugin function parameter defined!");
		}
	}
		
	/**
	 * Stores the list reference the caller passes in, so later changes the caller makes to that
	 * list also show up here and in toJson.
	 */
	public BusinessBotBuilderPluginFunction(String tenantId, String accountId, int id, String functionName,
			String functionDescription, int expectedParameters,  List<BusinessBotBuilderPluginFunctionParameter> functionParameters) {
		super();
		this.tenantId = tenantId;
		this.accountId = accountId;
		this.id = id;
		this.functionName = functionName;
		this.functionDescription = functionDescription;
		this.expectedParameters = expectedParameters;
		this.functionParameters	= functionParameters;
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

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getFunctionDescription() {
		return functionDescription;
	}

	public void setFunctionDescription(String functionDescription) {
		this.functionDescription = functionDescription;
	}

	public int getExpectedParameters() {
		return expectedParameters;
	}

	public void setExpectedParameters(int expectedParameters) {
		this.expectedParameters = expectedParameters;
	}

	public List<BusinessBotBuilderPluginFunctionParameter> getFunctionParameters() {
		return functionParameters;
	}

	public void setFunctionParameters(List<BusinessBotBuilderPluginFunctionParameter> functionParameters) {
		this.functionParameters = functionParameters;
	}
	
	/**
	 * <code>toJson</code> method converts the <code>BusinessBotBuilderPluginFunction<code> object into a plain 
	 * Json object by explicitly adding all properties of the object itself and its linked child properties 
	 * before returning it.
	 * 
	 * @return jsonObject A Json representation of the <code>BusinessBotBuilderPluginFunction<code> object itself.
	 * 
	 */
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		
		// Null strings are left out instead of being written as JSON null, so parsing the result
		// with the JSONObject constructor leaves them null again.
		if (tenantId != null)
			jsonObject.put(BusinessBotBuilderPluginFunction.TENANTID_FIELD, tenantId);
		
		if (accountId != null)
			jsonObject.put(BusinessBotBuilderPluginFunction.ACCOUNTID_FIELD, accountId);
		
		// ints are always written, so an unset id or expectedParameters appears as 0.
		jsonObject.put(BusinessBotBuilderPluginFunction.ID_FIELD, id);
		
		if (functionName != null)
			jsonObject.put(BusinessBotBuilderPluginFunction.FUNCTIONNAME_FIELD, functionName);
		
		if (functionDescription != null)
			jsonObject.put(BusinessBotBuilderPluginFunction.FUNCTIONDESCRIPTION_FIELD, functionDescription);
		
		jsonObject.put(BusinessBotBuilderPluginFunction.EXPECTED_PARAMETERS_FIELD, expectedParameters);
		
		// A null list leaves the key out, while an empty list writes []; each element is converted
		// by its own toJson, in list order.
		if (functionParameters != null) {
			JSONArray functionParametersJsonArray = new JSONArray();
			for (int i=0; i < functionParameters.size(); i++) {
				functionParametersJsonArray.put(functionParameters.get(i).toJson());
			}
			jsonObject.put(BusinessBotBuilderPluginFunction.FUNCTIONPARAMETERS_FIELD, 
					functionParametersJsonArray);
		}
		
		return jsonObject;
	}	
}
