/*
 * Shows and edits one graph table tree node in the right-hand panel. prepareEditor copies the
 * node's name, description, linkage and version into text fields and builds the node and edge
 * statistics tables; update writes the four text values back into the node. Each text field and
 * the description area sends its edits through the inherited document listener methods to the
 * actual listener, if one is set. The statistics tables have no listener and are never written
 * back.
 */
package main.gui.rightpanel;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import locale.LocaleFactory;

import main.structures.impl.AbstractGraphTableTreeNode;

import subfunctions.tables.StatisticsTableModel;

public class GraphTableRightPanel extends ListenableAbstractRightPanel<AbstractGraphTableTreeNode>
{
	
	/**
	 * Created at declaration rather than in the constructor. Field initializers run after
	 * super(name) returns, so the field exists before its listener is attached below.
	 */
	private JTextField nameJTF=new JTextField();
	
	private JTextField versionJTF;
	

	private JTextField linkageJTF;
	
	private JTable nodesStatisticsTable;
	
	private JTable edgesStatisticsTable;

	//description of graph
	private JTextArea descriptionJTA;
	
	public GraphTableRightPanel(String name)
	{
		super(name);
		nameJTF.getDocument().addDocumentListener(this);
		versionJTF = new JTextField();
		versionJTF.getDocument().addDocumentListener(this);
		nodesStatisticsTable = new JTable();
		// The table cannot take focus, uses the panel's background and has no grid lines, so the
		// statistics read as plain display text rather than an editable grid.
		nodesStatisticsTable.setFocusable(false);
		nodesStatisticsTable.setBackground(getBackground());
		nodesStatisticsTable.setShowGrid(false);
		edgesStatisticsTable = new JTable();
		edgesStatisticsTable.setFocusable(false);
		edgesStatisticsTable.setBackground(getBackground());
		edgesStatisticsTable.setShowGrid(false);
		descriptionJTA = new JTextArea();
		descriptionJTA.getDocument().addDocumentListener(this);
		linkageJTF = new JTextField();
		linkageJTF.getDocument().addDocumentListener(this);
		
		// The order of these calls sets the top-to-bottom layout: name, node statistics, edge
		// statistics, description, link, version.
		addPair(LocaleFactory.getCaption("graph_right_panel_name"),getResizedJTextField(nameJTF));
		addPairJTable(LocaleFactory.getCaption("graph_right_panel_nodes_statistics"),nodesStatisticsTable);
		addPairJTable(LocaleFactory.getCaption("graph_right_panel_edges_statistics"),edgesStatisticsTable);

		addPairScrollableJTextArea(LocaleFactory.getCaption("graph_right_panel_description"),descriptionJTA);
		addPair(LocaleFactory.getCaption("graph_right_panel_link"), getResizedJTextField(linkageJTF));
		addPair(LocaleFactory.getCaption("graph_right_panel_version"), getResizedJTextField(versionJTF));
	}

	public void setNameText(String name)
	{
		nameJTF.setText(name);
	}
	
	public void setVersionText(String version)
	{
		versionJTF.setText(version);
	}

	public void setDescriptionText(String description)
	{
		descriptionJTA.setText(description);
	}
	
	public void setLinkageText(String linkage)
	{
		linkageJTF.setText(linkage);
	}

	public String getNameText()
	{
		return nameJTF.getText();
	}
	

	public String getDescriptionText()
	{
		return descriptionJTA.getText();
	}

	public String getVersionText()
	{
		return versionJTF.getText();
	}
	
	public String getLinkageText()
	{
		return linkageJTF.getText();
	}

	@Override
	public void prepareEditor(AbstractGraphTableTreeNode item)
	{
		// Each setText fires document events, so a listener that is already set is notified for
		// every field filled here.
		nameJTF.setText(item.getName());
		// A new model is built on each call and replaces whatever the table showed for the
		// previous node.
		nodesStatisticsTable.setModel(new StatisticsTableModel(item.getNodesStatistics()));
		edgesStatisticsTable.setModel(new StatisticsTableModel(item.getEdgesStatistics()));
		descriptionJTA.setText(item.getDescription());
		linkageJTF.setText(item.getLinkage());
		versionJTF.setText(item.getVersion());
	}

	@Override
	public void update(AbstractGraphTableTreeNode item)
	{
		// Only the four text values are copied back; the statistics shown in the tables are left
		// untouched in the node.
		item.setDescription(descriptionJTA.getText());
		item.setLinkage(linkageJTF.getText());
		item.setVersion(versionJTF.getText());
		item.setName(nameJTF.getText());
	}
	

}
