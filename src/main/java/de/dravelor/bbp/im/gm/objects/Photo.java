/*
 * Holds metadata for a stored photo file and converts it to and from org.json objects, while
 * @JsonProperty gives Jackson the same key names. The JSONObject constructor copies each present,
 * non-null key into its field, and toJson writes back only non-null fields, so passing a toJson
 * result to the constructor restores the same values. No field is validated, and any of them may
 * stay null.
 */
package de.dravelor.bbp.im.gm.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo {
	/**
	 * Each key constant feeds the annotation, the constructor and toJson, so editing one renames
	 * the key on both the Jackson and the org.json path.
	 */
	public static final String FILEUUID_FIELD = "fileuuid";
	@JsonProperty(FILEUUID_FIELD)
	private String fileUUID;

	public static final String FILETYPE_FIELD = "filetype";
	@JsonProperty(FILETYPE_FIELD)
	private String fileType;

	public static final String FILESIZE_FIELD = "filesize";
	@JsonProperty(FILESIZE_FIELD)
	private String fileSize;

	public static final String TSCREATED_FIELD = "tscreated";
	@JsonProperty(TSCREATED_FIELD)
	Date tsCreated;
	
	public static final String ORIGINALFILENAME_FIELD = "originalfilename";
	@JsonProperty(ORIGINALFILENAME_FIELD)
	String originalFilename;
	
	public Photo() {

	}

	/**
	 * A missing key and a key holding JSON null both leave the field null. The creation time is
	 * read with getLong as epoch milliseconds, so 1000 becomes a Date one second after the epoch,
	 * and a non-numeric value throws JSONException.
	 */
	public Photo(JSONObject photo) throws JSONException, ParseException {
		if (photo.has(FILEUUID_FIELD) && !photo.isNull(FILEUUID_FIELD)) {
			this.fileUUID = photo.getString(FILEUUID_FIELD);
		}
		if (photo.has(FILETYPE_FIELD) && !photo.isNull(FILETYPE_FIELD)) {
			this.fileType = photo.getString(FILETYPE_FIELD);
		}
		if (photo.has(FILESIZE_FIELD) && !photo.isNull(FILESIZE_FIELD)) {
			this.fileSize = photo.getString(FILESIZE_FIELD);
		}
		if (photo.has(TSCREATED_FIELD) && !photo.isNull(TSCREATED_FIELD)) {
			this.tsCreated = new Date(photo.getLong(TSCREATED_FIELD));
		}
		if (photo.has(ORIGINALFILENAME_FIELD) && !photo.isNull(ORIGINALFILENAME_FIELD)) {
			this.originalFilename = photo.getString(ORIGINALFILENAME_FIELD);
		}
	}

	public Photo(String fileUUID, String fileType, String fileSize, Date tsCreated, String originalFilename) {
		this.fileUUID = fileUUID;
		this.fileType = fileType;
		this.fileSize = fileSize;
		this.tsCreated = tsCreated;
		this.originalFilename = originalFilename;
	}

	public String getFileUUID() {
		return fileUUID;
	}

	public void setFileUUID(String fileUUID) {
		this.fileUUID = fileUUID;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public Date getTsCreated() {
		return tsCreated;
	}

	public void setTsCreated(Date tsCreated) {
		this.tsCreated = tsCreated;
	}

	public String getOriginalFilename() {
		return originalFilename;
	}
	
	public void setOriginalFilename(String originalFilename) {
		this.originalFilename = originalFilename;
	}
	
	/**
	 * The creation time is written as getTime milliseconds, the form the constructor reads back
	 * with getLong.
	 */
	public JSONObject toJson() {
		JSONObject response = new JSONObject();

		if (fileUUID != null) {
			response.put(FILEUUID_FIELD, fileUUID);
		}
		if (fileType != null) {
			response.put(FILETYPE_FIELD, fileType);
		}
		if (fileSize != null) {
			response.put(FILESIZE_FIELD, fileSize);
		}
		if (tsCreated != null) {
			response.put(TSCREATED_FIELD, tsCreated.getTime());
		}
		if (originalFilename != null) {
			response.put(ORIGINALFILENAME_FIELD, originalFilename);
		}

		return response;
	}

}
