package za.co.sb.payments.client.instructions.view.tpp;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.to.instruction.GroupIssueTO;

public class RepairBatchView extends SBPanel implements ScreenComponent {
	private InstrumentTO instrumentTO = null;
	private SBScrollableTable3 tblList;
	private InstructionCRUDTOList instructionCRUDTOList;
	public Long paymentProfileEntityKey = null;
	protected InstrumentResolverThirdParty instrumentResolver = null;
	private InstructionGroupCRUDTO instructionGroupCRUDTO;
	private InstructionGroupDetailsTO instructionGroupDetailsTO;
	private List<InstructionTO> instructions;
	private String deletedInstructionIds = "";
	private List<Integer> deletedNewInstructionIndexes = new ArrayList<>();
	private InstructionDetailsTO instructionDetailsTO=null;
	private boolean performSubmitAgain = false;
	private InstructionCRUDTOList instructionCRUDTOListRepair;
	protected Boolean isAllowedInBatch = false;
	protected PaymentTypeCRUDTO paymentTypeDetailTO=null;
	protected String creditReferenceCode=null;
	private String shortName;
	private String listOfSplitInstructionKeys="";
	private String listOfAdjustedInstructionKeys="";
	private String listOfReleasedInstructionKeys="";
	private boolean isDuplicateInstr = false;
	private Boolean isValueDateUpdated = Boolean.FALSE;
	private boolean billerValidationIndicator = false;
	private Set<String> billPRNValuesBatchRemoved = new HashSet<String>();

	Long tempId = 0l;
	String tempErrorMessage = "";

