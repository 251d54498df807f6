package main.controllers;

import com.mxgraph.view.mxGraph;

import configuration.ConfigurationFactory;

import dctmodule.exceptions.CantExportCrudException;
import dctmodule.exceptions.CantExportDCTException;
import dctmodule.exceptions.CantImportCrudException;
import dctmodule.exceptions.CantImportDCTException;
import dctmodule.gui.comboboxes.MultiSelectionComboBox;
import dctmodule.gui.comboboxes.MultiSelectionComboBoxModel;
import dctmodule.gui.comboboxes.impl.MultiSelectionComboBoxImpl;
import dctmodule.gui.comboboxes.impl.MultiSelectionComboBoxModelImpl;
import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.DCTestCaseTreeNode;
import dctmodule.messages.ConsystencyMessage;
import dctmodule.model.Crud;
import dctmodule.model.CrudFunction;
import dctmodule.utils.CrudUtils;
import dctmodule.utils.validators.ConsistencyTest;
import dctmodule.utils.validators.CrudValidator;
import dctmodule.utils.validators.ValidityMessage;
import dctmodule.utils.validators.validationrules.CrudBasicValidator;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

import locale.LocaleFactory;

import main.exceptions.FileReadingException;
import main.exceptions.FileWritingException;
import main.exceptions.ParsingException;
import main.exceptions.ShowableException;
import main.gui.DiagramList;
import main.gui.MainGui;
import main.gui.filechoosers.ProjectLoader;
import main.others.NameGenerator;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.OrientedGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.structures.impl.TestCaseTreeNode;
import main.utils.CSVUtility;
import main.utils.EAUtility;
import main.utils.FileUtility;
import main.utils.GuiUtils;
import main.utils.XMLUtility;

import model.GraphModel;
import model.GraphType;
import model.OrientedGraphGraphModel;
import model.utils.GraphUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;

import subfunctions.controllers.ProjectPresenter;
import subfunctions.gui.ActivityDiagramTCAlgoSelectDialog;
import subfunctions.gui.OrientedGraphATCAlgoSelectDialog;

/**
 *<h1><b>Presenter: MainGui</b></h1>
 */
public class MainGuiPresenter {

	/**
	 * Common logger
	 */
	private static final Logger LOG = LogManager.getLogger();

	/**
	 * gui of the program
	 */
	private MainGui gui;

	/**
	 * Presenter for tree view
	 */
	private ProjectPresenter projectPresenter;

	/**
	 * Gets <code>ProjectPresenter</code> instance
	 *
	 * @return Presenter for tree view
	 */
	public ProjectPresenter getProjectPresenter() {
		return projectPresenter;
	}

	/**
	 * Creates an instance of the <code>MainGuiPresenter</code>
	 *
	 * Creates gui and presenters
	 */
	public MainGuiPresenter() {
		// The gui is built before projectPresenter is assigned, and it already receives this.
		// During the MainGui constructor, projectPresenter is still null, which is why getModel
		// and getCrud check it for null.
		this.gui = new MainGui(this);
		this.projectPresenter = new ProjectPresenter(this);
	}

	/**
	 * Populates treeview
	 *
	 * @param selectedNode
	 *            DefaultMutableTreeNode which is selected
	 */
	public void changeSelectedNode(DefaultMutableTreeNode selectedNode) {
		if (selectedNode == null) {
			// if unselected end execution - NPE prevention
			return;
		}
		projectPresenter.changeSelectedNode(selectedNode);
	}

