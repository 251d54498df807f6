package subfunctions.controllers;

import com.mxgraph.util.mxEvent;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.DCTestCaseTreeNode;
import dctmodule.gui.projekttreenodes.EntitiesTreeNode;
import dctmodule.gui.projekttreenodes.FunctionsTreeNode;

import locale.LocaleFactory;

import main.controllers.MainGuiPresenter;
import main.gui.GraphComponent;
import main.gui.MainGui;
import main.gui.rightpanel.CellRightPanel;
import main.gui.rightpanel.ListenableAbstractRightPanel;
import main.gui.rightpanel.RightPanels;
import main.others.NameGenerator;
import main.structures.AbstractGuiSpecificGraphCell;
import main.structures.RightPanelListeningItem;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ActivityDiagramTableTreeNode;
import main.structures.impl.OrientedGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.structures.impl.TestCaseTreeNode;

import model.ActivityDiagramGraphModel;
import model.GraphType;
import model.OrientedGraphGraphModel;

/**
 * Presenter of the project tree: the selection and the items it creates and removes.
 */
public class ProjectPresenter {

	private final MainGuiPresenter presenter;

	private ProjectTreeNode actualProject;

	private AbstractGraphTableTreeNode actualGraph;

	private TestCaseTreeNode actualTestCase;

	private CrudTreeNode actualCrud;

	private DCTestCaseTreeNode actualDCTest;

