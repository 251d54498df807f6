package dctmodule.utils;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import dctmodule.exceptions.CantExportCrudException;
import dctmodule.exceptions.CantExportDCTException;
import dctmodule.exceptions.CantImportCrudException;
import dctmodule.exceptions.CantImportDCTException;
import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.DCTestCaseTreeNode;
import dctmodule.model.Crud;
import dctmodule.model.CrudEntity;
import dctmodule.model.CrudFunction;

import locale.LocaleFactory;

import main.utils.CSVUtility;

/**
 * CRUD matrices and DCT test cases in XML, HTML and CSV.
 *
 * <p>
 * XML of a matrix: a {@code crud} element holding {@code crud_entity} elements (attribute
 * {@code name}) and {@code crud_function} elements (attribute {@code name}) with one
 * {@code crud_value} per entity, in entity order (attributes {@code entity}, {@code letters}). XML
 * of a DCT test case: a {@code dct_test_case} element (attributes {@code name}, {@code level})
 * holding {@code dct_entity} elements (attribute {@code name}) whose {@code dct_step} elements
 * hold the steps as text. In a project file the test cases of a matrix sit in a
 * {@code dct_test_cases} element inside its {@code crud} element.
 * </p>
 * <p>
 * CSV (comma separated, fields quoted when needed) of a matrix: a header row of the caption of the
 * functions (not read back) and the entity names, then one row per function: its name and its cells. CSV of a DCT test case:
 * the rows "name", name and "level", level, then one row per entity: its name and its steps.
 * </p>
 */
public class CrudUtils {

	private static final Logger LOG = LogManager.getLogger();

	private static final String NODE_CRUD = "crud";
	private static final String NODE_CRUD_ENTITY = "crud_entity";
	private static final String NODE_CRUD_FUNCTION = "crud_function";
	private static final String NODE_CRUD_VALUE = "crud_value";
	private static final String NODE_DCT_TEST_CASES = "dct_test_cases";
	private static final String NODE_DCT_TEST_CASE = "dct_test_case";
	private static final String NODE_DCT_ENTITY = "dct_entity";
	private static final String NODE_DCT_STEP = "dct_step";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_ENTITY = "entity";
	private static final String ATTR_LETTERS = "letters";
	private static final String ATTR_LEVEL = "level";

	/**
	 * First cells of the name and level rows of a DCT test case CSV
	 */
	private static final String CSV_NAME = "name";
	private static final String CSV_LEVEL = "level";

	/**
	 * A cell value as it is written: letters of "CRUD" in that order
	 */
	private static final String LETTERS_PATTERN = "C?R?U?D?";

	/**
	 * A step as it is written: operation letter, colon, space, function
	 */
	private static final String STEP_PATTERN = "(?s)[CRUD]: .*";

	/**
	 * Matrix as XML
	 *
	 * @param crud
	 *            matrix
	 * @param omitDeclaration
	 *            leave out the XML declaration
	 * @param indent
	 *            indent the elements
	 * @return XML text
	 */
	public static String generateXML(Crud crud, boolean omitDeclaration, boolean indent) {
		return toText(generateCrudNode(crud), "xml", omitDeclaration, indent, CrudUtils::cantExportCrud);
	}

	/**
	 * Matrix as an HTML table: a header row of the entity names, then a row per function
	 *
	 * @param crud
	 *            matrix
	 * @param tableOnly
	 *            give the table element alone instead of a whole page
	 * @param indent
	 *            indent the elements
	 * @return HTML text
	 */
	public static String generateHTML(Crud crud, boolean tableOnly, boolean indent) {
		Document doc = newDocument(CrudUtils::cantExportCrud);
		Element table = append(doc, doc, "table");
		table.setAttribute("border", "1");
		Element header = append(doc, table, "tr");
		append(doc, header, "th");
		for (CrudEntity entity : crud.getEntities()) {
			append(doc, header, "th").setTextContent(entity.getName());
		}
		for (CrudFunction function : crud.getFunctions()) {
			Element row = append(doc, table, "tr");
			append(doc, row, "th").setTextContent(function.getName());
			for (CrudEntity entity : crud.getEntities()) {
				append(doc, row, "td").setTextContent(crud.getValue(function, entity));
			}
		}
		if (!tableOnly) {
			doc.removeChild(table);
			Element html = append(doc, doc, "html");
			append(doc, append(doc, html, "head"), "title").setTextContent(LocaleFactory.getCaption("crud_matrix"));
			append(doc, html, "body").appendChild(table);
		}
		return toText(doc.getDocumentElement(), "html", true, indent, CrudUtils::cantExportCrud);
	}

