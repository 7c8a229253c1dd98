/*
 * Builds the action-button row shown under a payment instruction, choosing which buttons appear
 * and where they sit from the instruction's two-letter status code. Concrete subclasses supply the
 * stop, repair, re-release, cancel, delete and audit-report buttons through abstract getters. This
 * class lazily creates and caches the close, authorise, approve and decline buttons.
 * setupButtonPanel is the entry point: each time it runs it clears the panel and re-adds
 * components into one GridBagLayout row, so it relies on the layout installed by the constructor.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.cashmanutils.common_utils.status.PaymentStatus;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;

/**
 * Base panel class for the Manage Instruction panels.
 * This class contains the button panel generation which is status dependent.
 * 
 */
public abstract class ManageInstructionButtonPanel extends SBPanel
{
    /**
     * The base getters create a button on first call, store it in one of these fields and return
     * that same instance afterwards; subclasses implementing the abstract getters can use the
     * protected fields the same way.
     */
    protected SBNavButton backBtn = null;
    protected SBNavButton authoriseBtn = null;
    protected SBNavButton declineBtn = null;
    protected SBNavButton stopBtn = null;
    protected SBNavButton repairBtn = null;
    protected SBNavButton approveBtn = null;
    protected SBNavButton cancelBtn = null;
    protected SBNavButton deleteBtn = null;
    
    /**
     * Set through setEnableAuthoriseBtn and setEnableApproveBtn, and read only inside the AA/PA
     * and CA branches of setupButtonPanel.
     */
    private boolean enableAuthoriseBtn = false;
    private boolean enableApproveBtn = false;
    
    protected SBNavButton btnAuditInstructionReport =null;
    protected SBNavButton btnPrintAuditReport =null;
    protected SBNavButton btnDeleteSelected = null;
    protected SBNavButton btnExportAuditReport = null;
	public static final String FAP_INSTRUCTION_INTERIMAUDIT = "SelfPaymentsInstructionInterimAudit";
	protected SBNavButton btnReRelease = null; 

    public ManageInstructionButtonPanel()
    
    {
        super();
        initialize();
    }

    /**
     * This method initializes this
     *
     */
    private void initialize()
    {
        // GridBagLayout is needed because setupButtonPanel adds every component with
        // GridBagConstraints.
        this.setLayout(new GridBagLayout());
    }

    public SBNavButton getAuthoriseBtn()
    {
        if (authoriseBtn == null)
        {
            // The button receives a one-element list holding the authorise entry; after the first
            // call the cached button is returned unchanged.
            List<String> faps = new ArrayList<String>();
            faps.clear();
            faps.add("SelfPaymentsInstructionAuthorise");
            authoriseBtn = new SBNavButton("Authorise", "INIauthorise", faps);
        }
        return authoriseBtn;
    }

    public SBNavButton getBackBtn()
    {
        if (backBtn == null)
        {
            // Close is the only base button built without a list, through SBNavButton's
            // two-argument constructor.
            backBtn = new SBNavButton("Close", "INIbackToList");
        }
        return backBtn;
    }

    public SBNavButton getAuthoriseDeclineBtn()
    {
        // Shares the declineBtn field with getApproveDeclineBtn: whichever of the two runs first
        // decides whether the button carries the authorise or the approve entry, and the other
        // then returns that same button.
        if (declineBtn == null)
        {
            List<String> faps = new ArrayList<String>();
            faps.clear();
            faps.add("SelfPaymentsInstructionAuthorise");
            declineBtn = new SBNavButton("Decline", "INIdecline", faps);
        }
        return declineBtn;
    }

    public SBNavButton getApproveDeclineBtn() {
        
        if (declineBtn == null) 
        {
            List<String> faps = new ArrayList<String>();
            faps.clear();
            faps.add("SelfPaymentsInstructionApprove");
            declineBtn = new SBNavButton("Decline", "INIdecline", faps);
        }
        return declineBtn;
    }
    
