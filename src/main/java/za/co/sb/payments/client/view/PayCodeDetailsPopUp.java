/*
 * Shows the pay codes of one instrument in two tables, lets the user pick or type their values,
 * and checks and gathers the entries when the user submits. fetchInitializationData takes the full
 * pay code list from the flow controller and keeps only the entries of instrumentTOForPayCode.
 * setInitializationDataOnScreen then has populateDetails build the description-to-values and
 * description-to-key maps, gives the user-defined combos their choices and fills both tables,
 * reusing any values already held in updatedInstructionPayCodeValues. On "Submit", validateScreen
 * rebuilds that list from the table rows through populateResult and checks every row, putting the
 * earlier contents back if any row fails. initialize must run before the data is shown, because
 * the tables are created only when the panels are built.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.JOptionPane;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.instructionservice.to.InstrCustPayCodeValuesListTO;
import za.co.sb.payments.instructionservice.to.InstructionCustomerPayCodeValueTO;
import za.co.sb.payments.instructionservice.to.InstrumentCusPayCodeValuesTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.to.instrument.CustomerPayCodeListTO;

public class PayCodeDetailsPopUp extends SBPanel implements ScreenComponent {
	private static final long serialVersionUID = 1L;
	private SBPanel pnlDetails;
	private SBPanel pnlDetails1;

	/**
	 * Must be set before fetchInitializationData runs; while it is null, no pay code entry passes
	 * the filter and both tables stay empty.
	 */
	protected InstrumentTO instrumentTOForPayCode;
	protected PaymentTypeCRUDTO paymentTypeDetailTO;
	

	private SBNavButton closeBtn = null;
	private SBI18NTitledBorder userDefinedDetailsBorder = new SBI18NTitledBorder("PAY_INIUserDefinedLabel");
	private SBI18NTitledBorder FreeFormateDetailsBorder = new SBI18NTitledBorder("PAY_INIFreeFormatelabel");
	/**
	 * Starts empty and is replaced by fetchInitializationData with a list holding only the
	 * selected instrument's entries.
	 */
	protected InstrCustPayCodeValuesListTO instrCustPayCodeValuesForPopUp = new InstrCustPayCodeValuesListTO();
	protected CustomerPayCodeListTO customerPayCodeListTO;
	private SBNavButton submitBtn = null;

	private boolean payCodeErrorExist = false;
	/**
	 * Insert position shared by both populateResult calls in one submit, so free-format rows go
	 * after the user-defined rows; validateScreen resets it to 0 first.
	 */
	int counter = 0;
	/**
	 * Side output of the two validate methods, read by validateScreen straight after each call; it
	 * is null for combo errors, which take no parameters.
	 */
	String[] validationErrorParams;
	/**
	 * Description mapped to every non-null value given for it, used as the combo choices; filled
	 * by populateDetails.
	 */
	HashMap<String, ArrayList<String>> payCodeNameValueMap = new HashMap<String, ArrayList<String>>();
	/**
	 * Description mapped to the customer pay code key of its first entry; its size is the number
	 * of distinct pay codes and caps the length of the updated list.
	 */
	HashMap<String, Long> payCodeNameKeypairs = new HashMap<>();
	protected SBScrollableTable3 tblUserDefinedPayCodes = null;
	protected SBTable3 tableUserDefined = null;

	protected SBScrollableTable3 tblFreeFormatePayCodes = null;
	protected SBTable3 tableFreeFormate = null;

	/**
	 * User-defined rows; each call to setInitializationDataOnScreen appends to it and nothing here
	 * clears it.
	 */
	protected List<Data> dataListCache = new ArrayList<Data>();
	Boolean errorFreeFormatePayCode =false;
	/**
	 * Values entered on earlier submits, kept between openings so the tables can be refilled;
	 * getters and setters expose this same list.
	 */
	private List<InstructionCustomerPayCodeValueTO> updatedInstructionPayCodeValues = new ArrayList<InstructionCustomerPayCodeValueTO>();
	List<InstructionCustomerPayCodeValueTO>  instFreeFormatepayCustPayCodeList = new ArrayList<InstructionCustomerPayCodeValueTO>();


	public void initialize() {

		this.setLayout(new GridBagLayout());

		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each details panel takes the rest
		// of its row and the two panels stack in rows 0 and 1.
		GridBagConstraints pnlDetails = new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 2), 0, 0);
		this.add(setUpDetailsPanel(), pnlDetails);

		GridBagConstraints pnlDetails1 = new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 2), 0, 0);
		this.add(setUpDetailsPanel1(), pnlDetails1);


		// Save and Close sit side by side in row 2, columns 2 and 3, under the two panels.
		GridBagConstraints gcSaveBtn = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(5, 5, 10, 15), 0, 0);
		this.add(getSaveBtn(), gcSaveBtn);

		GridBagConstraints gcCloseBtn = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(5, 5, 10, 15), 0, 0);
		this.add(getCloseBtn(), gcCloseBtn);


	}



	@Override
	public void initializeAndLayoutComponents() {
		initialize();

	}

	@Override
	public void notifyAction(String actionKey) {

	}

	/**
	 * The option type is YES_NO, but with a single "ok" label passed as the options only one
	 * button is shown.
	 */
	public void showErrorPopup() {
		SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("PAY_INIpayCodeInvalidEnteredErrorMsg"), Internationalizer.getInstance().retrieveValue("INIinformation"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[] { 
			Internationalizer.getInstance().retrieveValue("INIok") });
	}


	public boolean validateScreen(String action) {
		resetMessage();
		payCodeErrorExist = false;
		if("Submit".equals(action)) {
			counter =0;
			// Snapshot taken before populateResult changes the list, so it can be restored if
			// validation fails.
			List<InstructionCustomerPayCodeValueTO> previousPayCodeValues = new ArrayList<InstructionCustomerPayCodeValueTO>(updatedInstructionPayCodeValues);
			populateResult(tableUserDefined);
			populateResult(tableFreeFormate);
			// populateResult inserts the new entries ahead of the old ones, so everything past the
			// key count is stale and is cut off. Example: 3 pay codes and 3 earlier entries; the
			// new entries go in at 0..2, the old ones move to 3..5, and this loop removes index 3
			// three times, leaving the size at 3.
			while(updatedInstructionPayCodeValues.size()>payCodeNameKeypairs.size()) {
				updatedInstructionPayCodeValues.remove(payCodeNameKeypairs.size());
			}
			// A row with no "Value" key is checked as an empty string. A mandatory combo without a
			// selection gets an error.
			for (int count = 0; count < tableUserDefined.getTableModel().getRowCount(); count++) {
				String description = tableUserDefined.getTableModel().getDataForRow(count).getValue("Description");
				String value=tableUserDefined.getTableModel().getDataForRow(count).getValueMap().keySet().contains("Value")
						?tableUserDefined.getTableModel().getDataForRow(count).getValue("Value"):"";
				String errorMessage = validateComboFields(description,value);
				if (errorMessage != null) {
					payCodeErrorExist = true;
					if (validationErrorParams == null)
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, errorMessage));
					else {
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, errorMessage, validationErrorParams));
					}
				}
			}
			// Free-format rows are checked for presence and for length. The message parameters
			// come from validationErrorParams, which the check has just set.
			for (int count = 0; count < tableFreeFormate.getTableModel().getRowCount(); count++) {
				String description = tableFreeFormate.getTableModel().getDataForRow(count).getValue("Description");
				String value=tableFreeFormate.getTableModel().getDataForRow(count).getValue("Value");
				String errorMessage = validateInputTextField(description, value);
				if (errorMessage != null) {
					payCodeErrorExist = true;
					if (validationErrorParams == null)
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, errorMessage));
					else {
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, errorMessage, validationErrorParams));
					}
				}
			}
			if (payCodeErrorExist) {
				// On any error nothing collected from this submit is kept, and the list gets back
				// the values it held before.
				while(updatedInstructionPayCodeValues.size()!=0) {
					updatedInstructionPayCodeValues.remove(0);
				}
				updatedInstructionPayCodeValues.addAll(previousPayCodeValues);
				return false;
			}

		}

		// Actions other than "Submit" are let through without any check.
		return true;

	}

	/**
	 * 
	 * This method validates mandatory fields
	 * 
	 */

	public String  validateComboFields(String description,String value) {
		// Several entries can share a description, one for each value. The first mandatory entry
		// with that description decides. The description must be non-null, since equals is called
		// on it.
		for (InstrumentCusPayCodeValuesTO instrumentCusPayCodeValueTO : instrCustPayCodeValuesForPopUp
				.getInstrumentCusPayCodeValuesTO()) {
			// The condition is compared, ignoring case, with the localized "mandatory" text, so
			// the data must carry that same wording.
			if (description.equals(instrumentCusPayCodeValueTO.getDescription()) && instrumentCusPayCodeValueTO.getCondition().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INImandatory"))){
				if(value==null || value.isEmpty()) {
					validationErrorParams=null;
					return  "ERRmandatoryComboField";
				}
			}
		}
		return null;
	}


	/**
	 * 
	 * This method validates mandatory fields and string length based on condition
	 * 
	 */

	public String validateInputTextField(String description, String value) {


		for (InstrumentCusPayCodeValuesTO instrumentCusPayCodeValueTO : instrCustPayCodeValuesForPopUp.getInstrumentCusPayCodeValuesTO()) {


			if (description.equals(instrumentCusPayCodeValueTO.getDescription())) {
				if (instrumentCusPayCodeValueTO.getCondition().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INImandatory"))) {
					if(value==null|| value.isEmpty()) {
						// The description is passed as the message parameter so the error can name
						// the empty field.
						validationErrorParams=new String[]{instrumentCusPayCodeValueTO.getDescription()};
						return "ERRmandatoryField";
					}
					// A length of 0 means no limit. Example: length 10 and a 12-character value
					// give "ERRPayCodeValueLengthMismatch" with parameter "10".
					if(instrumentCusPayCodeValueTO.getLength()!=0 && instrumentCusPayCodeValueTO.getLength()<value.length()) {
						validationErrorParams=new String[]{Integer.toString(instrumentCusPayCodeValueTO.getLength())};
						return "ERRPayCodeValueLengthMismatch";
					}
				}
				else {
					   // For optional fields a null value is skipped and only the length limit is
					   // checked.
					   if((value!=null) && (instrumentCusPayCodeValueTO.getLength()!=0) && (instrumentCusPayCodeValueTO.getLength()<value.length())) {
						validationErrorParams=new String[]{Integer.toString(instrumentCusPayCodeValueTO.getLength())};
						return "ERRPayCodeValueLengthMismatch";
					}
				}
			}

		}
		return null;
	}

	/**
	 * This method is used to populate the values of the freeFormate and userdefined tables in required format so that it can be sent to in TO.
	 * @param tablePayCodes
	 */
	public void populateResult(SBTable3 tablePayCodes) {

		for (int count = 0; count < tablePayCodes.getTableModel().getRowCount(); count++) {
			// If a row's description matches no key, the entry is still added with key, value and
			// description left unset.
			InstructionCustomerPayCodeValueTO updatedInstructionPayCodeValue = new InstructionCustomerPayCodeValueTO();
			String description = tablePayCodes.getTableModel().getDataForRow(count).getValue("Description");
			String value=tablePayCodes.getTableModel().getDataForRow(count).getValueMap().keySet().contains("Value")?tablePayCodes.getTableModel().getDataForRow(count).getValue("Value"):"";
			for (String payCodenames : payCodeNameKeypairs.keySet()) {
				if (description.equals(payCodenames)) {
					Long customerPayCodekey = payCodeNameKeypairs.get(payCodenames);
					updatedInstructionPayCodeValue.setCustomerPayCodeKey(customerPayCodekey);
					updatedInstructionPayCodeValue.setValue(value);
					updatedInstructionPayCodeValue.setDescription(payCodenames);
				}
			}
			// Until the list holds one entry per pay code, new entries are appended. After that
			// they are inserted at counter, in front of the previous submit's entries, which
			// validateScreen then trims off.
			if(updatedInstructionPayCodeValues.size()<payCodeNameKeypairs.size()) {
				updatedInstructionPayCodeValues.add(updatedInstructionPayCodeValue);
			}
			else {
				updatedInstructionPayCodeValues.add(counter, updatedInstructionPayCodeValue);
			}
			// counter advances for every row, whether or not a key matched, so the insert
			// positions follow row order.
			counter++;
		}
	}


	@Override
	public void setInitializationDataOnScreen(Object initializationData) {
		// Builds the maps before the combo renderer reads them; tableUserDefined and
		// tblFreeFormatePayCodes must already exist through initialize.
		populateDetails(instrCustPayCodeValuesForPopUp);
		renderTheCombos();
		// Gives one row for each distinct description that has at least one 'U' entry; the break
		// below stops a second row for the same description.
		for(String description : payCodeNameValueMap.keySet()) {
			Data data = new DataImpl();
			for(InstrumentCusPayCodeValuesTO instrumentCusPayCodeValuesTO : instrCustPayCodeValuesForPopUp.getInstrumentCusPayCodeValuesTO()) {
				if(instrumentCusPayCodeValuesTO.getDescription().equals(description) && instrumentCusPayCodeValuesTO.getTypeOfCode()=='U') {
					data.addValue("Description", description);
					// A value from an earlier submit is put back, so reopening the popup shows
					// what was entered before.
					if(updatedInstructionPayCodeValues!=null && updatedInstructionPayCodeValues.size()>0) {
						for(InstructionCustomerPayCodeValueTO instructionCustomerPayCodeValueTO : updatedInstructionPayCodeValues) {
							if(instructionCustomerPayCodeValueTO.getDescription().equals(description)) {
								data.addValue("Value", instructionCustomerPayCodeValueTO.getValue());
								break;
							}
						}


					}
					dataListCache.add(data);
					break;

				}
			}
		}
		// getTblSelectFromAccountDetails returns the user-defined scroll table, so this fills the
		// combo table.
		this.getTblSelectFromAccountDetails().getSBAbstractTable3().setData(dataListCache);

		for (InstrumentCusPayCodeValuesTO instrumentCusPayCodeValuesTO : instrCustPayCodeValuesForPopUp
				.getInstrumentCusPayCodeValuesTO()) {
			// Each 'F' entry makes a row, so a description with several entries gives duplicate
			// rows until the pass below removes them.
			if((instrumentCusPayCodeValuesTO.getTypeOfCode()=='F')) {

				InstructionCustomerPayCodeValueTO instructionCustomerPayCodeValueTO = new InstructionCustomerPayCodeValueTO();
				instructionCustomerPayCodeValueTO.setDescription(instrumentCusPayCodeValuesTO.getDescription());
				if(updatedInstructionPayCodeValues!=null && updatedInstructionPayCodeValues.size()>0) {
					for(InstructionCustomerPayCodeValueTO instructionCustomerPayCodeValueTOIt : updatedInstructionPayCodeValues) {
						if(instructionCustomerPayCodeValueTOIt.getDescription().equals(instrumentCusPayCodeValuesTO.getDescription())) {
							instructionCustomerPayCodeValueTO.setValue(instructionCustomerPayCodeValueTOIt.getValue());
							break;
						}
					}

				}
				instFreeFormatepayCustPayCodeList.add(instructionCustomerPayCodeValueTO);
			}
		}


		List<Data> tableData = 	DataTranslator.getListOfDataFromTOList(instFreeFormatepayCustPayCodeList);
		// Drop rows with a repeated description, keeping the last one
		ArrayList<String> payCodesStash = new ArrayList<>();
		// Walking backwards lets rows be removed without shifting the indexes still to be visited.
		for (int i = tableData.size() - 1; i >= 0; i--) {
			// Trimming makes descriptions that differ only by outer spaces count as duplicates.
			String payCodeDescription = tableData.get(i).getValue("Description").trim();
			if (payCodesStash.contains(payCodeDescription)) {
				tableData.remove(i);
			} else {
				payCodesStash.add(payCodeDescription);
			}
		}
		tblFreeFormatePayCodes.getSBTable3().setData(tableData);

	}

	public SBScrollableTable3 getTblSelectFromAccountDetails() {
		return tblUserDefinedPayCodes;
	}



	/*
	 *Render the combos with the pay code values
	 */
	protected void renderTheCombos() {
		// The combos offer, for each description, the values collected in payCodeNameValueMap.
		ValueTypeComboRender comboDataProvider = new ValueTypeComboRender(payCodeNameValueMap);
		tableUserDefined.setComboRendererDataProvider(comboDataProvider);

	}

	protected SBScrollableTable3 getTblUserDefinedPayCodes() {
		if (tblUserDefinedPayCodes == null) {
			// The column layout comes from a classpath resource. The table is built once and
			// reused on later calls.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_CreatePmntCustomerPayCodeValuesTable.xml"); //$NON-NLS-1$
			tableUserDefined = new SBTable3(inputStream);
			tblUserDefinedPayCodes = new SBScrollableTable3(tableUserDefined);
		}
		return tblUserDefinedPayCodes;
	}

	protected SBScrollableTable3 getTblFreeFormatePayCodes() {
		if (tblFreeFormatePayCodes == null) {
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_CreatePmntFreeFormateTextCustomerPayCodeValuesTable.xml"); //$NON-NLS-1$
			tableFreeFormate = new SBTable3(inputStream);
			tblFreeFormatePayCodes = new SBScrollableTable3(tableFreeFormate);
		}
		return tblFreeFormatePayCodes;
	}


	/***
	 * Fetches the pay code values and keeps those of the selected instrument.
	 */

	@Override
	public InstrCustPayCodeValuesListTO fetchInitializationData() {
		// Reads the transfer object stored under "instrCustPayCodevaluesList" by the flow, then
		// replaces the field with a new list holding only the matches.
		instrCustPayCodeValuesForPopUp = (InstrCustPayCodeValuesListTO)TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("instrCustPayCodevaluesList"));
		List<InstrumentCusPayCodeValuesTO> instrumentCusPayCodeValuesList = instrCustPayCodeValuesForPopUp.getInstrumentCusPayCodeValuesTO();
		instrCustPayCodeValuesForPopUp = new InstrCustPayCodeValuesListTO();
		List<InstrumentCusPayCodeValuesTO> instrListForPopUp = new ArrayList<>();
		for (InstrumentCusPayCodeValuesTO instrumentCusPayCodeValuesTO : instrumentCusPayCodeValuesList) {
			// The instrument key is boxed as a Long, because Long.equals returns false for a value
			// of any other type.
			if (instrumentTOForPayCode != null && instrumentTOForPayCode.getInstrumentID().equals(new Long(instrumentCusPayCodeValuesTO.getInstrumentKey()))) {
				instrListForPopUp.add(instrumentCusPayCodeValuesTO);
			}
		}
		instrCustPayCodeValuesForPopUp.setInstrumentCusPayCodeValuesTO(instrListForPopUp);
		return instrCustPayCodeValuesForPopUp;
	}

	/**
	 * 
	 * This method maps each pay code description to its values and its customer pay code key.
	 */

	public void populateDetails(InstrCustPayCodeValuesListTO instrCustPayCodeValuesForPopUp) {

		// The parameter hides the field of the same name, so only the list passed in is read.
		List<InstrumentCusPayCodeValuesTO> InstrumentCusPayCodeValuesList = instrCustPayCodeValuesForPopUp.getInstrumentCusPayCodeValuesTO();
		for (InstrumentCusPayCodeValuesTO instrumentCusPayCodeValueTO : InstrumentCusPayCodeValuesList) {
			if (payCodeNameValueMap.containsKey(instrumentCusPayCodeValueTO.getDescription())) {
				ArrayList<String> list = payCodeNameValueMap.get(instrumentCusPayCodeValueTO.getDescription());
				if (instrumentCusPayCodeValueTO.getValue() != null) {
					list.add(instrumentCusPayCodeValueTO.getValue());
				}
				payCodeNameValueMap.put(instrumentCusPayCodeValueTO.getDescription(), list);
			} else {
				// Only the first entry of a description sets its key; the key goes through
				// Integer.valueOf and is widened to long, so it must fit in int range.
				payCodeNameKeypairs.put(instrumentCusPayCodeValueTO.getDescription(), (long) Integer.valueOf(((instrumentCusPayCodeValueTO.getCustomerPayCodeKey()))));
				ArrayList<String> list = new ArrayList<String>();
				// Null values are skipped, so a description can end up with no combo choices.
				if (instrumentCusPayCodeValueTO.getValue() != null) {
					list.add(instrumentCusPayCodeValueTO.getValue());
				}
				payCodeNameValueMap.put(instrumentCusPayCodeValueTO.getDescription(), list);

			}
		}

	}


	public SBPanel setUpDetailsPanel() {
		if (pnlDetails == null) {
			pnlDetails = new SBPanel();
			pnlDetails.setLayout(new GridBagLayout());
			pnlDetails.setBorder(userDefinedDetailsBorder);

			// ipadx 270 and ipady 50 widen the table's minimum size; calling the getter here is
			// what creates tableUserDefined.
			GridBagConstraints gc2 = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 270, 50);
			pnlDetails.add(getTblUserDefinedPayCodes(), gc2);
		}
		return pnlDetails;
	}

	public SBPanel setUpDetailsPanel1() {
		if (pnlDetails1 == null) {
			pnlDetails1 = new SBPanel();
			pnlDetails1.setLayout(new GridBagLayout());
			pnlDetails1.setBorder(FreeFormateDetailsBorder);

			GridBagConstraints gc4 = new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 270, 50);
			// Creating this panel also creates tableFreeFormate, which validateScreen and
			// populateResult read.
			pnlDetails1.add(getTblFreeFormatePayCodes(), gc4);

		}
		return pnlDetails1;
	}

	/**
	 * This method lazily creates the Close button
	 * 
	 */
	public SBNavButton getCloseBtn() {
		if (this.closeBtn == null) {
			this.closeBtn = new SBNavButton("Close", "INIclose");
		}
		return this.closeBtn;
	}

	/**
	 * This method lazily creates the save button
	 * 
	 */
	public SBNavButton getSaveBtn() {
		if (this.submitBtn == null) {
			// The action key "Submit" is the value validateScreen compares against to run
			// validation.
			this.submitBtn = new SBNavButton("Submit", "PAY_INISave");
		}
		return this.submitBtn;
	}

	public InstrumentTO getInstrumentTOForPayCode() {
		return instrumentTOForPayCode;
	}

	public void setInstrumentTOForPayCode(InstrumentTO instrumentTOForPayCode) {
		// Call before fetchInitializationData so the filter has an instrument to match.
		this.instrumentTOForPayCode = instrumentTOForPayCode;
	}

	public CustomerPayCodeListTO getCustomerPayCodeListTO() {
		return customerPayCodeListTO;
	}

	public void setCustomerPayCodeListTO(CustomerPayCodeListTO customerPayCodeListTO) {
		this.customerPayCodeListTO = customerPayCodeListTO;
	}

	public List<InstructionCustomerPayCodeValueTO> getUpdatedInstructionPayCodeValues() {
		// Returns the live list, so callers see the changes validateScreen and populateResult make
		// in place.
		return updatedInstructionPayCodeValues;
	}

	public void setUpdatedInstructionPayCodeValues(
			List<InstructionCustomerPayCodeValueTO> updatedInstructionPayCodeValues) {
		// Replaces the list used to refill the tables and to collect submitted values; later
		// submits change the list passed in.
		this.updatedInstructionPayCodeValues = updatedInstructionPayCodeValues;
	}

	public InstrCustPayCodeValuesListTO getInstrCustPayCodeValuesForPopUp() {
		return instrCustPayCodeValuesForPopUp;
	}

	public void setInstrCustPayCodeValuesForPopUp(InstrCustPayCodeValuesListTO instrCustPayCodeValuesForPopUp) {
		this.instrCustPayCodeValuesForPopUp = instrCustPayCodeValuesForPopUp;
	}

}
