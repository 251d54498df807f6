package main;

import main.controllers.MainGuiPresenter;

/**
 * Entry point of the program: builds the main presenter and shows its window.
 */
public class Main {

	/**
	 * Starts the program
	 *
	 * @param args
	 *            command line arguments (not used)
	 */
	public static void main(String[] args) {
		new MainGuiPresenter().start();
	}
}
