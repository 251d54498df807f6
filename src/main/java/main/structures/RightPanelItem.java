package main.structures;

import java.util.List;

/**
 * Item that a right panel edits.
 */
public interface RightPanelItem {

	/**
	 * @return values of the edited fields
	 */
	List<String> getFields();

	/**
	 * @param fields
	 *            new values of the edited fields, in the order of {@link #getFields()}
	 */
	void setFields(List<String> fields);

	/**
	 * @return number of the right panel that edits the item
	 */
	int getPanelId();
}
