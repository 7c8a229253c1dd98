/*
 * Lets the user pick and order the parts of a consolidated collection statement reference by
 * moving entries between an available list and a selected list. While the user works it shows how
 * many of the 34 allowed characters remain, a sample reference and a length warning. Every move
 * reruns modifySelectedStatementRefLabel, which recomputes the static remaining-length counter,
 * the label, the example and stReferenceCode from the selected list; enableDisableButtons then
 * refreshes the buttons. Save rebuilds the code, runs validateScreen (including the linked auth
 * profile check) and fires the return and close flow actions, and notifyAction copies the code and
 * checkbox state into fields the caller reads. On a later visit setInitializationDataOnScreen maps
 * the stored code back into list entries and may lock the editable checkbox on when a group holds
 * more than one account.
 */
package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.StringUtils;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.client_utils.GridBagHelper;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Popup for choosing the components of the consolidated statement reference.
 *
 */
public class CollectionsConsolidatedStatementReferencePopup extends SBPanel implements ScreenComponent {

    /* Create a logger for the client payment types */
    private static final Logger log = Logger.getLogger(CollectionsConsolidatedStatementReferencePopup.class.getName());

    /** Main panel. */
    private SBPanel pnlMain;

    /** Panel representing the Sub Panel One in GUI. */
    private SBPanel subPnlOne;

    /** Panel representing the Sub Panel Two in GUI. */
    private SBPanel subPnlTwo;

    /** Panel representing the Sub Label Panel in GUI. */
    private SBPanel labelPanel;

    /** Panel representing the button in GUI. */
    private SBPanel buttonPnl;

    /** Panel holding the check box panel. */
    private SBPanel radioChkBoxPnl;

    /** Panel representing the Check Box Panel in GUI. */
    private SBPanel chkBoxPnl;

    /** Panel representing the Sub Panel Four in GUI. */
    private SBPanel subPnlFour;

    /** Panel representing the button panel in GUI. */
    private SBPanel addRemoveBtnPnl;

    /** Add Button. */
    private SBI18NButton btnAdd = null;

    /** Add All Button. */
    private SBI18NButton btnAddAll = null;

    /** Remove Button. */
    private SBI18NButton btnRemove = null;

    /** Remove All Button. */
    private SBI18NButton btnRemoveAll = null;

