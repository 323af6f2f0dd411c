/*
 * Holds one mobile app record (tenant and account ids, a primary flag, a name, a provider, its
 * device and a list of settings) and converts it to and from org.json objects. The JSON
 * constructor reads each key only when it is present and non-null, building a MobileDevice and one
 * MobileAppSetting per array element. toJson writes the same keys back and delegates to the nested
 * objects' own toJson. The key constants are also the Jackson property names, so both
 * serialization paths share one set of keys.
 */
package de.dravelor.bbp.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class MobileApp {
    /**
     * Shared by all instances and used only to report a missing settings list while parsing JSON.
     */
    static Logger logger = Logger.getLogger(LogManager.class.getName());

    /**
     * Each key constant is used by the Jackson annotation, the JSON constructor and toJson, so
     * renaming one changes the key on every path.
     */
    public static final String TENANTID_FIELD = "tenant_id";
    @JsonProperty(TENANTID_FIELD)
    String tenantId;

    public static final String ACCOUNTID_FIELD = "account_id";
    @JsonProperty(ACCOUNTID_FIELD)
    String accountId;

    public static final String ID_FIELD = "id";
    @JsonProperty(ID_FIELD)
    int id;

    public static final String ISPRIMARYAPP_FIELD = "isprimaryapp";
    @JsonProperty(ISPRIMARYAPP_FIELD)
    boolean isPrimaryApp;

    public static final String APPNAME_FIELD = "appname";
    @JsonProperty(APPNAME_FIELD)
    String appName;

    public static final String APPPROVIDER_FIELD = "appprovider";
    @JsonProperty(APPPROVIDER_FIELD)
    String appProvider;

    public static final String MOBILEDEVICE_FIELD = "mobiledevice";
    @JsonProperty(MOBILEDEVICE_FIELD)
    MobileDevice mobileDevice;

    public static final String MOBILEAPPSETTINGS_FIELD = "mobileappsettings";
    @JsonProperty(MOBILEAPPSETTINGS_FIELD)
    List<MobileAppSetting> mobileAppSettings;

    /**
     * Leaves every field at its default (null for references, 0 for id, false for the flag) so
     * Jackson or the setters can fill them in.
     */
    public MobileApp() { }

    /**
     * Fields whose key is absent or JSON null keep their defaults, so {"id":7} yields id 7,
     * isPrimaryApp false, and null strings, device and settings. A key holding a value of the
     * wrong type makes the org.json getter throw JSONException.
     */
    public MobileApp(JSONObject jsonObject) {
        if (jsonObject.has(TENANTID_FIELD) && !jsonObject.isNull(TENANTID_FIELD)) {
            this.tenantId = jsonObject.getString(TENANTID_FIELD);
        }
        if (jsonObject.has(ACCOUNTID_FIELD) && !jsonObject.isNull(ACCOUNTID_FIELD)) {
            this.accountId = jsonObject.getString(ACCOUNTID_FIELD);
        }
        // id is read before the settings block so the error message below can name it; with no id
        // key the message shows 0.
        if (jsonObject.has(ID_FIELD) && !jsonObject.isNull(ID_FIELD)) {
            this.id = jsonObject.getInt(ID_FIELD);
        }
        if (jsonObject.has(ISPRIMARYAPP_FIELD) && !jsonObject.isNull(ISPRIMARYAPP_FIELD)) {
            this.isPrimaryApp = jsonObject.getBoolean(ISPRIMARYAPP_FIELD);
        }
        if (jsonObject.has(APPNAME_FIELD) && !jsonObject.isNull(APPNAME_FIELD)) {
            this.appName = jsonObject.getString(APPNAME_FIELD);
        }
        if (jsonObject.has(APPPROVIDER_FIELD) && !jsonObject.isNull(APPPROVIDER_FIELD)) {
            this.appProvider = jsonObject.getString(APPPROVIDER_FIELD);
        }
        if (jsonObject.has(MOBILEDEVICE_FIELD) && !jsonObject.isNull(MOBILEDEVICE_FIELD)) {
            this.mobileDevice = new MobileDevice(jsonObject.getJSONObject(MOBILEDEVICE_FIELD));
        }

        // An empty array yields an empty list and no log entry; only an absent or null key leaves
        // the list null and logs an error.
        if (jsonObject.has(MOBILEAPPSETTINGS_FIELD) && !jsonObject.isNull(MOBILEAPPSETTINGS_FIELD)) {
            this.mobileAppSettings = new ArrayList<>();
            JSONArray mobileAppSettings = jsonObject.getJSONArray(MOBILEAPPSETTINGS_FIELD);
            for (int i = 0; i < mobileAppSettings.length(); i++) {
                this.mobileAppSettings.add(new MobileAppSetting(mobileAppSettings.getJSONObject(i)));
            }
        } else {
            MobileApp.logger.error("MobileApp ["+this.id+"] has no mobile app settings defined!");
        }
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list also show up in
     * this object.
     */
    public MobileApp(String tenantId, String accountId, int id, boolean isPrimaryApp, String appName, String appProvider, MobileDevice mobileDevice, List<MobileAppSetting> mobileAppSettings) {
        this.tenantId = tenantId;
        this.accountId = accountId;
        this.id = id;
        this.isPrimaryApp = isPrimaryApp;
        this.appName = appName;
        this.appProvider = appProvider;
        this.mobileDevice = mobileDevice;
        this.mobileAppSettings = mobileAppSettings;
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

    public boolean getIsPrimaryApp() { return isPrimaryApp; }

    public void setIsPrimaryApp(boolean isPrimaryApp) { this.isPrimaryApp = isPrimaryApp; }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppProvider() {
        return appProvider;
    }

    public void setAppProvider(String appProvider) {
        this.appProvider = appProvider;
    }

    public MobileDevice getMobileDevice() {
        return mobileDevice;
    }

    public void setMobileDevice(MobileDevice mobileDevice) {
        this.mobileDevice = mobileDevice;
    }

    /**
     * Returns the stored list itself, or null when none was parsed or set.
     */
    public List<MobileAppSetting> getMobileAppSettings() {
        return mobileAppSettings;
    }

    public void setMobileAppSettings(List<MobileAppSetting> mobileAppSettings) {
        this.mobileAppSettings = mobileAppSettings;
    }

    /**
     * Null reference fields are left out rather than written as JSON null, while id and
     * isPrimaryApp are always written because primitives cannot be null. Passing the result back
     * through the JSON constructor therefore restores the same scalar values, and a null settings
     * list logs the error again.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        if (this.tenantId != null) {
            jsonObject.put(MobileApp.TENANTID_FIELD, this.tenantId);
        }
        if (this.accountId != null) {
            jsonObject.put(MobileApp.ACCOUNTID_FIELD, this.accountId);
        }
        jsonObject.put(MobileApp.ID_FIELD, this.id);
        jsonObject.put(MobileApp.ISPRIMARYAPP_FIELD, this.isPrimaryApp);
        if (this.appName != null) {
            jsonObject.put(MobileApp.APPNAME_FIELD, this.appName);
        }
        if (this.appProvider != null) {
            jsonObject.put(MobileApp.APPPROVIDER_FIELD, this.appProvider);
        }
        if (this.mobileDevice != null) {
            jsonObject.put(MobileApp.MOBILEDEVICE_FIELD, this.mobileDevice.toJson());
        }

        // A null list drops the key entirely, whereas an empty list writes an empty array; each
        // element's own toJson builds the array entries in list order.
        if (this.mobileAppSettings != null) {
            JSONArray mobileAppSettingsJsonArray = new JSONArray();
            for (int i=0; i < this.mobileAppSettings.size(); i++) {
                mobileAppSettingsJsonArray.put(this.mobileAppSettings.get(i).toJson());
            }
            jsonObject.put(MobileApp.MOBILEAPPSETTINGS_FIELD, mobileAppSettingsJsonArray);
        }

        return jsonObject;
    }

    @Override
    public String toString() {
        return "MobileApp [tenantId=" + tenantId + ", accountId=" + accountId + ", id=" + id + ", isPrimaryApp=" + isPrimaryApp + ", appName="
                + appName + ", appProvider=" + appProvider + ", mobileDevice=" + mobileDevice + ", mobileAppSettings=" + mobileAppSettings + "]";
    }
}
