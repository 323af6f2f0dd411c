/*
 * Holds one setting as a parameter/value pair with a description, tagged with tenant and account
 * ids, its own id and the id of the app it belongs to, and converts it to and from org.json
 * objects. The JSON constructor and toJson mirror each other over the same key constants, which
 * also serve as Jackson property names. MobileApp builds one of these for each element of its
 * settings array and serializes each one back the same way.
 */
package de.dravelor.bbp.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

public class MobileAppSetting {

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
     * appId is separate from id, and MobileApp's parsing does not fill it in, so it holds only
     * what the JSON element or the caller supplies.
     */
    public static final String APPID_FIELD = "appid";
    @JsonProperty(APPID_FIELD)
    int appId;

    public static final String PARAMETER_FIELD = "parameter";
    @JsonProperty(PARAMETER_FIELD)
    String parameter;

    public static final String VALUE_FIELD = "value";
    @JsonProperty(VALUE_FIELD)
    String value;

    public static final String DESCRIPTION_FIELD = "description";
    @JsonProperty(DESCRIPTION_FIELD)
    String description;

    /**
     * Leaves the strings null and both ids 0 until Jackson or the setters fill them in.
     */
    public MobileAppSetting() { }

    /**
     * Each key is read only when it is present and non-null, so missing keys keep their defaults.
     * A value of the wrong type, such as a non-numeric appid, makes the getter throw
     * JSONException.
     */
    public MobileAppSetting(JSONObject jsonObject) {
        if (jsonObject.has(TENANTID_FIELD) && !jsonObject.isNull(TENANTID_FIELD)) {
            this.tenantId = jsonObject.getString(TENANTID_FIELD);
        }
        if (jsonObject.has(ACCOUNTID_FIELD) && !jsonObject.isNull(ACCOUNTID_FIELD)) {
            this.accountId = jsonObject.getString(ACCOUNTID_FIELD);
        }
        if (jsonObject.has(ID_FIELD) && !jsonObject.isNull(ID_FIELD)) {
            this.id = jsonObject.getInt(ID_FIELD);
        }
        if (jsonObject.has(APPID_FIELD) && !jsonObject.isNull(APPID_FIELD)) {
            this.appId = jsonObject.getInt(APPID_FIELD);
        }
        if (jsonObject.has(PARAMETER_FIELD) && !jsonObject.isNull(PARAMETER_FIELD)) {
            this.parameter = jsonObject.getString(PARAMETER_FIELD);
        }
        if (jsonObject.has(VALUE_FIELD) && !jsonObject.isNull(VALUE_FIELD)) {
            this.value = jsonObject.getString(VALUE_FIELD);
        }
        if (jsonObject.has(DESCRIPTION_FIELD) && !jsonObject.isNull(DESCRIPTION_FIELD)) {
            this.description = jsonObject.getString(DESCRIPTION_FIELD);
        }
    }

    /**
     * Assigns all seven values directly with no checks; null strings are accepted and toJson then
     * leaves them out.
     */
    public MobileAppSetting(String tenantId, String accountId, int id, int appId, String parameter, String value, String description) {
        this.tenantId = tenantId;
        this.accountId = accountId;
        this.id = id;
        this.appId = appId;
        this.parameter = parameter;
        this.value = value;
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

    public void setId(int newId) {
        this.id = newId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    /**
     * id and appId are always written, so a setting built with the no-argument constructor
     * serializes as {"id":0,"appid":0}; the null string fields are omitted rather than written as
     * JSON null.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        if (this.tenantId != null) {
            jsonObject.put(TENANTID_FIELD, this.tenantId);
        }
        if (this.accountId != null) {
            jsonObject.put(ACCOUNTID_FIELD, this.accountId);
        }
        jsonObject.put(ID_FIELD, this.id);
        jsonObject.put(APPID_FIELD, this.appId);
        if (this.parameter != null) {
            jsonObject.put(PARAMETER_FIELD, this.parameter);
        }
        if (this.value != null) {
            jsonObject.put(VALUE_FIELD, this.value);
        }
        if (this.description != null) {
            jsonObject.put(DESCRIPTION_FIELD, this.description);
        }

        return jsonObject;
    }
}