	/**
	 * Matrix as it looks, as CSV: a header row of the entity names, then a row per function
	 *
	 * @param crud
	 *            matrix
	 * @return CSV text
	 */
	public static String generateVisualCSV(Crud crud) {
		List<List<String>> rows = new ArrayList<>();
		List<String> header = new ArrayList<>();
		header.add(LocaleFactory.getCaption("crud_functions"));
		crud.getEntities().forEach(e -> header.add(e.getName()));
		rows.add(header);
		for (CrudFunction function : crud.getFunctions()) {
			List<String> row = new ArrayList<>();
			row.add(function.getName());
			crud.getEntities().forEach(e -> row.add(crud.getValue(function, e)));
			rows.add(row);
		}
		return CSVUtility.getCSV(rows);
	}

	/**
	 * Reads a matrix from XML: the first {@code crud} element of a matrix file or of a whole
	 * project file
	 *
	 * @param xml
	 *            XML text
	 * @return the matrix
	 * @throws CantImportCrudException
	 *             when the text holds no well-formed matrix
	 */
	public static Crud createCrudFromXML(String xml) {
		Element root = firstElement(parse(xml, CrudUtils::cantImportCrud), NODE_CRUD, CrudUtils::cantImportCrud);
		Crud crud = new Crud();
		NodeList entities = root.getElementsByTagName(NODE_CRUD_ENTITY);
		for (int i = 0; i < entities.getLength(); i++) {
			crud.addEntity().setName(((Element) entities.item(i)).getAttribute(ATTR_NAME));
		}
		NodeList functions = root.getElementsByTagName(NODE_CRUD_FUNCTION);
		for (int i = 0; i < functions.getLength(); i++) {
			Element element = (Element) functions.item(i);
			NodeList values = element.getElementsByTagName(NODE_CRUD_VALUE);
			List<String> letters = new ArrayList<>();
			for (int j = 0; j < values.getLength(); j++) {
				letters.add(((Element) values.item(j)).getAttribute(ATTR_LETTERS));
			}
			addFunction(crud, element.getAttribute(ATTR_NAME), letters, CrudUtils::cantImportCrud);
		}
		return crud;
	}

	/**
	 * Reads a matrix from the CSV {@link #generateVisualCSV(Crud)} writes
	 *
	 * @param csv
	 *            CSV text
	 * @return the matrix
	 * @throws CantImportCrudException
	 *             when the text is not such a CSV
	 */
	public static Crud createCrudFromVisualCSV(String csv) {
		List<List<String>> rows = parseCSV(csv, CrudUtils::cantImportCrud);
		if (rows.isEmpty()) {
			throw cantImportCrud();
		}
		Crud crud = new Crud();
		List<String> header = rows.get(0);
		header.subList(1, header.size()).forEach(name -> crud.addEntity().setName(name));
		for (List<String> row : rows.subList(1, rows.size())) {
			addFunction(crud, row.get(0), row.subList(1, row.size()), CrudUtils::cantImportCrud);
		}
		return crud;
	}

	/**
	 * Matrix as the {@code crud} element of a project file
	 *
	 * @param crud
	 *            matrix
	 * @return the element, the root of its own document
	 */
	public static Node generateCrudNode(Crud crud) {
		Document doc = newDocument(CrudUtils::cantExportCrud);
		Element root = append(doc, doc, NODE_CRUD);
		for (CrudEntity entity : crud.getEntities()) {
			append(doc, root, NODE_CRUD_ENTITY).setAttribute(ATTR_NAME, entity.getName());
		}
		for (CrudFunction function : crud.getFunctions()) {
			Element element = append(doc, root, NODE_CRUD_FUNCTION);
			element.setAttribute(ATTR_NAME, function.getName());
			for (CrudEntity entity : crud.getEntities()) {
				Element value = append(doc, element, NODE_CRUD_VALUE);
				value.setAttribute(ATTR_ENTITY, entity.getName());
				value.setAttribute(ATTR_LETTERS, crud.getValue(function, entity));
			}
		}
		return root;
	}

