/*
 * Shows fines setup history in a scrollable table defined by the classpath resource
 * pay_MyFinesHistoryTable.xml, with a Print button below it. The constructor lays everything out
 * straight away, and the ScreenComponent callbacks do nothing. Both getters are private, and no
 * method here loads rows into the table or enables the button.
 */
package za.co.sb.payments.client.myfines;

import java.awt.Dimension;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;

public class CVAMyFinesSetupHistory extends SBPanel implements ScreenComponent{

private static final long serialVersionUID = 1L;

	SBScrollableTable3 historyTable = null;
	
	private SBNavButton printButton = null;  
	
	private static final int HEIGHT = 22;
		
	public void initializeAndLayoutComponents() {}
	public Object fetchInitializationData() {return null;}
	public void setInitializationDataOnScreen(Object dataFromFetch) {}
	public void notifyAction(String actionKey) {}
	
	public CVAMyFinesSetupHistory() {
		super();
		initialize();
	}

	private void initialize() {
		
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// The table takes all the weight and fills both ways. The button row has zero weight, no
		// fill and a north-west anchor, so the button keeps its preferred size at the left.
		helper
				.weightX(1.0f)
				.weightY(1.0f)
				.fillBoth()
				.add(getHistoryTable())
				.newRow()
				.weightX(0.0f)
				.weightY(0.0f)
				.anchorNW()
				.fillNone()
				.add(getPrintBtn());
		
	}
	
	
	private SBScrollableTable3 getHistoryTable(){
		if(historyTable==null){
			historyTable= new SBScrollableTable3(new SBTable3(
					Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_MyFinesHistoryTable.xml")));		
		
		}
		return historyTable;
	}
	
	private SBNavButton getPrintBtn(){
		if(printButton==null){
			printButton = new SBNavButton("printFinesHistory","INIprintBankRole");
			printButton.setPreferredSize(new Dimension(100, HEIGHT));		
			// The button is 100 wide by HEIGHT and starts disabled; nothing in this class enables
			// it.
			printButton.setEnabled(false);	
		}
		return printButton;
	}
}
