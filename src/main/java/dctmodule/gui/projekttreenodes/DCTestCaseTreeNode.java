package dctmodule.gui.projekttreenodes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import locale.LocaleFactory;

import main.structures.AbstractTreeNode;

/**
 * Tree node of a data cycle test case: its level and the steps of each entity.
 */
public class DCTestCaseTreeNode extends AbstractTreeNode {

	/**
	 * Entity name -> its steps, in order
	 */
	private final Map<String, List<String>> steps = new LinkedHashMap<>();

	/**
	 * Level the test case was generated with ("basic" or "full")
	 */
	private final String level;

	/**
	 * Creates the node
	 *
	 * @param name
	 *            name of the test case
	 * @param steps
	 *            entity name -> its steps, in order (copied)
	 * @param level
	 *            level the test case was generated with
	 */
	public DCTestCaseTreeNode(String name, Map<String, List<String>> steps, String level) {
		super(name);
		steps.forEach((entity, entitySteps) -> this.steps.put(entity, new ArrayList<>(entitySteps)));
		this.level = level;
	}

	/**
	 * @return entity name -> its steps, in the order of the entities and of the steps
	 */
	public Map<String, List<String>> getSteps() {
		return steps;
	}

	/**
	 * @return level the test case was generated with
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * @return view of the level and of the steps of each entity
	 */
	public Component getView() {
		DefaultTableModel model = new DefaultTableModel(new Object[] { LocaleFactory.getCaption("dct_entity"),
				LocaleFactory.getCaption("dct_step") }, 0) {

			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		steps.forEach((entity, entitySteps) -> {
			for (int i = 0; i < entitySteps.size(); i++) {
				model.addRow(new Object[] { i == 0 ? entity : "", entitySteps.get(i) });
			}
		});
		JPanel view = new JPanel(new BorderLayout());
		view.add(new JLabel(LocaleFactory.getCaption("dct_level") + " " + level), BorderLayout.NORTH);
		view.add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		return view;
	}

	@Override
	protected int getType() {
		return 7;
	}
}
