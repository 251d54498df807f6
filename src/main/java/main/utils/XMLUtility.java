/*
 * Converts graph tables and whole projects between in-memory tree nodes and XML text, in both
 * directions. Writing builds each element subtree in a throwaway DOM document through the private
 * generate methods. A public method then deep-clones that subtree, adopts it into a fresh document
 * and serializes it with a Transformer. Reading parses the string, chooses an activity-diagram or
 * oriented-graph table by the type attribute, and rebuilds cells through
 * reCreateGraphFromNodesAndEdges, which records how file ids map to the new cell ids. Project
 * loading uses that id map to resolve test-situation references to the rebuilt cells, then hands
 * the same XML text to CrudUtils for the CRUD matrix and its test cases.
 */
package main.utils;

import com.mxgraph.model.mxICell;

import dctmodule.exceptions.CantImportCrudException;
import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.DCTestCaseTreeNode;
import dctmodule.gui.projekttreenodes.EntitiesTreeNode;
import dctmodule.gui.projekttreenodes.FunctionsTreeNode;
import dctmodule.utils.CrudUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import locale.LocaleFactory;

import main.controllers.MainGuiPresenter;
import main.exceptions.ParsingException;
import main.exceptions.ShowableException;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ActivityDiagramTableTreeNode;
import main.structures.impl.OrientedGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.structures.impl.TestCaseTreeNode;

import model.ActivityDiagramGraphModel;
import model.GraphModel;
import model.GraphType;
import model.OrientedGraphGraphModel;
import model.structures.impl.GraphEdge;
import model.structures.impl.GraphNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import structure.AbstractGraphCell;
import structure.Graph;

/**
 * Trieda nástrojov spracúvajúca objekty v XML súborovom formáte
 */
public class XMLUtility
{

	/**
	 * Element names of the graph format. Node and edge elements sit side by side as direct
	 * children of one graph element, and each edge follows the node it starts from.
	 */
	private static final String NODE_GRAPH = "graph";
	private static final String NODE_GRAPH_NODE = "node";
	private static final String NODE_GRAPH_EDGE = "edge";

	/**
	 * The writer labels node and edge ids with ATTR_GRAPH_ID, while the reader looks them up
	 * through ATTR_GRAPH_NODE_ID and ATTR_GRAPH_EDGE_ID, so these three constants must keep the
	 * same value or saved files stop loading.
	 */
	private static final String ATTR_GRAPH_ID = "id";
	private static final String ATTR_GRAPH_NAME = "name";
	private static final String ATTR_GRAPH_DESCRIPTION = "description";
	private static final String ATTR_GRAPH_LINKAGE = "linkage";
	private static final String ATTR_GRAPH_NODE_ID = "id";
	private static final String ATTR_GRAPH_NODE_NAME = "name";
	private static final String ATTR_GRAPH_NODE_PRIORITY = "priority";
	private static final String ATTR_GRAPH_NODE_DESCRIPTION = "description";
	private static final String ATTR_GRAPH_NODE_STYLE = "style";
	private static final String ATTR_GRAPH_NODE_WIDTH = "width";
	private static final String ATTR_GRAPH_NODE_HEIGHT = "height";
	private static final String ATTR_GRAPH_NODE_X_POSITION = "xpos";
	private static final String ATTR_GRAPH_NODE_Y_POSITION = "ypos";
	private static final String ATTR_GRAPH_EDGE_ID = "id";
	private static final String ATTR_GRAPH_EDGE_NAME = "name";
	private static final String ATTR_GRAPH_EDGE_PRIORITY = "priority";
	private static final String ATTR_GRAPH_EDGE_DESCRIPTION = "description";
	private static final String ATTR_GRAPH_EDGE_SOURCE = "source";
	private static final String ATTR_GRAPH_EDGE_TARGET = "target";
	private static final String ATTR_GRAPH_VERSION = "version";
	private static final String ATTR_GRAPH_TYPE = "type";

	/**
	 * Project-level names. CrudUtils writes crud elements as direct children of project, while
	 * every graph element is wrapped in the single graphs element.
	 */
	private static final String NODE_CRUD = "crud";
	private static final String NODE_PROJECT = "project";
	private static final String NODE_GRAPHS = "graphs";
	private static final String ATTR_PROJECT_ID = "id";
	private static final String ATTR_PROJECT_NAME = "name";
	private static final String ATTR_PROJECT_DESCRIPTION = "description";
	private static final String ATTR_PROJECT_LINKAGE = "linkage";
	private static final String ATTR_PROJECT_VERSION = "version";

	/**
	 * A test_case element lives inside its graph element. It holds combinations_data_value cells
	 * addressed by selected_row and col, plus test_situation_row lists of value elements.
	 */
	private static final String NODE_PC_TEST_CASE = "test_case";
	private static final String NODE_COMBINATIONS_DATA_VALUE = "combinations_data_value";
	private static final String NODE_TEST_SITUATION_ROW = "test_situation_row";
	private static final String NODE_EDGE_VALUE = "value";
	private static final String NODE_TEST_SITUATIONS = "test_situations";
	private static final String NODE_TEST_SITUATION = "test_situation";

