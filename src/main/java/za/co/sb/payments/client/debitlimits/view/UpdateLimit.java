/*
 * Edits one existing debit limit by reusing the shared create/update form from its superclass. The
 * limit type is shown as fixed text, the product is locked, and the fields are prefilled from the
 * record held in debitLimitsTO. Callers supply the record through setLimitsListTOForDisplay and
 * the chosen product, limit-type name and currency through the setters; setLimitTypeValues,
 * setValuesForUpdate and validateScreen read these fields, so they must be set first. On Save,
 * validateScreen builds a fresh LimitsCRUDTO from the record and the current selections, mapping
 * display texts back to codes and keys, then uses getRemainingCrud to decide whether the screen
 * passes. Reset restores the record's values, and changing the name selection rebuilds the period
 * choices.
 */
package za.co.sb.payments.client.debitlimits.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.client.debitlimits.CashDepositTypeUtils;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsTO;
import za.co.sb.payments.customerlimitservice.to.LimitsCRUDTO;
import za.co.sb.payments.customerlimitservice.to.LimitsListTO;
import za.co.sb.payments.util.limits.LimitTypeEnum;
import za.co.sb.payments.util.limits.ProductTypeEnum;

/**
 * Update form for a single debit limit; the record being edited is the last entry passed in
 * through setLimitsListTOForDisplay.
 */
public class UpdateLimit extends AbstractCreateUpdate {

	private SBPanel limitTypeTxtPanel = null;

	private SBLabel statusValueLbl = null;

	private SBI18NLabel statusLbl = null;

	/**
	 * Name placed first in the name combo when the limit is an account or user limit.
	 */
	private String limitTypeNameAlreadySet = null;

	/**
	 * Currency added to the currency combo when the limit is an account limit.
	 */
	private String limitCurrencyAlreadySet = null;
	
	/**
	 * Display text of the product. validateScreen calls equals on it, so it must be non-null
	 * before Save; setValuesForUpdate selects it in the product combo.
	 */
	private String productAlreadySet = null;
	
	public String getLimitTypeNameAlreadySet() {
		return limitTypeNameAlreadySet;
	}

	public void setLimitTypeNameAlreadySet(String limitTypeNameAlreadySet) {
		this.limitTypeNameAlreadySet = limitTypeNameAlreadySet;
	}


	public String getProductAlreadySet() {
		return productAlreadySet;
	}

	public void setProductAlreadySet(String productAlreadySet) {
		this.productAlreadySet = productAlreadySet;
	}
	
	@Override
	public SBPanel getLimitTypePanel() {

		// Built on the first call only; later calls return the same panel.
		if (limitTypeTxtPanel == null) {
			limitTypeTxtPanel = new SBPanel();

			limitTypeTxtPanel.setLayout(new GridBagLayout());
			
			//// Text Field
			GridBagConstraints gbc_TxtField = new GridBagConstraints();
			gbc_TxtField.gridx = 0;
			gbc_TxtField.gridy = 0;
			gbc_TxtField.weightx = 1.0;
			gbc_TxtField.weighty = 1.0;
			gbc_TxtField.fill = GridBagConstraints.HORIZONTAL;
			// Gaps of 0 top, 5 left, 0 bottom and 10 right pixels; the literal 00 is just zero.
			gbc_TxtField.insets = new Insets(00, 5, 0, 10);
			gbc_TxtField.anchor = GridBagConstraints.NORTHWEST;
			limitTypeTxtPanel.add(getLimitTypeTxtField(), gbc_TxtField);

		}
		return limitTypeTxtPanel;
	}
	
	@Override
	public AbstractCRUDTO getCRUDTO() {

		// Holds the LimitsCRUDTO assembled by the most recent Save validation.
		return limitsCRUDTO;
	}

