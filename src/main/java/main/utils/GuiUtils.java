package main.utils;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Small Swing helpers.
 */
public class GuiUtils
{

	public static JFileChooser getJFileChooserWithNameExtensionFilterAndPredefinedFile(String description,
			String extension, File file)
	{
		throw new UnsupportedOperationException("open issue #5");
	}

	public static JProgressBar createProgressBar(int min, int max)
	{
		throw new UnsupportedOperationException("open issue #5");
	}

	public static JPanel getWrappedInJPanel(String borderLayoutPosition, Component component)
	{
		throw new UnsupportedOperationException("open issue #5");
	}
}
