package dctmodule.gui.comboboxes.impl;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.accessibility.Accessible;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.ComboPopup;

import dctmodule.gui.comboboxes.MultiSelectionComboBox;
import dctmodule.gui.comboboxes.MultiSelectionComboBoxModel;
import dctmodule.gui.comboboxes.MultiSelectionItem;

/**
 * Combo box whose items are ticked on and off; it shows the suggestion while none is ticked.
 * Choosing an item ticks or unticks it and leaves the list open; the ticked items are kept by
 * the model.
 */
public class MultiSelectionComboBoxImpl<T extends MultiSelectionItem<V>, V> extends JComboBox<Object>
		implements MultiSelectionComboBox<T, V> {

	private static final long serialVersionUID = 1L;

	private MultiSelectionComboBoxModel<T, V> multiSelectionModel;

	/**
	 * Set when an item is ticked in the open list, so that the list stays open
	 */
	private boolean keepPopupOpen;

	/**
	 * Creates the combo box; it shows items once a model is set
	 */
	public MultiSelectionComboBoxImpl() {
		setRenderer(new CheckBoxRenderer());
		// arrow keys then move in the list without ticking
		putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
	}

	/**
	 * Shows the items of the model and registers with it
	 */
	@Override
	public void setModel(MultiSelectionComboBoxModel<T, V> model) {
		multiSelectionModel = model;
		model.addMultiSelectionComboBox(this);
		modelChanged();
	}

	@Override
	public List<T> getSelectedItems() {
		return multiSelectionModel == null ? new ArrayList<>() : new ArrayList<>(multiSelectionModel.loadSelectedItems());
	}

	@Override
	public void modelChanged() {
		DefaultComboBoxModel<Object> items = new DefaultComboBoxModel<>(multiSelectionModel.getItems().toArray());
		// no item is selected: the box shows the ticked ones instead
		items.setSelectedItem(null);
		super.setModel(items);
	}

	/**
	 * Ticks the item if it isn't ticked, else unticks it; the ticked items keep the order of
	 * the items
	 */
	@Override
	public void setSelectedItem(Object item) {
		if (!(item instanceof MultiSelectionItem) || multiSelectionModel == null) {
			super.setSelectedItem(item);
			return;
		}
		List<T> ticked = getSelectedItems();
		List<T> newTicked = new ArrayList<>();
		for (T each : multiSelectionModel.getItems()) {
			if (ticked.contains(each) != each.equals(item)) {
				newTicked.add(each);
			}
		}
		multiSelectionModel.saveSelectedItems(newTicked);
		keepPopupOpen = isPopupVisible();
		repaint();
		Accessible popup = getUI().getAccessibleChild(this, 0);
		if (popup instanceof ComboPopup) {
			((ComboPopup) popup).getList().repaint();
		}
	}

	@Override
	public void setPopupVisible(boolean visible) {
		if (!visible && keepPopupOpen) {
			keepPopupOpen = false;
			return;
		}
		super.setPopupVisible(visible);
	}

	/**
	 * Shows the items of the list as check boxes and the box itself as the names of the ticked
	 * items, or the suggestion while none is ticked
	 */
	private class CheckBoxRenderer implements ListCellRenderer<Object> {

		private final JCheckBox checkBox = new JCheckBox();
		private final DefaultListCellRenderer label = new DefaultListCellRenderer();

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			if (index >= 0 && value instanceof MultiSelectionItem) {
				checkBox.setText(((MultiSelectionItem<?>) value).getItemName());
				checkBox.setSelected(getSelectedItems().contains(value));
				checkBox.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
				checkBox.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
				return checkBox;
			}
			// the box measures its width with the items' names
			String text = value instanceof MultiSelectionItem ? ((MultiSelectionItem<?>) value).getItemName() : getSummary();
			return label.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
		}

		/**
		 * @return names of the ticked items, or the suggestion while none is ticked
		 */
		private String getSummary() {
			List<T> ticked = getSelectedItems();
			if (ticked.isEmpty()) {
				return multiSelectionModel == null ? "" : multiSelectionModel.getSuggestion();
			}
			return ticked.stream().map(MultiSelectionItem::getItemName).collect(Collectors.joining(", "));
		}
	}
}
