/*
 * Holds metadata for a stored voice recording: the shared file fields plus duration and MIME type,
 * with no dimensions or thumbnail. Conversion to and from org.json works as in Photo and Video. A
 * field is read only when its key is present and non-null, written only when it is non-null, and
 * the creation time is carried as epoch milliseconds. The @JsonProperty annotations give Jackson
 * the same key names.
 */
package de.dravelor.bbp.im.gm.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Voice {
	/**
	 * Each key constant is used by the annotation, the constructor and toJson, so editing one
	 * renames the key on both the Jackson and the org.json path.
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
	
	public static final String DURATION_FIELD = "duration";
	@JsonProperty(DURATION_FIELD)
	private Integer duration;
	
	public static final String MIMETYPE_FIELD = "mime_type";
	@JsonProperty(MIMETYPE_FIELD)
	private String mimeType;
	
	public static final String ORIGINALFILENAME_FIELD = "originalfilename";
	@JsonProperty(ORIGINALFILENAME_FIELD)
	String originalFilename;
	
	public Voice() {

	}
	
	/**
	 * Sets the five shared file fields. Duration and MIME type stay null and are left out of
	 * toJson until they are set.
	 */
	public Voice(String fileUUID, String fileType, String fileSize, Date tsCreated, String originalFilename) {
		this.fileUUID = fileUUID;
		this.fileType = fileType;
		this.fileSize = fileSize;
		this.tsCreated = tsCreated;
		this.originalFilename = originalFilename;
	}

	/**
	 * A null argument fails with NullPointerException at the first has call. Duration goes through
	 * getInt and the creation time through getLong, so a value they cannot convert throws
	 * JSONException. For example, tscreated 1500 gives a Date 1.5 seconds after the epoch.
	 */
	public Voice(JSONObject voice) throws JSONException, ParseException {
		if (voice.has(FILEUUID_FIELD) && !voice.isNull(FILEUUID_FIELD)) {
			this.fileUUID = voice.getString(FILEUUID_FIELD);
		}
		if (voice.has(FILETYPE_FIELD) && !voice.isNull(FILETYPE_FIELD)) {
			this.fileType = voice.getString(FILETYPE_FIELD);
		}
		if (voice.has(FILESIZE_FIELD) && !voice.isNull(FILESIZE_FIELD)) {
			this.fileSize = voice.getString(FILESIZE_FIELD);
		}
		if (voice.has(TSCREATED_FIELD) && !voice.isNull(TSCREATED_FIELD)) {
			this.tsCreated = new Date(voice.getLong(TSCREATED_FIELD));
		}
		if (voice.has(DURATION_FIELD) && !voice.isNull(DURATION_FIELD)) {
			this.duration = voice.getInt(DURATION_FIELD);
		}
		if (voice.has(MIMETYPE_FIELD) && !voice.isNull(MIMETYPE_FIELD)) {
			this.mimeType = voice.getString(MIMETYPE_FIELD);
		}
		if (voice.has(ORIGINALFILENAME_FIELD) && !voice.isNull(ORIGINALFILENAME_FIELD)) {
			this.originalFilename = voice.getString(ORIGINALFILENAME_FIELD);
		}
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

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getOriginalFilename() {
		return originalFilename;
	}
	
	public void setOriginalFilename(String originalFilename) {
		this.originalFilename = originalFilename;
	}
	
	/**
	 * Writes only non-null fields under the keys the constructor reads, so new Voice(v.toJson())
	 * yields the same field values as v. An object with only a duration of 12 produces a JSON
	 * object holding just duration 12.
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
		if (duration != null) {
			response.put(DURATION_FIELD, duration);
		}
		if (mimeType != null) {
			response.put(MIMETYPE_FIELD, mimeType);
		}
		if (originalFilename != null) {
			response.put(ORIGINALFILENAME_FIELD, originalFilename);
		}

		return response;
	}
}
