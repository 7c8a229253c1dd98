/*
 * Builds the create form for a customer debit limit from limit-type, product and limit-type-name
 * combo boxes, and turns the user's choices into a LimitsCRUDTO when Save is validated.
 * setLimitTypeValues offers limit types according to the user's permissions. The listeners from
 * addListeners refill the product and name combos whenever the type or product changes, taking
 * names from maps of display text to keys that come from AbstractCreateUpdate. validateScreen
 * reads those same maps back with the selected text to fill in the TO's keys, so a name must have
 * been loaded by a listener before Save can resolve it. getCRUDTO returns whatever TO the last
 * Save validation built.
 */
package za.co.sb.payments.client.debitlimits.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import za.co.sb.channel.services.cashman.objects.AgreementBankingServiceDTO;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.client.debitlimits.CashDepositTypeUtils;
import za.co.sb.payments.customerlimitservice.to.AccountInfoListTO;
import za.co.sb.payments.customerlimitservice.to.AccountInfoTO;
import za.co.sb.payments.customerlimitservice.to.CustomerLimitAccQueryTO;
import za.co.sb.payments.customerlimitservice.to.LimitsCRUDTO;
import za.co.sb.payments.customerlimitservice.to.UserAccListTO;
import za.co.sb.payments.customerlimitservice.to.UserAccTO;
import za.co.sb.payments.util.limits.LimitTypeEnum;
import za.co.sb.payments.util.limits.ProductTypeEnum;

/**
 * to display the create limits data
 **/
public class CreateLimit extends AbstractCreateUpdate {
	/**
	 * Built on first call to getLimitTypePanel and reused after that, so the limit-type combo is
	 * added to it only once.
	 */
	private SBPanel limitTypePanel = null;
	/**
	 * Created empty on first call to getStatusValueLbl; nothing in this class sets its text.
	 */
	protected SBLabel statusValueLbl = null;
	protected SBI18NLabel statusLbl = null;
	
	/**
	 * get the CRUD transfer object for the screen
	 * @return CRUDTO
	 **/
	@Override
	public AbstractCRUDTO getCRUDTO() {
		// Holds the TO that validateScreen builds on each Save, or whatever the field held before
		// the first Save.
		return this.limitsCRUDTO;
	}

	@Override
	public SBPanel getLimitTypePanel() {
		// Lazy creation makes repeated layout calls return the same panel instead of adding the
		// combo to a new one each time.
		if (limitTypePanel == null) {
			limitTypePanel = new SBPanel();
			limitTypePanel.setLayout(new GridBagLayout());

			GridBagConstraints gbc_Cbx = new GridBagConstraints();
			gbc_Cbx.gridx = 0;
			gbc_Cbx.gridy = 0;
			// With both weights at 1 and horizontal fill, the single combo stretches across the
			// panel and sits in the top-left corner.
			gbc_Cbx.weightx = 1;
			gbc_Cbx.weighty = 1;
			gbc_Cbx.fill = GridBagConstraints.HORIZONTAL;
			gbc_Cbx.insets = new Insets(0, 5, 0, 10);
			gbc_Cbx.anchor = GridBagConstraints.NORTHWEST;
			limitTypePanel.add(this.getLimitTypeCmbox(), gbc_Cbx);
		}
		return limitTypePanel;

	}
	
