package main.gui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import locale.LocaleFactory;

import main.exceptions.ParsingException;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ActivityDiagramTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.utils.EAUtility;

import model.ActivityDiagramGraphModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * List of the diagrams of an XMI file; the chosen ones are imported into the project.
 */
public class DiagramList extends JPanel
{

	private static final long serialVersionUID = 1L;

	/**
	 * Common logger
	 */
	private static final Logger LOG = LogManager.getLogger();

	/**
	 * Creates the list of the diagrams with an import button; the import adds the chosen
	 * diagrams to the project as activity diagrams named like the diagrams and closes the frame
	 *
	 * @param frame
	 *            frame showing this panel
	 * @param diagrams
	 *            names of the diagrams of the file, in file order
	 * @param project
	 *            project to import into
	 * @param chooser
	 *            chooser whose selected file is the XMI file
	 * @param gui
	 *            main window showing the project
	 */
	public DiagramList(JFrame frame, String[] diagrams, ProjectTreeNode project, JFileChooser chooser, MainGui gui)
	{
		super(new BorderLayout());
		JList<String> list = new JList<>(diagrams);
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		add(new JScrollPane(list), BorderLayout.CENTER);

		JButton importButton = new JButton(LocaleFactory.getCaption("import_diagrams"));
		importButton.addActionListener(e -> {
			String path = chooser.getSelectedFile().getAbsolutePath();
			try
			{
				// the index finds the diagram in the file also when names repeat
				for (int index : list.getSelectedIndices())
				{
					AbstractGraphTableTreeNode graph = new ActivityDiagramTableTreeNode(project,
							new ActivityDiagramGraphModel(), diagrams[index]);
					EAUtility.reCreateDiagram(graph.getModel(), path, index);
					project.addGraphTable(graph);
					gui.insertGraphToProject(project, graph);
				}
			} catch (ParsingException ex)
			{
				LOG.info(ex.getMessage());
				JOptionPane.showMessageDialog(frame, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
			frame.dispose();
		});
		add(importButton, BorderLayout.SOUTH);
	}
}
