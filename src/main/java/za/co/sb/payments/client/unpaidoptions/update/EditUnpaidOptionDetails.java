/*
 * Runs the screen that edits one existing unpaid option for the current customer.
 * fetchInitializationData loads the option by key. setInitializationDataOnScreen fills the name
 * label, the off-us combo and the posting account controls, then stores the loaded option in
 * unpaidOptionTO. On Save, validateScreen checks the name, the account choice and the country's
 * itemised rule, then builds the CRUD object that getCRUDTO hands out. validateScreen reads
 * unpaidOptionTO's name and BIC, so the option must be loaded first. Errors collect in the shared
 * message list and reach the screen through setMessages.
 */
package za.co.sb.payments.client.unpaidoptions.update;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsListTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instrumentservice.to.InstrumentQueryTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionCRUDTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionListTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionQueryTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO;

/**
 * This class is a view to Edit UnpaidOption Details screen
 */
public class EditUnpaidOptionDetails extends AbstractEditUnpaidOptionView
{
	private static final Logger log = Logger.getLogger(EditUnpaidOptionDetails.class.getName());
	private UnpaidOptionQueryTO unpaidOptionQueryTO;
	private UnpaidOptionTO unpaidOptionTO;
	/**
	 * Set in fetchInitializationData and copied into each CRUD object built on Save.
	 */
	private Long unpaidOptionKey;
	long key;
	/**
	 * Accounts picked in the account popup; processPopupAdd hands them to the posting account
	 * pane.
	 */
	private List<Data> selectedAccountData;
	/**
	 * The list of messages displayed to the user
	 */
	private List<SBMessage> message = new ArrayList<SBMessage>();
	/**
	 * Copied unchanged into the CRUD object's action on Save.
	 */
	private String actionName;

