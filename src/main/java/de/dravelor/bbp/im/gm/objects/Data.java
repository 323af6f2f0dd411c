package de.dravelor.bbp.im.gm.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * This class represents data with an optional filter and result.
 */
public class Data {

	static Logger logger = Logger.getLogger(LogManager.class.getName());

	// "filter": {..}
	public static final String FILTER_FIELD = "filter";
	@JsonProperty(value = FILTER_FIELD)	
	private Filter filter;
	
	// result
	public static final String RESULT_FIELD = "result";
	@JsonProperty(value = RESULT_FIELD)	
	private String result;
	
	/**
	 * Creates a {@code Data} object.
	 * 
	 */
	public Data() {
		super();
	}
	
	/**
	 * Creates a {@code Data} object.
	 * 
	 * @param jsonObject
	 *            json object
	 */
	public Data(JSONObject jsonObject)
	{
		// filter
		if(jsonObject.has(FILTER_FIELD) && !jsonObject.isNull(FILTER_FIELD)) {	
			this.filter = new Filter(jsonObject.getJSONObject(FILTER_FIELD));
		}
		// result
		if (jsonObject.has(RESULT_FIELD) && !jsonObject.isNull(RESULT_FIELD)) {
			this.result = jsonObject.getString(RESULT_FIELD);
		}
   }
	
	/**
	 * Checks if the filter is present.
	 * 
	 * @return true if the filter is present else false
	 */
	public boolean hasFilter() {
		return filter != null;
	}

	/**
	 * Gets the filter.
	 * 
	 * @return the filter
	 */
	public Filter getFilter() {
		return filter;
	}

	/**
	 * Sets the filter.
	 * 
	 * @param filter
	 *            the filter
	 */
	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	/**
	 * Checks if the result is present.
	 * 
	 * @return true if the result is present else false
	 */
	public boolean hasResult() {
		return result != null;
	}


	/**
	 * Gets the result.
	 * 
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * Sets the result
	 * 
	 * @param result
	 *            the result
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Gets the JSON representation of the {@code this} current instance.
	 * 
	 * @return the {@code JSONObject} of the {@code this} instance
	 */
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		if (this.filter != null) {
			jsonObject.put(FILTER_FIELD, this.filter.toJson());
		}
		if (this.result != null) {
			jsonObject.put(RESULT_FIELD, this.result);
		}
		return jsonObject;
	}

}
