/*
 * Works out which beneficiary rows in a pay-to table need compliance information, and fills a
 * caller-owned map of ComplianceResponseTO keyed by credit account number joined to its currency.
 * checkComplianceInfo reads account, currency, CIF and BIC values from the table. It keeps only
 * account/currency pairs not yet in the map and builds one ComplianceRequestTO per pair, enriched
 * from the BOP reporting decision map. fetchComplianceInformation then answers those requests,
 * using BOL bank-to-bank entries locally and the FetchComplianceInfo flow for the rest, and merges
 * the results into the map. The remaining methods read that same map to flag rows whose compliance
 * or bank-to-bank choice is still missing, prune entries for removed rows, and rebuild reporting
 * decisions from per-row synthesis details.
 */
package za.co.sb.payments.client.compliance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisResponseDetails;
import za.co.sb.payments.bopthirdpartyservice.to.BopReportingDecisionTO;
import za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationTO;
import za.co.sb.payments.instructionservice.to.ComplainceRequestResponseListTO;
import za.co.sb.payments.instructionservice.to.ComplianceQueryTo;
import za.co.sb.payments.instructionservice.to.ComplianceRequestTO;
import za.co.sb.payments.instructionservice.to.ComplianceResponseTO;
import za.co.sb.payments.instructionservice.to.ExchangeControlDescriptionTO;
import za.co.sb.payments.instructionservice.to.PossibleComplianceTypesTO;
import za.co.sb.payments.interfacemapper.BopthirdpartyserviceMapper;

public class ComplianceChecker {
	/**
	 * Built once by MapStruct and used only for TPP, where it turns the instruction-service
	 * synthesis decision into the BopReportingDecisionTO type held in the reporting decision map.
	 */
	private static final BopthirdpartyserviceMapper BOPTHIRDYPARTY_SERIVCE_MAPPER = Mappers.getMapper((BopthirdpartyserviceMapper.class));

	private static final String CIF_NUMBER = "CifNumber";
	private static final String NOT_APPLICABLE = "NA";
	private static final String CUSTOMER_CODE_C = "C";
	private static final String ACCOUNT_CODE_A = "A";
	private static final String NON_RESIDENT = "NonResident";
	private static final String RESIDENT = "Resident";
	private static final String BOL = "BOL";
	private static final String STRING_Y = "Y";
	/**
	 * Flow name passed to the flow controller's getTO to request compliance responses for requests
	 * that are not answered from BOL data.
	 */
	public static final String FETCH_COMPLIANCE_INFO = "FetchComplianceInfo";
	public static final String CFC = "CFC";
	public static final String FCA = "FCA";
	public static final String CFC_910 = "910";
	public static final String UNKNOWN = "Unknown";
	/**
	 * Rows are read through two key pairs, AccountNumber with Currency and DomesticAccountNumber
	 * with CurrencyCode, and every row-reading method tries the AccountNumber pair first.
	 */
	public static final String ACC_NUM = "AccountNumber";

	public static final String CURR_CODE = "Currency";
	public static final String DOM_ACC_NUM = "DomesticAccountNumber";

	public static final String BASE_CURR_CODE = "CurrencyCode";
	public static final String COMPLIANCEREQUIRED = "ComplianceRequired";
	/**
	 * Row key holding the chosen bank-to-bank value; a row counts as unsupplied when this key is
	 * absent or maps to null.
	 */
	public static final String BANKTOBANKINFORMATION= "BankToBankInformation";
	private static final String BANKTOBANKREQUIRED = "BankToBankRequired";
	private static final String BANKTOBANKNOTSELECTED = "BankToBankNotSelected";

	/**
	 * Row key checked instead of BankToBankInformation when a row is identified by the domestic
	 * account pair.
	 */
	public static final String COMPLIANCE_INFORMATION= "ComplianceInformation";
	public static final String ACC_TYPE_CODE = "AccountTypeCode";

	public static final String ACC_TYPE= "AccountType";;
	/**
	 * Written as string values into row Data for the ComplianceRequired and BankToBankNotSelected
	 * flags.
	 */
	private static final String TRUE ="true";;
	private static final String FALSE ="false";
	public static final String IAT_PAYMENT_TYPE = "IAT";
	public static final String TPP_PAYMENT_TYPE = "TPP";
	public static final String BICSWIFTCODE_TPP = "BicSwiftCode";
	/**
	 * Row key whose value looks up per-row synthesis details when reporting decisions are rebuilt.
	 */
	public static final String UNIQUE_COLUMN_ID = "UniqueColumnID";



