/*
 * Shows the details of one instruction as six columns, each a localized caption above a value
 * label, inside a titled border. The constructor runs initialize, which lays the pairs out on a
 * two-row GridBagLayout. It fetches every component through a lazy getter that builds the
 * component on its first call. The String setters then write text into value labels that must
 * already exist, so they depend on initialize or the matching getter having run first. The posting
 * and funding values are looked up in the gINI resource group before display, while the other
 * values are shown as given.
 */
package za.co.sb.payments.client.recurringpayments.detail;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.utils.PaymentConstants;

public class InstructionDetailsPanel extends SBPanel
{
	/**
	 * Caption labels are built from resource keys by their getters. A caption replaced through its
	 * setter after initialize has run is not the one already added to the panel.
	 */
	protected SBI18NLabel instructionIdLbl = null;
	protected SBI18NLabel serviceLevelLbl = null;
	protected SBI18NLabel chargesPaidByLbl = null;
	protected SBI18NLabel noOfTransactionsLbl = null;
	protected SBI18NLabel postingOptionLbl = null;
	
	/**
	 * Value labels are created lazily and filled in through the String setters below.
	 */
	protected SBLabel serviceLevelValue = null;
	protected SBLabel chargesPaidByValue = null;
	protected SBLabel postingOptionValue = null;
	protected SBLabel instructionIdValue = null;
	protected SBLabel noOfTransactionsValue = null;
	
	/**
	 * The funding pair sits in the last column. It has getters but no caption setter.
	 */
	protected SBI18NLabel fundingOptionLbl = null;
	protected SBLabel fundingOptionValue = null;
	
	/*-----------------------
	 * Constructor
	 *----------------------*/
	public InstructionDetailsPanel()
	{
		initialize();
	}

