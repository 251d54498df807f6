/*
 * Dialog for activity diagrams that adds three checkboxes controlling whether edges, activities
 * and decision nodes appear in generated test cases. The inherited constructor builds the common
 * fields, then calls addImplementationSpecificFields, then finish, so the checkboxes sit below the
 * shared inputs. Pressing generate calls generateTestSituationsWorker, which reads every input and
 * starts the matching worker.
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

/**
 * Class that represents content of "test case generation parameters setting".
 * <p>
 * Class defines content of a gui for selection parameters like truncation level and another for test case generation,
 * and starts a worker.
 */
public class ActivityDiagramTCAlgoSelectDialog extends AbstractTCAlgoSelectDialog {

	/** Checkbox. */
	private JCheckBox showDecisionNodes;

	/** Checkbox. */
	private JCheckBox showActivities;

	/** Checkbox. */
	private JCheckBox showEdges;

	public ActivityDiagramTCAlgoSelectDialog(JFrame frame, MainGuiPresenter parent) {
		super(frame, parent);
	}

	/**
	 * Runs from the superclass constructor, before this class's own field setup.
	 */
	@Override
	protected void addImplementationSpecificFields() {
		showEdges = new JCheckBox(LocaleFactory.getCaption("show_edges_in_test_cases")); // show
		// edgesCheckBox
		showActivities = new JCheckBox(LocaleFactory.getCaption("show_activities_in_test_cases")); // show
		// nodesCheckBox
		showDecisionNodes = new JCheckBox(LocaleFactory.getCaption("show_decisions_in_test_cases")); // show
		// decisionsCheckBox

		content.add(showEdges);
		content.add(showActivities);
		content.add(showDecisionNodes);

	}

	@Override
	protected void generateTestSituationsWorker() {

		try {

			// The choice is made by the selected display name, which matches "PPT" only for
			// SMOKE_TEST.
			if (Algorithm.isPPTSelected(algoChooserJCB.getSelectedItem().toString())) {
				// Indexing Algorithm.values() with the combo index works because the combo was
				// filled in values() order. Only the PPT worker takes the priority level.
				worker = new PPTGeneratorWorker(this, parent, Algorithm.values()[algoChooserJCB.getSelectedIndex()], getDepthLevel(), getPriorityLevel(),
						Priority.valueOf((String) defaultPriorityIfNotDefinedJCB.getSelectedItem()), showEdges.isSelected(), showActivities.isSelected(), showDecisionNodes.isSelected());
			} else {
				// The PCT worker takes the cycle-reduction checkbox instead of a priority level.
				worker = new PCTGeneratorWorker(this, parent, Algorithm.values()[algoChooserJCB.getSelectedIndex()], getDepthLevel(), optimizeJCB.isSelected(),
						Priority.valueOf((String) defaultPriorityIfNotDefinedJCB.getSelectedItem()), showEdges.isSelected(), showActivities.isSelected(), showDecisionNodes.isSelected());
			}
			// The worker is stored in the field before it starts, so the cancel button can cancel
			// it.
			worker.execute();

		} catch (WrongInputException ex) {
			// getDepthLevel throws for text that is not an integer or is below 1, and no worker is
			// started.
			JOptionPane.showMessageDialog(parent.getGui(), ex.getMessage(), ex.getTitle(), JOptionPane.ERROR_MESSAGE);
		}

	}

}
