/*
 * Checks that TemplateService loads FreeMarker templates from the templates folder under the
 * plugin's resource path and renders them with a data model, and that a missing template gives
 * null.
 */
package de.dravelor.businessbotapi.common.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.dravelor.businessbotapi.TestPlugin;

import freemarker.template.Template;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TemplateServiceTest {

	@Test
	void rendersThePluginsTemplates(@TempDir Path systemDir) throws Exception {
		HashMap<String,String> pluginMap = TestPlugin.pluginMap(systemDir, "");
		// Templates are placed in the templates folder under the plugin's resource folder, where
		// the service is expected to look.
		Path templates = Files.createDirectories(systemDir.resolve(TestPlugin.RESOURCE_PATH).resolve("templates"));
		Files.writeString(templates.resolve("reminder.ftl"), """
				Hello ${name}, your appointments:
				<#list appointments as appointment>
				- ${appointment.day} at ${appointment.time}
				</#list>
				${appointments?size} in all.""");

		TemplateService templateService = new TemplateService(pluginMap);
		Template template = templateService.getTemplate("reminder.ftl");
		StringWriter out = new StringWriter();
		template.process(Map.of("name", "Jane", "appointments", List.of(
				Map.of("day", "Monday", "time", "10:15"),
				Map.of("day", "Friday", "time", "08:30"))), out);

		// Lines that hold only a list directive leave no blank line, because FreeMarker strips
		// such lines by default. ?size gives 2, and there is no final newline because the text
		// block closes on the last line.
		assertEquals("Hello Jane, your appointments:\n- Monday at 10:15\n- Friday at 08:30\n2 in all.", out.toString());
		assertNull(templateService.getTemplate("missing.ftl"));
	}

}
