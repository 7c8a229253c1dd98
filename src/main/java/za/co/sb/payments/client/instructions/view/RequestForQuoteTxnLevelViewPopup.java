/*
 * Shows a one-row summary of a foreign-exchange quote for a single transaction in a titled panel,
 * with a close button beneath it. The caller first injects an FxProcessorTO. It then calls
 * initializeAndLayoutComponents to build the lazily created table panel and button, and then
 * setInitializationDataOnScreen to fill the table from that processor object. Row data comes from
 * the processor's FX response when present, otherwise from the first entry of its exchange rate
 * list. getHelpPanel builds a help panel on demand that also reads the processor object;
 * initialize does not place it.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.to.fx.FXResponseTO;
import za.co.sb.payments.to.fx.FxProcessorTO;

/**
 * This class is responsible for the RFQ transaction level popup panel.
 */

	public class RequestForQuoteTxnLevelViewPopup extends SBPanel implements ScreenComponent
{

	/**
	 * Keys under which setInitializationDataOnScreen stores the rate, value date and cover number
	 * values of the table row.
	 */
	private static final String			RATE		 							= "Rate";
	private static final String			VALUE_DATE								= "ValueDate";
	private static final String			COVER_NO								= "CoverNo";
	/**
	 * Localisation key whose text fills the cover number column while no cover number is known.
	 */
	private static final String 		INI_AWAITING_COVER_NUMBER 				= "INIawaitingCoverNumberShort"; 			 

	private static final Logger log 										= Logger.getLogger(RequestForQuoteTxnLevelViewPopup.class.getName());
	protected SBPanel helpLabelPnl											= null;
	private SBLabel helpLbl 												= null;
	private SBPanel requestforQuotePanel									= null;
	
	protected SBScrollableTable3 currencyDetailRFQTbl 						= null;

	/**
	 * Held only through its getter and setter; the table is filled from the list inside
	 * fxProcessorTO instead.
	 */
	private List<TransactionExchangeRateCRUDTO> transactionExchangeRateList;

	private SBNavButton cancel 												= null;

	/**
	 * Overwritten by setInitializationDataOnScreen with the processor's FX response whenever one
	 * is present.
	 */
	protected FXResponseTO responseTO 										= null;
	/**
	 * Must be set before getHelpPanel or setInitializationDataOnScreen is called, since both
	 * dereference it without a null check.
	 */
	protected FxProcessorTO fxProcessorTO 									= null;

	public FxProcessorTO getFxProcessorTO()
	{
		return fxProcessorTO;
	}
	public void setFxProcessorTO(FxProcessorTO fxProcessorTO)
	{
		this.fxProcessorTO = fxProcessorTO;
	}
	public FXResponseTO getResponseTO()
	{
		return responseTO;
	}
	public void setResponseTO(FXResponseTO responseTO)
	{
		this.responseTO = responseTO;
	}

	public SBPanel getRequestforQuotePanel()
	{
		// Built once; later calls return the same panel, so the table is added to it only on the
		// first call.
		if(requestforQuotePanel == null)
		{
			requestforQuotePanel = new SBPanel();
			requestforQuotePanel.setBorder(new SBI18NTitledBorder("PAY_INIrequestForQuote"));

			FluentGridBagHelper helper = new FluentGridBagHelper(requestforQuotePanel);

			helper.add(getCurrencyDetailRFQTbl());

		}
		return requestforQuotePanel;
	}

