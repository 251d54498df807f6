package structure;

import java.io.Serializable;

/**
 * Value of a graph cell: name, priority and description. The name is the cell's label.
 */
public abstract class AbstractGraphCell implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * Never null; "" when not set.
	 */
	private String priority = "";

	private String description = "";

	/**
	 * Flag of the graph searches of the validators.
	 */
	public boolean visited;

	/**
	 * Flag of the validators: a way to an end node exists.
	 */
	public boolean existWayToEnd;

	public AbstractGraphCell(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority == null ? "" : priority;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Copies the value, as cells are cloned on copy and drop.
	 */
	@Override
	public AbstractGraphCell clone() {
		try {
			return (AbstractGraphCell) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
