package de.dravelor.bbp.im.gm.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import org.json.JSONObject;

/**
 * This class represents meta data of an event.
 */
public class Meta {
	// id
	public static final String ID_FIELD = "id";
	/**
	 * An Integer so that it can be absent. toJson omits it when null, and the generator form
	 * writes it as JSON null.
	 */
	@JsonProperty(value = ID_FIELD)	
	private Integer id;

	// systemType
	public static final String SYSTEMTYPE_FIELD = "systemType";
	@JsonProperty(value = SYSTEMTYPE_FIELD)	
	private String systemType;

	// systemRelease
	public static final String SYSTEMRELEASE_FIELD = "systemRelease";
	@JsonProperty(value = SYSTEMRELEASE_FIELD)	
	private String systemRelease;
	
	// eventType
	public static final String EVENTTYPE_FIELD = "eventType";
	@JsonProperty(value = EVENTTYPE_FIELD)	
	private String eventType;
	
	// eventName
	public static final String EVENTNAME_FIELD = "eventName";
	@JsonProperty(value = EVENTNAME_FIELD)	
	private String eventName;

	// objectId
	public static final String OBJECTID_FIELD = "objectId";
	@JsonProperty(value = OBJECTID_FIELD)	
	private String objectId;
	
	// refObjectId
	public static final String REFOBJECTID_FIELD = "refObjectId";
	@JsonProperty(value = REFOBJECTID_FIELD)	
	private String refObjectId;
	
	/**
	 * Creates a {@code Meta} object.
	 */
	public Meta() {
		// No-argument form for Jackson binding; every field stays null.
		super();
	}
	
	/**
	 * Creates a {@code Meta} object from a json object.
	 * 
	 * @param jsonObject json object
	 */
	public Meta(JSONObject jsonObject)
	{	
		// id
		if(jsonObject.has(ID_FIELD) && !jsonObject.isNull(ID_FIELD)) {
			// Absent or JSON null keys leave the field null. A non-numeric id raises
			// JSONException, which is unchecked and so not declared.
			this.id = jsonObject.getInt(ID_FIELD);
		}
		// systemType
		if(jsonObject.has(SYSTEMTYPE_FIELD) && !jsonObject.isNull(SYSTEMTYPE_FIELD)) {
			this.systemType = jsonObject.getString(SYSTEMTYPE_FIELD);
		}
		// systemRelease
		if(jsonObject.has(SYSTEMRELEASE_FIELD) && !jsonObject.isNull(SYSTEMRELEASE_FIELD)) {
			this.systemRelease = jsonObject.getString(SYSTEMRELEASE_FIELD);
		}
		// eventType
		if(jsonObject.has(EVENTTYPE_FIELD) && !jsonObject.isNull(EVENTTYPE_FIELD)) {
			this.eventType = jsonObject.getString(EVENTTYPE_FIELD);
		}
		// eventName
		if(jsonObject.has(EVENTNAME_FIELD) && !jsonObject.isNull(EVENTNAME_FIELD)) {
			this.eventName = jsonObject.getString(EVENTNAME_FIELD);
		}
		// objectId
		if(jsonObject.has(OBJECTID_FIELD) && !jsonObject.isNull(OBJECTID_FIELD)) {
			this.objectId = jsonObject.getString(OBJECTID_FIELD);
		}
		// refObjectId
		if(jsonObject.has(REFOBJECTID_FIELD) && !jsonObject.isNull(REFOBJECTID_FIELD)) {
			this.refObjectId = jsonObject.getString(REFOBJECTID_FIELD);
		}
   }
	
	/**
	 * Gets the Id.
	 * 
	 * @return the Id
	 */
	public Integer getId() {
		return this.id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the Id
	 */
	public void setId(int id) {
		// Takes a primitive, so id can be set here but not cleared back to null.
		this.id = id;
	}
	
	/**
	 * Sets the system type.
	 * 
	 * @param systemType
	 *            the system type
	 */
	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}	
		
	/**
	 * Gets the system type.
	 * 
	 * @return the system type
	 */
	public String getSystemType() {
		return this.systemType;
	}
	
	
	/**
	 * Sets the system release.
	 * 
	 * @param systemRelease
	 *            the system release
	 */
	public void setSystemRelease(String systemRelease) {
		this.systemRelease = systemRelease;
	}
	
