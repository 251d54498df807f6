package main.structures.impl;

import com.mxgraph.view.mxGraph;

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
