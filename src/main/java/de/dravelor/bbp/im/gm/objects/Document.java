package de.dravelor.bbp.im.gm.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a document.
 */
public class Document {
	// fileuuid
	public static final String FILEUUID_FIELD = "fileuuid";
	/**
	 * The same key constant drives Jackson binding, the JSON constructor and toJson, so changing a
	 * key value changes all three.
	 */
	@JsonProperty(value = FILEUUID_FIELD)	
	private String fileUUID;

	// filetype
	public static final String FILETYPE_FIELD = "filetype";
	@JsonProperty(value = FILETYPE_FIELD)	
	private String fileType;

	// filesize
	public static final String FILESIZE_FIELD = "filesize";
	@JsonProperty(value = FILESIZE_FIELD)	
	private String fileSize;
	
	// tsCreated
	public static final String TSCREATED_FIELD = "tscreated";
	@JsonProperty(value = TSCREATED_FIELD)	
    Date tsCreated;
	
	// mimeType
	public static final String MIMETYPE_FIELD = "mime_type";
	/**
	 * This key uses an underscore, unlike the other keys of this class.
	 */
	@JsonProperty(value = MIMETYPE_FIELD)	
	private String mimeType;
	
	// originalFilename
	public static final String ORIGINALFILENAME_FIELD = "originalfilename";
	@JsonProperty(value = ORIGINALFILENAME_FIELD)	
    String originalFilename;

	/**
	 * Creates a {@code Document} object.
	 * 
	 */
	public Document() {
		// No-argument form for Jackson binding; every field stays null.
		super();
	}

	/**
	 * Creates a {@code Document} object.
	 *  
	 * @param fileUUID the file uuid
	 * @param fileType the file type
	 * @param fileSize the file size
	 * @param tsCreated the ts created
	 * @param originalFilename the original file name
	 */
	public Document(String fileUUID, String fileType, String fileSize, Date tsCreated, String originalFilename) {
		// Leaves mimeType null, so toJson omits that key.
		super();
		this.fileUUID = fileUUID;
		this.fileType = fileType;
		this.fileSize = fileSize;
		this.tsCreated = tsCreated;
		this.originalFilename = originalFilename;
	}
	
	/**
	 * Creates a {@code Document} object.
	 * 
	 * @param jsonObject json object
	 */
	public Document(JSONObject jsonObject) throws JSONException, ParseException
	{
		// fileUUID
		if(jsonObject.has(FILEUUID_FIELD) && !jsonObject.isNull(FILEUUID_FIELD)) {
			// A key is read only when it is present and not JSON null; otherwise the field keeps
			// its null. A present value of the wrong type raises JSONException.
			this.fileUUID = jsonObject.getString(FILEUUID_FIELD);
		}
		// fileType
		if(jsonObject.has(FILETYPE_FIELD) && !jsonObject.isNull(FILETYPE_FIELD)) {
			this.fileType = jsonObject.getString(FILETYPE_FIELD);
		}
		// fileSize
		if(jsonObject.has(FILESIZE_FIELD) && !jsonObject.isNull(FILESIZE_FIELD)) {
			this.fileSize = jsonObject.getString(FILESIZE_FIELD);
		}
		// tsCreated
		if(jsonObject.has(TSCREATED_FIELD) && !jsonObject.isNull(TSCREATED_FIELD) ) {
			// Expects epoch milliseconds as written by toJson: 60000 becomes a Date one minute
			// after the epoch.
			this.tsCreated = new Date(jsonObject.getLong(TSCREATED_FIELD));
		}
		// mimeType
		if(jsonObject.has(MIMETYPE_FIELD) && !jsonObject.isNull(MIMETYPE_FIELD)) {
			this.mimeType = jsonObject.getString(MIMETYPE_FIELD);
		}
		// originalfilename
		if(jsonObject.has(ORIGINALFILENAME_FIELD) && !jsonObject.isNull(ORIGINALFILENAME_FIELD)) {
			this.originalFilename = jsonObject.getString(ORIGINALFILENAME_FIELD);
		}
   }
	
	/**
	 * Gets the file uuid.
	 *
	 * @return the file uuid
	 */
	public String getFileUUID() {
		return fileUUID;
	}

	/**
	 * Sets the file uuid.
	 * 
	 * @param fileUUID the file uuid
	 */
	public void setFileUUID(String fileUUID) {
		this.fileUUID = fileUUID;
	}

	
	/**
	 * Gets the file type.
	 *
	 * @return the file type
	 */
	public String getFileType() {
		return fileType;
	}

	/**
	 * Sets the file type.
	 * 
	 * @param fileType the file type
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * Gets the file size.
	 *
	 * @return the file size
	 */
	public String getFileSize() {
		return fileSize;
	}

	/**
	 * Sets the file size.
	 * 
	 * @param fileSize the file size
	 */
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Gets the ts created.
	 *
	 * @return the ts created
	 */
	public Date getTsCreated() {
		return tsCreated;
	}

	/**
	 * Sets the ts created.
	 * 
	 * @param tsCreated the ts created
	 */
	public void setTsCreated(Date tsCreated) {
		this.tsCreated = tsCreated;
	}
	

	/**
	 * Gets the mime type.
	 *
	 * @return the mime type
	 */
	public String getMimeType() {
		return mimeType;
	}

	/**
	 * Sets the mime type.
	 * 
	 * @param mimeType the mime type
	 */
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * Gets the original file name.
	 *
	 * @return the original file name
	 */
	public String getOriginalFilename() {
		return originalFilename;
	}

	/**
	 * Sets the original file name.
	 * 
	 * @param originalFilename the original file name
	 */
	public void setOriginalFilename(String originalFilename) {
		this.originalFilename = originalFilename;
	}

	/**
	 * Gets the JSON representation of the {@code this} current instance.
	 * 
	 * @return the {@code JSONObject} of the {@code this} instance
	 */
	public JSONObject toJson() {
		
		// Null fields are omitted, so the JSON constructor reads them back as null.
		JSONObject jsonObject = new JSONObject();
		
		if (this.fileUUID != null) {
			jsonObject.put(FILEUUID_FIELD, this.fileUUID);
		}
		if (this.fileType != null) {
			jsonObject.put(FILETYPE_FIELD, this.fileType);
		}
		if (this.fileSize != null) {
			jsonObject.put(FILESIZE_FIELD, this.fileSize);
		}
		if (this.tsCreated != null) {
			// Written as epoch milliseconds to match the getLong read in the JSON constructor.
			jsonObject.put(TSCREATED_FIELD, this.tsCreated.getTime());
		}
		if (this.mimeType != null) {
			jsonObject.put(MIMETYPE_FIELD, this.mimeType);
		}
		if (this.originalFilename != null) {
			jsonObject.put(ORIGINALFILENAME_FIELD, this.originalFilename);
		}
		
		return jsonObject;
	}
	
}
