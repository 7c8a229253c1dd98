/*
 * Builds a titled panel showing the details of a recurring payment instruction: captions and
 * values for the instruction ID and the transaction count, and combo boxes for service level,
 * charges paid by, posting option and funding option. It also holds a class-of-entry combo table
 * that starts hidden. Callers fill the boxes through the populate methods, and two of these record
 * in maps how each translated display text relates to its system code. The prepare methods later
 * copy the current selections into transfer objects, turning service-level and charges-paid-by
 * texts back into codes through those maps, so the matching populate calls must run first. Widgets
 * are created lazily by their getters, which initialize calls while placing them on a
 * GridBagLayout.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedSet;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;

public class EditInstructionDetailsPanel extends SBPanel {
	
	
	/**
	 * Each is lowercased, stripped of spaces and prefixed with INI to form a translation key;
	 * populateServiceLevels compares each level's text against the resulting texts to decide which
	 * levels need extra permissions.
	 */
	private static final String SYNC_CREDIT = "Synchronised";
	private static final String SYNC_DEBIT_AND_CREDIT = "Value dated";

	private SBI18NLabel instructionIdLbl = null;
	protected SBI18NLabel serviceLevelLbl = null;
	private SBI18NLabel chargesPaidByLbl = null;
	protected SBI18NLabel noOfTransactionsLbl = null;
	protected SBI18NLabel postingOptionLbl = null;
	protected SBI18NLabel fundingOptionLbl = null;
	
	protected SBJComboBox serviceLevelCmBx = null;
	protected SBJComboBox chargesPaidByCbBx = null;
	protected SBJComboBox postingOptionCbBx = null;
	protected SBJComboBox fundingOptionCbBx = null;

	private SBLabel instructionIdValue = null;
	private SBLabel noOfTransactionsValue = null;

	/**
	 * Maps translated display text to service level code; rebuilt on every populateServiceLevels
	 * call and null before the first one, in which case getSelectedServiceLevel returns null.
	 */
	public HashMap<String, String> serviceLevelMap = null;
	/**
	 * Code last stored by setPreviousSelectedServiceLevel; populateServiceLevels falls back to it
	 * when no level is passed in.
	 */
	private String previousServiceLevel = null;
	/**
	 * Maps display text to SHA, OUR or BEN; created only by populateChargesPaidBy, and only when
	 * the combo box is empty.
	 */
	private HashMap<String, String> chargesPaidByMap = null;

	private SBI18NLabel mandatoryChargesPaidByLbl = null;

	private SBI18NLabel classOfEntryLbl = null;
	
	/**
	 * Maps translated posting option text to the raw option, in insertion order; this class only
	 * adds entries, so it collects every option seen across populatePostingOptions calls.
	 */
	private Map i18nPostingOPtion = new LinkedHashMap();
	// pay_classOfEntryTable.xml
	SBComboTable3 classOfEntryComboTable = null;

	/**
	 * This is the default constructor
	 */
	public EditInstructionDetailsPanel() {
		super();
		// All components are added here, so the panel is fully laid out once construction ends.
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	public void initialize() {
		instructionIdLbl = new SBI18NLabel("PAY_INIinstruction");
		serviceLevelLbl = new SBI18NLabel("PAY_INIserviceLevel");
		noOfTransactionsLbl = new SBI18NLabel("PAY_INInoOfTransactions");
		chargesPaidByLbl = new SBI18NLabel("PAY_INIchargesPaidBy", false, 0);
		postingOptionLbl = new SBI18NLabel("PAY_INIpostingOption");
		fundingOptionLbl = new SBI18NLabel("PAY_INIfundingOption");

		instructionIdValue = new SBLabel();
		setNoOfTransactionsValue(new SBLabel());
		// The count reads 0 until a caller sets the label text.
		noOfTransactionsValue.setText("0");

		this.setLayout(new GridBagLayout());
		this.setBorder(getBorderDetails());
		
		// Captions sit on row 0 and their values or combo boxes on row 1 of the same column, with
		// class of entry below them on rows 4 and 5.
		GridBagConstraints gcInstructionIdLbl = new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 40), 0, 0);
		GridBagConstraints gcInstructionIdValue = new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 10, 40), 0, 0);
		GridBagConstraints gcServiceLevelLbl = new GridBagConstraints(2, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 15, 40), 0, 0);
		GridBagConstraints gcServiceLevelCmBx = new GridBagConstraints(2, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 40), 0, 0);
		GridBagConstraints gcNoOfTransactionsLbl = new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0);
		GridBagConstraints gcNoOfTransactionsValue = new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 0), 0, 0);

		GridBagConstraints gcChargesPaidByLbl = new GridBagConstraints(3, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 40),0, 0);
		GridBagConstraints gcChargesPaidByCbBx = new GridBagConstraints(3, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 40),0, 0);

		GridBagConstraints gcPostingOptionLbl = new GridBagConstraints(4, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,	new Insets(0, 10, 5, 30), 0, 0);
		GridBagConstraints gcPostingOptionCbBx = new GridBagConstraints(4, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,	new Insets(0, 10, 10, 30), 0, 0);

		GridBagConstraints gcFundingOptionLbl = new GridBagConstraints(6, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 180), 0, 0);
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the funding option combo box is
		// the last component in its row.
		GridBagConstraints gcFundingOptionCbBx = new GridBagConstraints(6, 1, 0, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,	new Insets(0, 0, 10, 180), 0, 0);
		
		GridBagConstraints gcclassOfEntryLbl = new GridBagConstraints(0, 4, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 120), 0, 0);
		GridBagConstraints gcclassOfEntryComboTable = new GridBagConstraints(0, 5, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 10, 120), 0, 0);

		
		this.add(instructionIdLbl, gcInstructionIdLbl);
		this.add(serviceLevelLbl, gcServiceLevelLbl);
		// The constraint objects are passed crosswise here and in the value row below, so the
		// count goes in column 3 and the charges-paid-by pair in column 1.
		this.add(noOfTransactionsLbl, gcChargesPaidByLbl);
		// The plain and the mandatory charges-paid-by captions share one cell; enableChargesPaidBy
		// keeps exactly one of them visible.
		this.add(getChargesPaidByLbl(), gcNoOfTransactionsLbl);
		this.add(getMandatoryChargesPaidByLbl(), gcNoOfTransactionsLbl);
		this.add(postingOptionLbl, gcPostingOptionLbl);
		this.add(fundingOptionLbl, gcFundingOptionLbl);
		this.add(getClassOfEntryLbl(), gcclassOfEntryLbl);
		// Hidden at start so the plain caption is the one shown in the shared cell.
		getMandatoryChargesPaidByLbl().setVisible(false);
		
		this.add(instructionIdValue, gcInstructionIdValue);
		this.add(getServiceLevelCmBx(), gcServiceLevelCmBx);
		this.add(getNoOfTransactionsValue(), gcChargesPaidByCbBx);
		this.add(getChargesPaidByCbBx(), gcNoOfTransactionsValue);
		this.add(getPostingOptionCbBx(), gcPostingOptionCbBx);
		this.add(getFundingOptionCbBx(), gcFundingOptionCbBx);
		this.add(getClassOfEntryComboTable(), gcclassOfEntryComboTable);
		
		// Class of entry is built and laid out but hidden, and nothing in this class makes it
		// visible.
		getClassOfEntryLbl().setVisible(false);
		getClassOfEntryComboTable().setVisible(false);
		
	}

	/**
	 * Protected so a subclass can supply a different titled border; it is called during
	 * construction from initialize.
	 */
	protected SBI18NTitledBorder getBorderDetails() {
		return new SBI18NTitledBorder("PAY_INIinstructionDetails");
	}

	// / -------- FIELDS

	/**
	 * This method initializes serviceLevelCmBx
	 * 
	 * @return SBJComboBox
	 */
	public SBJComboBox getServiceLevelCmBx() {
		// Created on first call, so initialize and every later caller share one instance.
		if (serviceLevelCmBx == null) {
			serviceLevelCmBx = new SBJComboBox(true);
			PaymentConstants.setStandard100Dimension(serviceLevelCmBx);
		}
		return serviceLevelCmBx;
	}

	/**
	 * This method initializes chargesPaidByCbBx
	 * 
	 * @return SBJComboBox
	 */
	public SBJComboBox getChargesPaidByCbBx() {
		if (chargesPaidByCbBx == null) {
			chargesPaidByCbBx = new SBJComboBox(true);
			PaymentConstants.setStandard100Dimension(chargesPaidByCbBx);
		}
		return chargesPaidByCbBx;
	}

	/**
	 * This method initializes postingOptionCbBx
	 * 
	 * @return SBJComboBox
	 */
	public SBJComboBox getPostingOptionCbBx() {
		if (postingOptionCbBx == null) {
			postingOptionCbBx = new SBJComboBox(true);
			PaymentConstants.setStandard100Dimension(postingOptionCbBx);
		}
		return postingOptionCbBx;
	}

	/**
	 * This method initializes fundingOptionCbBx
	 * 
	 * @return SBJComboBox
	 */
	public SBJComboBox getFundingOptionCbBx() {
		if (fundingOptionCbBx == null) {
			fundingOptionCbBx = new SBJComboBox(true);
			PaymentConstants.setStandard100Dimension(fundingOptionCbBx);
		}
		return fundingOptionCbBx;
	}
	
	/**
	 * @return the classOfEntryLbl
	 */
	public SBI18NLabel getClassOfEntryLbl() {
		if (classOfEntryLbl == null) {
			classOfEntryLbl = new SBI18NLabel("PAY_INIclassOfEntry");
		}
		return classOfEntryLbl;
	}

	/**
	 * This method initializes classOfEntryComboTable
	 * 
	 * @return SBComboTable3
	 */
	public SBComboTable3 getClassOfEntryComboTable() {
		if (classOfEntryComboTable == null) {
			// Starts with an empty row list and the pay_classOfEntryTable.xml table definition;
			// the two int arguments are passed to SBComboTable3 as they are.
			classOfEntryComboTable = new SBComboTable3(new ArrayList<>(),
					"pay_classOfEntryTable.xml",
					0,
					2);
			
			PaymentConstants.setStandard100Dimension(classOfEntryComboTable);
		}
		return classOfEntryComboTable;
	}

	/**
	 * Restores defaults: Normal service level and OUR charges, both disabled, and an empty
	 * disabled posting option box; the funding option box and the maps are left unchanged.
	 */
	public void reset() {
		// Service Level
		getServiceLevelCmBx().setSelectedItem(Internationalizer.getInstance().retrieveValue("INInormal"));
		enableServiceLevel(false);
		// Charges Paid By
		getChargesPaidByCbBx().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIOUR"));
		// Disabling charges paid by also selects OUR again and shows the plain caption.
		enableChargesPaidBy(false);
		// Posting Option
		getPostingOptionCbBx().removeAllItems();
		getPostingOptionCbBx().setEnabled(false);
	}
	
	/**
	 * Rebuilds the combo box and serviceLevelMap from the given codes; each code's text comes from
	 * key INI plus the lowercased code without spaces, e.g. "Value dated" becomes INIvaluedated.
	 * An empty set gives a single, disabled Normal entry.
	 */
	protected void populateServiceLevels(SortedSet<String> serviceLevels, String selectedServiceLevel) {
		if (serviceLevels.size() == 0) {
			getServiceLevelCmBx().removeAllItems();
			serviceLevelMap = new HashMap<String, String>();
			final String normal = Internationalizer.getInstance().retrieveValue("INInormal");
			getServiceLevelCmBx().addItem(normal);
			serviceLevelMap.put(normal, "Normal");
			getServiceLevelCmBx().setEnabled(false);
			// Stores the code of whatever is now selected as the previous level.
			setPreviousSelectedServiceLevel();
		} else {
			getServiceLevelCmBx().removeAllItems();
			serviceLevelMap = new HashMap<String, String>();
			// Both texts are computed once, before the loop, so that each level's text can be
			// compared with them.
			String syncDebitAndCreditText = Internationalizer.getInstance().retrieveValue("INI"+ SYNC_DEBIT_AND_CREDIT.toLowerCase().replaceAll(" ", ""));
			String syncCreditText = Internationalizer.getInstance().retrieveValue("INI"+ SYNC_CREDIT.toLowerCase().replaceAll(" ", ""));

			for (Iterator<String> it = serviceLevels.iterator(); it.hasNext();) {
				String serviceLevel = it.next();
				String displayValue = Internationalizer.getInstance().retrieveValue("INI"+ serviceLevel.toLowerCase().replaceAll(" ", ""));
				
				// Levels the user lacks permission for are mapped but not offered in the combo box
				if ((displayValue.equals(syncDebitAndCreditText) && !AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentSyncCreditAndDebit")) 
						|| (displayValue.equals(syncCreditText) && !AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentSyncCredit"))) {
					// Mapping hidden levels keeps the text-to-code lookup complete for every code
					// in the set.
					serviceLevelMap.put(displayValue, serviceLevel);
				}
				else {
					getServiceLevelCmBx().addItem(displayValue);
					serviceLevelMap.put(displayValue, serviceLevel);
				}
				// Fallback order: the argument, then the previously recorded level, then "Normal"
				// if the set contains it. If none applies, nothing is selected below.
				if (selectedServiceLevel == null) {
					// Once selectedServiceLevel is set it stays fixed for later iterations; e.g.
					// with no argument and no previous level, it becomes Normal only when an
					// iteration reaches that exact code.
					if (this.getPreviouslySelectedServiceLevel() == null) {
						if (serviceLevel.equals("Normal")) {
							selectedServiceLevel = serviceLevel;
						}
					} else {
						selectedServiceLevel = this.getPreviouslySelectedServiceLevel();
					}
				}
			}
			// Selection is by display text, so the chosen code is translated again with the same
			// key rule.
			if (selectedServiceLevel != null) {
				String serviceLevelValue = Internationalizer.getInstance().retrieveValue("INI"+ selectedServiceLevel.toLowerCase().replaceAll(" ", ""));
				getServiceLevelCmBx().setSelectedItem(serviceLevelValue);
			}
			
		}
	}

	public String getPreviouslySelectedServiceLevel() {
		return previousServiceLevel;
	}

	/**
	 * Ends holding the code of the current selection, or null when nothing is selected, because
	 * the map never holds a null key.
	 */
	public void setPreviousSelectedServiceLevel() {
		if (getServiceLevelCmBx().getSelectedIndex() == -1) {
			previousServiceLevel = null;
		}
		previousServiceLevel = getSelectedServiceLevel();
	}

	/**
	 * Mapping the Display value to SystemValue
	 */
	public String getSelectedServiceLevel() {
		// Null before populateServiceLevels has run, or when the selected text is not a key in the
		// map.
		if (serviceLevelMap != null) {
			return serviceLevelMap.get((String) getServiceLevelCmBx().getSelectedItem());
		}
		return null;
	}

	/**
	 * Runs only when the box is empty, so repeated calls keep the existing items and map; it adds
	 * SHA, OUR and BEN in that order, each shown as the text for key INI plus the code, and
	 * preselects OUR.
	 */
	public void populateChargesPaidBy() {
		if (getChargesPaidByCbBx().getItemCount() == 0) {
			chargesPaidByMap = new HashMap<String, String>();

			final String shared = Internationalizer.getInstance().retrieveValue("INISHA");
			getChargesPaidByCbBx().addItem(shared);
			chargesPaidByMap.put(shared, "SHA");

			final String own = Internationalizer.getInstance().retrieveValue("INIOUR");
			getChargesPaidByCbBx().addItem(own);
			chargesPaidByMap.put(own, "OUR");

			final String beneficiary = Internationalizer.getInstance().retrieveValue("INIBEN");
			getChargesPaidByCbBx().addItem(beneficiary);
			chargesPaidByMap.put(beneficiary, "BEN");

			getChargesPaidByCbBx().setSelectedItem(own);
		}
	}
	
	/**
	 * The selection is cleared only when disabling an empty box; a disabled box with items keeps
	 * its selection.
	 */
	public void enableFundingOption(boolean enable) {
		getFundingOptionCbBx().setEnabled(enable);
		if(!enable && getFundingOptionCbBx().getItemCount() == 0){
			getFundingOptionCbBx().setSelectedIndex(-1);
		}
	}

	public void enableServiceLevel(boolean enable) {
		getServiceLevelCmBx().setEnabled(enable);
	}
	
	/**
	 * Same rule as enableFundingOption: only an empty box has its selection cleared when disabled.
	 */
	public void enablePostingOption(boolean enable) {
		getPostingOptionCbBx().setEnabled(enable);
		if(!enable && getPostingOptionCbBx().getItemCount() == 0){
			getPostingOptionCbBx().setSelectedIndex(-1);
		}
	}

	public SBI18NLabel getChargesPaidByLbl() {
		return chargesPaidByLbl;
	}

	public void setChargesPaidByLbl(SBI18NLabel chargesPaidByLbl) {
		this.chargesPaidByLbl = chargesPaidByLbl;
	}
	
	/**
	 * Enabling shows the mandatory caption; disabling shows the plain caption and resets the
	 * choice to OUR.
	 */
	public void enableChargesPaidBy(boolean enable) {
		if (enable) {
			getMandatoryChargesPaidByLbl().setVisible(true); 
			getChargesPaidByLbl().setVisible(false);
		} else {
			getChargesPaidByCbBx().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIOUR"));
			getMandatoryChargesPaidByLbl().setVisible(false); 
			getChargesPaidByLbl().setVisible(true);
		}
		getChargesPaidByCbBx().setEnabled(enable);
	}

	/**
	 * This method initializes mandatoryChargesPaidByLbl
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getMandatoryChargesPaidByLbl() {
		if (mandatoryChargesPaidByLbl == null) {
			mandatoryChargesPaidByLbl = new SBI18NLabel("INIchargesPaidBy",true,0);
		}
		return mandatoryChargesPaidByLbl;
	}
	
	/**
	 * Items are texts from retrieveValue with group gINI, each recorded in i18nPostingOPtion
	 * against its raw option. With two or more items the box is enabled and selects the match for
	 * selectedPostingOption, or nothing; one item is selected and locked; no items leave it
	 * cleared and disabled.
	 */
	public void populatePostingOptions(SortedSet<String> postingOptions,
			String selectedPostingOption) {
		boolean validPostingOpt = false;
		getPostingOptionCbBx().removeAllItems();
		
		for (Iterator<String> it = postingOptions.iterator(); it.hasNext();) {
			String postingOption = it.next();
			
			String i18nValue = Internationalizer.getInstance().retrieveValue("gINI",postingOption);
			i18nPostingOPtion.put(i18nValue, postingOption);
			
			
			getPostingOptionCbBx().addItem(i18nValue);
		}
		if (getPostingOptionCbBx().getItemCount() > 1) {
			if (selectedPostingOption != null) {
				for (int index = 0; index < getPostingOptionCbBx().getItemCount(); index++) {
					// The match is against display text, not the raw option; if two items showed
					// the same text, the later one would end up selected.
					if (selectedPostingOption.equals(getPostingOptionCbBx().getItemAt(index))) {
						validPostingOpt = true;
						getPostingOptionCbBx().setSelectedIndex(index);
					}
				}
				if (!validPostingOpt) {
					getPostingOptionCbBx().setSelectedIndex(-1);
				}
			} else {
				getPostingOptionCbBx().setSelectedIndex(-1);
			}
			getPostingOptionCbBx().setEnabled(true);
		} else if (getPostingOptionCbBx().getItemCount() == 0) {
			getPostingOptionCbBx().setSelectedIndex(-1);
			getPostingOptionCbBx().setEnabled(false);
		} else {
			getPostingOptionCbBx().setSelectedIndex(0);
			getPostingOptionCbBx().setEnabled(false);
		}
	}

	
	/**
	 * Uses the same selection rules as populatePostingOptions, but adds the raw strings with no
	 * translation or map. E.g. options {A, B} with "C" selected leave the box enabled with no
	 * selection, while the single option {A} is selected and the box disabled.
	 */
	public void populateFundingOptions(SortedSet<String> fundingOptions,
			String selectedfundingOption) {
		boolean validFundingOpt = false;
		getFundingOptionCbBx().removeAllItems();
		for (Iterator<String> it = fundingOptions.iterator(); it.hasNext();) {
			String fundingOption = it.next();
			getFundingOptionCbBx().addItem(fundingOption);
		}
		if (getFundingOptionCbBx().getItemCount() > 1) {
			if (selectedfundingOption != null) {
				for (int index = 0; index < getFundingOptionCbBx().getItemCount(); index++) {
					if (selectedfundingOption.equals(getFundingOptionCbBx()
							.getItemAt(index))) {
						validFundingOpt = true;
						getFundingOptionCbBx().setSelectedIndex(index);
					}
				}
				if (!validFundingOpt) {
					getFundingOptionCbBx().setSelectedIndex(-1);
				}
			} else {
				getFundingOptionCbBx().setSelectedIndex(-1);
			}
			getFundingOptionCbBx().setEnabled(true);
		} else if (getFundingOptionCbBx().getItemCount() == 0) {
			getFundingOptionCbBx().setSelectedIndex(-1);
			getFundingOptionCbBx().setEnabled(false);
		} else {
			getFundingOptionCbBx().setSelectedIndex(0);
			getFundingOptionCbBx().setEnabled(false);
		}
	}

	// ///////////////////////////////////////////////////////
	// / INSTRUCTION DATA
	// ///////////////////////////////////////////////////////
	public InstructionCRUDTO prepareInstruction(
			InstructionCRUDTO instructionCRUDTO) throws TanzaniteBusinessException, ParseException {

		// Get Service Level from Instruction view
		instructionCRUDTO.setServiceLevel(serviceLevelMap.get((String) getServiceLevelCmBx().getSelectedItem()));
		// Posting Option
		instructionCRUDTO.setPostingOption(getPostingOptionCbBx().getSelectedItem().toString());

		// Service level is stored as its code through serviceLevelMap, while posting option is
		// stored as the selected display text; both need a selection, and the map must already be
		// filled.
		return instructionCRUDTO;
	}

	// ///////////////////////////////////////////////////////
	// / TRANSACTION DATA
	// ///////////////////////////////////////////////////////

	public TransactionTemplateCRUDTO prepareDebitTransaction(
			TransactionTemplateCRUDTO debitTransaction) {

		// Turns the selected text into SHA, OUR or BEN through chargesPaidByMap, which exists only
		// after populateChargesPaidBy has run.
		debitTransaction.setChargesPaidBy(chargesPaidByMap.get((String) getChargesPaidByCbBx().getSelectedItem()));

		return debitTransaction;
	}

	/**
	 * Only a fallback here, since initialize already stores a label through
	 * setNoOfTransactionsValue.
	 */
	public SBLabel getNoOfTransactionsValue() {
		if (noOfTransactionsValue == null) {
			noOfTransactionsValue = new SBLabel();
		}
		return noOfTransactionsValue;
	}

	/**
	 * Replacing the label here does not add the new one to the panel; the instance laid out by
	 * initialize stays on screen.
	 */
	public void setNoOfTransactionsValue(SBLabel noOfTransactionsValue) {
		this.noOfTransactionsValue = noOfTransactionsValue;
	}
	
	public void populateTransactionLevelDetail(
			TransactionTemplateCRUDTO transactionCRUDTO) {
		// Translates the stored code with key INI plus the code, e.g. SHA to INISHA, matching the
		// texts added by populateChargesPaidBy.
		getChargesPaidByCbBx().setSelectedItem(Internationalizer.getInstance().retrieveValue("INI"+transactionCRUDTO.getChargesPaidBy()));
	}

	/**
	 * @return the instructionIdLbl
	 */
	public SBI18NLabel getInstructionIdLbl() {
		// initialize already creates this label with key PAY_INIinstruction, so this key is used
		// only after the setter has stored null.
		if (instructionIdLbl == null) {
			instructionIdLbl = new SBI18NLabel("PAY_INIinstrID");
		}
		return instructionIdLbl;
	}

	/**
	 * @param instructionIdLbl the instructionIdLbl to set
	 */
	public void setInstructionIdLbl(SBI18NLabel instructionIdLbl) {
		this.instructionIdLbl = instructionIdLbl;
	}

	/**
	 * @return the instructionIdValue
	 */
	public SBLabel getInstructionIdValue() {
		if (instructionIdValue == null) {
			instructionIdValue = new SBLabel();
		}
		return instructionIdValue;
	}

	/**
	 * @param instructionIdValue the instructionIdValue to set
	 */
	public void setInstructionIdValue(SBLabel instructionIdValue) {
		this.instructionIdValue = instructionIdValue;
	}

	/**
	 * Returns the field itself, so changes made by callers reach the map this panel fills.
	 */
	public Map getI18nPostingOPtion() {
		return i18nPostingOPtion;
	}
	
	
}
