package main.gui;

import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxUndoManager;
import com.mxgraph.view.mxGraph;

import main.listeners.GraphMouseListener;

import model.GraphModel;

/**
 * Drawing area of one graph model.
 */
public class GraphComponent extends mxGraphComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Undo history of the drawing area
	 */
	public mxUndoManager undoManager;

	public GraphComponent(GraphModel model) {
		super((mxGraph) model.getGraph());
		throw new UnsupportedOperationException("open issue #3");
	}

	/**
	 * @param listener listener of clicks on vertices, edges and empty space
	 */
	public void addMouseButtonListener(GraphMouseListener listener) {
		throw new UnsupportedOperationException("open issue #3");
	}
}
