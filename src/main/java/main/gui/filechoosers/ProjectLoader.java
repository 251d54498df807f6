package main.gui.filechoosers;

import main.controllers.MainGuiPresenter;

/**
 * Opens a project file chosen by the user and shows the project in the tree.
 */
public class ProjectLoader
{

	public ProjectLoader(MainGuiPresenter presenter)
	{
		throw new UnsupportedOperationException("open issue #5");
	}
}
