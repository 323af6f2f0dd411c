package de.dravelor.bbp.im.gm.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * This class represents a filter.
 */
public class Filter {

	static Logger logger = Logger.getLogger(LogManager.class.getName());

	// objectType
	public static final String OBJECTTYPE_FIELD = "objectType";
	@JsonProperty(value = OBJECTTYPE_FIELD)	
	private String objectType;
	
	// objectName
	public static final String OBJECTNAME_FIELD = "objectName";
	@JsonProperty(value = OBJECTNAME_FIELD)	
	private String objectName;
	
	// objectRevision
	public static final String OBJECTREVISION_FIELD = "objectRevision";
	@JsonProperty(value = OBJECTREVISION_FIELD)	
	private String objectRevision;
	
	// objectId
	public static final String OBJECTID_FIELD = "objectId";
	@JsonProperty(value = OBJECTID_FIELD)	
	private String objectId;
	
	// limit
	public static final String LIMIT_FIELD = "limit";
	/**
	 * An Integer so that it can be absent; toJson omits it when null.
	 */
	@JsonProperty(value = LIMIT_FIELD)	
	private Integer limit;
	
	// searchString
	public static final String SEARCHSTRING_FIELD = "searchString";
	@JsonProperty(value = SEARCHSTRING_FIELD)	
	private String searchString;

	// orderBy
	public static final String ORDERBY_FIELD = "orderBy";
	@JsonProperty(value = ORDERBY_FIELD)	
	private String orderBy;
	
	// tsBegin
	public static final String TSBEGIN_FIELD = "tsBegin";
	/**
	 * Kept as the raw string. Neither constructor nor either toJson form parses or checks its
	 * format.
	 */
	@JsonProperty(value = TSBEGIN_FIELD)	
	private String tsBegin;
	
	// tsEnd
	public static final String TSEND_FIELD = "tsEnd";
	@JsonProperty(value = TSEND_FIELD)	
	private String tsEnd;	

	// owner
	public static final String OWNER_FIELD = "owner";
	@JsonProperty(value = OWNER_FIELD)	
	private String owner;	

	// view
	public static final String VIEW_FIELD = "view";
	@JsonProperty(value = VIEW_FIELD)	
	private String view;	



	/**
	 * No-argument form for Jackson binding; every field stays null.
	 */
	public Filter() {
		super();
	}
	
	/**
	 * Declares no exception because org.json's JSONException is unchecked, yet a value of the
	 * wrong type still aborts construction. Absent or JSON null keys leave the field null.
	 */
	public Filter(JSONObject jsonObject)
	{
		// objectType
		if(jsonObject.has(OBJECTTYPE_FIELD) && !jsonObject.isNull(OBJECTTYPE_FIELD)) {
			this.objectType = jsonObject.getString(OBJECTTYPE_FIELD);
		}
		// objectName
		if(jsonObject.has(OBJECTNAME_FIELD) && !jsonObject.isNull(OBJECTNAME_FIELD)) {
			this.objectName = jsonObject.getString(OBJECTNAME_FIELD);
		}
		// objectRevision
		if(jsonObject.has(OBJECTREVISION_FIELD) && !jsonObject.isNull(OBJECTREVISION_FIELD)) {
			this.objectRevision = jsonObject.getString(OBJECTREVISION_FIELD);
		}
		// objectId
		if(jsonObject.has(OBJECTID_FIELD) && !jsonObject.isNull(OBJECTID_FIELD)) {
			this.objectId = jsonObject.getString(OBJECTID_FIELD);
		}
		// limit
		if(jsonObject.has(LIMIT_FIELD) && !jsonObject.isNull(LIMIT_FIELD)) {
			// A value that cannot be read as a number raises JSONException.
			this.limit = jsonObject.getInt(LIMIT_FIELD);
		}
		// searchString
		if (jsonObject.has(SEARCHSTRING_FIELD)	&& !jsonObject.isNull(SEARCHSTRING_FIELD)) {
			this.searchString =jsonObject.getString(SEARCHSTRING_FIELD);
		}
		// orderBy
		if (jsonObject.has(ORDERBY_FIELD) && !jsonObject.isNull(ORDERBY_FIELD)) {
			this.orderBy = jsonObject.getString(ORDERBY_FIELD);
		}
		// tsBegin
		if (jsonObject.has(TSBEGIN_FIELD) && !jsonObject.isNull(TSBEGIN_FIELD)) {
			this.tsBegin = jsonObject.getString(TSBEGIN_FIELD);
		}
		// tsEnd
		if (jsonObject.has(TSEND_FIELD)	&& !jsonObject.isNull(TSEND_FIELD)) {
			this.tsEnd = jsonObject.getString(TSEND_FIELD);
		}
		// owner
		if (jsonObject.has(OWNER_FIELD)	&& !jsonObject.isNull(OWNER_FIELD)) {
			this.owner = jsonObject.getString(OWNER_FIELD);
		}
		// view
		if (jsonObject.has(VIEW_FIELD)	&& !jsonObject.isNull(VIEW_FIELD)) {
			this.view = jsonObject.getString(VIEW_FIELD);
		}
   }
	
