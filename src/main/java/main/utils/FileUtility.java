package main.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import locale.LocaleFactory;

import main.exceptions.FileReadingException;
import main.exceptions.FileWritingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads and writes text files in UTF-8.
 */
public class FileUtility
{

	/**
	 * Common logger
	 */
	private static final Logger LOG = LogManager.getLogger();

	/**
	 * Reads the whole file as UTF-8 text
	 *
	 * @param file
	 *            file to read
	 * @return content of the file
	 * @throws FileReadingException
	 *             when the file can't be read
	 */
	public static String getStringFromFile(File file) throws FileReadingException
	{
		try
		{
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e)
		{
			LOG.info(e.getMessage());
			throw new FileReadingException(LocaleFactory.getCaption("file_reading_failed"),
					LocaleFactory.getCaption("file_reading_failed_message") + " " + file.getPath());
		}
	}

	/**
	 * Writes the text to the file in UTF-8, replacing its content
	 *
	 * @param file
	 *            file to write
	 * @param content
	 *            text to write
	 * @throws FileWritingException
	 *             when the file can't be written
	 */
	public static void writeStringToFile(File file, String content) throws FileWritingException
	{
		try
		{
			Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e)
		{
			LOG.info(e.getMessage());
			throw new FileWritingException(LocaleFactory.getCaption("file_writing_failed"),
					LocaleFactory.getCaption("file_writing_failed_message") + " " + file.getPath());
		}
	}
}
