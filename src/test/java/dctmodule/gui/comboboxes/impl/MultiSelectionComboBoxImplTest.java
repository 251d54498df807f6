/*
 * Checks that the multi-selection combo box toggles items when they are selected and that its
 * renderer shows either the ticked items or the suggestion text. The test builds the box with a
 * model of three items, selects indexes in turn, and renders both the box's own display and a list
 * entry through render.
 */
package dctmodule.gui.comboboxes.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

import dctmodule.gui.comboboxes.MultiSelectionItem;

/**
 * Choosing the graphs whose functions are synchronized into the CRUD matrix (J24).
 */
class MultiSelectionComboBoxImplTest {

	/**
	 * Minimal item whose name serves both as the shown text and as the value.
	 */
	private record Item(String name) implements MultiSelectionItem<String> {

		@Override
		public String getItemName() {
			return name;
		}

		@Override
		public String getItemValue() {
			return name;
		}
	}

	@Test
	void choosingAnItemTicksOrUnticksItAndTheBoxShowsTheTickedOnesOrTheSuggestion() {
		List<Item> items = List.of(new Item("G1"), new Item("G2"), new Item("G3"));
		MultiSelectionComboBoxImpl<Item, String> comboBox = new MultiSelectionComboBoxImpl<>();
		comboBox.setModel(new MultiSelectionComboBoxModelImpl<>(items, "Choose graphs"));
		// With nothing ticked, the box's own display (index -1) shows the suggestion text given to
		// the model.
		assertEquals("Choose graphs", ((JLabel) render(comboBox, -1)).getText());

		// Each selection toggles a tick: 2, 0 and 1 are ticked, then 1 again unticks it, leaving
		// G1 and G3; they are listed in item order, not in the order they were ticked.
		comboBox.setSelectedIndex(2);
		comboBox.setSelectedIndex(0);
		comboBox.setSelectedIndex(1);
		comboBox.setSelectedIndex(1);
		assertEquals(List.of(items.get(0), items.get(2)), comboBox.getSelectedItems());
		assertEquals("G1, G3", ((JLabel) render(comboBox, -1)).getText());
		// List entries render as check boxes, whereas the box's own display renders as a label.
		assertTrue(((JCheckBox) render(comboBox, 2)).isSelected());
	}

	/**
	 * Index -1 renders the selected item, as the closed box does, any other index renders that
	 * item; a fresh JList is passed with no selection or focus.
	 */
	private static Object render(JComboBox<Object> comboBox, int index) {
		Object value = index < 0 ? comboBox.getSelectedItem() : comboBox.getItemAt(index);
		return comboBox.getRenderer().getListCellRendererComponent(new JList<>(), value, index, false, false);
	}
}
