/*
 * Shows a currency rate request type and a rate, with the two captions on one row and their two
 * values on the row below. initialize adds these inside an inner panel placed at grid row 1,
 * spanning three columns and five rows. Labels are built lazily by their getters and sized through
 * PaymentConstants. The value setters need those labels to exist already, which initialize
 * ensures. Next and previous buttons are created on demand by their getters and are not added by
 * initialize.
 */
package za.co.sb.payments.client.recurringpayments.detail;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.utils.PaymentConstants;

public class InstructionDetailsViewCurrencyDetailsPanel extends SBPanel{


	private SBPanel referencePnl = null;
	protected SBLabel rateType = null;
	protected SBLabel rate = null;
	protected SBLabel rateTypeValue = null;
	protected SBLabel rateValue = null;
	
	protected SBButton btnNext = null;
	protected SBButton btnPrevious = null;
	
	public InstructionDetailsViewCurrencyDetailsPanel() {
		initialize();
	}


	public void initialize() {


		setLayout(new GridBagLayout());

		GridBagConstraints gcPanel = new GridBagConstraints(0, 1, 3, 5, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		add(getReferencePnl(), gcPanel);
	}
	
	
	public SBPanel getReferencePnl() {
		if (referencePnl == null) {
			referencePnl = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(referencePnl);
			referencePnl.setBorder(BorderFactory.createEmptyBorder());

			// The grouped labels take all spare width and height and are anchored top-left.
			helper.weightX(1.0f).weightY(1.0f).anchorNW().add(addComponents(getRateType(), getRate(), getRateTypeValue(),getRateValue())).newRow().weightY(0.0f).anchorSW();

		}
		return referencePnl;
	}
	
	
	// Lays out the first two components on one row and, when both are given, the other two on the next row.
	public SBPanel addComponents(Component components1,Component components2,Component component3,Component component4){
		SBPanel panel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(panel);
		// If either of the last two components is null, only the first pair is laid out and the
		// other one is dropped.
		if (component3!=null && component4!=null){
            helper.add(components1).add(components2).newRow().add(component3).add(component4);
		}
		else{
			 helper.add(components1).add(components2);
		}
		
		 return panel;
	}
	
	
	public SBButton getNextBtn() {
		if(btnNext == null){
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionView");
			// The tooltip is the localized text for the same key the button is built with.
			String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INInext");
			
			btnNext = new SBButton("PAY_INInext");
			btnNext.setToolTipText(toolTip);
		}
		return btnNext;
	}
	
public SBButton getPreviousBtn() {
	if(btnPrevious == null){
			List<String> faps = new ArrayList<String>();
			faps.add("SelfPaymentsInstructionView");
			String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIprevious");
			
			btnPrevious = new SBButton("PAY_INIprevious");
			btnPrevious.setToolTipText(toolTip);
		}
		return btnPrevious;
	}
	
	
	/*
	 * Currency details labels
	 */
	
	protected SBLabel getRateType(){
		if (rateType == null){
			// The field is typed SBLabel but holds an SBI18NLabel built from a resource key, so it
			// acts as a caption rather than a value.
			rateType = new SBI18NLabel("INIrateRequestType");
			PaymentConstants.setStandard200Dimension(rateType);
		}
		return rateType;
	}	
	
	protected SBLabel getRate(){
		if (rate == null){
			rate = new SBI18NLabel("INIrate");
			PaymentConstants.setStandard200Dimension(rate);
		}
		return rate;
	}	
	
	/*
	 * Value labels
	 */
	public SBLabel getRateTypeValue(){
		if (rateTypeValue == null){
			rateTypeValue = new SBLabel();
			PaymentConstants.setStandard200Dimension(rateTypeValue);
		}
		
		return rateTypeValue;
	}
	
	
	public void setRateTypeValue(String rateTypeValue) {
		// This needs rateTypeValue to exist, which getReferencePnl ensures through initialize;
		// otherwise it throws NullPointerException.
		this.rateTypeValue.setText(rateTypeValue);
	}
	
	public SBLabel getRateValue(){
		if (rateValue == null){
			rateValue = new SBLabel();
			PaymentConstants.setStandard200Dimension(rateValue);
		}
		
		return rateValue;
	}
	
	
	public void setRateValue(String rateValue) {
		// Same precondition as setRateTypeValue, and the text is shown as given, without
		// translation.
		this.rateValue.setText(rateValue);
	}
	
	
	
	
}
