package subfunctions.tables;

import javax.swing.table.AbstractTableModel;

/**
 * Two-column table of statistics: name and value.
 */
public class StatisticsTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final Object[][] data;

	/**
	 * @param data rows of [name, value]
	 */
	public StatisticsTableModel(Object[][] data) {
		this.data = data;
	}

	@Override
	public int getRowCount() {
		return data.length;
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return data[rowIndex][columnIndex];
	}
}
