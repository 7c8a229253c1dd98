/*
 * Builds a statement-reference section with two translated note lines and a pair of add and remove
 * buttons above a scrollable table. The table's columns come from an XML resource. The constructor
 * assembles the layout through lazily created, cached getters and then creates a static row list.
 * populateStatementReferenceTab turns one reference type, posting option and reference into a
 * transfer object, converts it to a Data row and inserts it into the table. It translates the
 * posting option first when that option is not empty.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;

/**
 * <p>
 * Sub Panel which contains Statement reference for a Collection.
 * </p>
 * 
 */
public class CollectionStatementReferencePanel extends SBPanel {

    /**
     * Sub panel
     */
    private SBPanel pnlMain, subPnlOne, labelPanel;
    /**
     * Available Statement Reference label
     */
    private SBI18NLabel availableStmtRefLbl = null;
    /**
     * Selected Statement Reference label
     */
    private SBI18NLabel selectedStmtRefLbl = null;
    /**
     * Button Panels
     */
    private SBPanel buttonPnl = null;
    /**
     * Add, Remove Buttons
     */
    private SBI18NButton btnAddReference = null;
    private SBI18NButton btnRemoveReference = null;
    /**
     * Table panels
     */
    private SBScrollableTable3 tablePanel = null;

    /**
     * The table shown inside tablePanel, created lazily from its XML column definition.
     */
    private SBTable3 stTablePnl = null;
    /**
     * Acquire Statement Reference from UI to populate in the Table
     */
    private static List<Data> stRefDataList = null;
    /**
     * Default serial Version
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the default constructor
     */
    public CollectionStatementReferencePanel() {
        initialize();
    }

    /**
     * This method initializes the Panel
     */
    private void initialize() {
        setLayout(new GridLayout());
        add(setupMainPanel());
        // The list is static, so creating it here on every construction replaces the list held for
        // all instances. It comes after the layout because nothing in setupMainPanel reads it.
        stRefDataList = new ArrayList<Data>();
    }

