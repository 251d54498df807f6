package main.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Small Swing helpers.
 */
public class GuiUtils
{

	/**
	 * Creates a file chooser showing the files with the extension
	 *
	 * @param description
	 *            description of the file type
	 * @param extension
	 *            extension without the dot, e.g. "xml"
	 * @param file
	 *            file preselected in the chooser, or <code>null</code>
	 * @return file chooser
	 */
	public static JFileChooser getJFileChooserWithNameExtensionFilterAndPredefinedFile(String description,
			String extension, File file)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter(description, extension));
		if (file != null)
		{
			chooser.setSelectedFile(file);
		}
		return chooser;
	}

	/**
	 * Creates a progress bar showing its percentage
	 *
	 * @param min
	 *            minimum value
	 * @param max
	 *            maximum value
	 * @return progress bar at its minimum
	 */
	public static JProgressBar createProgressBar(int min, int max)
	{
		JProgressBar progressBar = new JProgressBar(min, max);
		progressBar.setValue(min);
		progressBar.setStringPainted(true);
		return progressBar;
	}

	/**
	 * Wraps the component in a panel with a border layout
	 *
	 * @param borderLayoutPosition
	 *            position in the border layout, e.g. {@link BorderLayout#CENTER}
	 * @param component
	 *            component to wrap
	 * @return panel holding the component
	 */
	public static JPanel getWrappedInJPanel(String borderLayoutPosition, Component component)
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(component, borderLayoutPosition);
		return panel;
	}
}
