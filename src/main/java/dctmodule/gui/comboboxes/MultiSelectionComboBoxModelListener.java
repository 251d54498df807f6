package dctmodule.gui.comboboxes;

/**
 * Listener of changes of a multi-selection combo box model.
 */
public interface MultiSelectionComboBoxModelListener {

	/**
	 * @param model changed model
	 */
	void someChangesOnComboBoxModelOccured(MultiSelectionComboBoxModel<?, ?> model);
}