	/**
	 * Checks compliance info
	 *
	 * @param complianceQueryTo
	 * @param table
	 * @param complianceMap
	 * @param banktoBankInformationListTO
	 * @param reportingDecisionMap
	 */

	public void checkComplianceInfo(ComplianceQueryTo complianceQueryTo, SBAbstractTable3 table, Map<String, ComplianceResponseTO> complianceMap, BanktoBankInformationListTO banktoBankInformationListTO, Map<String, BopReportingDecisionTO> reportingDecisionMap) {

		// All three maps are keyed by credit account number alone, so a later row with the same
		// account number replaces an earlier row's currency, CIF and BIC.
		Map<String, String> creditAccountNumberCurrencyMap = new HashMap<>();
		Map<String, String> creditAccountNumberCIFNumberMap = new HashMap<>();
		Map<String, String> creditAccountNumberBICMap = new HashMap<>();

		deriveCreditAccDetails(complianceQueryTo, table, creditAccountNumberCurrencyMap, creditAccountNumberCIFNumberMap, creditAccountNumberBICMap);
		// The service is called only when some account/currency pair is not already cached;
		// filterBenList then keeps just those pairs. For example, with rows 123/ZAR and 456/USD
		// and the map holding "123ZAR", only 456/USD is requested.
		if (!creditAccountNumberCurrencyMap.isEmpty() && (isChangeInBenList(creditAccountNumberCurrencyMap, complianceMap))) {
			fetchComplianceInformation(complianceMap, banktoBankInformationListTO, createComplianceReqTo(complianceQueryTo, reportingDecisionMap, filterBenList(creditAccountNumberCurrencyMap, complianceMap), creditAccountNumberCIFNumberMap, creditAccountNumberBICMap));
		}
	}

	private void deriveCreditAccDetails(ComplianceQueryTo complianceQueryTo, SBAbstractTable3 table, Map<String, String> creditAccountNumberCurrencyMap, Map<String, String> creditAccountNumberCIFNumberMap, Map<String, String> creditAccountNumberBICMap) {

		// The data keys come from complianceQueryTo, so each caller decides which row fields hold
		// the account number and the currency.
		for (int row = 0; row < table.getRowCount(); row++) {
			Data data = table.getDataForRow(row);
			if (data.hasValueKey(complianceQueryTo.getAccNumDataKey()) && data.hasValueKey(complianceQueryTo.getBaseCurrDataKey())) {
				addToCreditAccDetailMaps(creditAccountNumberCurrencyMap, creditAccountNumberCIFNumberMap, creditAccountNumberBICMap, data, data.getValue(complianceQueryTo.getAccNumDataKey()), data.getValue(complianceQueryTo.getBaseCurrDataKey()));

			}

		}
	}

	private void addToCreditAccDetailMaps(Map<String, String> creditAccountNumberCurrencyMap, Map<String, String> creditAccountNumberCIFNumberMap, Map<String, String> creditAccountNumberBICMap, Data data, String accountNumber, String creditAccountCurrency) {

		// A row with a null account number or currency is skipped entirely. CIF and BIC are stored
		// only when present, and the CIF and on-us checks later test for that presence.
		if (creditAccountCurrency != null && accountNumber != null) {
			creditAccountNumberCurrencyMap.put(accountNumber, creditAccountCurrency);
			if(data.hasValueKey(CIF_NUMBER))
			creditAccountNumberCIFNumberMap.put(accountNumber, data.getValue(CIF_NUMBER));
			if(data.hasValueKey(BICSWIFTCODE_TPP))
				creditAccountNumberBICMap.put(accountNumber, data.getValue(BICSWIFTCODE_TPP));
		}
	}



	/**
	 * Checks if Compliance Information needs to be fetched by comparing the benList with the compliance response
	 *
	 * @param creditAccountNumberCurrencyMap
	 * @param complianceResponseMap
	 * @return
	 */
	private boolean isChangeInBenList(final Map<String, String> creditAccountNumberCurrencyMap, final Map<String, ComplianceResponseTO> complianceResponseMap) {

		// With nothing cached yet, any non-empty beneficiary set counts as a change without
		// scanning the entries.
		if (complianceResponseMap.isEmpty() && !creditAccountNumberCurrencyMap.isEmpty()) {
			return true;
		} else {

			for (Map.Entry<String, String> entry : creditAccountNumberCurrencyMap.entrySet()) {
				// The key is a plain concatenation, e.g. "123" + "ZAR" gives "123ZAR", matching
				// the format used when responses are stored and when rows are looked up later.
				String keyComb = entry.getKey() + entry.getValue();
				if (!complianceResponseMap.containsKey(keyComb))
					return true;
			}
			return false;
		}
	}

