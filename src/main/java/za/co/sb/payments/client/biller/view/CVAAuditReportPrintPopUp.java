/*
 * Shows a popup where the user picks ascending or descending order for biller audit report
 * entries, then fills in a BillerAuditReportTo for printing. initializeAndLayoutComponents builds
 * the layout first, then loads biller details through the flow controller using the biller ID
 * already held by printTo. When the "Print" action arrives, notifyAction copies company and bank
 * data from the loaded biller, sorts the report entries by row number in the chosen direction and
 * stamps a printed time. The two radio buttons share one ButtonGroup, and their listeners enable
 * the print button when either is selected.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.biller.to.BillerAuditReportReferenceTo;
import za.co.sb.payments.biller.to.BillerAuditReportTo;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.biller.to.BillerTO;

/**
 * 
 * Popup screen for printing the biller audit report.
 * Lets the user choose the sort order of the report entries before printing. 
 *
 * 
 * 
 */
public class CVAAuditReportPrintPopUp extends SBPanel implements ScreenComponent
{
	/**
	 * Replaced by the biller loaded in initializeAndLayoutComponents; notifyAction reads its
	 * registration number and bank name.
	 */
	private BillerTO billerTO = new BillerTO();
	
	public BillerTO getBillerTO()
	{
		return billerTO;
	}

	public void setBillerTO(BillerTO billerTO)
	{
		this.billerTO = billerTO;
	}
	private static final int WIDTH=150;
  	private static final int HEIGHT=22;
  	private SBNavButton printBtn = null;
	private SBNavButton cancelBtn = null;
	private  SBLabel notelbl1=null;
	private  SBI18NLabel notelbl2=null;
	private  SBI18NLabel notelbl3=null;
	private SBI18NRadioButton ascenRbtn= null;
	private SBI18NRadioButton desenRbtn= null;
	private SBPanel detailsSubPanel =null;
	private SBPanel detailsSubPanel1 =null;
	private SBPanel detailsSubPanel2=null;
	private ButtonGroup sortGroup=new ButtonGroup();
	/**
	 * Report being prepared: the caller supplies the biller ID and the entry list, and
	 * notifyAction adds the remaining fields and reorders the list.
	 */
	private BillerAuditReportTo printTo= new BillerAuditReportTo();
	
	public BillerAuditReportTo getPrintTo()
	{
		return printTo;
	}

