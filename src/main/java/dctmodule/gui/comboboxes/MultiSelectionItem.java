package dctmodule.gui.comboboxes;

/**
 * Item of a multi-selection combo box.
 *
 * @param <V> type of the value of the item
 */
public interface MultiSelectionItem<V> {

	/**
	 * @return name shown in the combo box
	 */
	String getItemName();

	/**
	 * @return value of the item
	 */
	V getItemValue();
}
