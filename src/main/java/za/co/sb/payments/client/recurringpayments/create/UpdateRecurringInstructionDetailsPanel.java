/*
 * Builds a titled panel laid out as a two-row grid of recurring instruction details. The top row
 * holds five header labels. The row beneath holds the instruction id and the transaction count as
 * plain labels, and service level, charges-paid-by and posting option as combo boxes. The combo
 * boxes are created lazily by their getters, which initialize() calls while laying out, so later
 * callers get the same instances.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;

public class UpdateRecurringInstructionDetailsPanel extends SBPanel {
	protected SBI18NLabel instructionIdLbl = null;
	protected SBI18NLabel serviceLevelLbl = null;
	protected SBI18NLabel chargesPaidByLbl = null;
	protected SBI18NLabel noOfTransactionsLbl = null;
	protected SBI18NLabel postingOptionLbl = null; 

	protected SBI18NComboBox serviceLevelCmBx = null;
	protected SBI18NComboBox chargesPaidByCbBx = null;
	protected SBI18NComboBox postingOptionCbBx = null;
	
	protected SBLabel instructionIdValue = null;
	protected SBLabel noOfTransactionsValue = null;
	
	public UpdateRecurringInstructionDetailsPanel(){
		initialize();
	}
	
	public void initialize(){
		instructionIdLbl = new SBI18NLabel("PAY_INIinstrID");
		serviceLevelLbl = new SBI18NLabel("PAY_INIserviceLevel");
		noOfTransactionsLbl = new SBI18NLabel("PAY_INInoOfTransactions");  
		chargesPaidByLbl = new SBI18NLabel("PAY_INIchargesPaidBy");
		postingOptionLbl = new SBI18NLabel("PAY_INIpostingOption");
		instructionIdValue = new SBLabel();
		noOfTransactionsValue = new SBLabel();
		

		// Zero rows with five columns lets GridLayout add rows as needed. Cells fill left to right
		// in add order, so the first five adds form the header row and the next five the value
		// row, with 80 pixels between columns and none between rows.
		GridLayout gridLayout = new GridLayout(0, 5, 80, 0);
				
		this.setLayout(gridLayout);
		this.setBorder(getBorderDetails());
		this.add(instructionIdLbl, null);		
		this.add(serviceLevelLbl, null);
		this.add(noOfTransactionsLbl, null);
		this.add(chargesPaidByLbl, null);
		this.add(postingOptionLbl, null);
		// The value row starts here: instructionIdValue lands in column 0 under instructionIdLbl,
		// the service level box in column 1 under serviceLevelLbl, and so on. Reordering any add
		// above or below breaks this label-to-value pairing.
		this.add(instructionIdValue, null);
		this.add(getServiceLevelCmBx(), new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
                ,new Insets(0, 5, 0, 5), 0, 0));
		this.add(noOfTransactionsValue, null);
		this.add(getChargesPaidByCbBx(),  new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
                 ,new Insets(0, 5, 0, 5), 0, 0));
		this.add(getPostingOptionCbBx(),  new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
                 ,new Insets(0, 5, 0, 5), 0, 0));
		
		}

	/**
	 * Protected, so a subclass can supply a different titled border; initialize() calls it once.
	 */
	protected SBI18NTitledBorder getBorderDetails() {
		return new SBI18NTitledBorder("PAY_INIinstructionDetails");
	}
	
	/**
	 * Creates the box on the first call and returns that same instance afterwards; its minimum,
	 * preferred and maximum sizes are all pinned to 60 by 22.
	 */
	public SBI18NComboBox getServiceLevelCmBx(){
		if(serviceLevelCmBx == null){
			serviceLevelCmBx = new SBI18NComboBox(true);
			serviceLevelCmBx.setMinimumSize(new Dimension(60, 22));
			serviceLevelCmBx.setPreferredSize(new Dimension(60, 22));
			serviceLevelCmBx.setMaximumSize(new Dimension(60, 22));
		}
		return serviceLevelCmBx;
	}
	
	/**
	 * Same lazy, fixed 60 by 22 pattern as getServiceLevelCmBx.
	 */
	public SBI18NComboBox getChargesPaidByCbBx(){
		if(chargesPaidByCbBx == null){
			chargesPaidByCbBx = new SBI18NComboBox(true);
			chargesPaidByCbBx.setMinimumSize(new Dimension(60, 22));
			chargesPaidByCbBx.setPreferredSize(new Dimension(60, 22));
			chargesPaidByCbBx.setMaximumSize(new Dimension(60, 22));
		}
		return chargesPaidByCbBx;
	}
	
	/**
	 * Same lazy, fixed 60 by 22 pattern as getServiceLevelCmBx.
	 */
	public SBI18NComboBox getPostingOptionCbBx(){
		if(postingOptionCbBx == null){
			postingOptionCbBx = new SBI18NComboBox(true);
			postingOptionCbBx.setMinimumSize(new Dimension(60, 22));
			postingOptionCbBx.setPreferredSize(new Dimension(60, 22));
			postingOptionCbBx.setMaximumSize(new Dimension(60, 22));
		}
		return postingOptionCbBx;
	}
	
	
	
}
