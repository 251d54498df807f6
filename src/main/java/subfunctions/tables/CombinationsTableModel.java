package subfunctions.tables;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Rows built by TestCasePresenter.
 */
public class CombinationsTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	public CombinationsTableModel(List<List<String>> data) {
		throw new UnsupportedOperationException("open issue #7");
	}

	@Override
	public int getRowCount() {
		throw new UnsupportedOperationException("open issue #7");
	}

	@Override
	public int getColumnCount() {
		throw new UnsupportedOperationException("open issue #7");
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		throw new UnsupportedOperationException("open issue #7");
	}
}
