/*
 * Builds a titled grid panel for a recurring payment's schedule details. Labels sit in row 0 and
 * their values in row 1, across four columns: payment profile, customer schedule reference (the
 * one editable field), total amount and currency. Every component is created on first use by its
 * getter and cached in a field, so setup, the convenience setters, reset and validatePanel all
 * work on the same instances. A setter that replaces a field after setup does not add the new
 * component to the panel; only later getter calls return it. reset restores the entry defaults,
 * and validatePanel reports an empty schedule reference into the caller's message list.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Panel showing the payment schedule details of a recurring payment.
 */
public class PaymentScheduleDetailsPanel extends SBPanel {
	
	/**
	 * Each component field stays null until its getter first runs; the getter then creates, sizes
	 * and caches it.
	 */
	private SBI18NLabel paymentTypeLbl=null ;
	private SBJComboBox paymentTypeCmbox=null ;
	private SBI18NLabel dateCreateLbl =null;
	private SBLabel dateCreateTxt =null;
	private SBI18NLabel totalAmotLbl=null ;
	private SBLabel totalAmtTxt =null;
	private SBLabel customerDefaultCurTxt =null;
	private SBLabel paymentTypeTxt =null;
	private SBI18NLabel currencyLbl=null ;
	private SBJComboBox currencyCmbox =null;
	private SBI18NLabel scheduleIdLbl=null ;
	private SBLabel scheduleIdTxt=null;
	private SBI18NLabel custScheduleRefLbl=null;
	private SBTextField  custScheduleRefTxt=null;
	private SBI18NLabel statusLbl=null;
	private SBLabel statusTxt=null;
	private SBI18NLabel noOfOccurrencesLbl=null;
	private SBLabel noOfOccurrencesTxt=null;
	/**
	 * Passed to the SBTextField constructor when the schedule reference field is first created in
	 * getCustScheduleRefTxt.
	 */
	private int custScheduleRefTxtLength=30;

	/**
	 * Running setup here means the panel is fully built and laid out as soon as it is constructed.
	 */
	public PaymentScheduleDetailsPanel() {
		setup();
	}
	
