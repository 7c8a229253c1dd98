/*
 * Shows the result of an AVS-R account check for one mandate instruction, on top of the detailed
 * CVA AVS-R result view. When no response is held, fetchInitializationData builds a batch with one
 * request from the mandate given to setMandateAVSRequestTO and submits it through the flow
 * controller. setInitializationDataOnScreen then takes the first request of the returned batch as
 * the response and rearranges the screen messages. A response confirmed with Ok on an
 * information-only result is kept as the previous response, which later loads display. The mandate
 * must be set before the view fetches its data.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailTO;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;
import za.co.sb.payments.client.avs.view.CvaAvsrDetailedResultView;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;

public class CVAMandateAvsrCheckResultPopUp extends CvaAvsrDetailedResultView {

	private static final long serialVersionUID = -2786033545478789552L;

	/** To hold the NA object to check the AVSR check result */
	private MandateInstructionTO mandateAVSRequestTO;
	
	/** holds the avsr response object of CVA*/
	private AVSRequestResponseTO avsRequestResponseTO;
	/** Technical Name : ONLINE_CAPTURE*/
	public static final String ONLINE_CAPTURE = "Online capture";
	
	/** Technical Name : AWAITING_VERIFICATION_RESPONSE*/
	public static final String AWAITING_VERIFICATION_RESPONSE = "Awaiting verification response";
	/** Technical Name : AVS_R*/
	public static final String AVS_R = "AVS-R";
	/** Technical Name : AWAITING_RESPONSE*/
	public static final String AWAITING_RESPONSE = "Awaiting response";
	/** Technical Name : AVSR_MANDATE_CHECK*/
	public static final String AVSR_MANDATE_CHECK = "AVS-R check for Mandate";
	
	/**holds the previous AVS response object*/
	private AVSRequestResponseTO previousAVSResponseTO;
	/** to determine it is information message to display a pop up */
	private boolean informationMsg;


	@Override
	public void initializeAndLayoutComponents() {
		// Components are set up and initialised before the message is chosen. With no response
		// held yet, the screen shows the verification-in-progress message; otherwise it shows the
		// results message.
		setUpComponents();
		initialize();
		if (getAvsRequestResponseTO() == null) {
			getVerificationRequestProcessInfoMsg();
		} else {
			getVerificationResultInfoMsg();
		}
	}

	public AbstractCRUDTO prepareCRUDTO(String action) {
		// A new batch is built on each call, so its timestamps differ between calls. The mandate
		// in mandateAVSRequestTO must be set first, since populateRequestDetails reads its fields
		// and a null instruction throws NullPointerException there.
		final List<AVSRequestResponseTO> requests = new ArrayList<AVSRequestResponseTO>();
		final AVSBatchDetailTO batchCRUDTO = new AVSBatchDetailTO();
		batchCRUDTO.setCustomerKey(UserSingleton.getCustomerKey());
		batchCRUDTO.setAction(action);
		batchCRUDTO.setBatchStatus(AWAITING_VERIFICATION_RESPONSE);
		populateBatchDetails(batchCRUDTO);
		populateRequestDetails(requests, batchCRUDTO, getMandateAVSRequestTO());
		batchCRUDTO.setRequestlistTO(requests);
		return batchCRUDTO;
	}

	public void populateBatchDetails(final AVSBatchDetailTO batchCRUDTO) {
		// The country is fixed to ZA, and its name and code come from the country lookup.
		final CountryTO coutnryTO = CountryDetails.getInstance().getCountry("ZA");
		batchCRUDTO.setCountryName(coutnryTO.getCountryName());
		batchCRUDTO.setCountryCode(coutnryTO.getCountryCode());
		batchCRUDTO.setDescription(AVSR_MANDATE_CHECK);
		batchCRUDTO.setServiceType(AVS_R);
		batchCRUDTO.setSubmissionMechanism(ONLINE_CAPTURE);
		// One timestamp serves both created and modified, so the two are equal. The response date
		// stays null because no answer exists yet.
		final Timestamp timeStamp = new Timestamp(new Date().getTime());
		batchCRUDTO.setCreatedDate(timeStamp);
		batchCRUDTO.setWhenModified(timeStamp);
		batchCRUDTO.setResponseDate(null);
	}
	
	String convertMandateAccountTypeToAVSAccountTypeCode(String mandateAccountType){
		// Each mandate account type code maps to an Internationalizer value; for example, CACC
		// gives the value of INIcurrentCheque. Any other code gives an empty string, and a null
		// code throws NullPointerException because a switch on a String dereferences it.
		switch (mandateAccountType) {
		case "SVGS":
			return Internationalizer.getInstance().retrieveValue("INIsavings");
			
		case "CACC":
			return Internationalizer.getInstance().retrieveValue("INIcurrentCheque");
			
		case "TRAN":
			return Internationalizer.getInstance().retrieveValue("INItransmission");
			
		default:
			break;
		}
		return "";
	}

	public void populateRequestDetails(final List<AVSRequestResponseTO> requests, final AVSBatchDetailTO batchCRUDTO,
			MandateInstructionTO mandateInstruction) {
		final AVSRequestResponseTO request = new AVSRequestResponseTO();
		// The debtor account name goes into the surname field and the debtor identification number
		// into the company register number. The country code is fixed to ZA, as it is for the
		// batch.
		request.setAccountNumber(mandateInstruction.getDebtorAccountNumber());
		request.setAccountType(convertMandateAccountTypeToAVSAccountTypeCode(mandateInstruction.getDebtorAccountType()));
		request.setSurname(mandateInstruction.getDebtorAccountName());
		request.setCompanyRegisterNumber(mandateInstruction.getDebtorIdentificationNumber());
		request.setSortCode(mandateInstruction.getDebtorBankBranch());
		request.setBIC(mandateInstruction.getBicCode());
		request.setCountryCode("ZA");
		request.setContactNumber(mandateInstruction.getDebtorTelephoneDetails());
		request.setEmail(mandateInstruction.getDebtorEmailDetails());
		request.setRequestStatus(AWAITING_RESPONSE);
		request.setWhenModified(new Timestamp(new Date().getTime()));
		requests.add(request);
		// The count is set to 1 directly, not from the list size, which matches the single request
		// added here.
		batchCRUDTO.setAccountCount(1L);
	}


	@Override
	public AbstractCRUDTO getCRUDTO() {
		return prepareCRUDTO("SubmitId");
	}

	public void setCRUDTO(final TransferObject crudTo) {
		setInitializationDataOnScreen(crudTo);
	}


	@Override
	public Object fetchInitializationData() {
		// With no response held, the batch goes to the flow controller action submitAVSrequest and
		// that call's result is returned. Once a response exists it is returned as it is, so no
		// second submission is made.
		if (getAvsRequestResponseTO() == null) {
			return FlowFactory.getInstance().getFlowController().getTO("submitAVSrequest",
					prepareCRUDTO("SubmitId"));
		} else {
			return getAvsRequestResponseTO();
		}
	}


	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		if ((dataFromFetch != null) && (getAvsRequestResponseTO() == null)) {
			// The fetched object must be an AVSBatchDetailTO with at least one request. The first
			// request is taken as the response because prepareCRUDTO builds the batch with exactly
			// one.
			final AVSRequestResponseTO responseTO = ((AVSBatchDetailTO) dataFromFetch).getRequestlistTO().get(0);
			setAvsRequestResponseTO(responseTO);
			// Exactly one message at this point marks the result as information-only, and
			// notifyAction relies on that flag before keeping the response.
			if (getMessages().size() == 1) {
				informationMsg = true;
			}
			setInfoAndErrorMessages();
			super.setInitializationDataOnScreen(responseTO);
		} else if (getPreviousAVSResponseTO() != null) {
			setAvsRequestResponseTO(getPreviousAVSResponseTO());
			super.setInitializationDataOnScreen(getPreviousAVSResponseTO());
		} else {
			setAvsRequestResponseTO(getAvsRequestResponseTO());
			super.setInitializationDataOnScreen(getAvsRequestResponseTO());
		}
	}

	public AVSRequestResponseTO getAvsRequestResponseTO() {
		return avsRequestResponseTO;
	}


	public void setAvsRequestResponseTO(AVSRequestResponseTO avsRequestResponseTO) {
		this.avsRequestResponseTO = avsRequestResponseTO;
	}

	public MandateInstructionTO getMandateAVSRequestTO() {
		return mandateAVSRequestTO;
	}


	public void setMandateAVSRequestTO(MandateInstructionTO mandateAVSRequestTO) {
		this.mandateAVSRequestTO = mandateAVSRequestTO;
	}

	/**
	 * To initialize infomessage
	 */
	private void getVerificationRequestProcessInfoMsg() {
		resetMessage();
		setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGVerificationRequestProcess"));	
	}

	/**
	 * To initialize infomessage
	 */
	private void getVerificationResultInfoMsg() {
		resetMessage();
		setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE ,"PAY_MSGgIMVerificationResults" ));
	}
	
	/**
	 * To set both info and error messages on mandate avsr response
	 */
	private void setInfoAndErrorMessages() {
		// With more than one message, only those of message type 0 are kept, and they replace the
		// list. With one message or none, the list is replaced by the single results information
		// message.
		if(getMessages().size() > 1) {
			List<SBMessage> listMsg = new ArrayList<>();
			for (SBMessage message: getMessages()) {
				if (message.getMessageType() == 0) {
					listMsg.add(message);
				} 
			}
			resetMessage();
			setMessages(listMsg);
		} else {
			getVerificationResultInfoMsg();
		}
	}
	
	/**
	 * Keeps the current avs response object as the previous one once an information message is confirmed
	 */
	@Override
		public void notifyAction(String actionKey) {
			// The informationMsg flag is set only when the fetch produced exactly one message, so
			// other results are never stored as previous.
			if("Ok".equals(actionKey) && informationMsg)
			setPreviousAVSResponseTO(getAvsRequestResponseTO());
		}
	
	public AVSRequestResponseTO getPreviousAVSResponseTO() {
		return previousAVSResponseTO;
	}


	public void setPreviousAVSResponseTO(AVSRequestResponseTO previousAVSResponseTO) {
		this.previousAVSResponseTO = previousAVSResponseTO;
	}


}