    /** Edit Statement Reference CheckBox. */
    private SBCheckbox editableStatementRefChequeBox;
    /**
     * Forces the checkbox back to ticked on every change event. It is kept in a final field so
     * setInitializationDataOnScreen can remove the exact instance it added. It acts only while
     * registered, which happens while a multi-account group locks the checkbox.
     */
    private final ChangeListener forceSelectedListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            editableStatementRefChequeBox.setSelected(true);
        }
    };

    /** Available Statement References List. */
    private SBScrollableList stmtRefAvailable = null;

    /** Selected Statement References List. */
    private SBScrollableList selectedStmtRefList = null;

    /** Available Statement Reference Label. */
    private SBI18NLabel availableStmtRefLbl = null;

    /** Selected Statement Reference Label. */
    private SBLabel selectedStmtRefLbl = null;

    /** Cancel Button. */
    private SBNavButton cancelBtn = null;
    /** Save Button. */
    private SBI18NButton saveBtn = null;

    /** type of reference field */
    private String referenceType;

    /** positioning of the field */
    private String postionOption;

    /** popup title*/
    private String popupTitle;

    /**
     * Statement reference options.
     */
    private List referenceList = null;

    /**
     * Flag for validation.
     */
    private boolean flag = false;

    /**
     * error message list.
     */
    List<SBMessage> errorMessages = new ArrayList<>();

    /**
     * Stays null until notifyAction handles the return action. It then holds a fixed marker string
     * that callers read through getReturnFromPopup to tell that this popup returned data.
     */
    private String returnFromPopup = null;


    /** Hold the Short Name For Consolidated. */
    private String consolidatedShortName = null;

    /** Hold the Editable Statement Reference atribute for Consolidated. */
    private Boolean consolidatedEditableStatementReference = null;

    /** Serial Version UID. */
    private static final long serialVersionUID = 1L;

    /** Statement Reference Example */
    private SBTextField stRefExample = null;

    /** Statement Reference Max Length. */
    public static final int STATEMENT_REFERENCE_MAXLEN = 34;

    /** Statement Reference remaining Length. */
    public static int remainingstatementreferencelen = STATEMENT_REFERENCE_MAXLEN;

    /**
     * Statement Reference Info Message Panel
     */
    private SBPanel statementReferenceInfoMsgPnl = null;

    /**
     * Consolidated Statement Reference Code
     * Used to store the selected Statement References of this popup.
     */
    private String consolidatedStatementReferenceCode = null;

    /**
     * Statement Reference Info Message Line One
     */
    private SBLabel stRefInfoMsgLine1 = null;

    /**
     * Statement Reference Info Message Line Two
     */
    private SBLabel stRefInfoMsgLine2 = null;

    /**
     * Statement Reference Info Message Line Three
     */
    private SBLabel stRefInfoMsgLine3 = null;

    /** Statement Reference Code. */
    public String stReferenceCode = null;

    /** Hold the Auth profile name. */
    private String authProfileName = null;

    /**
     * Each inner list is treated as one group of accounts. setInitializationDataOnScreen checks
     * the group's size and the AccountKey of its first entry to decide whether the editable
     * checkbox is locked on.
     */
    public List<List<Data>> getSelectedShortNamesForAccounts() {
        return selectedShortNamesForAccounts;
    }

    /**
     * Set this before setInitializationDataOnScreen for the lock to take effect. That method
     * iterates the list without a null check, so pass an empty list rather than null; the field
     * starts as an empty list.
     */
    public void setSelectedShortNamesForAccounts(List<List<Data>> selectedShortNamesForAccounts) {
        this.selectedShortNamesForAccounts = selectedShortNamesForAccounts;
    }

    /** List of selected Accounts for Consolidated Collection */
    private List<List<Data>> selectedShortNamesForAccounts = new ArrayList<>();

    /** Data list for ConsolidatedAccountsTable. */
    private List<Data> accountsTableData;

    /**
     * Rows of the consolidated accounts table. setInitializationDataOnScreen compares their
     * AccountKey values with the first account of each group.
     */
    public List<Data> getAccountsTableData() {
        return accountsTableData;
    }

    /**
     * Null or empty data skips the unlock step in setInitializationDataOnScreen, so a lock set
     * there stays in place.
     */
    public void setAccountsTableData(List<Data> accountsTableData) {
        this.accountsTableData = accountsTableData;
    }

    /** CUST Credit Reference Instruction ID Feature Toggle enabled flag */
    private boolean instructionIdCreditRefToggleEnabled = false;


    /**
     * Default Constructor
     */
    public CollectionsConsolidatedStatementReferencePopup() {

        // Read once, before setUp runs, because setUp uses it to decide whether the instruction ID
        // option joins the available list. A toggle change after construction doesn't affect this
        // instance.
        instructionIdCreditRefToggleEnabled = FeatureToggleEnhanced.getInstance().isFeatureEnabled(PaymentFeatureToggleConstants.CUST_CREDIT_REF_INSTRUCTIONID_CONSOLIDATED_TOGGLEQUERYTO);

        // Order matters. initialize builds the whole component tree through the lazy getters,
        // which creates the four list buttons that initializeListers dereferences through their
        // fields. It also creates the available list that setUp fills through its field. Swapping
        // these calls would throw a NullPointerException.
        initialize();
        initializeListers();
        setUp();
        //set the editable statement reference check box to checked
        getEditableStatementReferenceCheckBox().setSelected(true);

    }

    /**
     * Does nothing; the constructor builds and lays out all components itself.
     */
    public void initializeAndLayoutComponents() {
        //NOP
    }

    /**
     * Replaces the content of the available list with five fixed descriptions, plus the
     * instruction ID description when the toggle is on. These texts are what the other methods
     * pass to PaymentConstants.getStatementReferenceCode, so any new entry must be one that method
     * recognises.
     */
    public void setUp() {
        referenceList = new ArrayList();
        referenceList.add("Batch id(last 10 characters)");
        referenceList.add("Last authorisation date (8 characters)");
        referenceList.add("Last authoriser's user id(8 characters)");
        referenceList.add("Last authoriser's user account name(8 characters)");
        referenceList.add("Short name (10 characters)");
        // Adding the Instruction ID Statement Reference Option when its toggle is enabled
        if (instructionIdCreditRefToggleEnabled) {
            referenceList.add(StatementReferenceUtil.INSTRUCTION_ID_DESC);
        }
        // Uses the field directly, so initialize must have created the list first.
        stmtRefAvailable.setList(referenceList);
    }


    /**
     * Method to Initialize the main components of this popup.
     */
    private void initialize() {
        // The popup holds a single child, the main panel, anchored top left and stretched
        // horizontally.
        this.setLayout(new GridBagLayout());
        final FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(1).add(setupMainPanel());
    }

    /**
     * Method to Initialize the main panel of this popup
     * @return main panel
     */
    public SBPanel setupMainPanel() {
        // Built once and cached, like every panel and component getter here, so repeated calls
        // return the same instance without adding children twice.
        if (pnlMain == null) {
            pnlMain = new SBPanel();
            pnlMain.setLayout(new GridBagLayout());

            final FluentGridBagHelper helper = new FluentGridBagHelper(pnlMain);

            // Lays out three rows: the checkbox row, the list row with a 20 px bottom inset, and
            // the Save and Cancel row.
            helper.x(0).y(0).anchorNW().fillBoth().weightX(1).weightY(1).add(subPanelOne()); //Sub Panel One of GUI.
            helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(1).insets(0, 0, 20, 0).add(subPaneltwo()); //Sub Panel Two of GUI.
            helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(1).add(subPanelFour());//Sub Panel Four of GUI.

        }
        return pnlMain;
    }

    /**
     * Sub panel Four of GUI
     * @return panel for the button.
     */
    public SBPanel subPanelFour() {
        if (subPnlFour == null) {
            subPnlFour = new SBPanel();
            final FluentGridBagHelper helper = new FluentGridBagHelper(subPnlFour);
            // Save sits at the left with zero horizontal weight, while the cancel panel takes all
            // spare width and right-aligns its button.
            helper.x(0).y(0).anchorW().fillHoriz().weightX(0).weightY(0).insets(15, 10, 0, 0).add(getSaveBtn());
            helper.x(1).y(0).anchorE().fillHoriz().weightX(1).weightY(0).insets(15, 0, 0, 0).add(subButtonPanel());
        }
        return subPnlFour;
    }

    /**
     * Sub Panel for the buttons
     * @return panel for the buttons.
     */
    public SBPanel subButtonPanel() {
        if (buttonPnl == null) {
            buttonPnl = new SBPanel();
            // Right-aligned flow with a 15 px gap between buttons.
            buttonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
            buttonPnl.add(getCancelBtn(), null);
        }
        return buttonPnl;
    }


    /**
     * Save button - builds the statement reference code and returns it when the screen is valid.
     */
    public SBI18NButton getSaveBtn() {
        if (saveBtn == null) {
            saveBtn =  new SBI18NButton("INIsave");
            saveBtn.setPreferredSize(new Dimension(100, 22));
            saveBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent actionEvent) {
                    // Concatenates the code of each selected entry in list order, so the order of
                    // the selected list is the order in the reference. For entries whose codes are
                    // c1 and c2, the result is c1 followed by c2.
                    final StringBuffer stRefBuf = new StringBuffer("");
                    StringBuffer buffer = null;
                    // Iterates over a copy of the list elements taken as an array.
                    for (Object obj : getselectedStmtRefList().getListElements().toArray(new Object[getselectedStmtRefList().getListElements().size()])) {
                        if (obj != null) {
                            buffer = new StringBuffer("");
                            buffer.append(obj);
                            buffer.append("");
                            stRefBuf.append(PaymentConstants.getStatementReferenceCode(buffer.toString()));
                        }
                    }
                    // With an empty selection, stReferenceCode keeps its earlier value.
                    // enableDisableButtons disables Save whenever the selected list is empty.
                    if (stRefBuf.length() > 0) {
                        stReferenceCode = (stRefBuf.toString());
                    }
                    // validateScreen returns false if the auth profile warning was shown or error
                    // messages were collected; the result is kept in the flag field.
                    flag = validateScreen();
                    if (flag) {

                        // The return action is fired before Close. notifyAction, on receiving it,
                        // copies stReferenceCode and the checkbox state into the fields the caller
                        // reads before the Close action arrives.
                        FlowFactory.getInstance().getFlowController().fireAction("ReturnConsolidatedStatementReferenceData");
                        FlowFactory.getInstance().getFlowController().fireAction("Close");

                    }
                }
            });
        }
        return saveBtn;
    }

    public SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            // Built with the action name Close, the same name notifyAction treats as a close, and
            // with the INIcancel label key.
            cancelBtn = new SBNavButton("Close","INIcancel");
            cancelBtn.setPreferredSize(new Dimension(100, 22));
        }
        return cancelBtn;
    }
    /**
     * Sub Panel One of GUI
     */
    public SBPanel subPanelOne() {
        if (subPnlOne == null) {
            subPnlOne = new SBPanel();
            subPnlOne.setLayout(new GridBagLayout());

            final FluentGridBagHelper helper = new FluentGridBagHelper(subPnlOne);
            // Holds only the checkbox row.
            helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0.5F).add(radioCheckBoxPnl());
        }
        return subPnlOne;
    }

    /**
     * Panel for the statement reference note labels
     */

    public SBPanel labelPnl() {
        // Builds, once, two stacked note labels whose texts are looked up through
        // Internationalizer when the panel is first built.
        if (labelPanel == null) {
            labelPanel = new SBPanel();
            labelPanel.setLayout(new GridBagLayout());

            final FluentGridBagHelper helper = new FluentGridBagHelper(labelPanel);

            helper.x(0).y(0).anchorNW().fillNone().weightX(1).weightY(1).insets(5, 10, 5,10)
            .addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine1")), false, FillBehavior.NONE, null);

            helper.x(0).y(1).anchorNW().fillNone().weightX(1).weightY(1).insets(0, 10, 5,10)
            .addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine2")), false, FillBehavior.NONE, null);

        }
        return labelPanel;
    }

    /**
     * Panel holding the Check Box panel
     * @return check box holder panel.
     */
    public SBPanel radioCheckBoxPnl() {
        if (radioChkBoxPnl == null) {
            radioChkBoxPnl = new SBPanel();
            radioChkBoxPnl.setLayout(new GridBagLayout());

            final FluentGridBagHelper helper = new FluentGridBagHelper(radioChkBoxPnl);

            // The checkbox panel takes column 0 of row 0; the gap in column 1 of row 1 only pads
            // the grid.
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 0, 0, 10)
            .addSimpleField("checkBoxPanel", checkBoxPnl(), false, FillBehavior.NONE, null);

            helper.x(1).y(1).anchorNW().fillNone().weightX(0.25F).weightY(1).insets(5, 10, 0, 10)
            .addSimpleField("blankSpace", new Gap(5), false, FillBehavior.NONE, null);

        }
        return radioChkBoxPnl;
    }

    /**
     * Panel for the Check Box
     */
    public SBPanel checkBoxPnl() {
        if (chkBoxPnl == null) {
            chkBoxPnl = new SBPanel();
            chkBoxPnl.setLayout(new GridBagLayout());
            final GridBagHelper helper = new GridBagHelper();
            // The checkbox is this panel's only child.
            chkBoxPnl.add(getEditableStatementReferenceCheckBox(),helper.nextCol());
        }
        return chkBoxPnl;
    }

    /**
     * Sub Panel Two of GUI
     */
    public SBPanel subPaneltwo() {
        if (subPnlTwo == null) {
            subPnlTwo = new SBPanel();
            final FluentGridBagHelper helper = new FluentGridBagHelper(subPnlTwo);
            // Three-column grid weighted 0.4, 0.2 and 0.4. Row 0 holds the labels, row 1 holds the
            // two lists with the button column between them, and row 2 holds the example panel
            // under the selected list.
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.4F).weightY(1).insets(5, 10, 5, 10)
            .addSimpleField("AvailableStmtRefLbl", getAvailableStmtRefLbl(), false, FillBehavior.NONE, null);

            helper.x(1).y(0).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 0, 5, 10)
            .addSimpleField("gap", new Gap(5), false, FillBehavior.NONE, null);

            helper.x(2).y(0).anchorNW().fillNone().weightX(0.4F).weightY(1).insets(5, 0, 5, 10)
            .addSimpleField("SelectedStmtRefLbl", getSelectedStmtRefLbl(), false, FillBehavior.NONE, null);

            helper.x(0).y(1).anchorNW().fillNone().weightX(0.4F).weightY(1).insets(5, 10, 5, 10)
            .addSimpleField("AvailableStmtRefLbl", getAvailableStatementReferences(), false, FillBehavior.NONE, null);

            helper.x(1).y(1).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 0, 5, 10)
            .addSimpleField("buttonPanel", addRemoveButtonPnl(), false, FillBehavior.NONE, null);

            helper.x(2).y(1).anchorNW().fillNone().weightX(0.4F).weightY(1).insets(5, 0, 5, 10)
            .addSimpleField("SelectedStmtRefLbl", getselectedStmtRefList(), false, FillBehavior.NONE, null);

            helper.x(1).y(2).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 0, 0, 10)
            .addSimpleField("gap", new Gap(5), false, FillBehavior.NONE, null);

            helper.x(2).y(2).anchorNW().fillNone().weightX(0.4F).weightY(1).insets(5, 0, 0, 10)
            .addSimpleField("SelectedStmtRefLbl", getStatementReferenceExamplePnl(), false, FillBehavior.NONE, null);
        }
        return subPnlTwo;
    }

    /**
     * Panel for the Statement Reference Example and info messages
     * @return statement reference example panel.
     */
    public SBPanel getStatementReferenceExamplePnl() {
        if (statementReferenceInfoMsgPnl == null) {
            statementReferenceInfoMsgPnl = new SBPanel();
            final FluentGridBagHelper helper = new FluentGridBagHelper(statementReferenceInfoMsgPnl);

            // Five stacked rows: a heading, the read-only example field and three warning lines.
            // The second and third warning labels get a 21 px left inset, against 0 for the first,
            // which is the label that carries the 17 px warning icon.
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 0, 0, 10)
            .addSimpleField("SelectedStmtRefLbl", new SBI18NLabel("PAY_INIstatementReferenceExample"), false, FillBehavior.NONE, null);

            helper.x(0).y(1).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 0, 0, 10)
            .addSimpleField("SelectedStmtRefExample", getStatementReferenceExample(), false, FillBehavior.NONE, null);

            helper.x(0).y(2).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 0, 0, 10)
            .addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine1(), false, FillBehavior.NONE, null);

            helper.x(0).y(3).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 21, 0, 10)
            .addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine2(), false, FillBehavior.NONE, null);

            helper.x(0).y(4).anchorNW().fillNone().weightX(0.2F).weightY(1).insets(5, 21, 0, 10)
            .addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine3(), false, FillBehavior.NONE, null);
        }
        return statementReferenceInfoMsgPnl;
    }

    /**
     * Method to get Statement Reference Information Message Line One
     * @return SBLabel
     */
    public SBLabel getStatementReferenceInfoMsgLine1() {
        // Starts empty. setStatementReferenceInfoMsgs fills it with the icon and text when the
        // length is exceeded, and modifySelectedStatementRefLabel clears both on every recompute.
        if (stRefInfoMsgLine1 == null) {
            stRefInfoMsgLine1 = new SBLabel();
        }
        return stRefInfoMsgLine1;
    }

    /**
     * Method to get Statement Reference Information Message Line Two
     * @return SBLabel
     */
    public SBLabel getStatementReferenceInfoMsgLine2() {
        // Starts empty; it is filled only by setStatementReferenceInfoMsgs and cleared by
        // modifySelectedStatementRefLabel.
        if (stRefInfoMsgLine2 == null) {
            stRefInfoMsgLine2 = new SBLabel();
        }
        return stRefInfoMsgLine2;
    }

    /**
     * Method to get Statement Reference Information Message Line Three
     * @return SBLabel
     */
    public SBLabel getStatementReferenceInfoMsgLine3() {
        // Same life cycle as the second message label.
        if (stRefInfoMsgLine3 == null) {
            stRefInfoMsgLine3 = new SBLabel();
        }
        return stRefInfoMsgLine3;
    }


    /**
     * Statement Reference Example
     */
    public SBTextField getStatementReferenceExample() {
        // Fixed at 320 by 22 px through every size setter and read-only; its text comes only from
        // setStatementReferenceExample.
        if (stRefExample == null) {
            stRefExample = new SBTextField();
            stRefExample.setSize(new Dimension(320, 22));
            stRefExample.setMinimumSize(new Dimension(320, 22));
            stRefExample.setMaximumSize(new Dimension(320, 22));
            stRefExample.setPreferredSize(new Dimension(320, 22));
            stRefExample.setEditable(false);
        }
        return stRefExample;
    }

    /**
     * Panel for the Add button, addall button, remove button,remove all button
     * @return button list panel.
     */
    public SBPanel addRemoveButtonPnl() {
        // Stacks Add, Add All, Remove and Remove All in that order, with blank labels as spacers.
        // Add, Add All and the spacers after them are placed with expandH; the Remove pair is not.
        if (addRemoveBtnPnl == null) {
            addRemoveBtnPnl = new SBPanel();
            addRemoveBtnPnl.setLayout(new GridBagLayout());
            final GridBagHelper helper = new GridBagHelper();

            addRemoveBtnPnl.add(getAddButton(),helper.nextCol().expandH());
            helper.nextRow();
            addRemoveBtnPnl.add(new SBLabel(" "),helper.nextCol().expandH());
            helper.nextRow();
            addRemoveBtnPnl.add(getAddAllButton(),helper.nextCol().expandH());
            helper.nextRow();
            addRemoveBtnPnl.add(new SBLabel(" "),helper.nextCol().expandH());
            helper.nextRow();
            addRemoveBtnPnl.add(new SBLabel(" "),helper.nextCol().expandH());
            helper.nextRow();
            addRemoveBtnPnl.add(getRemoveButton(),helper.nextCol());
            helper.nextRow();
            addRemoveBtnPnl.add(new SBLabel(" "),helper.nextCol());
            helper.nextRow();
            addRemoveBtnPnl.add(getRemoveAllButton(),helper.nextCol());
        }
        return addRemoveBtnPnl;
    }


    /**
     * Method to Initialize the Edit Statement Reference CheckBox
     */
    private SBCheckbox getEditableStatementReferenceCheckBox() {
        if (editableStatementRefChequeBox == null) {
            editableStatementRefChequeBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIeditableStatementReference"));

        // The listener is added once, when the checkbox is created. Both state changes re-lay out
        // subPnlTwo and pnlMain, which must already exist when the event fires.
        editableStatementRefChequeBox.addItemListener(new ItemListener() {
            // Neither branch applies the checkbox state to anything. The state is read only when
            // notifyAction copies isSelected on the return action.
            public void itemStateChanged(final ItemEvent itemEvent) {
                if (itemEvent.getStateChange() == ItemEvent.DESELECTED) //checkbox has been deselected
                {
                    subPnlTwo.repaint();
                    subPnlTwo.validate();
                    pnlMain.repaint();
                    pnlMain.validate();
                } else //checkbox has been selected
                {
                    subPnlTwo.repaint();
                    subPnlTwo.validate();
                    pnlMain.repaint();
                    pnlMain.validate();
                }
            }
        });
        }
        return editableStatementRefChequeBox;
    }


    /**
     * Getter Method for Available Statement References
     */
    public SBScrollableList getAvailableStatementReferences() {
        // Uses single selection, because Add moves only getSelectedValue. Both lists are fixed at
        // 300 by 132 px.
        if (stmtRefAvailable == null) {
            stmtRefAvailable = new SBScrollableList(new SBList(new SBListModel()));
            stmtRefAvailable.getList().setEnabled(true);
            stmtRefAvailable.getList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            stmtRefAvailable.setMinimumSize(new Dimension(300, 132));
            stmtRefAvailable.setPreferredSize(new Dimension(300, 132));
            stmtRefAvailable.setMaximumSize(new Dimension(300, 132));
            stmtRefAvailable.setSize(new Dimension(300, 132));
            stmtRefAvailable.setVisible(true);
        }
        return stmtRefAvailable;
    }

    /**
     * Getter Method for Selected Statement References
     */
    public SBScrollableList getselectedStmtRefList(){
        // No selection mode is set here; Remove acts only on getSelectedValue.
        if (selectedStmtRefList == null) {
            selectedStmtRefList = new SBScrollableList(new SBList(new SBListModel()));
            selectedStmtRefList.getList().setEnabled(true);
            selectedStmtRefList.setMinimumSize(new Dimension(300, 132));
            selectedStmtRefList.setPreferredSize(new Dimension(300, 132));
            selectedStmtRefList.setMaximumSize(new Dimension(300, 132));
            selectedStmtRefList.setSize(new Dimension(300, 132));
        }
        return selectedStmtRefList;
    }

    /**
     * Available Statement Reference Label
     */
    public SBI18NLabel getAvailableStmtRefLbl() {
        if(availableStmtRefLbl == null) {
            availableStmtRefLbl = new SBI18NLabel("PAY_INIavailableStatementReferences");
        }
        return availableStmtRefLbl;
    }

    /**
     * Selected Statement Reference Label
     */
    public SBLabel getSelectedStmtRefLbl() {
        if(selectedStmtRefLbl == null) {
            // setStatementReferenceLbl replaces this text with a fixed English string that
            // includes the remaining count, so the translated text shows only until the first
            // recompute.
            selectedStmtRefLbl = new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIselectedStatementReferences"));
        }
        return selectedStmtRefLbl;
    }

    /**
     * Add Statement Reference
     */
    private SBI18NButton getAddButton(){
        if(btnAdd == null){
            btnAdd = new SBI18NButton("INIadd");
        }
        return btnAdd;
    }

    /**
     * Add All Statement References
     */
    private SBI18NButton getAddAllButton() {
        if(btnAddAll == null){
            btnAddAll = new SBI18NButton("PAY_INIaddAll");
        }
        return btnAddAll;
    }

    /**
     * Remove Statement Reference
     */
    private SBI18NButton getRemoveButton(){
        if(btnRemove == null){
            btnRemove = new SBI18NButton("INIremove");
        }
        return btnRemove;
    }

    /**
     * Remove All Statement References
     */
    private SBI18NButton getRemoveAllButton() {
        if(btnRemoveAll == null) {
            btnRemoveAll = new SBI18NButton("INIremoveAll");
        }
        return btnRemoveAll;
    }

    /**
     * Listeners for the Button Actions
     */
    private void initializeListers() {
        // Moves the highlighted available entry to the end of the selected list, then recomputes
        // the counter, example and warnings. With nothing highlighted, only the button states are
        // refreshed.
        btnAdd.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                final Object object = getAvailableStatementReferences().getList().getSelectedValue();
                if (object != null) {
                    final StringBuffer buffer = new StringBuffer("");
                    buffer.append(object);
                    buffer.append("");
                    // Appends before removing. appendObjectTOSelectedList skips an entry that is
                    // already present, so the selected list never holds it twice.
                    appendObjectTOSelectedList(buffer.toString());
                    removeObjectFromAvaialbleList(buffer.toString());
                    modifySelectedStatementRefLabel();
                }
                enableDisableButtons();
            }
        });

        // Iterates over an array copy of the available entries because each step removes an entry
        // from that same list. Entries keep their order, and the recompute runs once per entry.
        btnAddAll.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                //Add all the Statement Reference in the Available Statement list to the Selected Statement list.
                for (Object obj : getAvailableStatementReferences().getListElements().toArray( new Object[getAvailableStatementReferences().getListElements().size()])) {
                    if (obj != null) {
                        final StringBuilder stRef = new StringBuilder("");
                        stRef.append(obj);
                        appendObjectTOSelectedList(stRef.toString());
                        removeObjectFromAvaialbleList(stRef.toString());
                        modifySelectedStatementRefLabel();
                    }
                }
                enableDisableButtons();
            }
        });

        btnRemove.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                // Does nothing, not even a button refresh, when the selected list is empty.
                if (!getselectedStmtRefList().getListElements().isEmpty()) {
                    // Needs a highlighted entry. The entry goes back to the end of the available
                    // list, not to its original position.
                    if (!getselectedStmtRefList().getList().isSelectionEmpty()) {
                        final Object objectnew = getselectedStmtRefList().getList().getSelectedValue();
                        if (objectnew != null) {
                            final StringBuffer buffer = new StringBuffer("");
                            buffer.append(objectnew);
                            buffer.append("");
                            appendObjectTOAvaialableList(buffer.toString());
                            modifySelectedStatementRefLabel();
                        }
                        // The highlight is still on the same entry here because the selected list
                        // hasn't changed yet. The model's remove takes that entry as a one-element
                        // array.
                        Object[] object = new Object[] { getselectedStmtRefList().getList().getSelectedValue() };
                        ((SBListModel)getselectedStmtRefList().getList().getModel()).remove(object);
                        modifySelectedStatementRefLabel();
                    }
                    enableDisableButtons();
                }
            }

        });

        // Returns every selected entry, in selected-list order, to the end of the available list.
        // It then clears the selected list in one remove call on an array of all its elements.
        btnRemoveAll.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                //Remove all the Statement Reference from the Selected Statement list to Available Statement list.
                if (!getselectedStmtRefList().getListElements().isEmpty()) {
                    for (Object obj : getselectedStmtRefList().getListElements().toArray( new Object[getselectedStmtRefList().getListElements().size()])) {
                        if (obj != null) {
                            final StringBuffer buffer = new StringBuffer("");
                            buffer.append(obj);
                            buffer.append("");
                            appendObjectTOAvaialableList(buffer.toString());
                            modifySelectedStatementRefLabel();
                        }
                    }
                    ((SBListModel)getselectedStmtRefList().getList().getModel()).remove(getselectedStmtRefList().getListElements().toArray());
                    modifySelectedStatementRefLabel();
                }
                enableDisableButtons();
            }
        });

    }

    /**
     *Method to modify the Selected Statement Reference Label and Statement Reference Example.
     */
    private void modifySelectedStatementRefLabel() {
        // Clears the three warning labels and the icon, restarts the counter at
        // STATEMENT_REFERENCE_MAXLEN and subtracts each selected entry's code length. For example,
        // entries of length 10, 8 and 10 leave 6. Adding one of length 8 gives -2, which is
        // clamped to 0 and shows the warning. A total of exactly 34 leaves 0 with no warning.
        getStatementReferenceInfoMsgLine1().setIcon(null);
        getStatementReferenceInfoMsgLine1().setText(null);
        getStatementReferenceInfoMsgLine2().setText(null);
        getStatementReferenceInfoMsgLine3().setText(null);
        // The counter is a static field, so every instance of this popup shares and overwrites the
        // same value.
        remainingstatementreferencelen = STATEMENT_REFERENCE_MAXLEN;

        //Selected Statement Reference List.
        for (Object obj : getselectedStmtRefList().getListElements().toArray(new Object[getselectedStmtRefList().getListElements().size()])) {
            remainingstatementreferencelen -= modifySelectedStatementRef(new StringBuffer(obj.toString()).toString());
        }
        if (remainingstatementreferencelen < 0) {
            remainingstatementreferencelen = 0;
            setStatementReferenceInfoMsgs();
        }
        setStatementReferenceLbl();
        setStatementReferenceExample();
    }

    /**
     * Method to get the length of a Selected Statement Reference.
     * @param statementreference
     * @return int
     */
    private int modifySelectedStatementRef(final String statementreference) {

        // Maps the description to its code, then asks PaymentConstants for that code's length.
        final String statementRefCode=PaymentConstants.getStatementReferenceCode(statementreference);
        return (PaymentConstants.getStatmentReferenceLength(statementRefCode));
    }

    /**
     * Method to set the Statement Reference Example text.
     */
    public void setStatementReferenceExample() {

        // Rebuilds stReferenceCode from the selected list on every recompute, which keeps it
        // current for Save and validateAuthProfileSettings; an empty list sets it to an empty
        // string. It then splits the code into tokens with deconstructRule and joins the sample
        // text mapped to each token into the example field.
        StringBuffer buffer = null;
        String stmtRef = "";
        final StringBuffer stRefBuf = new StringBuffer("");
        for (Object obj : getselectedStmtRefList().getListElements().toArray(new Object[getselectedStmtRefList().getListElements().size()])) {
            if (obj != null) {
                buffer = new StringBuffer("");
                buffer.append(obj);
                buffer.append("");
                stRefBuf.append(PaymentConstants.getStatementReferenceCode(buffer.toString()));
            }
        }
        stReferenceCode = stRefBuf.toString();
        stReferenceCode = stReferenceCode.substring(0, stRefBuf.length());

        final HashMap statementReferenceExList = PaymentConstants.getStatmentReferenceEx();
        final ArrayList<String> refExList = new ArrayList<String>();
        final String [] tokens = StatementReferenceUtil.deconstructRule(stReferenceCode).toArray(new String [0]);
        for (final String s: tokens){
            boolean flag = false;
            // A token with no entry in the example map adds nothing to the sample.
            if(statementReferenceExList.containsKey(s) && !flag) {
                refExList.add(statementReferenceExList.get(s).toString());
                flag = true;
            }
        }
        stmtRef = "";
        for (final String s: refExList) {
            stmtRef = stmtRef + s;
        }
        final StringBuffer stmtRefExample = new StringBuffer("");
        stmtRefExample.append(stmtRef);
        getStatementReferenceExample().setText(stmtRefExample.toString());
    }

    /**
     * Method to set the Selected Statement Reference Label
     */
    private void setStatementReferenceLbl() {

        // With 6 characters left, the label reads Selected statement references(6 characters
        // remaining). It uses the field directly, so the label must already exist.
        final StringBuffer selStRef = new StringBuffer("Selected statement references(");
        selStRef.append(remainingstatementreferencelen);
        selStRef.append(" characters remaining)");
        selectedStmtRefLbl.setText(selStRef.toString());
    }

    /**
     * Method to set the Statement Reference Information Messages
     **/
    public void setStatementReferenceInfoMsgs() {
        // Loads the warning icon through the context class loader and scales it to 17 by 17 px. On
        // an IOException the failure is logged and the first label gets neither icon nor text,
        // while the second and third are still set.
        try {
            final Image image = ImageIO.read(
                    Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png"))
                    .getScaledInstance(17, 17, Image.SCALE_SMOOTH);
            getStatementReferenceInfoMsgLine1().setIcon(new ImageIcon(image));
            getStatementReferenceInfoMsgLine1().setText(Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine1"));
        } catch (IOException e) {
            log.warning("IOException in CollectionsConsolidatedStatementReferencePopup.setStatementReferenceInfoMsgs()" + e.getMessage());
        }

        getStatementReferenceInfoMsgLine2().setText(Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine2"));
        getStatementReferenceInfoMsgLine3().setText(Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine3"));
    }


    /**
     * Method to append Object To Selected Statement Reference List.
     * @param object
     */
    private void appendObjectTOSelectedList(final Object object) {
        // Inserts at the end only when the model doesn't already hold the object, so an entry
        // never appears twice in the selected list.
        if(!((SBListModel)getselectedStmtRefList().getList().getModel()).contains(object)) {
            final int size = getselectedStmtRefList().getListElements().size();
            ((SBListModel)getselectedStmtRefList().getList().getModel()).insertElementAt(object, size);
        }
    }

    /**
     * Method to append Object To Available Statement Reference List.
     * @param object
     */
    private void appendObjectTOAvaialableList(final Object object) {
        // Follows the same rule for the available list: append at the end, never a duplicate.
        if(!((SBListModel)getAvailableStatementReferences().getList().getModel()).contains(object)) {
            final int size = getAvailableStatementReferences().getListElements().size();
            ((SBListModel)getAvailableStatementReferences().getList().getModel()).insertElementAt(object, size);
        }
    }

    /**
     * Method to remove Object From Available Statement Reference List.
     * @param object
     */
    private void removeObjectFromAvaialbleList(final Object object) {
        // Removes only when present, so removing an absent entry does nothing.
        if(((SBListModel)getAvailableStatementReferences().getList().getModel()).contains(object)) {
            ((SBListModel)getAvailableStatementReferences().getList().getModel()).removeElement(object);
        }
    }

    @Override
    public Object fetchInitializationData() {
        // Supplies no initialization data.
        return null;
    }

    /**
     * The action must not be null, since the first check calls equalsIgnoreCase on it. The return
     * action stores a marker, the checkbox state and the current stReferenceCode; Close turns a
     * null or empty stored code into an empty string.
     */
    public void notifyAction(final String action) {
        if (action.equalsIgnoreCase("ReturnConsolidatedStatementReferenceData")) {
            setReturnFromPopup("CollectionsConsildatedStatementReferencePopup");
            consolidatedEditableStatementReference = getEditableStatementReferenceCheckBox().isSelected();
            consolidatedStatementReferenceCode = stReferenceCode;
        }
        // After any close the stored code is non-null, so the next setInitializationDataOnScreen
        // always takes its restore branch.
        if (StringUtils.equalsIgnoreCase("Close", action)) {
            if (StringUtils.isEmpty(consolidatedStatementReferenceCode)) {
                consolidatedStatementReferenceCode = "";
            }
        }
    }

    /**
     * Restores the screen from the fields saved by notifyAction or set by the caller. It then
     * applies the checkbox lock rules and refreshes the buttons.
     */
    public void setInitializationDataOnScreen(final Object initializationData) {
        // Retaining the selected statement reference codes on re-visit to the Consolidated Statement Reference popup.
        if (consolidatedStatementReferenceCode != null) {
            // Maps each token of the stored code back to the description whose value in
            // getStatementReferenceList equals it. Token order is kept, so the selected list is
            // rebuilt in its saved order.
            stReferenceCode = consolidatedStatementReferenceCode;
            final Map consolidatedStatementReferenceList = PaymentConstants.getStatementReferenceList();
            final List refList = new ArrayList();
            final String [] tokens = StatementReferenceUtil.deconstructRule(stReferenceCode).toArray(new String [0]);
            for (final String s: tokens) {
                // Scans every key, so a token that matches several values adds each of those
                // descriptions.
                for (final Iterator i = consolidatedStatementReferenceList.keySet().iterator(); i.hasNext();) {
                    final String key = (String) i.next();
                    if (consolidatedStatementReferenceList.get(key).equals(s)) {
                        refList.add(key);

                    }
                }
            }
            selectedStmtRefList.setList(refList);
            stmtRefAvailable.remove(refList);
        }
        // Runs even when nothing was stored, so the counter, label and example always reflect the
        // current selected list.
        modifySelectedStatementRefLabel();
        // A stored state overrides the ticked default set in the constructor; null leaves the
        // checkbox as it is.
        if (consolidatedEditableStatementReference != null){
            editableStatementRefChequeBox.setSelected(getConsolidatedEditableStatementReference());
        }

        // A short name shared by several accounts forces an editable statement reference
        for (List<Data> shortNameAccounts : selectedShortNamesForAccounts) {
            // Any group with more than one account ticks, disables and locks the checkbox. This
            // runs after the restore above, so the lock wins over a stored unticked state.
            // Removing the listener before adding it keeps a single registration however often the
            // screen is revisited.
            if (shortNameAccounts.size() > 1) {
                editableStatementRefChequeBox.setSelected(true);
                editableStatementRefChequeBox.disable();
                editableStatementRefChequeBox.removeChangeListener(forceSelectedListener);
                editableStatementRefChequeBox.addChangeListener(forceSelectedListener);
            }
        }

        // Sets flag when some table row's AccountKey matches, ignoring case and surrounding
        // spaces, the first AccountKey of a group whose size isn't 1. For example, table key A
        // with group [A, B] sets it, so the lock stays. With group [C, D] instead, nothing matches
        // and the checkbox is unlocked.
        boolean flag = false;
        if (accountsTableData != null && accountsTableData.size() > 0) {
            for (Data selectedAccounts : accountsTableData) {
                String accountKey = selectedAccounts.getValue("AccountKey");
                for (List<Data> shortNameAccounts : selectedShortNamesForAccounts) {
                    String shortNameAccountKey = shortNameAccounts.get(0).getValue("AccountKey");
                    if (accountKey.trim().equalsIgnoreCase(shortNameAccountKey.trim())) {
                        if (shortNameAccounts.size() != 1) {
                            flag = true;
                        }
                    }
                }
            }

            // The lock is lifted only when table data exists and no table account matches the
            // first account of a multi-account group. Only the change listener added above is
            // removed. With null or empty table data the lock stays.
            if (!flag) {
                editableStatementRefChequeBox.enable();
                editableStatementRefChequeBox.removeChangeListener(forceSelectedListener);
            }
        }
        // Button states follow the restored lists.
        enableDisableButtons();
    }

    /**
     * Method for the enabling and Disabling the buttons depending on the list.
     */
    private void enableDisableButtons() {
        // Add follows the available list, while Remove, Remove All and Save follow the selected
        // list; Add All is not changed here.
        if (getAvailableStatementReferences().getListElements().size() > 0) {
            getAddButton().setEnabled(true);
        } else {
            getAddButton().setEnabled(false);
        }

        if (getselectedStmtRefList().getListElements().size() > 0) {
            getRemoveButton().setEnabled(true);
            getRemoveAllButton().setEnabled(true);
            // Because Save is enabled only with a non-empty selection, a save always carries at
            // least one component.
            getSaveBtn().setEnabled(true);
        } else {
            getRemoveButton().setEnabled(false);
            getRemoveAllButton().setEnabled(false);
            getSaveBtn().setEnabled(false);
        }
    }


    /**
     * Method to Validate this popup
     *
     * @return true if validation passes, else false
     */
    public boolean validateScreen() {

        // validateScreenElements returns the field that was just replaced, so without an override
        // the list is empty and only the auth profile check can fail.
        this.errorMessages = new ArrayList<SBMessage>();

        this.errorMessages = validateScreenElements();
        this.repaint();
        this.revalidate();

        // The auth profile warning comes first: when it fires, the method returns false without
        // showing the collected messages.
        if (validateAuthProfileSettings()) {
            return false;
        }

        if (this.errorMessages.size() == 0) {
            return true; // No errors, return true
        } else {
            this.resetMessage(); // Override the current message on this component with the error message(s) captured
            this.setMessages(this.errorMessages);
            return false;
        }

    }

    /**
     * Method containing the validation routine
     *
     * @return list of the error messages from the screen's validation
     */
    protected List<SBMessage> validateScreenElements() {

        // Returns the list that validateScreen has just reset; subclasses can override this to add
        // checks.
        return this.errorMessages;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(final String referenceType) {
        this.referenceType = referenceType;
    }

    public String getPostionOption() {
        return postionOption;
    }

    public void setPostionOption(final String postionOption) {
        this.postionOption = postionOption;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(final String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public String getReturnFromPopup() {
        return returnFromPopup;
    }

    public void setReturnFromPopup(final String returnFromPopup) {
        this.returnFromPopup = returnFromPopup;
    }

    /**
     * Null until the first return or close unless set by the caller, empty after a close with no
     * saved code, and otherwise the code built at save.
     */
    public String getConsolidatedStatementReferenceCode() {
        return consolidatedStatementReferenceCode;
    }

    /**
     * The next setInitializationDataOnScreen maps a non-null value back into the selected list.
     */
    public void setConsolidatedStatementReferenceCode(final String consolidatedStatementReferenceCode) {
        this.consolidatedStatementReferenceCode = consolidatedStatementReferenceCode;
    }

    public String getConsolidatedShortName() {
        return consolidatedShortName;
    }

    public void setConsolidatedShortName(final String consolidatedShortName) {
        this.consolidatedShortName = consolidatedShortName;
    }

    /**
     * Null means no state is stored yet, which leaves the checkbox unchanged on restore.
     */
    public Boolean getConsolidatedEditableStatementReference() {
        return consolidatedEditableStatementReference;
    }

    public void setConsolidatedEditableStatementReference(final Boolean consolidatedEditableStatementReference) {
        this.consolidatedEditableStatementReference = consolidatedEditableStatementReference;
    }

    /**
     * Warns when an authoriser-related reference is selected without a linked auth profile.
     *
     * @return true if the warning was shown
     */
    protected boolean validateAuthProfileSettings() {
        // Splits the current stReferenceCode into tokens and stops at the first one that matches
        // the code for last authoriser user ID (by description or by ID) or last authorisation
        // date while no auth profile name is set. Only null counts as missing, so an empty name
        // passes. A match shows a modal warning with a single OK option and returns true, which
        // makes validateScreen fail.
        final List<String> ruleList = StatementReferenceUtil.deconstructRule(stReferenceCode);
        boolean flag = false;

        for (String rule : ruleList) {
            if ((rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID_DESC)))
                    || rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISERS_USER_ID))
                    || rule.equalsIgnoreCase(StatementReferenceUtil.getPayTypeStatementReferenceCode(StatementReferenceUtil.LAST_AUTHORISATION_DATE_DESC))) {
                if (getAuthProfileName() == null) {
                    flag = true;
                    break;
                }
            }
        }

        if (flag) {
            final SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_INIcollectionTypeNoLinkedAuthProfile", new String[] {});
            final String[] options = { "INIok" };
            SBI18NDisplayDialog.showI18NOptionsDialog(message, "PAY_INIwarning",
                    0, 0, options);
        }
        return flag;
    }

    public String getAuthProfileName() {
        return authProfileName;
    }

    /**
     * Set a non-null name before Save when an authoriser-based reference is selected; otherwise
     * validateAuthProfileSettings blocks the save.
     */
    public void setAuthProfileName(final String authProfileName) {
        this.authProfileName = authProfileName;
    }
}