	/**
	 * Each label/value pair shares a column, with the label at an even row and its value one row
	 * below. Labels get a top inset of 5 and values a top inset of 10, which leaves a larger gap
	 * above each value.
	 */
	public void setup(){
		GridBagLayout gridLayout = new GridBagLayout();
		setLayout(gridLayout);
		setBorder(new SBI18NTitledBorder("INIpaymentScheduleDetails"));
		// HORIZONTAL fill with weightx 1 lets the label columns share any extra width between
		// them.
		GridBagConstraints gcPaymentTypeLbl=new GridBagConstraints();
		gcPaymentTypeLbl.fill=GridBagConstraints.HORIZONTAL;
		gcPaymentTypeLbl.gridx=0;
		gcPaymentTypeLbl.gridy=0;
		gcPaymentTypeLbl.anchor=GridBagConstraints.NORTHWEST;
		gcPaymentTypeLbl.insets=new Insets(5,5,0,5);
		gcPaymentTypeLbl.gridwidth=1;
		gcPaymentTypeLbl.weightx=1;
		
		// Fill NONE keeps the value label at the size set in getPaymentTypeTxt instead of
		// stretching it to the column width.
		GridBagConstraints gcPaymentTypeTxt=new GridBagConstraints();
		gcPaymentTypeTxt.fill=GridBagConstraints.NONE;
		gcPaymentTypeTxt.gridx=0;
		gcPaymentTypeTxt.gridy=1;
		gcPaymentTypeTxt.anchor=GridBagConstraints.NORTHWEST;
		gcPaymentTypeTxt.insets=new Insets(10,5,0,5);
		gcPaymentTypeTxt.gridwidth=1;
		gcPaymentTypeTxt.weightx=1;
		
		GridBagConstraints gcDateCreatedLbl=new GridBagConstraints();
		gcDateCreatedLbl.fill=GridBagConstraints.HORIZONTAL;
		gcDateCreatedLbl.gridx=1;
		gcDateCreatedLbl.gridy=0;
		gcDateCreatedLbl.anchor=GridBagConstraints.NORTHWEST;
		gcDateCreatedLbl.insets=new Insets(5,5,0,5);
		gcDateCreatedLbl.gridwidth=1;
		gcDateCreatedLbl.weightx=1;
		
		GridBagConstraints gcDateCreatedTxt=new GridBagConstraints();
		gcDateCreatedTxt.fill=GridBagConstraints.HORIZONTAL;
		gcDateCreatedTxt.gridx=1;
		gcDateCreatedTxt.gridy=1;
		gcDateCreatedTxt.anchor=GridBagConstraints.NORTHWEST;
		gcDateCreatedTxt.insets=new Insets(10,5,0,5);
		gcDateCreatedTxt.gridwidth=1;
		gcDateCreatedTxt.weightx=1;
		
		GridBagConstraints gcTotalAmtLbl=new GridBagConstraints();
		gcTotalAmtLbl.fill=GridBagConstraints.HORIZONTAL;
		gcTotalAmtLbl.gridx=2;
		gcTotalAmtLbl.gridy=0;
		gcTotalAmtLbl.anchor=GridBagConstraints.NORTHWEST;
		gcTotalAmtLbl.insets=new Insets(5,5,0,5);
		gcTotalAmtLbl.gridwidth=1;
		gcTotalAmtLbl.weightx=1;
		
		GridBagConstraints gcTotalAmtTxt=new GridBagConstraints();
		gcTotalAmtTxt.fill=GridBagConstraints.HORIZONTAL;
		gcTotalAmtTxt.gridx=2;
		gcTotalAmtTxt.gridy=1;
		gcTotalAmtTxt.anchor=GridBagConstraints.NORTHWEST;
		gcTotalAmtTxt.insets=new Insets(10,5,0,5);
		gcTotalAmtTxt.gridwidth=1;
		gcTotalAmtTxt.weightx=1;
		
		GridBagConstraints gcCurrencyLbl=new GridBagConstraints();
		gcCurrencyLbl.fill=GridBagConstraints.HORIZONTAL;
		gcCurrencyLbl.gridx=3;
		gcCurrencyLbl.gridy=0;
		gcCurrencyLbl.anchor=GridBagConstraints.NORTHWEST;
		gcCurrencyLbl.insets=new Insets(5,5,0,5);
		gcCurrencyLbl.gridwidth=1;
		gcPaymentTypeLbl.weightx=1;
		
		// Fill NONE keeps the currency value at its standard size, the same as the payment type
		// value in column 0.
		GridBagConstraints gcCurrencyTxt=new GridBagConstraints();
		gcCurrencyTxt.fill=GridBagConstraints.NONE;
		gcCurrencyTxt.gridx=3;
		gcCurrencyTxt.gridy=1;
		gcCurrencyTxt.anchor=GridBagConstraints.NORTHWEST;
		gcCurrencyTxt.insets=new Insets(10,5,0,5);
		gcCurrencyTxt.gridwidth=1;
		gcCurrencyTxt.weightx=1;
		
		GridBagConstraints gcScheduleIdLbl=new GridBagConstraints();
		gcScheduleIdLbl.fill=GridBagConstraints.HORIZONTAL;
		gcScheduleIdLbl.gridx=0;
		gcScheduleIdLbl.gridy=2;
		gcScheduleIdLbl.anchor=GridBagConstraints.NORTHWEST;
		gcScheduleIdLbl.insets=new Insets(5,5,0,5);
		gcScheduleIdLbl.gridwidth=1;
		gcScheduleIdLbl.weightx=1;
		
		GridBagConstraints gcScheduleIdTxt=new GridBagConstraints();
		gcScheduleIdTxt.fill=GridBagConstraints.HORIZONTAL;
		gcScheduleIdTxt.gridx=0;
		gcScheduleIdTxt.gridy=3;
		gcScheduleIdTxt.anchor=GridBagConstraints.NORTHWEST;
		gcScheduleIdTxt.insets=new Insets(10,5,0,5);
		gcScheduleIdTxt.gridwidth=1;
		gcScheduleIdTxt.weightx=1;
		
		// These constraints place the customer schedule reference label in column 1, row 0, and
		// its text field directly below it; together they fill column 1 of the panel.
		GridBagConstraints gcCustSchdRefLbl=new GridBagConstraints();
		gcCustSchdRefLbl.fill=GridBagConstraints.HORIZONTAL;
		gcCustSchdRefLbl.gridx=1;
		gcCustSchdRefLbl.gridy=0;
		gcCustSchdRefLbl.anchor=GridBagConstraints.NORTHWEST;
		gcCustSchdRefLbl.insets=new Insets(5,5,0,5);
		gcCustSchdRefLbl.gridwidth=1;
		gcCustSchdRefLbl.weightx=1;
		
		GridBagConstraints gcCustSchdRefTxt=new GridBagConstraints();
		gcCustSchdRefTxt.fill=GridBagConstraints.NONE;
		gcCustSchdRefTxt.gridx=1;
		gcCustSchdRefTxt.gridy=1;
		gcCustSchdRefTxt.anchor=GridBagConstraints.NORTHWEST;
		gcCustSchdRefTxt.insets=new Insets(10,5,0,5);
		gcCustSchdRefTxt.gridwidth=1;
		gcCustSchdRefTxt.weightx=1;
		
		GridBagConstraints gcStatusLbl=new GridBagConstraints();
		gcStatusLbl.fill=GridBagConstraints.HORIZONTAL;
		gcStatusLbl.gridx=2;
		gcStatusLbl.gridy=2;
		gcStatusLbl.anchor=GridBagConstraints.NORTHWEST;
		gcStatusLbl.insets=new Insets(5,5,0,5);
		gcStatusLbl.gridwidth=1;
		gcStatusLbl.weightx=1;
		
		GridBagConstraints gcStatusTxt=new GridBagConstraints();
		gcStatusTxt.fill=GridBagConstraints.HORIZONTAL;
		gcStatusTxt.gridx=2;
		gcStatusTxt.gridy=3;
		gcStatusTxt.anchor=GridBagConstraints.NORTHWEST;
		gcStatusTxt.insets=new Insets(10,5,0,5);
		gcStatusTxt.gridwidth=1;
		gcStatusTxt.weightx=1;
		
		GridBagConstraints gcNoofOccrLbl=new GridBagConstraints();
		gcNoofOccrLbl.fill=GridBagConstraints.HORIZONTAL;
		gcNoofOccrLbl.gridx=3;
		gcNoofOccrLbl.gridy=2;
		gcNoofOccrLbl.anchor=GridBagConstraints.NORTHWEST;
		gcNoofOccrLbl.insets=new Insets(5,5,0,5);
		gcNoofOccrLbl.gridwidth=1;
		gcNoofOccrLbl.weightx=1;
		
		GridBagConstraints gcNoofOccrTxt=new GridBagConstraints();
		gcNoofOccrTxt.fill=GridBagConstraints.HORIZONTAL;
		gcNoofOccrTxt.gridx=3;
		gcNoofOccrTxt.gridy=3;
		gcNoofOccrTxt.anchor=GridBagConstraints.NORTHWEST;
		gcNoofOccrTxt.insets=new Insets(10,5,0,5);
		gcNoofOccrTxt.gridwidth=1;
		gcNoofOccrTxt.weightx=1;
		
		// Placement comes from each constraint's gridx/gridy, not from the order of these calls.
		// The currency cell shows the read-only default-currency label, not the currency combo
		// box.
		add(getPaymentTypeLbl(),gcPaymentTypeLbl);
		add(getPaymentTypeTxt(),gcPaymentTypeTxt);
		add(getCustScheduleRefLbl(),gcCustSchdRefLbl);
		add(getCustScheduleRefTxt(),gcCustSchdRefTxt);
		add(getTotalAmtLbl(),gcTotalAmtLbl);
		add(getTotalAmtTxt(),gcTotalAmtTxt);
		add(getCurrencyLbl(),gcCurrencyLbl);
		add(getCustomerDefaultCurTxt(),gcCurrencyTxt);
	}

