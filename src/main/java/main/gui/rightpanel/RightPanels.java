package main.gui.rightpanel;

import locale.LocaleFactory;

/**
 * The one shared instance of each right panel.
 */
public class RightPanels
{

	private static ProjectRightPanel projectRightPanel;

	private static GraphTableRightPanel graphTableRightPanel;

	private static CellRightPanel cellRightPanel;

	private static TestCaseRightPanel testCaseRightPanel;

	/**
	 * @return the project panel
	 */
	public static ProjectRightPanel getProjectRightPanel()
	{
		if (projectRightPanel == null)
			projectRightPanel = new ProjectRightPanel(LocaleFactory.getCaption("project_right_panel_title"));
		return projectRightPanel;
	}

	/**
	 * @return the graph panel
	 */
	public static GraphTableRightPanel getGraphTableRightPanel()
	{
		if (graphTableRightPanel == null)
			graphTableRightPanel = new GraphTableRightPanel(LocaleFactory.getCaption("graph_right_panel_title"));
		return graphTableRightPanel;
	}

	/**
	 * @return the graph cell panel
	 */
	public static CellRightPanel getCellRightPanel()
	{
		if (cellRightPanel == null)
			cellRightPanel = new CellRightPanel(LocaleFactory.getCaption("graph_item_right_panel_title"));
		return cellRightPanel;
	}

	/**
	 * @return the test case panel
	 */
	public static TestCaseRightPanel getTestCaseRightPanel()
	{
		if (testCaseRightPanel == null)
			testCaseRightPanel = new TestCaseRightPanel(LocaleFactory.getCaption("test_case_right_panel_title"));
		return testCaseRightPanel;
	}
}
