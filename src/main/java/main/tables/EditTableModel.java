package main.tables;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxICell;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import locale.LocaleFactory;

import model.GraphModel;

import structure.AbstractGraphCell;

/**
 * The graph as a table: one row per edge with its source node, the edge, its target node and
 * the edge priority. Rows are read live from the cells of the graph.
 */
public class EditTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Caption keys of the columns
	 */
	private static final String[] COLUMNS = { "edit_table_source_node", "edit_table_edge", "edit_table_target_node",
			"edit_table_edge_priority" };

	private final GraphModel model;

	/**
	 * @param model graph model shown in the table
	 */
	public EditTableModel(GraphModel model) {
		this.model = model;
	}

	/**
	 * Called when a cell was added to the graph
	 *
	 * @param cell added cell
	 */
	public void cellAdded(mxCell cell) {
		fireTableDataChanged();
	}

	/**
	 * Called when a cell was removed from the graph
	 *
	 * @param cell removed cell
	 */
	public void cellRemoved(mxCell cell) {
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return model.getEdges().size();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return LocaleFactory.getCaption(COLUMNS[column]);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		List<mxICell> edges = model.getEdges();
		if (rowIndex >= edges.size()) {
			return "";
		}
		mxICell edge = edges.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return valueOf(edge.getTerminal(true));
		case 1:
			return valueOf(edge);
		case 2:
			return valueOf(edge.getTerminal(false));
		default:
			Object value = edge.getValue();
			return value instanceof AbstractGraphCell ? ((AbstractGraphCell) value).getPriority() : "";
		}
	}

	/**
	 * @param cell cell or null
	 * @return label of the cell, "" for none
	 */
	private static String valueOf(mxICell cell) {
		return cell == null || cell.getValue() == null ? "" : cell.getValue().toString();
	}
}
