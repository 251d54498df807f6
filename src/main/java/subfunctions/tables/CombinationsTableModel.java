package subfunctions.tables;

import java.util.List;

/**
 * Rows built by TestCasePresenter: a node and the combinations that leave it, one per line.
 */
public class CombinationsTableModel extends TestSituationsTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param data
	 *            rows of [node, combinations]
	 */
	public CombinationsTableModel(List<List<String>> data) {
		super(data, "combinations_table_node", "combinations_table_combinations");
	}
}
