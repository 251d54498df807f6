/*
 * Dialog for oriented graphs that adds one checkbox controlling whether nodes appear in generated
 * test cases. The superclass constructor calls addImplementationSpecificFields before finish lays
 * out the buttons.
 */
package subfunctions.gui;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import locale.LocaleFactory;

import main.controllers.MainGuiPresenter;
import main.exceptions.WrongInputException;
import main.workers.PCTGeneratorWorker;
import main.workers.PPTGeneratorWorker;

import structure.Algorithm;
import structure.Priority;

public class OrientedGraphATCAlgoSelectDialog extends AbstractTCAlgoSelectDialog {

	/** Checkbox. */
	private JCheckBox showNodes;

	public OrientedGraphATCAlgoSelectDialog(JFrame frame, MainGuiPresenter parent) {
		super(frame, parent);
	}

	@Override
	protected void addImplementationSpecificFields() {
		// showNodesCheckBox
		showNodes = new JCheckBox(LocaleFactory.getCaption("show_nodes_in_test_cases"));

		this.content.add(showNodes);
	}

	/**
	 * Creates and runs the worker for the selected algorithm.
	 */
	@Override
	protected void generateTestSituationsWorker() {

		try {

			// SMOKE_TEST, shown as "PPT", selects the priority-level worker; every other choice
			// gets the PCT worker.
			if (Algorithm.isPPTSelected(algoChooserJCB.getSelectedItem().toString())) {

				// The combo index maps to Algorithm.values() because the combo was filled in that
				// order.
				worker = new PPTGeneratorWorker(this, parent, Algorithm.values()[algoChooserJCB.getSelectedIndex()], getDepthLevel(), getPriorityLevel(),
						Priority.valueOf((String) defaultPriorityIfNotDefinedJCB.getSelectedItem()), showNodes.isSelected());
			} else {
				worker = new PCTGeneratorWorker(this, parent, Algorithm.values()[algoChooserJCB.getSelectedIndex()], getDepthLevel(), optimizeJCB.isSelected(),
						Priority.valueOf((String) defaultPriorityIfNotDefinedJCB.getSelectedItem()), showNodes.isSelected());
			}
			// Assigned to the shared field first so that cancel can stop it.
			worker.execute();

		} catch (WrongInputException ex) {
			// Reached when the depth field is not an integer of at least 1.
			JOptionPane.showMessageDialog(parent.getGui(), ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
		}

	}
}