	/**
	 * Gets the object type.
	 * 
	 * @return the object type
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * Sets the object type.
	 * 
	 * @param objectType
	 *           the object type
	 */
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}	
	
	/**
	 * Gets the object name.
	 * 
	 * @return the object name
	 */
	public String getObjectName() {
		return objectName;
	}

	/**
	 * Sets the object name.
	 * 
	 * @param objectName
	 *           the object name
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}	
	
	/**
	 * Gets the object revision.
	 * 
	 * @return the object revision
	 */
	public String getObjectRevision() {
		return objectRevision;
	}

	/**
	 * Sets the object revision.
	 * 
	 * @param objectRevision
	 *           the object revision
	 */
	public void setObjectRevision(String objectRevision) {
		this.objectRevision = objectRevision;
	}	
	
	/**
	 * Gets the object id.
	 * 
	 * @return the object id
	 */
	public String getObjectId() {
		return objectId;
	}

	/**
	 * Sets the object id.
	 * 
	 * @param objectId
	 *           the object id
	 */
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}	

	/**
	 * Gets the limit.
	 * 
	 * @return the limit
	 */
	public Integer getLimit() {
		return limit;
	}

	/**
	 * Sets the limit.
	 * 
	 * @param limit
	 *           the limit
	 */
	public void setLimit(int limit) {
		// Takes a primitive, so limit can be set here but never cleared back to null through this
		// setter.
		this.limit = limit;
	}
	
	/**
	 * Gets the search string.
	 * 
	 * @return the search string
	 */
	public String getSearchString() {
		return searchString;
	}

	/**
	 * Sets the search string.
	 * 
	 * @param searchString
	 *           the search string
	 */
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}
	
	/**
	 * Gets the order by value.
	 * 
	 * @return the order by value
	 */
	public String getOrderBy() {
		return orderBy;
	}

	/**
	 * Sets the order by value.
	 * 
	 * @param orderBy the order by value
	 */
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	
	/**
	 * Gets the begin of the creation time range of the result set.
	 * 
	 * @return the begin of the result set
	 */
	public String getTsBegin() {
		return tsBegin;
	}

	/**
	 * Sets the begin of the creation time range of the result set.
	 * 
	 * @param tsBegin the begin of the result set
	 */
	public void setTsBegin(String tsBegin) {
		this.tsBegin = tsBegin;
	}

	/**
	 * Gets the end of the creation time range of the result set.
	 * 
	 * @return the end of the result set
	 */
	public String getTsEnd() {
		return tsEnd;
	}

	/**
	 * Sets the end of the creation time range of the result set.
	 * 
	 * @param tsEnd end of the result set
	 */
	public void setTsEnd(String tsEnd) {
		this.tsEnd = tsEnd;
	}

	/**
	 * Gets the owner of the result set.
	 * 
	 * @return the owner of the result set
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Sets the owner of the result set.
	 * 
	 * @param owner the owner of the result set
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * Sets the view of the result set.
	 * 
	 * @param view the view of the result set
	 */
	public void setView(String view) {
		this.view = view;
	}	

	/**
	 * Gets the view of the result set.
	 * 
	 * @return the view of the result set
	 */
	public String getView() {
		return view;
	}

	/**
	 * Gets the JSON representation of the {@code this} current filter.
	 * 
	 * @return the {@code JSONObject} of the {@code this} filter
	 */
	public JSONObject toJson() {
		// Null fields are left out, so a round trip through the JSON constructor keeps them null.
		JSONObject jsonFilter = new JSONObject();
		// objectType
		if (objectType != null) {
			jsonFilter.put(OBJECTTYPE_FIELD, objectType);
		}
		// objectName
		if (objectName != null) {
			jsonFilter.put(OBJECTNAME_FIELD, objectName);
		}
		// objectRevision
		if (objectRevision != null) {
			jsonFilter.put(OBJECTREVISION_FIELD, objectRevision);
		}
		// objectId
		if (objectId != null) {
			jsonFilter.put(OBJECTID_FIELD, objectId);
		}
		// limit
		if (limit != null) {
			jsonFilter.put(LIMIT_FIELD, limit);
		}
		// searchString
		if (searchString != null) {
			jsonFilter.put(SEARCHSTRING_FIELD, searchString);
		}
		// orderBy
		if (orderBy != null) {
			jsonFilter.put(ORDERBY_FIELD, orderBy);
		}
		// tsBegin
		if (tsBegin != null) {
			jsonFilter.put(TSBEGIN_FIELD, tsBegin);
		}
		// tsEnd
		if (tsEnd != null) {
			jsonFilter.put(TSEND_FIELD, tsEnd);
		}
		// owner
		if (owner != null) {
			jsonFilter.put(OWNER_FIELD, owner);
		}
		// view
		if(view != null) {
			jsonFilter.put(VIEW_FIELD, view);
		}
		return jsonFilter;
	}
	
	/**
	 * Writes the JSON representation of the {@code this} current filter.
	 * 
	 * @param jsonGenerator the JSON generator to write to
	 * @return the {@code JsonGenerator} of the {@code this} filter
	 */
	public JsonGenerator toJson(JsonGenerator jsonGenerator) throws IOException
	{
		// Unlike toJson(), this form always writes every key. Null strings become "", so reading
		// the output back through the JSON constructor yields empty strings, not nulls. A null
		// limit is written as JSON null and reads back as null.
		jsonGenerator.writeStartObject();
		// objectType
		jsonGenerator.writeStringField(OBJECTTYPE_FIELD, this.objectType == null ? "" : this.objectType);
		// objectName
		jsonGenerator.writeStringField(OBJECTNAME_FIELD, this.objectName == null ? "" : this.objectName);
		// objectRevision
		jsonGenerator.writeStringField(OBJECTREVISION_FIELD, this.objectRevision == null ? "" : this.objectRevision);
		// objectId
		jsonGenerator.writeStringField(OBJECTID_FIELD, this.objectId == null ? "" : this.objectId);
		// limit
		jsonGenerator.writeObjectField(LIMIT_FIELD, this.limit);
		// searchString
		jsonGenerator.writeStringField(SEARCHSTRING_FIELD, this.searchString == null ? "" : this.searchString);
		// orderBy
		jsonGenerator.writeStringField(ORDERBY_FIELD, this.orderBy == null ? "" : this.orderBy);
		// tsBegin
		jsonGenerator.writeStringField(TSBEGIN_FIELD, this.tsBegin == null ? "" : this.tsBegin);
		// tsEnd
		jsonGenerator.writeStringField(TSEND_FIELD, this.tsEnd == null ? "" : this.tsEnd);
		// owner
		jsonGenerator.writeStringField(OWNER_FIELD, this.owner == null ? "" : this.owner);
		// view
		jsonGenerator.writeStringField(VIEW_FIELD, this.view == null ? "" : this.view);

		jsonGenerator.writeEndObject();
		// The generator is flushed but not closed; the caller keeps ownership of it and of its
		// target.
		jsonGenerator.flush();

		// The same generator is returned so calls can be chained on it.
		return jsonGenerator;
	}
	
	@Override
	public String toString() {
		// Null fields print as "null" here, unlike the empty strings of the generator form.
		return "objectType: [" + this.objectType +"] objectName: [" + this.objectName +"] objectRevision: [" + this.objectRevision +"]"
				+ " objectId: [" + this.objectId + "] limit: [" + this.limit +"] searchString: [" + this.searchString + "]"
				+ " orderBy: [" + this.orderBy + "] tsBegin: [" + this.tsBegin + "] tsEnd: [" + this.tsEnd + "]"
				+ " owner: [" + this.owner + "] view: [" + this.view + "]";
	}

}
