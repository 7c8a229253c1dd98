package za.co.sb.payments.client.recurringpayments.create;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;

public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {

	/***********************************************
	 * Attributes
	 ***********************************************/

	private EditRecurringCurrencyDetails		currencyDetailsPnl			= null;
	protected InstrumentResolverThirdParty		instrumentResolver			= null;

	protected InstructionDetailsTO												instructionDetailsTO		= null;

	protected ItemListener														currencyDetailsListener		= null;
	/**
   * Populates the Fx Types together with their selected values 
   */
	public void fxTypesPopulate(){
	  resetMessage();
	  // The listener is detached while the combo box is refilled, so that filling it fires no
	  // change events; it is added back once the list is complete.
	  getCurrencyDetailsPnl().getFxType().removeItemListener(currencyDetailsListener);	
	  
	  List<String> faps = new ArrayList<String>();
	  faps.add("SelfPaymentsThirdPartyPaymentAutoRate");
	  SortedSet<String> rateRequestTypes = instrumentResolver.getRateRequestTypes(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), 
        getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
	  // Auto rate is offered only to users holding this permission.
	  if (!AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentAutoRate")){
      rateRequestTypes.remove("Auto rate");
    }
    rateRequestTypes.remove("Request for quote"); // the RFQ and pre booked options are not offered here
    rateRequestTypes.remove("Pre booked deal");
    String rateRequestTypeSelector = null;
    
    // An index of -1 means nothing was chosen before; the selector then stays null.
    if (currencyDetailsPnl.getPreviousSelectedFxTypeIndex() != -1) {// keep the previously selected FX type
      rateRequestTypeSelector = currencyDetailsPnl.getSelectedFxTypeIndexName();
    }
    currencyDetailsPnl.populateFxTypeCmbox(rateRequestTypes, rateRequestTypeSelector);
    getCurrencyDetailsPnl().getFxType().addItemListener(currencyDetailsListener);

    if (getCurrencyDetailsPnl().getFxType().getItemCount() > 0) {
      // If no previous choice survived the refill, the first entry is selected so that a type is
      // always chosen when any exist.
      if (getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) {
        getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
      }
      // The refill ran with the listener detached, so one synthetic SELECTED event is sent to
      // bring dependent fields in line with the final selection.
      final ItemEvent evt = new ItemEvent(getCurrencyDetailsPnl().getFxType(), ItemEvent.ITEM_STATE_CHANGED, AbstractCreateInstructionDetails.this, ItemEvent.SELECTED);
      if (currencyDetailsListener != null) {            
        currencyDetailsListener.itemStateChanged(evt);
      }      
    }  
	}

	/**
	 * Sets up the FX type and, where an indicative rate applies, the spot rate.
	 * 
	 * @param updateIndicativeRate whether the spot rate is to be populated
	 */
	private void checkIndicativeAndFEC(boolean updateIndicativeRate) {
		Long accountId = getPayFromPnl().getSelectedAccountId();
		String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
		String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
		String serviceLvl = getInstructionDetailsPnl().getSelectedServiceLevel();
		String accountCurrency = getPayFromPnl().getSelectedAccountCurrency();
		String bankCode = getPayFromPnl().getSelectedAccountBankCode();
		// Each call starts with the combo box enabled; it is disabled again only when no
		// indicative rate applies.
		getCurrencyDetailsPnl().getFxType().setEnabled(true);

		boolean showIndicative = getInstrumentResolverThirdParty().showIndicativeRate(accountId, transferCurrency, serviceLvl, countryCode);

		// without an indicative rate only a pre booked deal applies
		if (!showIndicative) {
			getCurrencyDetailsPnl().getFxType().setSelectedItem("Pre booked deal");
			getCurrencyDetailsPnl().getFxType().setEnabled(false);
		} else {
			if (updateIndicativeRate) {
				getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(transferCurrency, accountCurrency, bankCode);
			}
		}
		int length = getPayFromPnl().getDebitAmountValue().getText().toString().length();

		// The text of the debit amount must be at least four characters long. Characters length-4
		// to length-2 are compared with the transfer currency, so a text ending in "USD)" yields
		// "USD".
		if (getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1
				&& getPayFromPnl().getTransferCurrencyCmBx().getSelectedItem() != null
				&& !getPayFromPnl().getTransferCurrencyCmBx().getSelectedItem().toString()
						.equalsIgnoreCase(getPayFromPnl().getDebitAmountValue().getText().toString().substring(length - 4, length - 1))) {
			// Tab 1 is the currency details tab. It is re-enabled, with its rate cleared, when no
			// FX type is chosen and the currencies differ.
			getTabbedPnl().setEnabledAt(1, true);
			getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
		}
	}

	
	/**
	 * Checks if currency details are needed and asks the user to confirm a change.
	 * 
	 * @return <code>true</code> if the user may go on, <code>false</code> otherwise
	 */
	private boolean fxInvolvedCheck() {
		Long accountId = getPayFromPnl().getSelectedAccountId();
		String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
		boolean isFxInvolved = false;

		// An existing instruction with an RFQ or auto rate source is not prompted for.
		if (instructionDetailsTO != null && ((TransactionTemplateCRUDTO) instructionDetailsTO.getDebitTransactions().get(0)).getRateSource() != null
				&& ("Request for quote".equals(PaymentConstants.getRateRequestType(((TransactionTemplateCRUDTO) instructionDetailsTO.getDebitTransactions().get(0)).getRateSource().toString().trim()))
						|| "Auto rate".equals(PaymentConstants.getRateRequestType(((TransactionTemplateCRUDTO) instructionDetailsTO.getDebitTransactions().get(0)).getRateSource().toString().trim())))) {
			return false;
		}

		// A missing account or currency is treated as involving no FX.
		if (accountId != null && transferCurrency != null) {
			isFxInvolved = getInstrumentResolverThirdParty().isFXinvolved(accountId, transferCurrency);
		}

		if (isFxInvolved) {
			if (isCurrencyDetailsEnabled()) {
				checkIndicativeAndFEC();
				return true;

			} else {
				final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning",
						0, 2, PaymentConstants.getProceedCancelOptions());
				// Only option 0 (proceed) goes on; any other result, including closing the dialog,
				// cancels.
				if (returnValue == 0) {
					setCurrencyDetailsEnabled(true);
					checkIndicativeAndFEC();
					return true;
				} else {
					return false;
				}
			}
		} else {
			if (!isCurrencyDetailsEnabled()) {
				return true;
			} else {
				final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNoLongerRequired", "INIwarning",
						0, 2, PaymentConstants.getProceedCancelOptions());
				if (returnValue == 0) {
					setCurrencyDetailsEnabled(false);
					return true;
				} else {
					return false;
				}
			}
		}
	}

	
	/**
	 * Tells whether currency details are going to be used by this framing. <br>
	 * This currently means if the tab with currency details is enabled.
	 * 
	 * @return <code>true</code> if the currency details will be used, <code>false</code> otherwise
	 */
	private boolean isCurrencyDetailsEnabled() {
		// The enabled state of tab 1 is the only record of whether currency details are in use.
		return getTabbedPnl().isEnabledAt(1);
	}

	/**
	 * Enables or disables the currency details tab.
	 */
	private void setCurrencyDetailsEnabled(boolean enabled) {
		getTabbedPnl().setEnabledAt(1, enabled);
		if (!enabled) getTabbedPnl().setSelectedIndex(0); // go back to the first tab
	}
}
