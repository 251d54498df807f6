/*
 * Exposes a graph cell's name, priority and description to its right panel as a three-value list
 * and writes them back in the same order; update hands the cell itself to the updator, which
 * writes the edited values into it.
 */
package main.structures;

import dctmodule.autoupdating.Updator;

import java.util.ArrayList;
import java.util.List;

import structure.AbstractGraphCell;

/**
 * Value of a cell drawn in the drawing area, edited in the cell right panel.
 */
public abstract class AbstractGuiSpecificGraphCell extends AbstractGraphCell
		implements RightPanelListeningItem<AbstractGuiSpecificGraphCell> {

	private static final long serialVersionUID = 1L;

	public AbstractGuiSpecificGraphCell(String name) {
		super(name);
	}

	@Override
	public List<String> getFields() {
		List<String> fields = new ArrayList<>();
		fields.add(getName());
		fields.add(getPriority());
		fields.add(getDescription());
		return fields;
	}

	@Override
	public void setFields(List<String> list) {
		// Values are read by position 0 to 2, matching getFields; a list shorter than three throws
		// IndexOutOfBoundsException only after the earlier setters have already changed the cell.
		setName(list.get(0));
		setPriority(list.get(1));
		setDescription(list.get(2));
	}

	@Override
	public int getPanelId() {
		return 4;
	}

	@Override
	public void update(Updator<AbstractGuiSpecificGraphCell> updator) {
		updator.update(this);
	}
}