	public SBScrollableTable3 getCurrencyDetailRFQTbl()
	{
		if (currencyDetailRFQTbl == null)
		{
			// The column layout comes from the pay_rfqsaTxnViewTable.xml resource on the context
			// class loader. Preferred and minimum size are both pinned at 500 by 110, so the
			// layout cannot squeeze the table below that.
			currencyDetailRFQTbl = new SBScrollableTable3(new SBErrorTable(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_rfqsaTxnViewTable.xml")));
			currencyDetailRFQTbl.setPreferredSize(new Dimension(500, 110));
			currencyDetailRFQTbl.setMinimumSize(new Dimension(500, 110));
		}
		return currencyDetailRFQTbl;
	}

	public SBPanel getHelpPanel()
	{
		if (helpLabelPnl == null)
		{
			helpLabelPnl = new SBPanel();
			// Opacity is needed for the pale yellow background set next to be painted.
			helpLabelPnl.setOpaque(true);
			helpLabelPnl.setBackground(new Color(255, 255, 204));

			helpLbl = new SBLabel();
			// The localised info message gets one argument: the RFQ request's contact number, or
			// an empty string when there is no RFQ request or its number is null.
			helpLbl.setText(Internationalizer.getInstance()
			        .retrieveValue("INIcurrDetailsInfo", new String[]{getGMConactNumber((fxProcessorTO.getRfqReuestTO() != null)? fxProcessorTO.getRfqReuestTO()
			                .getContactNumber(): null)}));
			FluentGridBagHelper helper = new FluentGridBagHelper(helpLabelPnl);
			helper.weightX(1.0F).weightY(1.0F).fillHoriz().add(helpLbl);
			Image image;

			try
			{
				// The warning icon is scaled to 30 by 30 pixels. If reading it throws an
				// IOException, the label keeps its text without an icon and only a warning is
				// logged.
				image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png"))
						.getScaledInstance(30, 30, Image.SCALE_SMOOTH);
				helpLbl.setIcon(new ImageIcon(image));
				helpLbl.setIconTextGap(15);
			}
			catch (IOException e)
			{
				log.warning("Exception in initializing label " + e);
			}
		}
		return helpLabelPnl;
	}


	public SBPanel addTwoButtons(JButton button1)
	{
	SBPanel buttonsPanel = new SBPanel();

	FluentGridBagHelper panelHelper = new FluentGridBagHelper(buttonsPanel);
	// The single button is added with full horizontal weight, and the anchor chain ends with the
	// east anchor.
	panelHelper.weightX(1).anchorW().anchorE().add(button1);
	return buttonsPanel;
	}

	public SBNavButton getCancel()
	{
		if(cancel == null)
			cancel = new SBNavButton("Cancel", "INIclose");

		return cancel;
	}
	public void setCancel(SBNavButton cancel)
	{
		this.cancel = cancel;
	}
	public List<TransactionExchangeRateCRUDTO> getTransactionExchangeRateList()
	{
		return transactionExchangeRateList;
	}
	public void setTransactionExchangeRateList(
	        List<TransactionExchangeRateCRUDTO> transactionExchangeRateList)
	{
		this.transactionExchangeRateList = transactionExchangeRateList;
	}
	private void initialize()
	{
		// The quote panel takes the first row and the cancel button panel a new row below it; both
		// stretch horizontally.
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.fillHoriz().add(getRequestforQuotePanel());
		helper.newRow().weightX(1.0F).fillHoriz().add(addTwoButtons(getCancel()));
	}

	@Override
	public void initializeScreen()
	{
	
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
		// At most one row is built. The FX response takes precedence over the exchange rate list,
		// and when neither is present the empty list is passed on and clears the table.
		List<Data> list = new ArrayList<Data>();
		Data data = new DataImpl();
		if (fxProcessorTO.getFxResponseTO() != null)
		{
			responseTO = fxProcessorTO.getFxResponseTO();
			// On this path the cover number is always the awaiting placeholder text.
			data.addValue(COVER_NO, Internationalizer.getInstance().retrieveValue(INI_AWAITING_COVER_NUMBER));
			data.addValue(VALUE_DATE, (responseTO.getValueDate() != null) ? responseTO.getValueDate() : null);
			// The rate is shown as its string followed by the currency pair in brackets: rate
			// 18.25 with pair USDZAR gives 18.25(USDZAR). A null rate leaves the cell null.
			data.addValue(RATE,
			        (responseTO.getRate() != null) ? responseTO.getRate().toString()
			                .concat("(".concat(responseTO.getCurrencyPair().concat(")"))) : null);
			list.add(data);
		}
		else if (fxProcessorTO.getTransactionExchangeRateCRUDTO() != null)
		{
			// Only the first exchange rate entry is shown; an empty list makes get(0) throw
			// IndexOutOfBoundsException.
			TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO = fxProcessorTO.getTransactionExchangeRateCRUDTO().get(0);
			// The FEC number is used when present, otherwise the awaiting placeholder text.
			data.addValue(COVER_NO, (transactionExchangeRateCRUDTO.getFecNumber() != null) ? transactionExchangeRateCRUDTO.getFecNumber() : Internationalizer.getInstance().retrieveValue(
			        INI_AWAITING_COVER_NUMBER));
			// On this path the expiry date fills the value date column.
			data.addValue(VALUE_DATE,
			        (transactionExchangeRateCRUDTO.getExpiryDate() != null) ? transactionExchangeRateCRUDTO.getExpiryDate() : null);
			data.addValue(RATE,
			        (transactionExchangeRateCRUDTO.getRate() != null) ? transactionExchangeRateCRUDTO.getRate().toString()
			                .concat("(".concat(transactionExchangeRateCRUDTO.getCurrencyPair().concat(")"))) : null);
			list.add(data);

		}
		// Reads the field directly, so initializeAndLayoutComponents or getCurrencyDetailRFQTbl
		// must already have run, or this throws NullPointerException.
		currencyDetailRFQTbl.getSBErrorTable().setData(list);

	}
	public void notifyAction(String actionKey)
	{
	
	}
	protected String getGMConactNumber(String number)
	{
		// Maps a null contact number to an empty string, so the message argument is never null.
		if (number != null)
		{
			return number;
		}
		return "";
	}
}
