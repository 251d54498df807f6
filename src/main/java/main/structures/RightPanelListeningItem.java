package main.structures;

import dctmodule.autoupdating.Updator;

/**
 * Item that a listenable right panel updates on every edit.
 *
 * @param <T>
 *            type of the item
 */
public interface RightPanelListeningItem<T> extends RightPanelItem {

	/**
	 * Lets the updator write the edited values into the item
	 *
	 * @param updator
	 *            panel holding the edited values
	 */
	void update(Updator<T> updator);
}