	/**
	 * The first call creates the label and applies the shared standard size from PaymentConstants;
	 * every later call returns that same instance.
	 */
	public SBLabel getPaymentTypeTxt() {
		if(paymentTypeTxt == null){
			paymentTypeTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(paymentTypeTxt);
		}
		return paymentTypeTxt;
	}
	
	/**
	 * Goes through the getter, so it works even before the label exists and writes to the instance
	 * that setup placed on the panel.
	 */
	public void setPaymentTypeName(String name){
		getPaymentTypeTxt().setText(name);
	}

	public SBI18NLabel getPaymentTypeLbl() {
		if(paymentTypeLbl == null){
			paymentTypeLbl = new SBI18NLabel("INIpaymentProfile");
		}
		return paymentTypeLbl;
	}

	/**
	 * Setting size, minimum, maximum and preferred size all to 170x22 pins the combo box, whatever
	 * size the layout would otherwise give it. reset selects an item in this combo box.
	 */
	public SBJComboBox getPaymentTypeCmbox() {
		if(paymentTypeCmbox == null){
			paymentTypeCmbox = new SBJComboBox();
			Dimension dimensions = new Dimension(170,22);
			paymentTypeCmbox.setSize(dimensions);
			paymentTypeCmbox.setMinimumSize(dimensions);
			paymentTypeCmbox.setMaximumSize(dimensions);
			paymentTypeCmbox.setPreferredSize(dimensions);
		}
		return paymentTypeCmbox;
	}

