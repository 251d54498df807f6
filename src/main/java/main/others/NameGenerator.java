package main.others;

import main.structures.impl.ProjectTreeNode;

import model.GraphType;

import structure.Graph;

/**
 * Generates the first free names of the form "prefix n".
 */
public class NameGenerator {

	/**
	 * @param project project of the new graph
	 * @param type type of the new graph
	 * @return first free graph name in the project
	 */
	public static String getNextGraphName(ProjectTreeNode project, GraphType type) {
		throw new UnsupportedOperationException("open issue #3");
	}

	/**
	 * @param graph graph of the new edge
	 * @return first free edge name in the graph
	 */
	public static String getNextEdgeName(Graph graph) {
		throw new UnsupportedOperationException("open issue #3");
	}

	public static String getNextName(String prefix, java.util.Collection<String> usedNames) {
		throw new UnsupportedOperationException("open issue #3");
	}

	public static String getNextProjectName(java.util.List<ProjectTreeNode> projects) {
		throw new UnsupportedOperationException("open issue #3");
	}
}
