package main.utils;

import java.io.File;
import java.util.List;

import main.exceptions.ParsingException;
import main.tables.EditTableModel;

import model.GraphModel;

/**
 * Test cases and graphs in CSV.
 */
public class CSVUtility
{

	public static String getCSVFromTestCases(List<List<String>> testCases)
	{
		throw new UnsupportedOperationException("open issue #5");
	}

	public static String getCSVFromTableModel(EditTableModel model)
	{
		throw new UnsupportedOperationException("open issue #5");
	}

	public static void reCreateGraph(GraphModel model, File file) throws ParsingException
	{
		throw new UnsupportedOperationException("open issue #5");
	}
}
