/*
 * Collects a mandatory free-text reason for declining a transfer type and keeps the
 * TransferTypeCRUDTO it applies to. initialize lays out a label, the reason text area and Submit
 * and Cancel buttons in a grid, building each through its lazy getter. Submit sends the "Submit"
 * action to the flow controller. validateScreen with that same action rejects a blank reason,
 * marks the text area in error and hands the messages to setMessages. The transfer object is
 * stored by setCRUDTO or setTransferTypeCRUDTO and read back by getCRUDTO.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.AbstractSBAction;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeCRUDTO;

public class DeclineReasonTransferTypePopup extends SBPanel implements ScreenComponent{
	
	
	/**
	 * Created on first call to getTxaReason, so the code always reaches it through that getter
	 * rather than the field.
	 */
	private SBScrollableTextArea txtReason=null;

	private SBNavButton btnCancel =null;

	protected SBButton btnSubmit =null;

	protected SBI18NLabel lblReason =null;
	private String reasonTitle=null;
	private TransferTypeCRUDTO transferTypeCRUDTO;

	
	/**
	 * Any exception from building the components is rethrown as a TanzaniteRuntimeException with
	 * key "ERRloadingFailure", and the original exception is not passed on.
	 */
	public void initializeAndLayoutComponents() {
		try {
		    initialize();
		    return;
		} catch (Exception e) {
		    throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}
	protected void initialize() 
	{
			// The label and text area each span both columns on rows 0 and 1. Submit (column 0,
			// anchored NORTHWEST) and Cancel (column 1, anchored NORTHEAST) share row 2, which
			// pushes them to opposite sides.
			GridBagConstraints gbcLabel = new GridBagConstraints(0,0,2,1,1,1
					,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL
					, new Insets(10,10,0,0),0,0);
			
			GridBagConstraints gbcTxaReason = new GridBagConstraints(0,1,2,1,1,1
					,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL
					, new Insets(2,10,0,10),0,0);
			
			GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0,2,1,1,1,1
					,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE
					, new Insets(5,10,5,0),0,0);
			
			GridBagConstraints gbcBtnCancel = new GridBagConstraints(1,2,1,1,1,1
					,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE
					, new Insets(5,0,5,10),0,0);
		    setLayout(new GridBagLayout());
		    add(getLblReason(), gbcLabel);
		    add(getTxaReason(), gbcTxaReason);
		    add(getBtnSubmit(),gbcBtnSubmit);
		    add(getBtnCancel(),gbcBtnCancel);
		
		
	}
	protected SBScrollableTextArea getTxaReason() 
	{
		if (txtReason == null) 
		{
			txtReason = new SBScrollableTextArea(250);
			// The same 200 by 100 size is set as current, minimum, maximum and preferred size, on
			// both the scroll wrapper and the inner text area.
			Dimension dimensions = new Dimension( 200, 100 );
			txtReason.setSize(dimensions);
			txtReason.setMinimumSize(dimensions);
			txtReason.setMaximumSize(dimensions);
			txtReason.setPreferredSize(dimensions);
			txtReason.getTextArea().setEditable(true);
			txtReason.getTextArea().setEnabled(true);
			txtReason.getTextArea().setSize(dimensions);
			txtReason.getTextArea().setMinimumSize(dimensions);
			txtReason.getTextArea().setMaximumSize(dimensions);
			txtReason.getTextArea().setPreferredSize(dimensions);
		}
		return txtReason;
	}
	
	public boolean validateScreen(String action){


	
		// Only "Submit" is validated, and every other action passes with true.
		if ("Submit".equals(action)) {
		    ArrayList<SBMessage> errorMessages = validateScreenElements();
		    // Repainting and revalidating after validateScreenElements lets the error marker it
		    // set on the text area show up.
		    repaint();
		    revalidate();
		    if (errorMessages.size() == 0) {
		    	return true;
		    }else{
		    	setMessages(errorMessages);
		    	 return false;
		    }
		   	    
		}

		return true;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		
	}

	
	/**
	 * @return Returns the reasonTitle.
	 */
	public String getReasonTitle() {
		return reasonTitle;
	}
	
	/**
	 * @param reasonTitle The ReasonTitle to set.
	 */
	public void setReasonPopupTitle(String reasonTitle) {
		this.reasonTitle = reasonTitle;
	}
	
	public void notifyAction(String actionKey) {
		
	}
	
public SBI18NLabel getLblReason() {
		
		if(lblReason == null ){
			lblReason = new SBI18NLabel("INIreasonForDeclineLabel", true, SBI18NLabel.ICON_MANDATORY_TYPE);	
		}
		return lblReason;
	}

public SBButton getBtnSubmit() {
	
	if(btnSubmit ==null){
		btnSubmit = new SBButton(new AbstractSBAction("INIsubmit") {
	        private static final long serialVersionUID = 1L;
	
	        @Override
	        public void actionPerformed(ActionEvent e) {
	        	// Fires "Submit", the one action string that validateScreen checks.
	        	FlowFactory.getInstance().getFlowController().fireAction("Submit");
	        }
		 });
	}
	return btnSubmit;
} private SBNavButton getBtnCancel() {
	
	if(btnCancel ==null){
		// Cancel is a navigation button carrying the "Close" action and needs no handler here.
		btnCancel= new SBNavButton("Close", "INIcancel");
	}
	return btnCancel;


}
  public String getReason(){
	  // Returns the text untrimmed, so it can hold surrounding whitespace even after validation
	  // passes.
	  return getTxaReason().getText();
  }
	  protected ArrayList<SBMessage> validateScreenElements() {
	    	
			ArrayList<SBMessage> message = new ArrayList<SBMessage>();
			
			// Blank means empty after trimming, so "   " trims to "" and is flagged just like an
			// empty field.
			if(getTxaReason().getText().trim().equals("")){
				String[] params= new String[1];
				
				// The translated field name for "INIreason" fills the single parameter of
				// "gERRmandatoryField", both on the text area's error marker and in the returned
				// message.
				params[0]= Internationalizer.getInstance().retrieveValue("INIreason");
				getTxaReason().setInError("gERRmandatoryField",params);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE,"gERRmandatoryField",params)); 
			}
			return message;
		
	    }

	public TransferTypeCRUDTO getTransferTypeCRUDTO() {
		return transferTypeCRUDTO;
	}

	public void setTransferTypeCRUDTO(TransferTypeCRUDTO transferTypeCRUDTO) {
		this.transferTypeCRUDTO = transferTypeCRUDTO;
	}
	
	public void setCRUDTO(TransferObject transferObject) {
		// A null or any other TransferObject type fails the instanceof test and leaves the current
		// value in place.
		if (transferObject instanceof TransferTypeCRUDTO) {
			transferTypeCRUDTO = (TransferTypeCRUDTO) transferObject;
		}
	    
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
	    // Stays null until a TransferTypeCRUDTO has been set.
	    return transferTypeCRUDTO;
	}
}
