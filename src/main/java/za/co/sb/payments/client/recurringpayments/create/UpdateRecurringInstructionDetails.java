/*
 * Lays out the update-recurring-instruction screen as a single grid column. The instruction
 * details panel is in row 0, the pay-from panel in row 1, a note label right-aligned in column 1
 * of row 2, and a tabbed pane holding one "INIpayTo" tab in row 3. Sub-panels are created on first
 * use by their getters and then cached. The ScreenComponent callbacks do no data work:
 * fetchInitializationData returns null and the other two are empty.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NEditableColumnNoteLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * This class lays out the instruction details panel, the pay from panel
 * and the Pay To tabbed pane.
 *
 */
public class UpdateRecurringInstructionDetails extends SBPanel implements ScreenComponent 
{
	private UpdateRecurringInstructionDetailsPanel detailsPnl = null;
	private UpdateRecurringInstructionPayFromPanel payFromPnl = null;
	private SBI18NTabbedPane tabbedPane = null;
	/**
	 * This field is public, but getPayToPnl is what creates it; until that getter runs, the field
	 * reads null.
	 */
	public InstructionDetailsPayToPanel payToPnl = null;
	private SBI18NEditableColumnNoteLabel lblNote = null;
	
	/**
	 * ScreenComponent entry point; all layout happens in setup.
	 */
	public void initializeAndLayoutComponents() {
		setup();
	}
	
	public void setup(){
		setLayout (new GridBagLayout());
		// add the instruction details panel
		GridBagConstraints gc1 = new GridBagConstraints(0,0,
                2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0,5,0,5), 0, 0);  		
		add(getInstructionDetailsPnl(),gc1);
		
		// add the payFromPnl
		GridBagConstraints gc2 = new GridBagConstraints(0,1,
                2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(10,5,10,5), 0, 0);
		add(getPayFromPnl(),gc2);		
		
		// add the pay to tabbed pane
		GridBagConstraints gc3 = new GridBagConstraints(0,3,
                2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0,5,0,5), 0, 0);  		
		add(getTabbedPnl(),gc3);
										    
		// Places the note label in row 2, between the pay-from panel and the tabbed pane, pinned
		// to the right edge at its natural size.
		GridBagConstraints gbclblNote=new GridBagConstraints();
    	gbclblNote.fill=GridBagConstraints.NONE; 
    	gbclblNote.gridx=1; 
    	gbclblNote.gridy=2; 
    	gbclblNote.anchor=GridBagConstraints.EAST;
    	gbclblNote.insets=new Insets(0,0,0,0); 
    	gbclblNote.weightx=1.0;
		
    	add(getNotelabel(),gbclblNote);	
	}	
	
	/**
	 * The pay-to tab is added only when the pane is first created, so repeated calls never add
	 * duplicate tabs.
	 */
	public SBI18NTabbedPane getTabbedPnl(){
		if(tabbedPane==null){	
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("INIpayTo",getPayToPnl() ); 
		}

		return tabbedPane;
	}
	
	private SBI18NEditableColumnNoteLabel getNotelabel() {
		if(lblNote == null){
			lblNote = new  SBI18NEditableColumnNoteLabel();
		}
		return lblNote;
	}
		
	public InstructionDetailsPayToPanel getPayToPnl(){
		if(payToPnl==null){
			payToPnl	= new InstructionDetailsPayToPanel();
		}
		
		return payToPnl;
	}

	public UpdateRecurringInstructionDetailsPanel getInstructionDetailsPnl(){
		if(detailsPnl==null){
				detailsPnl= new UpdateRecurringInstructionDetailsPanel();
		}
		return detailsPnl;
	}
	
	public UpdateRecurringInstructionPayFromPanel getPayFromPnl(){
		if(payFromPnl==null){
				payFromPnl= new UpdateRecurringInstructionPayFromPanel();
		}
		return payFromPnl;
	}

	/**
	 * Returns null, so this screen supplies no initialization data.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void notifyAction(String actionKey) {
		
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

}
