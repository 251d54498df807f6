/*
 * Bundles a graph with its node list, edge list and start node, and passes edge queries on to the
 * graph, so validators and generators work from a single object.
 */
package structure;

import com.mxgraph.model.mxICell;

import java.util.List;

/**
 * Snapshot of a graph for validators and generators: its nodes, edges and start node.
 */
public class GraphModelCore {

	private final Graph graph;
	private final List<mxICell> nodes;
	private final List<mxICell> edges;
	private final mxICell start;

	/**
	 * The lists are stored as given, so later changes the caller makes to them show here.
	 */
	public GraphModelCore(Graph graph, List<mxICell> nodes, List<mxICell> edges, mxICell start) {
		this.graph = graph;
		this.nodes = nodes;
		this.edges = edges;
		this.start = start;
	}

	public Graph getGraph() {
		return graph;
	}

	public List<mxICell> getNodes() {
		return nodes;
	}

	public List<mxICell> getEdges() {
		return edges;
	}

	public mxICell getStart() {
		return start;
	}

	public Object[] getOutgoingEdges(mxICell cell) {
		return graph.getOutgoingEdges(cell);
	}

	public Object[] getIncomingEdges(mxICell cell) {
		return graph.getIncomingEdges(cell);
	}
}
