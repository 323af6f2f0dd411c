/*
 * Holds a web user's account as a numeric id and a user id string, read from a JSON object and
 * written back to one under the same keys, which the Jackson annotations also name.
 */
package de.dravelor.bbp.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

public class AnonymousUserAccount {

    public static final String ID_FIELD = "id";
    @JsonProperty(ID_FIELD)
    int id;

    public static final String USERID_FIELD = "userid";
    @JsonProperty(USERID_FIELD)
    String userId;

    /**
     * A missing or JSON-null key leaves the field at its default (0 for id, null for userId); a
     * value that can't be read as the field's type makes the getter throw.
     */
    public AnonymousUserAccount(JSONObject jsonObject) {
        if (jsonObject.has(ID_FIELD) && !jsonObject.isNull(ID_FIELD)) {
            this.id = jsonObject.getInt(ID_FIELD);
        }
        if (jsonObject.has(USERID_FIELD) && !jsonObject.isNull(USERID_FIELD)) {
            this.userId = jsonObject.getString(USERID_FIELD);
        }
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        // id is always written, so an account read without an id serializes it as 0; userid is
        // left out when null.
        jsonObject.put(ID_FIELD, this.id);
        if (this.userId != null) {
            jsonObject.put(USERID_FIELD, this.userId);
        }

        return jsonObject;
    }
}
