package subfunctions.gui;

import configuration.ConfigurationFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import locale.LocaleFactory;

import main.controllers.MainGuiPresenter;
import main.exceptions.WrongInputException;
import main.utils.GuiUtils;

import structure.Algorithm;
import structure.Priority;
import structure.PriorityLevel;

/**
 * Common base of the generation dialogs. The constructor adds the common fields, then the subclass
 * fields, and then finish packs and shows the dialog.
 */
public abstract class AbstractTCAlgoSelectDialog extends JDialog {

	protected Box content = new Box(BoxLayout.Y_AXIS);

	/** Input tdl (truncation depth level). */
	private JTextField inputTdlJTF;

	/** Priority level JComboBox. */
	private JComboBox<String> inputPlJCB;

	/** Vyber algoritmu PCT nebo PPT. */
	protected JComboBox<String> algoChooserJCB;

	/** Panel with default priority chooser. */
	private JPanel defaultPriorityInput;

	protected JComboBox<String> defaultPriorityIfNotDefinedJCB;

	/** CheckBox neni videt pro PPT */
	protected JCheckBox optimizeJCB;
	/** Panel with hidden warning */
	private JPanel warningInfoJP;

	/** Panel s polem - priority level */
	private JPanel plInput;

	/** Button generating test cases. */
	private JButton generateJB;

	/** Button cancel. */
	private JButton cancelJB;

	/** JProgressBar showed when creating test cases. */
	private JProgressBar progressBar;

	/**
	 * Worker generating test cases. It is cancelled when the user presses the cancel button.
	 */
	protected SwingWorker worker;

	/** Parent class for this gui. */
	protected MainGuiPresenter parent;

	/**
	 * Constructor.
	 * <p>
	 * Initializing fields. Creating a container for test cases generation parameters setting,
	 * so that user can set what kind of test cases should be generated. Finally, method finish is called.
	 *
	 * @param frame
	 *            Frame of gui.
	 * @param parent
	 *            presenter of the main gui
	 */
	public AbstractTCAlgoSelectDialog(JFrame frame, MainGuiPresenter parent) {

		// The false makes the dialog non-modal.
		super(frame, LocaleFactory.getCaption("test_case_generation_parameters"), false);
		this.parent = parent;
		this.inputTdlJTF = new JTextField(); // fields initialization
		this.inputPlJCB = new JComboBox<>();
		this.algoChooserJCB = new JComboBox<>();
		this.optimizeJCB = new JCheckBox(LocaleFactory.getCaption("TDL_reduction_for_cycles"));
		this.warningInfoJP = new JPanel();
		this.plInput = new JPanel();
		this.generateJB = new JButton(LocaleFactory.getCaption("button_generate_test_cases"));
		this.cancelJB = new JButton(LocaleFactory.getCaption("button_generate_test_cases_cancel"));

		// Panel s vyberem zakladni prio hrany
		defaultPriorityInput = initDefaultEdgeChooser();

		// Spolecna pole
		addCommonFields();

		// Specifikace pro konkretni implementaci
		addImplementationSpecificFields();

		// Must run last: it packs and shows the dialog, so all content has to be added already.
		finish(frame);

	}

