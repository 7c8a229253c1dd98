/*
 * Builds a Swing form that captures a search criterion and turns it into a MyFinesSetUpCRUDTO on
 * Save. The criterion is a document type and number, plus an optional name, together with chosen
 * payment profiles and pay alerts. Components are created lazily by their getters and laid out by
 * initializeAndLayoutComponents. setAggregatorTO has to be called before the type combo box is
 * first built, because its items are read only at that moment. Listeners restrict what can be
 * typed into the number field for the two known types and clear invalid text on focus loss.
 * validateScreen checks mandatory fields, duplicates against the numbers, names and numbersMap
 * supplied through setters, and minimum lengths, while notifyAction keeps the pay alert buttons in
 * step and stores the transfer object.
 */
package za.co.sb.payments.client.myfines;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.myfines.to.BillerAggregatorTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpCRUDTO;
import za.co.sb.payments.myfines.to.PaymentProfileListTO;

public class CreateSearchCriteria extends SBPanel implements
	ScreenComponent {
    private SBPanel mainPanel = null;
    protected SBPanel selectionPnl = null;
    protected SBPanel documentDetailPanel = null;
    private SBJComboBox typeCmbox = null;
    private SBTextField numberTxtField = null;
    private SBTextField nameTxtField = null;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 22;
    /**
     * Both filler fields share this key; they exist only to take up vertical space in the details
     * grid.
     */
    private static final String filler = "filler";
    private SBPanel buttonPanel = null;
    private SBPanel buttonSavePanel = null;
    protected SBI18NTabbedPane tabbedPanel = null;
    private MyFinesSetupPayAlerts payAlerts = null;
    private MyFinesSetupPaymentProfilePanel paymentProfilePnl = null;
    protected SBNavButton saveBtn = null;
    private SBPanel buttonResetCancelPnl = null;
    protected SBI18NButton resetBtn = null;
    private SBNavButton cancelBtn = null;
    /**
     * Starts as an empty transfer object and is replaced with a freshly built one each time
     * notifyAction receives Save; getCRUDTO returns whichever is current.
     */
    MyFinesSetUpCRUDTO myFinesCRUDTO = new MyFinesSetUpCRUDTO();
    private PaymentProfileListTO paymentProfileListTO;
    /**
     * Serves as tooltip text and is also compared, case-insensitively, with the selected type in
     * the key, focus and length checks, so a type item must equal this text for those checks to
     * apply.
     */
    private static final String BRN = "Business Registration Certificate Number";
    /**
     * Used only as tooltip text; the digit-only checks and the length map use SAIDNUMBER instead.
     */
    private static final String SAID = "South African Identity Number";
    private BillerAggregatorTO aggregatorTO;
    /**
     * Existing document numbers supplied from outside; validation walks this set to detect a
     * duplicate number of the same type.
     */
    private Set<String> numbers = new TreeSet<>();
    /**
     * Existing names supplied from outside; a match on the trimmed name prompts the user rather
     * than blocking the save.
     */
    private Set<String> names = new TreeSet<>();
    /**
     * Keyed by number followed by type, with the type as value, so a number only counts as a
     * duplicate when it is already stored for the selected type.
     */
    private Map<String, String> numbersMap = new HashMap<>();
    /**
     * Minimum number length per type name; types missing from the map skip the length check.
     */
    private Map<String, Integer> typeValidationMap = new HashMap<>();
    private static final String SAIDNUMBER = "South African ID Number";

    public Map<String, Integer> getTypeValidationMap()
    {
        return typeValidationMap;
    }

    public void setTypeValidationMap(Map<String, Integer> typeValidationMap) {
	this.typeValidationMap = typeValidationMap;
    }

    public Map<String, String> getNumbersMap() {
	return numbersMap;
    }

    public void setNumbersMap(Map<String, String> numbersMap) {
	this.numbersMap = numbersMap;
    }

    public Set<String> getNumbers() {
	return numbers;
    }

    public void setNumbers(Set<String> numbers) {
	this.numbers = numbers;
    }

    public Set<String> getNames() {
	return names;
    }

    public void setNames(Set<String> names) {
	this.names = names;
    }

    public BillerAggregatorTO getAggregatorTO() {
	return aggregatorTO;
    }

    public void setAggregatorTO(BillerAggregatorTO aggregatorTO) {
	this.aggregatorTO = aggregatorTO;
    }

    public PaymentProfileListTO getPaymentProfileListTO() {
	return paymentProfileListTO;
    }

    public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
	this.paymentProfileListTO = paymentProfileListTO;
    }

    public void initializeAndLayoutComponents() {
	// initialize builds the component tree first, so the listeners below attach to the same lazily
	// created fields that are shown; the length map is filled last and is only read during
	// validation.
	initialize();
        initializeListeners();
        populateTypeValidationMap();
    }

    /**
     * This screen fetches no initialization data.
     * 
     * @return Object null.
     */
    @Override
    public Object fetchInitializationData() {
	return null;
    }

    /**
     * Loads the available payment profiles into the payment profile list,
     * if any were set.
     * 
     * @param dataFromFetch
     *            not used.
     */
    public void setInitializationDataOnScreen(final Object dataFromFetch) {
	if (getPaymentProfileListTO() != null) {
	    // Reads the field directly after checking it through the getter; profiles are offered as
	    // available items, not pre-selected.
	    getPaymentProfilePnl().getSelectableList().setAvailableList(
		    paymentProfileListTO.getPaymentProfiles());
	}

    }

    /**
     * Handles adding and removing pay alerts and builds the CRUD transfer
     * object on save.
     * 
     * @param actionKey
     *            the action performed.
     */
    public void notifyAction(final String actionKey) {
	// Once the table holds five or more rows when AddPayAlert arrives, further adds are blocked;
	// the add button is re-enabled only by a remove.
	if (actionKey.equalsIgnoreCase("AddPayAlert")
		&& getPayAlerts().getPayAlertsTable().getSBAbstractTable3().getRowCount() >= 5) {
	    getPayAlerts().addBtn.setEnabled(false);
	} else if (actionKey.equalsIgnoreCase("RemovePayAlert")) {
	    // Guard against removing from an empty table; after a successful delete the count is below
	    // the cap again, so adding is allowed.
	    if (getPayAlerts().getPayAlertsTable().getSBTable3().getRowCount() > 0) {
		getPayAlerts().deleteRowFromPayAlertsTable();
		getPayAlerts().displayTableValuesOnRemove();
		getPayAlerts().addBtn.setEnabled(true);
	    }
	    // Checked after the delete so the remove button is disabled as soon as the last row goes.
	    if (getPayAlerts().getPayAlertsTable().getSBTable3().getRowCount() == 0) {
		getPayAlerts().removeBtn.setEnabled(false);
	    }
	}
	// Kept outside the alert branches so Save is handled on its own; populateCRUDValues needs a
	// selected type or getSelectedItem().toString() fails.
	if ("Save".equalsIgnoreCase(actionKey)) {
	    setCRUDTO(populateCRUDValues());
	}
    }

    /*
     * This method assists in initializing panels
     */
    public void initialize() {
	this.setLayout(new GridBagLayout());
	final FluentGridBagHelper helper = new FluentGridBagHelper(this);
	// The main panel takes all extra space in both directions of this panel.
	helper.weightX(1).weightY(1).fillBoth().add(getMainPanel());
    }

    /**
     * This method initialize mainPanel
     * 
     * @return SBPanel
     */
    public SBPanel getMainPanel() {
	if (mainPanel == null) {
	    mainPanel = new SBPanel();
	    final FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
	    // Weights 0, 20 and 1 give the tabbed pane almost all extra height, keep the details
	    // section at its preferred size, and leave a small share to the buttons.
	    helper.weightX(0).weightY(0).fillBoth().add(getSelectionPnl())
		    .newRow().weightX(20).weightY(20).fillBoth()
		    .add(getTabPane()).newRow().weightX(1).weightY(1)
		    .fillBoth().add(getButtonPanel());

	}
	return mainPanel;
    }

    /**
     * This method initializes the Details Panel
     * 
     * @return SBPanel
     */
    public SBPanel getSelectionPnl() {
	if (selectionPnl == null) {
	    selectionPnl = new SBPanel();
	    final FluentGridBagHelper helper = new FluentGridBagHelper(
		    selectionPnl);
	    selectionPnl.setBorder(new SBI18NTitledBorder("INIdocumentDetails"));
	    helper.weightX(1).weightY(1).fillBoth().anchorW()
		    .add(getDocumentDetailsPanel());

	}
	return selectionPnl;
    }

    public SBPanel getDocumentDetailsPanel() {
	if (documentDetailPanel == null) {
	    documentDetailPanel = new SBPanel();
	    final FluentGridBagHelper helper = new FluentGridBagHelper(
		    documentDetailPanel);
	    final StateAwareField type = new StateAwareField("type",
		    getTypeCmbox(), true, FillBehavior.NONE, "INItype");
	    final StateAwareField number = new StateAwareField("number",
		    getNumberTxtField(), true, FillBehavior.NONE,
		    "INIdocumentNumber");
	    final StateAwareField name = new StateAwareField("name",
		    getNameTxtField(), false, FillBehavior.NONE, "INItxtName");
	    final StateAwareField filler1 = new StateAwareField(filler,
		    new SBLabel(), false, FillBehavior.VERTICAL, "");
	    final StateAwareField filler2 = new StateAwareField(filler,
		    new SBLabel(), false, FillBehavior.VERTICAL, "");
	    // Type, number, name and two fillers sit on one row with equal weights; a filler is added
	    // again on a second row.
	    helper.weightX(1.0F).weightY(1.0F).fillBoth().add(type).add(number)
		    .add(name).add(filler1).add(filler2).newRow().weightX(1)
		    .weightY(1).add(filler1);
	}
	return documentDetailPanel;
    }

    public SBJComboBox getTypeCmbox() {
	if (typeCmbox == null) {
	    typeCmbox = new SBJComboBox(true);
	    // Fixing minimum, preferred and maximum to the same 220 by 22 stops the layout from
	    // stretching or shrinking the box.
	    Dimension topDimension = new Dimension(220, HEIGHT);
	    typeCmbox.setMinimumSize(topDimension);
	    typeCmbox.setPreferredSize(topDimension);
	    typeCmbox.setMaximumSize(topDimension);

	    // Needs typeCmbox to exist, which is why it is called only after construction; the items
	    // come from aggregatorTO as it stands at this first build.
	    setupDocumentTypes();

	    // Starts with nothing selected so the mandatory type check fails until the user picks one.
	    typeCmbox.setSelectedIndex(-1);
	}

	return typeCmbox;
    }

    public void setupDocumentTypes() {
	// With no aggregator set this empty set is iterated, so the box stays empty.
	Set<String> documentType = new TreeSet<String>();

	if (aggregatorTO != null) {
	    documentType = aggregatorTO.getDocumentList();
	}

	// Items are appended to whatever the box already holds; the TreeSet default yields sorted
	// order, while the aggregator's set keeps its own order.
	for (String type : documentType) {
	    typeCmbox.addItem(type);
	}

	typeCmbox.setSelectedIndex(-1);
    }

    /**
     * Paints list rows with selection colours and sets tooltips: a row whose text is "BRN" gets
     * the BRN description, any other selected row the SAID description, and the combo box's own
     * tooltip follows the same test once something is selected.
     */
    public class ComboBoxRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
		int index, boolean isSelected, boolean cellHasFocus) {
	    if (isSelected) {
		final Color bgc = list.getSelectionBackground();
		final Color fgc = list.getSelectionForeground();
		setBackground(bgc);
		setForeground(fgc);
		// The tooltip goes on the whole list, so it shows the text for the row most recently
		// rendered as selected.
		if ((value != null) && "BRN".equalsIgnoreCase((value).toString())) {
		    list.setToolTipText(BRN);
		} else {
		    list.setToolTipText(SAID);
		}
	    } else {

		setBackground(list.getBackground());
		setForeground(list.getForeground());

	    }

	    setFont(list.getFont());
	    // A null value renders as empty text instead of "null".
	    setText((value == null) ? "" : value.toString());

	    // Only updated while a selection exists, so clearing the box leaves the previous tooltip
	    // in place.
	    if ((typeCmbox.getSelectedIndex() != -1)
		    && "BRN".equalsIgnoreCase((value).toString())) {
		typeCmbox.setToolTipText(BRN);
	    } else {
		if (typeCmbox.getSelectedIndex() != -1) {
		    typeCmbox.setToolTipText(SAID);
		}
	    }

	    return this;
	}
    }

    public SBTextField getNumberTxtField() {
	if (numberTxtField == null) {
	    numberTxtField = new SBTextField();
	    // Thirteen characters is both the cap here and the minimum in typeValidationMap, so the
	    // two known types need exactly 13 characters.
	    numberTxtField.setMaxLength(13);
	    numberTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
	    numberTxtField.setSize(new Dimension(WIDTH, HEIGHT));
	    numberTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
	    numberTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
	    // Read-only until a type is chosen; the type item listener makes it editable and reset
	    // makes it read-only again.
	    numberTxtField.setEditable(false);
	}
	return numberTxtField;
    }

    public SBTextField getNameTxtField() {
	if (nameTxtField == null) {
	    nameTxtField = new SBTextField();
	    // The name is optional; only length is capped here, and duplicates are handled in
	    // validateScreen.
	    nameTxtField.setMaxLength(35);
	    nameTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
	    nameTxtField.setSize(new Dimension(WIDTH, HEIGHT));
	    nameTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
	    nameTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
	}
	return nameTxtField;
    }

    private SBPanel getButtonPanel() {
	if (buttonPanel == null) {

	    buttonPanel = new SBPanel();

	    final FluentGridBagHelper helper1 = new FluentGridBagHelper(
		    buttonPanel);
	    // Save sits left-aligned in one half and reset and cancel right-aligned in the other, both
	    // sharing the width equally.
	    helper1.weightX(1).weightY(0).fillBoth()
		    .add(getButtonSavePanel()).add(getButtonResetCancelPanel());
	}
	return buttonPanel;
    }

    protected SBPanel getButtonResetCancelPanel() {
	if (buttonResetCancelPnl == null) {
	    buttonResetCancelPnl = new SBPanel();

	    buttonResetCancelPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 20,
		    10));
	    buttonResetCancelPnl.add(getResetBtn(), null);
	    buttonResetCancelPnl.add(getCancelBtn(), null);
	}
	return buttonResetCancelPnl;
    }

    protected SBI18NButton getResetBtn() {
	if (resetBtn == null) {
	    resetBtn = new SBI18NButton("INIreset");
	    resetBtn.setPreferredSize(new Dimension(100, 22));
	    resetBtn.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(final ActionEvent actionEvnt) {
		    final String[] options = { "INIreset", "INIcancel" };
		    final int returnValue = SBI18NDisplayDialog
			    .showI18NOptionsDialog("WRNreset",
				    "INIwarning", JOptionPane.YES_NO_OPTION,
				    JOptionPane.WARNING_MESSAGE, options);
		    // The data is cleared only when the dialog returns YES_OPTION, which is compared
		    // against the first option, INIreset.
		    if (returnValue == JOptionPane.YES_OPTION) {
			reset();
		    }

		}
	    });
	}
	return resetBtn;
    }

    /**
     * This method initializes cancelBtn
     * 
     * @return SBNavButton
     */
    private SBNavButton getCancelBtn() {
	if (cancelBtn == null) {
	    // The "Close" key is passed to the navigation framework; abortBackEvent can stop that
	    // navigation.
	    cancelBtn = new SBNavButton("Close", "INIcancel");
	    cancelBtn.setPreferredSize(new Dimension(100, 22));
	}
	return cancelBtn;
    }

    protected SBPanel getButtonSavePanel() {
	if (buttonSavePanel == null) {
	    buttonSavePanel = new SBPanel();

	    buttonSavePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 20, 10));
	    buttonSavePanel.add(getSaveBtn(), null);
	}
	return buttonSavePanel;
    }

    protected SBNavButton getSaveBtn() {
	if (saveBtn == null) {
	    saveBtn = new SBNavButton("Save", "PAY_INISave");
	    saveBtn.setPreferredSize(new Dimension(100, 22));
	}
	return saveBtn;
    }

    public SBI18NTabbedPane getTabPane() {
	if (tabbedPanel == null) {
	    tabbedPanel = new SBI18NTabbedPane();
	    tabbedPanel.add("INIpaymentTypes", getPaymentProfilePnl());
	    tabbedPanel.add("PAY_INIpayAlert", getPayAlerts());
	    // Fixing the height at 275 in all three size hints keeps the tab area steady while the
	    // width of 50 is outgrown by the grid fill.
	    tabbedPanel.setPreferredSize(new Dimension(50, 275));
	    tabbedPanel.setMinimumSize(new Dimension(50, 275));
	    tabbedPanel.setMaximumSize(new Dimension(50, 275));
	}
	return tabbedPanel;
    }

    public MyFinesSetupPaymentProfilePanel getPaymentProfilePnl() {
	if (paymentProfilePnl == null) {
	    // Created on first access and reused, so the tab pane, reset and save all work on the same
	    // profile panel.
	    paymentProfilePnl = new MyFinesSetupPaymentProfilePanel();
	}
	return paymentProfilePnl;
    }

    private MyFinesSetupPayAlerts getPayAlerts() {
	if (payAlerts == null) {
	    // Shared by the tab, the cell controller, validation and notifyAction; replacing it after
	    // layout would split those references.
	    payAlerts = new MyFinesSetupPayAlerts();
	}
	return payAlerts;
    }

    public boolean abortBackEvent() {
	final String[] options = {
		Internationalizer.getInstance().retrieveValue("INIyes"),
		Internationalizer.getInstance().retrieveValue("INIno") };

	final String title = Internationalizer.getInstance().retrieveValue(
		"PAY_INIwarning");
	final String message = Internationalizer.getInstance().retrieveValue(
		"WRNcancel");
	// default icon, custom title
	final int optionSelected = JOptionPane.showOptionDialog(null, message,
		title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
		null, options, // the titles of buttons
		null);

	// YES_OPTION is 0, the index of INIyes; confirming returns false so navigation goes ahead,
	// while No or closing the dialog (-1) returns true and keeps the user on this screen.
	if (optionSelected == JOptionPane.YES_OPTION) {
	    return false;
	} else {
	    return true;
	}
    }

    protected void initializeListeners() {
	getPayAlerts().getPayAlertsTable().getSBTable3()
		.setEditableCellController(new EditableCellController() {
		    // The table is fetched once when the controller is built and reused for every row
		    // lookup.
		    SBTable3 table = getPayAlerts().getPayAlertsTable()
			    .getSBTable3();

		    @Override
		    public boolean shouldCellBeEnabled(int row, String colDataKey,
			    Object value, Data dataForRow, SBAbstractTable3 source) {
			// The cut to 15 is applied whenever the AlertType cell is queried. Every cell is
			// still reported as enabled and editable.
			if ("AlertType".equalsIgnoreCase(colDataKey)) {
			    String combobox = (String) table.getTableModel()
				    .getValueAt(row, "AlertType");
			    String emailOrNumber = (String) table.getTableModel()
				    .getValueAt(row, "EmailOrNumber");
			    // Other alert types than Email are cut to 15
			    if (!"Email".equalsIgnoreCase(combobox)) {
				if (emailOrNumber != null
					&& emailOrNumber.length() >= 15) {
				    table.getTableModel().setValueAt(
					    emailOrNumber.substring(0, 15), row,
					    "EmailOrNumber");
				}
			    }
			}
			return true;
		    }

		    @Override
		    public boolean shouldCellBeEditable(int row,
			    String colDataKey, Object value, Data dataForRow,
			    SBAbstractTable3 source) {
			// The shared editor takes the limit of the row being edited: Email allows 64
			// characters, other alert types 15.
			if ("EmailOrNumber".equalsIgnoreCase(colDataKey)) {
			    String combobox = (String) table.getTableModel()
				    .getValueAt(row, "AlertType");
			    getPayAlerts().updateBenefRefMaxLength(
				    "Email".equalsIgnoreCase(combobox) ? 64 : 15);
			}
			return true;
		    }
		});

	// Any selection to a real item makes the number editable and empties it, so a number typed for
	// one type does not carry over to another.
	getTypeCmbox().addItemListener(new ItemListener() {

	    @Override
	    public void itemStateChanged(ItemEvent e) {
		if (getTypeCmbox().getSelectedIndex() != -1) {
		    getNumberTxtField().setEditable(true);
		    getNumberTxtField().setText("");
		}
	    }
	});

	getNumberTxtField().addKeyListener(new KeyAdapter() {

	    @Override
	    public void keyTyped(KeyEvent e) {
		Object selectedType = getTypeCmbox().getSelectedItem();
		// With no type selected this is empty, so neither filter matches and all keys pass.
		String searchCriteriaType = selectedType == null ? ""
			: selectedType.toString();
		char limiter = e.getKeyChar();
		// For the BRN type only letters and digits get through; for SAIDNUMBER only digits.
		// Consuming the event drops the character before it reaches the field.
		if ((BRN.equalsIgnoreCase(searchCriteriaType)) && (!Character.isLetterOrDigit(limiter))) {
		    e.consume();
		} else if (SAIDNUMBER.equalsIgnoreCase(searchCriteriaType)
			&& (!Character.isDigit(limiter))) {
		    e.consume();
		}

	    }

	});

	getNumberTxtField().addFocusListener(new FocusListener() {

	    @Override
	    public void focusLost(FocusEvent e) {
		// Catches text that reached the field without passing the key filter, for example by
		// pasting.
		String selectedSearchCriteriaType = getTypeCmbox().getSelectedItem() == null ? ""
			: getTypeCmbox().getSelectedItem().toString();
		String selectedSearchCriteriaNumber = getNumberTxtField().getText();

		boolean isSearchCriteriaCleared = isSearchCriteria(selectedSearchCriteriaType, selectedSearchCriteriaNumber);
		if (isSearchCriteriaCleared) {
		    getNumberTxtField().setText("");
		}
	    }

	    @Override
	    public void focusGained(FocusEvent e) {
	    }

	});
    }

    /**
     * Returns true when the number is non-empty and contains characters not allowed for the type.
     * For example, BRN with "AB-12" is not alphanumeric and yields true, SAIDNUMBER with "80010A"
     * is not numeric and yields true, and an empty number always yields false.
     */
    public boolean isSearchCriteria(String selectedSearchCriteriaType, String selectedSearchCriteriaNumber){
	if (BRN.equalsIgnoreCase(selectedSearchCriteriaType)
		&& !selectedSearchCriteriaNumber.isEmpty() && !StringUtils.isAlphanumeric(selectedSearchCriteriaNumber)) {
	    return true;
	} else if (SAIDNUMBER.equalsIgnoreCase(selectedSearchCriteriaType)
		&& !selectedSearchCriteriaNumber.isEmpty() && !StringUtils.isNumeric(selectedSearchCriteriaNumber)) {
	    return true;
	}
	return false;
    }

    /**
     * This method will reset all the data on this screen
     */
    protected void reset() {
	// Walks the details panel recursively so the combo box and both text fields are emptied
	// wherever they are nested.
	clearDataFromComponent(getDocumentDetailsPanel().getComponents());
	// Column order is restored before the rows are cleared, then the pay alert panel resets its
	// own state.
	getPayAlerts().getPayAlertsTable().getSBTable3().resetColumnOrder();
	getPayAlerts().getPayAlertsTable().resetTable();
	getPayAlerts().getRemoveBtn().setEnabled(false);
	getPayAlerts().reset();
	getPaymentProfilePnl().reset();
	resetError();
	// Clearing the type also removes the selection, so the number field returns to its read-only
	// starting state.
	getNumberTxtField().setEditable(false);
    }

    private void clearDataFromComponent(final Component[] components) {
	for (Component component : components) {
	    // Form fields are wrapped in StateAwareField, so the wrapped component is unwrapped before
	    // the type checks.
	    if (component instanceof StateAwareField) {
		component = ((StateAwareField) component).getComponent();
	    }
	    if (component instanceof SBTextField) {
		((SBTextField) component).setText("");
	    } else if (component instanceof SBJComboBox) {
		((SBJComboBox) component).setSelectedIndex(-1);
	    } else if (component instanceof SBIntegerFormattedField) {
		((SBIntegerFormattedField) component).setText("");
	    } else if (component instanceof SBAmountFormattedField) {
		((SBAmountFormattedField) component).setText("");
	    } else if (component instanceof SBPanel) {
		// Nested panels are cleared recursively; components of any other type are left untouched.
		clearDataFromComponent(((SBPanel) component).getComponents());
	    }
	}

    }

    public void resetError() {
	// Clears the screen-level message first, then each field's own error marking, so no stale
	// highlight survives a new validation.
	this.resetMessage();
	getPayAlerts().resetError();
	getTypeCmbox().resetError();
	getNameTxtField().resetError();
	getNumberTxtField().resetError();
    }

    public boolean validateScreen(String action) {
	if ("Save".equals(action)) {
	    // Errors are cleared before validating so only the current problems are shown.
	    resetError();
	    final List<SBTitledMessages> errorMessages = validateScreenElements();
	    if (errorMessages.isEmpty()) {
		boolean nameIndicator = false;
		// A trimmed, case-insensitive match against any non-empty stored name counts as a
		// duplicate; for example "Acme " matches "ACME".
		for (String temp : names) {
		    if (getNameTxtField().getText().trim()
			    .equalsIgnoreCase(temp) && !temp.isEmpty()) {
			nameIndicator = true;
			break;
		    }

		}
		if (nameIndicator) {
		    final String[] options = { "INIproceed", "INIcancel" };
		    final int returnValue = SBI18NDisplayDialog
			    .showI18NOptionsDialog("WRNduplicateName",
				    "INIwarning", JOptionPane.YES_NO_OPTION,
				    JOptionPane.WARNING_MESSAGE, options);
		    // A duplicate name only warns: choosing the first option, INIproceed, lets the save
		    // continue.
		    if (returnValue == JOptionPane.YES_OPTION) {
			return true;
		    } else {
			return false;
		    }
		} else {
		    return true;
		}

	    } else {
		// Exactly one section with exactly one message is shown directly; anything else becomes
		// one summary message whose parameter is the "view all errors" text.
		if ((errorMessages.size() == 1)
			&& (errorMessages.get(0)
				.getMessages().size() == 1)) {
		    setMessages(errorMessages.get(0)
			    .getMessages());
		} else {
		    final String[] param = { Internationalizer.getInstance()
			    .retrieveValue("INIviewAllErrors") };
		    setMessages(errorMessages, "gERRmultipleErrorsOnData", param,
			    0, true);
		    this.revalidate();
		    this.repaint();
		}
	    }
	    return false;
	} else {
	    // PayAlerts
	    if ("RemovePayAlert".equals(action)) {
		resetError();
		int[] selectedRows = getPayAlerts().getPayAlertsTable()
			.getSBTable3().getSelectedRows();
		// Removing several selected rows needs confirmation; a single selected row takes the same
		// confirmation, and with no selection an error is shown and false is returned.
		if (selectedRows.length > 1) {
		    final String[] options = { "INIproceed", "INIcancel" };
		    final int returnValue = SBI18NDisplayDialog
			    .showI18NOptionsDialog(
				    "PAY_WRNPayAlertsRemovedMyFines",
				    "INIwarning", JOptionPane.YES_NO_OPTION,
				    JOptionPane.WARNING_MESSAGE, options);
		    if (returnValue == JOptionPane.YES_OPTION) {
			return true;
		    } else {
			return false;
		    }
		} else {
		    int selectedRow = getPayAlerts().getPayAlertsTable()
			    .getSBTable3().getSelectedRow();
		    if (selectedRow != -1) {
			final String[] options = { "INIproceed", "INIcancel" };
			final int returnValue = SBI18NDisplayDialog
				.showI18NOptionsDialog(
					"PAY_WRNPayAlertsRemovedMyFines",
					"INIwarning", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, options);
			if (returnValue == JOptionPane.YES_OPTION) {
			    return true;
			} else {
			    return false;
			}
		    } else {
			showErrorMessage("PAY_ERRpayalertrownotselected");
			return false;
		    }
		}
	    }
	}
	// Actions other than Save and RemovePayAlert are never blocked here.
	return true;
    }

    /**
     * This method creates ERR message
     * 
     * @param iniMessage
     */
    public void showErrorMessage(String iniMessage) {
	// A one-element array is built, but only its single message is set on the screen.
	SBMessage[] message = new SBMessage[1];
	message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
	setMessage(message[0]);
    }

    /**
     * This method will validate the screen elements
     * 
     * @return List<SBTitledMessages>
     */
    protected List<SBTitledMessages> validateScreenElements() {
	final List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
	List<SBMessage> message = null;
	List<SBMessage> messagesDocumentDetails = null;
	// Document details are validated first and pay alerts second, which sets the order of the
	// sections in the message list.
	messagesDocumentDetails = validateScreenElementsDocumentDetails(messagesDocumentDetails);
	message = getPayAlerts()
		.validatePayAlertsTable(new ArrayList<SBMessage>());
	if ((messagesDocumentDetails != null)
		&& !messagesDocumentDetails.isEmpty()) {
	    titledMessages.add(new SBTitledMessages("INIdocumentDetails",
		    messagesDocumentDetails));
	}
	// Each section is added only when it holds messages, so an empty result means the whole screen
	// is valid.
	if ((message != null) && !message.isEmpty()) {
	    titledMessages
		    .add(new SBTitledMessages("PAY_INIpayAlert", message));
	}

	return titledMessages;
    }

    /**
     * This method will validate the document details
     * 
     * @param messagesDocumentDetails
     * @return List<SBMessage>
     */
    public List<SBMessage> validateScreenElementsDocumentDetails(
	    List<SBMessage> messagesDocumentDetails) {
	// The list is created only when the argument is null, which is how validateScreenElements
	// calls this; messages in the argument are not carried into the result.
	List<SBMessage> messagesTempDocumentDetails = null;
	if (messagesDocumentDetails == null) {
	    messagesTempDocumentDetails = new ArrayList<SBMessage>();
	}

	if (getTypeCmbox().getSelectedIndex() == -1) {
	    final String[] params = { Internationalizer.getInstance()
		    .retrieveValue("INItype") };
	    getTypeCmbox().setInError("gERRmandatoryType", params);
	    messagesTempDocumentDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE,
		    "gERRmandatoryType", params));
	}
	// The number is trimmed, so a value of only spaces counts as missing.
	if ("".equals(getNumberTxtField().getText().trim())) {
	    final String[] params = { Internationalizer.getInstance()
		    .retrieveValue("INIdocumentNumber") };
	    getNumberTxtField().setInError("gERRmandatoryField", params);
	    messagesTempDocumentDetails.add(new SBMessage(SBMessage.ERROR_MESSAGE,
		    "gERRmandatoryField", params));
	}
	// Duplicate detection runs only with a type selected, since the numbersMap key needs the type;
	// at most one duplicate error is added because of the break.
	if (getTypeCmbox().getSelectedIndex() != -1) {
	    String documentTypes = getTypeCmbox().getSelectedItem().toString()
		    .trim();
	    String documentNumber = getNumberTxtField().getText().trim();
	    for (String temp : numbers) {
		// Numbers are matched case-insensitively, and the type is looked up under the stored number +
		// type. For example, number "12345" with type "BRN" is looked up as "12345BRN".
		if (documentNumber.equalsIgnoreCase(temp)
			&& documentTypes.equalsIgnoreCase(numbersMap
				.get(temp + documentTypes))) {
		    getNumberTxtField().setInError("ERRDuplicateNumber");
		    messagesTempDocumentDetails.add(new SBMessage(
			    SBMessage.ERROR_MESSAGE, "ERRDuplicateNumber"));
		    break;
		}
	    }

	}

	// The length check needs both a type and a number, and only types in typeValidationMap are
	// checked. For example, SAIDNUMBER with "12345" has length 5, below 13, so
	// ERRMinimumLengthNumber is raised with the parameters type and "13".
	if (getTypeCmbox().getSelectedIndex() != -1
		&& !"".equals(getNumberTxtField()
			.getText().trim())) {
	   String documentTypeSelected = getTypeCmbox().getSelectedItem().toString()
		    .trim();
	   Integer minimumLength = typeValidationMap.get(documentTypeSelected);
	   if (minimumLength != null && getNumberTxtField().getText().trim().length() < minimumLength) {
	       final String[] params = { documentTypeSelected, String.valueOf(minimumLength) };
	       getNumberTxtField().setInError("ERRMinimumLengthNumber",params);
	       messagesTempDocumentDetails.add(new SBMessage(
		       SBMessage.ERROR_MESSAGE, "ERRMinimumLengthNumber",params));
	   }

	}
	// The field error markings set above take effect on screen after this repaint and revalidate.
	repaint();
	revalidate();
	return messagesTempDocumentDetails;
    }

    private TransferObject populateCRUDValues() {

	MyFinesSetUpCRUDTO myFinesTempCRUDTO = new MyFinesSetUpCRUDTO();
	// Requires a selected type, otherwise getSelectedItem() is null; the number and name are
	// stored as typed, without trimming.
	myFinesTempCRUDTO.setType(getTypeCmbox().getSelectedItem().toString());
	myFinesTempCRUDTO.setNumber(getNumberTxtField().getText());
	myFinesTempCRUDTO.setName(getNameTxtField().getText());
	// Only the profiles the user has moved to the selected side are sent, along with every alert
	// row from the pay alerts panel.
	myFinesTempCRUDTO.setPaymentProfileListTO(getPaymentProfilePnl()
		.getSelecetdList());
	myFinesTempCRUDTO.setAlertDetailsListTO(getPayAlerts()
		.getAlertDetails());
	return myFinesTempCRUDTO;
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
	return myFinesCRUDTO;
    }

    public void setCRUDTO(TransferObject transferObject) {
	// Assumes the object is a MyFinesSetUpCRUDTO; any other TransferObject makes this cast fail
	// with a ClassCastException.
	myFinesCRUDTO = (MyFinesSetUpCRUDTO) transferObject;
    }

    public void populateTypeValidationMap() {
	// Both known types need at least 13 characters, which equals the number field's maximum
	// length, so in effect exactly 13.
	typeValidationMap.put(BRN, 13);
	typeValidationMap.put(SAIDNUMBER, 13);
    }

}
