package dctmodule.messages;

import java.util.List;

import locale.LocaleFactory;

/**
 * Report of the consistency of the CRUD matrix and the graphs of a project.
 */
public class ConsystencyMessage {

	/**
	 * CRUD functions that no graph names
	 */
	private final List<String> notInGraphs;

	/**
	 * Graph functions the CRUD matrix lacks, each with its graph
	 */
	private final List<String> notInCrud;

	/**
	 * Creates the report
	 *
	 * @param notInGraphs
	 *            CRUD functions that no graph names
	 * @param notInCrud
	 *            graph functions the CRUD matrix lacks, each with its graph
	 */
	public ConsystencyMessage(List<String> notInGraphs, List<String> notInCrud) {
		this.notInGraphs = notInGraphs;
		this.notInCrud = notInCrud;
	}

	/**
	 * @return both lists under their headings, or that the CRUD matrix and the graphs are
	 *         consistent
	 */
	public String getMessage() {
		if (notInGraphs.isEmpty() && notInCrud.isEmpty()) {
			return LocaleFactory.getCaption("crud_consistency_ok");
		}
		StringBuilder message = new StringBuilder();
		appendList(message, "crud_consistency_not_in_graphs", notInGraphs);
		appendList(message, "crud_consistency_not_in_crud", notInCrud);
		return message.toString();
	}

	private static void appendList(StringBuilder message, String headingKey, List<String> items) {
		if (!items.isEmpty()) {
			message.append(LocaleFactory.getCaption(headingKey)).append('\n');
			items.forEach(item -> message.append("    ").append(item).append('\n'));
		}
	}
}
