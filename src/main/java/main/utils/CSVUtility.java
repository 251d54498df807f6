package main.utils;

import com.mxgraph.model.mxICell;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import locale.LocaleFactory;

import main.exceptions.FileReadingException;
import main.exceptions.ParsingException;
import main.tables.EditTableModel;

import model.GraphModel;
import model.OrientedGraphGraphModel;
import model.structures.impl.GraphEdge;
import model.structures.impl.GraphNode;

import structure.Graph;

/**
 * Test cases and graphs in CSV (values separated by commas, quoted when needed).
 */
public class CSVUtility
{

	private static final char SEPARATOR = ',';
	private static final char QUOTE = '"';
	private static final String LINE_END = "\r\n";

	/**
	 * Columns of a graph row: source node, edge, target node, edge priority
	 */
	private static final int GRAPH_COLUMNS = 4;

	/**
	 * Size and spacing of the grid the imported nodes are placed in
	 */
	private static final int NODES_IN_ROW = 5;
	private static final double NODE_WIDTH = 80;
	private static final double NODE_HEIGHT = 40;
	private static final double GRID_X = 150;
	private static final double GRID_Y = 100;

	/**
	 * Creates CSV from the rows of a test case table
	 *
	 * @param testCases
	 *            rows of the table (number and path of each test case)
	 * @return CSV text, one line per row
	 */
	public static String getCSVFromTestCases(List<List<String>> testCases)
	{
		return getCSV(testCases);
	}

	/**
	 * Creates CSV from rows of values
	 *
	 * @param rows
	 *            rows of values
	 * @return CSV text, one line per row
	 */
	public static String getCSV(List<List<String>> rows)
	{
		StringBuilder csv = new StringBuilder();
		for (List<String> row : rows)
		{
			appendLine(csv, row);
		}
		return csv.toString();
	}

	/**
	 * Creates CSV from the edge table of a graph: the column names, then one line per edge
	 *
	 * @param model
	 *            edge table of the graph
	 * @return CSV text
	 */
	public static String getCSVFromTableModel(EditTableModel model)
	{
		StringBuilder csv = new StringBuilder();
		List<String> header = new ArrayList<>();
		for (int col = 0; col < model.getColumnCount(); col++)
		{
			header.add(model.getColumnName(col));
		}
		appendLine(csv, header);
		for (int row = 0; row < model.getRowCount(); row++)
		{
			List<String> line = new ArrayList<>();
			for (int col = 0; col < model.getColumnCount(); col++)
			{
				line.add(String.valueOf(model.getValueAt(row, col)));
			}
			appendLine(csv, line);
		}
		return csv.toString();
	}

	/**
	 * Fills the oriented graph model with the graph of a CSV file written by
	 * {@link #getCSVFromTableModel(EditTableModel)}: nodes by name, edges with their names and
	 * priorities. The first source node without incoming edges becomes the start.
	 *
	 * @param model
	 *            empty oriented graph model
	 * @param file
	 *            CSV file
	 * @throws ParsingException
	 *             when the file can't be read or isn't a graph table
	 */
	public static void reCreateGraph(GraphModel model, File file) throws ParsingException
	{
		String csv;
		try
		{
			csv = FileUtility.getStringFromFile(file);
		} catch (FileReadingException e)
		{
			throw new ParsingException(e.getTitle(), e.getMessage());
		}
		List<List<String>> rows = parse(csv);
		// the first row holds the column names
		int wrongRow = rows.isEmpty() ? 1 : 0;
		for (int i = 0; i < rows.size() && wrongRow == 0; i++)
		{
			if (rows.get(i).size() != GRAPH_COLUMNS)
			{
				wrongRow = i + 1;
			}
		}
		if (wrongRow > 0)
		{
			throw new ParsingException(LocaleFactory.getCaption("csv_parsing_error"),
					LocaleFactory.getCaption("csv_parsing_wrong_row") + " " + wrongRow);
		}
		List<List<String>> edges = rows.subList(1, rows.size());

		Set<String> targets = new HashSet<>();
		edges.forEach(edge -> targets.add(edge.get(2)));
		String start = edges.stream().map(edge -> edge.get(0)).filter(name -> !targets.contains(name)).findFirst()
				.orElse(null);

		Graph graph = model.getGraph();
		Map<String, mxICell> nodes = new HashMap<>();
		graph.getGraphModel().beginUpdate();
		for (List<String> row : edges)
		{
			mxICell source = getOrInsertNode(graph, nodes, row.get(0), start);
			mxICell target = getOrInsertNode(graph, nodes, row.get(2), start);
			GraphEdge edge = new GraphEdge(row.get(1));
			edge.setPriority(row.get(3));
			graph.insertEdge(graph.getDefaultParent(), null, edge, source, target);
		}
		graph.getGraphModel().endUpdate();
	}