	/**
	 * @param presenter
	 *            presenter of the main window
	 */
	public ProjectPresenter(MainGuiPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * @return project of the selected item, or null
	 */
	public ProjectTreeNode getActualProject() {
		return actualProject;
	}

	/**
	 * @return selected graph, or the graph of the selected test case, or null
	 */
	public AbstractGraphTableTreeNode getActualGraph() {
		return actualGraph;
	}

	/**
	 * @return selected test case, or null
	 */
	public TestCaseTreeNode getActualTestCase() {
		return actualTestCase;
	}

	/**
	 * @return selected CRUD matrix, or the CRUD matrix of the selected DCT test case, or null
	 */
	public CrudTreeNode getActualCrud() {
		return actualCrud;
	}

	/**
	 * @return selected DCT test case, or null
	 */
	public DCTestCaseTreeNode getActualDCTest() {
		return actualDCTest;
	}

	/**
	 * Makes the item of the tree node and its ancestors actual, and shows its view and right panel
	 *
	 * @param selectedNode
	 *            selected tree node
	 */
	public void changeSelectedNode(DefaultMutableTreeNode selectedNode) {
		actualProject = null;
		actualGraph = null;
		actualTestCase = null;
		actualCrud = null;
		actualDCTest = null;
		for (TreeNode node = selectedNode; node != null; node = node.getParent()) {
			Object item = ((DefaultMutableTreeNode) node).getUserObject();
			if (item instanceof ProjectTreeNode) {
				actualProject = (ProjectTreeNode) item;
			} else if (item instanceof AbstractGraphTableTreeNode) {
				actualGraph = (AbstractGraphTableTreeNode) item;
			} else if (item instanceof TestCaseTreeNode) {
				actualTestCase = (TestCaseTreeNode) item;
			} else if (item instanceof CrudTreeNode) {
				actualCrud = (CrudTreeNode) item;
			} else if (item instanceof DCTestCaseTreeNode) {
				actualDCTest = (DCTestCaseTreeNode) item;
			}
		}

		MainGui gui = presenter.getGui();
		Object item = selectedNode.getUserObject();
		if (item instanceof ProjectTreeNode) {
			gui.showView(null);
			gui.showRightPanel(listen(RightPanels.getProjectRightPanel(), actualProject));
		} else if (item instanceof AbstractGraphTableTreeNode || item instanceof TestCaseTreeNode) {
			showGraph(actualGraph);
			if (actualTestCase != null) {
				gui.showRightPanel(listen(RightPanels.getTestCaseRightPanel(), actualTestCase));
			}
		} else {
			// CRUD matrix, functions, entities and DCT test cases have a view and no right panel
			gui.showRightPanel(null);
			if (item instanceof CrudTreeNode) {
				gui.showView(new JScrollPane(actualCrud.getCrudTable()));
			} else if (item instanceof FunctionsTreeNode) {
				gui.showView(((FunctionsTreeNode) item).getView());
			} else if (item instanceof EntitiesTreeNode) {
				gui.showView(((EntitiesTreeNode) item).getView());
			} else if (item instanceof DCTestCaseTreeNode) {
				gui.showView(actualDCTest.getView());
			}
		}
	}

	/**
	 * Hands an item to a right panel without writing the panel's old content into it
	 *
	 * @param panel
	 *            right panel
	 * @param item
	 *            edited item
	 * @return the panel
	 */
	private static <T> ListenableAbstractRightPanel<T> listen(ListenableAbstractRightPanel<T> panel, T item) {
		panel.clearListener();
		panel.prepareEditor(item);
		panel.setActualListener((RightPanelListeningItem<T>) item);
		return panel;
	}

	/**
	 * Shows a graph with its panel; joins its cell selection and label edits to the cell panel the
	 * first time
	 *
	 * @param graph
	 *            graph to show
	 */
	private void showGraph(AbstractGraphTableTreeNode graph) {
		if (!graph.isShown()) {
			graph.setShown(true);
			graph.getModel().addCellSelectionListener(cell -> {
				if (cell.getValue() instanceof AbstractGuiSpecificGraphCell) {
					showCell(graph, (AbstractGuiSpecificGraphCell) cell.getValue());
				}
			});
			graph.getModel().addLabelChangeListener(cell -> showCell(graph, cell));
			graph.setCellsRemovedAction(new AbstractAction() {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (graph == actualGraph && actualTestCase == null) {
						showGraphPanel(graph);
					}
				}
			});
			// a click on empty space puts the graph's panel back
			GraphComponent component = graph.getModel().getComponent();
			component.getGraphControl().addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (component.getCellAt(e.getX(), e.getY()) == null) {
						showGraphPanel(graph);
					}
				}
			});
			// the edge table reads the cells live; it is repainted with the graph
			graph.getModel().getGraph().addListener(mxEvent.REPAINT, (sender, event) -> graph.getTable().repaint());
		}
		presenter.getGui().showGraph(graph);
		showGraphPanel(graph);
	}

	/**
	 * Shows the graph's panel
	 *
	 * @param graph
	 *            graph to edit
	 */
	private void showGraphPanel(AbstractGraphTableTreeNode graph) {
		presenter.getGui().showRightPanel(listen(RightPanels.getGraphTableRightPanel(), graph));
	}

	/**
	 * Shows a cell of the graph in the cell panel
	 *
	 * @param graph
	 *            graph of the cell
	 * @param cell
	 *            value of the cell
	 */
	private void showCell(AbstractGraphTableTreeNode graph, AbstractGuiSpecificGraphCell cell) {
		CellRightPanel panel = RightPanels.getCellRightPanel();
		panel.setGraphToRefresh(graph.getModel().getGraph());
		presenter.getGui().showRightPanel(listen(panel, cell));
	}

	/**
	 * Creates a project with its CRUD matrix, functions and entities, and shows it in the tree
	 *
	 * @return the project
	 */
	public ProjectTreeNode createAndInsertProject() {
		MainGui gui = presenter.getGui();
		ProjectTreeNode project = new ProjectTreeNode(NameGenerator.getNextProjectName(gui.getProjects()));
		CrudTreeNode crud = new CrudTreeNode(project, LocaleFactory.getCaption("crud_matrix"), gui);
		FunctionsTreeNode fn = new FunctionsTreeNode(project, LocaleFactory.getCaption("crud_functions"),
				crud.getCrudTable().getCrud());
		EntitiesTreeNode en = new EntitiesTreeNode(project, LocaleFactory.getCaption("crud_entities"),
				crud.getCrudTable().getCrud());
		project.addCrud(crud);
		project.addFunctions(fn);
		project.addEntities(en);
		gui.insertCrudToProject(project, crud);
		gui.insertFunctionsToProject(project, fn);
		gui.insertEntitiesToProject(project, en);
		gui.insertProject(project);
		gui.selectNode(project);
		return project;
	}

	/**
	 * Creates an empty graph with a generated name in the actual project
	 *
	 * @param type
	 *            type of the graph
	 */
	public void createGraph(GraphType type) {
		ProjectTreeNode project = actualProject;
		if (presenter.nullPopup(project, LocaleFactory.getCaption("info"),
				LocaleFactory.getCaption("select_project_first"))) {
			return;
		}
		String name = NameGenerator.getNextGraphName(project, type);
		AbstractGraphTableTreeNode graph = type == GraphType.ORIENTED_GRAPH
				? new OrientedGraphTableTreeNode(project, new OrientedGraphGraphModel(), name)
				: new ActivityDiagramTableTreeNode(project, new ActivityDiagramGraphModel(), name);
		project.addGraphTable(graph);
		presenter.getGui().insertGraphToProject(project, graph);
		presenter.getGui().selectNode(graph);
	}

	/**
	 * Removes the selected test case, or else the selected graph, from its project and the tree
	 */
	public void removeSelected() {
		if (actualTestCase != null) {
			actualTestCase.getParent().removeTestCase(actualTestCase);
			presenter.getGui().removeNode(actualTestCase);
		} else if (actualGraph != null) {
			actualProject.removeGraphTable(actualGraph);
			presenter.getGui().removeNode(actualGraph);
		} else {
			presenter.nullPopup(null, LocaleFactory.getCaption("info"),
					LocaleFactory.getCaption("select_graph_or_test_case_to_remove"));
			return;
		}
		presenter.getGui().selectNode(actualProject);
	}

	/**
	 * Creates a DCT test case with a generated name under the CRUD matrix
	 *
	 * @param crud
	 *            CRUD matrix node
	 * @param steps
	 *            steps of each entity
	 * @param level
	 *            level of the test case
	 */
	public void createDCTestCaseNode(CrudTreeNode crud, Map<String, List<String>> steps, String level) {
		List<String> names = new ArrayList<>();
		crud.getDCTestCases().forEach(t -> names.add(t.getName()));
		String name = NameGenerator.getNextName(LocaleFactory.getCaption("dct_test_case_name_prefix"), names);
		crud.addDCTestCases(new DCTestCaseTreeNode(name, steps, level));
	}

	/**
	 * Adds an imported DCT test case under the CRUD matrix
	 *
	 * @param crud
	 *            CRUD matrix node
	 * @param testCase
	 *            imported test case
	 */
	public void importDCTestCaseNode(CrudTreeNode crud, DCTestCaseTreeNode testCase) {
		crud.addDCTestCases(testCase);
	}
}