    /**
     * setupButtonPanel calls getStopBtn for several statuses and getBtnReRelease on every rebuild,
     * so implementations must return a usable component.
     */
    public abstract SBNavButton getRepairBtn();
    public abstract SBNavButton getStopBtn();
    public abstract SBNavButton getBtnReRelease(); 

    public SBNavButton getApproveBtn() {
        
        if (approveBtn == null) 
        {
            List<String> faps = new ArrayList<String>();
            faps.clear();
            faps.add("SelfPaymentsInstructionApprove");
            approveBtn = new SBNavButton("Approve", "INIapprove", faps);
        }
        return approveBtn;
    }
    
    /**
     * This abstract method should be implemented by the class which extends this class
     */
    public abstract SBNavButton getCancelBtn();
    /**
     * This abstract method should be implemented by the class which extends this class
     */
    public abstract SBNavButton getDeleteBtn();

    public void setEnableAuthoriseBtn(boolean enableButton)
    {
        this.enableAuthoriseBtn = enableButton;
    }
    
    public void setEnableApproveBtn(boolean enableButton) {
        this.enableApproveBtn= enableButton;
    }
    
    public abstract SBNavButton getAuditInstructionReportBtn();
    public abstract SBNavButton getPrintAuditReportBtn();
    public abstract SBNavButton getExportAuditReportBtn();

