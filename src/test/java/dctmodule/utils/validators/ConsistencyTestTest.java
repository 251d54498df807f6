/*
 * Checks ConsistencyTest.testConsistency, which compares the CRUD function names with the activity
 * names of the project's graphs and lists the names missing on each side. activityDiagram builds
 * such a graph and is also used by the window tests.
 */
package dctmodule.utils.validators;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.mxgraph.model.mxICell;

import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.model.Crud;

import locale.LocaleFactory;

import main.structures.impl.ActivityDiagramTableTreeNode;
import main.structures.impl.ProjectTreeNode;

import model.ActivityDiagramGraphModel;
import model.ActivityDiagramGraphModel.ActivityDiagramStyle;
import model.GraphModel;
import model.structures.impl.GraphNode;

import structure.Graph;

/**
 * Consistency of the CRUD functions and the function names of the graphs.
 */
public class ConsistencyTestTest {

	/**
	 * Adds an activity diagram whose start is followed by activities of the names
	 */
	public static ActivityDiagramTableTreeNode activityDiagram(ProjectTreeNode project, String name, String... activities) {
		ActivityDiagramGraphModel model = new ActivityDiagramGraphModel();
		Graph graph = model.getGraph();
		// insertVertex returns an Object, so it is cast to mxICell to be stored as the model's
		// start; it gets the activity-start style, while the activities get no style.
		model.start = (mxICell) graph.insertVertex(graph.getDefaultParent(), null, new GraphNode("Start"), 0, 0, 20, 20,
				GraphModel.createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_START.name(), false));
		for (String activity : activities) {
			graph.insertVertex(graph.getDefaultParent(), null, new GraphNode(activity), 0, 50, 80, 40, null);
		}
		ActivityDiagramTableTreeNode diagram = new ActivityDiagramTableTreeNode(project, model, name);
		project.addGraphTable(diagram);
		return diagram;
	}

	@Test
	void listsCrudFunctionsNoGraphNamesAndGraphFunctionsTheCrudLacks() {
		ProjectTreeNode project = new ProjectTreeNode("p");
		CrudTreeNode node = new CrudTreeNode(project, "CRUD", null);
		project.addCrud(node);
		Crud crud = node.getCrudTable().getCrud();
		crud.addFunction().setName("Register order");
		crud.addFunction().setName("Ship");

		activityDiagram(project, "Shop", "Register order", "Pay");

		// CRUD functions missing from the graphs come first, graph activities missing from the
		// CRUD second, each indented four spaces and the latter tagged with their graph's name;
		// the start vertex is not listed.
		assertEquals(LocaleFactory.getCaption("crud_consistency_not_in_graphs") + "\n    Ship\n"
				+ LocaleFactory.getCaption("crud_consistency_not_in_crud") + "\n    Pay (Shop)\n",
				ConsistencyTest.testConsistency(project).getMessage());

		// Renaming "Ship" to "Pay" matches both sides, so the result is the consistent caption.
		crud.getFunctions().get(1).setName("Pay");
		assertEquals(LocaleFactory.getCaption("crud_consistency_ok"), ConsistencyTest.testConsistency(project).getMessage());
	}
}
