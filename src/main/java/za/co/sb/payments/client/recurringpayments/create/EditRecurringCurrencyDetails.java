/*
 * Builds a Swing panel where the user picks an FX rate request type from a combo box, with the
 * currency detail panels for that type shown beside it. The label and combo box sit in column 0,
 * and four detail panels share one cell in column 1, so visibility alone decides which one shows.
 * populateCurrencyDetails maps a transaction's rate source code to a combo entry and sets the
 * panels' visibility. calculateDebitAmount, validatePanel and prepareDebitTransaction then pass
 * the work to whichever panel is visible, checked in a fixed order. Fields keep the last recorded
 * combo selection and the first transaction handed to populateCurrencyDetails.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetailsAutoRateHelpPnl;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetailsFEC;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetailsIndicative;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetailsRequestHelpPnl;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * 
 * This class binds the components.
 */
public class EditRecurringCurrencyDetails extends SBPanel {

	private SBI18NLabel typeLbl = null;
	private EditableCurrencyDetailsFEC currencyDetailsFECPnl =null;
	private EditableCurrencyDetailsIndicative currencyDetailsIndicativePnl = null;
	/**
	 * Package-private, unlike the other fields; created lazily by getFxType.
	 */
	SBJComboBox fxType = null;
	/**
	 * Stays 0 until one of the populate methods, reset or setPreviousSelectedFxTypeIndex records
	 * the combo's index; -1 means nothing was selected at that moment.
	 */
	private int selectedFxTypeIndex = 0;
	private EditableCurrencyDetailsAutoRateHelpPnl currencyDetailsAutoRateHelpPnl = null;
	private EditableCurrencyDetailsRequestHelpPnl currencyDetailsRequestHelpPnl = null;
	/**
	 * Set only by setPreviousSelectedFxTypeIndex, so it is null before that call or when nothing
	 * was selected.
	 */
	private String selectedFxTypeIndexName;
	
	//debitTxCRUDTO has been created to hold previous selection.
	private TransactionCRUDTO debitTxCRUDTO = null;
	
	/**
	 * Returns debitTxCRUDTO.
	 * @return TransactionCRUDTO 
	 */
	public TransactionCRUDTO getDebitTxCRUDTO() {
		return debitTxCRUDTO;
	}
	/**
	 * Sets debitTxCRUDTO.
	 * @param debitTxCRUDTO 
	 */
	public void setDebitTxCRUDTO(TransactionCRUDTO debitTxCRUDTO) {
		this.debitTxCRUDTO = debitTxCRUDTO;
	}
	
	
	public EditRecurringCurrencyDetails(){
		super();
		// The layout is built here, so the getters below have already created every child panel
		// once construction returns.
		initialize();
	}

	public void initialize(){
		final GridBagLayout gLayout = new GridBagLayout();		
		setLayout(gLayout);

		final GridBagConstraints gcTypeLbl = new GridBagConstraints(0,0,1,1,0,0,
				GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
				new Insets(5,5,0,0),0,0);
		add(getTypeLbl(),gcTypeLbl);

		final GridBagConstraints gcFxTypeCmbox = new GridBagConstraints(0,1,1,1,0,0,
				GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
				new Insets(2,5,0,0),0,0);
		add(getFxType(),gcFxTypeCmbox);

		// All four detail panels reuse this one constraint, so they overlap in the same cell; the
		// 3-row height and weights of 1.0 let that cell take the spare space.
		final GridBagConstraints gcCurrencyDetailsPnl = new GridBagConstraints(1,0,1,3,1.0,1.0,
				GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,
				new Insets(0,0,0,0),0,0);
		
		add(getCurrencyDetailsFECPnl(),gcCurrencyDetailsPnl);
		add(getCurrencyDetailsIndicativePnl(),gcCurrencyDetailsPnl);
		add(getCurrencyDetailsAutoRateHelpPnl(),gcCurrencyDetailsPnl);
		add(getCurrencyDetailsRequestHelpPnl(),gcCurrencyDetailsPnl);
		// Hiding these three leaves the indicative panel as the default visible one.
		getCurrencyDetailsFECPnl().setVisible(false);
		getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
		getCurrencyDetailsRequestHelpPnl().setVisible(false);
	}

