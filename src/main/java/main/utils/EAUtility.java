package main.utils;

import java.util.List;

/**
 * Reads diagrams of Enterprise Architect XMI exports.
 */
public class EAUtility
{

	public static List<String> getAllEAdiagrams(String path)
	{
		throw new UnsupportedOperationException("open issue #6");
	}
}
