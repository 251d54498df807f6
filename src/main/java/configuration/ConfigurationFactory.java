package configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import structure.Priority;

/**
 * Gives the settings of the program, read from the settings file on the classpath.
 */
public class ConfigurationFactory {

	/**
	 * Common logger
	 */
	private static final Logger LOG = LogManager.getLogger();

	/**
	 * Settings file on the classpath
	 */
	private static final String CONFIGURATION_FILE = "configuration/configuration.properties";

	/**
	 * Loaded settings
	 */
	private static final Properties CONFIGURATION = new Properties();

	static {
		try (InputStream in = ConfigurationFactory.class.getClassLoader().getResourceAsStream(CONFIGURATION_FILE)) {
			CONFIGURATION.load(in);
		} catch (IOException | NullPointerException e) {
			LOG.error("settings file " + CONFIGURATION_FILE + " can't be read");
		}
	}

	/**
	 * @return true if clearing the drawing area asks first (default true)
	 */
	public static boolean getConfirmGraphContentDelete() {
		return Boolean.parseBoolean(CONFIGURATION.getProperty("confirm_graph_content_delete", "true"));
	}

	/**
	 * @return true if deleting a graph item asks first (default true)
	 */
	public static boolean getConfirmGraphItemDelete() {
		return Boolean.parseBoolean(CONFIGURATION.getProperty("confirm_graph_item_delete", "true"));
	}

	/**
	 * @return priority of the edges that have none, for the test case generation
	 */
	public static Priority getDefaultEdgePriorityIfNotDefined() {
		return Priority.valueOf(CONFIGURATION.getProperty("default_edge_priority_if_not_defined", "LOW"));
	}
}