	/**
	 * Returns the value of typeLbl.
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getTypeLbl() {

		// Lazy creation lets initialize and callers use the getters in any order and still share
		// one instance.
		if(typeLbl == null)
			typeLbl = new SBI18NLabel("PAY_INIrateRequestType");	
		return typeLbl;
	}

	
	/**
	 * Returns the value of currencyDetailsFECPnl.
	 * @return EditableCurrencyDetailsFEC
	 */
	public EditableCurrencyDetailsFEC getCurrencyDetailsFECPnl() {
		if(currencyDetailsFECPnl == null)
			currencyDetailsFECPnl = new EditableCurrencyDetailsFEC();
		return currencyDetailsFECPnl;
	}

	/**
	 * Returns the value of currencyDetailsIndicativePnl.
	 * @return EditableCurrencyDetailsIndicative
	 */
	public EditableCurrencyDetailsIndicative getCurrencyDetailsIndicativePnl() {
		if(currencyDetailsIndicativePnl == null)
			currencyDetailsIndicativePnl = new  EditableCurrencyDetailsIndicative();
		return currencyDetailsIndicativePnl;
	}
 

	/**
	 * Returns the value of fxType.
	 * @return SBJComboBox
	 */
	public SBJComboBox getFxType() {
		if(fxType == null) {
			fxType = new SBJComboBox();
			PaymentConstants.setStandard200Dimension( fxType );
		}
		return fxType;
	}
	 
	/**
	 * 
	 * @param tranTO
	 */
	public void populateFxTypeTransferAgainCmbox(final TransactionCRUDTO tranTO) {
		
		// Items are appended without clearing first, so a second call adds duplicates; only two
		// entries exist, so the "Pre booked deal" and "Request for quote" names mapped below are
		// not in the list.
		getFxType().addItem("Auto rate");
		getFxType().addItem("Indicative rate");		
		String fxType = null;
		
		// getRateSource() must be non-null here, since trim is called on it directly; an unknown
		// code leaves fxType null.
		if(tranTO.getRateSource().trim().equals("INR")) {
			fxType = "Indicative rate";
		}
		if(tranTO.getRateSource().trim().equals("FXC")) {
			fxType = "Pre booked deal";
		}
		if(tranTO.getRateSource().trim().equals("ATR")) {
			fxType = "Auto rate";
		} 
		if(tranTO.getRateSource().trim().equals("RFQ")) {
			fxType = "Request for quote";
		}
		getFxType().setSelectedItem(fxType);
		// Stored so getPreviousSelectedFxTypeIndex can later report what was selected after
		// population.
		this.selectedFxTypeIndex = this.getFxType().getSelectedIndex();
	}
	
	public void populateFxTypeCmbox() {
		getFxType().addItem("Auto rate");
		getFxType().addItem("Indicative rate");
		// Same two entries as the transfer-again variant, but Indicative rate is always the
		// preselected type.
		getFxType().setSelectedItem("Indicative rate");
		this.selectedFxTypeIndex = this.getFxType().getSelectedIndex();
	}
	
	/**
	 * 
	 * @param postingOptions to add to the FxType Combo Box.
	 */
	public void populateFxTypeCmbox(SortedSet<String> postingOptions, String selectedPostingOption) {
		boolean validPostingOpt = false;
		// Clears first, so the combo ends up holding exactly the set's items in its sorted order.
		getFxType().removeAllItems();
		Iterator<String> it = postingOptions.iterator();
		while(it.hasNext()) {
			String postingOption = it.next();
			getFxType().addItem(postingOption);
		}
		// With several options, the given one is selected only if it matches exactly; for example,
		// options {"Auto rate", "Indicative rate"} with "Indicative rate" select index 1, while
		// null or an unknown name leaves nothing selected.
		if(getFxType().getItemCount() > 1) {
			//If a posting option was given and exists in the list then select it
			if(selectedPostingOption != null) {
				for(int index = 0; index < getFxType().getItemCount(); index++){
					if(selectedPostingOption.equals(getFxType().getItemAt(index))) {
						validPostingOpt = true;
						getFxType().setSelectedIndex(index);
					}
				}
				if(!validPostingOpt) {
					getFxType().setSelectedIndex(-1);
				}
			} else {
				getFxType().setSelectedIndex(-1);
			}			
			getFxType().setEnabled(true);
		} else if(getFxType().getItemCount() == 0) {
			getFxType().setSelectedIndex(-1);
			getFxType().setEnabled(true);
		} else {
			getFxType().setSelectedIndex(-1);
			getFxType().setEnabled(true);
		}
	}
	
