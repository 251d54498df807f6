package dctmodule.gui.comboboxes.impl;

import java.util.List;

import javax.swing.JComboBox;

import dctmodule.gui.comboboxes.MultiSelectionComboBox;
import dctmodule.gui.comboboxes.MultiSelectionComboBoxModel;
import dctmodule.gui.comboboxes.MultiSelectionItem;

/**
 * Combo box whose items are ticked on and off; it shows the suggestion while none is ticked.
 */
public class MultiSelectionComboBoxImpl<T extends MultiSelectionItem<V>, V> extends JComboBox<Object>
		implements MultiSelectionComboBox<T, V> {

	private static final long serialVersionUID = 1L;

	public MultiSelectionComboBoxImpl() {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void setModel(MultiSelectionComboBoxModel<T, V> model) {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public List<T> getSelectedItems() {
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	public void modelChanged() {
		throw new UnsupportedOperationException("open issue #8");
	}
}
