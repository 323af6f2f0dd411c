/*
 * Checks that a plugin function descriptor reads its name, its expected parameter count and its
 * ordered parameter list from JSON, and writes all of it back unchanged.
 */
package de.dravelor.businessbotapi.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class BusinessBotBuilderPluginFunctionTest {

	@Test
	void functionDescriptorsAreReadAndWrittenBack() {
		// The second parameter lacks tenant_id, account_id, defaultValue and exampleValue, so the
		// check at 732 also requires toJson to add no key the input lacks.
		JSONObject json = new JSONObject("""
				{"tenant_id": "t1", "account_id": "a1", "id": 4, "functionName": "sendReminder", "functionDescription": "Sends a reminder", "expectedParameters": 2,
				 "functionParameters": [
					{"tenant_id": "t1", "account_id": "a1", "id": 1, "sequenceId": 1, "parameter": "time", "defaultValue": "10:15", "exampleValue": "08:00", "description": "When"},
					{"id": 2, "sequenceId": 2, "parameter": "text", "description": "What"}
				 ]}""");

		BusinessBotBuilderPluginFunction function = new BusinessBotBuilderPluginFunction(json);

		assertEquals("sendReminder", function.getFunctionName());
		assertEquals(2, function.getExpectedParameters());
		assertEquals(2, function.getFunctionParameters().size());
		// Parameters keep their input order, so index 0 is the time parameter and index 1 the text
		// parameter.
		assertEquals("10:15", function.getFunctionParameters().get(0).getDefaultValue());
		assertEquals("text", function.getFunctionParameters().get(1).getParameter());
		assertTrue(function.toJson().similar(json));
	}

}