	public int getPreviousSelectedFxTypeIndex(){
		return this.selectedFxTypeIndex;
	}
	
	public void setPreviousSelectedFxTypeIndex(){
		// Takes a snapshot of the current selection, and the name is cleared whenever the index is
		// -1.
		this.selectedFxTypeIndex = this.getFxType().getSelectedIndex();
		if(this.selectedFxTypeIndex!=-1){
			selectedFxTypeIndexName = this.getFxType().getSelectedItem().toString();
		}else{
			selectedFxTypeIndexName = null;
		}
	}
	
	/**
	 * 
	 * @param tranTO
	 */
	public void populateCurrencyDetails(TransactionCRUDTO tranTO, String townCur, String custCur) {
		
		String fxType = null;
		SortedSet<String> rateRequestType = new  TreeSet<String>();
		
		// Copies the current items into a TreeSet, which sorts them and drops duplicates before
		// the combo is rebuilt.
		for(int i=0; i < getFxType().getItemCount(); i++) {
			rateRequestType.add(getFxType().getItemAt(i).toString());
		}
		
		// A null rate source, or a code other than the four below, leaves fxType null, and then
		// the method changes nothing.
		if(tranTO.getRateSource() != null) {
		
			if(tranTO.getRateSource().trim().equals("INR")) {
				fxType = "Indicative rate";
			}
			if(tranTO.getRateSource().trim().equals("FXC")) {
				fxType = "Pre booked deal";
			}
			if(tranTO.getRateSource().trim().equals("ATR")) {
				fxType = "Auto rate";
			}
			if(tranTO.getRateSource().trim().equals("RFQ")) {
				fxType = "Request for quote";
			}
		}
		
		if(fxType != null ) {
			// Rebuilds the combo from the sorted copy, so ["Indicative rate", "Auto rate"] becomes
			// ["Auto rate", "Indicative rate"] before the mapped type is selected.
			getFxType().removeAllItems();
			
			this.repaint();
			this.revalidate();
			
			for (Iterator nextiterator = rateRequestType.iterator(); nextiterator.hasNext();) {
				getFxType().addItem(nextiterator.next());
			}
			this.getFxType().setSelectedItem(fxType);
			// The quotation is derived from the transaction's quotation method and both
			// currencies, and written back onto the same transaction object.
			tranTO.setQuotation(PaymentConstants.setQuotation(tranTO.getQuotationMethod(), custCur, townCur));
	
			// Only the first transaction passed in is kept; later calls do not replace it, so the
			// auto-rate and request-for-quote calculations keep using the first one.
			if(debitTxCRUDTO == null){
				//Set the transaction to the global variable
				debitTxCRUDTO = tranTO;
			}
			String selectedRateRequestType = null;
			
			if (this.getFxType() != null && this.getFxType().getSelectedItem() != null ) {
				selectedRateRequestType = this.getFxType().getSelectedItem().toString();
			} 
			// The pre-booked-deal case hides every detail panel and the FEC fields, so
			// calculateDebitAmount falls back to the indicative calculation and
			// prepareDebitTransaction returns its input unchanged.
			if (selectedRateRequestType != null  && selectedRateRequestType.equalsIgnoreCase("Pre booked deal") ) {
				getCurrencyDetailsFECPnl().setVisible(false);
				getCurrencyDetailsFECPnl().setEnabled(false);
				getCurrencyDetailsFECPnl().getHelpLbl().setVisible(false);
				getCurrencyDetailsFECPnl().getRateLbl().setVisible(false);
				getCurrencyDetailsFECPnl().getRateTxt().setVisible(false);
				getCurrencyDetailsFECPnl().getQuotationLbl().setVisible(false);
				getCurrencyDetailsFECPnl().getQuotationCmbox().setVisible(false);
				
				getCurrencyDetailsFECPnl().getDealReferenceLbl().setVisible(false);
				getCurrencyDetailsFECPnl().getDealReferenceTxt().setVisible(false);
				getCurrencyDetailsFECPnl().getDateQuotedLbl().setVisible(false);
				getCurrencyDetailsFECPnl().getDateQuotedTxt().setVisible(false);
				
				getCurrencyDetailsIndicativePnl().setVisible(false);
				getCurrencyDetailsRequestHelpPnl().setVisible(false);
				getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
			} else if (selectedRateRequestType != null  && selectedRateRequestType.equalsIgnoreCase("Indicative rate") ) {
				getCurrencyDetailsFECPnl().setVisible(false);
				getCurrencyDetailsIndicativePnl().setVisible(true);
				// Only the indicative case both shows a panel and fills it from the transaction.
				getCurrencyDetailsIndicativePnl().populateIndicative(tranTO);
				getCurrencyDetailsRequestHelpPnl().setVisible(false);
				getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
			} else if (selectedRateRequestType != null  && selectedRateRequestType.equalsIgnoreCase("Request for quote") ) {
				getCurrencyDetailsIndicativePnl().setVisible(false);
				getCurrencyDetailsFECPnl().setVisible(false);
				getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
				getCurrencyDetailsRequestHelpPnl().setVisible(false);
			} else if (selectedRateRequestType != null  && selectedRateRequestType.equalsIgnoreCase("Auto rate") ) {
				getCurrencyDetailsIndicativePnl().setVisible(false);
				getCurrencyDetailsFECPnl().setVisible(false);
				getCurrencyDetailsRequestHelpPnl().setVisible(false);
				getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
			}
		}
		 
		
	}
	/**
	 * 
	 * @param ccyCode
	 * @param cusCurr
	 * @param bicCode
	 */
	public void displayIndicativeCurrencyDetails(String ccyCode, String cusCurr, String bicCode) {
		// Only the combo selection changes here; panel visibility is left as it is, and the
		// indicative panel loads the spot rate itself.
		this.getFxType().setSelectedItem("Indicative rate");
		getCurrencyDetailsIndicativePnl().populateSpotRate(ccyCode, cusCurr, bicCode);
		
	}	
	