    /**
     * This method initializes mainPanel
     * 
     * @return SBPanel mainPanel
     */
    public SBPanel setupMainPanel() {
        if (pnlMain == null) {
            pnlMain = new SBPanel();
            pnlMain.setLayout(new GridBagLayout());

            FluentGridBagHelper helper = new FluentGridBagHelper(pnlMain);

            helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).add(subPanelOne());
            // The table row fills both ways with vertical weight 0.3 but keeps 100 pixels free
            // below and 60 to the right. The header row above has vertical weight 0 and fills only
            // horizontally.
            helper.x(0).y(1).anchorNW().fillBoth().weightX(0.6f).weightY(0.3f).insets(0, 0, 100, 60).add(getTablePanel());
        }
        return pnlMain;
    }

    /**
     * This method initializes TablePanel
     * 
     * @return SBScrollableTable3
     */
    private SBScrollableTable3 getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new SBScrollableTable3(getStatementReferenceTbl());
        }
        return tablePanel;
    }

    /**
     * This method to load the Table
     * @return stTablePnl
     */
    protected SBTable3 getStatementReferenceTbl() {
        if (stTablePnl == null) {
            // Loads the column layout through the context class loader. A missing resource reaches
            // SBTable3 as a null stream.
            stTablePnl = new SBTable3(Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream("pay_statementReferenceView.xml"));
        }
        return stTablePnl;
    }

    /**
     * This method initializes subPanelOne
     * 
     * @return SBPanel
     */
    public SBPanel subPanelOne() {
        if (subPnlOne == null) {
            subPnlOne = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(subPnlOne);
            // The two note lines sit in row 0, above the button row in row 1.
            helper.x(0).y(0).insets(5, 1, 0, 1).anchorNW().weightX(0.1f).weightY(0.0f).add(labelPnl());
            helper.x(0).y(1).anchorNW().insets(0, 3, 5, 5).weightX(0.4f).weightY(0.0f).add(buttonPanel());
        }
        return subPnlOne;
    }

    /**
     * This method initializes button Panel
     * 
     * @return SBPanel
     */
    public SBPanel buttonPanel() {
        if (buttonPnl == null) {
            buttonPnl = new SBPanel();
            buttonPnl.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(buttonPnl);
            // Spare width is shared by the weights, 0.15 for the add column and 1.3 for the remove
            // column. With 145 spare pixels, about 15 go to the add cell and 130 to the remove
            // cell. With no fill and a north-west anchor, both buttons keep their preferred size
            // at the left of their cells.
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.15f).weightY(0.0f).insets(5, 5, 5, 0).addSimpleField("addReferenceButtton", getAddReferenceButtton(), false, FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNW().fillNone().weightX(1.3f).weightY(0.0f).insets(5, 5, 5, 0).addSimpleField("removeReferenceButtton", getRemoveReferenceButtton(), false, FillBehavior.NONE, null);
        }
        return buttonPnl;
    }

    /**
     * This method is used to populate the selected Statement Reference
     * @param referenceType
     * @param postingOptionValue
     * @param statementReference
     * @return null
     */
    public Object populateStatementReferenceTab(String referenceType, String postingOptionValue, String statementReference) {
        // A new list is made on each call, so the list passed to insertData holds only this call's
        // row.
        stRefDataList = new ArrayList<Data>();
        StatementReferenceTypeTO statementRef = new StatementReferenceTypeTO();
        statementRef.setStatementReferenceType(referenceType);
        // StringUtils.isNotEmpty is false for null and for an empty string. Those values are
        // stored as given; any other value is looked up in the gINI group of the
        // internationalizer.
        statementRef.setPostingOptions(StringUtils.isNotEmpty(postingOptionValue) ? Internationalizer.getInstance().retrieveValue("gINI", postingOptionValue) : postingOptionValue);
        statementRef.setStatementReference(statementReference);
        stRefDataList.add(TransferObjectUtil.returnAsData(statementRef));
        // Relies on tablePanel, which the constructor has already built. Always returns null.
        tablePanel.getSBAbstractTable3().insertData(stRefDataList);
        return null;
    }

    /**
     * This method initializes add Reference buttton
     * 
     * @return addReferenceButtton
     */
    private SBI18NButton getAddReferenceButtton() {
        if (btnAddReference == null) {
            btnAddReference = new SBI18NButton("PAY_INIaddStatementReferenceType");
            // Starts disabled, and nothing in this class enables it or attaches an action to it.
            btnAddReference.setEnabled(false);
        }
        return btnAddReference;
    }

    /**
     * This method initializes remove reference buttton
     * 
     * @return removeReferenceButtton
     */
    private SBI18NButton getRemoveReferenceButtton() {
        if (btnRemoveReference == null) {
            btnRemoveReference = new SBI18NButton("PAY_INIremoveStatementReferenceType");
            // Starts disabled, like the add button, with no action attached in this class.
            btnRemoveReference.setEnabled(false);
        }
        return btnRemoveReference;
    }

    /**
     * This method used to load the label
     * @return labelPanel
     */
    public SBPanel labelPnl() {
        if (labelPanel == null) {
            labelPanel = new SBPanel();
            labelPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(labelPanel);
            // The two note lines are translated once, when the panel is first built, and placed as
            // plain labels in rows 0 and 1. The second line has no top inset.
            helper.x(0).y(0).anchorNW().fillNone().weightX(1.0f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine1")), false, FillBehavior.NONE, null);
            helper.x(0).y(1).anchorNW().fillNone().weightX(1.0f).weightY(1.0f).insets(0, 10, 5, 10).addSimpleField("statementReferenceLbl", new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine2")), false, FillBehavior.NONE, null);
        }
        return labelPanel;
    }

    /**
     * @return availableStmtRefLbl
     */
    public SBI18NLabel getAvailableStmtRefLbl() {
        // Created with its text key on the first call and returned as the same instance
        // afterwards.
        if (availableStmtRefLbl == null) {
            availableStmtRefLbl = new SBI18NLabel("PAY_INIavailableStatementReferences");
        }
        return availableStmtRefLbl;
    }

    /**
     * @return selectedStmtRefLbl
     */
    public SBI18NLabel getSelectedStmtRefLbl() {
        if (selectedStmtRefLbl == null) {
            selectedStmtRefLbl = new SBI18NLabel("PAY_INIselectedStatementReferences");
        }
        return selectedStmtRefLbl;
    }
}
