/*
 * Loads FreeMarker templates from a templates folder under the plugin's system and resource
 * directories. The FreeMarker configuration is static, so the first instance built sets it up from
 * its own pluginMap and every later instance reuses it.
 */
package de.dravelor.businessbotapi.common.services;

import de.dravelor.businessbotapi.common.ConstantsPlugin;

import freemarker.core.ParseException;
import freemarker.template.Configuration;
import freemarker.template.MalformedTemplateNameException;
import freemarker.template.Template;
import freemarker.template.TemplateNotFoundException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class TemplateService {

    static Logger logger = Logger.getLogger(LogManager.class.getName());
	
	public static Configuration freemarkerConfig = null;
	public HashMap<String,String> pluginMap = null;
	
	public TemplateService(HashMap<String,String> pluginMap) {

		this.pluginMap = pluginMap;
		
		// Later constructors skip this block, so their pluginMap does not change the template
		// path.
		if ( freemarkerConfig == null ) {
			
			freemarkerConfig = new Configuration();

			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			String webInfPath = pluginMap.get(ConstantsPlugin.PLUGIN_SYSTEMDIR);
			// For example, a system dir "/app/WEB-INF" and a resource path "plugin" give
			// "/app/WEB-INF/plugin/templates/" on Unix.
			String templatesPath = (webInfPath+File.separator+pluginMap.get(ConstantsPlugin.PLUGIN_RESOURCE_PATH)+File.separator+"templates"+File.separator);
			
			logger.info("Using templatesPath: "+templatesPath);
			
			freemarkerConfig.setClassForTemplateLoading(classLoader.getClass(),"/");
			freemarkerConfig.setDefaultEncoding("UTF-8");
			
			try {
				// Replaces the class-based loader set above; if this throws, that loader stays in
				// effect.
				freemarkerConfig.setDirectoryForTemplateLoading(new File(templatesPath));
			} catch (IOException e) {
				logger.error("templatesPath: ["+templatesPath+"]");
				logger.error("IOException", e);
			}

		}		
		
	}
	
	public Configuration getInstance() {
		return freemarkerConfig;		
	}
	
	/**
	 * Returns null on any load or parse failure after logging it, so callers must check for null.
	 */
	public Template getTemplate(String templateName) {
		
		try {
			return freemarkerConfig.getTemplate(templateName+"");
		} catch (TemplateNotFoundException e) {
			logger.error( "TemplateNotFoundException: "+e.getMessage()+" Template path: ["+("/resources/templates/"+templateName)+"]");
			logger.error(e);
		} catch (MalformedTemplateNameException e) {
			logger.error( "MalformedTemplateNameException: "+e.getMessage() );
			logger.error(e);
		} catch (ParseException e) {
			logger.error( "ParseException: "+e.getMessage() );
			logger.error(e);
		} catch (IOException e) {
			logger.error( "IOException: "+e.getMessage() );
			logger.error(e);
		}
		
		return null;
	}
	
}
