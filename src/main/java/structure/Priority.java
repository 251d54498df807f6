package structure;

public enum Priority {

	/**
	 * Weights give the order: HIGH 3 is above MEDIUM 2, which is above LOW 1.
	 */
	HIGH(3), 
	MEDIUM(2), 
	LOW(1);
	
	int priorityWeight;

	Priority(int priorityWeight) {
		this.priorityWeight = priorityWeight;
	}
	
	public int getPriorityWeight() {
		return priorityWeight;
	}

	/**
	 * @param text name of a priority in any case
	 * @return the priority of that name, or null when the text names none
	 */
	public static Priority find(String text) {
		for (Priority priority : values()) {
			if (priority.name().equalsIgnoreCase(text)) {
				return priority;
			}
		}
		return null;
	}
	
	
	
}
