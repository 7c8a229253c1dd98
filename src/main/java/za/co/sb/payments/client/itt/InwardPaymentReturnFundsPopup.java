/*
 * Popup panel that collects a free-text reason for returning an inward payment's funds. On submit
 * it puts that reason, with the transaction id and reference of the payment set by the caller,
 * into a CRUD transfer object. Components are built lazily by private getters and placed at fixed
 * pixel positions, because the layout manager is cleared. The caller must pass the payment with
 * setInwardPaymentsTO before the submit action arrives. validateScreen checks that the reason is
 * not blank, notifyAction copies the values, and getCRUDTO hands back the filled object.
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
 * Inward Payment Return Funds Popup
 *
 */

public class InwardPaymentReturnFundsPopup extends SBPanel implements ScreenComponent
{

	private static final long serialVersionUID = 2536854929016641207L;
	/**
	 * Action key of the submit button; notifyAction and validateScreen act only when they receive
	 * this same key.
	 */
	private static final String RETURN_INWARD_PAYMENT = "ROFToSender";
	private static final String PAY_INI_SPECIFY_RET_FUNDS_REASON = "PAY_INIspecifyRetFundsReason";
	private static final String RETURN_FUNDS_REASON = "ReturnFundsReason";

	private StateAwareField stateAwareField;
	private SBTextArea textAreaDeline;
	private SBNavButton submitBtn;
	private SBNavButton cancelBtn;
	private InwardPaymentsTO inwardPaymentsTO;

	/**
	 * Created once per popup and refilled in place on each submit, so getCRUDTO always returns
	 * this same instance.
	 */
	private InwardPaymentsCRUDTO inwardPaymentCRUDTO = new InwardPaymentsCRUDTO();
	
	/**
	 * Creates new Inward Payment Return Funds Popup.
	 */
	public InwardPaymentReturnFundsPopup()
	{
		initialize();
	}
	
	public void initialize()
	{
		// With a null layout, every child relies on the setBounds call in its getter for its
		// position and size.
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
			// The getter call creates the text area if needed, so the field wraps the same
			// instance that validation and notifyAction read.
			stateAwareField = new StateAwareField(RETURN_FUNDS_REASON, getTextAreaDeline(), true, FillBehavior.BOTH, PAY_INI_SPECIFY_RET_FUNDS_REASON);
			stateAwareField.setBounds(23,28,289,88);
		}

		return stateAwareField;
	}

	private SBTextArea getTextAreaDeline()
	{
		if(textAreaDeline == null)
		{
			textAreaDeline = new SBTextArea(33);//MAX LENGTH FOR THE TEXT AREA
		}

		return textAreaDeline;
	}

	private SBNavButton getSubmitBtn()
	{
		if(submitBtn == null)
		{
			submitBtn = new SBNavButton(RETURN_INWARD_PAYMENT, "INIsubmit");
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
		// Delegates to initialize; the lazy getters return the components already built, so no new
		// ones are created.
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
		if(RETURN_INWARD_PAYMENT.equals(actionKey))
		{
			// The reason is trimmed, so surrounding spaces are not sent; the next two lines need
			// inwardPaymentsTO set beforehand or they throw NullPointerException.
			inwardPaymentCRUDTO.setReturnFundsReason(getTextAreaDeline().getText().trim());
			inwardPaymentCRUDTO.setTransactionId(inwardPaymentsTO.getTransactionId());
			inwardPaymentCRUDTO.setTransactionReference(inwardPaymentsTO.getTransactionReference());
		}
	}

	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		return inwardPaymentCRUDTO;
	}
	
	protected ArrayList<SBMessage> validateScreenElements()
	{
		ArrayList<SBMessage> message = new ArrayList<SBMessage>();
		
		// Example: a reason of three spaces trims to an empty string, so the text area is marked
		// in error and one mandatory-field message is returned.
		if(getTextAreaDeline().getText().trim().equals(""))
		{
			// The localized text looked up for the reason key becomes the single parameter of the
			// generic mandatory-field message.
			String[]  params = new String[] {(Internationalizer.getInstance().retrieveValue("INIreason"))} ;
			getTextAreaDeline().setInError("gERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		}
		
		return message;
	}

	
	public boolean validateScreen(String action)
	{
		// Clears messages from the previous attempt before any new ones are set.
		resetMessage();
		boolean flag = true;
		// Any other action, such as the cancel key, skips validation and returns true.
		if(RETURN_INWARD_PAYMENT.equals(action))
		{
			ArrayList<SBMessage> errorMessages = validateScreenElements();
			// Repaints and revalidates so the error state just set on the text area becomes
			// visible.
			repaint();
			revalidate();
			
			if (errorMessages.isEmpty())
			{
				flag = true;
			}
			else
			{
				setMessages(errorMessages);
				flag = false;
			}
		}
		return flag;
	}

}
