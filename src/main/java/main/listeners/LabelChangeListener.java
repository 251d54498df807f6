package main.listeners;

import main.structures.AbstractGuiSpecificGraphCell;

/**
 * Listener of label edits of graph cells
 */
public interface LabelChangeListener {

	/**
	 * Called after the label of a cell was edited
	 *
	 * @param cell
	 *            value of the edited cell
	 */
	void onLabelChanged(AbstractGuiSpecificGraphCell cell);
}