	/**
	 * filter the benList. We don't need the existing benList that are already present in the map
	 * @param creditAccountNumberCurrencyMap
	 * @param complianceResponseMap
	 * @return
	 */
	private Map<String, String> filterBenList(final Map<String, String> creditAccountNumberCurrencyMap, final Map<String, ComplianceResponseTO> complianceResponseMap) {

		if (complianceResponseMap.isEmpty() && !creditAccountNumberCurrencyMap.isEmpty()) {
			// The input map itself is returned rather than a filtered copy, because every entry is
			// new when nothing is cached.
			return creditAccountNumberCurrencyMap;
		} else {
			Map<String, String> creditAccountNumberCurrencyMapFiltered = new HashMap<>();
			for (Map.Entry<String, String> entry : creditAccountNumberCurrencyMap.entrySet()) {
				String keyComb = entry.getKey() + entry.getValue();
				if (!complianceResponseMap.containsKey(keyComb))
					creditAccountNumberCurrencyMapFiltered.put(entry.getKey(),entry.getValue());
			}
			return creditAccountNumberCurrencyMapFiltered;
		}
	}

	public void fetchComplianceInformation(Map<String, ComplianceResponseTO > complianceResponseToHolderMap,BanktoBankInformationListTO banktoBankInformationListTO, List<ComplianceRequestTO> complianceRequestTOs ) {

		ComplainceRequestResponseListTO complainceRequestResponseListTO = fetchComplianceInformationData(banktoBankInformationListTO, complianceRequestTOs);

		// A null result or a null response list leaves the holder map untouched.
		if((complainceRequestResponseListTO==null) || (complainceRequestResponseListTO.getComplianceResponseTO()==null)) {
			return ;
		}else {
			if (complainceRequestResponseListTO.getComplianceResponseTO() !=null && !complainceRequestResponseListTO.getComplianceResponseTO().isEmpty()) {

				for (ComplianceResponseTO complianceResponseTO : complainceRequestResponseListTO.getComplianceResponseTO()) {
					// Stored under account number plus currency. A response for a pair already
					// present replaces the old one, and nothing is removed here.
					complianceResponseToHolderMap.put(complianceResponseTO.getCreditAccNo()+complianceResponseTO.getCreditAccCurrency(), complianceResponseTO);
				}
			
			}
		}
	}
	
/**
	 * @param banktoBankInformationListTO
	 * @param complianceRequestTOs
	 * @return
	 */
	public ComplainceRequestResponseListTO fetchComplianceInformationData(BanktoBankInformationListTO banktoBankInformationListTO, List<ComplianceRequestTO> complianceRequestTOs) {
		// Collects the requests that still need the remote flow call, as opposed to those answered
		// from BOL bank-to-bank data.
		List<ComplianceRequestTO> complianceRequestTo = new ArrayList<>();
		ComplainceRequestResponseListTO complainceRequestResponseListTO = new ComplainceRequestResponseListTO();
		// Both lists start empty so that BOL results can be appended directly and later addAll
		// calls have a target.
		complainceRequestResponseListTO.setComplainceRequestTO(new ArrayList<>());
		complainceRequestResponseListTO.setComplianceResponseTO(new ArrayList<>());

		// Each request key maps to a list of BanktoBankInformationTO, and every element of every
		// list is handled on its own below.
		Map<ComplianceRequestTO, List<BanktoBankInformationTO>> filteredComplianceMap = ComplianceFilter.filterCompliance(banktoBankInformationListTO, complianceRequestTOs);
		
		for(Map.Entry<ComplianceRequestTO, List<BanktoBankInformationTO>> entry : filteredComplianceMap.entrySet()) {
			for(BanktoBankInformationTO bankInformationTO : entry.getValue() ) {
			// A BOL-sourced entry yields a request/response pair built locally. Any other source
			// queues the request for the remote call, once per such entry.
			if(bankInformationTO.getSourceOfData().equalsIgnoreCase(BOL) ) {
				complainceRequestResponseListTO.getComplainceRequestTO().add(entry.getKey());
				complainceRequestResponseListTO.getComplianceResponseTO().add(createComplianceResponseBOL(entry.getKey(),bankInformationTO));
			}else{
				complianceRequestTo.add(entry.getKey());
			  }
			}
		}
		// The flow is invoked only when at least one request was not resolved from BOL data.
		if (!complianceRequestTo.isEmpty()) {
			final ComplainceRequestResponseListTO requestListTO = new ComplainceRequestResponseListTO();
			requestListTO.setComplainceRequestTO(complianceRequestTo);
			TransferObject responseTo = FlowFactory.getInstance().getFlowController().getTO(FETCH_COMPLIANCE_INFO, requestListTO);
			if(responseTo!=null) {
				// Dozer converts the generic TransferObject into the list type so its responses
				// can be merged with the locally built ones.
				ComplainceRequestResponseListTO complainceResponseListReceivedFromISW = DozerMapper.map(responseTo, ComplainceRequestResponseListTO.class);
				addComplianceResponseToExistingList(complainceRequestResponseListTO, complainceResponseListReceivedFromISW);
			}
			
		}
		return complainceRequestResponseListTO;
	}

