package main.tables;

import javax.swing.JTable;

/**
 * Table of the edges of a graph, shown below its drawing area.
 */
public class EditTable extends JTable {

	private static final long serialVersionUID = 1L;

	/**
	 * @param model model of the table
	 */
	public EditTable(EditTableModel model) {
		super(model);
	}

	/**
	 * @return model of the table
	 */
	public EditTableModel getEditTableModel() {
		return (EditTableModel) getModel();
	}
}
