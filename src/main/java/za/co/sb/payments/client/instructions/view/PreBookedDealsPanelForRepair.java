/*
 * Builds a panel for repairing pre-booked deals: an info line with a warning icon, a row of
 * options (two checkboxes, a request-amount field, a refresh button and a remove-all link), the
 * deals table, and an exchange-rate info panel that starts hidden. Most sub-components are created
 * lazily by their getters and cached in fields, so the constructor and outside callers work with
 * the same instances. gethelpLbl, getMiddlePanel and balanceCheckBoxPanel instead build a new
 * component on every call. No event handling is attached here; callers reach the buttons,
 * checkboxes and table through the public getters.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Image;
import java.io.IOException;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class PreBookedDealsPanelForRepair extends SBPanel {

	private static final long serialVersionUID = -7961215972683995291L;
	protected ExchangeRateInfoPanel exchangeRateInfoPanel=null;
	protected SBLabel infoLabel=null;
	protected SBI18NLabel prebookedDealsLbl=new SBI18NLabel("INIpreBookedDeals");
	protected SBPanel preBookedDealsPanel=null;
	protected SBPanel currencyDetailsInfoPanel=null;
	protected SBScrollableTable3 preBookedDealstbl=null;
	private SBLabel helpLbl=null;
	SBPanel currencydetailsTopPanel=null;
	
	
	private SBI18NButton refreshBtn=null;
	private SBTextField requestAmntTxt=null;
	protected StateAwareField requestAmntField;
	private SBI18NCheckbox requestRateCheckBox=null;
	private SBI18NCheckbox exchangeRateInfoCheckBox=null;
	private SBI18NHyperLink removeAllHyperLink=null;
	
	private static final Logger log =Logger.getLogger(PreBookedDealsPanelForRepair.class.getName());
		public ExchangeRateInfoPanel getExchangeRateInfoPanel() {
		if(exchangeRateInfoPanel==null){
			exchangeRateInfoPanel=new ExchangeRateInfoPanel();
		}
		return exchangeRateInfoPanel;
	}

	
	/**
	 * Components are added to this panel in call order through the helper. A new row starts after
	 * the info panel, and weightY and fillBoth are set before the middle panel, the table and the
	 * exchange-rate panel. The exchange-rate panel is added first and only then hidden, so it
	 * stays a child of this panel and can be shown later with setVisible(true).
	 */
	public PreBookedDealsPanelForRepair(){
		FluentGridBagHelper prebookedDealsPanelWrapper =new FluentGridBagHelper(this);
		prebookedDealsPanelWrapper.weightX(1.0f).add(getCurrencyDetailsInfoPanel()).newRow().weightY(1.0f).fillBoth().add(getMiddlePanel()).add(getPrebookedDealTbl()).add(getExchangeRateInfoPanel());
		getExchangeRateInfoPanel().setVisible(false);
	}
	
	/**
	 * The info text is resolved once, when the panel is first built, from the
	 * INIdefaultMessagePreBooked key with one argument. Later text changes must go through
	 * infoLabel, which stays null until this method first runs; the constructor runs it.
	 */
	SBPanel getCurrencyDetailsInfoPanel() {
		if (currencyDetailsInfoPanel == null) {
			currencyDetailsInfoPanel = new SBPanel();
			
			FluentGridBagHelper infoPanelWrapper = new FluentGridBagHelper(currencyDetailsInfoPanel);
			infoLabel = new SBLabel();
			infoLabel.setText(Internationalizer.getInstance().retrieveValue("INIdefaultMessagePreBooked", new String[] {""}));
			
			infoPanelWrapper.add(gethelpLbl()).add(infoLabel);
		}
		
		return currencyDetailsInfoPanel;
	}
	

	/**
	 * Adding the cached deals table here removes it from whatever panel already holds it, since a
	 * Swing component has a single parent. The constructor has already placed the table directly
	 * in this panel.
	 */
	public SBPanel getPreBookedDealsPanel() {
	if (preBookedDealsPanel == null) {
			preBookedDealsPanel = new SBPanel();
			preBookedDealsPanel.setBorder(new SBI18NTitledBorder("INIpreBookedDeals"));
			
			FluentGridBagHelper prebookDealsPanelWrapper = new FluentGridBagHelper(preBookedDealsPanel);
			prebookDealsPanelWrapper.add(getPrebookedDealTbl());
		}
		
		return preBookedDealsPanel;
	}
	
	public SBScrollableTable3 getPrebookedDealTbl(){
		if (preBookedDealstbl == null) {
			
			preBookedDealstbl = new SBScrollableTable3(new SBErrorTable(Thread.currentThread().getContextClassLoader().getResourceAsStream("preBookedDealForRepair.xml")));
			preBookedDealstbl.setBorder(new SBI18NTitledBorder("INIpreBookedDeals"));
		}
		
		return preBookedDealstbl;
		}
	
	 /**
	  * Builds a new label on each call and sets an icon read from the classpath and scaled to 17
	  * by 17 pixels. Only an IOException is caught; it is logged and the label is returned without
	  * an icon.
	  */
	 public SBLabel gethelpLbl() {
		
		 try {
			helpLbl = new SBLabel();
			Image image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png")).getScaledInstance(17, 17, Image.SCALE_SMOOTH);
			helpLbl.setIcon(new ImageIcon(image));
			
		} catch (IOException e) {
			log.warning("IOException in PreBookedCurrencyDetails.gethelpLbl()" + e.getMessage());
		}
		return helpLbl;
	}

		 /**
		  * Returns a new wrapper on each call, but the top panel inside it is cached, so a second
		  * call moves that top panel out of the earlier wrapper.
		  */
		 SBPanel getMiddlePanel() {
			SBPanel currencyDetailsTopPanelWrapperTop = new SBPanel();
			
			FluentGridBagHelper currencyDetailsTopPanelWrapperPanel = new FluentGridBagHelper(currencyDetailsTopPanelWrapperTop);
			currencyDetailsTopPanelWrapperPanel.weightX(1.0f).weightY(1.0f).add(getCurrencyDetailsTopPanel());
			
			return currencyDetailsTopPanelWrapperTop;
		
		}
	
	/**
	 * The two cached checkboxes are grouped into one labelled field. The inset calls come after
	 * the amount field is added, so only the refresh button and remove-all link follow them.
	 */
	public SBPanel getCurrencyDetailsTopPanel() {
		if (currencydetailsTopPanel == null) {
			currencydetailsTopPanel = new SBPanel();
			final StateAwareField balanceCheckBoxesField = new StateAwareField("balanceCheckBoxesField", balanceCheckBoxPanel(getExchangeRateInfoCheckBox(), getRequestRateCheckBox()),
					false, FillBehavior.NONE, "INIOptionsForBalance");
			
			FluentGridBagHelper currencyDetailsTopPanelWrapperPanel = new FluentGridBagHelper(currencydetailsTopPanel);
			currencyDetailsTopPanelWrapperPanel.weightX(1.0f).weightY(1.0f).add(balanceCheckBoxesField).add(getRequestAmntField()).insetLeft(50).insetTop(20).add(getRefreshDealsBtn()).add(getRemoveAllHyperLink());
		}
		
		return currencydetailsTopPanel;
	}
	
	public SBI18NHyperLink getRemoveAllHyperLink() {
		if(removeAllHyperLink == null){
		  removeAllHyperLink = new SBI18NHyperLink("INIremoveAll");
		}
		return removeAllHyperLink;
	}

		public StateAwareField getRequestAmntField() {
			if (requestAmntField == null) {
				requestAmntField = new StateAwareField("requestAmntTxtField", getRequestAmountTextBox(), true, FillBehavior.NONE, "INIrequestAmnt");
			}
			
			return requestAmntField;
		}
		
		/**
		 * Created 20 columns wide, then given fixed dimensions of 140 by 20 through the utility.
		 */
		SBTextField getRequestAmountTextBox() {
			if (requestAmntTxt == null) {
				requestAmntTxt = new SBTextField(20);
				ComponentDimensionUtility.setDimensions(requestAmntTxt, 140, 20);
			}
			
			return requestAmntTxt;
		}

	

		public SBI18NCheckbox getRequestRateCheckBox() {
			if(requestRateCheckBox == null){
			  requestRateCheckBox = new SBI18NCheckbox("PAY_INIrqstForQt");
			}
			return requestRateCheckBox;
		}

		public SBI18NButton getRefreshDealsBtn() {
			if(refreshBtn == null){
				refreshBtn = new SBI18NButton("PAY_INIrefreshDeals");
			}
			return refreshBtn;
		}

		public SBI18NCheckbox getExchangeRateInfoCheckBox() {
			if(exchangeRateInfoCheckBox == null){
				exchangeRateInfoCheckBox= new SBI18NCheckbox("PAY_INIexchangeRateInformation");
			}
			return exchangeRateInfoCheckBox;
		}

		/**
		 * Builds a new panel on each call and adds the two given checkboxes in order. A checkbox
		 * already inside another container is moved here.
		 */
		public SBPanel balanceCheckBoxPanel(SBI18NCheckbox exchangeRateInformationCheckBox, SBI18NCheckbox requestForQuoteCheckBox) {
			SBPanel balanceCheckBoxPanel = new SBPanel();
			FluentGridBagHelper balanceCheckBoxPanelWrapper = new FluentGridBagHelper(balanceCheckBoxPanel);
			balanceCheckBoxPanelWrapper.add(exchangeRateInformationCheckBox).add(requestForQuoteCheckBox);
			
			return balanceCheckBoxPanel;
		}
		
	
}
