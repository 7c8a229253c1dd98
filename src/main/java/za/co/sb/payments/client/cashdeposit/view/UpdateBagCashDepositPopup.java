/*
 * Edit version of the bag popup: on open it fills the fields from the bag it was given; on Save it
 * checks the fields and duplicate bag numbers against that bag and keeps the edited bag; on Close
 * it asks for confirmation and then hands back the unchanged bag.
 */
package za.co.sb.payments.client.cashdeposit.view;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.payments.cashdeposit.to.CashDepositBagTO;

public class UpdateBagCashDepositPopup extends AddBagCashDepositPopup {

	private static final long serialVersionUID = 2767289242343080875L;
	/**
	 * The bag being edited; it is passed to the duplicate check and is returned unchanged when
	 * Close is confirmed.
	 */
	private CashDepositBagTO bagTO;
	/**
	 * The result the caller reads back: the edited bag after Save, or the original bag after a
	 * confirmed Close.
	 */
	private CashDepositBagTO bagCreatedTO;
	
	private List<CashDepositBagTO> bagTOList = new ArrayList<CashDepositBagTO>();	
	
	@Override
	public boolean validateScreen(String action) {
		
		if("Save".equals(action))
		{
			List<SBMessage> errorMessages = null;
			
			
			
			// Part I: Screen Validation
			errorMessages = this.validateScreenElements();
			
			// Part II: Business Rules
			validateBagNumberDuplicates(getBagNumberTxt().getText(), errorMessages, bagTO);
			
			removeDuplicateMessages(errorMessages);
			
			if(errorMessages!=null && !errorMessages.isEmpty()){
				
				setMessages(errorMessages);
				return false;
				
			 }
		}
		if("CloseYes".equals(action))
		{
			String[] options = { "INIok","INIcancel"};
			int resultFromWarning = 1;
			// Only option 0 (OK) lets CloseYes go ahead; any other result returns false.
			resultFromWarning = SBI18NDisplayDialog.showI18NOptionsDialog(
					"PAY_WRNSaveBagDetail", "INIwarning",
					1,
					2, options);
	
			if (0 == resultFromWarning) {
	
				return true;
	
			} else {
	
				return false;
	
			}
		}
		
		return true;
	}
	
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// The fetched data is ignored, and the fields are filled only when a bag with a number was
		// set beforehand, so a bag with a null number leaves the form empty.
		if (getBagTO()!=null && getBagTO().getBagNumber() != null) {
			populateBag();
		}
	}
	
	@Override
	public void notifyAction(String actionKey) {
		if("Save".equals(actionKey))
		{
			setBagCreatedTO(populateBagTO());
		}
		if ("Close".equals(actionKey)) {
			// The glasspane is lifted while the modal warning shows and is turned back on
			// afterwards, whatever the answer.
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			String[] options = { "INIok","INIcancel"};
			int resultFromWarning = 1;
			resultFromWarning = SBI18NDisplayDialog.showI18NOptionsDialog(
					"PAY_WRNSaveBagDetail", "INIwarning",
					1,
					2, options);
	
			if (0 == resultFromWarning) {
	
				// On OK, the original bag becomes the result rather than the edited fields, before
				// CloseYes is fired.
				setBagCreatedTO(getBagTO());
				FlowFactory.getInstance().getFlowController().fireAction("CloseYes");
	
			}
			
			FlowFactory.getInstance().getFlowController().activateGlasspane();
		}
		
		
	}
	
	@Override
	public CashDepositBagTO getBagTO() {
		return bagTO;
	}

	@Override
	public void setBagTO(CashDepositBagTO bagTO) {
		this.bagTO = bagTO;
		super.setBagTO(bagTO);
	}

	@Override
	public CashDepositBagTO getBagCreatedTO() {
		return bagCreatedTO;
	}

	@Override
	public void setBagCreatedTO(CashDepositBagTO bagCreatedTO) {
		this.bagCreatedTO = bagCreatedTO;
	}

	@Override
	public List<CashDepositBagTO> getBagTOList() {
		return bagTOList;
	}

	@Override
	public void setBagTOList(List<CashDepositBagTO> bagTOList) {
		this.bagTOList = bagTOList;
		super.setBagTOList(bagTOList);
	}

	
	
}
