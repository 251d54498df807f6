/*
 * Checks the main window that MainGuiPresenter.start opens and the caption resources the code
 * relies on. The first test starts the presenter, reads the window's size, icon and every menu
 * item, then clicks the validation item with no graph selected and reads the dialog it raises. The
 * second test scans the Java sources under src/main/java for caption keys and looks up each one in
 * the English captions file.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import locale.LocaleFactory;
import main.controllers.MainGuiPresenter;
import main.gui.MainGui;

class MainGuiTest {

	@Test
	void startShowsTheWindowWithItsMenus() throws Exception {
		MainGuiPresenter presenter = new MainGuiPresenter();
		presenter.start();
		GuiTestSupport.now(() -> { });
		MainGui gui = presenter.getGui();
		assertTrue(gui.isVisible());
		assertEquals(870, gui.getWidth());
		assertEquals(640, gui.getHeight());
		assertNotNull(gui.getIconImage());

		List<JMenuItem> items = new ArrayList<>();
		// Collects the items of every menu; JMenu.getItem returns null for separators, so the null
		// check keeps them out of the count.
		for (int i = 0; i < gui.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = gui.getJMenuBar().getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				if (menu.getItem(j) != null) {
					items.add(menu.getItem(j));
				}
			}
		}
		// every public action of the presenter, each import/export variant its own item
		assertEquals(41, items.size());
		for (JMenuItem item : items) {
			// A text made only of lowercase letters and underscores, such as menu_graph_validate,
			// counts as a key that was never turned into a caption.
			assertFalse(item.getText().matches("[a-z_]+"), "caption missing: " + item.getText());
		}

		// an action with nothing selected shows the code's own warning
		JMenuItem validate = items.stream()
				.filter(i -> i.getText().equals(LocaleFactory.getCaption("menu_graph_validate"))).findFirst().get();
		// The click goes through later, and answer then returns the text of the dialog it raises
		// so it can be compared with the caption.
		GuiTestSupport.later(validate::doClick);
		assertEquals(LocaleFactory.getCaption("select_graph_for_validation"), GuiTestSupport.answer(JOptionPane.OK_OPTION));
		gui.dispose();
	}

	@Test
	void everyCaptionKeyOfTheSourcesIsInTheCaptionsFile() throws IOException {
		Properties captions = new Properties();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("locale/captions_en.properties")) {
			captions.load(in);
		}
		// These two keys are added by hand, because the pattern below finds only literal
		// getCaption arguments and quoted strings starting with menu_, palette_ or edit_table_.
		List<String> keys = new ArrayList<>(List.of("crud_csv_technical_file_type", "crud_csv_visual_file_type"));
		// Group 1 takes the argument of a call such as getCaption("file_open"); group 2 takes a
		// bare quoted key such as "palette_node", which is passed on before it is looked up.
		Pattern literal = Pattern.compile("getCaption\\(\"([^\"]+)\"\\)|\"((?:menu|palette|edit_table)_[a-z_]+)\"");
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			// The stream is cast to an Iterable through its iterator so that a plain for loop can
			// call Files.readString, whose IOException a lambda could not throw.
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
				Matcher m = literal.matcher(Files.readString(file));
				while (m.find()) {
					keys.add(m.group(1) != null ? m.group(1) : m.group(2));
				}
			}
		}
		// Makes sure the scan found keys at all, for example that src/main/java was resolved from
		// the working directory, so the loop below cannot pass on an empty list.
		assertTrue(keys.size() > 150);
		for (String key : keys) {
			assertTrue(captions.containsKey(key), "missing caption " + key);
		}
	}
}
