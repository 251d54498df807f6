/*
 * Builds the main window around a presenter: a menu bar whose items call the presenter, a tree of
 * project items on the left, and two holders for the view and the right panel of whatever is
 * selected. Each item is paired with one Swing tree node in treeNodes, created on first need by
 * nodeOf, so inserting, removing, refreshing and selecting all reach the same node. An item may be
 * inserted under a parent that is not in the tree yet; it joins that parent quietly and appears
 * once the parent is inserted. Tree selections go to presenter.changeSelectedNode, and palettes
 * are built once per graph type.
 */
package main.gui;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.swing.util.mxGraphTransferable;
import com.mxgraph.swing.util.mxSwingConstants;
import com.mxgraph.util.mxRectangle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import dctmodule.gui.DCTestCaseDialog;
import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.DCTestCaseTreeNode;
import dctmodule.gui.projekttreenodes.EntitiesTreeNode;
import dctmodule.gui.projekttreenodes.FunctionsTreeNode;

import locale.LocaleFactory;

import main.controllers.MainGuiPresenter;
import main.structures.AbstractTreeNode;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.structures.impl.TestCaseTreeNode;

import model.ActivityDiagramGraphModel.ActivityDiagramGeometry;
import model.ActivityDiagramGraphModel.ActivityDiagramStyle;
import model.GraphType;
import model.OrientedGraphGraphModel;
import model.structures.impl.GraphNode;

import subfunctions.controllers.TestCasePresenter;

/**
 * Main window: menus, project tree, view of the selected item and its right panel.
 */
