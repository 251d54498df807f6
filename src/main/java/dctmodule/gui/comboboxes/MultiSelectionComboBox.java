package dctmodule.gui.comboboxes;

import java.util.List;

/**
 * Combo box whose items are ticked on and off.
 *
 * @param <T> type of the items
 * @param <V> type of the values of the items
 */
public interface MultiSelectionComboBox<T extends MultiSelectionItem<V>, V> {

	/**
	 * @param model model of the combo box
	 */
	void setModel(MultiSelectionComboBoxModel<T, V> model);

	/**
	 * @return ticked items
	 */
	List<T> getSelectedItems();

	/**
	 * Called when the items of the model changed
	 */
	void modelChanged();
}
