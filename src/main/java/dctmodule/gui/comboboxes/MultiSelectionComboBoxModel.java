package dctmodule.gui.comboboxes;

import java.util.List;

/**
 * Model of a multi-selection combo box: its items, suggestion and selection.
 *
 * @param <T> type of the items
 * @param <V> type of the values of the items
 */
public interface MultiSelectionComboBoxModel<T extends MultiSelectionItem<V>, V> {

	void addMultiSelectionComboBox(MultiSelectionComboBox<T, V> comboBox);

	void removeMultiSelectionComboBox(MultiSelectionComboBox<T, V> comboBox);

	void setItems(List<T> multiSelectionItems);

	List<T> getItems();

	void setSuggestionString(String suggestion);

	/**
	 * @return text shown while no item is ticked
	 */
	String getSuggestion();

	/**
	 * Tells the combo boxes that the items changed
	 */
	void fireModelChanged();

	void addListener(MultiSelectionComboBoxModelListener listener);

	void removeListener(MultiSelectionComboBoxModelListener listener);

	void notifyMultiSelectionComboBoxModelListeners();

	void saveSelectedItems(List<T> items);

	List<T> loadSelectedItems();

	void removeAllListeners();
}
