package test_situations_generator.ppt_algorithms;

/**
 * No edge reaches the chosen priority level.
 */
public class NoEdgesPrioritiesException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoEdgesPrioritiesException(String message) {
		super(message);
	}
}