	/**
	 * DCT test cases of a matrix as the {@code dct_test_cases} element of a project file
	 *
	 * @param crud
	 *            node of the matrix
	 * @return the element, the root of its own document
	 */
	public static Node generateTestCasesNode(CrudTreeNode crud) {
		Document doc = newDocument(CrudUtils::cantExportDCT);
		Element root = append(doc, doc, NODE_DCT_TEST_CASES);
		for (DCTestCaseTreeNode testCase : crud.getDCTestCases()) {
			appendTestCase(doc, root, testCase);
		}
		return root;
	}

	/**
	 * Reads every DCT test case of a project file
	 *
	 * @param xml
	 *            text of the project file
	 * @return the test cases in file order
	 * @throws CantImportDCTException
	 *             when the text is not well-formed XML
	 */
	public static List<DCTestCaseTreeNode> createTestCaseFromXml(String xml) {
		NodeList elements = parse(xml, CrudUtils::cantImportDCT).getElementsByTagName(NODE_DCT_TEST_CASE);
		List<DCTestCaseTreeNode> testCases = new ArrayList<>();
		for (int i = 0; i < elements.getLength(); i++) {
			testCases.add(readTestCase((Element) elements.item(i)));
		}
		return testCases;
	}

	/**
	 * DCT test case as XML
	 *
	 * @param testCase
	 *            test case
	 * @param omitDeclaration
	 *            leave out the XML declaration
	 * @param indent
	 *            indent the elements
	 * @return XML text
	 */
	public static String generateTestCaseXML(DCTestCaseTreeNode testCase, boolean omitDeclaration, boolean indent) {
		Document doc = newDocument(CrudUtils::cantExportDCT);
		appendTestCase(doc, doc, testCase);
		return toText(doc.getDocumentElement(), "xml", omitDeclaration, indent, CrudUtils::cantExportDCT);
	}

	/**
	 * DCT test case as CSV
	 *
	 * @param testCase
	 *            test case
	 * @return CSV text
	 */
	public static String generateTestCaseCSV(DCTestCaseTreeNode testCase) {
		List<List<String>> rows = new ArrayList<>();
		rows.add(List.of(CSV_NAME, testCase.getName()));
		rows.add(List.of(CSV_LEVEL, testCase.getLevel()));
		testCase.getSteps().forEach((entity, steps) -> {
			List<String> row = new ArrayList<>();
			row.add(entity);
			row.addAll(steps);
			rows.add(row);
		});
		return CSVUtility.getCSV(rows);
	}

	/**
	 * Reads a DCT test case from the XML {@link #generateTestCaseXML} writes (its first
	 * {@code dct_test_case} element)
	 *
	 * @param xml
	 *            XML text
	 * @return the test case
	 * @throws CantImportDCTException
	 *             when the text holds no well-formed test case
	 */
	public static DCTestCaseTreeNode createDCTestCaseXML(String xml) {
		return readTestCase(firstElement(parse(xml, CrudUtils::cantImportDCT), NODE_DCT_TEST_CASE, CrudUtils::cantImportDCT));
	}

	/**
	 * Reads a DCT test case from the CSV {@link #generateTestCaseCSV} writes
	 *
	 * @param csv
	 *            CSV text
	 * @return the test case
	 * @throws CantImportDCTException
	 *             when the text is not such a CSV
	 */
	public static DCTestCaseTreeNode createDCTestCaseCSV(String csv) {
		List<List<String>> rows = parseCSV(csv, CrudUtils::cantImportDCT);
		if (rows.size() < 2 || rows.get(0).size() != 2 || rows.get(1).size() != 2
				|| !CSV_NAME.equals(rows.get(0).get(0)) || !CSV_LEVEL.equals(rows.get(1).get(0))) {
			throw cantImportDCT();
		}
		Map<String, List<String>> steps = new LinkedHashMap<>();
		for (List<String> row : rows.subList(2, rows.size())) {
			steps.put(row.get(0), checkSteps(row.subList(1, row.size())));
		}
		return new DCTestCaseTreeNode(rows.get(0).get(1), steps, rows.get(1).get(1));
	}

	// ////////////// helpers ////////////////