public class MainGui extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Presenter of the window
	 */
	private final MainGuiPresenter presenter;

	/**
	 * Invisible root of the project tree
	 */
	private final DefaultMutableTreeNode root;

	/**
	 * Model of the tree; changes to nodes already under root go through it so the JTree gets the
	 * events it needs to redraw.
	 */
	private final DefaultTreeModel treeModel;

	private final JTree tree;

	/**
	 * Tree nodes of the shown items
	 */
	private final Map<AbstractTreeNode, DefaultMutableTreeNode> treeNodes;

	/**
	 * Holder of the view of the selected item
	 */
	private final JPanel center;

	/**
	 * Holder of the right panel of the selected item
	 */
	private final JPanel right;

	/**
	 * Palette of each graph type
	 */
	private final Map<GraphType, Component> palettes;

	/**
	 * Creates the window
	 *
	 * @param presenter
	 *            presenter of the window; its project presenter does not exist yet
	 */
	public MainGui(MainGuiPresenter presenter) {
		this.presenter = presenter;
		this.treeNodes = new HashMap<>();
		this.palettes = new HashMap<>();
		// Closing this window ends the whole application.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setJMenuBar(createMenuBar());

		root = new DefaultMutableTreeNode();
		treeModel = new DefaultTreeModel(root);
		tree = new JTree(treeModel);
		// The root holds no item; projects show as top-level rows, and root handles give them
		// expand icons though the root is hidden.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		// When the selection is cleared, for example after the selected node is removed, the last
		// selected component is null and the presenter receives null.
		tree.addTreeSelectionListener(
				e -> presenter.changeSelectedNode((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()));
		tree.addMouseListener(new TreeMouseListener());

		center = new JPanel(new BorderLayout());
		right = new JPanel(new BorderLayout());
		right.setPreferredSize(new Dimension(210, 450));
		JScrollPane treeScroll = new JScrollPane(tree);
		treeScroll.setPreferredSize(new Dimension(180, 400));
		// The right holder sits outside this split pane at the east edge, so it keeps its
		// preferred 210 pixel width and cannot be dragged, while the split divides the rest
		// between tree and view.
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroll, center);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(right, BorderLayout.EAST);
	}

	/**
	 * @return menu bar reaching every action of the presenter
	 */
	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();

		// Menus appear left to right in the order addMenu is called, and every caption comes from
		// LocaleFactory by key.
		JMenu project = addMenu(bar, "menu_project");
		project.add(menuItem("menu_project_new", e -> presenter.createProject(e)));
		project.add(menuItem("menu_project_open", e -> presenter.loadProjectActionPerformed(e)));
		project.add(menuItem("menu_project_save", e -> presenter.saveProjectActionPerformed(e)));
		project.addSeparator();
		// getProjectPresenter is called on each click rather than now, because the project
		// presenter does not exist yet while the window is built.
		project.add(menuItem("menu_project_new_oriented_graph", e -> presenter.getProjectPresenter().createGraph(GraphType.ORIENTED_GRAPH)));
		project.add(menuItem("menu_project_new_activity_diagram", e -> presenter.getProjectPresenter().createGraph(GraphType.ACTIVITY_DIAGRAM)));
		project.add(menuItem("menu_project_remove_selected", e -> presenter.getProjectPresenter().removeSelected()));

		JMenu graph = addMenu(bar, "menu_graph");
		graph.add(menuItem("menu_graph_validate", e -> presenter.validateGraphActionPerformed(e)));
		graph.add(menuItem("menu_graph_auto_arrange", e -> presenter.layoutGraph()));
		graph.add(menuItem("menu_graph_clear", e -> presenter.RemoveAllCellsActionPerformed(e)));
		graph.add(menuItem("menu_graph_undo", e -> presenter.undoGraphEdit(e)));
		graph.add(menuItem("menu_graph_redo", e -> presenter.redoGraphEdit(e)));
		graph.add(menuItem("menu_graph_zoom_in", e -> presenter.zoomIn(e)));
		graph.add(menuItem("menu_graph_zoom_out", e -> presenter.zoomOut(e)));
		graph.add(menuItem("menu_graph_show_priorities", e -> presenter.showPriorities(e)));
		graph.add(menuItem("menu_graph_show_end_nodes", e -> presenter.showEndNodes(e)));
		graph.addSeparator();
		graph.add(menuItem("menu_graph_generate_test_cases", e -> presenter.GenerateTestSituationsActionPerformed(e)));
		graph.addSeparator();
		graph.add(menuItem("menu_graph_import_xml", e -> presenter.graphXMLImportActionPerformed(e)));
		graph.add(menuItem("menu_graph_import_csv", e -> presenter.graphImportCSVactionPerformed(e)));
		graph.add(menuItem("menu_graph_import_ea", e -> presenter.graphImportEAactionPerformed(e)));
		graph.add(menuItem("menu_graph_export_xml", e -> presenter.graphExportXMLActionPerformed(e)));
		graph.add(menuItem("menu_graph_export_csv", e -> presenter.graphExportCSVactionPerformed(e)));
		graph.add(menuItem("menu_graph_export_json", e -> presenter.graphExportJSONactionPerformed(e)));

		JMenu testCase = addMenu(bar, "menu_test_case");
		testCase.add(menuItem("menu_test_case_export_csv", e -> presenter.testCaseExportCSVactionPerformed(e)));
		testCase.add(menuItem("menu_test_case_export_xml", e -> presenter.testCaseExportXMLactionPerformed(e)));
		testCase.add(menuItem("menu_test_case_export_json", e -> presenter.testCaseExportJSONactionPerformed(e)));

		JMenu crud = addMenu(bar, "menu_crud");
		// The flag is false for the item under the visual CSV key and true for the one under the
		// technical CSV key.
		crud.add(menuItem("menu_crud_import_visual_csv", e -> presenter.importCrudFromCSV(false)));
		crud.add(menuItem("menu_crud_import_technical_csv", e -> presenter.importCrudFromCSV(true)));
		crud.add(menuItem("menu_crud_import_xml", e -> presenter.importCrudFromXml()));
		crud.add(menuItem("menu_crud_export_xml", e -> presenter.exportCrudAsXML(e)));
		crud.add(menuItem("menu_crud_export_html", e -> presenter.exportCrudAsHTML(e)));
		crud.add(menuItem("menu_crud_export_json", e -> presenter.exportCrudAsJSON(e)));
		crud.add(menuItem("menu_crud_export_csv", e -> presenter.exportCrudAsCSV(e)));
		crud.addSeparator();
		crud.add(menuItem("menu_crud_validate", e -> presenter.validateCrud(e)));
		crud.add(menuItem("menu_crud_validate_consistency", e -> presenter.validateConsistency(e)));
		crud.add(menuItem("menu_crud_synchronize_functions", e -> presenter.synchronizeFunctions(e)));
		crud.addSeparator();
		// The DCT dialog opens only when nullPopup returns false for the current CRUD; the caption
		// keys passed to it ask the user to select a CRUD first.
		crud.add(menuItem("menu_dct_generate", e -> {
			CrudTreeNode node = presenter.getProjectPresenter().getActualCrud();
			if (!presenter.nullPopup(node, LocaleFactory.getCaption("info"), LocaleFactory.getCaption("select_crud_first"))) {
				new DCTestCaseDialog(presenter, node);
			}
		}));
		crud.add(menuItem("menu_dct_export_xml", e -> presenter.exportDctAsXML(e)));
		crud.add(menuItem("menu_dct_export_csv", e -> presenter.exportDctAsCSV(e)));
		crud.add(menuItem("menu_dct_export_json", e -> presenter.exportDctAsJSON(e)));
		crud.add(menuItem("menu_dct_import_csv", e -> presenter.importDctFromCSV(e)));
		crud.add(menuItem("menu_dct_import_xml", e -> presenter.importDctFromXML(e)));
		return bar;
	}

	/**
	 * Appends a captioned menu to the bar and returns it for filling.
	 */
	private static JMenu addMenu(JMenuBar bar, String key) {
		JMenu menu = new JMenu(LocaleFactory.getCaption(key));
		bar.add(menu);
		return menu;
	}

	/**
	 * Also used for the tree's context menu, so the same keys give the same captions there.
	 */
	private static JMenuItem menuItem(String key, ActionListener action) {
		JMenuItem item = new JMenuItem(LocaleFactory.getCaption(key));
		item.addActionListener(action);
		return item;
	}

	/**
	 * Shows a project in the tree, with the children it already got
	 *
	 * @param project
	 *            project to show
	 */
	public void insertProject(ProjectTreeNode project) {
		// A null parent places the project directly under the root.
		insert(null, project);
		// Expanding right away shows the children the project got before it was inserted, which
		// were attached without tree events.
		tree.expandPath(new TreePath(treeNodes.get(project).getPath()));
	}

	/**
	 * @return projects shown in the tree
	 */
	public List<ProjectTreeNode> getProjects() {
		// Returns the projects in tree order; the cast holds because only insertProject inserts
		// under the root.
		List<ProjectTreeNode> projects = new ArrayList<>();
		for (int i = 0; i < root.getChildCount(); i++) {
			projects.add((ProjectTreeNode) ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject());
		}
		return projects;
	}

	/**
	 * These typed entry points all delegate to insert; their parameter types fix which kind of
	 * item goes under which kind of parent.
	 */
	public void insertGraphToProject(ProjectTreeNode project, AbstractGraphTableTreeNode graph) {
		insert(project, graph);
	}

	public void insertTestCaseToGraph(AbstractGraphTableTreeNode graph, TestCaseTreeNode testCase) {
		insert(graph, testCase);
	}

	public void insertCrudToProject(ProjectTreeNode project, CrudTreeNode crud) {
		insert(project, crud);
	}

	public void insertFunctionsToProject(ProjectTreeNode project, FunctionsTreeNode functions) {
		insert(project, functions);
	}

	public void insertEntitiesToProject(ProjectTreeNode project, EntitiesTreeNode entities) {
		insert(project, entities);
	}

	public void insertDCTestCaseToCrud(CrudTreeNode crud, DCTestCaseTreeNode testCase) {
		insert(crud, testCase);
	}

	/**
	 * Adds an item under its parent; the parent may not be in the tree yet.
	 *
	 * @param parent
	 *            parent item, null for the root
	 * @param item
	 *            item to add
	 */
	private void insert(AbstractTreeNode parent, AbstractTreeNode item) {
		// Every inserted item is given this window as its owner.
		item.setOwner(this);
		// nodeOf creates the parent's node if the parent was never inserted, so a child can be
		// added first and the parent attached later with its children already in place.
		DefaultMutableTreeNode parentNode = parent == null ? root : nodeOf(parent);
		DefaultMutableTreeNode node = nodeOf(item);
		// Only a parent reachable from root is on screen; then the node goes through the model at
		// the end of the children, firing the event the JTree needs, and its row is scrolled into
		// view. Otherwise a plain add is enough, because inserting the parent later fires one
		// event for its whole subtree.
		if (parentNode.getRoot() == root) {
			treeModel.insertNodeInto(node, parentNode, parentNode.getChildCount());
			tree.scrollPathToVisible(new TreePath(node.getPath()));
		} else {
			parentNode.add(node);
		}
	}

	/**
	 * Returns the one tree node of an item, creating it with the item as user object; the row
	 * label is the item's toString, and the map relies on the item's equals and hashCode.
	 */
	private DefaultMutableTreeNode nodeOf(AbstractTreeNode item) {
		return treeNodes.computeIfAbsent(item, DefaultMutableTreeNode::new);
	}

	/**
	 * Removes an item and its children from the tree
	 *
	 * @param item
	 *            item to remove
	 */
	public void removeNode(AbstractTreeNode item) {
		// The mapping is dropped even when the node has no parent; removeNodeFromParent is only
		// called with a parent because it rejects a node without one.
		DefaultMutableTreeNode node = treeNodes.remove(item);
		if (node != null && node.getParent() != null) {
			treeModel.removeNodeFromParent(node);
		}
	}

	/**
	 * Repaints the label of an item
	 *
	 * @param item
	 *            changed item
	 */
	public void refreshNode(AbstractTreeNode item) {
		// Items never inserted, or whose node is not under root, are skipped; nodeChanged makes
		// the JTree re-read the label, so a rename shows.
		DefaultMutableTreeNode node = treeNodes.get(item);
		if (node != null && node.getRoot() == root) {
			treeModel.nodeChanged(node);
		}
	}

	/**
	 * Selects an item in the tree
	 *
	 * @param item
	 *            item to select
	 */
	public void selectNode(AbstractTreeNode item) {
		// Setting the selection path fires the selection listener, so the presenter hears of the
		// change just as for a click.
		tree.setSelectionPath(new TreePath(nodeOf(item).getPath()));
	}

	/**
	 * Shows the view of the selected item in the middle of the window
	 *
	 * @param view
	 *            view, or null for none
	 */
	public void showView(Component view) {
		// The view takes the center so it fills the free space.
		show(center, view, BorderLayout.CENTER);
	}

	/**
	 * Shows the right panel of the selected item
	 *
	 * @param panel
	 *            right panel, or null for none
	 */
	public void showRightPanel(Component panel) {
		// North keeps the panel at its preferred height at the top of the holder.
		show(right, panel, BorderLayout.NORTH);
	}

	private static void show(JPanel holder, Component content, String position) {
		// Clearing first keeps at most one content in the holder; null leaves it empty.
		holder.removeAll();
		if (content != null) {
			holder.add(content, position);
		}
		// Revalidate and repaint are needed because the holder's children change while the window
		// is already showing.
		holder.revalidate();
		holder.repaint();
	}

	/**
	 * Shows a graph: its palette, drawing area and edge table
	 *
	 * @param graph
	 *            graph to show
	 */
	public void showGraph(AbstractGraphTableTreeNode graph) {
		// The edge table scrolls under the drawing area, 200 by 120 pixels preferred.
		JScrollPane table = new JScrollPane(graph.getTable());
		table.setPreferredSize(new Dimension(200, 120));
		JSplitPane drawing = new JSplitPane(JSplitPane.VERTICAL_SPLIT, graph.getModel().getComponent(), table);
		// The drawing area gets three quarters of any extra height: with 100 spare pixels, 75 go
		// to it and 25 to the table.
		drawing.setResizeWeight(0.75);
		JPanel view = new JPanel(new BorderLayout());
		// One palette per graph type is created on first use and reused for every graph of that
		// type; adding it here takes it out of any earlier view.
		view.add(palettes.computeIfAbsent(graph.getGraphType(), this::createPalette), BorderLayout.WEST);
		view.add(drawing, BorderLayout.CENTER);
		showView(view);
	}

	/**
	 * @param type
	 *            graph type
	 * @return palette of node templates dragged onto the drawing area
	 */
	private Component createPalette(GraphType type) {
		Box palette = new Box(BoxLayout.Y_AXIS);
		// Oriented graphs get a start and a plain node template, both sized like an activity node;
		// every other type gets the four activity diagram templates, each with its own geometry.
		if (type == GraphType.ORIENTED_GRAPH) {
			mxGeometry size = ActivityDiagramGeometry.GEOMETRY_NODE.getGeometry();
			addTemplate(palette, "palette_start", OrientedGraphGraphModel.START_STYLE, size);
			addTemplate(palette, "palette_node", OrientedGraphGraphModel.NODE_STYLE, size);
		} else {
			addTemplate(palette, "palette_start", ActivityDiagramStyle.STYLE_ACTIVITY_START.name(),
					ActivityDiagramGeometry.GEOMETRY_START.getGeometry());
			addTemplate(palette, "palette_activity", ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(),
					ActivityDiagramGeometry.GEOMETRY_NODE.getGeometry());
			addTemplate(palette, "palette_decision", ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(),
					ActivityDiagramGeometry.GEOMETRY_DECISION.getGeometry());
			addTemplate(palette, "palette_end", ActivityDiagramStyle.STYLE_ACTIVITY_END.name(),
					ActivityDiagramGeometry.GEOMETRY_END.getGeometry());
		}
		return palette;
	}

	/**
	 * Adds a node template that is dragged onto the drawing area
	 *
	 * @param palette
	 *            palette
	 * @param key
	 *            caption key of the template; its caption is the name prefix of the dropped node
	 * @param style
	 *            style of the node
	 * @param size
	 *            geometry of the node
	 */
	private void addTemplate(Box palette, String key, String style, mxGeometry size) {
		// The caption is both the palette label and the name of the template node's value.
		String name = LocaleFactory.getCaption(key);
		// The geometry is cloned so the template holds its own geometry object rather than the one
		// getGeometry returned.
		mxCell cell = new mxCell(new GraphNode(name), (mxGeometry) size.clone(), style);
		cell.setVertex(true);
		// One transferable is built per template and offered on every drag, with a copy of the
		// cell geometry as bounds; dropped copies get their own value and a free name in
		// GraphComponent.importCells.
		mxGraphTransferable transferable = new mxGraphTransferable(new Object[] { cell },
				(mxRectangle) cell.getGeometry().clone());
		JLabel entry = new JLabel(name, JLabel.CENTER);
		entry.setBorder(BorderFactory.createEtchedBorder());
		// The maximum size stops the vertical box layout from stretching the 90 by 30 pixel entry.
		entry.setMaximumSize(new Dimension(90, 30));
		entry.setPreferredSize(new Dimension(90, 30));
		// A copy drag starts on the entry's drag gesture, with the library's empty image as drag
		// image at offset zero and no drag source listener.
		new DragSource().createDefaultDragGestureRecognizer(entry, DnDConstants.ACTION_COPY,
				e -> e.startDrag(null, mxSwingConstants.EMPTY_IMAGE, new Point(), transferable, null));
		palette.add(entry);
	}

	/**
	 * Opens the context menu of tree items and the test cases window on a double-click
	 */
	private class TreeMouseListener extends MouseAdapter {

		@Override
		public void mousePressed(MouseEvent e) {
			// Presses on empty tree space give no path and are ignored.
			TreePath path = tree.getPathForLocation(e.getX(), e.getY());
			if (path == null) {
				return;
			}
			Object item = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
			// A double-click on a test case opens its table with any mouse button; it is checked
			// first, so a double right-click opens the table instead of the menu.
			if (e.getClickCount() == 2 && item instanceof TestCaseTreeNode) {
				TestCaseTreeNode testCase = (TestCaseTreeNode) item;
				new TestCasePresenter(presenter, testCase).showTable(testCase.getName());
			} else if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
				// Selecting the row first passes it through the selection listener to the
				// presenter before any menu item runs.
				tree.setSelectionPath(path);
				JPopupMenu menu = new JPopupMenu();
				if (item instanceof ProjectTreeNode) {
					menu.add(menuItem("menu_project_new_oriented_graph",
							a -> presenter.getProjectPresenter().createGraph(GraphType.ORIENTED_GRAPH)));
					menu.add(menuItem("menu_project_new_activity_diagram",
							a -> presenter.getProjectPresenter().createGraph(GraphType.ACTIVITY_DIAGRAM)));
				} else if (item instanceof AbstractGraphTableTreeNode || item instanceof TestCaseTreeNode) {
					menu.add(menuItem("menu_project_remove_selected", a -> presenter.getProjectPresenter().removeSelected()));
				} else {
					// Any other item gets no menu, so returning here avoids showing an empty
					// popup.
					return;
				}
				// The menu opens at the press point in tree coordinates.
				menu.show(tree, e.getX(), e.getY());
			}
		}
	}
}