	/*--------------------------------------------------------
	 * Position all the components in the right place
	 * ------------------------------------------------------*/
	public void initialize()
	{
		// Calling initialize a second time would add the same components again with fresh
		// constraints, so it is meant to run once, from the constructor.
		setLayout(new GridBagLayout());
		setBorder(getBorderDetails());

		// Column x holds a caption at gridy 0 and its value at gridy 1. Every cell has weight 1.0,
		// so spare space is split evenly across the six columns, and HORIZONTAL fill stretches
		// each label across its cell.
		GridBagConstraints gcinstructionIdLbl = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getInstructionIdLbl(), gcinstructionIdLbl);
		GridBagConstraints gcinstructionIdValue = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getInstructionIdValue(), gcinstructionIdValue); 	
		
		GridBagConstraints gcserviceLevelLbl = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getServiceLevelLbl(), gcserviceLevelLbl);
		GridBagConstraints gcserviceLevelValue = new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getServiceLevelValue(), gcserviceLevelValue); 				
		
		GridBagConstraints gcnoOfTransactionsLbl = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getNoOfTransactionsLbl(), gcnoOfTransactionsLbl);
		GridBagConstraints gcnoOfTransactionsValue = new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getNoOfTransactionsValue(), gcnoOfTransactionsValue); 		

		GridBagConstraints gcchargesPaidByLbl = new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getChargesPaidByLbl(), gcchargesPaidByLbl);
		GridBagConstraints gcchargesPaidByValue = new GridBagConstraints(3, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getChargesPaidByValue(), gcchargesPaidByValue); 		
		
		GridBagConstraints gcpostingOptionLbl = new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getPostingOptionLbl(), gcpostingOptionLbl);
		GridBagConstraints gcpostingOptionValue = new GridBagConstraints(4, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getPostingOptionValue(), gcpostingOptionValue);
		
		// Only the funding caption, in the last column, gets a 20-pixel right inset instead of 5.
		GridBagConstraints gcfundingOptionLbl = new GridBagConstraints(5, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 20), 0, 0);
		add(getFundingOptionLbl(), gcfundingOptionLbl);
		GridBagConstraints gcfundingOptionValue = new GridBagConstraints(5, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		add(getFundingOptionValue(), gcfundingOptionValue);	
		

	}

	/*-----------------------
	 * Set the border
	 *---------------------*/
	protected SBI18NTitledBorder getBorderDetails()
	{
		// The border is protected so a subclass can supply a different title; initialize calls it
		// once.
		return new SBI18NTitledBorder("PAY_INIinstructionDetails");
	}
	
	/*--------------------
	 * Creation methods
	 *------------------*/
	
	// Instruction id
	public SBI18NLabel getInstructionIdLbl(){
		// Same lazy pattern for every getter here: build on the first call, then return the same
		// instance.
		if (instructionIdLbl == null){
			instructionIdLbl = new SBI18NLabel("PAY_INIinstruction");
		}
		return instructionIdLbl;
	}
	
	public void setInstructionIdLbl(SBI18NLabel instructionIdLbl) {
		this.instructionIdLbl = instructionIdLbl;
	}	
	
	
	// Service Level
	public SBI18NLabel getServiceLevelLbl(){
		if (serviceLevelLbl == null){
			serviceLevelLbl = new SBI18NLabel("PAY_INIserviceLevel");
		}
		return serviceLevelLbl;
	}
	
	public void setServiceLevelLbl(SBI18NLabel serviceLevelLbl) {
		this.serviceLevelLbl = serviceLevelLbl;
	}	
	
	// Charges Paid by
	public SBI18NLabel getChargesPaidByLbl(){
		if (chargesPaidByLbl == null){
			chargesPaidByLbl = new SBI18NLabel("PAY_INIchargesPaidBy");
		}
		return chargesPaidByLbl;
	}
	
	public void setChargesPaidByLbl(SBI18NLabel chargesPaidByLbl) {
		this.chargesPaidByLbl = chargesPaidByLbl;
	}	
	
	// No of Transactions
	public SBI18NLabel getNoOfTransactionsLbl(){
		if (noOfTransactionsLbl == null){
			noOfTransactionsLbl = new SBI18NLabel("PAY_INInoOfTransactions");
		}
		return noOfTransactionsLbl;
	}
	
	public void setNoOfTransactionsLbl(SBI18NLabel noOfTransactionsLbl) {
		this.noOfTransactionsLbl = noOfTransactionsLbl;
	}	
	
	// Posting Option
	public SBI18NLabel getPostingOptionLbl(){
		if (postingOptionLbl == null){ 
			postingOptionLbl = new SBI18NLabel("PAY_INIpostingOption");
		}
		return postingOptionLbl;
	}
	
	public void setPostingOptionLbl(SBI18NLabel postingOptionLbl) {
		this.postingOptionLbl = postingOptionLbl;
	}	
	
	/*----------------
	 * Value labels
	 *---------------*/
	
	// Service Level Value
	public SBLabel getServiceLevelValue(){
		if (serviceLevelValue == null){
			serviceLevelValue = new SBLabel();
			// Every value label in this panel is sized through
			// PaymentConstants.setStandard200Dimension when it is created.
			PaymentConstants.setStandard200Dimension(serviceLevelValue);
		}
		return serviceLevelValue;
	}
	
	
	public void setServiceLevelValue(String serviceLevelValue) {
		// This writes to the field directly rather than through the getter, so calling it before
		// initialize or getServiceLevelValue has created the label throws NullPointerException.
		// The same holds for the other plain value setters.
		this.serviceLevelValue.setText(serviceLevelValue);
	}
	
	// Charges Paid By Value
	public SBLabel getChargesPaidByValue(){
		if (chargesPaidByValue == null){
			chargesPaidByValue = new SBLabel();
			PaymentConstants.setStandard200Dimension(chargesPaidByValue);
		}
		return chargesPaidByValue;
	}
	
	
	public void setChargesPaidByValue(String chargesPaidByValue) {
		this.chargesPaidByValue.setText(chargesPaidByValue);
	}
	
	// Posting Option Value
	public SBLabel getPostingOptionValue(){
		if (postingOptionValue == null){
			postingOptionValue = new SBLabel();
			PaymentConstants.setStandard200Dimension(postingOptionValue);
		}
		return postingOptionValue;
	}
	
	
	public void setPostingOptionValue(String postingOptionValue) {
		// A null code leaves the previous text in place. Otherwise the code is translated through
		// the gINI group, so the label shows the localized text rather than the raw code.
		if (postingOptionValue != null){
			this.postingOptionValue.setText(Internationalizer.getInstance().retrieveValue("gINI",postingOptionValue));
		}
	}
	
	// Instruction Id Value
	public SBLabel getInstructionIdValue(){
		if (instructionIdValue == null){
			instructionIdValue = new SBLabel();
			PaymentConstants.setStandard200Dimension(instructionIdValue);
		}
		return instructionIdValue;
	}
	
	
	public void setInstructionIdValue(String instructionIdValue) {
		this.instructionIdValue.setText(instructionIdValue);
	}	
	
	// Number of transactions Value
	public SBLabel getNoOfTransactionsValue(){
		if (noOfTransactionsValue == null){
			noOfTransactionsValue = new SBLabel();
			PaymentConstants.setStandard200Dimension(noOfTransactionsValue);
		}
		return noOfTransactionsValue;
	}
	
	public void setNoOfTransactionsValue(String noOfTransactionsValue) {
		this.noOfTransactionsValue.setText(noOfTransactionsValue);
	}	
	
	/**
	 * Funding Option details
	 */
	public SBI18NLabel getFundingOptionLbl(){
		if (fundingOptionLbl == null){
			fundingOptionLbl = new SBI18NLabel("PAY_INIfundingOption");
			// Unlike the other captions, the funding caption is also given the standard 200
			// dimension.
			PaymentConstants.setStandard200Dimension(fundingOptionLbl);

		}
		return fundingOptionLbl;
	}

	public SBLabel getFundingOptionValue(){
		if (fundingOptionValue == null){
			fundingOptionValue = new SBLabel();
			PaymentConstants.setStandard200Dimension(fundingOptionValue);
		}
		return fundingOptionValue;
	}
	
	
	public void setFundingOptionValue(String fundingOptionValue) {
		if (fundingOptionValue != null){
			// Same rule as the posting option: null is ignored, and any other code is shown as its
			// gINI translation.
			this.fundingOptionValue.setText(Internationalizer.getInstance().retrieveValue("gINI",fundingOptionValue));
		}
	}

}
