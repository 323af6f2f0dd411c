/*
 * Represents a mobile app user's account: numeric id, username, first and last name, and the
 * user's devices, each with its apps. The constructor walks the JSON tree top-down, building
 * MobileDevice objects which in turn build MobileApp objects, and toJson walks the same tree back
 * out. Utilities.getMobileAppSettingValue searches this tree for an app setting, skipping levels
 * whose lists are null.
 */
package de.dravelor.bbp.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileUserAccount {

    public static final String ID_FIELD = "id";
    @JsonProperty(ID_FIELD)
    int id;

    public static final String USERNAME_FIELD = "username";
    @JsonProperty(USERNAME_FIELD)
    String username;

    public static final String FIRSTNAME_FIELD = "firstname";
    @JsonProperty(FIRSTNAME_FIELD)
    String firstName;

    public static final String LASTNAME_FIELD = "lastname";
    @JsonProperty(LASTNAME_FIELD)
    String lastName;

    public static final String MOBILEDEVICES_FIELD = "mobiledevices";
    @JsonProperty(MOBILEDEVICES_FIELD)
    List<MobileDevice> mobileDevices;

    /**
     * Absent or JSON-null keys leave fields at their defaults (0 for id, null otherwise), so
     * getters can return null and callers check the device list before looping.
     */
    public MobileUserAccount(JSONObject jsonObject) {
        if (jsonObject.has(ID_FIELD) && !jsonObject.isNull(ID_FIELD)) {
            this.id = jsonObject.getInt(ID_FIELD);
        }
        if (jsonObject.has(USERNAME_FIELD) && !jsonObject.isNull(USERNAME_FIELD)) {
            this.username = jsonObject.getString(USERNAME_FIELD);
        }
        if (jsonObject.has(FIRSTNAME_FIELD) && !jsonObject.isNull(FIRSTNAME_FIELD)) {
            this.firstName = jsonObject.getString(FIRSTNAME_FIELD);
        }
        if (jsonObject.has(LASTNAME_FIELD) && !jsonObject.isNull(LASTNAME_FIELD)) {
            this.lastName = jsonObject.getString(LASTNAME_FIELD);
        }
        // Each array element must be a JSON object; getJSONObject throws on any other element,
        // which aborts building the whole account.
        if (jsonObject.has(MOBILEDEVICES_FIELD) && !jsonObject.isNull(MOBILEDEVICES_FIELD)) {
            this.mobileDevices = new ArrayList<>();
            JSONArray mobileDevices = jsonObject.getJSONArray(MOBILEDEVICES_FIELD);
            for (int i = 0; i < mobileDevices.length(); i++) {
                this.mobileDevices.add(new MobileDevice(mobileDevices.getJSONObject(i)));
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<MobileDevice> getMobileDevices() {
        return mobileDevices;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        // id is always written; the strings and the devices array only when non-null, matching the
        // constructor's optional reads, except that a missing id comes back as 0.
        jsonObject.put(ID_FIELD, this.id);
        if (this.username != null) {
            jsonObject.put(USERNAME_FIELD, this.username);
        }
        if (this.firstName != null) {
            jsonObject.put(FIRSTNAME_FIELD, this.firstName);
        }
        if (this.lastName != null) {
            jsonObject.put(LASTNAME_FIELD, this.lastName);
        }
        if (this.mobileDevices != null) {
            JSONArray mobileDevicesJsonArray = new JSONArray();
            for (int i=0; i < this.mobileDevices.size(); i++) {
                mobileDevicesJsonArray.put(this.mobileDevices.get(i).toJson());
            }
            jsonObject.put(MOBILEDEVICES_FIELD, mobileDevicesJsonArray);
        }

        return jsonObject;
    }
}