	/**
	 * Builds the panels first, because the Reset listener works on the posting account pane and
	 * the combo they create.
	 */
	public void initializeAndLayoutComponents()
	{
		//add panels to tab
		initializeUnpaidOptionPanels();

		//add an action listener for Reset functionality
		getResetButton().addActionListener(new ThreadedActionListener()
		{
			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext)
			{
				// Fetches the option again; updateScreen then shows the result and stores it
				// through setInitializationDataOnScreen.
				return fetchInitializationData();
			}

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext)
			{
				return true;
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext)
			{
				//set the corresponding screen data
				setInitializationDataOnScreen(actionContext.getResultOfBackgroundTask());
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
				//reset the screen
				String[] options = {"INIreset", "INIcancel"};
				// Only YES_OPTION, the first button, resets; choosing the second button or closing
				// the dialog leaves every field as it is.
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				if (returnValue == JOptionPane.YES_OPTION)
				{
					resetMessage();
					resetErrors();
					// Restores the fields from the option stored at load time, so the user's
					// unsaved edits are thrown away.
					setDataOnTOComponents(unpaidOptionTO);
				}
			}
		});
	}

	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		return unpaidOptionCRUDTO;
	}

	public void notifyAction(String actionKey)
	{
	}

	/**
	 * This method sets the fetched unpaid option data on the screen
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// The cast expects the fetch to return an UnpaidOptionTO; a null result fails in
		// setDataOnTOComponents before anything is stored.
		UnpaidOptionTO unpaidOptionTO = (UnpaidOptionTO) dataFromFetch;
		setDataOnTOComponents(unpaidOptionTO);
		setUnpaidOptionTO(unpaidOptionTO);
	}

	/**
	 * This method sets all TO's to screen fields
	 */
	private void setDataOnTOComponents(UnpaidOptionTO unpaidOptionTO)
	{
		lblUnpaidOptionNameValue.setText(unpaidOptionTO.getUnpaidOptionName());
		// The narrative is not shown on screen, but it is held here so Save can copy it unchanged
		// into the CRUD object.
		enhancedUnpaidNarrativeHidden = unpaidOptionTO.getEnhancedUnpaidNarrative();
		// The stored off-us value must not be null; when its text matches no combo item, index 0
		// is selected.
		cbxOffus.setSelectedIndex(getSelectedIndexOfCombo(unpaidOptionTO.getOffUsOption().toString(), cbxOffus));

		// With no account key, the ordering-account box is ticked and locked and the pane's
		// account buttons are turned off.
		if (unpaidOptionTO.getAccountKey() != null)
		{
			populateAccountTable(unpaidOptionTO);
		}
		else
		{
			orderingAccSelected.setSelected(true);
			orderingAccSelected.setEnabled(false);
			getPostingAccTabbedPane().diableAccountPanelButtons();
		}
	}

	/**
	 * Returns the first item whose text equals selectValue exactly, case included. For items
	 * "A","B","C", "B" gives 1. "X" gives 0, the same as a real match at index 0.
	 */
	private int getSelectedIndexOfCombo(String selectValue, SBJComboBox comboBox)
	{
		int chosenIndex = 0;
		for (int i = 0; i < comboBox.getItemCount(); i++)
		{
			if (comboBox.getItemAt(i).toString().equals(selectValue))
			{
				chosenIndex = i;
				return chosenIndex;
			}
		}
		return chosenIndex;
	}

	/**
	 * Only an action of "Save" (any case) is checked; any other action returns true and builds no
	 * CRUD object.
	 */
	public boolean validateScreen(String action)
	{
		boolean isValid = true;
		if (action.equalsIgnoreCase("Save"))
		{
			// A new CRUD object is built on each Save and installed only if the name check passes.
			UnpaidOptionCRUDTO unpaidOptionCRUDTO = new UnpaidOptionCRUDTO();
			resetMessage();
			message.clear();
			//unpaid option name validation
			if (isValidName(lblUnpaidOptionNameValue.getText(), message))
			{
				if ((lblUnpaidOptionNameValue != null) && (lblUnpaidOptionNameValue.getText() != null) &&
					!lblUnpaidOptionNameValue.getText().isEmpty())
				{
					unpaidOptionCRUDTO.setUnpaidOptionName(lblUnpaidOptionNameValue.getText());
					unpaidOptionCRUDTO.setEnhancedUnpaidNarrative(enhancedUnpaidNarrativeHidden);
				}
				else
				{
					isValid = false;
				}

				// With the ordering account unticked and no account selected, this block always
				// returns false after showing the select-an-account error. Otherwise it takes the
				// AccountKey of the first selected row only.
				if ((getOrderingAccountCheckbox() != null) && !orderingAccSelected.isSelected())
				{
					if ((getPostingAccTabbedPane().getSelectedAccountData() == null) ||
						(getPostingAccTabbedPane().getSelectedAccountData().size() == 0))
					{
						try
						{
							message.clear();
							isValid = validateScreenElements1();
							if (isValid)
							{
								setMessages(message);
							}
							// Always returns false here; only a TanzaniteBusinessException skips
							// this return, and it is logged and the checks go on.
							return false;
						}
						catch (TanzaniteBusinessException e)
						{
							log.warning("TanzaniteBusinessException in EditUnpaidOptionDetails.validateScreen()" +
										e.getMessage());
						}
					}
					else
					{
						unpaidOptionCRUDTO.setAccountKey(Long.valueOf(getPostingAccTabbedPane().getSelectedAccountData()
																		 .get(0).getValue("AccountKey")));
					}
				}

				// Repeats the no-account check. It can only fire after the block above was
				// skipped, that is, when getOrderingAccountCheckbox() returned null.
				if (!orderingAccSelected.isSelected() &&
					((getPostingAccTabbedPane().getSelectedAccountData() == null) ||
					 (getPostingAccTabbedPane().getSelectedAccountData().size() == 0)))
				{
					try
					{
						message.clear();
						isValid = validateScreenElements1();
						if (isValid)
						{
							setMessages(message);
						}
						return false;
					}
					catch (TanzaniteBusinessException e)
					{
						log.warning("TanzaniteBusinessException in EditUnpaidOptionDetails.validateScreen()" +
									e.getMessage());
					}
				}
				else if (!lblUnpaidOptionNameValue.getText().isEmpty() &&
						 !orderingAccSelected.isSelected())
				{
					//check whether the country requires itemised unpaid processing
					InstrumentQueryTO instrumentQueryTO = new InstrumentQueryTO();
					// The option's BIC is sent as the country code for the instrument lookup.
					instrumentQueryTO.setCountryCode(unpaidOptionTO.getBic());
					InstrumentDetailsListTO instrumentListTO =
						(InstrumentDetailsListTO) FlowFactory.getInstance().getFlowController().getTO("getInstrumentsByCountryCode",
																									   instrumentQueryTO);
					if ((instrumentListTO != null) && (instrumentListTO.getInstrumentDetailsList() != null))
					{
						for (InstrumentDetailsTO instrumentTO : instrumentListTO.getInstrumentDetailsList())
						{
							if (instrumentTO.getDefaultUnpaidProcessingOption() != null)
							{
								// Invalid when the instrument's default option equals the
								// localized "yes" text and the selected combo item is not the
								// localized "itemized" text. The combo items must therefore be the
								// localized strings.
								if (Internationalizer.getInstance().retrieveValue("PAY_INIy").equalsIgnoreCase(instrumentTO.getDefaultUnpaidProcessingOption()) &&
									!cbxOffus.getSelectedItem().equals(Internationalizer.getInstance().retrieveValue("PAY_INIitemized")))
								{
									//not allowed for itemised
									isValid = setInvalidUnpaidOption();
									setMessages(message);
									// Clearing after display stops these errors from being shown
									// again by a later setMessages call.
									message.clear();
								}
								//only the first instrument with a default option is checked
								break;
							}
						}
					}
				}
				// On-us is always sent as ITEMIZED, whatever is on screen.
				unpaidOptionCRUDTO.setOnUsOption("ITEMIZED");
				unpaidOptionCRUDTO.setOffUsOption(getSelectedOffUsOption());
				unpaidOptionCRUDTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
				unpaidOptionCRUDTO.setUnpaidOptionKey(unpaidOptionKey);
				unpaidOptionCRUDTO.setAction(actionName);

				//setting the CRUDTO on the view component
				setUnpaidOptionCRUDTO(unpaidOptionCRUDTO);
			}
			else
			{
				setMessages(message);
				return false;
			}
		}
		return isValid;
	}

	/**
	 * Clears earlier field errors, names the option's country in both the message and the combo
	 * error, and always returns false.
	 */
	private boolean setInvalidUnpaidOption()
	{
		resetErrors();
		String[] params = {unpaidOptionTO.getCountryDisplayName()};
		message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRcountrySupportsItemisedUnpaidOption", params));

		cbxOffus.setInError("PAY_ERRcountrySupportsItemisedUnpaidOption", params);
		return false;
	}

	/**
	 * The length check uses the untrimmed argument, so 39 characters fail while 38 pass. The
	 * emptiness check uses the trimmed label text. An empty name's error goes to the message
	 * field, the same list the only caller passes in.
	 */
	private boolean isValidName(String unpaidOptionName, List<SBMessage> messages)
	{
		boolean isValidname = true;
		if (lblUnpaidOptionNameValue.getText() != null)
		{
			String unpaidname = lblUnpaidOptionNameValue.getText().trim();

			if (unpaidOptionName.length() > 38)
			{
				isValidname = false;
				messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRUnpaidOptionNameMaxLenth", new String[] {unpaidOptionName}));
			}
			else
			{
				if (!unpaidname.isEmpty())
				{
					//Fetch the CVA_Unpaidoption list and compare the unpaidoption name
					UnpaidOptionQueryTO unpaidOptionQueryTO = new UnpaidOptionQueryTO();
					unpaidOptionQueryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
					unpaidOptionQueryTO.setPageSize(-1);
					UnpaidOptionListTO unpaidOptionListTO =
						(UnpaidOptionListTO) FlowFactory.getInstance().getFlowController().getTO("fetchUnpaidOptionList",
																								 unpaidOptionQueryTO);
					List<UnpaidOptionTO> UnpaidOptionTOs = unpaidOptionListTO.getList();
					for (UnpaidOptionTO unpaidOptionTOs : UnpaidOptionTOs)
					{
						// A match is skipped when the stored name ends with the typed name,
						// case-sensitive. If the stored name is "Monthly" and the user types
						// "Monthly", nothing is flagged. If the user types "Weekly" and "WEEKLY"
						// exists, it is flagged.
						if (!unpaidOptionTO.getUnpaidOptionName().endsWith(unpaidOptionName) &&
							unpaidOptionName.equalsIgnoreCase(unpaidOptionTOs.getUnpaidOptionName()))
						{
							isValidname = false;
							messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRduplicateUnpaidOptionName",
													   new String[] {unpaidOptionName}));
							break;
						}
					}
				}
				else
				{
					isValidname = false;
					message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRunpaidOptionMandfieldsmissing",
											  new String[] {unpaidOptionName}));
				}
			}
		}
		return isValidname;
	}

	@Override
	public Object fetchInitializationData()
	{
		UnpaidOptionQueryTO unpaidOptionQueryTO = new UnpaidOptionQueryTO();
		// getUnpaidOptionKey returns this same field, so setUnpaidOptionKey must be called before
		// the fetch, or a null key is sent.
		unpaidOptionQueryTO.setUnpaidOptionKey(getUnpaidOptionKey());
		unpaidOptionKey = unpaidOptionQueryTO.getUnpaidOptionKey();
		unpaidOptionQueryTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		return FlowFactory.getInstance().getFlowController().getTO("CVAUnpaidOptionDetail",
																	unpaidOptionQueryTO);
	}

	public UnpaidOptionQueryTO getUnpaidOptionQueryTO()
	{
		return unpaidOptionQueryTO;
	}

	public void setUnpaidOptionQueryTO(UnpaidOptionQueryTO unpaidOptionQueryTO)
	{
		this.unpaidOptionQueryTO = unpaidOptionQueryTO;
	}

	public UnpaidOptionTO getUnpaidOptionTO()
	{
		return unpaidOptionTO;
	}

	public void setUnpaidOptionTO(UnpaidOptionTO unpaidOptionTO)
	{
		this.unpaidOptionTO = unpaidOptionTO;
	}

	public Long getUnpaidOptionKey()
	{
		return unpaidOptionKey;
	}

	public void setUnpaidOptionKey(Long unpaidOptionKey)
	{
		this.unpaidOptionKey = unpaidOptionKey;
	}

	public List<Data> getSelectedAccountData()
	{
		return selectedAccountData;
	}

	public void setSelectedAccountData(List<Data> selectedAccountData)
	{
		this.selectedAccountData = selectedAccountData;
	}

	/**
	 * Replaces the pane's selection with the popup's choice and redraws its table; callers get
	 * null.
	 */
	public Object processPopupAdd()
	{
		//set the selected account data on the posting account pane
		getPostingAccTabbedPane().setSelectedAccountData(getSelectedAccountData());
		//setting the table data from the above list
		getPostingAccTabbedPane().populateAccountTable();
		return null;
	}

	/**
	 * Adds the select-an-account error with one empty parameter and always returns true, so
	 * callers show the messages and then return false.
	 */
	protected boolean validateScreenElements1() throws TanzaniteBusinessException
	{
		//error where acc not selected
		String[] params = {""};
		message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRunpaidOptionPleaseSelectAnAccount", params));
		return true;
	}

	public String getActionName()
	{
		return actionName;
	}

	public void setActionName(String actionName)
	{
		this.actionName = actionName;
	}
}
