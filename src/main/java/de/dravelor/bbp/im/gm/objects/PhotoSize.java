/*
 * Holds the id, pixel dimensions and byte size of one image file, and maps it to and from org.json
 * using snake_case keys; Video uses it for its thumbnail. Fields stay null unless set, and toJson
 * leaves null fields out.
 */
package de.dravelor.bbp.im.gm.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

public class PhotoSize {
	public static final String FILEID_FIELD = "file_id";
	@JsonProperty (FILEID_FIELD)
	private String fileId;
	
	public static final String WIDTH_FIELD = "width";
	@JsonProperty (WIDTH_FIELD)
	private Integer width;

	public static final String HEIGHT_FIELD = "height";
	@JsonProperty (HEIGHT_FIELD)
	private Integer height;

	public static final String FILESIZE_FIELD = "file_size";
	@JsonProperty (FILESIZE_FIELD)
	private Integer fileSize;

	public PhotoSize() {

	}
	
	/**
	 * Each present, non-null key is copied. Width, height and file_size go through getInt, so a
	 * value getInt cannot convert throws JSONException. That exception is unchecked, which is why
	 * no throws clause is needed here.
	 */
	public PhotoSize(JSONObject photoSize) {
		if (photoSize.has(FILEID_FIELD) && !photoSize.isNull(FILEID_FIELD)) {
			this.fileId = photoSize.getString(FILEID_FIELD);
		}
		if (photoSize.has(WIDTH_FIELD) && !photoSize.isNull(WIDTH_FIELD)) {
			this.width = photoSize.getInt(WIDTH_FIELD);
		}
		if (photoSize.has(HEIGHT_FIELD) && !photoSize.isNull(HEIGHT_FIELD)) {
			this.height = photoSize.getInt(HEIGHT_FIELD);
		}
		if (photoSize.has(FILESIZE_FIELD) && !photoSize.isNull(FILESIZE_FIELD)) {
			this.fileSize = photoSize.getInt(FILESIZE_FIELD);
		}
	}
	
	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getFileSize() {
		return fileSize;
	}

	public void setFileSize(Integer fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Only non-null fields are written, under the same keys the constructor reads, so parsing the
	 * result restores the same values.
	 */
	public JSONObject toJson() {
		JSONObject photoSize = new JSONObject();
		
		if(fileId != null) {
			photoSize.put(FILEID_FIELD, fileId);
		}
		if(width != null) {
			photoSize.put(WIDTH_FIELD, width);
		}
		if(height != null) {
			photoSize.put(HEIGHT_FIELD, height);
		}
		if(fileSize != null) {
			photoSize.put(FILESIZE_FIELD, fileSize);
		}

		return photoSize;
	}

}
