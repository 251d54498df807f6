package dctmodule.gui;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import dctmodule.model.Crud;
import dctmodule.model.CrudEntity;
import dctmodule.model.CrudFunction;

import locale.LocaleFactory;

/**
 * Editor of a CRUD matrix: one row per function, one column per entity; each cell takes letters
 * of C, R, U and D.
 */
public class CrudTable extends JTable {

	private static final long serialVersionUID = 1L;

	/**
	 * Edited matrix
	 */
	private final Crud crud;

	/**
	 * Creates the editor of a matrix
	 *
	 * @param crud
	 *            edited matrix
	 */
	public CrudTable(Crud crud) {
		super(new CrudTableModel(crud));
		this.crud = crud;
	}

	/**
	 * @return edited matrix
	 */
	public Crud getCrud() {
		return crud;
	}

	/**
	 * The matrix as a table model: column 0 holds the function names, the others the cells of
	 * the entities. It follows every change of the matrix.
	 */
	private static class CrudTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		/**
		 * Shown matrix
		 */
		private final Crud crud;

		/**
		 * Entity names shown as column names
		 */
		private List<String> header;

		CrudTableModel(Crud crud) {
			this.crud = crud;
			this.header = entityNames();
			crud.addListener(c -> {
				List<String> names = entityNames();
				if (names.equals(header)) {
					fireTableDataChanged();
				} else {
					header = names;
					fireTableStructureChanged();
				}
			});
		}

		private List<String> entityNames() {
			return crud.getEntities().stream().map(CrudEntity::getName).collect(Collectors.toList());
		}

		@Override
		public int getRowCount() {
			return crud.getFunctions().size();
		}

		@Override
		public int getColumnCount() {
			return crud.getEntities().size() + 1;
		}

		@Override
		public String getColumnName(int column) {
			return column == 0 ? LocaleFactory.getCaption("crud_functions") : header.get(column - 1);
		}

		@Override
		public Object getValueAt(int row, int column) {
			CrudFunction function = crud.getFunctions().get(row);
			return column == 0 ? function.getName() : crud.getValue(function, crud.getEntities().get(column - 1));
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column > 0;
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			crud.setValue(crud.getFunctions().get(row), crud.getEntities().get(column - 1), (String) value);
		}
	}
}
