package dctmodule.gui.comboboxes.impl;

import java.util.List;

import dctmodule.gui.comboboxes.MultiSelectionComboBox;
import dctmodule.gui.comboboxes.MultiSelectionComboBoxModel;
import dctmodule.gui.comboboxes.MultiSelectionComboBoxModelListener;
import dctmodule.gui.comboboxes.MultiSelectionItem;

/**
 * Model of a multi-selection combo box holding a list of items.
 */
public class MultiSelectionComboBoxModelImpl<T extends MultiSelectionItem<V>, V> implements MultiSelectionComboBoxModel<T, V> {

	public MultiSelectionComboBoxModelImpl(List<T> items, String suggestion) {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void addMultiSelectionComboBox(MultiSelectionComboBox<T, V> comboBox) {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void removeMultiSelectionComboBox(MultiSelectionComboBox<T, V> comboBox) {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void setItems(List<T> multiSelectionItems) {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public List<T> getItems() {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void setSuggestionString(String suggestion) {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public String getSuggestion() {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void fireModelChanged() {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void addListener(MultiSelectionComboBoxModelListener listener) {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void removeListener(MultiSelectionComboBoxModelListener listener) {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void notifyMultiSelectionComboBoxModelListeners() {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void saveSelectedItems(List<T> items) {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public List<T> loadSelectedItems() {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void removeAllListeners() {
		throw new UnsupportedOperationException("open issue #8");
	}
}
