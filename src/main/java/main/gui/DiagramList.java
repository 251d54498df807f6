package main.gui;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import main.structures.impl.ProjectTreeNode;

/**
 * List of the diagrams of an XMI file; the chosen ones are imported into the project.
 */
public class DiagramList extends JPanel
{

	private static final long serialVersionUID = 1L;

	public DiagramList(JFrame frame, String[] diagrams, ProjectTreeNode project, JFileChooser chooser, MainGui gui)
	{
		throw new UnsupportedOperationException("open issue #6");
	}
}
