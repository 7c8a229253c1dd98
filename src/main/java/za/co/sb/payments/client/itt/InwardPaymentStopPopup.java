/*
 * Confirmation popup for stopping an inward payment: it shows a line naming the payment's
 * reference and a fixed note, with buttons that raise a stop action or go back to the list. The
 * constructor does no setup, so the caller must call setInwardPaymentsTO before initialize or
 * initializeAndLayoutComponents, because building the confirmation line reads the reference from
 * that object. notifyAction ignores every action, and no CRUD object is built here.
 */
package za.co.sb.payments.client.itt;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabelLite;
import za.co.sb.core.client.components.label.SBLabelLite;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;

/**
 * Inward Payment Stop Popup
 *
 */

public class InwardPaymentStopPopup extends SBPanel implements ScreenComponent
{
	private SBI18NLabelLite stopPaymentNoteLbl;
	private SBNavButton btnSubmitbtn;
	private SBNavButton cancelBtn;
	private String transactionIdTitle;
	private InwardPaymentsTO inwardPaymentsTO;
	private SBLabelLite cnfInwardPaymentNoteLbl;
	
	public String getTransactionIdTitle()
	{
		return transactionIdTitle;
	}

	public InwardPaymentsTO getInwardPaymentsTO()
	{
		return inwardPaymentsTO;
	}

	public void setInwardPaymentsTO(InwardPaymentsTO inwardPaymentsTO)
	{
		this.inwardPaymentsTO = inwardPaymentsTO;
	}

	public void setTransactionIdTitle(String transactionIdTitle)
	{
		this.transactionIdTitle = transactionIdTitle;
	}

	public void initialize()
	{
		// With a null layout, each component takes its position from the setBounds call in its
		// getter; the confirmation line sits above the note.
		setLayout(null);
		add(getStopPaymentNoteLbl());
		add(getBtnSubmitbtn());
		add(getCancelBtn());
		add(getCnfInwardPaymentNoteLbl());
		
	}

	/**
	 * Simply runs initialize, which is the only place the components are created and added.
	 */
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
		
	}
	
	private SBI18NLabelLite getStopPaymentNoteLbl()
	{
		if(stopPaymentNoteLbl == null)
		{
			stopPaymentNoteLbl = new SBI18NLabelLite();
			stopPaymentNoteLbl.setBounds(22,63,286,78);
			stopPaymentNoteLbl.setText("PAY_INIconfirmStopInwardPaymentNote");
		}
		
		return stopPaymentNoteLbl;
		
	}
	
	private SBNavButton getBtnSubmitbtn()
	{
		if(btnSubmitbtn == null)
		{
			btnSubmitbtn = new SBNavButton("stopTransaction", "INIsubmit");
			btnSubmitbtn.setBounds(22,152,76,21);
		}
		
		return btnSubmitbtn;
	}
	
	private SBNavButton getCancelBtn()
	{
		if(cancelBtn == null)
		{
			cancelBtn = new SBNavButton("backToList", "INIcancel");
			cancelBtn.setBounds(233,152,76,21);
		}
		
		return cancelBtn;
	}

	private SBLabelLite getCnfInwardPaymentNoteLbl()
	{
		if(cnfInwardPaymentNoteLbl == null)
		{
			cnfInwardPaymentNoteLbl = new SBLabelLite();
			cnfInwardPaymentNoteLbl.setBounds(22,33,286,38);
					
			// Throws NullPointerException if inwardPaymentsTO is still null, which is why it must
			// be set before initialize runs.
			String[] param = { inwardPaymentsTO.getTransactionReference()};
			// SBMessage formats the keyed text with the reference as its parameter; only the text
			// from getMessage is put on the label.
			SBMessage message = new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_INIconfirmStopInwardPayment", param);
			cnfInwardPaymentNoteLbl.setText(message.getMessage());
		}

		return cnfInwardPaymentNoteLbl;
	}




}
