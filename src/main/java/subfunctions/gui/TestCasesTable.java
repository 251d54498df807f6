package subfunctions.gui;

import java.awt.Frame;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JTable;

import subfunctions.tables.CombinationsTableModel;
import subfunctions.tables.TestSituationsTableModel;

/**
 * Window with the test cases, the combinations and the diagnostics line.
 */
public class TestCasesTable extends JDialog {

	private static final long serialVersionUID = 1L;

	public TestCasesTable(Frame owner, String title, boolean modal, CombinationsTableModel combinations,
			TestSituationsTableModel testSituations, String diagnostics) {
		super(owner, title, modal);
		throw new UnsupportedOperationException("open issue #7");
	}

	public JTable getTestCasesTable() {
		throw new UnsupportedOperationException("open issue #7");
	}

	public void addMouseListenerToTestCasesTable(MouseListener listener) {
		throw new UnsupportedOperationException("open issue #7");
	}

	public void addKeyListenerToTestCasesTable(KeyListener listener) {
		throw new UnsupportedOperationException("open issue #7");
	}
}
