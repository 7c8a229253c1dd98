/*
 * A Swing panel, shown as a popup, that lets the user build a debit statement reference by moving
 * entries between an "available" list and a "selected" list. Each change to the selected list
 * recomputes how many of 24 characters remain and builds a preview (capped at 34 characters). It
 * also shows warning lines when the selection runs over the limit. Save maps each selected entry
 * to a code through PaymentConstants, joins the codes with commas into stReferenceCode, and fires
 * the return and close actions. notifyAction stores the outcome in the debit* fields, and
 * setInitializationDataOnScreen turns a stored code string back into a selection when the popup is
 * reopened.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.client_utils.GridBagHelper;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Components are created lazily by their getters on first call, so the layout methods and the
 * listeners share one instance of each button, list and label.
 */
public class DebitStatementReferencePopup extends SBPanel implements ScreenComponent {
    private static final Logger log = Logger.getLogger(DebitStatementReferencePopup.class.getName());
    private SBPanel pnlMain;
    private SBPanel subPnlOne, subPnlTwo, subPnlThree, labelPanel, buttonPnl, radioChkBoxPnl, chkBoxPnl, subPnlFour;
    private SBPanel addRemoveBtnPnl, stRefLblPnl;
    private SBI18NButton btnAdd = null, btnRemove = null, btnRemoveAll = null;
    private SBCheckbox editableStatementRefChequeBox;
    private SBScrollableList stmtRefAvailable = null, selectedStmtRefList = null;
    private SBI18NLabel availableStmtRefLbl = null;
    private SBLabel selectedStmtRefLbl = null;
    private SBNavButton cancelBtn = null;
    private SBI18NButton saveBtn = null;
    private String referenceType, postionOption, popupTitle;
    private List referenceList = null;
    private boolean flag = false;

    private static final long serialVersionUID = 1L;
    /**
     * Upper bound on the number of characters shown in the preview label; longer previews are cut
     * to this length.
     */
    public static final int STATEMENT_REFERENCE_MAXLEN = 34;
    /**
     * Static, so every instance of the popup shares one counter. modifySelectedStatementRefLabel
     * resets it to 24 and subtracts the length of each selected entry's code, then clamps it at 0.
     */
    public static int remainingStatementReferenceLen = 24;
    private String debitStatementReferenceCode = null;
    List<SBMessage> errorMessages = new ArrayList<SBMessage>();
    private Boolean debitEditableStatementReference = null;
    private String debitShortName = null;

    private String returnFromPopup = null;
    private SBLabel stRefExample = null;
    private SBLabel stRefInfoMsgLine1 = null;
    private SBLabel stRefInfoMsgLine2 = null;
    private SBLabel stRefInfoMsgLine3 = null;
    /**
     * Holds the comma-joined codes of the selected entries. setStatementReferenceExample writes it
     * with a trailing comma, the save handler rewrites it without one, and notifyAction copies it
     * into debitStatementReferenceCode.
     */
    public String stReferenceCode = null;

    /**
     * The order matters. initialize() creates the buttons and lists through the lazy getters.
     * initializeListers() and setUp() then use the btnAdd and stmtRefAvailable fields directly and
     * would hit a null reference if run first. Button enablement is not computed here; it is first
     * set after a button action or by setInitializationDataOnScreen.
     */
    public DebitStatementReferencePopup() {
        initialize();
        initializeListers();
        setUp();
        getEditableStatementReferenceCheckBox().setSelected(true);
    }

    public void initializeAndLayoutComponents() {}

    /**
     * Replaces the contents of the available list with a single display entry. That text is later
     * turned into a code by PaymentConstants.getStatementReferenceCode when it is selected.
     */
    public void setUp() {
        referenceList = new ArrayList();
        referenceList.add("Use debtor statement reference(first 20 characters)");
        stmtRefAvailable.setList(referenceList);

    }

    /**
     * The main panel fills the width of this popup and takes all extra space through its weights.
     */
    private void initialize() {
        this.setLayout(new GridBagLayout());
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(1.0f).add(setupMainPanel());

    }

