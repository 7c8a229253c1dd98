package za.co.sb.payments.client.unpaidoptions.create;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsListTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instrumentservice.to.InstrumentQueryTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionCRUDTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionListTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO;

/**
 * CreateUnpaidOptions CreateUnpaidOptions is a sub class of
 * AbstractCreateUpdateUnpaidOptions and provides a mechanism to create UnpaidOption
 * plans in FasPay.
 * 
 * Initialise and Layout components will setup all of the components for both
 * create and update UnpaidOptions.
 * 
 * The getCRUTO method will return the transferObject that will be used during
 * the creation of a FasPay UnpaidOption.
 * 
 * The validateScreen method will check the screen for valid data and create a
 * CRUDTO for the creation of a UnpaidOption. Messages are added to the message list
 * for display back to the user
 * 
 */

public class CreateUnpaidOptions extends AbstractCreateUpdateUnpaidOptions { 

	private static final Logger log = Logger.getLogger(CreateUnpaidOptions.class
			.getName());

	/**
	 * ITEMIZED_UNPAID_OPTION is the on-us unpaid option value ITEMIZED
	 */
	public static final String ITEMIZED_UNPAID_OPTION = "ITEMIZED";

	/*
	 * selected account data
	 */
	private List<Data> selectedAccountData;
	
	/*
	 * UnpaidOptionListTO
	 */
	private UnpaidOptionListTO unpaidOptionListTO;

	private List<SBMessage> message = new ArrayList<SBMessage>();

	/**
	 * This method will call the relevant panel which will have all of the
	 * elements on the screen.
	 */
	public void initializeAndLayoutComponents() {

		initializeUnpaidOptionPanels();
	}

	/**
	 * This method will return a CRUDTO of type UnpaidOptionCRUDTO
	 * 
	 * @return the createCRUDTO
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {

		return unpaidOptionCRUDTO;
	}

	/**
	 * This sets the CRUDTO which may be returned from a flow change
	 */
	public void setCRUDTO(TransferObject transferObject) {

		// Throws ClassCastException if the flow hands back any other type of transfer object.
		unpaidOptionCRUDTO = (UnpaidOptionCRUDTO) transferObject;
	}