	/**
	 * to check whether to save the data or not
	 * @param action String
	 * @return boolean 
	 **/
	@Override
	public boolean validateScreen(String action) {

		// Any action other than Save skips all building and passes validation straight away.
		if (action.equalsIgnoreCase("Save")) {
			// A new TO on each Save keeps keys and names from an earlier, rejected attempt from
			// carrying over.
			limitsCRUDTO = new LimitsCRUDTO();
			limitsCRUDTO.setAction("create");
			// The limit-type code comes from the combo's localized text: account, user and
			// cash-deposit map to their enum codes, and every other choice, including
			// instruction-type and overall, gets the fixed code R, which the overall branches
			// further down replace.
			if (this.getLimitTypeCmbox().getSelectedItem() != null) {
				if (getLimitTypeCmbox().getSelectedItem().equals(Internationalizer.getInstance().retrieveValue("INIAccountLimit"))) {
					limitsCRUDTO.setLimitType(LimitTypeEnum.ACCOUNT_LIMIT.getCode());
				} else
					if (getLimitTypeCmbox().getSelectedItem().equals(Internationalizer.getInstance().retrieveValue("INIUserLimit"))) {
					limitsCRUDTO.setLimitType(LimitTypeEnum.USER_LIMIT.getCode());
				} else
					if(CashDepositTypeUtils.getCashDepositTypeValue().equals(getLimitTypeCmbox().getSelectedItem())) {
					limitsCRUDTO.setLimitType(LimitTypeEnum.CASH_DEPOSIT_LIMIT.getCode());
				} else {
					limitsCRUDTO.setLimitType("R");
				}
			}

			// A selected name means a keyed limit; an empty name combo is what an overall limit
			// leaves, because the limit-type listener disables and clears it.
			if (this.getLimitTypeNameCmbox().getSelectedItem() != null) {
				// For instruction-type limits the product decides which map turns the displayed
				// name into the limit-type key. If the name is missing from that map, the key is
				// set to null.
				if (getLimitTypeCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit"))
						&& getProductCmbox().getSelectedItem().toString().equals(Internationalizer.getInstance().retrieveValue("INIProductpayment"))) {
					limitsCRUDTO.setLimitTypeKey(paymentTypeHashMap.get(this.getLimitTypeNameCmbox().getSelectedItem()));
				}

				if (getLimitTypeCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit"))
						&& getProductCmbox().getSelectedItem().toString().equals(Internationalizer.getInstance().retrieveValue("INIProductowntransfer"))) {
					limitsCRUDTO.setLimitTypeKey(ownTransferTypeHashMap.get(this.getLimitTypeNameCmbox().getSelectedItem()));
				}

				if (getLimitTypeCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit"))
						&& getProductCmbox().getSelectedItem().toString().equals(Internationalizer.getInstance().retrieveValue("INIProductcollection"))) {
					limitsCRUDTO.setLimitTypeKey(collectionTypeHashMap.get(this.getLimitTypeNameCmbox().getSelectedItem()));
				}

				// Account limits store the same account key from accountLimitHashMap as both the
				// limit-type key and the account key.
				if (getLimitTypeCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIAccountLimit"))) {

					limitsCRUDTO.setLimitTypeKey(accountLimitHashMap.get(this.getLimitTypeNameCmbox().getSelectedItem()));
					limitsCRUDTO.setAccountKey(accountLimitHashMap.get(this.getLimitTypeNameCmbox().getSelectedItem()));
				}
				// User limits explicitly clear the limit-type key and carry the customer user key
				// instead.
				if (getLimitTypeCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIUserLimit"))) {
					limitsCRUDTO.setLimitTypeKey(null);
					limitsCRUDTO.setCustomerUserKey(userLimitHashMap.get(this.getLimitTypeNameCmbox().getSelectedItem()));
				}
				
				// Cash-deposit limits store the deposit-type key. The applied-to value is set to P
				// only when per batch is chosen and is left unset otherwise.
				if (CashDepositTypeUtils.getCashDepositTypeValue().equals(getLimitTypeCmbox().getSelectedItem().toString())) {
					limitsCRUDTO.setCashDepositTypeKey(cashDepositTypeHashMap.get(this.getLimitTypeNameCmbox().getSelectedItem()));
					if(getLimitAppliedToCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIperBatch"))) {
						limitsCRUDTO.setLimitAppliedTo("P");
					}
				}
				
				// The name is stored as the displayed text, for example the "BIC - account -
				// currency" string for an account limit.
				limitsCRUDTO.setLimitTypeName(this.getLimitTypeNameCmbox().getSelectedItem().toString());
			} else {
				// No name selected: the product picks both the overall limit's name and its code.
				// An overall limit whose product matches none of the three leaves the name unset
				// and the code at R.
				if (getLimitTypeCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOveralllimit"))
						&& getProductCmbox().getSelectedItem().toString().equals(Internationalizer.getInstance().retrieveValue("INIProductpayment"))) {
					limitsCRUDTO.setLimitTypeName(Internationalizer.getInstance().retrieveValue("INIOverallpaymentlimit"));
					limitsCRUDTO.setLimitType(LimitTypeEnum.OVERALL_PAYMENT_LIMIT.getCode());
				} else
					if (getLimitTypeCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOveralllimit"))
						&& getProductCmbox().getSelectedItem().toString().equals(Internationalizer.getInstance().retrieveValue("INIProductowntransfer"))) {
					limitsCRUDTO.setLimitTypeName(Internationalizer.getInstance().retrieveValue("INIOveralltransferlimit"));
					limitsCRUDTO.setLimitType(LimitTypeEnum.OVERALL_TRANSFER_LIMIT.getCode());
				} else
					if (getLimitTypeCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOveralllimit"))
						&& getProductCmbox().getSelectedItem().toString().equals(Internationalizer.getInstance().retrieveValue("INIProductcollection"))) {
					limitsCRUDTO.setLimitTypeName(Internationalizer.getInstance().retrieveValue("INIOverallcustomercollectionlimit"));
					limitsCRUDTO.setLimitType(LimitTypeEnum.OVERALL_COLLECTION_LIMIT.getCode());
				} 
			}

			// The TO is swapped for a key of the map that getRemainingCrud returns; when that map
			// holds several keys, the loop ends on the last one its key set iterates.
			Set<LimitsCRUDTO> setlimitsCRUDTO = this.getRemainingCrud(limitsCRUDTO).keySet();
			for (LimitsCRUDTO updatedlimitsCRUDTO : setlimitsCRUDTO) {
				limitsCRUDTO = updatedlimitsCRUDTO;
			}

			// allProductMap holds product descriptions, so each one is localized under the gINI
			// bundle and compared with the combo text; a match sets the product code, and no match
			// leaves the product type unset.
			Set<String> ProductType = allProductMap.keySet();
			Iterator<String> it = ProductType.iterator();
			while (it.hasNext()) {
				String prodDesc = it.next();
				if (getProductCmbox().getSelectedItem().toString().equals(Internationalizer.getInstance().retrieveValue("gINI", prodDesc))) {
					limitsCRUDTO.setProductType(ProductTypeEnum.getProductCode(prodDesc));
				}
			}
			// getRemainingCrud is called again with the finished TO, and a non-empty list stored
			// under that TO blocks the save.
			if (((ArrayList<?>) this.getRemainingCrud(limitsCRUDTO).get(limitsCRUDTO)).size() > 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * get status label for the screen
	 * @return status 
	 **/
	@Override
	public SBI18NLabel getStatusLbl() {
		// Created once without a key; this class never gives the label any text.
		if (statusLbl == null) {
			statusLbl = new SBI18NLabel();
		}
		return statusLbl;
	}

	/**
	 * get Value for status label
	 * @return statusValueLbl 
	 **/
	@Override
	public SBLabel getStatusValueLbl() {
		if (statusValueLbl == null) {
			statusValueLbl = new SBLabel();
		}
		return statusValueLbl;
	}

	/**
	 * Adds no items; the applied-to combo is only read back in validateScreen, for cash-deposit
	 * limits.
	 */
	@Override
	protected void setLimitAppliedToValues() {
	}

	/**
	 * Adding limit value to limitTypeCmbox
	 **/
	@Override
	protected void setLimitTypeValues() {
		// Instruction-type and overall limits are always offered; the other three each depend on a
		// permission check.
		this.getLimitTypeCmbox().addItem(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit"));
		this.getLimitTypeCmbox().addItem(Internationalizer.getInstance().retrieveValue("INIOveralllimit"));
		// Account limits need both the permission and the accountLimitAllowedServiceAtt flag to be
		// set.
		if(AccessPermissionsSingleton.getInstance().hasPermission("SelfAdminCustomerLimitAccountLimit") && accountLimitAllowedServiceAtt) {
			this.getLimitTypeCmbox().addItem(Internationalizer.getInstance().retrieveValue("INIAccountLimit"));
		}
		if(AccessPermissionsSingleton.getInstance().hasPermission("SelfAdminCustomerLimitUserLimit")) {
				this.getLimitTypeCmbox().addItem(Internationalizer.getInstance().retrieveValue("INIUserLimit"));
				}
		if(AccessPermissionsSingleton.getInstance().hasPermission("SelfAdminCashDepositTypeView")) {
		this.getLimitTypeCmbox().addItem(CashDepositTypeUtils.getCashDepositTypeValue());
		}
		// Overall limit is selected by default, which leaves the name combo disabled by the
		// limit-type listener.
		this.getLimitTypeCmbox().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIOveralllimit"));
	}

	/**
	 * Action performed logic for LimitType Combo box, ProductCombobox,
	 * LimitTypeName Cmbox and for Reset Button
	 **/
	@Override
	protected void addListeners() {
		// On a limit-type change the product list is rebuilt first, then the name combo is enabled
		// or disabled and refilled to match the new type and the product now selected.
		getLimitTypeCmbox().addActionListener(new ThreadedActionListener() {


			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				return true;
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				return super.performBackgroundTask(actionContext);
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				// Rebuilding the products first means the product read on the next lines comes
				// from the fresh list, which only includes collection when the agreement allows
				// it.
				resetProductCmboBxValues();
				String limitType = getLimitTypeCmbox().getSelectedItem().toString();
				String pruduct = getProductCmbox().getSelectedItem().toString();

				// Overall limits have no name, so the combo is emptied and disabled; this is what
				// lets validateScreen take its no-name branch.
				if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIOveralllimit"))) {
					resetErrors();
					resetMessage();
					getLimitTypeNameCmbox().setEnabled(false);
					getLimitTypeNameCmbox().removeAllItems();

				} else {
					getLimitTypeNameCmbox().setEnabled(true);
				}
				
				// Cash-deposit names are offered only where isLimitAvailable returns false for the
				// cash-deposit product and that type's key.
				if (CashDepositTypeUtils.getCashDepositTypeValue().equals(limitType)) {
					resetMessage();
					resetErrors();
					setSettingsForCashDeposit(true);
					getLimitTypeNameCmbox().removeAllItems();
					Set<String> setCashDepositTypeNames = cashDepositTypeHashMap.keySet();
					Iterator<String> it1 = setCashDepositTypeNames.iterator();

					while (it1.hasNext()) {
						String cashDepositType = it1.next();
						if (!isLimitAvailable(ProductTypeEnum.CASH_DEPOSIT.getCode(),
								cashDepositTypeHashMap.get(cashDepositType))) {
							getLimitTypeNameCmbox().addItem(cashDepositType);
						}
					}
				} else {
					// Every other type turns the cash-deposit settings off again, so leaving cash
					// deposit undoes them.
					setSettingsForCashDeposit(false);
				}
				
				// Instruction-type names come from the map for the selected product, and only
				// names for which isLimitAvailable returns false are kept. For example, with
				// payment selected, a payment type is listed only when isLimitAvailable(PAYMENT
				// code, its key) is false.
				if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit"))
						&& Internationalizer.getInstance().retrieveValue("INIProductpayment").equals(pruduct)) {
					resetErrors();
					resetMessage();
					getLimitTypeNameCmbox().removeAllItems();
					Set<String> setPaymentTypeNames = paymentTypeHashMap.keySet();

					for (String setPaymentTypeName : setPaymentTypeNames) {
						if (!isLimitAvailable(ProductTypeEnum.PAYMENT.getCode(),
								paymentTypeHashMap.get(setPaymentTypeName))) {
							getLimitTypeNameCmbox().addItem(setPaymentTypeName);
						}
					}
				} else if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit"))
						&& Internationalizer.getInstance().retrieveValue("INIProductowntransfer").equals(pruduct)) {
					resetErrors();
					resetMessage();
					getLimitTypeNameCmbox().removeAllItems();
					Set<String> setOwnTransferTypeNames = ownTransferTypeHashMap.keySet();
					for (String setOwnTransferTypeName : setOwnTransferTypeNames) {
						if (!isLimitAvailable(ProductTypeEnum.OWN_TRANSFER.getCode(),
								ownTransferTypeHashMap.get(setOwnTransferTypeName))) {
							getLimitTypeNameCmbox().addItem(setOwnTransferTypeName);
						}
					}
				} else if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit"))
						&& Internationalizer.getInstance().retrieveValue("INIProductcollection").equals(pruduct)) {
					resetMessage();
					resetErrors();
					getLimitTypeNameCmbox().removeAllItems();
					Set<String> setcollectionTypeNames = collectionTypeHashMap.keySet();
					Iterator<String> it1 = setcollectionTypeNames.iterator();

					while (it1.hasNext()) {
						String colType = it1.next();
						if (!isLimitAvailable(ProductTypeEnum.COLLECTION.getCode(),
								collectionTypeHashMap.get(colType))) {
							getLimitTypeNameCmbox().addItem(colType);
						}
					}
				} else if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIAccountLimit"))) {
					resetMessage();
					resetErrors();
					getLimitTypeNameCmbox().removeAllItems();
					Set<String> setAccountNumbers = accountLimitHashMap.keySet();

					Iterator<String> it1 = setAccountNumbers.iterator();
					while (it1.hasNext()) {
						String limitTypeName = it1.next();
						getLimitTypeNameCmbox().addItem(limitTypeName);
					}
				} else if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIUserLimit"))) {
					resetMessage();
					resetErrors();
					getLimitTypeNameCmbox().removeAllItems();
					Set<String> userAccountsSet = userLimitHashMap.keySet();
					Iterator<String> it1 = userAccountsSet.iterator();

					while (it1.hasNext()) {
						getLimitTypeNameCmbox().addItem(it1.next());
					}
				}
			}
		});

		// On a product change the name combo is refilled for the current limit type, and account
		// or user lists are fetched again for the new product.
		getProductCmbox().addActionListener(new ThreadedActionListener() {

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				return true;
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				return super.performBackgroundTask(actionContext);
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				String limitType = getLimitTypeCmbox().getSelectedItem().toString();
				String pruduct = getProductCmbox().getSelectedItem().toString();
				if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit"))
						&& Internationalizer.getInstance().retrieveValue("INIProductpayment").equals(pruduct)) {
					resetMessage();
					resetErrors();
					getLimitTypeNameCmbox().removeAllItems();
					Set<String> setPaymentTypeNames = paymentTypeHashMap.keySet();
					Iterator<String> it1 = setPaymentTypeNames.iterator();

					while (it1.hasNext()) {
						String payType = it1.next();
						if (!isLimitAvailable(ProductTypeEnum.PAYMENT.getCode(),
								paymentTypeHashMap.get(payType))) {
							getLimitTypeNameCmbox().addItem(payType);
						}	
					}
				}
				if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit"))
						&& Internationalizer.getInstance().retrieveValue("INIProductowntransfer").equals(pruduct)) {
					resetMessage();
					resetErrors();
					getLimitTypeNameCmbox().removeAllItems();
					Set<String> setOwnTransferTypeNames = ownTransferTypeHashMap.keySet();
					Iterator<String> it1 = setOwnTransferTypeNames.iterator();

					while (it1.hasNext()) {
						String transType = it1.next();
						if (!isLimitAvailable(ProductTypeEnum.OWN_TRANSFER.getCode(),
								ownTransferTypeHashMap.get(transType))) {
							getLimitTypeNameCmbox().addItem(transType);
						}
					}
				}
				if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIInstructionTypeLimit"))
						&& Internationalizer.getInstance().retrieveValue("INIProductcollection").equals(pruduct)) {
					resetMessage();
					resetErrors();
					getLimitTypeNameCmbox().removeAllItems();
					Set<String> setCollectionTypeNames = collectionTypeHashMap.keySet();
					Iterator<String> it1 = setCollectionTypeNames.iterator();

					while (it1.hasNext()) {
						String colType = it1.next();
						if (!isLimitAvailable(ProductTypeEnum.COLLECTION.getCode(),
								collectionTypeHashMap.get(colType))) {
							getLimitTypeNameCmbox().addItem(colType);
						}
					}
				}
				
				// Cash-deposit names are refilled only when both the limit type and the product
				// are the cash-deposit values.
				if (CashDepositTypeUtils.getCashDepositTypeValue().equals(limitType) && CashDepositTypeUtils.getCashDepositProductValue().equals(pruduct)) {
					resetMessage();
					resetErrors();
					getLimitTypeNameCmbox().removeAllItems();
					Set<String> setCashDepositTypeNames = cashDepositTypeHashMap.keySet();
					Iterator<String> it1 = setCashDepositTypeNames.iterator();

					while (it1.hasNext()) {
						String cashType = it1.next();
						if (!isLimitAvailable(ProductTypeEnum.CASH_DEPOSIT.getCode(),
								cashDepositTypeHashMap.get(cashType))) {
							getLimitTypeNameCmbox().addItem(cashType);
						}
					}
				}

				// The query carries only the product code, found by matching the combo text with
				// each localized description. If nothing matches, the code is left unset.
				CustomerLimitAccQueryTO customerLimitAccQueryTO = new CustomerLimitAccQueryTO();

				Set<String> ProductType = allProductMap.keySet();
				Iterator<String> it = ProductType.iterator();
				while (it.hasNext()) {
					String prodDesc = it.next();
					if (pruduct.equals(Internationalizer.getInstance().retrieveValue("gINI", prodDesc))) {
						customerLimitAccQueryTO.setProductCode(ProductTypeEnum.getProductCode(prodDesc));
					}
				}

				if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIAccountLimit"))) {
					resetMessage();
					resetErrors();
					getLimitTypeNameCmbox().removeAllItems();
					// The flow controller returns the accounts for the query, and the map is
					// rebuilt from them. Each entry maps "BIC - account number - currency" to the
					// account key, for example "ABCDZAJJ - 123 - ZAR"; two accounts with the same
					// text keep only the later key.
					accountInfoListTO = (AccountInfoListTO) FlowFactory.getInstance().getFlowController()
							.getTO("AccountInfoWithCustKey", customerLimitAccQueryTO);

					if (accountInfoListTO != null && accountInfoListTO.getAccounts() != null) {
						accountLimitHashMap.clear();
						for (AccountInfoTO accountInfoTO : accountInfoListTO.getAccounts()) {
							String limitTypeName = accountInfoTO.getBICSwift() + " - " + accountInfoTO.getAccountNumber()
									+ " - " + accountInfoTO.getCurrency();

							accountLimitHashMap.put(limitTypeName, accountInfoTO.getAccountKey());
						}

					} else {
						// A null result or a null account list empties the map, so the name combo
						// ends up empty.
						accountLimitHashMap.clear();
					}

					Set<String> setAccountNumbers = accountLimitHashMap.keySet();
					Iterator<String> it1 = setAccountNumbers.iterator();

					while (it1.hasNext()) {
						String limitTypeName = it1.next();
						getLimitTypeNameCmbox().addItem(limitTypeName);
					}
				}
				if (limitType.equals(Internationalizer.getInstance().retrieveValue("INIUserLimit"))) {
					resetMessage();
					resetErrors();
					getLimitTypeNameCmbox().removeAllItems();
					// Users are keyed by user name, so two users with the same name collapse into
					// one entry that holds the later user key.
					userAccListTO = (UserAccListTO) FlowFactory.getInstance().getFlowController()
							.getTO("UserAccountList", customerLimitAccQueryTO);

					if (userAccListTO != null && userAccListTO.getUserAccTOList() != null) {
						userLimitHashMap.clear();
						for (UserAccTO userAccTO : userAccListTO.getUserAccTOList()) {
							userLimitHashMap.put(userAccTO.getCustomerUserName(), userAccTO.getCustomerUserKey());
						}

					} else {
						userLimitHashMap.clear();
					}

					Set<String> userAccountsSet = userLimitHashMap.keySet();
					Iterator<String> iterator = userAccountsSet.iterator();

					while (iterator.hasNext()) {
						getLimitTypeNameCmbox().addItem(iterator.next());
					}
				}
			}
		});

		getLimitTypeNameCmbox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// User limits restrict the period combo to the single value 1; any other type
				// repopulates it through setLimitPeriod.
				if (getLimitTypeCmbox().getSelectedItem() != null && getLimitTypeCmbox().getSelectedItem()
						.equals(Internationalizer.getInstance().retrieveValue("INIUserLimit"))) {
					getLimitsNavigationDataModel().getArrayPeriod();
					getLimitPeriodCmbox().removeAllItems();
					getLimitPeriodCmbox().addItem(1);
				} else {
					getLimitPeriodCmbox().removeAllItems();
					setLimitPeriod();
				}
			}
		});

		getResetBtn().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionevent) {
				String[] options = { "INIreset", "INIcancel" };

				// A return of 0 is taken as confirming the reset; any other value leaves the form
				// as it is.
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset",
						"INIwarning", 0, 2, options);
				if (returnValue == 0) {
					resetMessage();
					// Going back to overall limit matches the default that setLimitTypeValues
					// sets. The amount, currency and period are then cleared and their error marks
					// removed.
					getLimitTypeCmbox().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIOveralllimit"));

					getLimitAmountNumericTxtField().setValue(null);
					getCurrencyCmbox().setSelectedIndex(-1);
					getLimitPeriodCmbox().setSelectedIndex(-1);
					getLimitPeriodCmbox().resetError();
					getLimitTypeNameCmbox().resetError();
					getCurrencyCmbox().resetError();
					getLimitAmountNumericTxtField().resetError();

				}
			}
		});
	}

	/**
	 * for resetting the product combo box valus
	 **/
	public void resetProductCmboBxValues() {
		// Products are added in ProductTypeEnum order. allProductMap is never cleared here, so
		// entries are only added or overwritten with the same code.
		getProductCmbox().removeAllItems();
		for (ProductTypeEnum prodEnum : ProductTypeEnum.values()) {
			if (prodEnum.getCode().equals(ProductTypeEnum.COLLECTION.getCode())) {

				// A null agreement list leaves collection out altogether.
				if (agreementDetailTOList != null) {
					// collections are only offered when the agreement has the Collections banking service
					for (Object agDetail : agreementDetailTOList) {
						AgreementBankingServiceDTO agDetailTO = (AgreementBankingServiceDTO) agDetail;
						if (agDetailTO.getBankingService().getBankingServiceName().equalsIgnoreCase("Collections")) {
							allProductMap.put(prodEnum.getDescription(), prodEnum.getCode());
							getProductCmbox().addItem(
									Internationalizer.getInstance().retrieveValue("gINI", prodEnum.getDescription()));
							// Breaking on the first match adds collection once even if several
							// agreement entries name the Collections service.
							break;
						}
					}
				}

			} else {
				// Every product other than collection is always offered.
				allProductMap.put(prodEnum.getDescription(), prodEnum.getCode());
				getProductCmbox().addItem(
						Internationalizer.getInstance().retrieveValue("gINI", prodEnum.getDescription()));

			}
		}
	}

	/**
	 * Has no body, so nothing is pre-filled from an existing limit on this create form.
	 */
	@Override
	protected void setValuesForUpdate() {

	}
	
	@Override
	public SBMessage getLimitTypeNameCmboxMessage() {
		SBMessage message = null;
		// Overall limits need no name, so they never produce a message here and the method returns
		// null.
		if (!(this.getLimitTypeCmbox().getSelectedItem().toString()
				.equalsIgnoreCase(Internationalizer.getInstance()
						.retrieveValue("INIOveralllimit")))) {
			// A null or empty selection returns a mandatory-selection error and also marks the
			// name combo in error with the same key and argument.
			if ((this.getLimitTypeNameCmbox().getSelectedItem() == null)
					|| (this.getLimitTypeNameCmbox().getSelectedItem()
							.toString().equalsIgnoreCase(""))) {

				message = new SBMessage(
						SBMessage.ERROR_MESSAGE,
						"gERRmandatoryFieldSelection",
						new String[] { Internationalizer.getInstance()
								.retrieveValue("INIlimitTypeName") });
				this.getLimitTypeNameCmbox()
						.setInError(
								"gERRmandatoryFieldSelection",
								new String[] { Internationalizer.getInstance()
										.retrieveValue("INIlimitTypeName") });
			}
		}
		return message;

	}	
}
