package main.others;

import com.mxgraph.model.mxICell;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import locale.LocaleFactory;

import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;

import model.GraphType;

import structure.AbstractGraphCell;
import structure.Graph;

/**
 * Generates the first free names of the form "prefix n".
 */
public class NameGenerator {

	/**
	 * @param prefix prefix of the name
	 * @param usedNames names already in use
	 * @return first name "prefix n", n from 1, that is not in use
	 */
	public static String getNextName(String prefix, Collection<String> usedNames) {
		int number = 1;
		while (usedNames.contains(prefix + " " + number)) {
			number++;
		}
		return prefix + " " + number;
	}

	/**
	 * @param project project of the new graph
	 * @param type type of the new graph
	 * @return first free graph name in the project
	 */
	public static String getNextGraphName(ProjectTreeNode project, GraphType type) {
		String prefix = LocaleFactory.getCaption(type == GraphType.ACTIVITY_DIAGRAM ? "activity_diagram_name_prefix"
				: "oriented_graph_name_prefix");
		List<String> used = project.getGraphTables().stream().map(AbstractGraphTableTreeNode::getName)
				.collect(Collectors.toList());
		return getNextName(prefix, used);
	}

	/**
	 * @param graph graph of the new edge
	 * @return first free edge name in the graph
	 */
	public static String getNextEdgeName(Graph graph) {
		return getNextNodeName(graph, LocaleFactory.getCaption("edge_name_prefix"));
	}

	/**
	 * Nodes and edges share one set of names.
	 *
	 * @param graph graph of the new node
	 * @param prefix prefix of the name
	 * @return first free name of a cell of the graph
	 */
	public static String getNextNodeName(Graph graph, String prefix) {
		List<String> used = Arrays.stream(graph.getChildCells(graph.getDefaultParent()))
				.map(cell -> ((mxICell) cell).getValue())
				.filter(value -> value instanceof AbstractGraphCell)
				.map(value -> ((AbstractGraphCell) value).getName())
				.collect(Collectors.toList());
		return getNextName(prefix, used);
	}

	/**
	 * @param projects projects already open
	 * @return first free project name
	 */
	public static String getNextProjectName(List<ProjectTreeNode> projects) {
		return getNextName(LocaleFactory.getCaption("project_name_prefix"),
				projects.stream().map(ProjectTreeNode::getName).collect(Collectors.toList()));
	}
}
