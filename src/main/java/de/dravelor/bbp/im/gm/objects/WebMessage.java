/*
 * A five-field string message that can be read from an org.json object, bound by Jackson through
 * the annotated fields, or written to a Jackson generator. All three paths use the same key
 * constants, so each field has a single wire name. Every field may be null.
 */
package de.dravelor.bbp.im.gm.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import org.json.JSONObject;

public class WebMessage {
	/**
	 * These key constants feed the annotations, the constructor and toJson alike, so changing one
	 * renames that key in every format.
	 */
	public static final String TYPE_FIELD = "type";
	@JsonProperty (TYPE_FIELD)
	private String type;
	
	public static final String OWNER_FIELD = "owner";
	@JsonProperty (OWNER_FIELD)
	private String owner;

	public static final String SUBJECT_FIELD = "subject";
	@JsonProperty (SUBJECT_FIELD)
	private String subject;

	public static final String CONTENT_FIELD = "content";
	@JsonProperty (CONTENT_FIELD)
	private String content;
	
	public static final String MESSAGEID_FIELD = "messageId";
	@JsonProperty (MESSAGEID_FIELD)
	private String messageId;
	
	/**
	 * Empty constructor that lets Jackson create the object before filling the annotated fields.
	 */
	public WebMessage() {

	}
	
	/**
	 * A key is copied only when it is present and not JSON null; otherwise its field stays null.
	 */
	public WebMessage(JSONObject webMessage) {
		if (webMessage.has(TYPE_FIELD) && !webMessage.isNull(TYPE_FIELD)) {
			this.type = webMessage.getString(TYPE_FIELD);
		}
		if (webMessage.has(OWNER_FIELD) && !webMessage.isNull(OWNER_FIELD)) {
			this.owner = webMessage.getString(OWNER_FIELD);
		}
		if (webMessage.has(SUBJECT_FIELD) && !webMessage.isNull(SUBJECT_FIELD)) {
			this.subject = webMessage.getString(SUBJECT_FIELD);
		}
		if (webMessage.has(CONTENT_FIELD) && !webMessage.isNull(CONTENT_FIELD)) {
			this.content = webMessage.getString(CONTENT_FIELD);
		}
		if (webMessage.has(MESSAGEID_FIELD) && !webMessage.isNull(MESSAGEID_FIELD)) {
			this.messageId = webMessage.getString(MESSAGEID_FIELD);
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOwner() {
		return owner;
	}
	
	public void setOwner(String owner){
		this.owner = owner;
	}
	
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getMessageId(){
		return messageId;
	}
	
	public void setMessageId(String id) {
		this.messageId = id;
	}

	/**
	 * All five keys are always written, and a null field comes out as an explicit JSON null. The
	 * caller's generator must be at a spot where a value may start. It is flushed and returned for
	 * chaining.
	 */
	public JsonGenerator toJson(JsonGenerator gen) throws IOException {
		gen.writeStartObject();
		
		gen.writeStringField(TYPE_FIELD, type);
		gen.writeStringField(OWNER_FIELD, owner);
		gen.writeStringField(SUBJECT_FIELD, subject);
		gen.writeStringField(CONTENT_FIELD, content);
		gen.writeStringField(MESSAGEID_FIELD, messageId);
		
		gen.writeEndObject();
		
		gen.flush();
		
		return gen;
	}

}