	public void prepareInstructionGroupCRUDTO() {

		updateValueDates();
		instructionGroupCRUDTO.setVersionNumber(instructionGroupDetailsTO.getVersion());
		instructionGroupCRUDTO.setSubmissionMechanism(instructionGroupDetailsTO.getSubmissionMechanism());
		
		instructionGroupCRUDTO.setCustomerPaymentProfileKey(paymentProfileEntityKey);
		instructionGroupCRUDTO.setBillRefValuesBatchRemoved(billPRNValuesBatchRemoved);

		instructionGroupCRUDTO.setCustomerInstructionGroupRef(instructionGroupDetailsTO.getCustomerBatchReference());

		boolean payAlertsEnabled = checkPayAlertsFap();
		instructionGroupCRUDTO.setPayAlertsEnabledFAP(payAlertsEnabled);
		if (instructionCRUDTOList != null) {
			instructionGroupCRUDTO.setInstructionCRUDTOList(getNewlyAddedinstructions(deletedNewInstructionIndexes));
			instructionGroupCRUDTO.setSubmissionUpdateFlag(true);
		}

		if (instructionCRUDTOListRepair != null) {
			for (InstructionCRUDTO repairedInstructionCRUDTO : instructionCRUDTOListRepair.getInstructionListCRUDTO()) {
				instructionGroupCRUDTO.getInstructionCRUDTOList().addInstructionCRUDTO(repairedInstructionCRUDTO);
				// The group flag is overwritten on each pass, so it ends up as the flag of the
				// last repaired instruction.
				instructionGroupCRUDTO.setSubmissionUpdateFlag(repairedInstructionCRUDTO.isSubmissionUpdateFlag());
			}
		}

		// With nothing new or repaired, an empty list is attached so later steps can add to it,
		// and the update flag is cleared.
		if (instructionGroupCRUDTO.getInstructionCRUDTOList() == null) {
			instructionCRUDTOList = new InstructionCRUDTOList();
			instructionGroupCRUDTO.setInstructionCRUDTOList(instructionCRUDTOList);
			instructionGroupCRUDTO.setSubmissionUpdateFlag(false);
		}

		// Thousands separators are stripped before parsing, so "1,234.50" becomes 1234.50.
		instructionGroupCRUDTO.setDisplayAmount(new BigDecimal(calculateBatchTotal().replaceAll(",", "")));
		instructionGroupCRUDTO.setDisplayCurrency(getValueCurrencyLabel().getText());

		if (deletedInstructionIds != "") {
			instructionGroupCRUDTO.setSubmissionUpdateFlag(true);
		}

		instructionGroupCRUDTO.setDeletedInstructionKeys(deletedInstructionIds);

		// prepare TOs for those instructions on which date is updated
		List<InstructionTO> dateModifiedInstructionTOList = new ArrayList<InstructionTO>();
		InstructionCRUDTOList dateModifiedinstructionCRUDTOList = new InstructionCRUDTOList();
		// For Instruction Date Update
		if (dateModifiedinstructionCRUDTOList.getInstructionListCRUDTO() == null) {
			List<InstructionCRUDTO> instructionListCRUDTO = new ArrayList<InstructionCRUDTO>();
			dateModifiedinstructionCRUDTOList.setInstructionListCRUDTO(instructionListCRUDTO);
		}
		if (tblList.getSBErrorTable().getTableModel().getData().size() > 0) {
			for (Data data : tblList.getSBErrorTable().getTableModel().getData()) {
				if (data.getValue("TemporaryStatus").contains("ForRepair")) {
					// the instruction index follows the "ForRepair" prefix
					int dateModifiedIndex = Integer.parseInt(String.valueOf(data.getValue("TemporaryStatus")).substring(9));
					InstructionCRUDTO instructionCRUDTOTemp = new InstructionCRUDTO();
					instructionCRUDTOTemp.setInstructionId(instructions.get(dateModifiedIndex).getInstructionKey());
					// The lookup stores the details in the field before populateCrudTo is called.
					// The temporary object built above only carries the key for the lookup and is
					// then replaced.
					instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(getInstructionDetailsTOForTheInstructionKey(instructionCRUDTOTemp));
					instructionCRUDTOTemp = populateCrudTo(instructions.get(dateModifiedIndex));
					dateModifiedinstructionCRUDTOList.getInstructionListCRUDTO().add(instructionCRUDTOTemp);
				}
			}
		}

		// Generate debit and credit references
		buildDebitCreditReferences(dateModifiedinstructionCRUDTOList);

		if (paymentTypeDetailTO != null) {
			instructionGroupCRUDTO.setHideBeneficiaryEnabled(paymentTypeDetailTO.isHideBeneficiaryEnabled());
		}

		// add date modified instructions to existing instruction list
		if (dateModifiedinstructionCRUDTOList != null)
			for (InstructionCRUDTO instructionCRUDTOWithUpdatedDate : dateModifiedinstructionCRUDTOList.getInstructionListCRUDTO()) {
				instructionGroupCRUDTO.getInstructionCRUDTOList().addInstructionCRUDTO(instructionCRUDTOWithUpdatedDate);
				// As with the repaired instructions, the last date-modified instruction decides
				// the group flag.
				instructionGroupCRUDTO.setSubmissionUpdateFlag(instructionCRUDTOWithUpdatedDate.isSubmissionUpdateFlag());
			}

		instructionGroupCRUDTO.setInstrumentClassification("ThirdPartyPayment");
		
		// logic to set the  total number of instructions
		int totalNoOfInstructions= 0;
		if(dateModifiedInstructionTOList!=null)
			totalNoOfInstructions+=dateModifiedInstructionTOList.size();
		if(instructionGroupCRUDTO!=null && instructionGroupCRUDTO.getInstructionCRUDTOList()!=null && instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()!=null){
			totalNoOfInstructions+=instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().size();
		}
		instructionGroupCRUDTO.setTotalNoOfInstructions(totalNoOfInstructions);

		instructionGroupCRUDTO.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
		instructionGroupCRUDTO.setDateCreated(instructionGroupDetailsTO.getDateCreated().getTime());
		instructionGroupCRUDTO.setSkipAllMetroValidations(true);
		instructionGroupCRUDTO.setListOfSplitInstructionKeys(listOfSplitInstructionKeys);
		instructionGroupCRUDTO.setListOfAdjustedInstructionKeys(listOfAdjustedInstructionKeys);
		instructionGroupCRUDTO.setListOfReleasedInstructionKeys(listOfReleasedInstructionKeys);

		// An instruction that already skips the duplicate warning keeps doing so, and the others
		// take isDuplicateInstr. A value-date update then forces the check back on for every
		// instruction, overriding both.
		if (instructionGroupCRUDTO.getInstructionCRUDTOList() != null) {
			for (InstructionCRUDTO instrCrudTO : instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()) {
				if (!instrCrudTO.isSkipDuplicatePaymentCheckWarning()) {
					instrCrudTO.setSkipDuplicatePaymentCheckWarning(isDuplicateInstr);
				}
				if (isValueDateUpdated) {
					instrCrudTO.setSkipDuplicatePaymentCheckWarning(Boolean.FALSE);
				}
			}
		}
		// flag the first instruction to ignore CDI beneficiary reference warnings
		if (instructionGroupCRUDTO.getInstructionCRUDTOList() != null){			
			// Only the first instruction carries these two group-wide flags.
			instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0).setIgnoreCDIBenRefWarnings(true);
			instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0).setBillerValidationIndicator(billerValidationIndicator);
		}
	}
	
	public void buildDebitCreditReferences(InstructionCRUDTOList instructionCRUDTOList) {
		String debitReference = "";
		String debitReferenceRule = "";
		PaymentTypeTO paymentTypesTO = new PaymentTypeTO();
		paymentTypesTO.setPaymentTypeName(getPaymentProfileName());
		paymentTypesTO.setPaymentTypeKey(getPaymentProfileEntityKey());

		// This overwrites the field, so callers later see the detail of the current payment
		// profile.
		paymentTypeDetailTO = (PaymentTypeCRUDTO) FlowFactory.getInstance().getFlowController()
				.getTO("CVAPaymentTypeDetail", paymentTypesTO);
		String postingOptionSelected = null;
		// debitReference and the rule are declared outside this loop. An instruction whose posting
		// option matches no entry keeps the values found for the previous instruction.
		for (InstructionCRUDTO instructionCRUDTOL : instructionCRUDTOList.getInstructionListCRUDTO()) {

			postingOptionSelected = instructionCRUDTOL.getPostingOption();
			if (paymentTypeDetailTO != null && postingOptionSelected != null) {
				List<StatementReferenceTypeTO> stRefList = paymentTypeDetailTO.getStatementReferenceListTO();
				for (StatementReferenceTypeTO stRef : stRefList) {
					if (stRef.getStatementReferenceType().equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE)) {
						if (stRef.getPostingOptions().equalsIgnoreCase(postingOptionSelected)) {
							if (stRef.getStatmentReferenceEditable().equalsIgnoreCase("T")) {
								if (stRef.getStatementReference() != null) {
									debitReference = StatementReferenceUtil.setStatementReferenceExample(stRef.getStatementReference());
								}
								if (stRef.getStatementReference() != null) {
									debitReferenceRule = stRef.getStatementReference();
								}
							} else {
								if (stRef.getStatementReference() != null) {
									debitReference = StatementReferenceUtil.setStatementReferenceExample(stRef.getStatementReference());
								}
								
							}
						}
					} else // credit reference
					{
						// Every non-debit entry overwrites these fields, so the last one in the
						// list wins. buildCreditReference reads them rather than taking arguments.
						creditReferenceCode = stRef.getStatementReference();
						shortName = stRef.getShortName();
					}
				}
			} 
			for (Object obj: instructionCRUDTOL.getDebitTransactions()) {
				TransactionCRUDTO transactionCRUDTOL =(TransactionCRUDTO) obj;
				String debitRef = prepareDebitRefField(debitReference,debitReferenceRule);
				if(debitRef!=null && !"".equals(debitRef))
					transactionCRUDTOL.setDescription(debitRef);
			}
			for (Object obj:instructionCRUDTOL.getCreditTransactions()) {
				TransactionCRUDTO transactionCRUDTOL=(TransactionCRUDTO) obj;
				String creditRef = buildCreditReference();
				if(creditRef!=null && !"".equals(creditRef))
					transactionCRUDTOL.setDescription(creditRef);
			}
		}
	}

	private String prepareDebitRefField(String debitReference,
			String debitReferenceRule) {
		String debRef = debitReference;
		String debRefEx = "";
		if (debitReferenceRule != null) {
			debRefEx = StatementReferenceUtil.setStatementReferenceExample(debitReferenceRule);
		}
		// If the reference is still just the example generated from the rule, the rule text itself
		// is returned. Any other non-empty reference is returned as entered.
		if (debRef != null && !"".equals(debRef) && debRef.equals(debRefEx)) {
			return debitReferenceRule;
		} else {
			return debRef;
		}
	}

	/**
	 * Builds the credit reference from the tokens of creditReferenceCode. Each token has a length
	 * budget, and length a token leaves unused carries over to the next. For example, with a
	 * budget of 10 and a 6-character short name, remainingCharLen becomes 4, so the next token may
	 * use its own budget plus 4.
	 */
	public String buildCreditReference() {
		StringBuffer creditReference = new StringBuffer();

		String beneficiaryRef = null;
		int remainingCharLen = 0;
		int totalLen = 0;
		String sName = null;
		String sNameAndBenCode = null;
		String benRef = null;
		if (creditReferenceCode != null && !creditReferenceCode.isEmpty()) {
			List<String> tokens = StatementReferenceUtil.deconstructRule(creditReferenceCode);
			for (String code : tokens) {
				if (code.equalsIgnoreCase("<ShortName>")) {
					totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>");
					if (shortName != null && !shortName.isEmpty()) {
						// if short name is shorter than available length
						if (shortName.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>")) {
							sName = shortName;
						} else {
							sName = shortName.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"));
						}
						creditReference.append(sName);
					}
					remainingCharLen = totalLen - creditReference.length();
				} else if (code.equalsIgnoreCase("<ShortNameAndBeneficiaryStatementReference>")) {
					// The short-name part of this combined token uses the <ShortName> budget. The
					// beneficiary part that follows has a fixed 24.
					totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>");
					if (shortName != null && !shortName.isEmpty()) {
						// if short name is shorter than available length
						if (shortName.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>")) {
							sNameAndBenCode = shortName.substring(0);
						} else {
							sNameAndBenCode = shortName.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"));
						}
						creditReference.append(sNameAndBenCode);
					}
					remainingCharLen = totalLen - creditReference.length();
					int fist24 = 24;// length reserved for the beneficiary reference
					totalLen += fist24;
					if (beneficiaryRef != null && !beneficiaryRef.isEmpty()) {
						if (beneficiaryRef.length() < remainingCharLen + fist24) {
							benRef = beneficiaryRef.substring(0);
						} else {
							benRef = beneficiaryRef.substring(0, remainingCharLen + fist24);
						}
						creditReference.append(benRef);
					}
					remainingCharLen = totalLen - creditReference.length();
				} else if (code.equalsIgnoreCase("<UseBeneficiaryStatementReference>")) {
					totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>");
					if (beneficiaryRef != null && !beneficiaryRef.isEmpty()) {
						if (beneficiaryRef.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>")) {
							benRef = beneficiaryRef.substring(0);
						} else {
							benRef = beneficiaryRef.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>"));
						}
						creditReference = creditReference.append(benRef);
					}
					remainingCharLen = totalLen - creditReference.length();
				}
			}
		} 
		else {
			// when there is no rule
			creditReference = new StringBuffer((beneficiaryRef == null ? "" : beneficiaryRef));
		}
		// However the tokens add up, the result never exceeds 35 characters.
		if (creditReference.length() > 35) {
			return creditReference.substring(0, 35);
		} else
			return creditReference.toString();
	}
	
	@Override
	public void notifyActionDone(String actionKey) {
        // The flag is cleared before firing, so the completion of the re-fired Submit does not
        // trigger another one.
        if ("Submit".equals(actionKey) && performSubmitAgain) {
            performSubmitAgain = false;
            FlowFactory.getInstance().getFlowController().fireAction("Submit");
        }
    }

	public void setupIssues(List<GroupIssueTO> issues) {
		List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
		Map<Long, String> issuesMap = new HashMap<>();

		// Messages left from an earlier submission are cleared first, so each row shows only the
		// current issues.
		for (Data data : dataList) {
			data.addValue("ErrorReason", "");
		}

		tblList.getSBErrorTable().setData(dataList);
		GroupIssueTO groupIssueTO = null;

		for (Object issueObj : issues) {
			if (issueObj instanceof GroupIssueTO) {
				groupIssueTO = (GroupIssueTO) issueObj;
			}

			// A reference of -1 marks an issue that belongs to no single row, so it is not placed
			// in the table.
			if (groupIssueTO != null && groupIssueTO.getInstrIssueReference() != -1l) {

				StringBuilder errorMessage = new StringBuilder();
				// The reference is used as a row index into dataList. The row's ErrorReason is
				// empty after clearing, so this prefix adds nothing on a first pass.
				errorMessage.append(dataList.get(new Long(groupIssueTO.getInstrIssueReference()).intValue()).getValue("ErrorReason"))
						.append(Internationalizer.getInstance().retreiveIssueValue(groupIssueTO.getDomain(),
								groupIssueTO.getMessageCode(), groupIssueTO.getMessageParams()));
				// Handle issues where additional reference exists
				populateIssuesInIssueMap(issuesMap, errorMessage, groupIssueTO);
			}
		}
		mapIssuesToInstructionsInTable(issuesMap, dataList);
		// The column is only shown when there is at least one issue.
		if (!CollectionUtils.isEmpty(issues)) {
			tblList.getSBErrorTable().setData(dataList);
			tblList.getSBErrorTable().showColumn("ErrorReason");
		}
	}

	/**
	 * Issues are keyed by additional reference when it is present, otherwise by the instruction
	 * reference. A second message for the same key is appended with no separator. tempId and
	 * tempErrorMessage are left holding the last issue handled.
	 */
	public void populateIssuesInIssueMap(Map<Long, String> issuesMap, StringBuilder errorMessage, GroupIssueTO groupIssueTO) {
		if (groupIssueTO.getAdditionalReference() != null && issuesMap.get(Long.valueOf(groupIssueTO.getAdditionalReference())) == null) {
			tempId = Long.valueOf(groupIssueTO.getAdditionalReference());
			tempErrorMessage = errorMessage.toString();
			issuesMap.put(tempId, tempErrorMessage);
		} else if (groupIssueTO.getAdditionalReference() == null && issuesMap.get(groupIssueTO.getInstrIssueReference()) == null) {
			tempId = groupIssueTO.getInstrIssueReference();
			tempErrorMessage = errorMessage.toString();
			issuesMap.put(tempId, tempErrorMessage);
		} else {
			tempId = (groupIssueTO.getAdditionalReference() != null ? Long.valueOf(groupIssueTO.getAdditionalReference()) : groupIssueTO.getInstrIssueReference());
			tempErrorMessage = errorMessage.toString();
			issuesMap.put(tempId, issuesMap.get(tempId).concat(tempErrorMessage));
		}
	}

	public void mapIssuesToInstructionsInTable(Map<Long, String> issuesMap, List<Data> dataList) {
		for (Map.Entry<Long, String> entry : issuesMap.entrySet()) {
			// Each key is taken as a row index, so it must lie within dataList.
			dataList.get(entry.getKey().intValue()).addValue("ErrorReason", issuesMap.get(entry.getKey()));
		}
	}

	/**
	 * Returns null when the resolver finds no instrument, finds several, or finds one that is
	 * unavailable.
	 */
	public InstrumentTO getCurrentInstrument(Long accountKey, String transferCurrency, String servicelevel, String bankCountryCode) {

		try {
			// This local shadows the instrumentTO field, which this method never sets.
			InstrumentTO instrumentTO = (InstrumentTO) DozerMapper
					.map(instrumentResolver.getThirdPartyTransferInstrument(accountKey, transferCurrency, servicelevel,
							bankCountryCode), InstrumentTO.class);
			// When allowedInBatch is null, isAllowedInBatch keeps whatever value an earlier call
			// left in it.
			if (instrumentTO.getAllowedInBatch() != null) {
				isAllowedInBatch = instrumentResolver
						.isAllowedInBatch((za.co.sb.payments.common.to.instruction.InstrumentTO) DozerMapper
								.map(instrumentTO, za.co.sb.payments.common.to.instruction.InstrumentTO.class));
			}
			return instrumentTO;
		} catch (NoInstrumentFoundException | InstrumentNotAvailableException | MultipleInstrumentFoundException e) {
			return null;
		}
	}
}