    /**
     * Stacks four rows: the editable checkbox, the two lists with their move buttons, the preview
     * and warning block (with 15 pixels below it), and the save/cancel row.
     */
    public SBPanel setupMainPanel() {
        if (pnlMain == null) {
            pnlMain = new SBPanel();
            pnlMain.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlMain);
            helper.x(0).y(0).anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).add(subPanelOne());
            helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).add(subPaneltwo());
            helper.x(0).y(2).anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).insets(0, 0, 15, 0).add(subPanelThree());
            helper.x(0).y(3).anchorNW().fillHoriz().weightX(1.0f).weightY(1.0f).add(subPanelFour());
        }
        return pnlMain;
    }

    /**
     * Save sits on the left with no horizontal weight. The cancel panel takes the remaining width
     * and right-aligns its button.
     */
    public SBPanel subPanelFour() {
        if (subPnlFour == null) {
            subPnlFour = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(subPnlFour);
            helper.x(0).y(0).anchorW().fillHoriz().weightX(0.0f).weightY(0.0f).insets(15, 17, 0, 0).add(getSaveBtn());
            helper.x(1).y(0).anchorE().fillHoriz().weightX(1.0f).weightY(0.0f).insets(15, 0, 0, 10)
                    .add(subButtonPanel());

        }
        return subPnlFour;
    }

    public SBPanel subButtonPanel() {
        if (buttonPnl == null) {
            buttonPnl = new SBPanel();
            buttonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
            buttonPnl.add(getCancelBtn(), null);
        }
        return buttonPnl;
    }

    /**
     * The save handler walks the selected entries in list order, maps each to its code and joins
     * them with commas. For example, two entries whose codes are X and Y give "X,Y," and then
     * "X,Y" once the last character is cut. When nothing is selected the buffer stays empty and
     * stReferenceCode keeps whatever value it had before.
     */
    public SBI18NButton getSaveBtn() {
        if (saveBtn == null) {
            saveBtn = new SBI18NButton("INIsave");
            saveBtn.setPreferredSize(new Dimension(100, 22));
            saveBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    StringBuffer stRefBuf = new StringBuffer("");
                    StringBuffer buffer = null;
                    Object[] object = (getselectedStmtRefList().getListElements()).toArray(new Object[(getselectedStmtRefList()
                            .getListElements()).size()]);
                    for (Object obj : object) {
                        if (obj != null) {
                            buffer = new StringBuffer("");
                            buffer.append(obj);
                            buffer.append("");
                            stRefBuf
                                    .append(PaymentConstants.getStatementReferenceCode(buffer.toString()));
                            stRefBuf.append(",");
                        }
                    }

                    if (stRefBuf.length() > 0) {
                        stReferenceCode = stRefBuf.toString();
                        stReferenceCode = stReferenceCode.substring(0, stRefBuf.length() - 1);
                    }

                    // validateScreenElements in this class returns the list validateScreen has
                    // just emptied, so validation passes here unless a subclass overrides it.
                    flag = validateScreen();

                    if (flag) {
                        // The return action is fired before Close so that notifyAction copies the
                        // codes before its Close branch checks debitStatementReferenceCode for
                        // null.
                        FlowFactory.getInstance().getFlowController().fireAction("ReturnDebitStatementReferenceData");
                        FlowFactory.getInstance().getFlowController().fireAction("Close");
                    }

                }
            });
        }
        return saveBtn;
    }

    /**
     * The button carries the action name "Close", the same name the Close branch of notifyAction
     * checks. Unlike save, it records no selection.
     */
    public SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            cancelBtn = new SBNavButton("Close", "INIcancel");
            cancelBtn.setPreferredSize(new Dimension(100, 22));
        }
        return cancelBtn;
    }

    public SBPanel subPanelOne() {
        if (subPnlOne == null) {
            subPnlOne = new SBPanel();
            subPnlOne.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(subPnlOne);
            helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.5f).add(radioCheckBoxPnl());
        }
        return subPnlOne;
    }

    /**
     * Builds two internationalized note lines in a two-row grid, each inset 10 pixels left and
     * right.
     */
    public SBPanel labelPnl() {
        if (labelPanel == null) {
            labelPanel = new SBPanel();
            labelPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(labelPanel);
            helper.x(0).y(0).anchorNW().fillNone().weightX(1.0f).weightY(1.0f).insets(5, 10, 5, 10)
                    .addSimpleField("statementReferenceLbl",
                            new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine1")),
                            false, FillBehavior.NONE, null);
            helper.x(0).y(1).anchorNW().fillNone().weightX(1.0f).weightY(1.0f).insets(0, 10, 5, 10)
                    .addSimpleField("statementReferenceLbl",
                            new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine2")),
                            false, FillBehavior.NONE, null);
        }
        return labelPanel;
    }

    /**
     * Places the checkbox at cell (0,0) and a 5-pixel gap diagonally at (1,1), which pads the
     * checkbox row on the right and below.
     */
    public SBPanel radioCheckBoxPnl() {
        if (radioChkBoxPnl == null) {
            radioChkBoxPnl = new SBPanel();
            radioChkBoxPnl.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(radioChkBoxPnl);
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 0, 0, 10)
                    .addSimpleField("checkBoxPanel", checkBoxPnl(), false, FillBehavior.NONE, null);
            helper.x(1).y(1).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 10, 0, 10)
                    .addSimpleField("blankSpace", new Gap(5), false, FillBehavior.NONE, null);
        }
        return radioChkBoxPnl;
    }

    public SBPanel checkBoxPnl() {
        if (chkBoxPnl == null) {
            chkBoxPnl = new SBPanel();
            chkBoxPnl.setLayout(new GridBagLayout());
            GridBagHelper helper = new GridBagHelper();
            chkBoxPnl.add(getEditableStatementReferenceCheckBox(), helper.nextCol());
        }
        return chkBoxPnl;
    }

    /**
     * Builds a three-column grid with weights 0.4/0.2/0.4. Row 0 holds the two headings over a
     * gap, and row 1 holds the available list, the add/remove buttons and the selected list.
     */
    public SBPanel subPaneltwo() {
        if (subPnlTwo == null) {
            subPnlTwo = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(subPnlTwo);
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(5, 10, 5, 10)
                    .addSimpleField("AvailableStmtRefLbl", getAvailableStmtRefLbl(), false, FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 0, 5, 10)
                    .addSimpleField("gap", new Gap(5), false, FillBehavior.NONE, null);
            helper.x(2).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(5, 0, 5, 10)
                    .addSimpleField("SelectedStmtRefLbl", getSelectedStmtRefLbl(), false, FillBehavior.NONE, null);
            helper.x(0).y(1).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(5, 10, 5, 10)
                    .addSimpleField("AvailableStmtRefLbl", getAvailableStatementReferences(), false, FillBehavior.NONE, null);
            helper.x(1).y(1).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 0, 5, 10)
                    .addSimpleField("buttonPanel", addRemoveButtonPnl(), false, FillBehavior.NONE, null);
            helper.x(2).y(1).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(5, 0, 5, 10)
                    .addSimpleField("SelectedStmtRefLbl", getselectedStmtRefList(), false, FillBehavior.NONE, null);
        }
        return subPnlTwo;
    }

    /**
     * Stacks Add, Remove and Remove All, with one-space labels acting as vertical spacers between
     * them.
     */
    public SBPanel addRemoveButtonPnl() {
        if (addRemoveBtnPnl == null) {
            addRemoveBtnPnl = new SBPanel();
            addRemoveBtnPnl.setLayout(new GridBagLayout());
            GridBagHelper helper = new GridBagHelper();
            addRemoveBtnPnl.add(getAddButton(), helper.nextCol().expandH());
            helper.nextRow();
            addRemoveBtnPnl.add(new SBLabel(" "), helper.nextCol().expandH());
            helper.nextRow();
            addRemoveBtnPnl.add(new SBLabel(" "), helper.nextCol().expandH());
            helper.nextRow();
            addRemoveBtnPnl.add(getRemoveButton(), helper.nextCol());
            helper.nextRow();
            addRemoveBtnPnl.add(new SBLabel(" "), helper.nextCol());
            helper.nextRow();
            addRemoveBtnPnl.add(getRemoveAllButton(), helper.nextCol());

        }
        return addRemoveBtnPnl;
    }

    /**
     * Column 0 is left empty, so the preview block starts under the middle column. The 28-pixel
     * left inset pushes it further toward the selected list.
     */
    public SBPanel subPanelThree() {
        if (subPnlThree == null) {
            subPnlThree = new SBPanel();
            subPnlThree.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(subPnlThree);
            helper.x(1).y(0).insets(5, 0, 0, 10).anchorNW().fillNone().weightX(0.2f).weightY(1.0f)
                    .addSimpleField("gap", new Gap(5), false, FillBehavior.NONE, null);
            helper.x(2).y(0).insets(0, 28, 0, 0).anchorNW().fillNone().weightX(0.2f).weightY(1.0f)
                    .add(getStRefLblPnl());
        }
        return subPnlThree;
    }

    public SBPanel getStRefLblPnl() {
        if (stRefLblPnl == null) {
            stRefLblPnl = new SBPanel();
            stRefLblPnl.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(stRefLblPnl);
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(5, 0, 0, 10)
                    .addSimpleField("SelectedStmtRefLbl", new SBI18NLabel("PAY_INIstatementReferenceExample"), false,
                            FillBehavior.NONE, null);
            helper.x(0).y(1).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 0, 0, 10)
                    .addSimpleField("SelectedStmtRefExample", getStatementReferenceExample(), false, FillBehavior.NONE, null);
            helper.x(0).y(2).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 0, 0, 10)
                    .addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine1(), false, FillBehavior.NONE, null);
            helper.x(0).y(3).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 21, 0, 10)
                    .addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine2(), false, FillBehavior.NONE, null);
            helper.x(0).y(4).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 21, 0, 10)
                    .addSimpleField("SelectedStmtRefLbl", getStatementReferenceInfoMsgLine3(), false, FillBehavior.NONE, null);
        }
        return stRefLblPnl;
    }

    /**
     * Created empty; setStatementReferenceExample fills it on every change to the selection.
     */
    public SBLabel getStatementReferenceExample() {
        if (stRefExample == null) {
            stRefExample = new SBLabel();
        }
        return stRefExample;
    }

    /**
     * Created empty. Only setStatementReferenceInfoMsgs puts text and an icon on it, and
     * modifySelectedStatementRefLabel clears both.
     */
    public SBLabel getStatementReferenceInfoMsgLine1() {
        if (stRefInfoMsgLine1 == null) {
            stRefInfoMsgLine1 = new SBLabel();
        }
        return stRefInfoMsgLine1;
    }

    public SBLabel getStatementReferenceInfoMsgLine2() {
        if (stRefInfoMsgLine2 == null) {
            stRefInfoMsgLine2 = new SBLabel();
        }
        return stRefInfoMsgLine2;
    }

    public SBLabel getStatementReferenceInfoMsgLine3() {
        if (stRefInfoMsgLine3 == null) {
            stRefInfoMsgLine3 = new SBLabel();
        }
        return stRefInfoMsgLine3;

    }

    /**
     * The constructor ticks this box. notifyAction reads its state on the return action, and
     * setInitializationDataOnScreen restores it.
     */
    private SBCheckbox getEditableStatementReferenceCheckBox() {
        if (editableStatementRefChequeBox == null) {
            editableStatementRefChequeBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue(
                    "PAY_INIeditableStatementReference"));
        }
        return editableStatementRefChequeBox;
    }

    /**
     * Single selection mode matches the add handler, which moves only getSelectedValue(). The size
     * is fixed at 300x132 through the minimum, preferred and maximum sizes, so the layout cannot
     * stretch the list.
     */
    public SBScrollableList getAvailableStatementReferences() {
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
     * Same fixed 300x132 size as the available list. No selection mode is set here, and the remove
     * handler moves only the value returned by getSelectedValue().
     */
    public SBScrollableList getselectedStmtRefList() {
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

    public SBI18NLabel getAvailableStmtRefLbl() {
        if (availableStmtRefLbl == null) {
            availableStmtRefLbl = new SBI18NLabel("PAY_INIavailableStatementReferences");
        }
        return availableStmtRefLbl;
    }

    public SBLabel getSelectedStmtRefLbl() {
        if (selectedStmtRefLbl == null) {
            selectedStmtRefLbl = new SBLabel(Internationalizer.getInstance().retrieveValue(
                    "PAY_INIselectedStatementReferences"));
        }
        return selectedStmtRefLbl;
    }

    private SBI18NButton getAddButton() {
        if (btnAdd == null) {
            btnAdd = new SBI18NButton("INIadd");
        }

        return btnAdd;
    }

    private SBI18NButton getRemoveButton() {
        if (btnRemove == null) {
            btnRemove = new SBI18NButton("INIremove");
        }

        return btnRemove;
    }

    private SBI18NButton getRemoveAllButton() {
        if (btnRemoveAll == null) {
            btnRemoveAll = new SBI18NButton("INIremoveAll");
        }

        return btnRemoveAll;
    }

    /**
     * Add is enabled only while the available list has entries, and Remove and Remove All only
     * while the selected list has entries.
     */
    private void enableDisableButtons() {
        if ((getAvailableStatementReferences().getListElements()).size() > 0) {
            getAddButton().setEnabled(true);
        } else {
            getAddButton().setEnabled(false);
        }
        if ((getselectedStmtRefList().getListElements()).size() > 0) {
            getRemoveButton().setEnabled(true);
            getRemoveAllButton().setEnabled(true);
        } else {
            getRemoveButton().setEnabled(false);
            getRemoveAllButton().setEnabled(false);
        }

    }

    /**
     * This method dereferences the button fields directly, so it needs initialize() to have
     * created them first.
     */
    private void initializeListers() {
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // The selected value is turned into its string form before it is moved, so both
                // lists hold strings. The entry is appended to the end of the selected list and
                // then removed from the available list. After that the counter and the preview are
                // recomputed.
                Object object = getAvailableStatementReferences().getList().getSelectedValue();
                if (object != null) {
                    StringBuffer buffer = new StringBuffer("");
                    buffer.append(object);
                    buffer.append("");
                    appendObjectTOSelectedList(buffer.toString());
                    removeObjectFromAvaialbleList(buffer.toString());
                    modifySelectedStatementRefLabel();
                }
                enableDisableButtons();
            }
        });

        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Runs only when the selected list has entries and one of them is selected;
                // otherwise it just refreshes the button states.
                if ((!getselectedStmtRefList().getListElements().isEmpty())
                        && (!getselectedStmtRefList().getList().isSelectionEmpty())) {
                    Object object = getselectedStmtRefList().getList().getSelectedValue();
                    if (object != null) {
                        StringBuffer buffer = new StringBuffer("");
                        buffer.append(object);
                        buffer.append("");
                        // The entry goes back to the end of the available list, not to its former
                        // position. The label refresh here runs before the entry leaves the
                        // selected list, so the refresh after the removal is the one that matches
                        // the final contents.
                        appendObjectTOAvaialableList(buffer.toString());
                        modifySelectedStatementRefLabel();
                    }
                    // getSelectedValue() is read again here, and the model's remove takes it
                    // wrapped in a one-element array.
                    Object[] object1 = new Object[] { getselectedStmtRefList().getList().getSelectedValue() };
                    ((SBListModel) getselectedStmtRefList().getList().getModel()).remove(object1);
                    modifySelectedStatementRefLabel();
                }

                enableDisableButtons();
            }
        });
        btnRemoveAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Copies every selected entry back to the available list (skipping any already
                // there) and then removes all of them from the selected model in one remove call.
                if (!getselectedStmtRefList().getListElements().isEmpty()) {
                    Object[] object = (getselectedStmtRefList().getListElements()).toArray(new Object[(getselectedStmtRefList()
                            .getListElements()).size()]);
                    for (Object obj : object) {
                        if (obj != null) {
                            StringBuffer buffer = new StringBuffer("");
                            buffer.append(obj);
                            buffer.append("");
                            appendObjectTOAvaialableList(buffer.toString());
                            modifySelectedStatementRefLabel();
                        }

                    }
                    ((SBListModel) getselectedStmtRefList().getList().getModel())
                            .remove((getselectedStmtRefList().getListElements()).toArray());
                    modifySelectedStatementRefLabel();
                }

                enableDisableButtons();
            }
        });

    }

    /**
     * Clears the icon and text of the three warning lines and then recounts from 24. The warning
     * is shown only when the total goes below zero. For example, code lengths 10 and 16 give 24-26
     * = -2, which is clamped to 0 with the warning shown. Lengths 10 and 14 give exactly 0 with no
     * warning. The heading and preview are refreshed in every case.
     */
    private void modifySelectedStatementRefLabel() {
        getStatementReferenceInfoMsgLine1().setIcon(null);
        getStatementReferenceInfoMsgLine1().setText(null);
        getStatementReferenceInfoMsgLine2().setText(null);
        getStatementReferenceInfoMsgLine3().setText(null);

        remainingStatementReferenceLen = 24;
        Object[] object = (getselectedStmtRefList().getListElements()).toArray(new Object[(getselectedStmtRefList()
                .getListElements()).size()]);
        for (Object obj : object) {
            if (obj != null) {
                StringBuffer buffer = new StringBuffer("");
                buffer.append(obj);
                buffer.append("");
                remainingStatementReferenceLen -= modifySelectedStatementRef(buffer.toString());
            }
        }

        if (remainingStatementReferenceLen < 0) {
            remainingStatementReferenceLen = 0;
            setStatementReferenceInfoMsgs();
        }

        setStatementReferenceLbl();
        setStatementReferenceExample();
    }

    /**
     * Maps a display entry to its code and returns that code's length, both through
     * PaymentConstants.
     */
    private int modifySelectedStatementRef(String statementreference) {
        String statementRefCode = PaymentConstants.getStatementReferenceCode(statementreference);
        return PaymentConstants.getStatmentReferenceLength(statementRefCode);

    }

    /**
     * Rebuilds stReferenceCode as the comma-joined codes with the trailing comma kept; substring
     * over the full length changes nothing. Each code found in the PaymentConstants example map
     * contributes its example text. The texts are joined with no separator, in selection order,
     * and codes missing from the map add nothing.
     */
    public void setStatementReferenceExample() {

        StringBuffer stRefBuf = new StringBuffer("");
        StringBuffer buffer = null;
        Object[] object = (getselectedStmtRefList().getListElements()).toArray(new Object[(getselectedStmtRefList()
                .getListElements()).size()]);
        for (Object obj : object) {
            if (obj != null) {
                buffer = new StringBuffer("");
                buffer.append(obj);
                buffer.append("");
                stRefBuf.append(PaymentConstants.getStatementReferenceCode(buffer.toString()));
                stRefBuf.append(",");
            }
        }

        stReferenceCode = stRefBuf.toString();
        stReferenceCode = stReferenceCode.substring(0, stRefBuf.length());
        HashMap debitStatementReferenceExList = PaymentConstants.getStatmentReferenceEx();
        ArrayList<String> refExList = new ArrayList<String>();

        // A regex character class matching a single comma. String.split drops the trailing empty
        // token that the final comma would otherwise produce.
        String delims = "[,]";
        String[] tokens = stReferenceCode.split(delims);
        for (String s : tokens) {
            boolean flag = false;
            if (debitStatementReferenceExList.containsKey(s) && !flag) {
                refExList.add(debitStatementReferenceExList.get(s).toString());
                flag = true;
            }
        }

        String stmtRef = "";
        for (String s : refExList) {
            stmtRef = stmtRef.concat(s);
        }

        StringBuffer stmtRefExample = new StringBuffer("");
        stmtRefExample.append(stmtRef);
        // For example, a 40-character preview is shown as its first 34 characters, and a
        // 20-character one is shown whole.
        if (stmtRefExample.length() > STATEMENT_REFERENCE_MAXLEN) {
            getStatementReferenceExample().setText(stmtRefExample.substring(0, STATEMENT_REFERENCE_MAXLEN).toString());
        } else {
            getStatementReferenceExample().setText(stmtRefExample.toString());
        }
    }

    public void setStatementReferenceInfoMsgs() {

        try {
            Image image = ImageIO
                    .read(
                            Thread.currentThread().getContextClassLoader()
                                    .getResource("icon/defaultWarningIcon.png")).getScaledInstance(17, 17, Image.SCALE_SMOOTH);
            getStatementReferenceInfoMsgLine1().setIcon(new ImageIcon(image));
            getStatementReferenceInfoMsgLine1().setText(
                    Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine1"));
        } catch (IOException e) {
            log.warning("IOException in DebitStatementReferencePopup.setStatementReferenceInfoMsgs()" + e.getMessage());
        }
        getStatementReferenceInfoMsgLine2().setText(
                Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine2"));
        getStatementReferenceInfoMsgLine3().setText(
                Internationalizer.getInstance().retrieveValue("PAY_MSGcollectionTypeStRefLengthExceededLine3"));
    }

    /**
     * Errors are fetched from validateScreenElements. The panel is repainted and revalidated
     * before returning. Returns true when the list is empty; otherwise it clears the old messages,
     * shows the new ones and returns false.
     */
    public boolean validateScreen() {
        errorMessages = new ArrayList<SBMessage>();
        errorMessages = validateScreenElements();
        repaint();
        revalidate();
        if (errorMessages.size() == 0) {
            return true;
        } else {
            resetMessage();
            setMessages(errorMessages);
        }
        return false;
    }

    /**
     * Extension point that returns the current errorMessages field, which validateScreen has just
     * replaced with an empty list.
     */
    protected List<SBMessage> validateScreenElements() {
        return errorMessages;
    }

    /**
     * Writes the remaining count into the heading, for example "Selected statement references(0
     * characters remaining)". It uses the field directly, so subPaneltwo must already have created
     * the label.
     */
    private void setStatementReferenceLbl() {
        StringBuffer selStRef = new StringBuffer("Selected statement references(");
        selStRef.append(remainingStatementReferenceLen);
        selStRef.append(" characters remaining)");
        selectedStmtRefLbl.setText(selStRef.toString());
    }

    /**
     * Removes the entry only if the model holds it, so a second call for the same entry does
     * nothing.
     */
    private void removeObjectFromAvaialbleList(Object object) {
        if (((SBListModel) getAvailableStatementReferences().getList().getModel()).contains(object)) {
            ((SBListModel) getAvailableStatementReferences().getList().getModel()).removeElement(object);
        }
    }

    /**
     * Appends at the end and skips entries already present. The order of adding is therefore the
     * order of the codes in the saved string and in the preview.
     */
    private void appendObjectTOSelectedList(Object object) {
        if (!((SBListModel) getselectedStmtRefList().getList().getModel()).contains(object)) {
            int size = getselectedStmtRefList().getListElements().size();
            ((SBListModel) getselectedStmtRefList().getList().getModel()).insertElementAt(object, size);
        }

    }

    /**
     * Same rule for the available list. Entries moved back always land at the end and are never
     * duplicated.
     */
    private void appendObjectTOAvaialableList(Object object) {
        if (!((SBListModel) getAvailableStatementReferences().getList().getModel()).contains(object)) {
            int size = getAvailableStatementReferences().getListElements().size();
            ((SBListModel) getAvailableStatementReferences().getList().getModel()).insertElementAt(object, size);
        }

    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * On the return action it records this popup's identifier, the checkbox state and the current
     * codes. On Close, if either the short name or the code is still null, both are replaced with
     * placeholder values. If no short name was ever set, Close therefore replaces even a code that
     * was just saved with a single space.
     */
    public void notifyAction(String action) {
        if (action.equalsIgnoreCase("ReturnDebitStatementReferenceData")) {
            returnFromPopup = "CollectionsDebitStatementReferencePopup";
            debitEditableStatementReference = getEditableStatementReferenceCheckBox().isSelected();
            debitStatementReferenceCode = stReferenceCode;
        }
        if (action.equalsIgnoreCase("Close"))

        {
            if (debitShortName == null || debitStatementReferenceCode == null) {
                debitShortName = "Setup statement reference";
                debitStatementReferenceCode = " ";
            }

        }
    }

    /**
     * The parameter is not read; the stored debitStatementReferenceCode drives the restore. Each
     * comma-separated code is matched by value against the PaymentConstants reference map, and
     * every key whose value equals it is added. For example, "A,B" restores the keys mapped to A
     * and then those mapped to B. It uses the list fields directly, so construction must have
     * finished first.
     */
    public void setInitializationDataOnScreen(Object initializationData) {

        if (debitStatementReferenceCode != null) {
            stReferenceCode = debitStatementReferenceCode;
            Map statementReferenceList = PaymentConstants.getStatementReferenceList();
            List refList = new ArrayList<String>();
            String delims = "[,]";
            String[] tokens = stReferenceCode.split(delims);
            for (String s : tokens) {
                Iterator i = statementReferenceList.keySet().iterator();
                while (i.hasNext()) {
                    String key = (String) (i.next());
                    if (statementReferenceList.get(key).equals(s)) {
                        refList.add(key);
                    }
                }
            }
            selectedStmtRefList.setList(refList);
            stmtRefAvailable.remove(refList);
        }
        // Runs even when no code is stored, so the counter, heading and preview always match the
        // current selected list.
        modifySelectedStatementRefLabel();
        if (debitEditableStatementReference != null) {
            // Only a stored non-null value overrides the checkbox; otherwise it keeps its current
            // state, which the constructor sets to ticked.
            editableStatementRefChequeBox.setSelected(getDebitEditableStatementReference());
        }
        enableDisableButtons();
    }

    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public String getPostionOption() {
        return postionOption;
    }

    public void setPostionOption(String postionOption) {
        this.postionOption = postionOption;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public Boolean getDebitEditableStatementReference() {
        return debitEditableStatementReference;
    }

    public void setDebitEditableStatementReference(Boolean debitEditableStatementReference) {
        this.debitEditableStatementReference = debitEditableStatementReference;
    }

    public String getDebitShortName() {
        return debitShortName;
    }

    /**
     * Set only by the return action in notifyAction, so it stays null until that action is
     * handled.
     */
    public String getReturnFromPopup() {
        return returnFromPopup;
    }

    public void setDebitStatementReferenceCode(String debitStatementReferenceCode) {
        this.debitStatementReferenceCode = debitStatementReferenceCode;
    }

    /**
     * Until this setter provides a value, the Close branch of notifyAction treats the short name
     * as missing and substitutes its placeholders.
     */
    public void setDebitShortName(String debitShortName) {
        this.debitShortName = debitShortName;
    }

    /**
     * Holds the codes copied from stReferenceCode on the return action, or the single-space
     * placeholder set on Close.
     */
    public String getDebitStatementReferenceCode() {
        return debitStatementReferenceCode;
    }

}
