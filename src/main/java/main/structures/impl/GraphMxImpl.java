package main.structures.impl;

import com.mxgraph.view.mxGraph;

import main.others.NameGenerator;

import model.structures.impl.GraphEdge;

import structure.Graph;
import structure.GraphModel;

/**
 * JGraphX graph used by the graph models. Its model is a {@link GraphModelMxImpl}.
 */
public class GraphMxImpl extends mxGraph implements Graph {

	/**
	 * Creates an empty graph
	 */
	public GraphMxImpl() {
		super(new GraphModelMxImpl());
	}

	/**
	 * An edge drawn by the user (value "") gets the first free edge name before any listener of
	 * added cells sees it.
	 */
	@Override
	public Object createEdge(Object parent, String id, Object value, Object source, Object target, String style) {
		return super.createEdge(parent, id, "".equals(value) ? new GraphEdge(NameGenerator.getNextEdgeName(this)) : value,
				source, target, style);
	}

	@Override
	public GraphModel getGraphModel() {
		return (GraphModelMxImpl) getModel();
	}

	@Override
	public void setDefaultLookAndFeel() {
		setAllowDanglingEdges(false);
		setAllowLoops(true);
		setCellsEditable(true);
		setDisconnectOnMove(false);
		setAutoSizeCells(false);
	}
}
