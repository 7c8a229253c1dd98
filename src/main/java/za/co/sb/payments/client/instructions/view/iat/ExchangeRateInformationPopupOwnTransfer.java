/*
 * Shows exchange-rate text in a fixed-size, read-only text area inside a field container carrying
 * an information message, with a description label above it and a cancel button below it. The
 * screen lifecycle drives it: initializeAndLayoutComponents builds the layout,
 * fetchInitializationData supplies nothing, and setInitializationDataOnScreen copies the
 * exchangeRate field into the text area. exchangeRate must therefore be set before that last call.
 * The inherited own-transfer operations do nothing here, and getDetailsPnl returns null.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Dimension;

import javax.swing.JButton;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBTextArea;

public class ExchangeRateInformationPopupOwnTransfer extends AbstractOwnTransferView implements ScreenComponent  {

	
	/**
	 * The components are created lazily by their getters and cached in these fields; the setters
	 * replace the cached instance.
	 */
	private SBTextArea description = null;
	private SBI18NLabel descriptionLbl = null;

	private SBNavButton cancel = null;
	protected String exchangeRate;
	
	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
	public SBI18NLabel getDescriptionLbl() {
		if(descriptionLbl == null){
			descriptionLbl = new SBI18NLabel("PAY_INIdescription");
		}
		return descriptionLbl;
	}

	public void setDescriptionLbl(SBI18NLabel descriptionLbl) {
		this.descriptionLbl = descriptionLbl;
	}

	/**
	 * Setting preferred, minimum and maximum sizes all to 350x150 stops the layout from resizing
	 * the area. The constructor receives 1000.
	 */
	public SBTextArea getDescription() {
		if(description == null){
			int size=1000;
			description = new SBTextArea(size);
			description.setPreferredSize(new Dimension(350,150));
			description.setSize(new Dimension(350,150));
			description.setMinimumSize(new Dimension(350,150));
			description.setMaximumSize(new Dimension(350,150));
		}
		return description;
	}

	public void setDescription(SBTextArea description) {
		this.description = description;
	}

	public SBNavButton getCancel() {
		if (cancel == null)
			cancel = new SBNavButton("Cancel", "PAY_INIcancel");

		return cancel;
	}

	public void setCancel(SBNavButton cancel) {
		this.cancel = cancel;
	}
	
	@Override
	public void initialize()
	{
		FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);
		
		SimpleFieldContainer searchListPnl = new SimpleFieldContainer();
		searchListPnl.setMessage(new SBMessage(
				SBMessage.INFORMATION_MESSAGE, "MSGDebitAmount"));
		
		FluentGridBagHelper searchPanelHelper = new FluentGridBagHelper(searchListPnl);

		// Rows from top to bottom: the description label, the text area with no fill, and the
		// button panel stretched across the width.
		searchPanelHelper.anchorW().weightX(1.0f).insetBottom(18)
				.add(getDescriptionLbl())
				.newRow()
				.gridWidth(1)
				.anchorW().weightX(1.0f).fillNone()
				.add(getDescription()).newRow()
				.weightX(1.0f).fillHoriz()
				.add(addTwoButtons(getCancel()));

		mainPanelHelper.add(searchListPnl);
	}
	
	/**
	 * Wraps a single button in its own panel.
	 */
	public SBPanel addTwoButtons(JButton button1)
	{ 
		SBPanel buttonsPanel = new SBPanel();
		FluentGridBagHelper panelHelper = new FluentGridBagHelper(buttonsPanel);
		panelHelper.weightX(1.0f).anchorW().anchorE().add(button1);
		return buttonsPanel;
	}
	@Override
	public void initializeAndLayoutComponents() {
		initialize();
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * dataFromFetch is ignored. The text comes from exchangeRate, and the area is then made both
	 * non-editable and disabled.
	 */
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		getDescription().setText(exchangeRate);
		getDescription().setEditable(false);
		getDescription().setEnabled(false);
	}

	@Override
	public void notifyAction(String actionKey) {
		
	}

	/**
	 * Returns null; callers of this popup cannot get a details panel from it.
	 */
	@Override
	public AbstractEditableOwnTransferDetailsPanel getDetailsPnl() {
		return null;
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void prepareCRUDTO() {
		
	}

	@Override
	public void setDefaultAccountNumber() {
		
	}

}