	/**
	 * Rebuilds the button row for the given instruction status code.
	 */
	public void setupButtonPanel(String status, Long instructionId, long instructionVersion, boolean enableRepair)
	{
		// Drops every previously added component so repeated calls rebuild the row instead of
		// stacking a second set of buttons.
		this.removeAll();
		// status must be non-null, because each branch calls status.equals and a null status
		// throws NullPointerException; AA and PA place Stop between two stretching fillers and
		// Close at column 5.
		if (status.equals("AA")
				|| status.equals("PA"))
		{
			GridBagConstraints gcFiller1 = null;
			// Anchor 18 is NORTHWEST and fill 2 is HORIZONTAL; weightx 1.0 lets this empty label
			// absorb spare width, and with the matching filler at column 4 the Stop button sits
			// between two equal stretches while Close is pushed right.
			gcFiller1 = new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller1);

			GridBagConstraints gcStop = null;
			gcStop = new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 20, 0, 0), 0, 0);
			add(getStopBtn(), gcStop);

			GridBagConstraints gcFiller2 = null;
			gcFiller2 = new GridBagConstraints(4, 0, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller2);

			GridBagConstraints gcBackBtn = null;
			// Anchor 12 is NORTHEAST, so Close sits at the top-right of its cell.
			gcBackBtn = new GridBagConstraints(5, 0, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 0), 0, 0);
			add(getBackBtn(), gcBackBtn);

			if (enableAuthoriseBtn)
			{
				enableAuthoriseBtn = true;
			}
			else
			{
				enableAuthoriseBtn = false;

			}
		}
		else if (status.equals("CA"))
		{
			// CA uses the same Stop-and-Close arrangement as AA/PA; only the flag it reads
			// differs.
			GridBagConstraints gcFiller1 = null;
			gcFiller1 = new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller1);

			GridBagConstraints gcStop = null;
			gcStop = new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 20, 0, 0), 0, 0);
			add(getStopBtn(), gcStop);

			GridBagConstraints gcFiller2 = null;
			gcFiller2 = new GridBagConstraints(4, 0, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller2);

			GridBagConstraints gcBackBtn = null;
			gcBackBtn = new GridBagConstraints(5, 0, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 0), 0, 0);
			add(getBackBtn(), gcBackBtn);

			if (enableApproveBtn)
			{
				enableApproveBtn = true;
			}
			else
			{
				enableApproveBtn = false;

			}

		}
		else if (status.equals("WA")
				|| status.equals("BF")
				|| status.equals("BS")
				|| status.equals("BR")
				|| status.equals(PaymentStatus.INSUFFICIENT_FUNDS.code))
		{
			// WA, BF, BS, BR and the insufficient-funds code share one layout: a single filler
			// spanning columns 0 to 3 takes the spare width, and fill 0 (NONE) keeps the label at
			// its own size.
			GridBagConstraints gcFiller = null;
			gcFiller = new GridBagConstraints(0, 0, 4, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller);

			GridBagConstraints gcStop = null;
			// A fixed 300-pixel right inset separates Stop from Close instead of a second
			// stretching filler.
			gcStop = new GridBagConstraints(4, 0, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 300), 0, 0);
			add(getStopBtn(), gcStop);

			GridBagConstraints gcBackBtn = null;
			gcBackBtn = new GridBagConstraints(5, 0, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 0), 0, 0);
			add(getBackBtn(), gcBackBtn);

		}
		else if (status.equals("NR"))
		{
			GridBagConstraints gcFiller1 = null;
			// NR shows only Close, and its 450-pixel right inset holds it that far from the right
			// edge of its cell.
			gcFiller1 = new GridBagConstraints(0, 0, 4, 1, 1.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller1);

			GridBagConstraints gcBackBtn = null;
			gcBackBtn = new GridBagConstraints(5, 0, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 450), 0, 0);
			add(getBackBtn(), gcBackBtn);

		}
		else if (status.equals("CR"))
		{
			GridBagConstraints gcFiller1 = null;
			// CR has no Stop button: two stretching fillers at columns 1 and 3 sit ahead of Close
			// at column 4.
			gcFiller1 = new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller1);

			GridBagConstraints gcFiller2 = null;
			gcFiller2 = new GridBagConstraints(3, 0, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller2);

			GridBagConstraints gcBackBtn = null;
			gcBackBtn = new GridBagConstraints(4, 0, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 0), 0, 0);
			add(getBackBtn(), gcBackBtn);

		}
		else if (status.equals("AI"))
		{
			GridBagConstraints gcFiller1 = null;
			gcFiller1 = new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller1);

			GridBagConstraints gcFiller2 = null;
			// AI adds a non-stretching label at column 2 with a 10-pixel left inset before the
			// Stop button.
			gcFiller2 = new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 10, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller2);

			GridBagConstraints gcStop = null;
			gcStop = new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 20, 0, 0), 0, 0);
			add(getStopBtn(), gcStop);

			GridBagConstraints gcFiller4 = null;
			gcFiller4 = new GridBagConstraints(4, 0, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller4);

			GridBagConstraints gcBackBtn = null;
			gcBackBtn = new GridBagConstraints(5, 0, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 0), 0, 0);
			add(getBackBtn(), gcBackBtn);

		}
		else
		{
			GridBagConstraints gcFiller2 = null;
			// Any status not matched above gets only Close at column 4, after a filler spanning
			// columns 0 to 3.
			gcFiller2 = new GridBagConstraints(0, 0, 4, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);
			add(new SBLabel(), gcFiller2);

			GridBagConstraints gcBackBtn = null;
			gcBackBtn = new GridBagConstraints(4, 0, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 0), 0, 0);
			add(getBackBtn(), gcBackBtn);

		}
		// Re-release button: added hidden, enabled only for insufficient funds.
		GridBagConstraints gcReReleaseBtn = null;
		// The re-release button always goes into column 1 after whichever status layout ran.
		gcReReleaseBtn = new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 5, 0,
				0), 0, 0);
		this.add(getBtnReRelease(), gcReReleaseBtn);
		getBtnReRelease().setVisible(false);
		// Enabled only when status equals PaymentStatus.INSUFFICIENT_FUNDS.code, but the line
		// above hides it in every case, so it stays out of view unless other code makes it
		// visible.
		getBtnReRelease().setEnabled(status.equals(PaymentStatus.INSUFFICIENT_FUNDS.code));
	}
}
