/*
 * Holds metadata for a stored video file: the same file fields as Photo plus dimensions, duration,
 * MIME type and an optional thumbnail held as a PhotoSize. The JSONObject constructor and toJson
 * mirror each other key by key. Each field is read only when its key is present and non-null, and
 * written only when it is non-null. The thumbnail is a nested object, parsed by the PhotoSize
 * constructor and written by PhotoSize.toJson, so its keys follow PhotoSize's snake_case names.
 * The @JsonProperty annotations give Jackson the same key names.
 */
package de.dravelor.bbp.im.gm.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Video {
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

	public static final String WIDTH_FIELD = "width";
	@JsonProperty(WIDTH_FIELD)
	private Integer width;

	public static final String HEIGHT_FIELD = "height";
	@JsonProperty(HEIGHT_FIELD)
	private Integer height;

	public static final String DURATION_FIELD = "duration";
	@JsonProperty(DURATION_FIELD)
	private Integer duration;

	public static final String THUMB_FIELD = "thumb";
	/**
	 * Carried as a nested JSON object rather than a flat value.
	 */
	@JsonProperty(THUMB_FIELD)
	private PhotoSize thumb;

	public static final String MIMETYPE_FIELD = "mime_type";
	@JsonProperty(MIMETYPE_FIELD)
	private String mimeType;
	
	public static final String ORIGINALFILENAME_FIELD = "originalfilename";
	@JsonProperty(ORIGINALFILENAME_FIELD)
	String originalFilename;

	public Video() {

	}

	/**
	 * Sets only the five shared file fields. Width, height, duration, thumb and MIME type stay
	 * null, so toJson omits them until their setters are called.
	 */
	public Video(String fileUUID, String fileType, String fileSize, Date tsCreated, String originalFilename) {
		this.fileUUID = fileUUID;
		this.fileType = fileType;
		this.fileSize = fileSize;
		this.tsCreated = tsCreated;
		this.originalFilename = originalFilename;
	}

	/**
	 * Width, height and duration go through getInt and the creation time through getLong, so a
	 * value those cannot convert throws JSONException and aborts the whole construction. The thumb
	 * value must be a JSON object, because getJSONObject throws otherwise. An empty thumb object
	 * yields a PhotoSize with every field null.
	 */
	public Video(JSONObject video) throws JSONException, ParseException {
		if (video.has(FILEUUID_FIELD) && !video.isNull(FILEUUID_FIELD)) {
			this.fileUUID = video.getString(FILEUUID_FIELD);
		}
		if (video.has(FILETYPE_FIELD) && !video.isNull(FILETYPE_FIELD)) {
			this.fileType = video.getString(FILETYPE_FIELD);
		}
		if (video.has(FILESIZE_FIELD) && !video.isNull(FILESIZE_FIELD)) {
			this.fileSize = video.getString(FILESIZE_FIELD);
		}
		if (video.has(TSCREATED_FIELD) && !video.isNull(TSCREATED_FIELD)) {
			this.tsCreated = new Date(video.getLong(TSCREATED_FIELD));
		}
		if (video.has(WIDTH_FIELD) && !video.isNull(WIDTH_FIELD)) {
			this.width = video.getInt(WIDTH_FIELD);
		}
		if (video.has(HEIGHT_FIELD) && !video.isNull(HEIGHT_FIELD)) {
			this.height = video.getInt(HEIGHT_FIELD);
		}
		if (video.has(DURATION_FIELD) && !video.isNull(DURATION_FIELD)) {
			this.duration = video.getInt(DURATION_FIELD);
		}
		if (video.has(THUMB_FIELD) && !video.isNull(THUMB_FIELD)) {
			this.thumb = new PhotoSize(video.getJSONObject(THUMB_FIELD));
		}
		if (video.has(MIMETYPE_FIELD) && !video.isNull(MIMETYPE_FIELD)) {
			this.mimeType = video.getString(MIMETYPE_FIELD);
		}
		if (video.has(ORIGINALFILENAME_FIELD) && !video.isNull(ORIGINALFILENAME_FIELD)) {
			this.originalFilename = video.getString(ORIGINALFILENAME_FIELD);
		}
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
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

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public PhotoSize getThumb() {
		return thumb;
	}

	public void setThumb(PhotoSize thumb) {
		this.thumb = thumb;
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
	 * Keys whose fields are null are omitted, and the creation time is written as epoch
	 * milliseconds, the form the constructor reads back. The thumbnail is written through its own
	 * toJson. For example, a thumb with width 90, height 60 and no id or size appears as a nested
	 * object holding only width and height.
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
		if (width != null) {
			response.put(WIDTH_FIELD, width);
		}
		if (height != null) {
			response.put(HEIGHT_FIELD, height);
		}
		if (duration != null) {
			response.put(DURATION_FIELD, duration);
		}
		if (thumb != null) {
			response.put(THUMB_FIELD, thumb.toJson());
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