	public void setPrintTo(BillerAuditReportTo printTo)
	{
		this.printTo = printTo;
	}
	/**
	 * Reused for each load and carries only the biller ID.
	 */
	private BillerQueryTO queryTO = new BillerQueryTO();
	/**
	 * Initializes and layout up all the components on the panel.
	 */
	public void initializeAndLayoutComponents()
	{
		initialize();
		// Reads printTo, so setPrintTo must be called before this method, otherwise the ID of the
		// default empty report is queried.
		queryTO.setBillerID(printTo.getBillerID());
		billerTO=(BillerTO)FlowFactory.getInstance().getFlowController().getTO("loadBillersAuditDetails", queryTO);
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {

	}

	public void notifyAction(String actionKey)
	{
		// Only "Print" is handled; the cancel button's "backAction" key and any other key do
		// nothing here.
		if("Print".equals(actionKey)){
			
			printTo.setCompanyRegistrationNumber(billerTO.getCompanyRegistrationNumber());
			printTo.setBankName(billerTO.getBillerBankName());
			// The list is sorted in place and set back; a null list makes Collections.sort throw a
			// NullPointerException.
			List<BillerAuditReportReferenceTo> detailsList=printTo.getAuditReportReferenceTos();
			// The ascending button decides the direction; it starts selected, so the default order
			// is ascending.
			Collections.sort(detailsList, new PrintListComparator(getAscenRbtn().isSelected()));
			printTo.setAuditReportReferenceTos(detailsList);
			// get current date time with Calendar()
			Calendar currentdate = Calendar.getInstance();
			// The time is formatted in UTC after adding two hours, giving UTC+2 with an " SAST"
			// suffix; for example, 10:00:00 UTC prints as "yyyy/MM/dd 12:00:00 SAST".
			DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			TimeZone utc = TimeZone.getTimeZone("UTC");
			formatter.setTimeZone(utc);
			Date temp = currentdate.getTime();
			temp.setHours(temp.getHours()+2);
			String printedDate=formatter.format(temp)+" SAST";
			printTo.setPrintedDateAndTime(printedDate);

		}
		}
	
	/**
	 * To Create cancel button
	 * 
	 * @return SBNavButton
	 * 
	 */

	public SBNavButton getCancelButton()
	{
		// Created once and cached, so each call returns the same button.
		if (cancelBtn == null) 
		{
			cancelBtn = new SBNavButton("backAction", "INI_functionCancel");
			cancelBtn.setSize(new Dimension(WIDTH, HEIGHT));
			

		}
		return cancelBtn;

	}
	
	/**
	 * To Create print button
	 * 
	 * @return SBNavButton
	 *  
	 */
	
	public SBNavButton getPrintButton() 
	{
			
			if (printBtn == null) 
			{
				// The "Print" action key is the one notifyAction handles.
				printBtn = new SBNavButton("Print", "INIprint");
				printBtn.setSize(new Dimension(WIDTH, HEIGHT));
				printBtn.setEnabled(true);
				
			}
			
		
		return printBtn;
	}
	
	public SBI18NRadioButton getAscenRbtn()
	{
		if(ascenRbtn==null)
		{
			ascenRbtn=new SBI18NRadioButton("PAY_INIascending");
			ascenRbtn.setEnabled(true);
			ascenRbtn.setSelected(true);
			sortGroup.add(ascenRbtn);
			
		}
		// When this button is selected, the print button is enabled and the other button is
		// cleared; otherwise the print button is disabled.
		ascenRbtn.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				if(ascenRbtn.isSelected())
				{
					printBtn.setEnabled(true);
					desenRbtn.setSelected(false);
				}
				else
				{
					printBtn.setEnabled(false);
					desenRbtn.setEnabled(true);
				}
				
			}
		});
		        return ascenRbtn;
	}
	
	public SBI18NRadioButton getDesenRbtn()
	{
		if(desenRbtn==null)
		{
			desenRbtn=new SBI18NRadioButton("PAY_INIdescending");
			desenRbtn.setEnabled(true);
			sortGroup.add(desenRbtn);
			
			
		}
		desenRbtn.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				if(desenRbtn.isSelected())
				{
					printBtn.setEnabled(true);
					ascenRbtn.setSelected(false);
				}
				else
				{
					printBtn.setEnabled(false);
					ascenRbtn.setEnabled(true);
				}
				
			}
		});
		                return desenRbtn;
	}
	
	public SBLabel getNotelbl1()
	{
		if(notelbl1 ==null)
		{
			// The note text is resolved once, when the label is created, whereas the other two
			// labels are given keys.
			String note = Internationalizer.getInstance().retrieveValue("INInoteQuote");
			notelbl1= new SBLabel(note);
		}
		return notelbl1;
	}
	
	public SBI18NLabel getNotelbl2()
	{
		if(notelbl2 ==null)
		{
			notelbl2= new SBI18NLabel("PAY_INIsortOrderDescriptionDbPrint");
		}
		return notelbl2;
	}
	
	public SBI18NLabel getNotelbl3()
	{
		if(notelbl3 ==null)
		{
			// Shows the mandatory-field icon next to the sort-options text.
			notelbl3= new SBI18NLabel("PAY_INIbopThirdPartyPrintSortOptions",true,SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return notelbl3;
	}
	
	
	
	protected void initialize()
	{
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		setLayout(new GridBagLayout());
		// Rows, from top to bottom: notes, the sort-options label, the sort panel and the button
		// panel; vertical weights of 1, 15 and 40 give most spare height to the sort panel.
		helper.weightX(1.0F).weightY(1.0F).fillBoth().add(getNoteSubPanel()).newRow().
		weightX(1.0F).weightY(15.0F).anchorW().add(getNotelbl3()).newRow().
		weightX(1.0F).weightY(40.0F).fillBoth().add(getSortPanel()).newRow().add(getButtonPanel());
	}
	
	public SBPanel getNoteSubPanel()
	{
			if(detailsSubPanel==null)
			{
		detailsSubPanel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel);
		
		// The empty panel with weight 1 takes the spare width ahead of the two note labels, which
		// have weight 0.
		helper.anchorC().weightX(1.0F).add(new SBPanel()).weightX(0.0F).
		add(getNotelbl1()).
		add(getNotelbl2());
			}
			return detailsSubPanel;
	}
	
	public SBPanel getSortPanel()
	{
		if(detailsSubPanel1==null)
		{
		detailsSubPanel1 = new SBPanel();
		detailsSubPanel1.setBorder(new SBI18NTitledBorder("PAY_INIsortOrder"));
		FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel1);
		// A blank label with weight 0 closes the row after the descending button.
		helper.anchorW().add(getAscenRbtn()).
		anchorC().weightX(1.0F).fillNone().insetRight(32).add(getDesenRbtn()).
		anchorE().weightX(0.0F).fillNone().add(new SBLabel(" "));
		}
		return detailsSubPanel1;
		
	}
	
	public SBPanel getButtonPanel()
	{
		if(detailsSubPanel2==null)
		{
		detailsSubPanel2 = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel2);
		helper.weightX(1.0F).add(getPrintButton()).anchorNE().insetRight(15).add(getCancelButton());
		}
		return detailsSubPanel2;
	}
	
	/**
	 * Orders report entries by row number, ascending when flag is true and descending when it is
	 * false.
	 */
	private static class PrintListComparator implements Comparator<BillerAuditReportReferenceTo>
	{

		private final boolean flag;
		
		public PrintListComparator(boolean flag)
		{
			this.flag = flag;
		}
		@Override
		public int compare(BillerAuditReportReferenceTo cntrPartyDtlTo1,BillerAuditReportReferenceTo cntrPartyDtlTo2)
		{
			BillerAuditReportReferenceTo left;
			BillerAuditReportReferenceTo right;
			
			// Descending order is obtained by swapping the operands rather than negating the
			// result.
			if(flag)
			{
				left=cntrPartyDtlTo1;
				right=cntrPartyDtlTo2;
			}
			else
			{
				left=cntrPartyDtlTo2;
				right=cntrPartyDtlTo1;
			}
			// Row numbers 3, 1, 2 become 1, 2, 3 when ascending and 3, 2, 1 when descending; a
			// null row number throws a NullPointerException.
			return (left.getRowNumber().compareTo(right.getRowNumber()));
		}
		
	}
}
