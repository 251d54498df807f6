package dctmodule.utils.validators;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.messages.ConsystencyMessage;
import dctmodule.model.CrudFunction;

import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;

/**
 * Consistency of the CRUD functions and the function names of the graphs.
 */
public class ConsistencyTest {

	/**
	 * Lists the CRUD functions of the project that no graph names, and the function names of each
	 * graph (see {@link AbstractGraphTableTreeNode#getFunctionNames()}) the CRUD matrix lacks
	 *
	 * @param project
	 *            project whose CRUD matrices and graphs are compared
	 * @return the report
	 */
	public static ConsystencyMessage testConsistency(ProjectTreeNode project) {
		Set<String> crudFunctions = new LinkedHashSet<>();
		for (CrudTreeNode crud : project.getCrudMatrixes()) {
			for (CrudFunction function : crud.getCrudTable().getCrud().getFunctions()) {
				crudFunctions.add(function.getName());
			}
		}
		Set<String> graphFunctions = new LinkedHashSet<>();
		List<String> notInCrud = new ArrayList<>();
		for (AbstractGraphTableTreeNode graph : project.getGraphTables()) {
			for (String function : new LinkedHashSet<>(graph.getFunctionNames())) {
				graphFunctions.add(function);
				if (!crudFunctions.contains(function)) {
					notInCrud.add(function + " (" + graph.getName() + ")");
				}
			}
		}
		List<String> notInGraphs = new ArrayList<>(crudFunctions);
		notInGraphs.removeAll(graphFunctions);
		return new ConsystencyMessage(notInGraphs, notInCrud);
	}
}
