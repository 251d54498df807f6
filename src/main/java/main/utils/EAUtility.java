package main.utils;

import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxICell;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import locale.LocaleFactory;

import main.exceptions.ParsingException;

import model.ActivityDiagramGraphModel.ActivityDiagramGeometry;
import model.ActivityDiagramGraphModel.ActivityDiagramStyle;
import model.GraphModel;
import model.structures.impl.GraphEdge;
import model.structures.impl.GraphNode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import structure.Graph;

/**
 * Reads diagrams of Enterprise Architect XMI exports. The diagrams sit in the extension part
 * of the file, each with its name and its elements (by subject id, with their geometry); the
 * elements and control flows themselves are in the UML model part.
 */
public class EAUtility
{

	/**
	 * Common logger
	 */
	private static final Logger LOG = LogManager.getLogger();

	private static final String NODE_EXTENSION = "xmi:Extension";
	private static final String NODE_DIAGRAM = "diagram";
	private static final String NODE_DIAGRAM_PROPERTIES = "properties";
	private static final String NODE_DIAGRAM_ELEMENT = "element";

	private static final String ATTR_EXTENDER = "extender";
	private static final String ATTR_ID = "xmi:id";
	private static final String ATTR_TYPE = "xmi:type";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_SUBJECT = "subject";
	private static final String ATTR_GEOMETRY = "geometry";
	private static final String ATTR_SOURCE = "source";
	private static final String ATTR_TARGET = "target";

	private static final String EXTENDER_EA = "Enterprise Architect";
	private static final String TYPE_CONTROL_FLOW = "uml:ControlFlow";
	private static final String GEOMETRY_LEFT = "Left";
	private static final String GEOMETRY_TOP = "Top";

	/**
	 * Node style and size by UML type; other types are activities
	 */
	private static final Map<String, ActivityDiagramStyle> STYLES = Map.of(
			"uml:InitialNode", ActivityDiagramStyle.STYLE_ACTIVITY_START,
			"uml:ActivityFinalNode", ActivityDiagramStyle.STYLE_ACTIVITY_END,
			"uml:FlowFinalNode", ActivityDiagramStyle.STYLE_ACTIVITY_END,
			"uml:DecisionNode", ActivityDiagramStyle.STYLE_ACTIVITY_DECISION,
			"uml:MergeNode", ActivityDiagramStyle.STYLE_ACTIVITY_DECISION);
	private static final Map<ActivityDiagramStyle, ActivityDiagramGeometry> SIZES = Map.of(
			ActivityDiagramStyle.STYLE_ACTIVITY_START, ActivityDiagramGeometry.GEOMETRY_START,
			ActivityDiagramStyle.STYLE_ACTIVITY_END, ActivityDiagramGeometry.GEOMETRY_END,
			ActivityDiagramStyle.STYLE_ACTIVITY_DECISION, ActivityDiagramGeometry.GEOMETRY_DECISION,
			ActivityDiagramStyle.STYLE_ACTIVITY_NODE, ActivityDiagramGeometry.GEOMETRY_NODE);

	/**
	 * Lists the names of the diagrams in the file, in file order
	 *
	 * @param path
	 *            path of the XMI file
	 * @return names of the diagrams; empty when there are none or the file can't be read
	 */
	public static List<String> getAllEAdiagrams(String path)
	{
		List<String> names = new ArrayList<>();
		try
		{
			for (Element diagram : getDiagrams(getDocument(path)))
			{
				NodeList properties = diagram.getElementsByTagName(NODE_DIAGRAM_PROPERTIES);
				names.add(properties.getLength() == 0 ? "" : ((Element) properties.item(0)).getAttribute(ATTR_NAME));
			}
		} catch (ParserConfigurationException | SAXException | IOException e)
		{
			LOG.info(e.getMessage());
		}
		return names;
	}

	/**
	 * Fills the activity diagram model with a diagram of the file: each element of the diagram
	 * becomes a node by its UML type, placed by its geometry, and each control flow between two
	 * of them becomes an edge (unnamed flows get a generated name)
	 *
	 * @param model
	 *            empty activity diagram model
	 * @param path
	 *            path of the XMI file
	 * @param index
	 *            index of the diagram in {@link #getAllEAdiagrams(String)}
	 * @throws ParsingException
	 *             when the file can't be read or a geometry isn't numeric
	 */
	public static void reCreateDiagram(GraphModel model, String path, int index) throws ParsingException
	{
		Document doc;
		try
		{
			doc = getDocument(path);
		} catch (ParserConfigurationException | SAXException | IOException e)
		{
			LOG.info(e.getMessage());
			throw new ParsingException(LocaleFactory.getCaption("ea_import_failed"), e.getMessage());
		}
		Map<String, Element> elements = new HashMap<>();
		List<Element> flows = new ArrayList<>();
		NodeList all = doc.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++)
		{
			Element element = (Element) all.item(i);
			if (element.hasAttribute(ATTR_ID))
			{
				elements.put(element.getAttribute(ATTR_ID), element);
			}
			if (element.getAttribute(ATTR_TYPE).equals(TYPE_CONTROL_FLOW))
			{
				flows.add(element);
			}
		}

