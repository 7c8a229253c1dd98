/*
 * Shows a biller's validation rules in a table and opens a rule-specific popup from the table. The
 * constructor copies the rule list and then builds the table, whose rows getRows makes from that
 * list in order. A click handler looks up the clicked row's rule text in POPUPS and fires the
 * matching flow action. The rules list is shared by the row builder and getBillerValidationRuleTO,
 * which maps a selected row index straight back into it.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;

/**
 * Read-only view of a biller's validation rules, one row per rule in the order of the biller's
 * rule list. Clicking a row's details cell (column 5) opens the popup of that row's rule type.
 */
public class CVABillerValidationViewPanel extends SBPanel implements ScreenComponent {

    /**
     * Compared with the selected column's view index, counted from 0.
     */
    private static final int DETAILS_COLUMN = 5;
    /**
     * Keys must equal the rule's validationRule text exactly, case included; a rule whose text has
     * no entry opens nothing. Values are the flow action names passed to fireAction.
     */
    private static final Map<String, String> POPUPS = new HashMap<String, String>();

    static {
        POPUPS.put("Modulus check", "modulusCheckPopup");
        POPUPS.put("Alphanumeric", "alphaNumericPopup");
        POPUPS.put("Special check", "specialCheckPopup");
        POPUPS.put("Database", "databasePopup");
        POPUPS.put("Range Check", "rangeCheckPopup");
        POPUPS.put("Modulus check & Special Check", "modulusSpecialCheckPopup");
        POPUPS.put("Modulus check & Alphanumeric", "modulusAlphaNumericPopup");
        POPUPS.put("Complex rule", "complexPopup");
    }

    private SBScrollableTable3 scrollableTable = null;
    /**
     * Index i here must stay in step with table row i, because getBillerValidationRuleTO reads
     * this list by the selected row index.
     */
    private final List<BillerValidationRuleTO> rules = new ArrayList<BillerValidationRuleTO>();

    public CVABillerValidationViewPanel(BillerTO billerTO) {
        // A null at any step of the chain leaves the list empty, which gives an empty table.
        if (billerTO != null && billerTO.getBillerValidationRuleListTO() != null
                && billerTO.getBillerValidationRuleListTO().getBillerValidationRule() != null) {
            rules.addAll(billerTO.getBillerValidationRuleListTO().getBillerValidationRule());
        }
        // Must run after the rules are copied, since building the table reads them for its rows.
        initialize();
    }

    public void initializeAndLayoutComponents() {
    }

    private void initialize() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        this.setLayout(new GridBagLayout());
        helper.weightX(1f).weightY(1f).fillBoth().add(getScrollableTable());
        setBorder(new SBI18NMandatoryTitledBorder("PAY_INIValidationRules"));
    }

    public SBScrollableTable3 getScrollableTable() {
        if (scrollableTable == null) {
            final SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_BillerValidationViewTable.xml"));
            scrollableTable = new SBScrollableTable3(table);
            scrollableTable.setPreferredSize(new Dimension(1000, 300));
            // With reordering off, view column 5 is always the same model column, so the
            // DETAILS_COLUMN check stays valid.
            table.getTableHeader().setReorderingAllowed(false);
            table.setData(getRows());
            table.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // Reads the table selection rather than the click point; a row index of -1
                    // means nothing is selected.
                    int row = table.getSelectedRow();
                    if (row != -1 && table.getSelectedColumn() == DETAILS_COLUMN) {
                        // String.valueOf turns a null rule into "null", which matches no key, so
                        // no popup opens.
                        String popup = POPUPS.get(String.valueOf(table.getValueAt(row, "validationRule")));
                        if (popup != null) {
                            FlowFactory.getInstance().getFlowController().fireAction(popup);
                        }
                    }
                }
            });
        }
        return scrollableTable;
    }

    private List<Data> getRows() {
        List<Data> dataList = new ArrayList<Data>();
        int i = 1;
        for (BillerValidationRuleTO rule : rules) {
            Data data = new DataImpl();
            // Row keys count from 1; for example, the third rule gets "KEYVALUE3".
            data.addValue("KeyValue", "KEYVALUE" + i++);
            data.addValue("referenceName", rule.getReferenceName());
            data.addValue("hintText", rule.getHintText());
            data.addValue("validationRule", rule.getValidationRule());
            data.addValue("length", rule.getReferenceLength());
            data.addValue("mandatoryField", rule.getMandatory());
            data.addValue("validationDetails", "More");
            dataList.add(data);
        }
        return dataList;
    }

    /** The rule of the selected row, or null when no row is selected. */
    public BillerValidationRuleTO getBillerValidationRuleTO() {
        int row = getScrollableTable().getSBTable3().getSelectedRow();
        // Returns null when the index falls outside the list, as well as when no row is selected.
        return row < 0 || row >= rules.size() ? null : rules.get(row);
    }

    public Object fetchInitializationData() {
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
    }

    public void notifyAction(String actionKey) {
    }
}