	@Override
	public boolean validateScreen(String action) {
		// Only the "Save" action, in any letter case, builds the transfer object; every other
		// action returns true straight away.
		if (action.equalsIgnoreCase("Save")) {
			// A new object on each Save, so values from an earlier attempt cannot carry over.
			limitsCRUDTO = new LimitsCRUDTO();
			Set<String> ProductType = allProductMap.keySet();
			Iterator<String> it = ProductType.iterator();
			// Sets the product code for each description whose "gINI" translation equals the
			// product text. If several match, the last one wins; if none match, the product type
			// is left unset.
			while(it.hasNext()) {

				String prodDesc = it.next();
				if(getProductAlreadySet().equals(Internationalizer.getInstance().retrieveValue("gINI", prodDesc))) {
					
					limitsCRUDTO.setProductType(ProductTypeEnum.getProductCode(prodDesc));
				}
			}
			if (debitLimitsTO != null && debitLimitsTO.getAuthoriseStatus() != null && debitLimitsTO.getAuthoriseStatus().equalsIgnoreCase("ACR")) {
				// Authorise status 'ACR' is sent with action R instead of update
				limitsCRUDTO.setAction("R");
			} else {
				limitsCRUDTO.setAction("update");
			}
			// debitLimitsTO is dereferenced from here on with no null check, so Save needs a
			// loaded record.
			limitsCRUDTO.setVersionNumber(debitLimitsTO.getVersion());
			limitsCRUDTO.setEntityKey(debitLimitsTO.getEntityKey());

			// First pass maps the record's stored type text to a code, falling back to "R" for any
			// unrecognised type. The branches below may overwrite this code from the text field.
			if (debitLimitsTO.getLimitType().equals(Internationalizer.getInstance().retrieveValue("INIAccountLimit"))) {
				limitsCRUDTO.setLimitType(LimitTypeEnum.ACCOUNT_LIMIT.getCode());
			} else if (debitLimitsTO.getLimitType().equals(Internationalizer.getInstance().retrieveValue("INIUserLimit"))) {
				limitsCRUDTO.setLimitType(LimitTypeEnum.USER_LIMIT.getCode());
			} else if (CashDepositTypeUtils.getCashDepositTypeValue().equals(debitLimitsTO.getLimitType())) {
				limitsCRUDTO.setLimitType(LimitTypeEnum.CASH_DEPOSIT_LIMIT.getCode());
			} else {
				limitsCRUDTO.setLimitType("R");
			}

			// The text field, not the record, drives this second pass. Non-overall types need a
			// selected name and take their key from the map that matches the type; overall types
			// get a name and code chosen by product.
			if (!getLimitTypeTxtField().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOveralllimit"))) {
				resetMessage();

				// With nothing selected, no key or name is set; getLimitTypeNameCmboxMessage
				// reports that case.
				if(getLimitTypeNameCmbox().getSelectedItem()!= null){
					if (getLimitTypeTxtField().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit"))) {
						limitsCRUDTO.setLimitType(LimitTypeEnum.INSTRUCTION_LIMIT.getCode());
						// The key map is chosen by product. A product outside payment, own
						// transfer and collection leaves the key unset.
						if(Internationalizer.getInstance().retrieveValue("INIProductpayment").equalsIgnoreCase(getProductAlreadySet())) {
							limitsCRUDTO.setLimitTypeKey(paymentTypeHashMap.get(getLimitTypeNameCmbox().getSelectedItem()));
						} else if(Internationalizer.getInstance().retrieveValue("INIProductowntransfer").equalsIgnoreCase(getProductAlreadySet())){
							limitsCRUDTO.setLimitTypeKey(ownTransferTypeHashMap.get(getLimitTypeNameCmbox().getSelectedItem()));
						} else if(Internationalizer.getInstance().retrieveValue("INIProductcollection").equalsIgnoreCase(getProductAlreadySet())) {
							limitsCRUDTO.setLimitTypeKey(collectionTypeHashMap.get(getLimitTypeNameCmbox().getSelectedItem()));
						}
					} else if (getLimitTypeTxtField().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIUserLimit"))) {
						// The same map value is used both as the limit type key and as the
						// customer user key.
						limitsCRUDTO.setLimitTypeKey(userLimitHashMap.get(getLimitTypeNameCmbox().getSelectedItem()));
						limitsCRUDTO.setCustomerUserKey(userLimitHashMap.get(getLimitTypeNameCmbox().getSelectedItem()));
						limitsCRUDTO.setLimitType(LimitTypeEnum.USER_LIMIT.getCode());
					} else if (getLimitTypeTxtField().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIAccountLimit"))) {
						limitsCRUDTO.setLimitTypeKey(accountLimitHashMap.get(getLimitTypeNameCmbox().getSelectedItem()));
						limitsCRUDTO.setAccountKey(accountLimitHashMap.get(getLimitTypeNameCmbox().getSelectedItem()));
						limitsCRUDTO.setLimitType(LimitTypeEnum.ACCOUNT_LIMIT.getCode());
					} else if(CashDepositTypeUtils.getCashDepositTypeValue().equals(getLimitTypeTxtField().getText())) {
						limitsCRUDTO.setCashDepositTypeKey(cashDepositTypeHashMap.get(getLimitTypeNameCmbox().getSelectedItem()));
						// Only "per batch" sets "P"; any other choice leaves the applied-to value
						// unset. The combo must have a selection, or toString fails.
						if(getLimitAppliedToCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIperBatch"))) {
							
							limitsCRUDTO.setLimitAppliedTo("P");
						}
					}
					// The name comes from the record, not the combo, so a changed selection
					// changes the keys but not the name.
					limitsCRUDTO.setLimitTypeName(debitLimitsTO.getLimitTypeName());
				}
				
			} else if (getLimitTypeTxtField().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOveralllimit"))
					&& getProductAlreadySet().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIProductpayment"))) {
				// Overall limits are named with the translated overall label for the product. A
				// product outside the three leaves the name unset and keeps the first-pass type
				// code.
				limitsCRUDTO.setLimitTypeName(Internationalizer.getInstance().retrieveValue("INIOverallpaymentlimit"));
				limitsCRUDTO.setLimitType(LimitTypeEnum.OVERALL_PAYMENT_LIMIT.getCode());
			}else if (getLimitTypeTxtField().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOveralllimit"))
					&& getProductAlreadySet().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIProductowntransfer"))) {
				limitsCRUDTO.setLimitTypeName(Internationalizer.getInstance().retrieveValue("INIOveralltransferlimit"));
				limitsCRUDTO.setLimitType(LimitTypeEnum.OVERALL_TRANSFER_LIMIT.getCode());
			}else if (getLimitTypeTxtField().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOveralllimit"))
					&& getProductAlreadySet().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIProductcollection"))) {
				limitsCRUDTO.setLimitTypeName(Internationalizer.getInstance().retrieveValue("INIOverallcustomercollectionlimit"));
				limitsCRUDTO.setLimitType(LimitTypeEnum.OVERALL_COLLECTION_LIMIT.getCode());
			}
			
			// The returned map is keyed by transfer object; the loop keeps the last key, so with
			// one entry the built object is replaced by the one that getRemainingCrud returns.
			Set<LimitsCRUDTO> setlimitsCRUDTO = getRemainingCrud(limitsCRUDTO).keySet();

			for (LimitsCRUDTO updatedlimitsCRUDTO : setlimitsCRUDTO) {
				limitsCRUDTO = updatedlimitsCRUDTO;
			}
			// A second call is made with the replaced object, and its value is cast to a raw
			// ArrayList. A non-empty list makes validation return false.
			if (((ArrayList) getRemainingCrud(limitsCRUDTO).get(limitsCRUDTO)).size() > 0) {
				return false;
			}
		}
		return true;
	}


