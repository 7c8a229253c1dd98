/*
 * Popup that asks for a reason for stopping an inward payment. On the stop action it copies that
 * reason, with the payment's transaction id and reference, into a CRUD transfer object that the
 * caller fetches through getCRUDTO. Its components are built lazily and placed at fixed
 * coordinates under a null layout. validateScreen rejects a blank reason for the stop action only,
 * and the payment must be set with setInwardPaymentsTO before that action reaches notifyAction.
 */
package za.co.sb.payments.client.itt;

import java.util.ArrayList;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsCRUDTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;

/**
 * Inward Payment Stop Reason Popup
 *
 */

public class InwardPaymentStopReasonPopup extends SBPanel implements ScreenComponent
{
	private StateAwareField stateAwareField;
	private SBTextArea textAreaDeline;
	private SBNavButton submitBtn;
	private SBNavButton cancelBtn;
	private InwardPaymentsTO inwardPaymentsTO;
	/**
	 * Has package visibility and is reused across submits; each createCRUDTO call overwrites its
	 * reason, id and reference.
	 */
	InwardPaymentsCRUDTO inwardPaymentCRUDTO = new InwardPaymentsCRUDTO();
	
	/**
	 * Creates new Inward Payment Stop Reason Popup.
	 */
	public InwardPaymentStopReasonPopup()
	{
		// Builds the components here, so the popup is usable at once;
		// initializeAndLayoutComponents runs the same method again and gets the cached components.
		initialize();
	}
	
	public void initialize()
	{
		setLayout(null);
		add(getStateAwareField());
		add(getSubmitBtn());
		add(getCancelBtn());
	}

	public InwardPaymentsTO getInwardPaymentsTO()
	{
		return inwardPaymentsTO;
	}

	public void setInwardPaymentsTO(InwardPaymentsTO inwardPaymentsTO)
	{
		this.inwardPaymentsTO = inwardPaymentsTO;
	}

	private StateAwareField getStateAwareField()
	{
		if(stateAwareField == null)
		{
			// The text area passed in is the instance that validateScreenElements and createCRUDTO
			// later read.
			stateAwareField = new StateAwareField("StopReason", getTextAreaDeline(), true, FillBehavior.BOTH, "PAY_INIspecifyStopReason");
			stateAwareField.setBounds(23,28,289,88);
		}

		return stateAwareField;
	}

	private SBTextArea getTextAreaDeline()
	{
		if(textAreaDeline == null)
		{
			// Created without a length argument, unlike the text area in the return-funds popup.
			textAreaDeline = new SBTextArea();
		}

		return textAreaDeline;
	}

	private SBNavButton getSubmitBtn()
	{
		if(submitBtn == null)
		{
			// This action key must match the literal checked in notifyAction and validateScreen;
			// changing only one would stop both validation and the filling of the transfer object.
			submitBtn = new SBNavButton("stopInwardPayment", "INIsubmit");
			submitBtn.setBounds(23,127,82,21);
		}
		return submitBtn;
	}

	private SBNavButton getCancelBtn()
	{
		if(cancelBtn == null)
		{
			cancelBtn = new SBNavButton("backToScreen", "INIcancel");
			cancelBtn.setBounds(230,127,82,21);
		}

		return cancelBtn;
	}

	public void initializeAndLayoutComponents()
	{
		initialize();
	}

	@Override
	public Object fetchInitializationData()
	{
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		
	}

	public void notifyAction(String actionKey)
	{
		if("stopInwardPayment".equals(actionKey))
		{
			createCRUDTO();
		}
	}
	
	/**
	 * Public, so it can also be called directly; it needs inwardPaymentsTO to be non-null or it
	 * throws NullPointerException.
	 */
	public void createCRUDTO()
	{
		inwardPaymentCRUDTO.setReason(getTextAreaDeline().getText().trim());
		inwardPaymentCRUDTO.setTransactionId(inwardPaymentsTO.getTransactionId());
		inwardPaymentCRUDTO.setTransactionReference(inwardPaymentsTO.getTransactionReference());
	}

	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		return inwardPaymentCRUDTO;
	}
	
	protected ArrayList<SBMessage> validateScreenElements()
	{
		ArrayList<SBMessage> message = new ArrayList<SBMessage>();
		
		// Example: an empty or all-space reason trims to an empty string, so the text area is
		// marked in error and one mandatory-field message is added.
		if(getTextAreaDeline().getText().trim().equals(""))
		{
			String[]  params = new String[] {(Internationalizer.getInstance().retrieveValue("INIreason"))} ;
			getTextAreaDeline().setInError("gERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		}
		
		return message;
	}

	
	public boolean validateScreen(String action)
	{
		// Clears earlier messages so that only the result of this check is shown.
		resetMessage();
		boolean flag = true;
		// Cancel or any other action returns true without checking the reason.
		if("stopInwardPayment".equals(action))
		{
			ArrayList<SBMessage> errorMessages = validateScreenElements();
			repaint();
			revalidate();
			
			if (errorMessages.isEmpty())
			{
				flag = true;
			}
			else
			{
				// Shows the collected messages and returns false, so the stop action does not pass
				// validation.
				setMessages(errorMessages);
				flag = false;
			}
		}
		return flag;
	}

}