	protected void addCommonFields() {

		this.inputTdlJTF.setPreferredSize(new Dimension(80, 20)); // textField
		// definition
		JLabel infoTdlJL = new JLabel(LocaleFactory.getCaption("enter_TDL"));

		// ComboBoxy
		for (PriorityLevel pl : PriorityLevel.values()) {
			inputPlJCB.addItem(pl.name());
		}
		JLabel infoPlJL = new JLabel(LocaleFactory.getCaption("enter_PL"));

		// combobox pro vyber algoritmu
		for (Algorithm a : Algorithm.values()) {
			algoChooserJCB.addItem(a.getName());
		}
		// PCT is preselected before any listener exists. The hidden PL panel and the visible
		// optimize checkbox set here must match that choice.
		algoChooserJCB.setSelectedItem(Algorithm.PCT.getName());
		JLabel algoInfoJL = new JLabel(LocaleFactory.getCaption("select_algo"));
		JPanel algoInput = new JPanel();
		algoInput.add(algoChooserJCB);
		algoInput.add(algoInfoJL);

		JPanel tdlInput = new JPanel();
		tdlInput.add(inputTdlJTF);
		tdlInput.add(infoTdlJL);

		JLabel warning = new JLabel(LocaleFactory.getCaption("TDL_reduction_for_cycles_warning"), SwingConstants.CENTER);

		warning.setForeground(Color.RED);
		warning.setFont(new Font("Arial", Font.PLAIN, 15));

		warningInfoJP.add(warning);
		warningInfoJP.setVisible(false);
		warningInfoJP.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 2));

		// komponenta pro priorityLevel
		plInput.add(inputPlJCB);
		plInput.add(infoPlJL);
		// The PL panel stays hidden until PPT is chosen.
		plInput.setVisible(false);

		// Pridani komponent do obsahu okna
		content.add(algoInput);
		content.add(tdlInput);
		content.add(plInput);

		content.add(defaultPriorityInput);
		content.add(optimizeJCB);
		content.add(warningInfoJP);

	}

	/**
	 * Called from the superclass constructor, before subclass field initializers run. A subclass
	 * field given an initializer would overwrite what is set here.
	 */
	protected abstract void addImplementationSpecificFields();

	/**
	 * Finishes initing fields values and constructing gui.
	 * <p>
	 * If user selects checkbox for reduction of truncation depth level, a panel with warning-label is showed.
	 *
	 */
	protected void finish(JFrame frame) {

		// Tlacitka
		JPanel okCancel = new JPanel();
		okCancel.add(generateJB);
		okCancel.add(cancelJB);
		progressBar = GuiUtils.createProgressBar(0, 99);

		content.add(progressBar);
		content.add(GuiUtils.getWrappedInJPanel(BorderLayout.CENTER, okCancel));

		// Vlozeni obsahu do okna
		add(content);

		pack();
		// Listeners are attached only after the initial selections above, so those selections fire
		// no listener.
		addListeners();

		setLocationRelativeTo(frame); // parent gui is frame
		setVisible(true);

	}

	/**
	 * @return Panel with dropdown list for choosing default priority which is set to edges that has no priority
	 *         defined.
	 */
	private JPanel initDefaultEdgeChooser() {

		// priority JComboBox
		defaultPriorityIfNotDefinedJCB = new JComboBox<String>();
		for (Priority p : Priority.values()) {
			defaultPriorityIfNotDefinedJCB.addItem(p.name());
		}
		defaultPriorityIfNotDefinedJCB.setSelectedItem(ConfigurationFactory.getDefaultEdgePriorityIfNotDefined().name());

		JPanel defaultPriorityInputJP = new JPanel();
		defaultPriorityInputJP.add(defaultPriorityIfNotDefinedJCB);
		defaultPriorityInputJP.add(new JLabel(LocaleFactory.getCaption("default_priority")));
		return defaultPriorityInputJP;

	}

	/**
	 * Adds listeners to GUI components.
	 *
	 */
	private void addListeners() {

		optimizeJCB.addItemListener(e -> {
			if (optimizeJCB.isSelected()) {
				warningInfoJP.setVisible(true);
				pack();
			} else {
				warningInfoJP.setVisible(false);
				pack();
			}
		});

		algoChooserJCB.addActionListener(e -> {
			// PPT shows the priority level chooser and hides the optimize checkbox. The height is
			// then refitted and the width kept.
			boolean PPTSelected = Algorithm.isPPTSelected(algoChooserJCB.getSelectedItem().toString());
			plInput.setVisible(PPTSelected);
			optimizeJCB.setVisible(!PPTSelected);
			setSize(new Dimension(getWidth(), getPreferredSize().height));
		});
		generateJB.addActionListener(e -> generateTestSituationsWorker());

		// A running worker is cancelled with interruption before the dialog closes.
		cancelJB.addActionListener(e -> {

			if (worker == null) {
				dispose();
			} else {
				worker.cancel(true);
				worker = null;
				dispose();
			}
		});
	}

	/**
	 * Creates and runs the worker for the selected algorithm.
	 */
	protected abstract void generateTestSituationsWorker();

	/**
	 *
	 * @return TDL from gui-fields.
	 */
	protected int getDepthLevel() throws WrongInputException {
		// The TDL must be an integer of at least 1. Empty or non-numeric text and values below 1
		// all throw the same WrongInputException.
		int tdl;

		try {

			tdl = Integer.parseInt(inputTdlJTF.getText());
			if (tdl < 1) {
				throw new WrongInputException(LocaleFactory.getCaption("enter_valid_TDL"), LocaleFactory.getCaption("TDL_allowed_range"));
			} else {
				return tdl;
			}

		} catch (NumberFormatException e) {
			throw new WrongInputException(LocaleFactory.getCaption("enter_valid_TDL"), LocaleFactory.getCaption("TDL_allowed_range"));
		}

	}

	/**
	 *
	 * @return PL from gui-fields.
	 */
	protected PriorityLevel getPriorityLevel() throws WrongInputException {

		PriorityLevel pl;

		try {
			// The combo items are PriorityLevel constant names, so the selected item maps back
			// through valueOf.
			pl = PriorityLevel.valueOf((String) inputPlJCB.getSelectedItem());
		} catch (NumberFormatException e) {

			throw new WrongInputException(LocaleFactory.getCaption("enter_valid_PL"), LocaleFactory.getCaption("PL_allowed_range"));

		}

		return pl;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

}