	/**
	 * Gets the node of the name, inserting it into the next free place of the grid first
	 *
	 * @param graph
	 *            graph
	 * @param nodes
	 *            nodes inserted so far by name
	 * @param name
	 *            name of the node
	 * @param start
	 *            name of the start node
	 * @return node
	 */
	private static mxICell getOrInsertNode(Graph graph, Map<String, mxICell> nodes, String name, String start)
	{
		mxICell node = nodes.get(name);
		if (node == null)
		{
			int index = nodes.size();
			String style = name.equals(start) ? OrientedGraphGraphModel.START_STYLE : OrientedGraphGraphModel.NODE_STYLE;
			node = (mxICell) graph.insertVertex(graph.getDefaultParent(), null, new GraphNode(name),
					GRID_X * (index % NODES_IN_ROW) + NODE_WIDTH / 2, GRID_Y * (index / NODES_IN_ROW) + NODE_HEIGHT,
					NODE_WIDTH, NODE_HEIGHT, style);
			nodes.put(name, node);
		}
		return node;
	}

	/**
	 * Appends one CSV line
	 *
	 * @param csv
	 *            text to append to
	 * @param values
	 *            values of the line
	 */
	private static void appendLine(StringBuilder csv, List<String> values)
	{
		for (int i = 0; i < values.size(); i++)
		{
			if (i > 0)
			{
				csv.append(SEPARATOR);
			}
			String value = values.get(i);
			// quoted when it holds a separator, quote or line end; inner quotes are doubled
			if (value.matches("(?s).*[,\"\r\n].*"))
			{
				value = QUOTE + value.replace("\"", "\"\"") + QUOTE;
			}
			csv.append(value);
		}
		csv.append(LINE_END);
	}

	/**
	 * Splits CSV text into rows of values; blank lines are left out
	 *
	 * @param csv
	 *            CSV text
	 * @return rows; an unclosed quote gives a last row without values
	 */
	public static List<List<String>> parse(String csv)
	{
		List<List<String>> rows = new ArrayList<>();
		List<String> row = new ArrayList<>();
		StringBuilder value = new StringBuilder();
		boolean quoted = false;
		// a final line end makes the loop close the last row
		String text = csv + "\n";
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (quoted)
			{
				if (c != QUOTE)
				{
					value.append(c);
				} else if (i + 1 < text.length() && text.charAt(i + 1) == QUOTE)
				{
					value.append(QUOTE);
					i++;
				} else
				{
					quoted = false;
				}
			} else if (c == QUOTE)
			{
				quoted = true;
			} else if (c == SEPARATOR || c == '\n')
			{
				row.add(value.toString());
				value.setLength(0);
				if (c == '\n')
				{
					if (row.size() > 1 || !row.get(0).isEmpty())
					{
						rows.add(row);
					}
					row = new ArrayList<>();
				}
			} else if (c != '\r')
			{
				value.append(c);
			}
		}
		if (quoted)
		{
			// the row of an unclosed quote is reported as a row without values
			rows.add(new ArrayList<>());
		}
		return rows;
	}
}