	/**
	 * This method will validate the screen and create a createCRUDTO with the
	 * validated information from the screen.
	 * 
	 * @param action
	 *            that was selected by the user
	 * 
	 * 
	 * @return a boolean value to return a boolean value whether there are any
	 *         screen errors
	 */
	public boolean validateScreen(String action) {

		boolean isValidUnpaidOption = true;
		boolean isInValidUnpaidOption = false;

		// Only the "Save" action, matched case-insensitively, builds and checks a new option. Any
		// other action leaves the result true and only re-shows messages still in the list.
		if (action.equalsIgnoreCase("Save")) {
			resetMessage();
			message.clear();
			// A fresh CRUDTO on every save keeps values from an earlier attempt out of this one.
			unpaidOptionCRUDTO = new UnpaidOptionCRUDTO();
			unpaidOptionCRUDTO.setAction("create");

			String unpaidName = txtUnpaidOptionName.getText().trim();

			// Check whether the Name exists for another unpaidOption
			if (!isValidName(unpaidName, message)) {
				// A duplicate or too-long name ends validation here with false, so none of the
				// account checks below run.
				setMessages(message);
				return false;
			}
			// Checking for Null fields
			if (isValidUnpaidOption
					&& unpaidName.isEmpty()
					&& (!orderingAccSelected.isSelected()
					|| getSelectedAccountData() == null)) 
				{
			try {
					
					isInValidUnpaidOption = validateScreenElements();
					if (isInValidUnpaidOption) {
						
						setMessages(message);
					}
					isValidUnpaidOption = false;
					// The messages have already been handed to the screen, so clearing the list
					// only stops the final block from showing them a second time.
					message.clear();
				} catch (TanzaniteBusinessException e) {
					log.warning("TanzaniteBusinessException in CreateUnpaidOptions.validateScreen()"
							+ e.getMessage());
				} 
			} 
				// A name with no account selected and the ordering account unchecked asks the user
				// to select an account.
				if (isValidUnpaidOption
					&& !unpaidName.isEmpty()
					&& !orderingAccSelected.isSelected()
					&& (getSelectedAccountData() == null || getSelectedAccountData().size() == 0)) 
				{
				try {
					
					message.clear();
					isInValidUnpaidOption = validateScreenElements1();
					if (isInValidUnpaidOption) {
						
						setMessages(message);
					}
					isValidUnpaidOption = false;
					message.clear();
				
				} catch (TanzaniteBusinessException e) {
					log.warning("TanzaniteBusinessException in CreateUnpaidOptions.validateScreen()"
							+ e.getMessage());
				} 
			} else if (unpaidName.isEmpty()
					&& orderingAccSelected.isSelected()
					&& getSelectedAccountData() != null) {
				try
				{
					
					isInValidUnpaidOption=validateScreenElements();
					if (isInValidUnpaidOption) {
						setMessages(message);
					}
					isValidUnpaidOption = false;
					message.clear();
				}
				catch (TanzaniteBusinessException e) {
					log.warning("TanzaniteBusinessException in CreateUnpaidOptions.validateScreen()"
							+ e.getMessage());
				} 
			} else if (!unpaidName.isEmpty() && !orderingAccSelected.isSelected()
					&& getSelectedAccountData()==null) {
				try
				{
					
					isInValidUnpaidOption=validateScreenElements();
					if (isInValidUnpaidOption) {
						setMessages(message);
					}
					isValidUnpaidOption = false;
					message.clear();
				}
				catch (TanzaniteBusinessException e) {
					log.warning("TanzaniteBusinessException in CreateUnpaidOptions.validateScreen()"
							+ e.getMessage());
				} 
			}
			else if (!unpaidName.isEmpty() && orderingAccSelected.isSelected()) {
				unpaidOptionCRUDTO.setAction("create");
			
				if (txtUnpaidOptionName != null && unpaidName != null
						&& !unpaidName.isEmpty()) {
					unpaidOptionCRUDTO.setUnpaidOptionName(unpaidName);

				} else {
						isValidUnpaidOption = false;
						message.clear();
				}
				
			} else if (unpaidName.isEmpty() && !orderingAccSelected.isSelected()
					&& getSelectedAccountData() != null) {
				unpaidOptionCRUDTO = new UnpaidOptionCRUDTO();
				unpaidOptionCRUDTO.setAction("create");
				

				if (txtUnpaidOptionName != null && unpaidName != null
						&& !unpaidName.isEmpty()) {
					unpaidOptionCRUDTO.setUnpaidOptionName(unpaidName);
				} else {
					isValidUnpaidOption = false;
					message.clear();
				}
				if (orderingAccSelected != null && !orderingAccSelected.isSelected()) 
				{
					// Only the first selected row supplies the account key, parsed from its
					// "AccountKey" value. Long.valueOf throws NumberFormatException if that value
					// is not numeric.
					unpaidOptionCRUDTO.setAccountKey(Long.valueOf(
							getSelectedAccountData().get(0).getValue(
									"AccountKey")).longValue());
				}
				// Created options always use ITEMIZED on-us. Only the off-us option comes from the
				// screen.
				unpaidOptionCRUDTO.setOnUsOption(ITEMIZED_UNPAID_OPTION);
				unpaidOptionCRUDTO.setOffUsOption(getSelectedOffUsOption());
				unpaidOptionCRUDTO.setCustomerKey(FlowFactory.getInstance()
								.getFlowController().getCustomerContext().getCustomerId());
			}else if (!unpaidName.isEmpty() && getSelectedAccountData() != null && !orderingAccSelected.isSelected()
					) {
				// The first selected account's "Bic" value is sent as the country code to look up
				// that country's instruments.
				InstrumentQueryTO instrumentQueryTO = new InstrumentQueryTO();			
					instrumentQueryTO.setCountryCode(getSelectedAccountData().get(0).getValue("Bic")); 
					InstrumentDetailsListTO instrumentListTO = null;		
					instrumentListTO = (InstrumentDetailsListTO) FlowFactory.getInstance().getFlowController().getTO("getInstrumentsByCountryCode", instrumentQueryTO);
					if (instrumentListTO != null && instrumentListTO.getInstrumentDetailsList() != null) {
						Iterator iterator = instrumentListTO.getInstrumentDetailsList().iterator();
						// Only the first instrument with a default unpaid processing option is checked
						while (iterator.hasNext()) {
							InstrumentDetailsTO instrumentTO = (InstrumentDetailsTO)iterator.next();
							if (instrumentTO.getDefaultUnpaidProcessingOption() != null) {	
								// If the country's default unpaid option matches PAY_INIy and
								// off-us is not itemized, the option is rejected with a
								// country-specific error on the off-us box.
								if ((Internationalizer.getInstance().retrieveValue("PAY_INIy").equalsIgnoreCase(instrumentTO.getDefaultUnpaidProcessingOption()))
										&& !cbxOffus.getSelectedItem().equals(Internationalizer.getInstance().retrieveValue("PAY_INIitemized"))) {
								isValidUnpaidOption = setInvalidUnpaidOption();
								setMessages(message);
								message.clear();
								}
								break;
							}
						}
					}	
			}
		

			// The name is set on every path. A failure flagged earlier keeps the result false even
			// when a name was entered.
			if (isValidUnpaidOption && txtUnpaidOptionName != null
					&& unpaidName != null && !unpaidName.isEmpty()) {
				unpaidOptionCRUDTO.setUnpaidOptionName(unpaidName);

			} else {
					isValidUnpaidOption = false;
			}

			if (orderingAccSelected != null
					&& !orderingAccSelected.isSelected()
					&& getSelectedAccountData() != null
					&& !getSelectedAccountData().isEmpty()) {
				unpaidOptionCRUDTO.setAccountKey(Long.valueOf(
						getSelectedAccountData().get(0).getValue(
								"AccountKey")).longValue());
			}
			unpaidOptionCRUDTO.setOnUsOption(ITEMIZED_UNPAID_OPTION);
			unpaidOptionCRUDTO.setOffUsOption(getSelectedOffUsOption());
			unpaidOptionCRUDTO.setCustomerKey(FlowFactory.getInstance()
							.getFlowController().getCustomerContext()
							.getCustomerId());

		}

		// Messages still pending replace any shown earlier, so errors from a previous save do not
		// linger.
		if (!message.isEmpty()) {
			resetMessage();
			setMessages(message);
		}

		return isValidUnpaidOption;
	}

