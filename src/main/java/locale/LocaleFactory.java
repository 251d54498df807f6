package locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gives the user-facing captions of the program, read from the English captions file on the
 * classpath.
 */
public class LocaleFactory {

	/**
	 * Common logger
	 */
	private static final Logger LOG = LogManager.getLogger();

	/**
	 * Captions file on the classpath
	 */
	private static final String CAPTIONS_FILE = "locale/captions_en.properties";

	/**
	 * Loaded captions
	 */
	private static final Properties CAPTIONS = new Properties();

	static {
		try (InputStream in = LocaleFactory.class.getClassLoader().getResourceAsStream(CAPTIONS_FILE)) {
			CAPTIONS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException | NullPointerException e) {
			LOG.error("captions file " + CAPTIONS_FILE + " can't be read");
		}
	}

	/**
	 * Gets the caption for the key
	 *
	 * @param key
	 *            caption key
	 * @return caption, or the key itself when the captions file lacks it
	 */
	public static String getCaption(String key) {
		String caption = CAPTIONS.getProperty(key);
		if (caption == null) {
			LOG.warn("missing caption " + key);
			return key;
		}
		return caption;
	}
}