	public SBI18NLabel getDateCreateLbl() {
		if(dateCreateLbl == null){
			dateCreateLbl = new SBI18NLabel("INIdateCreated");
		}
		return dateCreateLbl;
	}

	/**
	 * Only replaces the cached field. A component that setup has already added stays on screen.
	 */
	public void setDateCreateLbl(SBI18NLabel dateCreateLbl) {
		this.dateCreateLbl = dateCreateLbl;
	}

	public SBLabel getDateCreateTxt() {
		if(dateCreateTxt == null){
			dateCreateTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(dateCreateTxt);
		}
		return dateCreateTxt;
	}

	public void setDateCreateTxt(SBLabel dateCreateTxt) {
		this.dateCreateTxt = dateCreateTxt;
	}

	public SBI18NLabel getTotalAmtLbl() {
		if(totalAmotLbl == null){
			totalAmotLbl = new SBI18NLabel("INItotalAmount");
		}
		return totalAmotLbl;
	}
	
	public SBLabel getCustomerDefaultCurTxt() {
		if(customerDefaultCurTxt == null){
			customerDefaultCurTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(customerDefaultCurTxt);
		}
		return customerDefaultCurTxt;
	}
	
	/**
	 * Unlike the field setters, this writes text into the existing label rather than swapping the
	 * component.
	 */
	public void setCustomerDefaultCurTxt(String currency){
		getCustomerDefaultCurTxt().setText(currency);
	}

	public void setTotalAmotLbl(SBI18NLabel totalAmotLbl) {
		this.totalAmotLbl = totalAmotLbl;
	}

	/**
	 * Starts at "0.00", the same value reset restores, so a fresh panel and a reset panel show the
	 * same total.
	 */
	public SBLabel getTotalAmtTxt() {
		if(totalAmtTxt == null){
			totalAmtTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(totalAmtTxt);
			totalAmtTxt.setText("0.00");
		}
		return totalAmtTxt;
	}

	public void setTotalAmtTxt(SBLabel totalAmtTxt) {
		this.totalAmtTxt = totalAmtTxt;
	}

	public SBI18NLabel getCurrencyLbl() {
		if(currencyLbl == null){
			currencyLbl = new SBI18NLabel("INIcurrency");
		}
		return currencyLbl;
	}

	public void setCurrencyLbl(SBI18NLabel currencyLbl) {
		this.currencyLbl = currencyLbl;
	}

	/**
	 * Pinned to 50x22 through all four size properties, the same way as the payment type combo
	 * box.
	 */
	public SBJComboBox getCurrencyCmbox() {
		if(currencyCmbox == null){
			currencyCmbox = new SBJComboBox();
			Dimension dimensions = new Dimension(50,22);
			currencyCmbox.setSize(dimensions);
			currencyCmbox.setMinimumSize(dimensions);
			currencyCmbox.setMaximumSize(dimensions);
			currencyCmbox.setPreferredSize(dimensions);
		}
		return currencyCmbox;
	}

	public void setCurrencyCmbox(SBJComboBox currencyCmbox) {
		this.currencyCmbox = currencyCmbox;
	}

	public SBI18NLabel getScheduleIdLbl() {
		if(scheduleIdLbl == null){
			scheduleIdLbl = new SBI18NLabel("INIscheduleId");
		}
		return scheduleIdLbl;
	}

	public void setScheduleIdLbl(SBI18NLabel scheduleIdLbl) {
		this.scheduleIdLbl = scheduleIdLbl;
	}