	private void addComplianceResponseToExistingList(ComplainceRequestResponseListTO complainceRequestResponseListTO, ComplainceRequestResponseListTO complainceResponseListReceivedFromISW) {
		
		// Null or empty lists from the flow response are skipped, so the BOL-built lists are kept
		// as they are.
		if (complainceResponseListReceivedFromISW.getComplianceResponseTO() != null && !complainceResponseListReceivedFromISW.getComplianceResponseTO().isEmpty()) {
			complainceRequestResponseListTO.getComplianceResponseTO().addAll(complainceResponseListReceivedFromISW.getComplianceResponseTO());
		}
		if (complainceResponseListReceivedFromISW.getComplainceRequestTO() != null && !complainceResponseListReceivedFromISW.getComplainceRequestTO().isEmpty()) {
			complainceRequestResponseListTO.getComplainceRequestTO().addAll(complainceResponseListReceivedFromISW.getComplainceRequestTO());
		}
	}


	private ComplianceResponseTO createComplianceResponseBOL(ComplianceRequestTO complianceRequestToKey,BanktoBankInformationTO bankToBank) {

		ComplianceResponseTO complianceResponseTO = new ComplianceResponseTO();
		// Responses built from BOL data always mark compliance as required ("Y").
		complianceResponseTO.setComplianceRequired(STRING_Y);
		complianceResponseTO.setCreditAccCurrency(complianceRequestToKey.getCreditAccountCurrency());
		complianceResponseTO.setCreditAccNo(complianceRequestToKey.getCreditAccountNumber());
		List<PossibleComplianceTypesTO> possibleCompliancetypes = new ArrayList<>();
		@SuppressWarnings("unused")
		String description = bankToBank.getDescription();
		// Each exchange control description on the bank-to-bank entry becomes one possible
		// compliance type carrying that description's text.
		for(ExchangeControlDescriptionTO controlDescriptionTO :bankToBank.getExchangeControlDescription()) {
			PossibleComplianceTypesTO possibleComplianceTypesTO = new PossibleComplianceTypesTO();
			possibleComplianceTypesTO.setPossibleCompliancetype(controlDescriptionTO.getDescription());
			possibleCompliancetypes.add(possibleComplianceTypesTO);
		}
		complianceResponseTO.setPossibleCompliancetypes(possibleCompliancetypes);
		return complianceResponseTO;
	}

