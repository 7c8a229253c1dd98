/*
 * Shows a one-row table describing a statement reference: its type, its posting option and a
 * readable example built from the reference rule. The constructor lays out a note label above a
 * scrollable, unsortable table whose columns come from an XML resource.
 * populateStatementReferenceTab then replaces the row. The example text comes from
 * setStatementReferenceExample, which splits the rule into parts through StatementReferenceUtil
 * and maps each known part to an example value.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;

public class StatementReferenceDetailsPanel extends SBPanel{

	private static final long serialVersionUID = 1L;

	private SBPanel subPnlOne = null;
	private SBPanel fillerPanel = null;
	private SBPanel labelPanel = null;
	/**
	 * Static, so every instance shares it. The constructor and each populateStatementReferenceTab
	 * call replace it with a new list.
	 */
	private static List<Data> stRefDataList = null;

	private SBScrollableTable3 tablePanel= null;
	private SBTable3 stTablePnl=null;
	private SBPanel mainPanel = null;
	public static final String C_CONSOLIDATED = "C_Consolidated";
    public static final String D_CONSOLIDATED = "D_Consolidated";
    public static final String D_ITEMIZED = "D_Itemized";
    public static final String C_ITEMIZED = "C_Itemized";
    /**
     * Placeholder shown when no reference is configured. setStatementReferenceExample returns it
     * unchanged.
     */
    public static final String SETUP_STATEMENT_REFERENCE = "Setup statement reference";

    /**
     * Constructor .
     *
     */

    public StatementReferenceDetailsPanel(){
	    initialize();
    }

    /**
	 * Initialize the Screen.
	 */
	private void initialize(){

		//calling initialization of componenents

		this.setLayout(new GridLayout());
		// setupMainPanel creates tablePanel through getTablePanel, which
		// populateStatementReferenceTab later relies on.
		this.add(setupMainPanel());
		stRefDataList = new ArrayList<Data>();
	}

	/**
	 * Creates the mainPanel to the parent panel
	 *
	 * @return SBPanel.
	 */
	public SBPanel setupMainPanel(){

		if(mainPanel == null)
		{
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			// Row 0 holds the note label with no vertical weight. Row 1 holds the table, filled in
			// both directions with bottom and right insets of 100 and 60.
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).add(subPanelOne());
			helper.x(0).y(1).anchorNW().fillBoth().weightX(0.6f).weightY(0.3f).insets(0, 0, 100, 60).add(getTablePanel());

		}

		return mainPanel;

	}

	 /**
     * Creates the Panel where a filler is attached
     *
     * @return SBPanel.
     */
	public SBPanel getFillerPanel()
	{

		if (fillerPanel == null) {
			fillerPanel = new SBPanel();
			fillerPanel.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper( fillerPanel);
			// Holds a single Gap component registered under the name gap, anchored top-left.
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).addSimpleField("gap", new Gap(70), false, FillBehavior.NONE, null);
		}
		return fillerPanel;

	}

	/**
     * Creates the  subPanelOne
     *
     * @return SBPanel.
     */
	public SBPanel subPanelOne()
	{

		if (subPnlOne == null) {
			subPnlOne = new SBPanel();
			subPnlOne.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper( subPnlOne);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).add(labelPnl());
		}

		return subPnlOne;

	}

	/**
     * Creates the  label subPanelOne
     *
     * @return SBPanel.
     */
	public SBPanel labelPnl()
	{

		if (labelPanel == null) {
			labelPanel = new SBPanel();
			labelPanel.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(labelPanel);
			// The note text comes from the PAY_INIstatementReferenceNoteLine resource key and is
			// placed top-left.
			helper.x(0).y(0).anchorNW().fillNone().weightX(1.0f).weightY(1.0f).insets(5, 0, 5, 10)
				.addSimpleField("statementReferenceLbl", new SBLabel( Internationalizer.getInstance().retrieveValue("PAY_INIstatementReferenceNoteLine")), false, FillBehavior.NONE, null);
		}
		return labelPanel;

	}

	/**
	 * This method gets the statement reference table.
	 * @return SBScrollableTable3.
	 */
	public SBScrollableTable3 getTablePanel() {
		if(tablePanel == null){
			tablePanel = new SBScrollableTable3(getStatementReferenceTbl());
			tablePanel.getSBTable3().enableSorting(false);
		}
		return tablePanel;
	}

	protected SBTable3 getStatementReferenceTbl()
	{
		if (stTablePnl == null) {
			// Columns are read from an XML resource through the thread's context class loader. The
			// table is built once and reused.
			stTablePnl = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_PaymentTypeDetalsStatementReferenceTable.xml"));
		}
		return stTablePnl;

	}

	/**
	 * Builds one StatementReferenceTypeTO, converts it to Data and inserts it into the table as a
	 * single-row list; the method always returns null. A null or empty statementReference shows
	 * the setup placeholder instead of an example.
	 */
	public Object populateStatementReferenceTab(String referenceType, String postingOptionValue, String statementReference){

		stRefDataList = new ArrayList<Data>();
		StatementReferenceTypeTO statementRef = new StatementReferenceTypeTO();


		statementRef.setStatementReferenceType(referenceType);
		statementRef.setPostingOptions(postingOptionValue);
		if(statementReference!=null&&statementReference.length()>0){
			statementRef.setStatementReference(setStatementReferenceExample(statementReference));
		}
		else
		{
			statementRef.setStatementReference(SETUP_STATEMENT_REFERENCE);
		}

		stRefDataList .add(TransferObjectUtil.returnAsData(statementRef));

		// Requires tablePanel, which the constructor creates through setupMainPanel.
		tablePanel.getSBAbstractTable3().insertData(stRefDataList);
		return null;
	}

	@Override
	public void initializeScreen() {

	}

	public boolean isPanelInitialized() {
		return false;
	}

	public void notifyReturn(String action) {

	}

	/**
     * Gets statement reference examples
     *
     * @return strRef.
     */
	public String setStatementReferenceExample(String statementReferenceCode)
	{
		// A case-insensitive match on the placeholder returns it untouched, so the placeholder is
		// never parsed as a rule.
		if(!SETUP_STATEMENT_REFERENCE.equalsIgnoreCase(statementReferenceCode)){
            HashMap statementReferenceExList = StatementReferenceUtil.getPayTypeStatmentReferenceEx();
            ArrayList<String> refExList = new ArrayList<String>();
            // Each rule part found in the example map becomes "<example>", and the parts are
            // joined with no separator; unknown parts are dropped. If the map held A mapped to Ref
            // and B mapped to Date, a rule splitting into A, X, B would give "<Ref><Date>". A rule
            // with no known parts gives an empty string.
            List<String> ruleList = StatementReferenceUtil.deconstructRule(statementReferenceCode);
            for (String rule:ruleList){
                boolean flag = false;
                if (statementReferenceExList.containsKey(rule)&&!flag){
                    refExList.add("<"+statementReferenceExList.get(rule).toString()+">");
                    flag=true;
                }
            }
            String stmtRef = "";
            for (String s:refExList){
                stmtRef +=s;
            }
			return stmtRef;
		}
		return statementReferenceCode;
	}

}
