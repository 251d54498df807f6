package main.gui.filechoosers;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import locale.LocaleFactory;

import main.controllers.MainGuiPresenter;
import main.exceptions.ShowableException;
import main.gui.MainGui;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.structures.impl.TestCaseTreeNode;
import main.utils.FileUtility;
import main.utils.GuiUtils;
import main.utils.XMLUtility;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Opens a project file chosen by the user and shows the project in the tree.
 */
public class ProjectLoader
{

	/**
	 * Common logger
	 */
	private static final Logger LOG = LogManager.getLogger();

	/**
	 * Lets the user choose a project file, reads the project and shows it with its graphs and
	 * test cases; errors are shown in a message dialog
	 *
	 * @param presenter
	 *            presenter of the main window
	 */
	public ProjectLoader(MainGuiPresenter presenter)
	{
		MainGui gui = presenter.getGui();
		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("project_file_type"), "prj", null);
		if ((jf.showOpenDialog(gui) != JFileChooser.APPROVE_OPTION) || (jf.getSelectedFile() == null))
		{
			return;
		}
		File file = jf.getSelectedFile();
		try
		{
			ProjectTreeNode project = XMLUtility.createProjectFromXML(FileUtility.getStringFromFile(file), presenter);
			gui.insertProject(project);
			for (AbstractGraphTableTreeNode graph : project.getGraphTables())
			{
				gui.insertGraphToProject(project, graph);
				for (TestCaseTreeNode testCase : graph.getTestCases())
				{
					gui.insertTestCaseToGraph(graph, testCase);
				}
			}
			project.setFile(file);
			project.setSaved(true);
		} catch (ShowableException e)
		{
			LOG.info(e.getMessage());
			JOptionPane.showMessageDialog(gui, e.getMessage(), e.getTitle(), JOptionPane.ERROR_MESSAGE);
		} catch (ParserConfigurationException | SAXException | IOException e)
		{
			LOG.fatal(e);
			JOptionPane.showMessageDialog(gui, e.getMessage(), LocaleFactory.getCaption("project_loading_failed"),
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