	/**
	 * Invokes graph autolayout
	 */
	public void layoutGraph() {
		if (nullPopup(projectPresenter.getActualGraph(), LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_graph_to_auto_arrange"))) {
			return;
		}
		// The model's graph is cast to mxGraph for the JGraphX layout.
		GraphUtils.makeHierarchical((mxGraph) projectPresenter.getActualGraph().getModel().getGraph());
	}

	/**
	 * Creates new empty <code>ProjectTreeNode</code> and add it to the
	 * projectPresenter which does the same of the tree
	 *
	 * @param e
	 *            <code>ActionEvent</code>
	 * @return created <code>ProjectTreeNode</code>
	 */
	public ProjectTreeNode createProject(ActionEvent e) {
		return projectPresenter.createAndInsertProject();
	}

	/**
	 * Loads project from file
	 * 
	 * Uses instance of {@link ProjectLoader}
	 *
	 * @param e
	 *            <code>ActionEvent</code>
	 */
	public void loadProjectActionPerformed(ActionEvent e) {
		// The loader's constructor does all the work; no reference is kept.
		new ProjectLoader(this);
	}

	/**
	 * Saves actual project to file
	 * 
	 * see {@link XMLUtility#getXMLFromProject(ProjectTreeNode)},
	 * {@link GuiUtils#getJFileChooserWithNameExtensionFilterAndPredefinedFile(String, String, File)},
	 * {@link #saveDialogWindow(JFileChooser, String, String, String)}
	 *
	 * @param e
	 *            <code>ActionEvent</code>
	 */
	public void saveProjectActionPerformed(ActionEvent e) {
		ProjectTreeNode project = projectPresenter.getActualProject();
		if (nullPopup(project, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_project_to_save"))) {
			return;
		}
		String xml = null;
		try {
			// Building the XML happens before the chooser opens, so a failure never shows a save
			// dialog.
			xml = XMLUtility.getXMLFromProject(project);
		} catch (TransformerException e1) {
			LOG.info(e1.getMessage());
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("project_saving_failed"),
					JOptionPane.ERROR_MESSAGE);
			return;
		} catch (ParserConfigurationException e1) {
			LOG.info(e1.getMessage());
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("project_saving_failed"),
					JOptionPane.ERROR_MESSAGE);
			return;
		} catch (CantImportDCTException | CantImportCrudException e1) {
			JOptionPane.showMessageDialog(gui, e1.getMessage(), e1.getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// create file chooser
		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("project_file_type"), "prj", project.getFile());

		// Keeps any case of ".prj"; "demo" is saved as "demo.prj".
		saveDialogWindow(jf, xml, "^.*\\.[pP][rR][jJ]$", ".prj");
	}

	/**
	 * Exports test case to csv
	 * 
	 * see {@link CSVUtility#getCSVFromTestCases(List)},
	 * {@link GuiUtils#getJFileChooserWithNameExtensionFilterAndPredefinedFile(String, String, File)},
	 * {@link #saveDialogWindow(JFileChooser, String, String, String)}
	 *
	 * @param e
	 *            <code>ActionEvent</code>
	 */
	public void testCaseExportCSVactionPerformed(ActionEvent e) {
		TestCaseTreeNode testCase = projectPresenter.getActualTestCase();
		if (nullPopup(testCase, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_test_cases_to_export"))) {
			return;
		}
		// The CSV is built from the test situations data of the selected test case only.
		String csv = CSVUtility.getCSVFromTestCases(testCase.getTestSituationsData());
		// create file chooser
		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("test_cases_csv_export_file_type"), "csv", new File(testCase.getName() + ".csv"));
		saveDialogWindow(jf, csv, "^.*\\.[cC][sS][vV]$", ".csv");
	}

	/**
	 * Exports test case to xml
	 * 
	 * see {@link XMLUtility#getXMLFromTestSituations(TestCaseTreeNode)},
	 * {@link GuiUtils#getJFileChooserWithNameExtensionFilterAndPredefinedFile(String, String, File)},
	 * {@link #saveDialogWindow(JFileChooser, String, String, String)}
	 *
	 * @param e
	 *            <code>ActionEvent</code>
	 */
	public void testCaseExportXMLactionPerformed(ActionEvent e) {
		TestCaseTreeNode testCase = projectPresenter.getActualTestCase();
		if (nullPopup(testCase, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_test_cases_to_export"))) {
			return;
		}
		String xml = "";
		try {
			xml = XMLUtility.getXMLFromTestSituations(testCase);
		} catch (TransformerException e1) {
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("test_case_export_failed"),
					JOptionPane.ERROR_MESSAGE);
			return;
		} catch (ParserConfigurationException e1) {
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("test_case_export_failed"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// create file chooser
		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("test_cases_xml_export_file_type"), "xml", new File(testCase.getName() + ".xml"));

		saveDialogWindow(jf, xml, "^.*\\.[xX][mM][lL]$", ".xml");
	}

	/**
	 * Exports test cases to JSON
	 * 
	 * see {@link XMLUtility#getXMLFromTestSituations(TestCaseTreeNode)},
	 * {@link GuiUtils#getJFileChooserWithNameExtensionFilterAndPredefinedFile(String, String, File)},
	 * {@link #saveDialogWindow(JFileChooser, String, String, String)}
	 *
	 * @param e
	 *            <code>ActionEvent</code>
	 */
	public void testCaseExportJSONactionPerformed(ActionEvent e) {
		TestCaseTreeNode testCase = projectPresenter.getActualTestCase();
		if (nullPopup(testCase, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_test_cases_to_export"))) {
			return;
		}
		String xml = null;
		String jsonIndented = "";
		try {
			xml = XMLUtility.getXMLFromTestSituations(testCase);
		} catch (ParserConfigurationException e1) {
			LOG.info(e1.getMessage());
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("test_case_export_failed"),
					JOptionPane.ERROR_MESSAGE);
			return;
		} catch (TransformerException e1) {
			LOG.info(e1.getMessage());
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("test_case_export_failed"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		try {
			JSONObject xmlJSONObj = XML.toJSONObject(xml);
			// Pretty-prints with 4 spaces of indentation per nesting level.
			jsonIndented = xmlJSONObj.toString(4);
		} catch (JSONException je) {
			LOG.info(je.toString());
			JOptionPane.showMessageDialog(gui, je.getMessage(), LocaleFactory.getCaption("test_case_export_failed"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// create file chooser
		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("test_cases_json_export_file_type"), "json", new File(testCase.getName() + ".json"));

		saveDialogWindow(jf, jsonIndented, "^.*\\.[jJ][sS][oO][nN]$", ".json");
	}

	/**
	 * Exports graph to csv
	 * 
	 * see {@link CSVUtility#getCSVFromTableModel},
	 * {@link GuiUtils#getJFileChooserWithNameExtensionFilterAndPredefinedFile(String, String, File)},
	 * {@link #saveDialogWindow(JFileChooser, String, String, String)}
	 *
	 * @param e
	 *            <code>ActionEvent</code>
	 */
	public void graphExportCSVactionPerformed(ActionEvent e) {
		AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
		if (nullPopup(graph, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_a_graph_to_export"))) {
			return;
		}

		// Exports the table's edit model, not the drawn graph.
		String csv = CSVUtility.getCSVFromTableModel(graph.getTable().getEditTableModel());

		// create file chooser
		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("graph_csv_file_type"), "csv", new File(graph.getName() + ".csv"));

		saveDialogWindow(jf, csv, "^.*\\.[cC][sS][vV]$", ".csv");
	}

	/**
	 * Import graph from csv. If there is no project selected throws warning
	 * message
	 *
	 * @param e
	 *            <code>ActionEvent</code>
	 */
	public void graphImportCSVactionPerformed(ActionEvent e) {
		ProjectTreeNode project = projectPresenter.getActualProject();
		if (nullPopup(project, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_project_to_import_graph_into"))) {
			return;
		}

		// create file chooser dialog
		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("graph_csv_file_type"), "csv", null);

		int choice = jf.showOpenDialog(gui);
		if ((choice == JFileChooser.APPROVE_OPTION) && (jf.getSelectedFile() != null)) {
			// The new graph gets the next generated oriented-graph name and is added to the
			// project and the tree once the file is parsed.
			AbstractGraphTableTreeNode graph = new OrientedGraphTableTreeNode(project, new OrientedGraphGraphModel(),
					NameGenerator.getNextGraphName(project, GraphType.ORIENTED_GRAPH));
			try {
				CSVUtility.reCreateGraph(graph.getModel(), jf.getSelectedFile());
				project.addGraphTable(graph);
				gui.insertGraphToProject(project, graph);
			} catch (ParsingException ex) {
				JOptionPane.showMessageDialog(gui, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Import graph from ea file. If there is no project selected throws warning
	 * message
	 *
	 * @param e
	 *            <code>ActionEvent</code>
	 */
	public void graphImportEAactionPerformed(ActionEvent e) {
		ProjectTreeNode project = projectPresenter.getActualProject();
		if (nullPopup(project, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_project_to_import_graph_into"))) {
			return;
		}

		// create file chooser dialog
		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("graph_ea_file_type"), "xml", null);

		int choice = jf.showOpenDialog(gui);
		if ((choice == JFileChooser.APPROVE_OPTION) && (jf.getSelectedFile() != null)) {
			// The EA file is scanned for diagram names before any graph is created.
			List<String> diagrams = EAUtility.getAllEAdiagrams(jf.getSelectedFile().getAbsolutePath());
			// file has no diagrams
			if (diagrams.isEmpty()) {
				JOptionPane.showMessageDialog(gui, LocaleFactory.getCaption("no_diagrams_in_file"),
						LocaleFactory.getCaption("info"), JOptionPane.WARNING_MESSAGE);
			} else {
				JFrame frame = new JFrame(LocaleFactory.getCaption("available_diagrams"));
				// The chooser and project are passed on so the diagram list can import from the
				// same file once the user picks diagrams in its own window.
				DiagramList dl = new DiagramList(frame, diagrams.toArray(new String[diagrams.size()]), project,
						jf, gui);
				frame.setContentPane(dl);
				frame.pack();
				frame.setVisible(true);
			}
		}
	}

	/**
	 * Exports graph to xml
	 * 
	 * Calls {@link XMLUtility#getXMLFromGraph(AbstractGraphTableTreeNode)},
	 * {@link #saveDialogWindow(JFileChooser, String, String, String)},
	 *
	 * @param e
	 *            <code>ActionEvent</code>
	 */
	public void graphExportXMLActionPerformed(ActionEvent e) {
		AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
		if (nullPopup(graph, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_a_graph_to_export"))) {
			return;
		}
		String gXml = null;
		try {
			gXml = XMLUtility.getXMLFromGraph(graph);
		} catch (TransformerException e1) {
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("graph_export_failed"),
					JOptionPane.ERROR_MESSAGE);
			return;
		} catch (ParserConfigurationException e1) {
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("graph_export_failed"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// create file chooser
		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("graph_xml_file_type"), "xml", new File(graph.getName() + ".xml"));

		saveDialogWindow(jf, gXml, "^.*\\.[xX][mM][lL]$", ".xml");
	}

	/**
	 * Exports current graph to JSON
	 * 
	 * Uses {@link XMLUtility#getXMLFromGraph(AbstractGraphTableTreeNode)},
	 * {@link #saveDialogWindow(JFileChooser, String, String, String)},
	 * {@link XML#toJSONObject(String)}
	 *
	 * @param e
	 *            <code>ActionEvent</code>
	 */
	public void graphExportJSONactionPerformed(ActionEvent e) {
		AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
		if (nullPopup(graph, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_a_graph_to_export"))) {
			return;
		}

		String gXml = null;
		String jsonIndented = "";
		try {
			gXml = XMLUtility.getXMLFromGraph(graph);
		} catch (ParserConfigurationException | TransformerException e1) {
			LOG.info(e1.getMessage());
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("graph_export_failed"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// A JSON conversion failure is logged, shown and aborts before the save dialog opens.
		try {
			JSONObject xmlJSONObj = XML.toJSONObject(gXml);
			jsonIndented = xmlJSONObj.toString(4);
		} catch (JSONException e1) {
			LOG.info(e1.getMessage());
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("graph_export_failed"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// create file chooser
		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("graph_json_file_type"), "json", new File(graph.getName() + ".json"));

		saveDialogWindow(jf, jsonIndented, "^.*\\.[jJ][sS][oO][nN]$", ".json");
	}

	/**
	 * Triggers graph import from xml file
	 * <p>
	 * See {@link XMLUtility#createGraphTableTreeNodeFromXML(ProjectTreeNode, String)}
	 * 
	 *
	 * @param e
	 *            action event
	 */
	public void graphXMLImportActionPerformed(ActionEvent e) {
		ProjectTreeNode project = projectPresenter.getActualProject();
		if (nullPopup(project, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_project_to_import_graph_into"))) {
			return;
		}

		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("graph_xml_file_type"), "xml", null);

		int choice = jf.showOpenDialog(gui);
		if ((choice == JFileChooser.APPROVE_OPTION) && (jf.getSelectedFile() != null)) {
			String xml;
			try {
				xml = FileUtility.getStringFromFile(jf.getSelectedFile());
			} catch (FileReadingException ex) {
				LOG.info(ex.getMessage());
				JOptionPane.showMessageDialog(gui, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				// The node is built for this project from the XML and then shown in the tree.
				AbstractGraphTableTreeNode graph = XMLUtility.createGraphTableTreeNodeFromXML(project,xml);
				gui.insertGraphToProject(project, graph);
			} catch (ParserConfigurationException | SAXException | IOException ex) {
				// Parser and I/O errors are logged as fatal. ShowableException carries its own
				// title and is logged at info.
				LOG.fatal(ex);
				JOptionPane.showMessageDialog(getGui(), ex.getMessage(),
						LocaleFactory.getCaption("graph_import_failed"), JOptionPane.ERROR_MESSAGE);
			} catch (ShowableException ex) {
				LOG.info(ex.getMessage());
				JOptionPane.showMessageDialog(getGui(), ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Performs graph delete from actual graph with confirmation
	 *
	 * @param e
	 *            action event
	 */
	public void RemoveAllCellsActionPerformed(ActionEvent e) {
		boolean remove = true;

		// The confirmation is asked only when the configuration enables it. Otherwise cells are
		// removed without a prompt.
		if (ConfigurationFactory.getConfirmGraphContentDelete()) {
			// Any answer other than Yes cancels, including No and closing the dialog.
			if (JOptionPane.showConfirmDialog(gui,
					LocaleFactory.getCaption("clear_graph_content_in_drawing_area"),
					LocaleFactory.getCaption("confirm_delete"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				remove = false;
			}
		}

		if (remove) {
			// The graph is looked up only after confirmation, so the user may confirm and then get
			// the "select a graph" warning.
			AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
			if (nullPopup(graph, LocaleFactory.getCaption("info"),
					LocaleFactory.getCaption("select_graph_to_delete"))) {
				return;
			}
			// Only direct children of the default parent are collected. Removing them takes their
			// contents with them, and refresh repaints the emptied area.
			Object[] all = graph.getModel().getGraph()
					.getChildCells(graph.getModel().getGraph().getDefaultParent());
			graph.getModel().getGraph().removeCells(all);
			graph.getModel().getGraph().refresh();
		}
	}

	/**
	 * Tests if corrent graph is valid (if it follows all rules for selected
	 * graph) and informs user accordingly
	 *
	 * @param e
	 *            action event
	 */
	public void validateGraphActionPerformed(ActionEvent e) {
		AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
		if (nullPopup(graph, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_graph_for_validation"))) {
			return;
		}

		// The error text is read back from the model after validate() has run; the same graph is
		// fetched again through projectPresenter.
		if (!graph.getModel().validate()) {
			JOptionPane.showMessageDialog(gui,
					projectPresenter.getActualGraph().getModel().getErrorMessage(),
					LocaleFactory.getCaption("graph_not_valid"), JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(gui, LocaleFactory.getCaption("graph_validation_no_inconsistenies_found"),
					LocaleFactory.getCaption("graph_is_valid"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Tests if functions' names in models are consistent with crud functions ->
	 * informs user about incosistencies
	 *
	 * @param e
	 *            action event
	 */
	public void validateConsistency(ActionEvent e) {
		CrudTreeNode crudTreeNode = projectPresenter.getActualCrud();
		if (nullPopup(crudTreeNode, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_crud_first"))) {
			return;
		}
		// Consistency is checked over the CRUD node's parent, not only the selected CRUD.
		ConsystencyMessage message = ConsistencyTest.testConsistency(crudTreeNode.getParent());
		// A null parent means the dialog is not tied to the main window. The text sits in a scroll
		// pane so long reports stay readable.
		JOptionPane.showMessageDialog(null, new JScrollPane(new TextArea(message.getMessage())),
				LocaleFactory.getCaption("validation_message"), JOptionPane.INFORMATION_MESSAGE);
	}

	// ///////////////// EXPORTS OF CRUD ///////////////

	/**
	 * Exports crud as xml
	 * 
	 * Uses {@link CrudUtils#generateXML(Crud, boolean, boolean)} and
	 * {@link #saveDialogWindow(JFileChooser, String, String, String)}
	 * 
	 * @param e
	 *            action event
	 */
	public void exportCrudAsXML(ActionEvent e) {
		CrudTreeNode crud = projectPresenter.getActualCrud();
		if (nullPopup(crud, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_crud_first"))) {
			return;
		}
		try {
			// generate xml from crud
			String xml = CrudUtils.generateXML(crud.getCrudTable().getCrud(), false, true);

			// create file chooser
			JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
					LocaleFactory.getCaption("crud_xml_file_type"), "xml",
					new File(crud.getParent().getName() + "-" + crud.getName() + ".xml"));

			saveDialogWindow(jf, xml, "^.*\\.[xX][mM][lL]$", ".xml");
		} catch (CantExportDCTException | CantExportCrudException e1) {
			LOG.info(e1.getMessage());
			JOptionPane.showMessageDialog(gui, e1.getMessage(), e1.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Synchro functions from graphs
	 * @param e action event
	 */
	public void synchronizeFunctions(ActionEvent e) {
		CrudTreeNode crudTreeNode = projectPresenter.getActualCrud();
		if (nullPopup(crudTreeNode, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_crud_first"))) {
			return;
		}

		MultiSelectionComboBox<AbstractGraphTableTreeNode,AbstractGraphTableTreeNode> comboBox = new MultiSelectionComboBoxImpl<AbstractGraphTableTreeNode, AbstractGraphTableTreeNode>();
		MultiSelectionComboBoxModel<AbstractGraphTableTreeNode,AbstractGraphTableTreeNode> model = new MultiSelectionComboBoxModelImpl<AbstractGraphTableTreeNode, AbstractGraphTableTreeNode>(
				crudTreeNode.getParent().getGraphTables(), LocaleFactory.getCaption("graph_crud_functions_synchro_selectbox_suggestion"));
		comboBox.setModel(model);

		// Returns OK_OPTION only on OK. Cancel and closing the dialog both skip the
		// synchronisation.
		int returnValue = JOptionPane.showConfirmDialog(null, comboBox, LocaleFactory.getCaption("graph_crud_functions_synchro_title"),
				JOptionPane.OK_CANCEL_OPTION);

		if (returnValue == JOptionPane.OK_OPTION) {
			Crud crud = crudTreeNode.getCrudTable().getCrud();
			List<String> crudFunctions = new ArrayList<>();
			// Names already in the CRUD are collected first, so they are never added twice.
			for (CrudFunction cf : crud.getFunctions()) {
				crudFunctions.add(cf.getName());
			}
			List<String> functions = new ArrayList<>();
			// Missing names from all selected graphs are merged with duplicates dropped, in order
			// of first appearance. Example: the CRUD has A, graph 1 has A and B, graph 2 has B and
			// C; B and C are added, in that order.
			for (AbstractGraphTableTreeNode graph : comboBox.getSelectedItems()) {
				for (String function : graph.getFunctionNames()) {
					if (!crudFunctions.contains(function) && !functions.contains(function)) {
						functions.add(function);
					}
				}
			}
			// Functions are added only after the full list is built. Selecting no graphs, or
			// graphs whose functions all exist already, changes nothing.
			for (String function : functions) {
				crud.addFunction().setName(function);
			}
		}
		// Sits outside the OK branch, so the combo box is removed from the parent project on both
		// OK and Cancel.
		crudTreeNode.getParent().removeMultiSelectionComboBox(comboBox);
	}
	
	/**
	 * Exports crud as html
	 * 
	 * Uses {@link CrudUtils#generateHTML(Crud, boolean, boolean)} and
	 * {@link #saveDialogWindow(JFileChooser, String, String, String)}
	 * 
	 * @param e
	 *            action event
	 */
	public void exportCrudAsHTML(ActionEvent e) {
		CrudTreeNode crud = projectPresenter.getActualCrud();
		if (nullPopup(crud, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_crud_first"))) {
			return;
		}
		try {
			// generate html from crud
			String html = CrudUtils.generateHTML(crud.getCrudTable().getCrud(), false, true);

			// create file chooser
			JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
					LocaleFactory.getCaption("crud_html_file_type"), "html",
					new File(crud.getParent().getName() + "-" + crud.getName() + ".html"));

			// The optional last letter accepts both ".htm" and ".html" in any case. Any other name
			// gets ".html" appended, so "page.txt" becomes "page.txt.html".
			saveDialogWindow(jf, html, "^.*\\.[hH][tT][mM][Ll]?$", ".html");
		} catch (CantExportDCTException | CantExportCrudException e1) {
			LOG.info(e1.getMessage());
			JOptionPane.showMessageDialog(gui, e1.getMessage(), e1.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Exports crud as json
	 * 
	 * Uses {@link CrudUtils#generateXML(Crud, boolean, boolean)} and
	 * {@link #saveDialogWindow(JFileChooser, String, String, String)}
	 * 
	 * @param e
	 *            action event
	 */
	public void exportCrudAsJSON(ActionEvent e) {
		CrudTreeNode crud = projectPresenter.getActualCrud();
		if (nullPopup(crud, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_crud_first"))) {
			return;
		}
		try {
			// generate xml from crud
			String xml = CrudUtils.generateXML(crud.getCrudTable().getCrud(), false, true);
			// generate json from xml
			JSONObject xmlJSONObj = XML.toJSONObject(xml);
			String json = xmlJSONObj.toString(4);

			// create file chooser
			JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
					LocaleFactory.getCaption("crud_json_file_type"), "json",
					new File(crud.getParent().getName() + "-" + crud.getName() + ".json"));

			saveDialogWindow(jf, json, "^.*\\.[jJ][sS][oO][nN]$", ".json");

		} catch (JSONException | CantExportCrudException e1) {
			LOG.info(e1.getMessage());
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("cant_export_crud_title"),
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void exportDctAsJSON(ActionEvent e) {
		DCTestCaseTreeNode dtn = projectPresenter.getActualDCTest();
		if (nullPopup(dtn, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_dct_first"))) {
			return;
		}
		try {
			// generate xml from test case
			String xml = CrudUtils.generateTestCaseXML(dtn,false,true);
			// generate json from xml
			JSONObject xmlJSONObj = XML.toJSONObject(xml);
			String json = xmlJSONObj.toString(4);

			// create file chooser
			JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
					LocaleFactory.getCaption("crud_json_file_type"), "json",
					new File(dtn.getName() + ".json"));

			saveDialogWindow(jf, json, "^.*\\.[jJ][sS][oO][nN]$", ".json");

		} catch (JSONException | CantExportCrudException e1) {
			LOG.info(e1.getMessage());
			JOptionPane.showMessageDialog(gui, e1.getMessage(), LocaleFactory.getCaption("cant_export_dct_title"),
					JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Exports crud as csv
	 * 
	 * Uses {@link CrudUtils#generateVisualCSV(Crud)} and
	 * {@link #saveDialogWindow(JFileChooser, String, String, String)}
	 * 
	 * @param e
	 *            action event
	 */
	public void exportCrudAsCSV(ActionEvent e) {
		CrudTreeNode crud = projectPresenter.getActualCrud();
		if (nullPopup(crud, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_crud_first"))) {
			return;
		}

		String csv = CrudUtils.generateVisualCSV(crud.getCrudTable().getCrud());

		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("crud_csv_visual_file_type"), "csv",
				new File(crud.getParent().getName() + "-" + crud.getName() + ".csv"));

		saveDialogWindow(jf, csv, "^.*\\.[cC][sS][vV]$", ".csv");
	}

	// //////////////////////////////////////////////////////////////////////////////////

	/**
	 * Validates actual graph and opens dialog for selection of test case
	 * generation algorithm
	 *
	 * @param e
	 *            action event
	 */
	public void GenerateTestSituationsActionPerformed(ActionEvent e) {
		AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
		if (nullPopup(graph, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_graph_for_generation_of_test_cases"))) {
			return;
		}
		// Generation is refused for an invalid graph, and no algorithm dialog opens.
		if (!graph.getModel().validate()) {
			JOptionPane.showMessageDialog(gui,
					projectPresenter.getActualGraph().getModel().getErrorMessage(),
					LocaleFactory.getCaption("graph_not_valid"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Activity diagrams get their own dialog; every other graph type uses the oriented-graph
		// dialog.
		if (graph.getGraphType() == GraphType.ACTIVITY_DIAGRAM) {
			// Both dialogs are created for their side effects; the presenter is passed so they can
			// call back into it.
			new ActivityDiagramTCAlgoSelectDialog(gui, this);
		} else {
			new OrientedGraphATCAlgoSelectDialog(gui, this);
		}
	}

	/**
	 * Performs undo graph action
	 *
	 * @param e
	 *            action event
	 */
	public void undoGraphEdit(ActionEvent e) {
		AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
		if (nullPopup(graph, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_a_graph_to_undo"))) {
			return;
		}
		// When the project reports it is saved, the undo history is cleared first, so the undo
		// call that follows has nothing to revert.
		if (projectPresenter.getActualProject().isSaved()) {
			graph.getModel().getComponent().undoManager.clear();
		}
		// Relies on the component's undoManager; the call is made even when the history is empty.
		graph.getModel().getComponent().undoManager.undo();
	}

	/**
	 * Performs redo graph action
	 *
	 * @param e
	 *            action event
	 */
	public void redoGraphEdit(ActionEvent e) {
		AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
		if (nullPopup(graph, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_a_graph_to_redo"))) {
			return;
		}
		graph.getModel().getComponent().undoManager.redo();
	}

	/**
	 * Zooms graph drawing area
	 *
	 * @param e
	 *            action event
	 */
	public void zoomIn(ActionEvent e) {
		AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
		if (nullPopup(graph, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_a_graph_to_zoom_in"))) {
			return;
		}
		graph.getModel().getComponent().zoomIn();
	}

	/**
	 * Zooms graph drawing area
	 *
	 * @param e
	 *            action event
	 */
	public void zoomOut(ActionEvent e) {
		AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
		if (nullPopup(graph, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_a_graph_to_zoom_out"))) {
			return;
		}
		graph.getModel().getComponent().zoomOut();
	}

	/**
	 * Displays graph transition priorities - priorities of edges
	 *
	 * @param e
	 *            action event
	 */
	public void showPriorities(ActionEvent e) {
		AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
		if (nullPopup(graph, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_a_graph_to_show_priorities"))) {
			return;
		}
		GraphModel graphModel = graph.getModel();
		// The visibility toggle alone does not redraw; the refresh below is needed for the change
		// to appear.
		graphModel.changePrioritiesVisibility();
		graphModel.getComponent().refresh();
	}

	/**
	 * Displays final nodes in graph
	 *
	 * @param e
	 *            action event
	 */
	public void showEndNodes(ActionEvent e) {
		AbstractGraphTableTreeNode graph = projectPresenter.getActualGraph();
		if (nullPopup(graph, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_a_graph_to_show_end_nodes"))) {
			return;
		}
		// Only oriented graphs have end nodes to show; for any other type the action silently does
		// nothing.
		if (graph.getGraphType() == GraphType.ORIENTED_GRAPH) {
			OrientedGraphGraphModel graphModel = (OrientedGraphGraphModel) graph.getModel();
			graphModel.showEndNodes();
			graphModel.getComponent().refresh();
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////// GETTERS //////////////////////////////////

	/**
	 * Gets actual graph model from tree node
	 *
	 * @return <code>GraphModel</code> or <code>null</code> if no model
	 *         or actual graph is selected
	 */
	public GraphModel getModel() {
		// Null-safe on purpose. Returns null both before projectPresenter exists and when no graph
		// is selected, so callers must handle null.
		if (projectPresenter == null) {
			return null;
		} else if (projectPresenter.getActualGraph() == null) {
			return null;
		}
		return projectPresenter.getActualGraph().getModel();
	}

	/**
	 * Gets actual crud from tree node
	 *
	 * @return Crud instance or <code>null</code>
	 */
	public Crud getCrud() {
		// Same contract as getModel: null before the presenter exists or when no CRUD node is
		// selected.
		if (projectPresenter == null) {
			return null;
		} else if (projectPresenter.getActualCrud() == null) {
			return null;
		}
		return projectPresenter.getActualCrud().getCrudTable().getCrud();
	}

	/**
	 * Gets gui
	 *
	 * @return MainGui instance
	 */
	public MainGui getGui() {
		return gui;
	}

	/**
	 * Start method which pops up main gui window
	 * <p>
	 * Note: Invocation with <code>SwingUtilities.invokeLater(new
	 * Runnable(){...})</code>
	 * <p>
	 * Sets up:
	 * <ul>
	 * <li>icon, title</li>
	 * <li>size 870 x 640</li>
	 * </ul>
	 * 
	 */
	public final void start() {
		// Window setup is queued on the Swing event dispatch thread, so start() may be called from
		// any thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The icon is loaded through the class loader from the classpath path
				// "images/icon.gif".
				Image icon = Toolkit.getDefaultToolkit()
						.getImage(getClass().getClassLoader().getResource("images/icon.gif"));

				gui.setIconImage(icon);
				gui.setTitle("Oxygen");
				gui.setSize(870, 640);
				gui.setVisible(true);
			}
		});
	}

	// /////////////////////////////////////////////////////////////////////
	// //////////////// HELPER METHODS /////////////////////

	/**
	 * Checks if selected project is valid - returns <code>true</code> in case of
	 * improper value in selected node
	 *
	 * @param o
	 *            object to check
	 * @param title
	 *            message dialog title
	 * @param message
	 *            message dialog message
	 * @return <code>true</code> if the object is <code>null</code> and the
	 *         warning was shown
	 */
	public boolean nullPopup(Object o, String title, String message) {
		// Returns true after warning the user, so callers can return at once. Any non-null object
		// passes.
		if (o == null) {
			JOptionPane.showMessageDialog(gui, message, title, JOptionPane.WARNING_MESSAGE);
			return true;
		} else {
			return false;
		}
	}

	public void importCrudFromCSV(Boolean technical) {
		CrudTreeNode ctn = projectPresenter.getActualCrud();

		if (nullPopup(ctn, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_crud_first"))) {
			return;
		}

		// The data-loss confirmation comes before the file chooser; cancelling it aborts the
		// import before any file is read.
		if (!crudDataLossConfirmDialog()) {
			return;
		}

		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("crud_csv_" + (technical ? "technical" : "visual") + "_file_type"), "csv", null);

		int choice = jf.showOpenDialog(gui);
		if ((choice == JFileChooser.APPROVE_OPTION) && (jf.getSelectedFile() != null)) {
			String csv;
			try {
				csv = FileUtility.getStringFromFile(jf.getSelectedFile());
			} catch (FileReadingException ex) {
				LOG.info(ex.getMessage());
				JOptionPane.showMessageDialog(gui, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				// The content is parsed by createCrudFromVisualCSV whatever technical is.
				Crud crud = CrudUtils.createCrudFromVisualCSV(csv);
				// delete all data in ctn and insert new crud there
				ctn.setCrud(crud);
			} catch (CantImportCrudException | CantImportDCTException ex) {
				LOG.info(ex.getMessage());
				JOptionPane.showMessageDialog(gui, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public void importCrudFromXml() {
		CrudTreeNode ctn = projectPresenter.getActualCrud();

		if (nullPopup(ctn, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_crud_first"))) {
			return;
		}

		if (!crudDataLossConfirmDialog()) {
			return;
		}

		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("crud_xml_file_type"), "xml", null);

		int choice = jf.showOpenDialog(gui);
		if ((choice == JFileChooser.APPROVE_OPTION) && (jf.getSelectedFile() != null)) {
			String xml;
			try {
				xml = FileUtility.getStringFromFile(jf.getSelectedFile());
			} catch (FileReadingException ex) {
				LOG.info(ex.getMessage());
				JOptionPane.showMessageDialog(gui, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				// Parsed fully before setCrud, so on CantImportCrudException the current CRUD is
				// kept.
				Crud crud = CrudUtils.createCrudFromXML(xml);
				// delete all data in ctn and insert new crud there
				ctn.setCrud(crud);
			} catch (CantImportCrudException ex) {
				LOG.info(ex.getMessage());
				JOptionPane.showMessageDialog(gui, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}

	}

	// /////////////////////////////////////////////////////////////////////////////
	// ////////////////// DCT TEST CASE RELATED ACTIONS //////////////

	public void generateDCTestCaseActionPerformed(CrudTreeNode ctn, Map<String, List<String>> testSteps, String level) {
		// Delegates entirely to the project presenter.
		getProjectPresenter().createDCTestCaseNode(ctn, testSteps, level);
	}

	public void exportDctAsXML(ActionEvent e) {
		DCTestCaseTreeNode dtn = projectPresenter.getActualDCTest();
		if (nullPopup(dtn, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_dct_first"))) {
			return;
		}
		try {
			// generate xml from test case
			String xml = CrudUtils.generateTestCaseXML(dtn,false,false);

			// create file chooser
			JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
					LocaleFactory.getCaption("crud_xml_file_type"), "xml",
					new File(dtn.getName() + ".xml"));

			saveDialogWindow(jf, xml, "^.*\\.[Xx][Mm][Ll]$", ".xml");

		} catch (CantExportDCTException | CantExportCrudException e1) {
			LOG.info(e1.getMessage());
			JOptionPane.showMessageDialog(gui, e1.getMessage(), e1.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void exportDctAsCSV(ActionEvent e) {
		DCTestCaseTreeNode dtn = projectPresenter.getActualDCTest();
		if (nullPopup(dtn, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_dct_first"))) {
			return;
		}
		String csv = CrudUtils.generateTestCaseCSV(dtn);

		// create file chooser
		JFileChooser jf = GuiUtils.getJFileChooserWithNameExtensionFilterAndPredefinedFile(
				LocaleFactory.getCaption("dct_csv_file_type"), "csv",
						new File(dtn.getName() + ".csv"));

		saveDialogWindow(jf, csv, "^.*\\.[Cc][Ss][Vv]$", ".csv");	
	}

	public void importDctFromCSV(ActionEvent e) {
		CrudTreeNode ctn = projectPresenter.getActualCrud();

		if (nullPopup(ctn, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_crud_first"))) {
			return;
		}

		// Unlike the CRUD imports, this asks no data-loss confirmation. The parsed test case is
		// passed to the presenter together with the selected CRUD node.
		JFileChooser jf = GuiUtils
				.getJFileChooserWithNameExtensionFilterAndPredefinedFile(LocaleFactory.getCaption("dct_csv_file_type"), "csv", null);

		int choice = jf.showOpenDialog(gui);
		if ((choice == JFileChooser.APPROVE_OPTION) && (jf.getSelectedFile() != null)) {
			String csv;
			try {
				csv = FileUtility.getStringFromFile(jf.getSelectedFile());
			} catch (FileReadingException ex) {
				LOG.info(ex.getMessage());
				JOptionPane.showMessageDialog(gui, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				// Parsing happens before the presenter is touched; on failure the selected CRUD
				// node is left unchanged.
				DCTestCaseTreeNode dtn = CrudUtils.createDCTestCaseCSV(csv);
				projectPresenter.importDCTestCaseNode(ctn, dtn);
			} catch (CantImportDCTException ex) {
				LOG.info(ex.getMessage());
				JOptionPane.showMessageDialog(gui, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	public void importDctFromXML(ActionEvent e) {
		CrudTreeNode ctn = projectPresenter.getActualCrud();

		if (nullPopup(ctn, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_crud_first"))) {
			return;
		}

		JFileChooser jf = GuiUtils
				.getJFileChooserWithNameExtensionFilterAndPredefinedFile(LocaleFactory.getCaption("dct_xml_file_type"), "xml", null);

		int choice = jf.showOpenDialog(gui);
		if ((choice == JFileChooser.APPROVE_OPTION) && (jf.getSelectedFile() != null)) {
			String xml;
			try {
				xml = FileUtility.getStringFromFile(jf.getSelectedFile());
			} catch (FileReadingException ex) {
				LOG.info(ex.getMessage());
				JOptionPane.showMessageDialog(gui, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				// Same order as the CSV import: parse first, then hand the node to the presenter.
				DCTestCaseTreeNode dtn = CrudUtils.createDCTestCaseXML(xml);
				projectPresenter.importDCTestCaseNode(ctn, dtn);
			} catch (CantImportDCTException ex) {
				LOG.info(ex.getMessage());
				JOptionPane.showMessageDialog(gui, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// ////////////// HELPER FUNCTIONS ///////////////////////////

	/**
	 * Confirm dialog which pops up when importing new crud data to non-empty
	 * crud
	 *
	 * @return true iff user decided to replace data
	 */
	private boolean crudDataLossConfirmDialog() {
		// Only OK counts as consent; Cancel and closing the dialog both return false.
		int reply = JOptionPane.showConfirmDialog(getGui(),
				LocaleFactory.getCaption("crud_data_loss_warning_message"),
				LocaleFactory.getCaption("crud_data_loss_warning_title"), JOptionPane.OK_CANCEL_OPTION);
		if (reply == JOptionPane.OK_OPTION) {
			return true;
		}

		return false;
	}

	/**
	 * Saves string to file
	 * 
	 * @param jf
	 *            chooser with correct initial file settings (filter, file)
	 * @param content
	 *            string to be saved
	 * @param regex
	 *            regex for validation
	 * @param suffix
	 *            suffix to append if invalid selected file
	 */
	private void saveDialogWindow(JFileChooser jf, String content, String regex, String suffix) {
		// Runs only when the user approves and a file is selected. Cancelling the dialog, or an
		// approval with no file, writes nothing and shows no message.
		if ((jf.showSaveDialog(gui) == JFileChooser.APPROVE_OPTION) && (jf.getSelectedFile() != null)) {
			// The regex is matched against the whole file name, not the path. A name that lacks
			// the expected extension gets the suffix appended to its full path. For ".csv",
			// "report" becomes "report.csv" and "report.txt" becomes "report.txt.csv", while
			// "REPORT.CSV" is kept as it is.
			if (!jf.getSelectedFile().getName().matches(regex)) {
				jf.setSelectedFile(new File(jf.getSelectedFile().getPath() + suffix));
			}
			// A new file is written without asking.
			int saveFile = JOptionPane.YES_OPTION; // default no need to ask -> Yes;
			// The check runs after the suffix is appended, so it tests the name that will actually
			// be written.
			if (jf.getSelectedFile().exists()) { // unless it exists
				saveFile = JOptionPane
						.showConfirmDialog(gui,
								LocaleFactory.getCaption("file_exists_pt1") + " '"
										+ jf.getSelectedFile().getName() + "' "
										+ LocaleFactory.getCaption("file_exists_pt2"),
								LocaleFactory.getCaption("file_exists"), JOptionPane.YES_NO_OPTION);
			}
			// Only an explicit Yes writes. No, and closing the confirm dialog (CLOSED_OPTION, -1),
			// both leave the existing file untouched.
			if (saveFile == JOptionPane.YES_OPTION) { // Yes -> go on => save (in case file
									// exists, user has confirmed)
				try {
					FileUtility.writeStringToFile(jf.getSelectedFile(), content);
				} catch (FileWritingException ex) {
					LOG.info(ex.getMessage());
					JOptionPane.showMessageDialog(gui, ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	public void validateCrud(ActionEvent actionEvent) {
		CrudTreeNode ctn = projectPresenter.getActualCrud();
		if (nullPopup(ctn, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_crud_first"))) {
			return;
		}

		CrudValidator validator = new CrudBasicValidator();
		ValidityMessage message = validator.validate(ctn.getCrudTable().getCrud());

		JScrollPane scrollPane = new JScrollPane();
		// All three sizes are set. JOptionPane lays out its message using the preferred size, so
		// the report stays 500 by 500 however long it is.
		scrollPane.setSize(new Dimension(500,500));
		scrollPane.setMinimumSize(new Dimension(500,500));
		scrollPane.setPreferredSize(new Dimension(500,500));
		JTextArea area = new JTextArea(message.getMessage());
		// Adding the text area to the viewport makes it the scrolled view.
		scrollPane.getViewport().add(area);

		JOptionPane.showMessageDialog(getGui(), scrollPane, LocaleFactory.getCaption("crud_validity_title"),
				JOptionPane.INFORMATION_MESSAGE);
	}
}
