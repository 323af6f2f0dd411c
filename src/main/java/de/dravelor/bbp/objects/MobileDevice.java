/*
 * Represents one mobile device with a numeric id and its list of mobile apps, converted from and
 * to JSON with nested MobileApp objects. MobileUserAccount builds these from its mobiledevices
 * array and calls toJson on each when serializing.
 */
package de.dravelor.bbp.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileDevice {

    public static final String ID_FIELD = "id";
    @JsonProperty(ID_FIELD)
    int id;

    public static final String MOBILEAPPS_FIELD = "mobileapps";
    @JsonProperty(MOBILEAPPS_FIELD)
    List<MobileApp> mobileApps;

    public MobileDevice(JSONObject jsonObject) {
        if (jsonObject.has(ID_FIELD) && !jsonObject.isNull(ID_FIELD)) {
            this.id = jsonObject.getInt(ID_FIELD);
        }
        // The app list stays null when the key is missing or null, but becomes an empty list for
        // an empty array; toJson keeps that difference, writing no key for null and [] for empty.
        if (jsonObject.has(MOBILEAPPS_FIELD) && !jsonObject.isNull(MOBILEAPPS_FIELD)) {
            this.mobileApps = new ArrayList<>();
            JSONArray mobileApps = jsonObject.getJSONArray(MOBILEAPPS_FIELD);
            for (int i = 0; i < mobileApps.length(); i++) {
                this.mobileApps.add(new MobileApp(mobileApps.getJSONObject(i)));
            }
        }
    }

    public int getId() {
        return id;
    }

    public List<MobileApp> getMobileApps() {
        return mobileApps;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(ID_FIELD, this.id);
        if (this.mobileApps != null) {
            JSONArray mobileAppsJsonArray = new JSONArray();
            for (int i=0; i < this.mobileApps.size(); i++) {
                mobileAppsJsonArray.put(this.mobileApps.get(i).toJson());
            }
            jsonObject.put(MOBILEAPPS_FIELD, mobileAppsJsonArray);
        }

        return jsonObject;
    }
}
