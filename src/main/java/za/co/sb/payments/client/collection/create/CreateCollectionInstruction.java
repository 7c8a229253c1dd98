/*
 * Builds one collection instruction from three panels and a debtor table, for a batch screen to
 * collect. The screen's lifecycle runs in order: fetchInitializationData loads the instrument
 * resolver and the collection type unless the batch screen has set them, and
 * setInitializationDataOnScreen then fills the panels, including the original instruction when
 * editing. The layout's listeners chain the combos: choosing an account fills currencies, a
 * currency fills service levels and a service level fills posting options, all read from the
 * resolver, so it must be set before any of them fires. Debtor rows are Data maps held in the
 * table model, which serves as the one store of debtors for validation, popups and
 * prepareInstruction. On Proceed, validateScreen builds the instruction, sends it for server
 * validation and keeps the issues, which notifyAction uses to choose the error report over
 * returning.
 */
package za.co.sb.payments.client.collection.create;

import java.awt.event.ItemEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.collectionservice.cva.to.AddressTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.OverallCollectionLimitsTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolver;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverCollection;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.interfacemapper.CollectionServiceMapper;

/**
 * Captures one collection instruction for a batch screen (CreateCollection, RepairCollectionDetails):
 * the collection details (value date, service level, posting option), the account collected into
 * and the debtors collected from, chosen in SelectDebtorPopup, each with the amount to collect.
 * Proceed hands the instruction back (getInstructionCRUDTO) with the resolver and collection type it
 * was made with; an EditInstruction shows the batch screen's original instruction.
 */