	/**
	 * A value element written by generateProjectNode carries edge_id for an edge cell or node_id
	 * for a vertex cell, and getTestSituations prefers edge_id when it is present.
	 */
	private static final String ATTR_PC_TEST_CASE_GRAPH_ID_REF = "graph_id";
	private static final String ATTR_PC_TEST_CASE_NAME = "name";
	private static final String ATTR_PC_TEST_CASE_NOTE = "note";
	private static final String ATTR_PC_TEST_CASE_CHANGED = "changed";
	private static final String ATTR_PC_TEST_CASE_COMBINATIONS_DATA_ROWS = "combinations_data_rows";
	private static final String ATTR_PC_TEST_CASE_TEST_SITUATIONS_DATA_ROW = "test_situations_data_rows";
	private static final String ATTR_COMBINATIONS_DATA_VALUE_SELECTED_ROW = "selected_row";
	private static final String ATTR_COMBINATIONS_DATA_VALUE_COL = "col";
	private static final String ATTR_VALUE_EDGE_ID_REF = "edge_id";
	private static final String ATTR_VALUE_NAME = "name";
	private static final String ATTR_TEST_SITUATIONS_NAME = "name";
	private static final String ATTR_TEST_SITUATIONS_NOTE = "note";
	private static final String ATTR_TEST_SITUATION_SELECTED_ROW = "selected_row";
	private static final String ATTR_VALUE_NODE_ID_REF = "node_id";

	/**
	 * Vytvorí XML súborový dokument z grafovej-tabuľuky
	 * @param graph grafová-tabuľka
	 * @return grafovú-tabuľuku vo forme XML súborového dokumentu
	 * @throws ParserConfigurationException chyba konfigurácie parseru
	 * @throws TransformerException chyba pri spracovaní
	 */
	public static String getXMLFromGraph(AbstractGraphTableTreeNode graph) throws ParserConfigurationException, TransformerException
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

		Document doc = docBuilder.newDocument();
		// generateGraphNode builds its element inside its own document, and DOM refuses to append
		// a node owned by another document, so the subtree is cloned and adopted here first.
		Node graphNode = generateGraphNode(graph);

		graphNode = graphNode.cloneNode(true);
		doc.adoptNode(graphNode);
		doc.appendChild(graphNode);

		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		// The output is indented, but the reader finds elements by tag name, so the whitespace
		// text between elements does not affect loading.
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");

