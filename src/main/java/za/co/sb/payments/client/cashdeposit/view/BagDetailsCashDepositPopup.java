/*
 * Shows one cash-deposit bag read-only, reusing the add-bag popup's fields. A caller must call
 * setSelectedBagTO before the framework calls setInitializationDataOnScreen, because that method
 * reads every value from selectedBagTO and fetchInitializationData supplies nothing.
 * initializeAndLayoutComponents builds the inherited layout through setup and then locks the bag
 * number, cashier and each denomination field. The only button offered is Close, so nothing is
 * validated or acted on.
 */
package za.co.sb.payments.client.cashdeposit.view;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Locale;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.payments.cashdeposit.to.CashDepositBagTO;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

public class BagDetailsCashDepositPopup extends AddBagCashDepositPopup {

	private static final long serialVersionUID = -8719262223322677724L;

	/**
	 * Bag whose values are shown. It stays null until setSelectedBagTO is called, and
	 * setInitializationDataOnScreen throws NullPointerException while it is still null.
	 */
	private CashDepositBagTO selectedBagTO = null;
	
	@Override
	protected SBPanel getButtonPanel() {
		// Built once and cached in the inherited buttonPanel field, so later calls return the same
		// panel.
		if (buttonPanel == null) {
			buttonPanel = new SBPanel(new GridLayout(1, 2));			

			// A right-aligned flow panel pushes Close to the right edge. No save or add button is
			// added, so the popup can only be dismissed.
			SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
			right.add(getCloseBtn());
			buttonPanel.add(right);
		}
		return buttonPanel;
	}
	
	@Override
	public void initializeAndLayoutComponents() {
		// setup must run first so the inherited text fields exist and are laid out before they are
		// made read-only.
		setup();
		
		getBagNumberTxt().setEditable(false);
		
		getCashierTxt().setEditable(false);
		getR200Txt().setEditable(false);
		getR100Txt().setEditable(false);
		getR50Txt().setEditable(false);
		getR20Txt().setEditable(false);
		getR10Txt().setEditable(false);
		getR5Txt().setEditable(false);
		getR2Txt().setEditable(false);
		getR1Txt().setEditable(false);
		getC50Txt().setEditable(false);
		getC20Txt().setEditable(false);
		getC10Txt().setEditable(false);
		getC5Txt().setEditable(false);
		
	}

	@Override
	public Object fetchInitializationData() {
		// Nothing is fetched, because the data comes from selectedBagTO, so dataFromFetch is null
		// and unused.
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		getCashierTxt().setText(selectedBagTO.getCashierName());			
		getBagNumberTxt().setText(selectedBagTO.getBagNumber());
		// A null or zero count leaves the field blank instead of showing 0. Any other value goes
		// through getFormatAmountForRands.
		getR200Txt().setText(selectedBagTO.getR200() != null && selectedBagTO.getR200().longValue() != 0 ? getFormatAmountForRands(selectedBagTO.getR200()) : "");
		getR100Txt().setText(selectedBagTO.getR100() != null && selectedBagTO.getR100().longValue()!= 0 ? getFormatAmountForRands(selectedBagTO.getR100()) : "");
		getR50Txt().setText(selectedBagTO.getR50() != null && selectedBagTO.getR50().longValue() != 0 ? getFormatAmountForRands(selectedBagTO.getR50()) : "");
		getR20Txt().setText(selectedBagTO.getR20() != null && selectedBagTO.getR20().longValue() != 0 ? getFormatAmountForRands(selectedBagTO.getR20()) : "");	
		getR10Txt().setText(selectedBagTO.getR10() != null && selectedBagTO.getR10().longValue() != 0 ? getFormatAmountForRands(selectedBagTO.getR10()) : "");
		getR5Txt().setText(selectedBagTO.getR5() != null && selectedBagTO.getR5().longValue() != 0 ? getFormatAmountForRands(selectedBagTO.getR5()) : "");
		getR2Txt().setText(selectedBagTO.getR2() != null && selectedBagTO.getR2().longValue() != 0 ? getFormatAmountForRands(selectedBagTO.getR2()) : "");				
		getR1Txt().setText(selectedBagTO.getR1() != null && selectedBagTO.getR1().longValue() != 0 ? getFormatAmountForRands(selectedBagTO.getR1()) : "");
		// Cent amounts are divided by 100.0f and passed as a string to the currency formatter. For
		// example, a stored 150 becomes "1.5".
		getC50Txt().setText(selectedBagTO.getC50() != null && selectedBagTO.getC50().longValue() != 0 ?
				CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(), String.valueOf(selectedBagTO.getC50() / 100.0f)) : "");
		getC20Txt().setText(selectedBagTO.getC20() != null && selectedBagTO.getC20().longValue() != 0 ?
				CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(), String.valueOf(selectedBagTO.getC20() / 100.0f)) : "");
		getC10Txt().setText(selectedBagTO.getC10() != null && selectedBagTO.getC10().longValue() != 0 ?
				CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(), String.valueOf(selectedBagTO.getC10() / 100.0f)) : "");
		getC5Txt().setText(selectedBagTO.getC5() != null && selectedBagTO.getC5().longValue() != 0 ?
				CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(), String.valueOf(selectedBagTO.getC5() / 100.0f)) : "");

	}

	@Override
	public void notifyAction(String actionKey) {
				
	}

	@Override
	public boolean validateScreen(String action) {
		// Every field is read-only, so there is nothing to reject.
		return true;
	}

	public CashDepositBagTO getSelectedBagTO() {
		return selectedBagTO;
	}

	public void setSelectedBagTO(CashDepositBagTO selectedBagTO) {
		this.selectedBagTO = selectedBagTO;
	}

}