public class CreateCollectionInstruction extends SBPanel implements ScreenComponent, PopupAddParentPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * One shared mapper: it turns the account-list setup into resolver input and turns resolver
	 * instruments into collection-service instruments.
	 */
	private static final CollectionServiceMapper MAPPER = Mappers.getMapper(CollectionServiceMapper.class);
	/**
	 * Keys of a debtor row; the amount is kept as editable text and is only parsed by amount().
	 */
	private static final String AMOUNT = "TransferAmount";
	private static final String BANK_COUNTRY = "BankCountryCode";

	/**
	 * Used both as the customer payment profile key in the account query and as the collection
	 * type key in the type lookup.
	 */
	private Long collectionProfileEntityKey;
	private String collectionProfileName;
	/**
	 * Only "EditInstruction" changes behaviour: it preloads, preselects and keeps the original
	 * instruction's id and version.
	 */
	private String action;
	private CollectionTypeCRUDTO collectionTypeDetailTO;
	private InstrumentResolverCollection instrumentResolver;
	/**
	 * Stays 30 unless fetchInitializationData loads the resolver itself, which replaces it with
	 * the setup's future-date threshold; it is handed to the details panel's validation.
	 */
	private int futureDateTolerance = 30;
	/**
	 * The batch screen's instruction, read only when editing; instructionCRUDTO is the one this
	 * screen builds on Proceed.
	 */
	private InstructionCRUDTO originalInstruction;
	private InstructionCRUDTO instructionCRUDTO;
	/**
	 * Debtors waiting to be merged into the table by processPopupAdd, filled by the debtor popup
	 * or by setDebtorCrudTo.
	 */
	private List<Data> selectedDebtorData;
	/**
	 * Issues from the server validation of the last successful Proceed; null until then.
	 */
	private List<IssueTO> issueTO;
	/**
	 * Kept as a field because its visibility depends on whether the collection type allows ad-hoc
	 * debtors.
	 */
	private final SBNavButton adhocDebtorBtn = new SBNavButton("AddAdhocDebtor", "PAY_INIaddAdhocDebtor");
	private final EditableCollectionDetailsPanel detailsPanel = new EditableCollectionDetailsPanel();
	private final CollectionCollectToPanel collectToPanel = new CollectionCollectToPanel();
	/**
	 * Columns come from the XML resource on the classpath; the table model's data list holds the
	 * debtor rows.
	 */
	private final SBScrollableTable3 debtorTable = new SBScrollableTable3(new SBTable3(
			Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_collectionDebtorsTable.xml")));

	public void initializeAndLayoutComponents()
	{
		SBPanel debtors = new SBPanel();
		debtors.setBorder(new SBI18NTitledBorder("PAY_INIcollectFrom"));
		SBI18NButton removeBtn = new SBI18NButton("PAY_INIremoveSelected");
		// Removal works straight on the table, with no check; Proceed later rejects an empty
		// table.
		removeBtn.addActionListener(event -> getDebtorTable().removeSelectedRows());
		SBPanel buttons = new SBPanel();
		// Navigation buttons carry the action names that validateScreen checks.
		new FluentGridBagHelper(buttons).add(new SBNavButton("SelectDebtors", "PAY_INIselectDebtors")).add(adhocDebtorBtn).add(removeBtn);
		new FluentGridBagHelper(debtors).anchorNW().add(buttons).newRow().weightX(1).weightY(1).fillBoth().add(debtorTable);
		SBPanel actions = new SBPanel();
		new FluentGridBagHelper(actions).add(new SBNavButton("Proceed", "INIproceed")).add(new SBNavButton("Cancel", "INIcancel"));
		FluentGridBagHelper helper = new FluentGridBagHelper(this).weightX(1).fillHoriz();
		helper.add(detailsPanel).newRow().add(collectToPanel).newRow().weightY(1).fillBoth().add(debtors).newRow().weightY(0).fillNone()
				.add(actions);
		// Chain step one: a chosen account fills the currency combo with the currencies the
		// resolver allows for that account.
		collectToPanel.getAccountNumberComboTable().addComboTableListener(combo -> {
			Long accountKey = collectToPanel.getSelectedAccountId();
			// A cleared selection gives a null key, and the currency list is then left as it is.
			if (accountKey != null)
			{
				collectToPanel.populateTransferCurrencies(((InstrumentResolver) instrumentResolver).getTransferCurrenciesForOrderingAccount(accountKey));
			}
		});
		collectToPanel.getTransferCurrencyComboBox().addItemListener(event -> {
			// A selection change fires a DESELECTED event for the old item as well; acting only on
			// SELECTED looks up once, for the new item.
			if (event.getStateChange() == ItemEvent.SELECTED)
			{
				// Chain step two: service levels for account and currency, with no country given.
				detailsPanel.populateServiceLevels(instrumentResolver.getServiceLevelList(getCreditAccountId(), getTransferCurrency(), null), null);
			}
		});
		detailsPanel.getServiceLevelCmbox().addItemListener(event -> {
			if (event.getStateChange() == ItemEvent.SELECTED)
			{
				// A TreeSet removes duplicates and sorts: instruments offering {B,A} and {C,B}
				// give A, B, C.
				TreeSet<String> postingOptions = new TreeSet<String>();
				for (InstrumentTO instrument : instrumentResolver.getCollectionCurrentInstrument(getCreditAccountId(), getTransferCurrency(),
						getServiceLevel(), null))
				{
					if (instrument.getPostingOptions() != null)
					{
						postingOptions.addAll(java.util.Arrays.asList(instrument.getPostingOptions()));
					}
				}
				// When editing, the original posting option is preselected; otherwise nothing is.
				detailsPanel.populatePostingOptions(postingOptions,
						"EditInstruction".equals(action) && originalInstruction != null ? originalInstruction.getPostingOption() : null);
			}
		});
	}

	/** The collection type's accounts and instruments, and the type itself, unless the batch screen has them. */
	public Object fetchInitializationData()
	{
		// A resolver set by the batch screen skips this server call, and the tolerance then stays
		// at its default.
		if (instrumentResolver == null)
		{
			PaymentAccountQueryTO query = new PaymentAccountQueryTO();
			query.setCreditAccountsInd(false);
			query.setCustomerPaymentProfileKey(collectionProfileEntityKey);
			query.setBankingServiceName("Collection");
			// Only debit-side accounts of the profile's Collection service are asked for.
			SetupPaymentScreenTO setup = (SetupPaymentScreenTO) (Object) FlowFactory.getInstance().getFlowController().getTO("TPPPaymentAccountList", query);
			futureDateTolerance = setup.getFutureDateThreshold();
			instrumentResolver = InstrumentFactory.getInstrumentResolverCollection(MAPPER.map(setup));
		}
		if (collectionTypeDetailTO == null)
		{
			CollectionTypeTO type = new CollectionTypeTO();
			type.setCollectionTypeKey(collectionProfileEntityKey);
			type.setCollectionTypeName(collectionProfileName);
			collectionTypeDetailTO = (CollectionTypeCRUDTO) FlowFactory.getInstance().getFlowController().getTO("CVACollectionTypeDetail", type);
		}
		// Lets a caller give only the key; the name shown and written into the instruction then
		// comes from the type.
		if (collectionProfileName == null && collectionTypeDetailTO != null)
		{
			collectionProfileName = collectionTypeDetailTO.getCollectionTypeName();
		}
		// Everything fetched lives in fields, so nothing is passed on and
		// setInitializationDataOnScreen ignores its argument.
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// Clears earlier values so a reused screen starts empty before the type name is shown.
		detailsPanel.reset();
		detailsPanel.setCollectionTypeName(collectionProfileName);
		// Hidden when the type could not be loaded, as well as when it disallows ad-hoc debtors.
		adhocDebtorBtn.setVisible(collectionTypeDetailTO != null && collectionTypeDetailTO.isAllowAdHocDebtors());
		collectToPanel.populateCreditAccountTable(instrumentResolver);
		if ("EditInstruction".equals(action) && originalInstruction != null)
		{
			detailsPanel.populateInstructionLevelDetail(originalInstruction);
			// The account comes from the first credit transaction; prepareInstruction always
			// writes exactly one.
			TransactionCRUDTO credit = originalInstruction.getCreditTransactions().get(0);
			collectToPanel.setAccountNumber(credit.getAccountNumber());
			// Currency is chosen before service level so that the currency listener has filled the
			// service levels; choosing the service level then fills posting options and preselects
			// the original.
			collectToPanel.getTransferCurrencyComboBox().setSelectedItem(originalInstruction.getCurrency() != null ? originalInstruction.getCurrency()
					: originalInstruction.getBaseCurrency());
			detailsPanel.getServiceLevelCmbox().setSelectedItem(originalInstruction.getServiceLevel());
			List<Data> rows = new ArrayList<Data>();
			for (Object debit : originalInstruction.getDebitTransactions())
			{
				TransactionCRUDTO transaction = (TransactionCRUDTO) debit;
				Data row = new DataImpl();
				row.addValue("CounterPartyName", transaction.getAccountOwnerName());
				row.addValue("AccountNumber", transaction.getAccountNumber());
				row.addValue("BranchSortCode", transaction.getBranchSortCode());
				row.addValue(BANK_COUNTRY, transaction.getCountryCode());
				// Missing amounts become empty text, so Proceed flags them; plain string form
				// avoids exponent notation in the cell.
				row.addValue(AMOUNT, transaction.getAmount() == null ? "" : transaction.getAmount().toPlainString());
				rows.add(row);
			}
			getDebtorTable().setData(rows);
		}
	}

	/** Debtors need the account, currency and service level chosen; Proceed needs every field and an amount per debtor. */
	public boolean validateScreen(String actionName)
	{
		resetMessage();
		// Commits a value still being typed into an amount cell, so the rows read below include
		// it.
		if (getDebtorTable().isEditing())
		{
			getDebtorTable().getCellEditor().stopCellEditing();
		}
		List<SBMessage> errors = new ArrayList<SBMessage>();
		// These actions open popups or build the instruction, and all of them need account,
		// currency and service level chosen.
		if ("SelectDebtors".equals(actionName) || "AddAdhocDebtor".equals(actionName) || "Proceed".equals(actionName))
		{
			collectToPanel.validatePanel(errors, Boolean.FALSE);
			// Checked only when the account panel passed, so one fault gives one message.
			if (errors.isEmpty() && (getTransferCurrency() == null || getServiceLevel() == null))
			{
				errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection",
						new String[] { Internationalizer.getInstance().retrieveValue("PAY_INIserviceLevel") }));
			}
		}
		if ("Proceed".equals(actionName))
		{
			try
			{
				detailsPanel.validatePanel(errors, futureDateTolerance);
			}
			catch (TanzaniteBusinessException e)
			{
				// A value date that cannot be parsed is reported as a format error instead of
				// ending validation.
				errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRinvalidDateFormat"));
			}
			List<Data> rows = rows();
			if (rows.isEmpty())
			{
				errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRselectAtLeastOneDebtor"));
			}
			// Each debtor without a positive amount gets its own message naming the counterparty.
			for (Data row : rows)
			{
				if (amount(row) == null)
				{
					errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", new String[] { Internationalizer.getInstance().retrieveValue("INIamount")
							+ " (" + row.getValue("CounterPartyName") + ")" }));
				}
			}
		}
		for (SBMessage error : errors)
		{
			setMessage(error);
		}
		// prepareInstruction returns null and shows its own message when no single instrument
		// fits, which fails validation.
		if (errors.isEmpty() && "Proceed".equals(actionName))
		{
			instructionCRUDTO = prepareInstruction();
			if (instructionCRUDTO != null)
			{
				// Server issues do not block Proceed; notifyAction reads them next to choose the
				// error report.
				issueTO = ((ResultTO) FlowFactory.getInstance().getFlowController().getTO("ValidateCollectionInstruction", instructionCRUDTO)).getIssues();
			}
			return instructionCRUDTO != null;
		}
		return errors.isEmpty();
	}

	/** Transactions the server refuses are shown in the transaction error report instead of going back. */
	public void notifyAction(String actionName)
	{
		// Empty or absent issues let Proceed go back to the batch screen as usual.
		if ("Proceed".equals(actionName) && issueTO != null && !issueTO.isEmpty())
		{
			setFireOtherAction("TransactionErrorReport");
		}
	}

	public List<IssueTO> getIssueTO()
	{
		return issueTO;
	}

	/** Back from the error report: only the debtors of its successful transactions stay. */
	public void setSuccessfultransactionList(List<TransactionCRUDTO> successful)
	{
		List<Data> rows = new ArrayList<Data>();
		// Rows are kept in table order when their account number matches a successful
		// transaction's account number.
		for (Data row : rows())
		{
			for (TransactionCRUDTO transaction : successful)
			{
				if (row.getValue("AccountNumber").equals(transaction.getAccountNumber()))
				{
					rows.add(row);
				}
			}
		}
		getDebtorTable().setData(rows);
	}

	/** The instruction of the screen: one credit into the chosen account and one debit per debtor; null when no instrument fits. */
	InstructionCRUDTO prepareInstruction()
	{
		// Never empty here: validateScreen adds an error for an empty table before this is called.
		List<Data> rows = rows();
		InstrumentTO instrument;
		try
		{
			// The first debtor's bank country picks the instrument, so every debtor is sent under
			// that one instrument.
			instrument = instrumentResolver.getCollectionInstrument(getCreditAccountId(), getTransferCurrency(), getServiceLevel(),
					rows.get(0).getValue(BANK_COUNTRY));
		}
		catch (NoInstrumentFoundException | MultipleInstrumentFoundException e)
		{
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, e.getMessage()));
			return null;
		}
		InstructionCRUDTO instruction = new InstructionCRUDTO();
		detailsPanel.prepareInstructionWithCalculatedDate(instruction);
		// Set after the details panel has filled the instruction, so the execution date holds the
		// chosen value date.
		instruction.setExecutionDate(getValueDate().getTime());
		instruction.setExecutionDateCopy(instruction.getExecutionDate());
		instruction.setCurrency(getTransferCurrency());
		instruction.setAccountKey(getCreditAccountId());
		instruction.setCustomerPaymentProfileKey(collectionProfileEntityKey);
		instruction.setCustomerPaymentProfileName(collectionProfileName);
		instruction.setInstrumentClassification("Collection");
		instruction.setInstrumentKey(String.valueOf(instrument.getInstrumentID()));
		instruction.setSubmissionMechanism("Online capture");
		if ("EditInstruction".equals(action) && originalInstruction != null)
		{
			// an edited stored instruction keeps its key and version (the repair screen tells it from a new one by its key)
			instruction.setInstructionId(originalInstruction.getInstructionId());
			instruction.setVersionNumber(originalInstruction.getVersionNumber());
		}
		// Sums keep at least two decimals: amounts "1,250" and "300.5" give 1250.00 + 300.5 =
		// 1550.50.
		BigDecimal total = BigDecimal.ZERO.setScale(2);
		List<TransactionCRUDTO> debits = new ArrayList<TransactionCRUDTO>();
		for (Data row : rows)
		{
			TransactionCRUDTO debit = new TransactionCRUDTO();
			debit.setAccountNumber(row.getValue("AccountNumber"));
			// The account number doubles as the transaction id and as bank code's partner, the
			// sort code below.
			debit.setTransactionId(row.getValue("AccountNumber"));
			debit.setAccountOwnerName(row.getValue("CounterPartyName"));
			debit.setBranchSortCode(row.getValue("BranchSortCode"));
			debit.setBankCode(row.getValue("BranchSortCode"));
			debit.setCountryCode(row.getValue(BANK_COUNTRY));
			AddressTO bankAddress = new AddressTO();
			bankAddress.setCountryCode(row.getValue(BANK_COUNTRY));
			debit.setBankAddressTO(bankAddress);
			debit.setCurrency(getTransferCurrency());
			debit.setAmount(amount(row));
			// Never null here, since validateScreen refused rows without a positive amount.
			total = total.add(debit.getAmount());
			debits.add(debit);
		}
		TransactionCRUDTO credit = collectToPanel.prepareCreditTransaction(new TransactionCRUDTO());
		// The single credit carries the sum of the debits, so the instruction balances.
		credit.setAmount(total);
		List<TransactionCRUDTO> credits = new ArrayList<TransactionCRUDTO>();
		credits.add(credit);
		instruction.setCreditTransactions(credits);
		instruction.setDebitTransactions(debits);
		instruction.setTotalNumberOfDebitTxns(debits.size());
		instruction.setDisplayAmount(total);
		return instruction;
	}

	/** The row's amount when it is a number above zero, else null. */
	private static BigDecimal amount(Data row)
	{
		try
		{
			// Spaces and thousands commas are dropped: " 1,250.50 " parses as 1250.50.
			BigDecimal amount = new BigDecimal(row.getValue(AMOUNT).trim().replace(",", ""));
			// Zero and negative amounts count as missing, just like text that is not a number.
			return amount.signum() > 0 ? amount : null;
		}
		catch (RuntimeException e)
		{
			// Catches the failure on a null cell as well as the parse failure on bad text.
			return null;
		}
	}

	/** Adds the debtors chosen in SelectDebtorPopup (not yet listed) and answers the popup's remaining count and first country. */
	public Object processPopupAdd()
	{
		// Copied so the table's own list is not changed while the merged list is built.
		List<Data> rows = new ArrayList<Data>(rows());
		if (selectedDebtorData != null)
		{
			for (Data debtor : selectedDebtorData)
			{
				boolean listed = false;
				for (Data row : rows)
				{
					// String.valueOf lets a row with no account number be compared without
					// failing; rows added earlier in this loop are checked too, so duplicates
					// inside one selection are dropped.
					listed |= String.valueOf(row.getValue("AccountNumber")).equals(debtor.getValue("AccountNumber"));
				}
				if (!listed)
				{
					rows.add(debtor);
				}
			}
		}
		getDebtorTable().setData(rows);
		List<Object> answer = new ArrayList<Object>();
		answer.add(Long.valueOf(-1));
		// Country of the first listed debtor, or null when the table is empty.
		answer.add(rows.isEmpty() ? null : rows.get(0).getValue(BANK_COUNTRY));
		return answer;
	}

	private SBTable3 getDebtorTable()
	{
		return debtorTable.getSBTable3();
	}

	private List<Data> rows()
	{
		List<Data> rows = getDebtorTable().getTableModel().getData();
		// An empty model yields a fresh list, so callers can loop without a null check.
		return rows == null ? new ArrayList<Data>() : rows;
	}

	// ------------------------------------------------------------------ values for SelectDebtorPopup and the batch screen

	public Long getCreditAccountId()
	{
		// Null until an account is chosen; the popups and the listeners read it.
		return collectToPanel.getSelectedAccountId();
	}

	public String getCreditAccountCountry()
	{
		return collectToPanel.getSelectedAccountBankCountryCode();
	}

	public String getSelectedAccountNo()
	{
		return collectToPanel.getSelectedAccountNumber();
	}

	public String getTransferCurrency()
	{
		return collectToPanel.getSelectedTransferCurrency();
	}

	public String getServiceLevel()
	{
		return detailsPanel.getSelectedServiceLevel();
	}

	public Date getValueDate()
	{
		try
		{
			// Null when the value date cannot be parsed.
			return detailsPanel.getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
		}
		catch (TanzaniteBusinessException e)
		{
			return null;
		}
	}

	public Integer getNoOfTransactions()
	{
		// Rows shown, not rows with amounts.
		return Integer.valueOf(getDebtorTable().getRowCount());
	}

	public InstrumentResolverCollection getInstrumentResolverCollection()
	{
		return instrumentResolver;
	}

	public InstrumentResolverCollection getInstrumentResolver()
	{
		return instrumentResolver;
	}

	/**
	 * Setting this before fetchInitializationData skips the account-list call and keeps the
	 * default date tolerance.
	 */
	public void setInstrumentResolver(InstrumentResolverCollection instrumentResolver)
	{
		this.instrumentResolver = instrumentResolver;
	}

	/** The debtor saved in CreateCollectionAdhocDebtor, added to the debtors as the popup closes. */
	public void setDebtorCrudTo(DebtorCRUDTO debtor)
	{
		Data row = new DataImpl();
		row.addValue("CounterPartyName", debtor.getCounterPartyName());
		row.addValue("AccountNumber", debtor.getAccountNumber());
		row.addValue("BranchSortCode", debtor.getBranchSortCode());
		// The debtor's own bank country wins; the branch address's country is used only when that
		// is null and an address exists.
		row.addValue(BANK_COUNTRY, debtor.getBankCountryCode() != null || debtor.getBankBranchAddress() == null ? debtor.getBankCountryCode()
				: debtor.getBankBranchAddress().getCountryCode());
		// Empty amount, so the user must type one before Proceed passes.
		row.addValue(AMOUNT, "");
		// Replaces any earlier selection with this one row, which processPopupAdd then merges.
		selectedDebtorData = new ArrayList<Data>();
		selectedDebtorData.add(row);
	}

	/** An ad-hoc debtor is captured as non-domestic when no instrument of the chosen account, currency and service level is domestic. */
	public Boolean getNonDomestic()
	{
		// The first domestic instrument ends the search; with no instruments at all the debtor
		// counts as non-domestic.
		for (InstrumentTO instrument : instrumentResolver.getCollectionCurrentInstrument(getCreditAccountId(), getTransferCurrency(), getServiceLevel(), null))
		{
			if ("Domestic".equalsIgnoreCase(instrument.getDomXborder()))
			{
				return Boolean.FALSE;
			}
		}
		return Boolean.TRUE;
	}

	/** The instruments an ad-hoc debtor's bank country is checked against. */
	public List<za.co.sb.payments.collectionservice.cva.to.InstrumentTO> getInstrumentListTO()
	{
		// Same instruments as the posting-option lookup, mapped to the collection-service type.
		List<za.co.sb.payments.collectionservice.cva.to.InstrumentTO> instruments = new ArrayList<za.co.sb.payments.collectionservice.cva.to.InstrumentTO>();
		for (InstrumentTO instrument : instrumentResolver.getCollectionCurrentInstrument(getCreditAccountId(), getTransferCurrency(), getServiceLevel(), null))
		{
			instruments.add(MAPPER.map(instrument));
		}
		return instruments;
	}

	/** The customer's collection limits for CollectionLimitsPopup ("View limits"), for the account collected into. */
	public OverallCollectionLimitsTO getOverallCollectionLimitsTO()
	{
		EntityKeyQueryTO query = new EntityKeyQueryTO();
		// The chosen account key is the query key; it is null when no account is chosen.
		query.setEntityKey(getCreditAccountId());
		return (OverallCollectionLimitsTO) FlowFactory.getInstance().getFlowController().getTO("FetchCollectionLimits", query);
	}

	/** The collection type's limit for an ad-hoc debtor and its currency. */
	public String getAdhocCounterPartyLimit()
	{
		// Null when the collection type was not loaded.
		return collectionTypeDetailTO == null ? null : collectionTypeDetailTO.getAdHocDebtorLimit();
	}

	public String getAdhocCounterPartyCurrency()
	{
		return collectionTypeDetailTO == null ? null : collectionTypeDetailTO.getAdHocDebtorLimitCurrency();
	}

	public void setSelectedDebtorData(List<Data> selectedDebtorData)
	{
		this.selectedDebtorData = selectedDebtorData;
	}

	public InstructionCRUDTO getInstructionCRUDTO()
	{
		// Null before a Proceed that passes validation.
		return instructionCRUDTO;
	}

	public void setOriginalInstruction(InstructionCRUDTO originalInstruction)
	{
		// Read only when the action is "EditInstruction".
		this.originalInstruction = originalInstruction;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public Long getCollectionProfileEntityKey()
	{
		return collectionProfileEntityKey;
	}

	public void setCollectionProfileEntityKey(Long collectionProfileEntityKey)
	{
		// Must be set before fetchInitializationData, which queries by it.
		this.collectionProfileEntityKey = collectionProfileEntityKey;
	}

	public String getCollectionProfileName()
	{
		return collectionProfileName;
	}

	public void setCollectionProfileName(String collectionProfileName)
	{
		this.collectionProfileName = collectionProfileName;
	}

	public CollectionTypeCRUDTO getCollectionTypeDetailTO()
	{
		return collectionTypeDetailTO;
	}

	public void setCollectionTypeDetailTO(CollectionTypeCRUDTO collectionTypeDetailTO)
	{
		// Setting this skips the type lookup and decides whether ad-hoc debtors are offered.
		this.collectionTypeDetailTO = collectionTypeDetailTO;
	}
}