		DOMSource source = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		transformer.transform(source, result);
		// The result is the whole serialized document, including the XML declaration that the
		// transformer emits by default.
		return writer.getBuffer().toString();
	}

	/**
	 * Z grafovej tabuľky generuje (podstromový) uzol
	 * @param graph grafová tabuľka
	 * @return uzol vo forme súborového formátu
	 * @throws ParserConfigurationException chyba konfigurácie parseru
	 */
	private static Node generateGraphNode(AbstractGraphTableTreeNode graph) throws ParserConfigurationException
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		Document doc = docBuilder.newDocument();

		// The element is never appended to doc, but doc still owns it, which is all
		// appendAttribute needs because it creates attributes through getOwnerDocument.
		Node graphNode = doc.createElement(NODE_GRAPH);
		appendAttribute(graphNode, ATTR_GRAPH_NAME, graph.getName());
		// The graph id is written for reference only; both readers take name, description,
		// version, linkage and type from this element, never its id.
		appendAttribute(graphNode, ATTR_GRAPH_ID, graph.getId() + "");
		appendAttribute(graphNode, ATTR_GRAPH_DESCRIPTION, graph.getDescription());
		appendAttribute(graphNode, ATTR_GRAPH_LINKAGE, graph.getLinkage());
		appendAttribute(graphNode, ATTR_GRAPH_VERSION, graph.getVersion());
		// The type is stored as the enum constant name. On load, only an exact match with
		// ACTIVITY_DIAGRAM selects the activity model; any other value, or a missing attribute,
		// loads as an oriented graph.
		appendAttribute(graphNode, ATTR_GRAPH_TYPE, graph.getGraphType().name());

		// Only vertices directly under the default parent are exported. Edges are reached through
		// each vertex's outgoing edges, so an edge is emitted once, under the vertex it starts
		// from.
		Object[] all = graph.getModel().getGraph().getChildVertices(graph.getModel().getGraph().getDefaultParent());
		for (Object object : all)
		{
			mxICell cell = (mxICell) object;
			// Every exported cell value is cast to AbstractGraphCell, so a vertex or edge holding
			// another value type stops the export with a ClassCastException.
			AbstractGraphCell c = (AbstractGraphCell) cell.getValue();

			Node graphNodeNode = doc.createElement(NODE_GRAPH_NODE);
			graphNode.appendChild(graphNodeNode);
			// The node id is the mxGraph cell id string. The reader parses it as an integer, so a
			// cell with a non-numeric id produces a file that fails on load.
			appendAttribute(graphNodeNode, ATTR_GRAPH_ID, cell.getId());
			appendAttribute(graphNodeNode, ATTR_GRAPH_NODE_NAME, c.getName());
			appendAttribute(graphNodeNode, ATTR_GRAPH_NODE_PRIORITY, c.getPriority());
			appendAttribute(graphNodeNode, ATTR_GRAPH_NODE_DESCRIPTION, c.getDescription());
			appendAttribute(graphNodeNode, ATTR_GRAPH_NODE_STYLE, cell.getStyle());
			// Geometry is written through double-to-string conversion, for example a width of 120
			// becomes "120.0", which Double.parseDouble reads back unchanged.
			appendAttribute(graphNodeNode, ATTR_GRAPH_NODE_WIDTH, cell.getGeometry().getWidth() + "");
			appendAttribute(graphNodeNode, ATTR_GRAPH_NODE_HEIGHT, cell.getGeometry().getHeight() + "");
			appendAttribute(graphNodeNode, ATTR_GRAPH_NODE_X_POSITION, cell.getGeometry().getX() + "");
			appendAttribute(graphNodeNode, ATTR_GRAPH_NODE_Y_POSITION, cell.getGeometry().getY() + "");

			Object[] outgoing = graph.getModel().getGraph().getOutgoingEdges(cell);
			for (Object out : outgoing)
			{
				mxICell outEdge = (mxICell) out;
				mxICell src = outEdge.getTerminal(true);
				mxICell trg = outEdge.getTerminal(false);
				AbstractGraphCell e = (AbstractGraphCell) outEdge.getValue();

				Node graphEdgeNode = doc.createElement(NODE_GRAPH_EDGE);
				// Edge elements go under the graph element rather than inside their node element,
				// giving a sequence such as node A, A's edges, node B, B's edges.
				graphNode.appendChild(graphEdgeNode);
				appendAttribute(graphEdgeNode, ATTR_GRAPH_ID, outEdge.getId());
				appendAttribute(graphEdgeNode, ATTR_GRAPH_EDGE_NAME, e.getName());
				appendAttribute(graphEdgeNode, ATTR_GRAPH_EDGE_PRIORITY, e.getPriority());
				appendAttribute(graphEdgeNode, ATTR_GRAPH_EDGE_DESCRIPTION, e.getDescription());
				// Source and target hold the cell ids that were also written as node id
				// attributes, which lets the reader reconnect edges through idToCellMap.
				appendAttribute(graphEdgeNode, ATTR_GRAPH_EDGE_SOURCE, src.getId());
				appendAttribute(graphEdgeNode, ATTR_GRAPH_EDGE_TARGET, trg.getId());
			}
		}
		return graphNode;
	}

	/**
	 * Získava grafovú tabuľku zo vstupného súborového formátu
	 * @param parent rodičovský uzol
	 * @param xml najdôležitejšie informácie grafovej tabuľky vo forme XML súborového formátu
	 * @return kompletná grafová tabuľka (s grafovou štruktúrou)
	 * @throws ParserConfigurationException chyba konfigurácie parseru
	 * @throws SAXException chyba pri spracovaní
	 * @throws IOException chyba vstupného/výstupného modulu
	 * @throws ShowableException chyba pri spracovaní grafu
	 */
	public static AbstractGraphTableTreeNode createGraphTableTreeNodeFromXML(ProjectTreeNode parent, String xml) throws ParserConfigurationException, SAXException,
			IOException, ShowableException
	{
		Document doc = getXMLDocumentFromString(xml);
		Element root = doc.getDocumentElement();

		// getElementsByTagName searches the whole document, so node and edge elements are
		// collected wherever they are nested under the root.
		NodeList nodes = doc.getElementsByTagName(NODE_GRAPH_NODE);

		NodeList edges = doc.getElementsByTagName(NODE_GRAPH_EDGE);

		AbstractGraphTableTreeNode graphNode;
		if (root.hasAttribute(ATTR_GRAPH_TYPE)
			&& root.getAttribute(ATTR_GRAPH_TYPE).equals(GraphType.ACTIVITY_DIAGRAM.name()))
		{
			graphNode = new ActivityDiagramTableTreeNode(parent, new ActivityDiagramGraphModel(), root.getAttribute(ATTR_GRAPH_NAME));
		} else
		{
			graphNode = new OrientedGraphTableTreeNode(parent, new OrientedGraphGraphModel(), root.getAttribute(ATTR_GRAPH_NAME));

		}
		graphNode.setDescription(root.getAttribute(ATTR_GRAPH_DESCRIPTION));
		graphNode.setVersion(root.getAttribute(ATTR_GRAPH_VERSION));
		graphNode.setLinkage(root.getAttribute(ATTR_GRAPH_LINKAGE));
		// A fresh id map is passed and then dropped, because this path loads no test cases that
		// would need old ids translated to new ones.
		reCreateGraphFromNodesAndEdges(graphNode, nodes, edges, new LinkedHashMap<String, String>());
		// The table joins the parent only once its graph is rebuilt, so a file that fails leaves no graph behind.
		parent.addGraphTable(graphNode);
		return graphNode;
	}

	/**
	 * Rekonštruuje grafovú štruktúru z vstupného zoznamu uzlov a tokov
	 * @param graphNode vstupná grafová tabuľka
	 * @param nodes vstupný zoznam uzlov
	 * @param edges vstupný zoznam tokov
	 * @param idToIdMap mapa pôvodných idčiek na nové idčka buniek
	 * @return grafová tabuľka
	 * @throws ParsingException chyba pri spracovaní
	 */
	private static AbstractGraphTableTreeNode reCreateGraphFromNodesAndEdges(AbstractGraphTableTreeNode graphNode, NodeList nodes, NodeList edges,
				HashMap<String, String> idToIdMap) throws ParsingException
	{
		Graph graph = graphNode.getModel().getGraph();

		// Keyed by the id text exactly as it appears in the file, so the edges' source and target
		// attributes can find the cells inserted here. Cells are inserted with a null id, so the
		// graph model gives them its own ids.
		HashMap<String, mxICell> idToCellMap = new LinkedHashMap<String, mxICell>();
			
		// All vertices are inserted in a first update batch before any edge, because each edge
		// needs both of its terminal cells already present in idToCellMap.
		graph.getGraphModel().beginUpdate();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Element node = (Element) nodes.item(i);
			String style = node.getAttribute(ATTR_GRAPH_NODE_STYLE);
			// The parsed id rejects non-numeric ids, and its string form becomes the key of
			// idToIdMap. For example, file id "007" is stored as "7" in idToIdMap but stays "007"
			// in idToCellMap.
			int id = -1;
			try{
				id = Integer.parseInt(node.getAttribute(ATTR_GRAPH_NODE_ID));
			} catch(NumberFormatException e){
				throw new ParsingException(LocaleFactory.getCaption("exception_XML_parsing_error"), LocaleFactory.getCaption("exception_XML_parsing_ID_not_numeric"));
			}
	
			GraphNode n = new GraphNode(node.getAttribute(ATTR_GRAPH_NODE_NAME));
			n.setPriority(node.getAttribute(ATTR_GRAPH_NODE_PRIORITY));
			n.setDescription(node.getAttribute(ATTR_GRAPH_NODE_DESCRIPTION));
			try
			{
				Object defaultParent = graph.getDefaultParent();
				graph.refresh();
				// A non-numeric geometry value lands in the catch below and is reported as a
				// geometry error. That catch covers every exception in this block, including
				// failures of the insertion itself.
				double x_pos = Double.parseDouble(node.getAttribute(ATTR_GRAPH_NODE_X_POSITION));
				double y_pos = Double.parseDouble(node.getAttribute(ATTR_GRAPH_NODE_Y_POSITION));
				double width = Double.parseDouble(node.getAttribute(ATTR_GRAPH_NODE_WIDTH));
				double height = Double.parseDouble(node.getAttribute(ATTR_GRAPH_NODE_HEIGHT));
	
				mxICell newCell = (mxICell) graph.insertVertex(defaultParent, null, n, x_pos, y_pos, width, height, style);
	
				// A vertex is marked as the model's start cell when its style contains
				// "startstyle" in any letter case, for example "startStyle;fillColor=red". If
				// several vertices match, the last one read wins.
				if (style.toLowerCase().contains("startstyle"))
				{
					graphNode.getModel().start = newCell;
				}
				idToCellMap.put(node.getAttribute(ATTR_GRAPH_NODE_ID), newCell);
				// Links the file id to the id the model gave the new cell. createProjectFromXML
				// keeps this map so that test situations saved with the old ids can find the
				// rebuilt cells.
				idToIdMap.put(id + "", newCell.getId());
			} catch (Exception e)
			{
				throw new ParsingException(LocaleFactory.getCaption("exception_XML_parsing_error"), LocaleFactory.getCaption("exception_XML_parsing_geometry_not_numeric"));
			}
		}
		graph.getGraphModel().endUpdate();
		graph.getGraphModel().beginUpdate();
		for (int i = 0; i < edges.getLength(); i++)
		{
			Element edge = (Element) edges.item(i);
			// Edge ids must be numeric too; the parsed value only feeds the idToIdMap key and the
			// non-numeric check.
			int id = -1;
			try{
				id = Integer.parseInt(edge.getAttribute(ATTR_GRAPH_EDGE_ID));
			} catch(NumberFormatException e){
				throw new ParsingException(LocaleFactory.getCaption("exception_XML_parsing_error"), LocaleFactory.getCaption("exception_XML_parsing_ID_not_numeric"));
			}
			GraphEdge e = new GraphEdge(edge.getAttribute(ATTR_GRAPH_EDGE_NAME));
			e.setPriority(edge.getAttribute(ATTR_GRAPH_EDGE_PRIORITY));
			e.setDescription(edge.getAttribute(ATTR_GRAPH_EDGE_DESCRIPTION));
			// Terminals are looked up by the raw source and target text, so those strings must
			// match the node id attributes character for character, not just numerically.
			mxICell mxEdge = (mxICell) graph.insertEdge(graph.getDefaultParent(), null, e, idToCellMap.get(edge.getAttribute(ATTR_GRAPH_EDGE_SOURCE)),
					idToCellMap.get(edge.getAttribute(ATTR_GRAPH_EDGE_TARGET)));
			// Edges and vertices are entered in one shared map, so a test situation can refer to
			// either kind by its file id.
			idToIdMap.put(id + "", mxEdge.getId());
		}
		graph.getGraphModel().endUpdate();
		return graphNode;
	}

	/**
	 * Vytvorí XML súborový dokument z projektového uzla
	 * @param project projektový uzol
	 * @return projektový uzol vo forme XML súborového dokumentu
	 * @throws TransformerException chyba pri spracovaní
	 * @throws ParserConfigurationException chyba konfigurácie parseru
	 */
	public static String getXMLFromProject(ProjectTreeNode project) throws TransformerException, ParserConfigurationException
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

		Document doc = docBuilder.newDocument();
		// generateProjectNode builds its tree in a separate document, so the result is cloned and
		// adopted before it is appended here.
		Node projectNode = generateProjectNode(project);

		projectNode = projectNode.cloneNode(true);
		doc.adoptNode(projectNode);
		doc.appendChild(projectNode);

		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		// The declaration is requested explicitly and the output is indented, as in the graph
		// export.
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");

		DOMSource source = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		transformer.transform(source, result);
		return writer.getBuffer().toString();
	}

	/**
	 * Z projektového uzla generuje (podstromový) uzol
	 * @param project projektový uzol
	 * @return uzol vo forme súborového formátu
	 * @throws ParserConfigurationException chyba konfigurácie parseru
	 */
	private static Node generateProjectNode(ProjectTreeNode project) throws ParserConfigurationException
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

		Document doc = docBuilder.newDocument();
		Node projectNode = doc.createElement(NODE_PROJECT);
		// Unlike the graph builder, this one appends its root to the document, so
		// doc.getDocumentElement() at the end returns the finished project element.
		doc.appendChild(projectNode);

		appendAttribute(projectNode, ATTR_PROJECT_NAME, project.getName());
		appendAttribute(projectNode, ATTR_PROJECT_ID, project.getId() + "");
		appendAttribute(projectNode, ATTR_PROJECT_DESCRIPTION, project.getDescription());
		appendAttribute(projectNode, ATTR_PROJECT_VERSION, project.getVersion());
		appendAttribute(projectNode, ATTR_PROJECT_LINKAGE, project.getLinkage());

		// The graphs container is created before the CRUD loop, but crud elements are appended
		// directly under project, beside it.
		Node graphsNode = doc.createElement(NODE_GRAPHS);
		projectNode.appendChild(graphsNode);
		
		//crud na projekt
		for (CrudTreeNode crud : project.getCrudMatrixes()) {
			// CrudUtils returns nodes owned by other documents, so each one is cloned and adopted
			// before it is appended. The test-cases node is then nested inside its crud element.
			Node crudNode = CrudUtils.generateCrudNode(crud.getCrudTable().getCrud());
			crudNode = crudNode.cloneNode(true);
			doc.adoptNode(crudNode);
			projectNode.appendChild(crudNode);
			
			Node testCasesNode = CrudUtils.generateTestCasesNode(crud);
			testCasesNode = testCasesNode.cloneNode(true);
			doc.adoptNode(testCasesNode);
			crudNode.appendChild(testCasesNode);
		}

		for (AbstractGraphTableTreeNode graph : project.getGraphTables())
		{
			// Each graph subtree comes from generateGraphNode and is adopted into this document
			// before its test cases are added under it.
			Node graphNode = generateGraphNode(graph);
			graphNode = graphNode.cloneNode(true);
			doc.adoptNode(graphNode);
			graphsNode.appendChild(graphNode);

			for (TestCaseTreeNode testCase : graph.getTestCases())
			{
				
				Node testCaseNode = doc.createElement(NODE_PC_TEST_CASE);
				// graphNode now refers to the adopted clone in this document, so the test case
				// lands in the output tree after the graph's nodes and edges.
				graphNode.appendChild(testCaseNode);

				List<List<String>> combinations = testCase.getCombinationsData();
				List<List<String>> testSituations = testCase.getTestSituationsData();

				// The graph_id reference is written but never read back; on load, a test case
				// belongs to the graph element that contains it.
				appendAttribute(testCaseNode, ATTR_PC_TEST_CASE_GRAPH_ID_REF, graph.getId() + "");
				appendAttribute(testCaseNode, ATTR_PC_TEST_CASE_NAME, testCase.getName());
				appendAttribute(testCaseNode, ATTR_PC_TEST_CASE_NOTE, testCase.getNote());
				// The flag is written as "true" or "false", and the reader treats only the exact
				// text "true" as changed.
				appendAttribute(testCaseNode, ATTR_PC_TEST_CASE_CHANGED, testCase.isGraphChanged() + "");
				// The reader uses only the combinations row count, to size the loaded table; the
				// test-situations row count is written but not read back.
				appendAttribute(testCaseNode, ATTR_PC_TEST_CASE_COMBINATIONS_DATA_ROWS, combinations.size() + "");
				appendAttribute(testCaseNode, ATTR_PC_TEST_CASE_TEST_SITUATIONS_DATA_ROW, testSituations.size() + "");

				// Each table cell becomes one element carrying its row and column. For example, a
				// 3x2 table yields six elements, (0,0) through (2,1). On load each row has exactly
				// two columns, so cells with a column index above 1 are skipped.
				for (int row = 0; row < combinations.size(); row++)
				{
					List<String> tableRow = combinations.get(row);
					for (int col = 0; col < tableRow.size(); col++)
					{
						String value = tableRow.get(col);
						Node combinationsDataValueNode = doc.createElement(NODE_COMBINATIONS_DATA_VALUE);
						testCaseNode.appendChild(combinationsDataValueNode);
						appendAttribute(combinationsDataValueNode, ATTR_COMBINATIONS_DATA_VALUE_SELECTED_ROW, row + "");
						appendAttribute(combinationsDataValueNode, ATTR_COMBINATIONS_DATA_VALUE_COL, col + "");
						Node combinationsDataValueTextNode = doc.createTextNode(value);
						combinationsDataValueNode.appendChild(combinationsDataValueTextNode);
					}
				}

				// Each deque is one test situation and becomes one test_situation_row element,
				// whose values are written in the loop below.
				List<Deque<mxICell>> edges = testCase.getTestSituations();
				for (Deque<mxICell> deque : edges)
				{
					Node testSituationRowNode = doc.createElement(NODE_TEST_SITUATION_ROW);
					testCaseNode.appendChild(testSituationRowNode);

					// The deque is written from last to first. The reader pushes each value onto
					// the front of a new deque, which reverses the order back: written c, b, a,
					// the pushes build [c], then [b, c], then [a, b, c].
					Iterator<mxICell> it = deque.descendingIterator();
					while (it.hasNext())
					{
						mxICell e = it.next();
						Object value = e.getValue();
						// The value type decides the attribute: an edge gets edge_id and a vertex
						// gets node_id. Both use the live cell id, the same id generateGraphNode
						// wrote for that cell.
						if (value instanceof GraphEdge)
						{
							GraphEdge edge = (GraphEdge) value;
							Node valueNode = doc.createElement(NODE_EDGE_VALUE);
							testSituationRowNode.appendChild(valueNode);
							appendAttribute(valueNode, ATTR_VALUE_EDGE_ID_REF, e.getId());
							appendAttribute(valueNode, ATTR_VALUE_NAME, edge.getName());
						} else if (value instanceof GraphNode)
						{
							GraphNode graphNodeValue = (GraphNode) value;
							Node valueNode = doc.createElement(NODE_EDGE_VALUE);
							testSituationRowNode.appendChild(valueNode);
							appendAttribute(valueNode, ATTR_VALUE_NODE_ID_REF, e.getId());
							appendAttribute(valueNode, ATTR_VALUE_NAME, graphNodeValue.getName());
						} else
						{
							// A cell holding any other value type aborts the entire project
							// export.
							throw new RuntimeException("unknown tc property class");
						}
					}
				}
			}
		}

		return doc.getDocumentElement();
	}

	/**
	 * Pridáva atribút k uzlu
	 * @param node vstupný uzol
	 * @param attrName názov atribútu
	 * @param value hodnota atribútu
	 */
	private static void appendAttribute(Node node, String attrName, String value)
	{
		// The node must be an Element owned by a document. setAttributeNode replaces any existing
		// attribute of the same name, so calling this twice with one name keeps only the later
		// value.
		Attr attribute = node.getOwnerDocument().createAttribute(attrName);
		attribute.setValue(value);
		((Element) node).setAttributeNode(attribute);
	}

	/**
	 * Vytvorí XML súborový dokument z testovacieho prípadu
	 * @param testCase testovací prípad
	 * @return testovací prípad súboru vo forme XML súborového dokumentu
	 * @throws TransformerException chyba pri spracovaní
	 * @throws ParserConfigurationException chyba konfigurácie parseru
	 */
	public static String getXMLFromTestSituations(TestCaseTreeNode testCase) throws TransformerException, ParserConfigurationException
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

		Document doc = docBuilder.newDocument();
		// The test-situations node is built in another document, so it is cloned and adopted here
		// like the other exports.
		Node testCaseNode = generateTestSituationsNode(testCase);

		testCaseNode = testCaseNode.cloneNode(true);
		doc.adoptNode(testCaseNode);
		doc.appendChild(testCaseNode);

		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		// Indentation is off for this export, so the transformer inserts no whitespace between
		// elements.
		transformer.setOutputProperty(OutputKeys.INDENT, "no");

		DOMSource source = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		transformer.transform(source, result);
		return writer.getBuffer().toString();
	}

	/**
	 * Z testovacieho prípadu generuje uzol
	 * @param testCase testovací prípad
	 * @return uzol vo forme súborového formátu
	 * @throws ParserConfigurationException chyba konfigurácie parseru
	 */
	private static Node generateTestSituationsNode(TestCaseTreeNode testCase) throws ParserConfigurationException
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

		Document doc = docBuilder.newDocument();
		// The root element is never appended to doc, but doc owns it, so appendAttribute works and
		// the caller can clone and adopt it.
		Element testSituationsNode = doc.createElement(NODE_TEST_SITUATIONS);

		appendAttribute(testSituationsNode, ATTR_TEST_SITUATIONS_NAME, testCase.getName());
		appendAttribute(testSituationsNode, ATTR_TEST_SITUATIONS_NOTE, testCase.getNote());

		List<List<String>> data = testCase.getTestSituationsData();
		// One test_situation element is written per data row, and selected_row holds that row's
		// index.
		for (int i = 0; i < data.size(); i++)
		{
			Element testSituationNode = doc.createElement(NODE_TEST_SITUATION);
			testSituationsNode.appendChild(testSituationNode);
			appendAttribute(testSituationNode, ATTR_TEST_SITUATION_SELECTED_ROW, i + "");
			StringBuilder contentBuilder = new StringBuilder();
			// Column 0 of each row is skipped, and the remaining columns are joined with no
			// separator. For example, the row ["1", "a", "b"] becomes the text "ab".
			for (int j = 1; j < data.get(i).size(); j++)
			{
				contentBuilder.append(data.get(i).get(j));
			}
			Node testSituationTextNode = doc.createTextNode(contentBuilder.toString());
			testSituationNode.appendChild(testSituationTextNode);
		}
		return testSituationsNode;
	}

	/**
	 * Získava projekt zo vstupného súborového formátu
	 * @param xml najdôležitejšie informácie projektu vo forme XML súborového formátu
	 * @param presenter controller
	 * @return kompletný projektový uzol
	 * @throws ParserConfigurationException chyba konfigurácie parseru
	 * @throws SAXException chyba pri spracovaní
	 * @throws IOException chyba vstupného/výstupného modulu
	 * @throws ParsingException chyba pri spracovaní
	 */
	public static ProjectTreeNode createProjectFromXML(String xml, MainGuiPresenter presenter) throws ParserConfigurationException, SAXException, IOException, ParsingException, CantImportCrudException
	{
		Document doc = getXMLDocumentFromString(xml);
		Element root = doc.getDocumentElement();

		NodeList crudMatrixes = root.getElementsByTagName(NODE_CRUD);

		String projectName = root.getAttribute(ATTR_PROJECT_NAME);
		ProjectTreeNode project = new ProjectTreeNode(projectName);
		project.setDescription(root.getAttribute(ATTR_PROJECT_DESCRIPTION));
		project.setVersion(root.getAttribute(ATTR_PROJECT_VERSION));
		project.setLinkage(root.getAttribute(ATTR_PROJECT_LINKAGE));
		// Graph elements are searched across the whole document, and each one is rebuilt with its
		// own id map.
		NodeList graphs = doc.getElementsByTagName(NODE_GRAPH);
		for (int i = 0; i < graphs.getLength(); i++)
		{
			Element g = (Element) graphs.item(i);

			// The cell and edge search is limited to this graph element, so ids from one graph
			// never resolve to cells of another.
			NodeList cells = g.getElementsByTagName(NODE_GRAPH_NODE);
			NodeList edges = g.getElementsByTagName(NODE_GRAPH_EDGE);

			AbstractGraphTableTreeNode graph;
			if (g.hasAttribute(ATTR_GRAPH_TYPE)
				&& g.getAttribute(ATTR_GRAPH_TYPE).equals(GraphType.ACTIVITY_DIAGRAM.name()))
			{
				graph = new ActivityDiagramTableTreeNode(project, new ActivityDiagramGraphModel(), g.getAttribute(ATTR_GRAPH_NAME));
			} else
			{
				graph = new OrientedGraphTableTreeNode(project, new OrientedGraphGraphModel(), g.getAttribute(ATTR_GRAPH_NAME));
			}

			graph.setDescription(g.getAttribute(ATTR_GRAPH_DESCRIPTION));
			graph.setVersion(g.getAttribute(ATTR_GRAPH_VERSION));
			graph.setLinkage(g.getAttribute(ATTR_GRAPH_LINKAGE));
			HashMap<String, String> idToIdMap = new LinkedHashMap<String, String>();
			reCreateGraphFromNodesAndEdges(graph, cells, edges, idToIdMap);
			// The graph is added to the project before its test cases are built, and each test
			// case then refers to this graph.
			project.addGraphTable(graph);

			NodeList testCases = g.getElementsByTagName(NODE_PC_TEST_CASE);
			for (int j = 0; j < testCases.getLength(); j++)
			{
				Element testCase = (Element) testCases.item(j);

				// The declared row count is parsed without a guard, so a non-numeric value leaves
				// this method as a NumberFormatException.
				int combinationsRows = Integer.parseInt(testCase.getAttribute(ATTR_PC_TEST_CASE_COMBINATIONS_DATA_ROWS));

				NodeList combinations = testCase.getElementsByTagName(NODE_COMBINATIONS_DATA_VALUE);
				NodeList testSituations = testCase.getElementsByTagName(NODE_TEST_SITUATION_ROW);
				// Every loaded test case gets the localized "statistics_unsupported" caption as
				// its diagnostics text.
				String diagnostics = LocaleFactory.getCaption("statistics_unsupported");

				// Saved cell ids are translated through idToIdMap to the ids of the cells just
				// rebuilt, and only then matched against the model.
				List<Deque<mxICell>> testSituationsTable = getTestSituations(testSituations, graph.getModel(), idToIdMap);
				TestCaseTreeNode test = new TestCaseTreeNode(graph, testSituationsTable, getArrayFromNodeList(combinations, combinationsRows), testCase.getAttribute(ATTR_PC_TEST_CASE_NAME), diagnostics);
				test.setNote(testCase.getAttribute(ATTR_PC_TEST_CASE_NOTE));
				// Only the exact string "true" marks the test case as changed; any other text,
				// including "TRUE", counts as unchanged.
				test.setChanged(testCase.getAttribute(ATTR_PC_TEST_CASE_CHANGED).equals("true"));
				graph.addTestCase(test);
			}
		}
		//vytvor crud maticu, funkcie a entity projektu a vloz ich do GUI
		CrudTreeNode crud = new CrudTreeNode(project, LocaleFactory.getCaption("crud_matrix"), presenter.getGui());
		FunctionsTreeNode fn = new FunctionsTreeNode(project,  LocaleFactory.getCaption("crud_functions"), crud.getCrudTable().getCrud());
		EntitiesTreeNode en = new EntitiesTreeNode(project, LocaleFactory.getCaption("crud_entities"), crud.getCrudTable().getCrud());
		project.addCrud(crud);
		project.addFunctions(fn);
		project.addEntities(en);
		presenter.getGui().insertCrudToProject(project, crud);
		presenter.getGui().insertFunctionsToProject(project, fn);
		presenter.getGui().insertEntitiesToProject(project, en);
		// CrudUtils parses the whole XML string again to read the CRUD matrix and its test cases,
		// which are added only after the tree nodes are in the GUI.
		crud.setCrud(CrudUtils.createCrudFromXML(xml));
		for (DCTestCaseTreeNode dtn: CrudUtils.createTestCaseFromXml(xml))
			crud.addDCTestCases(dtn);
		
		return project;
	}

	/**
	 * Získava testovací prípad zo vstupného súborového formátu
	 * @param situations vstupný, základný testovací prípad
	 * @param model vstupný model
	 * @param idToIdMap vstupná HashMap idiciek
	 * @return testovací prípzd
	 * @throws ParsingException chyba pri spracovaní
	 */