	/**
	 * Create a list of compliance request objects that needs to be sent in the compliance request call
	 *
	 * @param complianceQueryTo
	 * @param reportingDecisionMap
	 * @param creditAccountNumberCurrencyMap
	 * @param creditAccountNumberCIFNumberMap
	 * @param creditAccountNumberBICMap
	 * @return List of Compliance request objects
	 */
	private List<ComplianceRequestTO> createComplianceReqTo(final ComplianceQueryTo complianceQueryTo, final Map<String, BopReportingDecisionTO> reportingDecisionMap, Map<String, String> creditAccountNumberCurrencyMap, Map<String, String> creditAccountNumberCIFNumberMap, Map<String, String> creditAccountNumberBICMap) {

		// One request is built per entry in the given map; checkComplianceInfo passes the filtered
		// map, so cached pairs are not requested again.
		final List<ComplianceRequestTO> requests = new ArrayList<>();

		for (Map.Entry<String, String> creditaccountNumberCurrency : creditAccountNumberCurrencyMap.entrySet()) {
			final String creditaccountNumber = creditaccountNumberCurrency.getKey();
			final ComplianceRequestTO requestTO = new ComplianceRequestTO();
			requestTO.setDebitAccountBic(complianceQueryTo.getOrderingAccountBic());
			requestTO.setPaymentType(complianceQueryTo.getPaymentClassification());
			requestTO.setCreditAccountNumber(creditaccountNumber);
			requestTO.setCreditAccountCurrency(creditaccountNumberCurrency.getValue());
			requestTO.setTransferCurrency(complianceQueryTo.getTransferCurrency());
			prepareSourceOfFunds(complianceQueryTo, requestTO);

			// The decision is looked up by credit account number. Without one, residency, account
			// types, on-us flag, destination country and debit details stay unset on the request.
			final BopReportingDecisionTO bopEvaluation = reportingDecisionMap.get(creditaccountNumber);
			if (bopEvaluation != null) {
				// On-us is always true for IAT. Otherwise it is true only when the row supplied a
				// BIC whose first eight characters match the ordering BIC, and false in every
				// other case.
				if (IAT_PAYMENT_TYPE.equalsIgnoreCase(requestTO.getPaymentType())) {
					requestTO.setOnUsIndicator(true);
				} else if (creditAccountNumberBICMap.containsKey(creditaccountNumber) && isOnUsIdentifier(creditAccountNumberBICMap.get(creditaccountNumber), complianceQueryTo.getOrderingAccountBic())) {
					requestTO.setOnUsIndicator(true);
				} else {
					requestTO.setOnUsIndicator(false);
				}

				requestTO.setCreditResidence(getResidencyStatus(bopEvaluation.getCrResStatus()));
				requestTO.setDebitResidence(getResidencyStatus(bopEvaluation.getDrResStatus()));
				requestTO.setCreditAccountType(getAccountType(bopEvaluation.getCrAccType()));
				requestTO.setDebitAccountType(getAccountType(bopEvaluation.getDrAccType()));
				requestTO.setDestinationCountry(complianceQueryTo.getDestinationCountry());
				// The debit account number and currency are sent only when the decision's debit
				// account type is CFC.
				if (CFC.equalsIgnoreCase(bopEvaluation.getDrAccType())) {
					requestTO.setDebitAccountNumber(complianceQueryTo.getSelectedAccountNumber());
					requestTO.setDebitAccountCurrency(complianceQueryTo.getBaseCurrency());

				}
				setInterAccountCusIndicator( creditAccountNumberCIFNumberMap, creditaccountNumber, requestTO, bopEvaluation);
			}
			requests.add(requestTO);
		}
		return requests;
	}


	private void prepareSourceOfFunds(final ComplianceQueryTo complianceQueryTo, final ComplianceRequestTO requestTO) {
		// For ITT payments the source of funds is "I" or "O" from a country comparison; every
		// other classification gets "NA".
		if ("ITT".equalsIgnoreCase(complianceQueryTo.getPaymentClassification())) {

			requestTO.setSourceOfFunds(deriveSourceOfFundAttribute(complianceQueryTo.getDestinationCountry(), complianceQueryTo.getOrderingAccountBic()));

		} else {
			requestTO.setSourceOfFunds(NOT_APPLICABLE);
		}
	}

	
	private void setInterAccountCusIndicator(Map<String, String> creditAccountNumberCIFNumberMap, final String creditaccountNumber, final ComplianceRequestTO requestTO, final BopReportingDecisionTO bopEvaluation) {
		// Precedence: the decision's inter-account flag gives "A" and is the only branch that sets
		// the inter-customer flag; otherwise a non-null recorded CIF gives "C"; otherwise "NA".
		if(bopEvaluation.isInterAccountCustomerIndicator()) {
			requestTO.setInterCustomerIndicator(true);
			requestTO.setInterAccountCustomerIndicator(ACCOUNT_CODE_A);
		}else if (creditAccountNumberCIFNumberMap.containsKey(creditaccountNumber) && creditAccountNumberCIFNumberMap.get(creditaccountNumber) != null) {
			requestTO.setInterAccountCustomerIndicator(CUSTOMER_CODE_C);
		}else{
			requestTO.setInterAccountCustomerIndicator(NOT_APPLICABLE);
		}
	}

