package subfunctions.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

import subfunctions.tables.CombinationsTableModel;
import subfunctions.tables.TestSituationsTableModel;

/**
 * Window with the test cases, the combinations and the diagnostics line.
 */
public class TestCasesTable extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JTable testCasesTable;

	/**
	 * @param owner
	 *            owner frame, may be null
	 * @param title
	 *            title of the window
	 * @param modal
	 *            true for a modal window
	 * @param combinations
	 *            combinations, one row per node
	 * @param testSituations
	 *            test cases, one row each
	 * @param diagnostics
	 *            one-line statistics
	 */
	public TestCasesTable(Frame owner, String title, boolean modal, CombinationsTableModel combinations,
			TestSituationsTableModel testSituations, String diagnostics) {
		super(owner, title, modal);
		testCasesTable = new JTable(testSituations);
		testCasesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		testCasesTable.getColumnModel().getColumn(0).setMaxWidth(60);

		JTable combinationsTable = new JTable(combinations);
		combinationsTable.getColumnModel().getColumn(1).setCellRenderer(new MultiLineRenderer());
		combinationsTable.getColumnModel().getColumn(0).setMaxWidth(200);
		for (int row = 0; row < combinations.getRowCount(); row++) {
			int lines = combinations.getValueAt(row, 1).toString().split("\n").length;
			combinationsTable.setRowHeight(row, Math.max(1, lines) * combinationsTable.getRowHeight());
		}

		JSplitPane tables = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(testCasesTable), new JScrollPane(combinationsTable));
		tables.setResizeWeight(0.5);
		add(tables, BorderLayout.CENTER);
		add(new JLabel(diagnostics), BorderLayout.SOUTH);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(new Dimension(700, 550));
		setLocationRelativeTo(owner);
	}

	/**
	 * @return table of the test cases
	 */
	public JTable getTestCasesTable() {
		return testCasesTable;
	}

	/**
	 * @param listener
	 *            listener of mouse clicks on the test cases
	 */
	public void addMouseListenerToTestCasesTable(MouseListener listener) {
		testCasesTable.addMouseListener(listener);
	}

	/**
	 * @param listener
	 *            listener of keys pressed on the test cases
	 */
	public void addKeyListenerToTestCasesTable(KeyListener listener) {
		testCasesTable.addKeyListener(listener);
	}

	/**
	 * Shows a cell's text on several lines.
	 */
	private static class MultiLineRenderer extends JTextArea implements TableCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			setText(value == null ? "" : value.toString());
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			return this;
		}
	}
}
