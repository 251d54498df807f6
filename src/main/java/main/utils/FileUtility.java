package main.utils;

import java.io.File;

import main.exceptions.FileReadingException;
import main.exceptions.FileWritingException;

/**
 * Reads and writes text files in UTF-8.
 */
public class FileUtility
{

	public static String getStringFromFile(File file) throws FileReadingException
	{
		throw new UnsupportedOperationException("open issue #5");
	}

	public static void writeStringToFile(File file, String content) throws FileWritingException
	{
		throw new UnsupportedOperationException("open issue #5");
	}
}
