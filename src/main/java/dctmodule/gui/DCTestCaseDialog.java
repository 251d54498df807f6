package dctmodule.gui;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.model.Crud;
import dctmodule.model.CrudEntity;
import dctmodule.utils.DCTestCaseGenerator;

import locale.LocaleFactory;

import main.controllers.MainGuiPresenter;

/**
 * Modal dialog generating a DCT test case of a CRUD matrix: it picks the entities and the level.
 */
public class DCTestCaseDialog {

	/**
	 * Shows the dialog; on OK generates the test case through
	 * {@link MainGuiPresenter#generateDCTestCaseActionPerformed}
	 *
	 * @param presenter
	 *            presenter that creates the test case node
	 * @param crud
	 *            node of the matrix
	 */
	public DCTestCaseDialog(MainGuiPresenter presenter, CrudTreeNode crud) {
		Crud matrix = crud.getCrudTable().getCrud();
		JList<CrudEntity> entities = new JList<>(matrix.getEntities().toArray(new CrudEntity[0]));
		entities.setSelectionInterval(0, matrix.getEntities().size() - 1);
		JComboBox<String> level = new JComboBox<>(
				new String[] { DCTestCaseGenerator.LEVEL_BASIC, DCTestCaseGenerator.LEVEL_FULL });

		JPanel levelPanel = new JPanel();
		levelPanel.add(new JLabel(LocaleFactory.getCaption("dct_level")));
		levelPanel.add(level);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel(LocaleFactory.getCaption("dct_choose_entities")), BorderLayout.NORTH);
		panel.add(new JScrollPane(entities), BorderLayout.CENTER);
		panel.add(levelPanel, BorderLayout.SOUTH);

		int answer = JOptionPane.showConfirmDialog(presenter.getGui(), panel,
				LocaleFactory.getCaption("dct_generation_title"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer != JOptionPane.OK_OPTION) {
			return;
		}
		List<CrudEntity> chosen = entities.getSelectedValuesList();
		if (chosen.isEmpty()) {
			JOptionPane.showMessageDialog(presenter.getGui(), LocaleFactory.getCaption("dct_no_entity_chosen"),
					LocaleFactory.getCaption("info"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		String chosenLevel = (String) level.getSelectedItem();
		presenter.generateDCTestCaseActionPerformed(crud,
				DCTestCaseGenerator.generateSteps(matrix, chosen, chosenLevel), chosenLevel);
	}
}
