package dctmodule.gui;

import javax.swing.JTable;

import dctmodule.model.Crud;

/**
 * Editor of a CRUD matrix.
 */
public class CrudTable extends JTable {

	private static final long serialVersionUID = 1L;

	public Crud getCrud() {
		throw new UnsupportedOperationException("open issue #8");
	}
}
