package subfunctions.tables;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import locale.LocaleFactory;

/**
 * Rows built by TestCasePresenter: number and steps of each test case.
 */
public class TestSituationsTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final List<List<String>> data;

	/**
	 * Caption keys of the column names.
	 */
	private final String[] columnKeys;

	/**
	 * @param data
	 *            rows of [number, steps]
	 */
	public TestSituationsTableModel(List<List<String>> data) {
		this(data, "test_cases_table_number", "test_cases_table_steps");
	}

	/**
	 * @param data
	 *            rows of text
	 * @param columnKeys
	 *            caption keys of the column names
	 */
	protected TestSituationsTableModel(List<List<String>> data, String... columnKeys) {
		this.data = data;
		this.columnKeys = columnKeys;
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public int getColumnCount() {
		return columnKeys.length;
	}

	@Override
	public String getColumnName(int column) {
		return LocaleFactory.getCaption(columnKeys[column]);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return data.get(rowIndex).get(columnIndex);
	}
}