private static List<Deque<mxICell>> getTestSituations(NodeList situations, GraphModel model, HashMap<String, String> idToIdMap) throws ParsingException
	{
		List<Deque<mxICell>> list = new ArrayList<Deque<mxICell>>();

		for (int i = 0; i < situations.getLength(); i++)
		{
			// Each test_situation_row element becomes one deque. The deque is added even when it
			// ends up empty, so the list keeps one entry per row element.
			Deque<mxICell> column = new LinkedList<mxICell>();
			NodeList oneSituation = ((Element) situations.item(i)).getElementsByTagName(NODE_EDGE_VALUE);
			for (int j = 0; j < oneSituation.getLength(); j++)
			{
				Element elem = (Element) oneSituation.item(j);
				String id;
				// edge_id takes precedence, and node_id is read only when no edge_id attribute is
				// present.
				if (elem.hasAttribute(ATTR_VALUE_EDGE_ID_REF))
				{
					id = elem.getAttribute(ATTR_VALUE_EDGE_ID_REF);
				} else
				{
					id = elem.getAttribute(ATTR_VALUE_NODE_ID_REF);
				}

				// Lookup takes two steps: file id to new cell id through idToIdMap, then a scan of
				// the model. An id missing from the map gives null, which matches no cell, so that
				// reference is dropped.
				mxICell cell = findCellInGraphById(idToIdMap.get(id), model);
				
				if (cell != null)
				{
					// push adds to the front, which undoes the reversed order written by
					// generateProjectNode.
					column.push(cell);
				}
			}
			list.add(column);
		}
		return list;
	}

	/**
	 * Hľadá bunku v grafe pomocou idčka
	 * @param id idčko bunky
	 * @param model vstupný model
	 * @return bunka
	 */
	private static mxICell findCellInGraphById(String id, GraphModel model)
	{
		// Edges are scanned first, then vertices, and the first cell whose id equals the argument
		// is returned. Each call costs one linear pass over both lists.
		for (mxICell cell : model.getEdges())
		{
			if (cell.getId().equals(id))
			{
				return cell;
			}
		}
		for (mxICell cell : model.getNodes())
		{
			if (cell.getId().equals(id))
			{
				return cell;
			}
		}
		return null;
	}

	/**
	 * Získa pole z príslušného zoznamu uzlov
	 * @param list vstupný zoznam uzlov
	 * @param size počet riadkov
	 * @return pole z príslušného zoznamu uzlov
	 */
	private static List<List<String>> getArrayFromNodeList(NodeList list, int size)
	{
		// The row count is the smaller of the declared rows and the number of value elements. For
		// example, 5 declared rows with 4 elements gives 4 rows of two empty strings each.
		List<List<String>> data = createEmptyList(Math.min(size, list.getLength()));
		for (int i = 0; i < list.getLength(); i++)
		{
			// Non-numeric row or column attributes throw NumberFormatException out of this method.
			int col = Integer.parseInt(((Element) list.item(i)).getAttribute(ATTR_COMBINATIONS_DATA_VALUE_COL));
			int row = Integer.parseInt(((Element) list.item(i)).getAttribute(ATTR_COMBINATIONS_DATA_VALUE_SELECTED_ROW));
			// Cells outside the prepared table are skipped. In the 4-row example, an element at
			// row 4 or at column 2 is ignored rather than growing the table.
			if (row < 0 || row >= data.size() || col < 0 || col >= data.get(row).size())
			{
				continue;
			}
			List<String> line = data.get(row);
			// The cell text is the element's whole text content, the same text node that
			// generateProjectNode wrote.
			line.set(col, list.item(i).getTextContent());
			data.set(row, line);
		}
		return data;
	}

	/**
	 * Vytvára prázdny zoznam reťazcov
	 * @param size počet riadkov
	 * @return prázdny zoznam reťazcov
	 */
	private static List<List<String>> createEmptyList(int size)
	{
		List<List<String>> data = new ArrayList<List<String>>();
		for (int i = 0; i < size; i++)
		{
			List<String> line = new ArrayList<String>();
			// Every row has exactly two columns, pre-filled with empty strings, so cells missing
			// from the file stay empty.
			for (int j = 0; j < 2; j++)
			{
				line.add("");
			}
			data.add(line);
		}
		return data;
	}

	/**
	 * Vytvorí XML súborový dokument zo vstupného reťazca
	 * @param xml vstupný reťazec
	 * @return XML súborový dokument
	 * @throws ParserConfigurationException chyba konfigurácie parseru
	 * @throws SAXException chyba pri spracovaní
	 * @throws IOException chyba vstupného/výstupného modulu
	 */
	private static Document getXMLDocumentFromString(String xml) throws ParserConfigurationException, SAXException, IOException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Validation only checks documents that declare a DTD, and ignoring whitespace between
		// elements also relies on that DTD.
		factory.setValidating(true);
		factory.setIgnoringElementContentWhitespace(true);
		// externé entity sa nenačítavajú
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// The string is encoded as UTF-8 bytes, matching the encoding a parser assumes when the
		// prolog declares none.
		return builder.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8"))));
	}
}