	public SBLabel getScheduleIdTxt() {
		if(scheduleIdTxt == null){
			scheduleIdTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(scheduleIdTxt);
		}
		return scheduleIdTxt;
	}

	public void setScheduleIdTxt(SBLabel scheduleIdTxt) {
		this.scheduleIdTxt = scheduleIdTxt;
	}

	public SBI18NLabel getCustScheduleRefLbl() {
		if(custScheduleRefLbl == null){
			custScheduleRefLbl = new SBI18NLabel("INIcustomerScheduleReference",true,0);
		}
		return custScheduleRefLbl;
	}

	public void setCustScheduleRefLbl(SBI18NLabel custScheduleRefLbl) {
		this.custScheduleRefLbl = custScheduleRefLbl;
	}

	/**
	 * Created with custScheduleRefTxtLength (30) and pinned to 160x22 in all four size properties.
	 */
	public SBTextField getCustScheduleRefTxt() {
		if(custScheduleRefTxt == null){
			custScheduleRefTxt = new SBTextField(custScheduleRefTxtLength);
			Dimension dimensions = new Dimension(160,22);
			custScheduleRefTxt.setSize(dimensions);
			custScheduleRefTxt.setMinimumSize(dimensions);
			custScheduleRefTxt.setMaximumSize(dimensions);
			custScheduleRefTxt.setPreferredSize(dimensions);
		}
		return custScheduleRefTxt;
	}

	public void setCustScheduleRefTxt(SBTextField custScheduleRefTxt) {
		this.custScheduleRefTxt = custScheduleRefTxt;
	}

	public SBI18NLabel getNoOfOccurrencesLbl() {
		if(noOfOccurrencesLbl == null){
			noOfOccurrencesLbl = new SBI18NLabel("INInumOfOccurrences");
		}
		return noOfOccurrencesLbl;
	}

	public void setNoOfOccurrencesLbl(SBI18NLabel noOfOccurrencesLbl) {
		this.noOfOccurrencesLbl = noOfOccurrencesLbl;
	}

	public SBLabel getNoOfOccurrencesTxt() {
		if(noOfOccurrencesTxt == null){
			noOfOccurrencesTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(noOfOccurrencesTxt);
		}
		return noOfOccurrencesTxt;
	}

	public void setNoOfOccurrencesTxt(SBLabel noOfOccurrencesTxt) {
		this.noOfOccurrencesTxt = noOfOccurrencesTxt;
	}

	public SBI18NLabel getStatusLbl() {
		if(statusLbl == null){
			statusLbl = new SBI18NLabel("INIstatus");
		}
		return statusLbl;
	}

	public void setStatusLbl(SBI18NLabel statusLbl) {
		this.statusLbl = statusLbl;
	}

	public SBLabel getStatusTxt() {
		if(statusTxt == null){
			statusTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(statusTxt);
		}
		return statusTxt;
	}

	public void setStatusTxt(SBLabel statusTxt) {
		this.statusTxt = statusTxt;
	}

	/**
	 * Restores the entry defaults: the reference text is cleared, the payment type combo box is
	 * given the localized "INInormal" value, and the total goes back to "0.00". The other display
	 * labels keep their text.
	 */
	public void reset(){
		getCustScheduleRefTxt().setText("");
		// The item to select is looked up through Internationalizer at call time, so it matches
		// the current language's text for "INInormal".
		getPaymentTypeCmbox().setSelectedItem(Internationalizer.getInstance().retrieveValue("INInormal"));
		getTotalAmtTxt().setText("0.00");
	}
	
	/**
	 * Adds to the caller's list and returns that same list, so several panels can collect messages
	 * into one list. Example: reference "" adds one ERROR_MESSAGE with key
	 * "ERRCustomerScheduleRef", while "ABC" adds nothing.
	 */
	public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages)throws TanzaniteBusinessException{
		
		// Clears any error mark left by an earlier validation first, so a field that has since
		// been filled no longer shows as in error.
		getCustScheduleRefTxt().resetError();
		
		
		// This is an exact empty-string test, so a reference made only of spaces passes.
		if(getCustScheduleRefTxt().getText().equals("")){
			getCustScheduleRefTxt().setInError("ERRCustomerScheduleRef");
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRCustomerScheduleRef"));
			
		}
		
		return errorMessages;
	}

}