	@Override
	public SBI18NLabel getStatusLbl() {

		// Created once with the resource key INIstatus.
		if (statusLbl == null) {
			statusLbl = new SBI18NLabel("INIstatus");
		}
		return statusLbl;
	}

	@Override
	public SBLabel getStatusValueLbl() {
		if (statusValueLbl == null) {
			String statusValue = null;
			String entityStatus = null;
			// Status "N" shows the translated entity status, with Active and Inactive mapped to
			// localised labels and any other text shown as returned. For example, entity status
			// "Active" shows the INIactive translation. Every other status shows the authorisation
			// status, built from both status and authorise status.
			if (debitLimitsTO.getStatus().equals("N")) {
				entityStatus = Internationalizer.getInstance().retreiveEntityStatus(debitLimitsTO.getStatus());
				if (entityStatus.equalsIgnoreCase("Active")) {
					statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
				} else if (entityStatus.equalsIgnoreCase("Inactive")) {
					statusValue = Internationalizer.getInstance().retrieveValue("INIinactive");
				} else {
					statusValue = entityStatus;
				}
			} else {
				statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(debitLimitsTO.getStatus(), debitLimitsTO.getAuthoriseStatus());
			}
			// Built once, so a later change of record does not refresh the text.
			statusValueLbl = new SBLabel(statusValue);
		}
		return statusValueLbl;
	}

