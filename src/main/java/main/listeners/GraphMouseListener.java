package main.listeners;

import com.mxgraph.model.mxCell;

/**
 * Listener of mouse clicks on the drawing area
 */
public interface GraphMouseListener {

	/**
	 * Click on empty space
	 */
	void onNothingSelected();

	/**
	 * Left click on a vertex
	 *
	 * @param cell
	 *            clicked vertex
	 */
	void onLeftButtonVertexSelected(mxCell cell);

	/**
	 * Left click on an edge
	 *
	 * @param cell
	 *            clicked edge
	 */
	void onLeftButtonEdgeSelected(mxCell cell);

	/**
	 * Right click on a vertex
	 *
	 * @param cell
	 *            clicked vertex
	 */
	void onRightButtonVertexSelected(mxCell cell);

	/**
	 * Right click on an edge
	 *
	 * @param cell
	 *            clicked edge
	 */
	void onRightButtonEdgeSelected(mxCell cell);
}
