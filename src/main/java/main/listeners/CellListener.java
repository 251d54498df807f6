package main.listeners;

import com.mxgraph.model.mxICell;

/**
 * Listener of cell selection in a graph
 */
public interface CellListener {

	/**
	 * Called when the user selects a cell
	 *
	 * @param cell
	 *            selected cell
	 */
	void cellSelected(mxICell cell);
}
