/*
 * Shows a print dialog where the user picks ascending or descending date order for a biller's
 * audit trail. Each component is built on first request by its getter, and initialize lays them
 * out in four rows: notes, a bold prompt, the sort-order radios and the Print/Cancel buttons. The
 * two radios share one ButtonGroup, and ascending starts selected. getBillerTO reads the radio
 * state at the moment it is called and sorts the held biller's audit trail by date and time before
 * returning it.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.biller.to.BillerAuditTrialTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.common.to.instruction.BillsTO;

public class CVABillerAuditTrailPrintPopUp extends SBPanel implements ScreenComponent {
    /**
     * Fixed width and height, in pixels, given to both navigation buttons.
     */
    private static final int WIDTH = 150;
    private static final int HEIGHT = 22;
    private SBNavButton printBtn = null;
    private SBNavButton cancelBtn = null;
    private SBLabel notelbl1 = null;
    private SBI18NLabel notelbl2 = null;
    private SBI18NLabel notelbl3 = null;
    private SBI18NRadioButton ascenRbtn = null;
    private SBI18NRadioButton desenRbtn = null;
    private SBPanel detailsSubPanel = null;
    private SBPanel detailsSubPanel1 = null;
	private BillsTO billsTO = null;
    private SBPanel detailsSubPanel2 = null;
    /**
     * Groups the two radios so that selecting one deselects the other.
     */
    private ButtonGroup sortGroup = new ButtonGroup();
    
    
    

	public BillsTO getBillsTO() {
		return billsTO;
	}

	public void setBillsTO(BillsTO billsTO) {
		this.billsTO = billsTO;
	}
	
	
    private BillerTO billerTO = new BillerTO();
    /**
     * Sorts the audit trail list in place and expects it to be non-null; the order follows the
     * ascending radio as it is at call time, so calling this before and after the user switches
     * radios gives differently ordered lists.
     */
    public BillerTO getBillerTO() {
        // sort the billerTO accordingly
        List<BillerAuditTrialTO> detailsList = billerTO.getAuditTrails();
        // Calling getAscenRbtn here also runs its listener registration again.
        Collections.sort(detailsList, new PrintListComparator(getAscenRbtn().isSelected()));
        billerTO.setAuditTrails(detailsList);
        return billerTO;
    }
    public void setBillerTO(BillerTO billerTO) {
        this.billerTO = billerTO;
    }
    public void initializeAndLayoutComponents() {
        initialize();
    }
    
    /**
     * Ignores every action key.
     */
    public void notifyAction(String actionKey) { }
    
    public SBNavButton getCancelButton() {
        if (cancelBtn == null) {
            // cancels current action and retur to original screen
            cancelBtn = new SBNavButton("backAction", "INI_functionCancel");
            cancelBtn.setSize(new Dimension(CVABillerAuditTrailPrintPopUp.WIDTH, HEIGHT));
        }
        return cancelBtn;
    }
    public SBNavButton getPrintButton() {
    
        if (printBtn == null) {
            printBtn = new SBNavButton("Print", "INIprint");
            printBtn.setSize(new Dimension(CVABillerAuditTrailPrintPopUp.WIDTH, HEIGHT));
            printBtn.setEnabled(true);
        }
        return printBtn;
    }
    public SBI18NRadioButton getAscenRbtn() {
        if (ascenRbtn == null) {
            ascenRbtn = new SBI18NRadioButton("PAY_INIascending");
            ascenRbtn.setEnabled(true);
            // Ascending is the default, so the first sort is oldest first when the user does not
            // choose.
            ascenRbtn.setSelected(true);
            sortGroup.add(ascenRbtn);
        }
        
        // This is outside the null check, so every call of this getter adds one more listener to
        // the same button, including the calls from getSortPanel and getBillerTO. The listener
        // uses printBtn and desenRbtn directly, so both must exist before the user clicks, which
        // initialize ensures by building the sort panel and the button panel.
        ascenRbtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ascenRbtn.isSelected()) {
                    printBtn.setEnabled(true);
                    desenRbtn.setSelected(false);
                }else {                    
                    // Turns Print off while neither order is selected.
                    printBtn.setEnabled(false);
                    desenRbtn.setEnabled(true);
                    
                }
            }
        });
        
        
        return ascenRbtn;
    }
    public SBI18NRadioButton getDesenRbtn() {
        if (desenRbtn == null) {            
            desenRbtn = new SBI18NRadioButton("PAY_INIdescending");
            desenRbtn.setEnabled(true);            
            sortGroup.add(desenRbtn);
        }
        
        // As with the ascending radio, a new listener is added on each call of this getter. It
        // enables Print when descending is chosen.
        desenRbtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (desenRbtn.isSelected()) {
                    printBtn.setEnabled(true);  
                    ascenRbtn.setSelected(false);
                }else {                     
                    printBtn.setEnabled(false);  
                    ascenRbtn.setEnabled(true);                    
                }
            }
        });
        
        
        return desenRbtn;
    }
    public SBLabel getNotelbl1() {
        if (notelbl1 == null) {
            // The text is looked up once, when the label is first created, and is not looked up
            // again later.
            String note = Internationalizer.getInstance().retrieveValue("INInoteQuote");
            notelbl1 = new SBLabel(note);
        }     
        return notelbl1;
    }
    public SBI18NLabel getNotelbl2() {
        if (notelbl2 == null) {
            notelbl2 = new SBI18NLabel("PAY_INIsortOrderDescription");
        }
        return notelbl2;
    }
    public SBI18NLabel getNotelbl3() {
        if (notelbl3 == null) {
            // The label carries the mandatory-field icon and is then rebuilt in bold with the same
            // font family and size.
            notelbl3 = new SBI18NLabel("PAY_INIbopThirdPartyPrintSortOptions", true, SBI18NLabel.ICON_MANDATORY_TYPE);
           
            Font noteLblFont = notelbl3.getFont();
            notelbl3.setFont(new Font(noteLblFont.getName(), Font.BOLD, noteLblFont.getSize()));
        }
        return notelbl3;
    }
    protected void initialize() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        this.setLayout(new GridBagLayout());
        // Rows are added top to bottom: the note panel and the sort panel fill their cells, while
        // the bold prompt sits to the left. getSortPanel runs before getButtonPanel, so the radios
        // exist before the Print button does.
        helper.weightX(1).weightY(1).fillBoth()
        .add(getNoteSubPanel()).newRow()
        .weightX(1).anchorW()
        .add(getNotelbl3()).newRow()
        .weightX(1).fillBoth()
        .add(getSortPanel()).newRow()
        .add(getButtonPanel());  
    }
    
  
    public SBPanel getNoteSubPanel() {
        if (detailsSubPanel == null) {
            detailsSubPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel);
            // The empty panel with weight 1 takes up the spare width. With weight 0, the two note
            // labels and the trailing spacer keep only the width they need.
            helper.anchorC().weightX(1.0F)
            .add(new SBPanel())
            .weightX(0.0F)
            .add(getNotelbl1())            
            .add(getNotelbl2())            
            .add(new SBLabel("      "));       
        }
        return detailsSubPanel;
    }
    public SBPanel getSortPanel() {
        if (detailsSubPanel1 == null) {
            detailsSubPanel1 = new SBPanel();            
            detailsSubPanel1.setBorder(new SBI18NTitledBorder("PAY_INIsortOrder"));
            FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel1);
            // Ascending sits at the left and descending in the centre with the spare width. A
            // one-space label fills the right edge.
            helper.anchorW().add(getAscenRbtn())
            .anchorC().weightX(1).fillNone().add(getDesenRbtn())
            .anchorE().weightX(0.0F).fillNone().add(new SBLabel(" "));          
        }
        return detailsSubPanel1;
    }
    
    public SBPanel getButtonPanel() {
        if (detailsSubPanel2 == null) {
            detailsSubPanel2 = new SBPanel();            
            FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel2);
            // Print takes the spare width, and Cancel is anchored to the north-east corner.
            helper.weightX(1).add(getPrintButton()).
            anchorNE().add(getCancelButton());
        }
        return detailsSubPanel2;
    } 
    
    /**
     * Orders audit trail entries by their date and time. When flag is true, entries keep their
     * natural ascending order. When it is false, the two arguments are swapped, which gives
     * descending order. For entries dated the 1st and the 3rd, ascending compares 1st to 3rd and
     * gives a negative result, so the 1st comes first. Descending compares 3rd to 1st and gives a
     * positive result, so the 3rd comes first.
     */
    private static class PrintListComparator implements Comparator<BillerAuditTrialTO> {
        
     private final boolean flag;        
        public PrintListComparator(boolean flag) {
         this.flag =  flag;
     }
        
     public int compare(BillerAuditTrialTO cntrPartyDtlTo1, BillerAuditTrialTO cntrPartyDtlTo2) {
            BillerAuditTrialTO left = null;
            BillerAuditTrialTO right = null;       
            if (flag) {
                left = cntrPartyDtlTo1;
                right = cntrPartyDtlTo2;
            }
            else {
                left = cntrPartyDtlTo2;
                right = cntrPartyDtlTo1;
            }
            return left.getDateAndTime().compareTo(right.getDateAndTime());
        }
    }
    @Override
    public Object fetchInitializationData() {        
        return null;
    }
    public void setInitializationDataOnScreen(Object dataFromFetch) {
    }

}
