/*
 * Holds the items, suggestion text and ticked items shared by every combo box registered with it.
 * Replacing the items calls modelChanged on each registered box so it rebuilds its list. Saving a
 * new ticked list notifies the model listeners instead. Combo boxes read the ticked items through
 * loadSelectedItems and write them back through saveSelectedItems.
 */
package dctmodule.gui.comboboxes.impl;

import java.util.ArrayList;
import java.util.List;

import dctmodule.gui.comboboxes.MultiSelectionComboBox;
import dctmodule.gui.comboboxes.MultiSelectionComboBoxModel;
import dctmodule.gui.comboboxes.MultiSelectionComboBoxModelListener;
import dctmodule.gui.comboboxes.MultiSelectionItem;

/**
 * Model of a multi-selection combo box holding a list of items.
 */
public class MultiSelectionComboBoxModelImpl<T extends MultiSelectionItem<V>, V> implements MultiSelectionComboBoxModel<T, V> {

	private List<T> items;
	private String suggestion;
	private final List<MultiSelectionComboBox<T, V>> comboBoxes = new ArrayList<>();
	private final List<MultiSelectionComboBoxModelListener> listeners = new ArrayList<>();
	/**
	 * Starts empty, so nothing is ticked until saveSelectedItems is called.
	 */
	private List<T> selectedItems = new ArrayList<>();

	/**
	 * @param items items of the combo boxes (the list is kept, not copied)
	 * @param suggestion text shown while no item is ticked
	 */
	public MultiSelectionComboBoxModelImpl(List<T> items, String suggestion) {
		this.items = items;
		this.suggestion = suggestion;
	}

	@Override
	public void addMultiSelectionComboBox(MultiSelectionComboBox<T, V> comboBox) {
		comboBoxes.add(comboBox);
	}

	@Override
	public void removeMultiSelectionComboBox(MultiSelectionComboBox<T, V> comboBox) {
		comboBoxes.remove(comboBox);
	}

	/**
	 * Replaces the items; ticked items no longer among them are unticked
	 */
	@Override
	public void setItems(List<T> multiSelectionItems) {
		items = multiSelectionItems;
		// Matches by equals: with ticked [a, b] and new items [b, c], only [b] stays ticked. Model
		// listeners are not notified here; only the combo boxes are refreshed.
		selectedItems.retainAll(items);
		fireModelChanged();
	}

	@Override
	public List<T> getItems() {
		return items;
	}

	@Override
	public void setSuggestionString(String suggestion) {
		this.suggestion = suggestion;
	}

	@Override
	public String getSuggestion() {
		return suggestion;
	}

	@Override
	public void fireModelChanged() {
		comboBoxes.forEach(MultiSelectionComboBox::modelChanged);
	}

	@Override
	public void addListener(MultiSelectionComboBoxModelListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(MultiSelectionComboBoxModelListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void notifyMultiSelectionComboBoxModelListeners() {
		listeners.forEach(listener -> listener.someChangesOnComboBoxModelOccured(this));
	}

	@Override
	public void saveSelectedItems(List<T> items) {
		// The given list is kept as is, not copied; MultiSelectionComboBoxImpl passes a freshly
		// built list on each tick.
		this.selectedItems = items;
		notifyMultiSelectionComboBoxModelListeners();
	}

	@Override
	public List<T> loadSelectedItems() {
		// Returns the held list itself; MultiSelectionComboBoxImpl copies it before use.
		return selectedItems;
	}

	@Override
	public void removeAllListeners() {
		listeners.clear();
	}
}