	/**
	 * This always adds the mandatory-fields message and returns true, so callers always show the
	 * message list.
	 */
	protected boolean validateScreenElements()
			throws TanzaniteBusinessException {

		
			String[] params = { "" };
			
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"PAY_ERRunpaidOptionMandfieldsmissing", params));
			
		
		return true;
	
	}
	/**
	 * This always adds the select-an-account message and returns true.
	 */
	protected boolean validateScreenElements1()
	throws TanzaniteBusinessException {

	
		String[] params = { "" };
		message.add(new SBMessage(SBMessage.ERROR_MESSAGE,
				"PAY_ERRunpaidOptionPleaseSelectAnAccount", params));
		return true;
}

	/**
	 * This method will validate the UnpaidOption Name field is not a duplicate
	 * and does not exceed the maximum length.
	 * 
	 * @param unpaidOptionName
	 *            the UnpaidOption name that was entered
	 * @param messages
	 *            the client messages (&lt;SBMessages)
	 * @return a boolean whether the UnpaidOption name is valid (unique) or not
	 */
	private boolean isValidName(String unpaidOptionName,
			List<SBMessage> messages) {
		boolean isValidname = true;
		// Names of up to 38 characters pass. A 39-character name gets the max-length message.
		// setUnpaidOptionListTO must be called first, because the existing names are read from
		// that list.
		if (unpaidOptionName.length() <= 38) {
			List<UnpaidOptionTO> UnpaidOptionTOs =unpaidOptionListTO.getList();
			for(UnpaidOptionTO unpaidOptionTO: UnpaidOptionTOs)
			{
				// The match ignores case, so "Monthly" counts as a duplicate of "MONTHLY".
				if (unpaidOptionName.equalsIgnoreCase(unpaidOptionTO.getUnpaidOptionName())) {
					isValidname = false;
					messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
							"PAY_ERRduplicateUnpaidOptionName",
							new String[] { unpaidOptionName }));
					// Checking stops at the first duplicate, so only one message is added.
					return isValidname;
				}
		}
		} else {
			isValidname = false;
			messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"PAY_ERRUnpaidOptionNameMaxLenth",
					new String[] { unpaidOptionName }));
		}
		return isValidname;
	}

	/*
	 * Sets unpaid option to an invalid option.
	 */
	private boolean setInvalidUnpaidOption() {
		// Any earlier error on the off-us box is cleared before it is marked again. The message
		// uses the first selected account's "CountryDisplayName".
		resetErrors();
		String[] params = { getSelectedAccountData().get(0).getValue("CountryDisplayName")};
		message.add(new SBMessage(SBMessage.ERROR_MESSAGE,
				"PAY_ERRcountrySupportsItemisedUnpaidOption", params));
		cbxOffus
				.setInError("PAY_ERRcountrySupportsItemisedUnpaidOption", params); 
		// This always returns false, so the caller can assign the result straight to its validity
		// flag.
		return false;
	}

	@Override
	public void resetErrors() {
		cbxOffus.resetError();
	}

	public void notifyAction(String actionKey) {

	}

	/**
	 * This method sets and adds the selected SBTable rows to the newly created
	 * Table in the Posting Tabbed Panel
	 * 
	 * @return null
	 */
	public Object processPopupAdd() {
		// The selection is passed on before the table is populated, so the table shows the current
		// selection.
		getPostingAccTabbedPane().setSelectedAccountData(
				getSelectedAccountData());
		getPostingAccTabbedPane().populateAccountTable();
		return null;
	}

	@Override
	public List<Data> getSelectedAccountData() {
		return selectedAccountData;
	}

	@Override
	public void setSelectedAccountData(List<Data> selectedAccountData) {
		this.selectedAccountData = selectedAccountData;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {

	}

	public UnpaidOptionListTO getUnpaidOptionListTO() {
		return unpaidOptionListTO;
	}

	public void setUnpaidOptionListTO(UnpaidOptionListTO unpaidOptionListTO) {
		this.unpaidOptionListTO = unpaidOptionListTO;
	}

}