	public void displayIndicativeCurrencyDetailsForCreditAccount(String ccyCode, String cusCurr, String bicCode) {
		this.getFxType().setSelectedItem("Indicative rate");
		// Same as displayIndicativeCurrencyDetails, but uses the indicative panel's credit-account
		// spot-rate lookup.
		getCurrencyDetailsIndicativePnl().populateSpotRateForCreditAccount(ccyCode, cusCurr, bicCode);
		
	}	

	public void reset(){
		
		
		//Reset currency details pnl
		getCurrencyDetailsFECPnl().reset();	
		getCurrencyDetailsFECPnl().setVisible(false);
		getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
		getCurrencyDetailsRequestHelpPnl().setVisible(false);
		getCurrencyDetailsIndicativePnl().setVisible(true);		
		this.selectedFxTypeIndex = this.getFxType().getSelectedIndex();
		
	}
	
	
	public BigDecimal calculateDebitAmount(BigDecimal bigDecimal) {
		
		// Checked in priority order (FEC, auto rate, request for quote), and the indicative
		// calculation runs whenever none of those is visible, even if it is hidden too.
		if(getCurrencyDetailsFECPnl().isVisible() ) {
			return getCurrencyDetailsFECPnl().calculateFECDebitAmount(bigDecimal);
		} else if(getCurrencyDetailsAutoRateHelpPnl().isVisible() ) {
			// getDebitTxCRUDTO() is null unless populateCurrencyDetails or the setter has stored a
			// transaction.
			return getCurrencyDetailsAutoRateHelpPnl().calculateATRAmount(bigDecimal, getDebitTxCRUDTO());
		} else if(getCurrencyDetailsRequestHelpPnl().isVisible() ) {
			return getCurrencyDetailsRequestHelpPnl().calculateRFQAmount(bigDecimal, getDebitTxCRUDTO());
		} else {
			return getCurrencyDetailsIndicativePnl().calculateIndicativeDebitAmount(bigDecimal);
		}
	}

	
	/**
	 * (pre)validates UI components of the panel
	 * 
	 * @param errorMessages the collection messages have to be added to
	 * @return Collection<SBMesage> the errors collection
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList<SBMessage> validatePanel(final ArrayList<SBMessage> errorMessages, String instrumentTimezone){
		
		// An index of -1 means no selection; the combo is marked in error and a mandatory-field
		// message naming the label's text is appended to the caller's list.
		if(getFxType().getSelectedIndex() == -1){
			final String params[] = new String[]{ Internationalizer.getInstance().retrieveValue("PAY_INIrateRequestType")}; 
			getFxType().setInError ("gERRmandatoryField",params);
			errorMessages.add (new SBMessage (0, "gERRmandatoryField", params));
		}else{
			getFxType().resetError();
		}
		
		// Field-level checks run only for the FEC panel, and its returned list replaces the one
		// passed in.
		if(getCurrencyDetailsFECPnl().isVisible()){
			return getCurrencyDetailsFECPnl().validatePanel(errorMessages, instrumentTimezone);
		}
		return errorMessages;
	}
	
	/**
	 * 
	 * @param transactionCRUDTO
	 * @throws TanzaniteBusinessException
	 */
	public TransactionCRUDTO prepareDebitTransaction(TransactionCRUDTO transactionCRUDTO) throws TanzaniteBusinessException{
		
		// Unlike calculateDebitAmount, the indicative panel is checked second and is not a
		// fallback; when no panel is visible the transaction comes back untouched.
		if(getCurrencyDetailsFECPnl().isVisible()){
		
			 return getCurrencyDetailsFECPnl().prepareCurrencyDetailsFEC(transactionCRUDTO);
		} else if(getCurrencyDetailsIndicativePnl().isVisible() ) {
			 return getCurrencyDetailsIndicativePnl().prepareCurrencyDetailsIndicative(transactionCRUDTO);
		} else if(getCurrencyDetailsAutoRateHelpPnl().isVisible() ) {
			return getCurrencyDetailsAutoRateHelpPnl().prepareCurrencyDetailsAutoRate(transactionCRUDTO);
		} else if(getCurrencyDetailsRequestHelpPnl().isVisible() ) {
			return getCurrencyDetailsRequestHelpPnl().prepareCurrencyDetailsRequestForQuote(transactionCRUDTO);
		}
		return transactionCRUDTO;
		
	}
	
	/**
	 * Lazily created like the other panels, so initialize and the visibility checks share one
	 * instance.
	 */
	public EditableCurrencyDetailsAutoRateHelpPnl getCurrencyDetailsAutoRateHelpPnl() {
		if(currencyDetailsAutoRateHelpPnl == null) {
			currencyDetailsAutoRateHelpPnl = new EditableCurrencyDetailsAutoRateHelpPnl();
		}
		return currencyDetailsAutoRateHelpPnl;
	}

	public EditableCurrencyDetailsRequestHelpPnl getCurrencyDetailsRequestHelpPnl() {
		if(currencyDetailsRequestHelpPnl == null) {
			currencyDetailsRequestHelpPnl = new EditableCurrencyDetailsRequestHelpPnl();
		}
		return currencyDetailsRequestHelpPnl;
	}
	/**
	 * @return the selectedFxTypeIndexName
	 */
	public String getSelectedFxTypeIndexName() {
		// Reflects the selection at the last setPreviousSelectedFxTypeIndex call, not the combo's
		// current item.
		return selectedFxTypeIndexName;
	}


}