	/**
	 * Compares the first eight BIC characters ignoring case, e.g. "ABCDZAJJ" and "abcdzajjXXX"
	 * match. Both values must have at least eight characters or substring throws
	 * StringIndexOutOfBoundsException.
	 */
	public boolean isOnUsIdentifier(String creditAccountBic, String orderingAccountBic) {
		if(creditAccountBic!=null && orderingAccountBic!=null) {
			 return creditAccountBic.substring(0,8).equalsIgnoreCase(orderingAccountBic.substring(0,8));
			}else {
			return false;
		}
	}

	/**
	 * A recognised status is returned in its original case, e.g. "resident" stays "resident";
	 * anything else, including null, becomes "Unknown".
	 */
	private String getResidencyStatus(final String residentStatus) {
		if (RESIDENT.equalsIgnoreCase(residentStatus)) {
			return residentStatus;
		} else if (NON_RESIDENT.equalsIgnoreCase(residentStatus)) {
			return residentStatus;
		} else {
			return UNKNOWN;
		}
	}

	/**
	 * Returns the uppercase constant, e.g. "cfc" gives "CFC"; any other value, including null,
	 * gives "NA".
	 */
	private String getAccountType(final String accountType) {
		if (CFC.equalsIgnoreCase(accountType)) {
			return CFC;
		} else if (FCA.equalsIgnoreCase(accountType)) {
			return FCA;
		} else {
			return NOT_APPLICABLE;
		}
	}

	public boolean isComplianceInfoSelected(Map<String, ComplianceResponseTO> complianceResponseToHolderMap, SBTableModel3 payToTable) {
		// Every row gets ComplianceRequired set to "true" or "false", so flags from an earlier
		// pass are reset. The method returns true only when no row still needs compliance
		// information.
		int complianceInfoNotSelectedCounter = 0;

		for (int row = 0; row < payToTable.getRowCount(); row++) {
			Data data = payToTable.getDataForRow(row);
			if (isComplianceApplicableButNotSupplied(data, complianceResponseToHolderMap)) {
				data.addValue(COMPLIANCEREQUIRED, TRUE);
				complianceInfoNotSelectedCounter++;
			}else{
				data.addValue(COMPLIANCEREQUIRED, FALSE);
			}
		}
		return complianceInfoNotSelectedCounter == 0;

	}

	/**
	 * Rows identified by the AccountNumber pair are checked against BankToBankInformation, and
	 * domestic rows against ComplianceInformation. A row with neither pair is never mandatory.
	 */
	public boolean isComplianceApplicableButNotSupplied(Data data, Map<String, ComplianceResponseTO> complianceResponseToHolderMap) {

		String accountNumber = null;
		String accountCurrency = null;
		boolean isMandatory = false;

		if (data.hasValueKey(ACC_NUM) && data.hasValueKey(CURR_CODE)) {
			accountNumber = data.getValue(ACC_NUM);
			accountCurrency=data.getValue(CURR_CODE);
			isMandatory=isComplianceMandatory(data,complianceResponseToHolderMap,accountNumber+accountCurrency, BANKTOBANKINFORMATION);
		} else if (data.hasValueKey(DOM_ACC_NUM) && data.hasValueKey(BASE_CURR_CODE)) {
			accountNumber =	data.getValue(DOM_ACC_NUM);
			accountCurrency=data.getValue(BASE_CURR_CODE);
			isMandatory= isComplianceMandatory(data,complianceResponseToHolderMap,accountNumber+accountCurrency, COMPLIANCE_INFORMATION);
		}
		return isMandatory;

	}
	
	private boolean isComplianceMandatory(Data data, Map<String, ComplianceResponseTO> complianceResponseToHolderMap, String accountNumberCurrency, String dataKey) {
		ComplianceResponseTO complianceResponseTO = complianceResponseToHolderMap.get(accountNumberCurrency);
		// True only when a cached response says "Y" and the row's value under dataKey is absent or
		// null; the two key checks reduce to that.
		return complianceResponseTO!=null && STRING_Y.equalsIgnoreCase( complianceResponseTO.getComplianceRequired()) && ((data.hasValueKey(dataKey) && data.getValue(dataKey)==null) || !data.hasValueKey(dataKey));
	}

