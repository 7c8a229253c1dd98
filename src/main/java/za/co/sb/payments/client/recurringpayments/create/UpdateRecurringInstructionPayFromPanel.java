/*
 * Builds a titled payment-from panel as a five-column grid. The header row has four labels plus a
 * blank filler label. Below it sit the account combo box, the debit amount shown as a label, the
 * currency combo box and a debit reference text field. Both combo boxes are created lazily by
 * their getters, and each keeps one instance.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.Dimension;
import java.awt.GridLayout;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;

public class UpdateRecurringInstructionPayFromPanel extends SBPanel {
	
	protected SBI18NLabel accountNumberLbl = null;
	protected SBI18NLabel debitAmountLbl = null;
	protected SBI18NLabel transferCurrencyLbl = null;
	protected SBI18NLabel debitReferenceLbl = null; 	

	protected SBI18NComboBox accountNumberCmBx = null;
	protected SBI18NComboBox transferCurrencyCmBx = null;
	
	protected SBLabel debitAmountValue = null;
	protected SBLabel leaveBlankLbl = null;
	
	protected SBTextField debitReferenceTxF = null;
	
	public UpdateRecurringInstructionPayFromPanel (){
		initialize();
	}
	
	protected void initialize(){
		accountNumberLbl = new SBI18NLabel("PAY_INIaccountNumber");
		debitAmountLbl = new SBI18NLabel("INIdebitAmount");
		transferCurrencyLbl = new SBI18NLabel("PAY_INItransferCurrency");
		debitReferenceLbl = new SBI18NLabel("INIdebitReference");
		leaveBlankLbl = new SBLabel();
		debitAmountValue = new SBLabel();
		debitReferenceTxF = new SBTextField();
		
		// GridLayout fills cells in add order, five per row. The blank label takes the fifth
		// header cell, so the account box starts the second row at column 0, and with only four
		// inputs that row's fifth cell stays empty.
		GridLayout gridLayout = new GridLayout(0, 5, 80, 0);
	
		this.setLayout(gridLayout);
		this.setBorder(getBorderDetails());
		this.add(accountNumberLbl, null);		
		this.add(debitAmountLbl, null);
		this.add(transferCurrencyLbl, null);
		this.add(debitReferenceLbl, null);
		this.add(leaveBlankLbl, null);
		this.add(getAccountNumberCmBx(), null);
		this.add(debitAmountValue, null);
		this.add(TransferCurrencyCmBx(), null);
		this.add(debitReferenceTxF, null);
		
	}


	protected  SBI18NTitledBorder getBorderDetails (){
		return new SBI18NTitledBorder("INIpaymentFrom");
	}
	
	/**
	 * Created once on the first call, then reused; all three sizes are pinned to 20 by 22.
	 */
	protected SBI18NComboBox getAccountNumberCmBx(){
		if(accountNumberCmBx == null){
			accountNumberCmBx = new SBI18NComboBox(true);
			
			accountNumberCmBx.setMinimumSize(new Dimension(20, 22));
			accountNumberCmBx.setPreferredSize(new Dimension(20, 22));
			accountNumberCmBx.setMaximumSize(new Dimension(20, 22));
		}
		return accountNumberCmBx;
	}
	
	/**
	 * Same lazy pattern as getAccountNumberCmBx, for the currency box.
	 */
	protected SBI18NComboBox TransferCurrencyCmBx(){
		if(transferCurrencyCmBx == null){
			transferCurrencyCmBx = new SBI18NComboBox(true);
			transferCurrencyCmBx.setMinimumSize(new Dimension(20, 22));
			transferCurrencyCmBx.setPreferredSize(new Dimension(20, 22));
			transferCurrencyCmBx.setMaximumSize(new Dimension(20, 22));
		}
		return transferCurrencyCmBx;
	}
	
	
}
