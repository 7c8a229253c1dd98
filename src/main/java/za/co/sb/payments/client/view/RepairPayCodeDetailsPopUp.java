/*
 * Shows a pop-up panel for repairing the customer pay code values of one instrument, split into a
 * user-defined table whose values are picked from combo lists and a free-format table of typed
 * text. fetchInitializationData pulls the pay code definitions from the flow controller and keeps
 * those for instrumentTOForPayCode; setInitializationDataOnScreen then builds the description maps
 * through populateDetails and fills both tables, pre-setting values already held in
 * updatedInstructionPayCodeValues. On Submit, validateScreen copies every table row into that list
 * through populateResult and checks mandatory and length rules, restoring the earlier list if any
 * rule fails. initialize must run before these steps, because it lazily creates both tables they
 * read.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.common.to.instruction.InstrCustPayCodeValuesListTO;
import za.co.sb.payments.common.to.instruction.InstructionCustomerPayCodeValueTO;
import za.co.sb.payments.common.to.instruction.InstrumentCusPayCodeValuesTO;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;
import za.co.sb.payments.to.instrument.CustomerPayCodeListTO;

public class RepairPayCodeDetailsPopUp extends SBPanel implements
		ScreenComponent {

	private static final long serialVersionUID = 1L;

	private SBPanel pnlDetails;

	private SBPanel pnlDetails1;

	protected InstrumentTO instrumentTOForPayCode;

	 protected PaymentTypeCRUDTO paymentTypeDetailTO;
	
	private SBNavButton closeBtn = null;

	private SBI18NTitledBorder userDefinedDetailsBorder;
	
	private SBI18NTitledBorder FreeFormateDetailsBorder;

	protected InstrCustPayCodeValuesListTO instrCustPayCodeValuesForPopUp = null;

	protected CustomerPayCodeListTO customerPayCodeListTO;

	private SBNavButton submitBtn = null;

	/**
	 * Maps each pay code description to the non-null values seen for it, which become the combo
	 * choices of the user-defined table; filled by populateDetails and never cleared, so repeated
	 * calls append duplicate choices.
	 */
	HashMap<String, ArrayList<String>> payCodeNameValueMap = new HashMap<String, ArrayList<String>>();

	/**
	 * Maps each distinct description to the customer pay code key of its first occurrence; its
	 * size is the target length of updatedInstructionPayCodeValues.
	 */
	HashMap<String, Long> payCodeNameKeypairs = new HashMap<String, Long>();

	protected SBScrollableTable3 tblUserDefinedPayCodes = null;

	protected SBTable3 tableUserDefined = null;

	protected SBScrollableTable3 tblFreeFormatePayCodes = null;

	protected SBTable3 tableFreeFormate = null;

	/**
	 * Rows for the user-defined table, appended to by setInitializationDataOnScreen and never
	 * cleared here.
	 */
	protected List<Data> dataListCache = new ArrayList<Data>();

	Boolean errorFreeFormatePayCode = false;

	Boolean userDefinedCheckForRepair = false;

	/**
	 * Holds one entry per distinct pay code description once populateDetails has padded it;
	 * validateScreen overwrites it on a successful Submit and the getter exposes the same list
	 * object.
	 */
	private List<InstructionCustomerPayCodeValueTO> updatedInstructionPayCodeValues = new ArrayList<InstructionCustomerPayCodeValueTO>();

	/**
	 * Free-format entries gathered in setInitializationDataOnScreen before duplicates are dropped
	 * for display.
	 */
	List<InstructionCustomerPayCodeValueTO> instFreeFormatepayCustPayCodeList = new ArrayList<InstructionCustomerPayCodeValueTO>();
	Long instructionKey;

	/**
	 * Insert position used by populateResult; validateScreen resets it to zero and it keeps
	 * counting across both tables, so free-format rows land after user-defined rows.
	 */
	int counter = 0;

	private boolean payCodeErrorExist = false;
	
	/**
	 * Message parameters set by the validate methods and read by validateScreen right after each
	 * call to build the error message.
	 */
	String[] validationErrorParams;

	/**
	 * Only the two panel borders are created here; the components are built later by initialize.
	 */
	public RepairPayCodeDetailsPopUp() {
		userDefinedDetailsBorder = new SBI18NTitledBorder(
				"PAY_INIUserDefinedLabel");
		FreeFormateDetailsBorder = new SBI18NTitledBorder(
				"PAY_INIFreeFormatelabel");
	}

	/**
	 * Initialize the layout of the screen
	 */
	public void initialize() {
		// Row 0 holds the user-defined panel, row 1 the free-format panel, and row 2 the Save and
		// Close buttons in columns 2 and 3; a gridwidth of 0 is GridBagConstraints.REMAINDER, so
		// each panel runs to the end of its row.
		setLayout(new GridBagLayout());

		GridBagConstraints pnlDetails = new GridBagConstraints(0, 0, 0, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 5, 2), 0, 0);
		this.add(setUpDetailsPanel(), pnlDetails);

		GridBagConstraints pnlDetails1 = new GridBagConstraints(0, 1, 0, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 5, 2), 0, 0);
		this.add(setUpDetailsPanel1(), pnlDetails1);

		GridBagConstraints gcSaveBtn = new GridBagConstraints(2, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(5, 5, 10, 15), 0, 0);
		this.add(getSaveBtn(), gcSaveBtn);

		GridBagConstraints gcCloseBtn = new GridBagConstraints(3, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(5, 5, 10, 15), 0, 0);
		this.add(getCloseBtn(), gcCloseBtn);
	}

	public void initializeAndLayoutComponents() {
		this.initialize();
	}

	public void notifyAction(String actionKey) {

	}

	/**
	 * Only the Submit action is checked; any other action key returns true without touching the
	 * list.
	 */
	public boolean validateScreen(String action) {
		resetMessage();
		payCodeErrorExist = false;
		if ("Submit".equals(action)) {
			counter = 0;
			// A copy is taken because the list itself is rewritten below and must be restored if
			// validation fails.
			List<InstructionCustomerPayCodeValueTO> previousPayCodeValues = new ArrayList<InstructionCustomerPayCodeValueTO>(updatedInstructionPayCodeValues);

			populateResult(tableUserDefined);

			populateResult(tableFreeFormate);

			// populateResult inserts new entries in front of the old ones, so cutting the list
			// back to one entry per distinct description keeps only the values just read. Example:
			// with 3 descriptions and 3 padded entries, 2 user-defined rows and 1 free-format row
			// are inserted at 0, 1 and 2, making 6 entries, and the trailing 3 old ones are
			// removed.
			int tempSize = payCodeNameKeypairs.size();

			while (updatedInstructionPayCodeValues.size() > tempSize) {

				updatedInstructionPayCodeValues.remove(tempSize);

			}

			for (int count = 0; count < tableUserDefined.getTableModel()
					.getRowCount(); count++) {

				String description = tableUserDefined.getTableModel()
						.getDataForRow(count).getValue("Description");

				String value;

				String errorMessage;

				// A row whose combo was never set has no Value key, and it is validated as an
				// empty value.
				if (tableUserDefined.getTableModel().getDataForRow(count)
						.getValueMap().keySet().contains("Value")) {
					value = tableUserDefined.getTableModel()
							.getDataForRow(count).getValue("Value");
				} else {
					value = "";
				}
				
				// Each failing row calls setMessage again, so one message is set per invalid row
				// in table order.
				errorMessage = validateComboFields(description, value);


				if (errorMessage != null) {

					payCodeErrorExist = true;
					if (validationErrorParams == null)
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
								errorMessage));
					else
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
								errorMessage, validationErrorParams));
				}

			}

			// Free-format rows are read without the key check used for combo rows, so a missing
			// Value arrives as whatever getValue returns.
			for (int count = 0; count < tableFreeFormate.getTableModel()
					.getRowCount(); count++) {

				String description = tableFreeFormate.getTableModel()
						.getDataForRow(count).getValue("Description");

				String value = tableFreeFormate.getTableModel()
						.getDataForRow(count).getValue("Value");

				String errorMessage = validateInputTextField(description, value);

				if (errorMessage != null) {

					payCodeErrorExist = true;
					
					if (validationErrorParams == null)
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
								errorMessage));
					else
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
								errorMessage, validationErrorParams));
				}

			}
			// On any validation error the submitted values are dropped and the list gets back the
			// values it held before, so the caller never sees partial values.
			if (payCodeErrorExist) {

				while (updatedInstructionPayCodeValues.size() != 0)
					updatedInstructionPayCodeValues.remove(0);
				updatedInstructionPayCodeValues.addAll(previousPayCodeValues);

				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the mandatory-combo error key when the description matches a definition whose
	 * condition equals the localized mandatory text and the value is null or empty, otherwise
	 * null; no parameters go with that message.
	 */
	public String validateComboFields(String description, String value) {
		String errorMessage = null;
		// Reads the field filled by fetchInitializationData, so that method must have run before
		// validation.
		List<InstrumentCusPayCodeValuesTO> instrumentCusPayCodeValuesTO = instrCustPayCodeValuesForPopUp
				.getInstrumentCusPayCodeValuesTO();
		for (InstrumentCusPayCodeValuesTO instrumentCusPayCodeValueTO : instrumentCusPayCodeValuesTO) {
			if (description.equals(instrumentCusPayCodeValueTO.getDescription())
					&& instrumentCusPayCodeValueTO.getCondition()
							.equalsIgnoreCase(
									Internationalizer.getInstance()
											.retrieveValue("PAY_INImandatory"))
					&& (value == null || value.isEmpty())) {
				validationErrorParams = null;
				errorMessage = "ERRmandatoryComboField";
				break;
			}

		}
		
		return errorMessage;
	}

	/**
	 * Only definitions with the same description are checked, and the first failing one ends the
	 * loop. A length of 0 means no limit; for a mandatory code with length 5, a value of six
	 * characters fails with the parameter 5, while an empty value fails with the description as
	 * the parameter.
	 */
	public String validateInputTextField(String description, String value) {
		String errorMessage = null;
		List<InstrumentCusPayCodeValuesTO> instrumentCusPayCodeValuesTO = instrCustPayCodeValuesForPopUp
				.getInstrumentCusPayCodeValuesTO();
		for (InstrumentCusPayCodeValuesTO instrumentCusPayCodeValueTO : instrumentCusPayCodeValuesTO) {
			if (description.equals(instrumentCusPayCodeValueTO.getDescription())) {
				if (instrumentCusPayCodeValueTO.getCondition()
						.equalsIgnoreCase(
								Internationalizer.getInstance().retrieveValue(
										"PAY_INImandatory"))) {

					if (value == null || value.isEmpty()) {
						validationErrorParams = new String[] { instrumentCusPayCodeValueTO
								.getDescription() };
						errorMessage = "ERRmandatoryField";
						break;
					}

					else if (instrumentCusPayCodeValueTO.getLength() != 0
							&& instrumentCusPayCodeValueTO.getLength() < value
									.length()) {
						validationErrorParams = new String[] { Integer
								.toString(instrumentCusPayCodeValueTO
										.getLength()) };
						errorMessage = "ERRPayCodeValueLengthMismatch";
						break;
					}

				} else {

					// Optional codes may be empty or null; only a value longer than a non-zero
					// length fails.
					if (value != null
							&& instrumentCusPayCodeValueTO.getLength() != 0
							&& instrumentCusPayCodeValueTO.getLength() < value
									.length()) {
						errorMessage = "ERRInvalidPaycodeLength";
						break;

					}
				}
			}
		}
		return errorMessage;
	}

	/**
	 * Builds one entry per table row, filling key, value and description from the definition whose
	 * description matches; a row with no match still adds an entry with those fields unset.
	 */
	public void populateResult(SBTable3 tablePayCodes) {
		for (int count = 0; count < tablePayCodes.getTableModel()
				.getRowCount(); count++) {

			InstructionCustomerPayCodeValueTO updatedInstructionPayCodeValue = new InstructionCustomerPayCodeValueTO();

			String description = tablePayCodes.getTableModel()
					.getDataForRow(count).getValue("Description");

			String value;

			// A combo row without a Value key is stored as an empty string rather than null.
			if (tablePayCodes.getTableModel().getDataForRow(count)
					.getValueMap().keySet().contains("Value")) {

				value = tablePayCodes.getTableModel().getDataForRow(count)
						.getValue("Value");

			} else {
				value = "";
			}
			for (String payCodenames : payCodeNameKeypairs.keySet()) {
				if (description.equals(payCodenames)) {
					Long customerPayCodekey = payCodeNameKeypairs
							.get(payCodenames);

					updatedInstructionPayCodeValue
							.setCustomerPayCodeKey(customerPayCodekey);

					updatedInstructionPayCodeValue.setValue(value);

					updatedInstructionPayCodeValue
							.setDescription(payCodenames);

				}
			}
			// While the list is shorter than the number of distinct descriptions it is appended
			// to; once full, each entry is inserted at counter, shifting older entries back so
			// validateScreen can trim them off.
			if (updatedInstructionPayCodeValues.size() < payCodeNameKeypairs
					.size())
				updatedInstructionPayCodeValues
						.add(updatedInstructionPayCodeValue);
			else
				updatedInstructionPayCodeValues.add(counter,
						updatedInstructionPayCodeValue);
			counter++;

		}
	}

	/**
	 * The argument is not read; the data comes from the instrCustPayCodeValuesForPopUp field. The
	 * user-defined rows follow HashMap key order, so their order on screen is not fixed.
	 */
	public void setInitializationDataOnScreen(Object initializationData) {

		populateDetails(instrCustPayCodeValuesForPopUp);
		renderTheCombos();
		for (String description : payCodeNameValueMap.keySet()) {
			Data data = new DataImpl();
			// The first definition with this description and type U produces the row; descriptions
			// with only free-format definitions add no row.
			for (InstrumentCusPayCodeValuesTO instrumentCusPayCodeValuesTO : instrCustPayCodeValuesForPopUp
					.getInstrumentCusPayCodeValuesTO()) {
				if (instrumentCusPayCodeValuesTO.getDescription().equals(
						description)) {
					if (instrumentCusPayCodeValuesTO.getTypeOfCode() == 'U') {
						data.addValue("Description", description);

						if (updatedInstructionPayCodeValues != null
								&& updatedInstructionPayCodeValues.size() > 0) {
							for (InstructionCustomerPayCodeValueTO instructionCustomerPayCodeValueTO : updatedInstructionPayCodeValues) {
								// A value saved earlier is matched by customer pay code key, not
								// by description or position, so the row shows the last value
								// accepted for that key.
								if (instructionCustomerPayCodeValueTO != null
										&& instructionCustomerPayCodeValueTO
												.getCustomerPayCodeKey() != null
										&& instructionCustomerPayCodeValueTO
												.getCustomerPayCodeKey()
												.equals(
														new Long(
																instrumentCusPayCodeValuesTO
																		.getCustomerPayCodeKey()))) {
									data.addValue(
											"Value",
											instructionCustomerPayCodeValueTO
													.getValue());
									break;
								}
							}
						}
						dataListCache.add(data);
						break;
					}
				}
			}

		}
		getTblSelectFromAccountDetails().getSBAbstractTable3().setData(
				dataListCache);

		// Every type F definition adds an entry, so a description defined several times adds
		// several entries, reduced below.
		for (InstrumentCusPayCodeValuesTO instrumentCusPayCodeValuesTO : instrCustPayCodeValuesForPopUp
				.getInstrumentCusPayCodeValuesTO()) {
			if (instrumentCusPayCodeValuesTO.getTypeOfCode() == 'F') {
				InstructionCustomerPayCodeValueTO instructionCustomerPayCodeValueTO = new InstructionCustomerPayCodeValueTO();
				instructionCustomerPayCodeValueTO
						.setDescription(instrumentCusPayCodeValuesTO
								.getDescription());

				if (updatedInstructionPayCodeValues != null
						&& updatedInstructionPayCodeValues.size() > 0) {
					for (InstructionCustomerPayCodeValueTO instructionCustomerPayCodeValueTO1 : updatedInstructionPayCodeValues) {
						if (instructionCustomerPayCodeValueTO1 != null
								&& instructionCustomerPayCodeValueTO1
										.getCustomerPayCodeKey() != null
								&& instructionCustomerPayCodeValueTO1
										.getCustomerPayCodeKey()
										.equals(
												new Long(
														instrumentCusPayCodeValuesTO
																.getCustomerPayCodeKey()))) {
							instructionCustomerPayCodeValueTO
									.setValue(instructionCustomerPayCodeValueTO1
											.getValue());
							break;
						}
					}
				}

				instFreeFormatepayCustPayCodeList
						.add(instructionCustomerPayCodeValueTO);
			}

		}
		// Converts the entries to table rows, where the Description field is read back in the loop
		// that follows.
		List tableData = DataTranslator
				.getListOfDataFromTOList(instFreeFormatepayCustPayCodeList);

		ArrayList<String> payCodesStash = new ArrayList<>();

		// Scans from the end and keeps the first description seen, so the last occurrence of each
		// trimmed description stays. Example: descriptions A, B, A become B, A.
		for (int j = (tableData.size() - 1); j >= 0; j--) {
			String payCodeDescription = ((Data) tableData.get(j)).getValue(
					"Description").trim();
			if (payCodesStash.contains(payCodeDescription)) {
				tableData.remove(j);
			} else {
				payCodesStash.add(payCodeDescription);
			}
		}

		tblFreeFormatePayCodes.getSBTable3().setData(tableData);
	}

	/**
	 * Returns the user-defined pay code table, the one whose rows come from dataListCache.
	 */
	public SBScrollableTable3 getTblSelectFromAccountDetails() {
		return this.tblUserDefinedPayCodes;
	}

	/**
	 * Supplies the description-to-values map as the combo choices of the user-defined table, so it
	 * needs populateDetails to have run and the table to exist.
	 */
	protected void renderTheCombos() {
		ValueTypeComboRender comboDataProvider = new ValueTypeComboRender(
				payCodeNameValueMap);
		tableUserDefined.setComboRendererDataProvider(comboDataProvider);
	}

	/**
	 * Creates the inner table and its scroll pane together from the XML layout resource;
	 * tableUserDefined is set nowhere else, so it stays null until this runs.
	 */
	protected SBScrollableTable3 getTblUserDefinedPayCodes() {
		if (tblUserDefinedPayCodes == null) {
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream(
							"pay_CreatePmntCustomerPayCodeValuesTable.xml");
			tableUserDefined = new SBTable3(inputStream);
			tblUserDefinedPayCodes = new SBScrollableTable3(tableUserDefined);
		}
		return tblUserDefinedPayCodes;
	}

	/**
	 * Same lazy pattern for the free-format table; tableFreeFormate is only assigned here.
	 */
	protected SBScrollableTable3 getTblFreeFormatePayCodes() {
		if (tblFreeFormatePayCodes == null) {
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream(
							"pay_CreatePmntFreeFormateTextCustomerPayCodeValuesTable.xml");
			tableFreeFormate = new SBTable3(inputStream);
			tblFreeFormatePayCodes = new SBScrollableTable3(tableFreeFormate);
		}
		return tblFreeFormatePayCodes;
	}

	@Override
	public InstrCustPayCodeValuesListTO fetchInitializationData() {

		// The list is fetched under a fixed flow key and then replaced by a new transfer object,
		// so the field holds only the filtered definitions.
		instrCustPayCodeValuesForPopUp = TypeCastTransferObject
				.<InstrCustPayCodeValuesListTO> typeCast(FlowFactory
						.getInstance().getFlowController()
						.getTO("instrCustPayCodevaluesList"));

		List<InstrumentCusPayCodeValuesTO> instrumentCusPayCodeValuesList = instrCustPayCodeValuesForPopUp
				.getInstrumentCusPayCodeValuesTO();

		instrCustPayCodeValuesForPopUp = new InstrCustPayCodeValuesListTO();
		List<InstrumentCusPayCodeValuesTO> instrListForPopUp = new ArrayList<InstrumentCusPayCodeValuesTO>();
		for (InstrumentCusPayCodeValuesTO instrumentCusPayCodeValuesTO : instrumentCusPayCodeValuesList) {
			// Keeps definitions whose instrument key equals the selected instrument's ID; with no
			// instrument set the result is an empty list.
			if (instrumentTOForPayCode != null
					&& instrumentTOForPayCode.getInstrumentID().equals(
							new Long(instrumentCusPayCodeValuesTO
									.getInstrumentKey()))) {

				instrListForPopUp.add(instrumentCusPayCodeValuesTO);
			}

		}
		instrCustPayCodeValuesForPopUp
				.setInstrumentCusPayCodeValuesTO(instrListForPopUp);
		return instrCustPayCodeValuesForPopUp;
	}

	/**
	 * The parameter shadows the field of the same name; the maps built here are kept in fields and
	 * used by renderTheCombos, populateResult and the validators.
	 */
	public void populateDetails(
			InstrCustPayCodeValuesListTO instrCustPayCodeValuesForPopUp) {
		List<InstrumentCusPayCodeValuesTO> InstrumentCusPayCodeValuesList = instrCustPayCodeValuesForPopUp
				.getInstrumentCusPayCodeValuesTO();
		for (InstrumentCusPayCodeValuesTO instrumentCusPayCodeValueTO : InstrumentCusPayCodeValuesList) {

			if (payCodeNameValueMap.containsKey(instrumentCusPayCodeValueTO
					.getDescription())) {
				ArrayList<String> list = payCodeNameValueMap
						.get(instrumentCusPayCodeValueTO.getDescription());
				if (instrumentCusPayCodeValueTO.getValue() != null)
					list.add(instrumentCusPayCodeValueTO.getValue());
				payCodeNameValueMap.put(
						instrumentCusPayCodeValueTO.getDescription(), list);
			} else {
				// The key is recorded only for the first definition of a description, and later
				// definitions only add their values to its choice list.
				payCodeNameKeypairs.put(instrumentCusPayCodeValueTO
						.getDescription(),
						(new Integer(instrumentCusPayCodeValueTO
								.getCustomerPayCodeKey())).longValue());

				ArrayList<String> list = new ArrayList<String>();
				if (instrumentCusPayCodeValueTO.getValue() != null)
					list.add(instrumentCusPayCodeValueTO.getValue());
				payCodeNameValueMap.put(
						instrumentCusPayCodeValueTO.getDescription(), list);
			}

		}

		// Pads the list with empty entries up to one per distinct description, so populateResult
		// starts inserting at the front instead of appending.
		while (updatedInstructionPayCodeValues.size() < payCodeNameKeypairs
				.size()) {
			updatedInstructionPayCodeValues
					.add(new InstructionCustomerPayCodeValueTO());
		}

	}

	/**
	 * Built once; later calls return the same panel holding the user-defined table.
	 */
	public SBPanel setUpDetailsPanel() {
		if (this.pnlDetails == null) {

			this.pnlDetails = new SBPanel();
			this.pnlDetails.setLayout(new GridBagLayout());

			pnlDetails.setBorder(userDefinedDetailsBorder);

			GridBagConstraints gc2 = new GridBagConstraints(0, 2, 1, 1, 0.00,
					0.00, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(10, 10, 0, 0), 270, 50);
			this.pnlDetails.add(getTblUserDefinedPayCodes(), gc2);
		}
		return this.pnlDetails;
	}

	/**
	 * Built once; later calls return the same panel holding the free-format table.
	 */
	public SBPanel setUpDetailsPanel1() {
		if (this.pnlDetails1 == null) {

			this.pnlDetails1 = new SBPanel();
			this.pnlDetails1.setLayout(new GridBagLayout());

			pnlDetails1.setBorder(FreeFormateDetailsBorder);
			GridBagConstraints gc4 = new GridBagConstraints(0, 6, 1, 1,
					0.00, 0.00, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 270, 50);
			this.pnlDetails1.add(getTblFreeFormatePayCodes(), gc4);

		}
		return this.pnlDetails1;
	}

	public SBNavButton getCloseBtn() {
		if (closeBtn == null)
			closeBtn = new SBNavButton("Close", "INIclose");
		return closeBtn;
	}

	/**
	 * The action key Submit is the one validateScreen checks before accepting the values.
	 */
	public SBNavButton getSaveBtn() {
		if (submitBtn == null)
			submitBtn = new SBNavButton("Submit", "PAY_INISave");
		return submitBtn;
	}

	public InstrumentTO getInstrumentTOForPayCode() {
		return instrumentTOForPayCode;
	}

	public void setInstrumentTOForPayCode(InstrumentTO instrumentTOForPayCode) {
		this.instrumentTOForPayCode = instrumentTOForPayCode;
	}

	public CustomerPayCodeListTO getCustomerPayCodeListTO() {
		return customerPayCodeListTO;
	}

	public void setCustomerPayCodeListTO(
			CustomerPayCodeListTO customerPayCodeListTO) {
		this.customerPayCodeListTO = customerPayCodeListTO;
	}

	public List<InstructionCustomerPayCodeValueTO> getUpdatedInstructionPayCodeValues() {
		return updatedInstructionPayCodeValues;
	}

	/**
	 * Replaces the list object itself; the new list must not be null, since populateDetails and
	 * validateScreen read its size.
	 */
	public void setUpdatedInstructionPayCodeValues(
			List<InstructionCustomerPayCodeValueTO> updatedInstructionPayCodeValues) {
		this.updatedInstructionPayCodeValues = updatedInstructionPayCodeValues;
	}

	public InstrCustPayCodeValuesListTO getInstrCustPayCodeValuesForPopUp() {
		return instrCustPayCodeValuesForPopUp;
	}

	public void setInstrCustPayCodeValuesForPopUp(
			InstrCustPayCodeValuesListTO instrCustPayCodeValuesForPopUp) {
		this.instrCustPayCodeValuesForPopUp = instrCustPayCodeValuesForPopUp;
	}

}