		Graph graph = model.getGraph();
		Map<String, mxICell> nodes = new HashMap<>();
		NodeList diagramElements = getDiagrams(doc).get(index).getElementsByTagName(NODE_DIAGRAM_ELEMENT);
		graph.getGraphModel().beginUpdate();
		try
		{
			for (int i = 0; i < diagramElements.getLength(); i++)
			{
				Element diagramElement = (Element) diagramElements.item(i);
				Element element = elements.get(diagramElement.getAttribute(ATTR_SUBJECT));
				Map<String, String> geometry = getGeometry(diagramElement.getAttribute(ATTR_GEOMETRY));
				// connectors have no bounds, and elements outside the model (e.g. texts) no subject
				if (element == null || !geometry.containsKey(GEOMETRY_LEFT))
				{
					continue;
				}
				ActivityDiagramStyle style = STYLES.getOrDefault(element.getAttribute(ATTR_TYPE),
						ActivityDiagramStyle.STYLE_ACTIVITY_NODE);
				mxGeometry size = SIZES.get(style).getGeometry();
				mxICell node = (mxICell) graph.insertVertex(graph.getDefaultParent(), null,
						new GraphNode(element.getAttribute(ATTR_NAME)), parseCoordinate(geometry.get(GEOMETRY_LEFT)),
						parseCoordinate(geometry.getOrDefault(GEOMETRY_TOP, "")), size.getWidth(), size.getHeight(), style.name());
				nodes.put(element.getAttribute(ATTR_ID), node);
			}
			for (Element flow : flows)
			{
				mxICell source = nodes.get(flow.getAttribute(ATTR_SOURCE));
				mxICell target = nodes.get(flow.getAttribute(ATTR_TARGET));
				if (source != null && target != null)
				{
					String name = flow.getAttribute(ATTR_NAME);
					// the model names an edge inserted with "" as a drawn one
					graph.insertEdge(graph.getDefaultParent(), null, name.isEmpty() ? "" : new GraphEdge(name), source,
							target);
				}
			}
		} finally
		{
			graph.getGraphModel().endUpdate();
		}
	}

	/**
	 * Parses the XMI file
	 *
	 * @param path
	 *            path of the file
	 * @return document
	 * @throws ParserConfigurationException
	 *             parser configuration error
	 * @throws SAXException
	 *             the file isn't XML
	 * @throws IOException
	 *             the file can't be read
	 */
	private static Document getDocument(String path) throws ParserConfigurationException, SAXException, IOException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder().parse(new File(path));
	}

	/**
	 * @param doc
	 *            XMI document
	 * @return diagram elements of the Enterprise Architect extension, in file order
	 */
	private static List<Element> getDiagrams(Document doc)
	{
		List<Element> diagrams = new ArrayList<>();
		NodeList extensions = doc.getElementsByTagName(NODE_EXTENSION);
		for (int i = 0; i < extensions.getLength(); i++)
		{
			Element extension = (Element) extensions.item(i);
			if (extension.getAttribute(ATTR_EXTENDER).equals(EXTENDER_EA))
			{
				NodeList list = extension.getElementsByTagName(NODE_DIAGRAM);
				for (int j = 0; j < list.getLength(); j++)
				{
					diagrams.add((Element) list.item(j));
				}
			}
		}
		return diagrams;
	}

	/**
	 * @param geometry
	 *            geometry of a diagram element, e.g. "Left=10;Top=20;Right=90;Bottom=60;"
	 * @return values by key
	 */
	private static Map<String, String> getGeometry(String geometry)
	{
		Map<String, String> values = new HashMap<>();
		for (String pair : geometry.split(";"))
		{
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2)
			{
				values.put(keyValue[0].trim(), keyValue[1].trim());
			}
		}
		return values;
	}

	/**
	 * @param value
	 *            coordinate of a geometry; the sign is dropped, as the vertical ones may be negative
	 * @return coordinate
	 * @throws ParsingException
	 *             when the value isn't a number
	 */
	private static double parseCoordinate(String value) throws ParsingException
	{
		try
		{
			return Math.abs(Double.parseDouble(value));
		} catch (NumberFormatException e)
		{
			throw new ParsingException(LocaleFactory.getCaption("ea_import_failed"),
					LocaleFactory.getCaption("ea_geometry_not_numeric"));
		}
	}
}