	@Override
	protected void addListeners() {
		getResetBtn().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				// Both options are resource keys, and index 0 is reset.
				String options[] = { "INIreset", "INIcancel" };
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				// Only the first option restores the record's values; any other result leaves the
				// form as it is.
				if (returnValue == 0) {
					resetMessage();
					getLimitTypeTxtField().setText(getLimitTypeValue(debitLimitsTO.getLimitType()));
					getLimitTypeNameCmbox().setSelectedItem(debitLimitsTO.getLimitTypeName());
					getLimitAmountNumericTxtField().setValue(debitLimitsTO.getLimitAmount());
					getCurrencyCmbox().setSelectedItem(debitLimitsTO.getLimitCurrency());
					// Period is selected by its string form, and a null period would throw here.
					getLimitPeriodCmbox().setSelectedItem(debitLimitsTO.getLimitPeriod().toString());
				}

			}
		});
		getLimitTypeNameCmbox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				
				// If User limit is selected,then set the value of LimitPeriod combo Box = 1.
				if (getLimitTypeTxtField().getText() != null && getLimitTypeTxtField().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIUserLimit"))) {
					getLimitsNavigationDataModel().getArrayPeriod();
					getLimitPeriodCmbox().removeAllItems();
					getLimitPeriodCmbox().addItem(1);
				} else {
					// For every other type the combo is cleared and refilled by setLimitPeriod.
					getLimitPeriodCmbox().removeAllItems();
					setLimitPeriod();
				}
			}
		});
	}

	@Override
	protected void setLimitTypeValues() {
		// The text field shows the display form of the stored type, and every check below keys off
		// that text.
		getLimitTypeTxtField().setText(getLimitTypeValue(debitLimitsTO.getLimitType()));
		String limitType = getLimitTypeTxtField().getText();

		// Overall limits have no name to choose, so the combo is disabled; every other type
		// enables it.
		if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIOveralllimit"))) {
			getLimitTypeNameCmbox().setEnabled(false);
		} else {
			getLimitTypeNameCmbox().setEnabled(true);
		}
		
		// Instruction limits start the combo with the record's current name. They then add the
		// names from the matching product map for which isLimitAvailable returns false. The three
		// blocks differ only in product code and map.
		if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit")) && 
				debitLimitsTO.getProductType().equals(ProductTypeEnum.PAYMENT.getCode())) {
			getLimitTypeNameCmbox().removeAllItems();
			getLimitTypeNameCmbox().addItem(debitLimitsTO.getLimitTypeName());
			Set<String> setPaymentTypeNames = paymentTypeHashMap.keySet();
			for(String setPaymentTypeName : setPaymentTypeNames) {
				if(!isLimitAvailable(ProductTypeEnum.PAYMENT.getCode(), paymentTypeHashMap.get(setPaymentTypeName))) {
					getLimitTypeNameCmbox().addItem(setPaymentTypeName);
				}
			}
		}
		if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit")) && 
				debitLimitsTO.getProductType().equals(ProductTypeEnum.COLLECTION.getCode())) {
			getLimitTypeNameCmbox().removeAllItems();
			getLimitTypeNameCmbox().addItem(debitLimitsTO.getLimitTypeName());
			Set<String> setCollectionTypeNames = collectionTypeHashMap.keySet();
			for(String colType : setCollectionTypeNames) {
				if(!isLimitAvailable(ProductTypeEnum.COLLECTION.getCode(), collectionTypeHashMap.get(colType))) {
					getLimitTypeNameCmbox().addItem(colType);
				}
			}
		}
		if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit")) && 
				debitLimitsTO.getProductType().equals(ProductTypeEnum.OWN_TRANSFER.getCode())) {
			getLimitTypeNameCmbox().removeAllItems();
			getLimitTypeNameCmbox().addItem(debitLimitsTO.getLimitTypeName());
			Set<String> setOwnTransferTypeNames = ownTransferTypeHashMap.keySet();
			for(String setOwnTransferTypeName : setOwnTransferTypeNames) {
				if(!isLimitAvailable(ProductTypeEnum.OWN_TRANSFER.getCode(), ownTransferTypeHashMap.get(setOwnTransferTypeName))) {
					getLimitTypeNameCmbox().addItem(setOwnTransferTypeName);
				}
			} 
		}
		
		// Account limits take the name and currency from the caller-set fields, then add every
		// account key with no availability filter.
		if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIAccountLimit"))) {
			getLimitTypeNameCmbox().removeAllItems();
			getLimitTypeNameCmbox().addItem(getLimitTypeNameAlreadySet());
			getCurrencyCmbox().addItem(getLimitCurrencyAlreadySet());
			Set<String> setaccountLimitTypeNames = accountLimitHashMap.keySet();
			if (setaccountLimitTypeNames != null) {
				for(String setaccountLimitTypeName : setaccountLimitTypeNames) {
					getLimitTypeNameCmbox().addItem(setaccountLimitTypeName);
				}
				
				String accountNumber = (String) getLimitTypeNameCmbox().getSelectedItem();
				accountNumber.split(" - ");
			}
			
		}
		// User limits add every key from the user map, also without filtering.
		if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIUserLimit"))) {
			getLimitTypeNameCmbox().removeAllItems();
			getLimitTypeNameCmbox().addItem(getLimitTypeNameAlreadySet());
			Set<String> setuserLimitTypeNames = userLimitHashMap.keySet();
			if (setuserLimitTypeNames != null) {
				for(String setuserLimitTypeName : setuserLimitTypeNames) {
					getLimitTypeNameCmbox().addItem(setuserLimitTypeName);
				}	
			}
		}
		// Cash deposit names are filtered through isLimitAvailable with the cash deposit product
		// code, like instruction limits.
		if (limitType.equals(CashDepositTypeUtils.getCashDepositTypeValue())) {
			getLimitTypeNameCmbox().removeAllItems();
			getLimitTypeNameCmbox().addItem(debitLimitsTO.getLimitTypeName());
			Set<String> setCashDepositTypeNames = cashDepositTypeHashMap.keySet();
			for(String cashDepositTypeName : setCashDepositTypeNames) {
				if(!isLimitAvailable(ProductTypeEnum.CASH_DEPOSIT.getCode(), cashDepositTypeHashMap.get(cashDepositTypeName))) {
					getLimitTypeNameCmbox().addItem(cashDepositTypeName);
				}
			}
		}
	}

	public String getLimitTypeValue(String limitType) {
		// A value with a space is turned into a resource key: "Account Limit" becomes
		// "INIAccountLimit" and is translated. A value without a space is returned unchanged.
		return limitType.contains(" ") ? Internationalizer.getInstance().retrieveValue("INI" + limitType.replace(" ", "")) : limitType;
	}

	@Override
	protected void setValuesForUpdate() {
		// Selects the record's currency, name, period and amount in the combos that
		// setLimitTypeValues filled.
		getCurrencyCmbox().setSelectedItem(debitLimitsTO.getLimitCurrency());
		getLimitTypeNameCmbox().setSelectedItem(debitLimitsTO.getLimitTypeName());
		getLimitPeriodCmbox().setSelectedItem(debitLimitsTO.getLimitPeriod().toString());
		getLimitAmountNumericTxtField().setValue(debitLimitsTO.getLimitAmount());
		getProductCmbox().setSelectedItem(productAlreadySet);
		// Product is shown but cannot be changed on update.
		getProductCmbox().setEnabled(false);
	}

	public LimitsListTO getLimitsListTOForDisplay() {
		return limitsListTOForDisplay;
	}

	public void setLimitsListTOForDisplay(LimitsListTO limitsListTO) {
		this.limitsListTOForDisplay = limitsListTO;
		// A null or empty list leaves debitLimitsTO as it was, even though the list field is
		// replaced; otherwise the last entry becomes the record.
		if(limitsListTOForDisplay != null && limitsListTOForDisplay.getDebitLimitsList().size() != 0) {
			List<DebitLimitsTO> list = limitsListTOForDisplay.getDebitLimitsList();
			for(DebitLimitsTO debitLimitsTOForDisplay : list) {
				this.debitLimitsTO = debitLimitsTOForDisplay;
			}
		}
	}

	@Override
	public SBMessage getLimitTypeNameCmboxMessage(){
		SBMessage message = null;
		// The check is skipped for overall limits. For any other type, a null or empty selection
		// returns an error and marks the combo; when a name is present, null is returned.
		if (!getLimitTypeTxtField().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOveralllimit")) && (getLimitTypeNameCmbox().getSelectedItem() == null || getLimitTypeNameCmbox().getSelectedItem().toString().equalsIgnoreCase(""))) {
			message = new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", new String[] { Internationalizer.getInstance().retrieveValue("INIlimitTypeName") });
			getLimitTypeNameCmbox().setInError("gERRmandatoryFieldSelection", new String[] { Internationalizer.getInstance().retrieveValue("INIlimitTypeName") } );
		}
		return message;
	}

	public String getLimitCurrencyAlreadySet() {
		return limitCurrencyAlreadySet;
	}

	public void setLimitCurrencyAlreadySet(String limitCurrencyAlreadySet) {
		this.limitCurrencyAlreadySet = limitCurrencyAlreadySet;
	}
	
	@Override
	protected void setLimitAppliedToValues(){
		
		String limitType = getLimitTypeTxtField().getText();
		// Only cash deposit limits turn on the cash type label settings; other types leave them as
		// they are.
		if (CashDepositTypeUtils.getCashDepositTypeValue().equals(limitType)) {
			setLabelCashTypeSettings(true);
		}
	}
}