	/**
	 * Adds a function with its cells to a matrix being read
	 */
	private static void addFunction(Crud crud, String name, List<String> letters, Supplier<RuntimeException> error) {
		if (letters.size() != crud.getEntities().size()) {
			throw error.get();
		}
		CrudFunction function = crud.addFunction();
		function.setName(name);
		for (int i = 0; i < letters.size(); i++) {
			if (!letters.get(i).matches(LETTERS_PATTERN)) {
				throw error.get();
			}
			crud.setValue(function, crud.getEntities().get(i), letters.get(i));
		}
	}

	/**
	 * @return the steps, checked to have the form "C: function"
	 */
	private static List<String> checkSteps(List<String> steps) {
		if (!steps.stream().allMatch(s -> s.matches(STEP_PATTERN))) {
			throw cantImportDCT();
		}
		return steps;
	}

	private static void appendTestCase(Document doc, Node parent, DCTestCaseTreeNode testCase) {
		Element element = append(doc, parent, NODE_DCT_TEST_CASE);
		element.setAttribute(ATTR_NAME, testCase.getName());
		element.setAttribute(ATTR_LEVEL, testCase.getLevel());
		testCase.getSteps().forEach((entity, steps) -> {
			Element entityElement = append(doc, element, NODE_DCT_ENTITY);
			entityElement.setAttribute(ATTR_NAME, entity);
			steps.forEach(step -> append(doc, entityElement, NODE_DCT_STEP).setTextContent(step));
		});
	}

	private static DCTestCaseTreeNode readTestCase(Element element) {
		Map<String, List<String>> steps = new LinkedHashMap<>();
		NodeList entities = element.getElementsByTagName(NODE_DCT_ENTITY);
		for (int i = 0; i < entities.getLength(); i++) {
			Element entity = (Element) entities.item(i);
			NodeList stepElements = entity.getElementsByTagName(NODE_DCT_STEP);
			List<String> entitySteps = new ArrayList<>();
			for (int j = 0; j < stepElements.getLength(); j++) {
				entitySteps.add(stepElements.item(j).getTextContent());
			}
			steps.put(entity.getAttribute(ATTR_NAME), checkSteps(entitySteps));
		}
		return new DCTestCaseTreeNode(element.getAttribute(ATTR_NAME), steps, element.getAttribute(ATTR_LEVEL));
	}

	private static Element append(Document doc, Node parent, String name) {
		Element element = doc.createElement(name);
		parent.appendChild(element);
		return element;
	}

	private static Document newDocument(Supplier<RuntimeException> error) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			LOG.error(e.getMessage());
			throw error.get();
		}
	}

	private static Document parse(String xml, Supplier<RuntimeException> error) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException | SAXException | IOException e) {
			LOG.info(e.getMessage());
			throw error.get();
		}
	}

	private static Element firstElement(Document doc, String name, Supplier<RuntimeException> error) {
		NodeList elements = doc.getElementsByTagName(name);
		if (elements.getLength() == 0) {
			throw error.get();
		}
		return (Element) elements.item(0);
	}

	private static String toText(Node node, String method, boolean omitDeclaration, boolean indent,
			Supplier<RuntimeException> error) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.METHOD, method);
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, omitDeclaration ? "yes" : "no");
			transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerException e) {
			LOG.error(e.getMessage());
			throw error.get();
		}
	}

	/**
	 * Reads the rows of a CSV written by {@link CSVUtility#getCSV(List)}; blank lines are skipped
	 */
	private static List<List<String>> parseCSV(String csv, Supplier<RuntimeException> error) {
		List<List<String>> rows = CSVUtility.parse(csv);
		if (rows.stream().anyMatch(List::isEmpty)) {
			throw error.get();
		}
		return rows;
	}

	private static RuntimeException cantImportCrud() {
		return new CantImportCrudException(LocaleFactory.getCaption("cant_import_crud_title"),
				LocaleFactory.getCaption("cant_import_crud_message"));
	}

	private static RuntimeException cantExportCrud() {
		return new CantExportCrudException(LocaleFactory.getCaption("cant_export_crud_title"),
				LocaleFactory.getCaption("cant_export_message"));
	}

	private static RuntimeException cantImportDCT() {
		return new CantImportDCTException(LocaleFactory.getCaption("cant_import_dct_title"),
				LocaleFactory.getCaption("cant_import_dct_message"));
	}

	private static RuntimeException cantExportDCT() {
		return new CantExportDCTException(LocaleFactory.getCaption("cant_export_dct_title"),
				LocaleFactory.getCaption("cant_export_message"));
	}
}
