package dctmodule.messages;

/**
 * Report of the consistency of the CRUD matrix and the graphs of a project.
 */
public class ConsystencyMessage {

	public String getMessage() {
		throw new UnsupportedOperationException("open issue #8");
	}
}