	/**
	 * Gets the system release.
	 * 
	 * @return the system release
	 */
	public String getSystemRelease() {
		return this.systemRelease;
	}
	
	/**
	 * Sets the event type.
	 * 
	 * @param eventType
	 *          the event type
	 */
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	
	/**
	 * Gets the event type.
	 * 
	 * @return the event type
	 */
	public String getEventType() {
		return this.eventType;
	}

	/**
	 * Sets the event name.
	 * 
	 * @param eventName
	 *          the event name
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	
	/**
	 * Gets the event name.
	 * 
	 * @return the event name
	 */
	public String getEventName() {
		return this.eventName;
	}
	
	/**
	 * Sets the object id which is affected from the event.
	 * 
	 * @param objectId
	 *          the object id which is affected from the event
	 */
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/**
	 * Gets the object id which is affected from the event.
	 * 
	 * @return the object id which is affected from the event
	 */
	public String getObjectId() {
		return this.objectId;
	}

	/**
	 * Sets the refObjectId which is affected from the event.
	 * 
	 * @param refObjectId
	 *          the refObjectId which is affected from the event
	 */
	public void setRefObjectId(String refObjectId) {
		this.refObjectId = refObjectId;
	}	
		
	/**
	 * Gets the refObjectId which is affected from the event.
	 * 
	 * @return the refObjectId which is affected from the event
	 */
	public String getRefObjectId() {
		return this.refObjectId;
	}

	/**
	 * Gets the JSON representation of the {@code this} current meta.
	 * 
	 * @return the {@code JSONObject} of the {@code this} meta
	 */
	public JSONObject toJson() {
		// Null fields are omitted, and the JSON constructor reads them back as null.
		JSONObject jsonObject = new JSONObject();
		// id
		if(this.id != null) {
			jsonObject.put(ID_FIELD, this.id);
		}
		// systemType
		if(this.systemType != null) {
			jsonObject.put(SYSTEMTYPE_FIELD, this.systemType);
		}
		// systemRelease
		if(this.systemRelease != null) {
			jsonObject.put(SYSTEMRELEASE_FIELD, this.systemRelease);
		}
		// eventType
		if(this.eventType != null) {
			jsonObject.put(EVENTTYPE_FIELD, this.eventType);
		}
		// eventName
		if(this.eventName != null) {
			jsonObject.put(EVENTNAME_FIELD, this.eventName);
		}
		// objectId
		if(this.objectId != null) {
			jsonObject.put(OBJECTID_FIELD, this.objectId);
		}
		// refObjectId
		if(this.refObjectId != null) {
			jsonObject.put(REFOBJECTID_FIELD, this.refObjectId);
		}
		return jsonObject;
	}
	
	/**
	 * Writes the JSON representation of the {@code this} current meta.
	 * 
	 * @param jsonGenerator the JSON generator to write to
	 * @return the {@code JsonGenerator} of the {@code this} meta
	 */
	public JsonGenerator toJson(JsonGenerator jsonGenerator) throws IOException
	{
		// Unlike toJson(), every key is always written, with null fields as JSON null rather than
		// "". The JSON constructor skips JSON null, so nulls survive a round trip through this
		// output.
		jsonGenerator.writeStartObject();
		// id
		jsonGenerator.writeObjectField(ID_FIELD, this.id);
		// systemType
		jsonGenerator.writeStringField(SYSTEMTYPE_FIELD, this.systemType);
		// systemRelease
		jsonGenerator.writeStringField(SYSTEMRELEASE_FIELD, this.systemRelease);
		// eventType
		jsonGenerator.writeStringField(EVENTTYPE_FIELD, this.eventType);
		// eventName
		jsonGenerator.writeStringField(EVENTNAME_FIELD, this.eventName);
		// objectId
		jsonGenerator.writeStringField(OBJECTID_FIELD, this.objectId);
		// refObjectId
		jsonGenerator.writeStringField(REFOBJECTID_FIELD, this.refObjectId);

		jsonGenerator.writeEndObject();
		// The generator is flushed but not closed; the caller owns it.
		jsonGenerator.flush();

		// The same generator is returned so calls can be chained on it.
		return jsonGenerator;
	}
}
