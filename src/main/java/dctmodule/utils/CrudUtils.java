package dctmodule.utils;

import java.util.List;

import org.w3c.dom.Node;

import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.DCTestCaseTreeNode;
import dctmodule.model.Crud;

/**
 * CRUD matrices and DCT test cases in XML, HTML and CSV.
 */
public class CrudUtils {

	public static String generateXML(Crud crud, boolean a, boolean b) {
		throw new UnsupportedOperationException("open issue #8");
	}

	public static String generateHTML(Crud crud, boolean a, boolean b) {
		throw new UnsupportedOperationException("open issue #8");
	}

	public static String generateVisualCSV(Crud crud) {
		throw new UnsupportedOperationException("open issue #8");
	}

	public static Crud createCrudFromXML(String xml) {
		throw new UnsupportedOperationException("open issue #8");
	}

	public static Crud createCrudFromVisualCSV(String csv) {
		throw new UnsupportedOperationException("open issue #8");
	}

	public static Node generateCrudNode(Crud crud) {
		throw new UnsupportedOperationException("open issue #8");
	}

	public static Node generateTestCasesNode(CrudTreeNode crud) {
		throw new UnsupportedOperationException("open issue #9");
	}

	public static List<DCTestCaseTreeNode> createTestCaseFromXml(String xml) {
		throw new UnsupportedOperationException("open issue #9");
	}

	public static String generateTestCaseXML(DCTestCaseTreeNode testCase, boolean a, boolean b) {
		throw new UnsupportedOperationException("open issue #9");
	}

	public static String generateTestCaseCSV(DCTestCaseTreeNode testCase) {
		throw new UnsupportedOperationException("open issue #9");
	}

	public static DCTestCaseTreeNode createDCTestCaseXML(String xml) {
		throw new UnsupportedOperationException("open issue #9");
	}

	public static DCTestCaseTreeNode createDCTestCaseCSV(String csv) {
		throw new UnsupportedOperationException("open issue #9");
	}
}