	/**
	 * Unlike the mandatory check, this ignores ComplianceRequired and the row's chosen value: any
	 * cached response with at least one possible compliance type makes it true.
	 */
	public boolean isComplianceApplicableForThisBen (Data data, Map<String, ComplianceResponseTO> complianceResponseToHolderMap ) {
		
		String accountNumber = null;		
		String creditAccountCurrency = null;
		
		if (data.hasValueKey(ACC_NUM) && data.hasValueKey(CURR_CODE)) {
			accountNumber = data.getValue(ACC_NUM);
			creditAccountCurrency = data.getValue(CURR_CODE);
		} else if (data.hasValueKey(DOM_ACC_NUM) && data.hasValueKey(BASE_CURR_CODE)) {
			accountNumber = data.getValue(DOM_ACC_NUM);
			creditAccountCurrency = data.getValue(BASE_CURR_CODE);
		}else {
			return false;
		}
		if (creditAccountCurrency != null && accountNumber != null) {
			ComplianceResponseTO complianceResponseTO = complianceResponseToHolderMap
					.get(accountNumber + creditAccountCurrency);
			if (complianceResponseTO != null && complianceResponseTO.getPossibleCompliancetypes() != null
					&& !complianceResponseTO.getPossibleCompliancetypes().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	public boolean isBankToBankSelected(SBTableModel3 tbl) {		
		int bankToBankNotSelectedCounter = 0;
		for (int row = 0; row < tbl.getRowCount(); row++) {
			Data data = tbl.getDataForRow(row);
			// Only the presence of BankToBankRequired is checked, not its value. The
			// BankToBankInformation value must be absent or null for the row to be flagged.
			if (data.hasValueKey(BANKTOBANKREQUIRED)&&((data.hasValueKey(BANKTOBANKINFORMATION)&&data.getValue(BANKTOBANKINFORMATION)==null) || !data.hasValueKey(BANKTOBANKINFORMATION)))
			{
				// The flag is only ever set to "true" here, never reset, unlike ComplianceRequired
				// in isComplianceInfoSelected.
				data.addValue(BANKTOBANKNOTSELECTED, TRUE);
				bankToBankNotSelectedCounter++;
			}
		}
		return bankToBankNotSelectedCounter == 0;
	}

	/**
	 * filter the complianceResponseToHolderMap based on beneficiaries removed, leaving only those elements in complianceResponseToHolderMap that are the payto beneficiaries
	 *
	 * @param complianceResponseToHolderMap
	 * @param sbAbstractTable3
	 */
	public void filterComplianceOnBenRemoved(Map<String, ComplianceResponseTO> complianceResponseToHolderMap, SBAbstractTable3 sbAbstractTable3) {
		Map<String, ComplianceResponseTO> complianceResponseToHolderMapFiltered = new HashMap<>();

		// An empty table drops every cached response.
		if (sbAbstractTable3.getRowCount() <= 0) {
			complianceResponseToHolderMap.clear();
			return;
		}
		for (int row = 0; row < sbAbstractTable3.getRowCount(); row++) {
			prepareComplianceResponseHolder(complianceResponseToHolderMap, sbAbstractTable3, complianceResponseToHolderMapFiltered, row);
		}
		// When no remaining row matches a cached entry, the map is left unchanged rather than
		// emptied.
		if (!complianceResponseToHolderMapFiltered.isEmpty()) {
			complianceResponseToHolderMap.clear();
			complianceResponseToHolderMap.putAll(complianceResponseToHolderMapFiltered);
		}
	}

	/**
	 * @param complianceResponseToHolderMap
	 * @param sbAbstractTable3
	 * @param complianceResponseToHolderMapFiltered
	 * @param row
	 */
	private void prepareComplianceResponseHolder(Map<String, ComplianceResponseTO> complianceResponseToHolderMap, SBAbstractTable3 sbAbstractTable3, Map<String, ComplianceResponseTO> complianceResponseToHolderMapFiltered, int row) {
		// Builds the same account-plus-currency key used when responses were stored, trying the
		// AccountNumber pair before the domestic pair.
		Data data = sbAbstractTable3.getDataForRow(row);
		String accountNumberCurrency = null;
		if (data.hasValueKey(ACC_NUM) && data.hasValueKey(CURR_CODE)) {
			accountNumberCurrency = data.getValue(ACC_NUM) + data.getValue(CURR_CODE);
			if (complianceResponseToHolderMap.containsKey(accountNumberCurrency)) {
				complianceResponseToHolderMapFiltered.put(accountNumberCurrency, complianceResponseToHolderMap.get(accountNumberCurrency));
			}
		} else if (data.hasValueKey(DOM_ACC_NUM) && data.hasValueKey(BASE_CURR_CODE)) {
			accountNumberCurrency = data.getValue(DOM_ACC_NUM) + data.getValue(BASE_CURR_CODE);
			if (complianceResponseToHolderMap.containsKey(accountNumberCurrency)) {
				complianceResponseToHolderMapFiltered.put(accountNumberCurrency, complianceResponseToHolderMap.get(accountNumberCurrency));
			}
		}
	}

	public Map<String, BopReportingDecisionTO> deriveBopReportingDecisionToForTPP(SBAbstractTable3 payToTable,
			BOPSynthesisResponseDetails responseDetails,
			Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO) {
		// Decisions from the table's synthesis details are put into the map obtained from
		// responseDetails, and that map is what is returned.
		Map<String, BopReportingDecisionTO> reportingDecisionMap = responseDetails.getBopReportingDecisionMap();
		if (updatedBopSynthesisDetailsTO == null || updatedBopSynthesisDetailsTO.isEmpty()) {
			return reportingDecisionMap;
		}
		// A row whose UniqueColumnID has details contributes its decision, keyed by the decision's
		// own account number, replacing any existing entry. createComplianceReqTo later looks
		// decisions up by that same account number.
		for (int row = 0; row < payToTable.getRowCount(); row++) {
			String uniqueRowID = payToTable.getDataForRow(row).getValue(UNIQUE_COLUMN_ID);
			if (updatedBopSynthesisDetailsTO.get(uniqueRowID) != null) {
				reportingDecisionMap
						.put(updatedBopSynthesisDetailsTO.get(uniqueRowID).getBopReportingDecisionTo().getAccountNumber(),
								BOPTHIRDYPARTY_SERIVCE_MAPPER.map(updatedBopSynthesisDetailsTO.get(uniqueRowID)
										.getBopReportingDecisionTo()));
			}
		}
		return reportingDecisionMap;
	}
	
	/**
	 * IAT variant of the TPP method; its third-party synthesis details already hold a
	 * BopReportingDecisionTO, so no mapper is needed.
	 */
	public Map<String, BopReportingDecisionTO> deriveReportingDecisionForIAT(SBAbstractTable3 tbl,
			BOPSynthesisResponseDetails bopResponseDetails,
			Map<String, za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO> bopSynthesisDetailsTO) {
		Map<String, BopReportingDecisionTO> bopReportingDecisionMap = bopResponseDetails.getBopReportingDecisionMap();
		if (bopSynthesisDetailsTO == null || bopSynthesisDetailsTO.isEmpty()) {
			return bopReportingDecisionMap;
		}
		for (int row = 0; row < tbl.getRowCount(); row++) {
			String rowId = tbl.getDataForRow(row).getValue(UNIQUE_COLUMN_ID);
			if (bopSynthesisDetailsTO.get(rowId) != null) {
				bopReportingDecisionMap.put(bopSynthesisDetailsTO.get(rowId).getBopReportingDecisionTo().getAccountNumber(),	bopSynthesisDetailsTO.get(rowId).getBopReportingDecisionTo());
			}
		}
		return bopReportingDecisionMap;
	}


	/**
	 * Return I (Internal) or O (External) based on BeneficiaryCountryCode. Check the
	 * BeneficiaryCountryCode against the countrycode (derived from OrderingAccountBIC)
	 **/

	private String deriveSourceOfFundAttribute(String beneficiaryCountryCode, String orderingAccountBic) {
		// beneficiaryCountryCode must be non-null. For example, destination "ZA" with BIC
		// "ABCDZAJJ" gives "I". A null BIC yields a null country code, so the result is "O".
		return beneficiaryCountryCode.equalsIgnoreCase(getCountryCode(orderingAccountBic)) ? "I" : "O";
	}

	/**
	 * Returns characters 4 and 5 of the BIC, e.g. "ZA" from "ABCDZAJJ". A non-null BIC shorter
	 * than six characters throws StringIndexOutOfBoundsException.
	 */
	public String getCountryCode(String bic) {
		if (bic != null) {
			return bic.substring(4, 6);
		}
		return null;
	}

}
