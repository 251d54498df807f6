package structure;

/**
 * Lowest edge priority that counts for the PPT algorithm.
 */
public enum PriorityLevel {

	HIGH(Priority.HIGH),
	MEDIUM(Priority.MEDIUM),
	LOW(Priority.LOW);

	private final Priority lowest;

	PriorityLevel(Priority lowest) {
		this.lowest = lowest;
	}

	/**
	 * @param priority
	 *            edge priority
	 * @return true if the priority is at or above this level
	 */
	public boolean includes(Priority priority) {
		return priority.getPriorityWeight() >= lowest.getPriorityWeight();
	}
}
