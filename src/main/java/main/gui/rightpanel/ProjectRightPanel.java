/*
 * Shows and edits one project tree node in the right-hand panel through four fields: name,
 * description, link and version. prepareEditor fills the fields from the node and update copies
 * them back. Each field's document sends edits through the inherited listener methods to the
 * actual listener, if one is set.
 */
package main.gui.rightpanel;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import locale.LocaleFactory;

import main.structures.impl.ProjectTreeNode;

public class ProjectRightPanel extends ListenableAbstractRightPanel<ProjectTreeNode>
{
	
	private JTextField nameJTF=new JTextField();
	
	private JTextField versionJTF;
	

	private JTextField linkageJTF;
	
	

	//description of project
	private JTextArea descriptionJTA;
	
	public ProjectRightPanel(String name)
	{
		super(name);
		nameJTF.getDocument().addDocumentListener(this);
		versionJTF = new JTextField();
		versionJTF.getDocument().addDocumentListener(this);
		descriptionJTA = new JTextArea();
		descriptionJTA.getDocument().addDocumentListener(this);
		linkageJTF = new JTextField();
		linkageJTF.getDocument().addDocumentListener(this);
		
		// Fields appear in the order of these calls. Each single-line field is capped by
		// getResizedJTextField at 150 by 20 pixels.
		addPair(LocaleFactory.getCaption("project_right_panel_name"),getResizedJTextField(nameJTF));
		addPairScrollableJTextArea(LocaleFactory.getCaption("project_right_panel_description"),descriptionJTA);
		addPair(LocaleFactory.getCaption("project_right_panel_link"), getResizedJTextField(linkageJTF));
		addPair(LocaleFactory.getCaption("project_right_panel_version"), getResizedJTextField(versionJTF));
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

	public String getVersionText()
	{
		return versionJTF.getText();
	}
	
	
	public String getDescriptionText()
	{
		return descriptionJTA.getText();
	}

	
	public String getLinkageText()
	{
		return linkageJTF.getText();
	}


	@Override
	public void prepareEditor(ProjectTreeNode item)
	{
		// setText fires document events, so a listener that is already set is notified while the
		// fields are filled.
		nameJTF.setText(item.getName());
		descriptionJTA.setText(item.getDescription());
		linkageJTF.setText(item.getLinkage());
		versionJTF.setText(item.getVersion());
	}

	@Override
	public void update(ProjectTreeNode item)
	{
		// The node is changed in place, and nothing else is refreshed here.
		item.setDescription(descriptionJTA.getText());
		item.setLinkage(linkageJTF.getText());
		item.setVersion(versionJTF.getText());
		item.setName(nameJTF.getText());
	}

}
