/*
 * Checks that the message objects of this package read their fields from JSON and give them back
 * unchanged, either as an org.json object from toJson() or written through a Jackson JsonGenerator
 * for the objects whose toJson takes one. Each round trip is judged with JSONObject.similar, which
 * compares keys and values but not key order. The helper generate turns generator output into a
 * JSONObject, so both kinds of output are checked the same way.
 */
package de.dravelor.bbp.im.gm.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.StringWriter;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.ThrowingConsumer;

class MessageObjectsTest {

	/**
	 * Runs the writer against a generator over a StringWriter and parses the text. The generator
	 * is closed by the try block before out is read, which flushes anything it still buffers. The
	 * writer must produce exactly one JSON object, or the JSONObject constructor throws.
	 */
	static JSONObject generate(ThrowingConsumer<JsonGenerator> writer) throws Throwable {
		StringWriter out = new StringWriter();
		try (JsonGenerator jsonGenerator = new JsonFactory().createGenerator(out)) {
			writer.accept(jsonGenerator);
		}
		return new JSONObject(out.toString());
	}

	@Test
	void mediaObjectsAreReadAndWrittenBack() throws Exception {
		// The timestamp goes into every tscreated as epoch milliseconds, and the asserts that
		// follow expect getTsCreated to give a Date with that same millisecond value.
		long now = System.currentTimeMillis();
		JSONObject json = new JSONObject("""
				{"audio": {"fileuuid": "a-1", "filetype": "mp3", "filesize": "4096", "tscreated": %d, "duration": 61, "mime_type": "audio/mpeg", "title": "Song", "performer": "Band", "originalfilename": "song.mp3"},
				 "video": {"fileuuid": "v-1", "filetype": "mp4", "filesize": "9000", "tscreated": %d, "width": 640, "height": 480, "duration": 12, "mime_type": "video/mp4", "originalfilename": "clip.mp4",
				           "thumb": {"file_id": "t-1", "width": 90, "height": 60, "file_size": 300}},
				 "voice": {"fileuuid": "o-1", "filetype": "ogg", "filesize": "700", "tscreated": %d, "duration": 5, "mime_type": "audio/ogg", "originalfilename": "note.ogg"},
				 "photo": {"fileuuid": "p-1", "filetype": "jpg", "filesize": "2048", "tscreated": %d, "originalfilename": "me.jpg"},
				 "document": {"fileuuid": "d-1", "filetype": "pdf", "filesize": "1234", "tscreated": %d, "mime_type": "application/pdf", "originalfilename": "offer.pdf"}}
				""".formatted(now, now, now, now, now));

		Audio audio = new Audio(json.getJSONObject("audio"));
		Video video = new Video(json.getJSONObject("video"));
		Voice voice = new Voice(json.getJSONObject("voice"));
		Photo photo = new Photo(json.getJSONObject("photo"));
		Document document = new Document(json.getJSONObject("document"));

		assertEquals(now, audio.getTsCreated().getTime());
		assertEquals(now, document.getTsCreated().getTime());
		assertEquals("Band", audio.getPerformer());
		assertEquals(60, video.getThumb().getHeight());
		assertEquals(5, voice.getDuration());
		assertEquals("me.jpg", photo.getOriginalFilename());
		assertEquals("application/pdf", document.getMimeType());

		// similar fails on any differing key or value type, so each toJson must write back every
		// input key, with filesize as a string such as "4096" rather than a number, and with no
		// keys the input lacks.
		assertTrue(audio.toJson().similar(json.getJSONObject("audio")));
		assertTrue(video.toJson().similar(json.getJSONObject("video")));
		assertTrue(voice.toJson().similar(json.getJSONObject("voice")));
		assertTrue(photo.toJson().similar(json.getJSONObject("photo")));
		assertTrue(document.toJson().similar(json.getJSONObject("document")));
		// The thumb uses keys of another style (file_id, file_size), and a PhotoSize read from it
		// must write them back the same way.
		assertTrue(new PhotoSize(json.getJSONObject("video").getJSONObject("thumb")).toJson().similar(json.getJSONObject("video").getJSONObject("thumb")));

		// Explicit JSON nulls must not make Audio or Document throw; the test expects null from
		// the getters. The same object serves both classes even though Document has no title or
		// performer.
		JSONObject nulls = new JSONObject("{\"filesize\": null, \"mime_type\": null, \"title\": null, \"performer\": null}");
		assertNull(new Audio(nulls).getPerformer());
		assertNull(new Document(nulls).getMimeType());
	}

	@Test
	void queryAndEventObjectsAreReadAndWrittenBack() throws Throwable {
		// result is the string "[]", not an array, and getResult is expected to return it as that
		// string.
		JSONObject dataJson = new JSONObject("""
				{"filter": {"objectType": "contact", "objectName": "customer", "objectRevision": "2", "objectId": "c-9", "limit": 25,
				            "searchString": "Miller", "orderBy": "name", "tsBegin": "20260101", "tsEnd": "20261231", "owner": "sales", "view": "list"},
				 "result": "[]"}""");
		JSONObject metaJson = new JSONObject("""
				{"id": 5, "systemType": "BBP", "systemRelease": "3.1", "eventType": "update", "eventName": "contactChanged", "objectId": "c-9", "refObjectId": "r-1"}""");

		Data data = new Data(dataJson);
		Filter filter = data.getFilter();
		Meta meta = new Meta(metaJson);

		assertEquals(25, filter.getLimit());
		assertEquals("Miller", filter.getSearchString());
		assertEquals("[]", data.getResult());
		assertEquals("contactChanged", meta.getEventName());
		assertTrue(data.toJson().similar(dataJson));
		assertTrue(meta.toJson().similar(metaJson));
		// The filter is written by itself as a top-level object and must match the nested filter
		// of the input.
		assertTrue(generate(filter::toJson).similar(dataJson.getJSONObject("filter")));
		assertTrue(generate(meta::toJson).similar(metaJson));

		// Only objectType and limit are set here, and the written owner is expected to be "". So a
		// missing string field is written as an empty string, while limit keeps its value of 10.
		JSONObject written = generate(new Filter(new JSONObject("{\"objectType\": \"contact\", \"limit\": 10}"))::toJson);
		assertEquals("", written.getString(Filter.OWNER_FIELD));
		assertEquals(10, written.getInt(Filter.LIMIT_FIELD));
		// isNull holds both for an absent key and for JSON null, so these only check that a
		// default Filter or Meta writes no limit or id value.
		assertTrue(generate(new Filter()::toJson).isNull(Filter.LIMIT_FIELD));
		assertTrue(generate(new Meta()::toJson).isNull(Meta.ID_FIELD));
	}

	@Test
	void webMessagesAreReadAndWritten() throws Throwable {
		// WebMessage is checked only through the generator path.
		JSONObject json = new JSONObject("""
				{"type": "text", "owner": "bot-7", "subject": "Welcome", "content": "Hello, how can I help?", "messageId": "m-1"}""");

		WebMessage webMessage = new WebMessage(json);

		assertEquals("Welcome", webMessage.getSubject());
		assertTrue(generate(webMessage::toJson).similar(json));
	}

}
