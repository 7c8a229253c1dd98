/*
 * Builds a single row of batch action buttons that changes with the batch status. Getters create
 * each button once and then reuse it, and subclasses supply some of them. setupButtonPanel clears
 * the panel, collects the buttons for the status in order, and places them left to right in one
 * GridBag row, with a stretching filler and then Close at the right edge. The authorise and
 * approve flags are read only inside setupButtonPanel, so their setters must run before it.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;

/**
 * Base panel of the batch (instruction group) manage screens: the row of buttons a batch offers
 * in its status. The subclasses give the buttons whose action names differ between payments and
 * own transfers.
 */
public abstract class ManageBatchInstructionButtonPanel extends SBPanel
{
    private static final long serialVersionUID = 1L;

    protected SBNavButton backBtn = null;
    protected SBNavButton authoriseBtn = null;
    protected SBNavButton declineBtn = null;
    protected SBNavButton approveBtn = null;
    protected SBNavButton stopBtn = null;
    protected SBNavButton cancelBtn = null;
    protected SBNavButton deleteBtn = null;
    protected SBNavButton repairBtn = null;
    protected SBNavButton btnAuditInstructionReport = null;
    protected SBNavButton transferAgainBtn = null;
    protected SBNavButton copyBatchBtn = null;
    protected SBI18NButton repairBatchBtn = null;

    /**
     * Defaults to false, so the authorise button stays disabled unless the setter is called before
     * the row is rebuilt.
     */
    private boolean enableAuthoriseBtn = false;
    private boolean enableApproveBtn = false;

    public ManageBatchInstructionButtonPanel()
    {
        super();
        setLayout(new GridBagLayout());
    }

    public abstract SBNavButton getStopBtn();

    public abstract SBNavButton getCancelBtn();

    public abstract SBNavButton getDeleteBtn();

    public abstract SBNavButton getRepairBtn();

    public abstract SBNavButton getAuditInstructionReportBtn();

    public abstract SBNavButton getTransferAgainBtn();

    public abstract SBNavButton getCopyBatchBtn();

    public abstract SBI18NButton getRepairBatchBtn();

    public SBNavButton getAuthoriseBtn()
    {
        if (authoriseBtn == null)
        {
            authoriseBtn = new SBNavButton("Authorise", "INIauthorise", faps("SelfPaymentsInstructionAuthorise"));
        }
        return authoriseBtn;
    }

    public SBNavButton getApproveBtn()
    {
        if (approveBtn == null)
        {
            approveBtn = new SBNavButton("Approve", "INIapprove", faps("SelfPaymentsInstructionApprove"));
        }
        return approveBtn;
    }

    /**
     * The decline of an authorisation and of an approval share one button (the screen tells them
     * apart by the batch status); whichever getter runs first fixes its access right.
     */
    public SBNavButton getAuthoriseDeclineBtn()
    {
        if (declineBtn == null)
        {
            declineBtn = new SBNavButton("Decline", "INIdecline", faps("SelfPaymentsInstructionAuthorise"));
        }
        return declineBtn;
    }

    public SBNavButton getApproveDeclineBtn()
    {
        if (declineBtn == null)
        {
            declineBtn = new SBNavButton("Decline", "INIdecline", faps("SelfPaymentsInstructionApprove"));
        }
        return declineBtn;
    }

    public SBNavButton getBackBtn()
    {
        if (backBtn == null)
        {
            // Unlike authorise and approve, Close is built without an access-right list.
            backBtn = new SBNavButton("Close", "INIbackToList");
        }
        return backBtn;
    }

    public void setEnableAuthoriseBtn(boolean enableButton)
    {
        this.enableAuthoriseBtn = enableButton;
    }

    public void setEnableApproveBtn(boolean enableButton)
    {
        this.enableApproveBtn = enableButton;
    }

    /**
     * Rebuilds the button row for the batch status: awaiting authorisation (AA, PA) authorise,
     * decline, stop, delete; awaiting approval (CA) approve, decline, stop; repair (CR) repair,
     * repair batch, cancel, delete; interim audit (AI) audit report, stop; every status copy and close.
     */
    public void setupButtonPanel(String status, Long instructionGroupKey, long version, boolean enableRepair)
    {
        // Clearing first lets the method run again for a new status without duplicating
        // components. The getters return the same cached buttons, so each call re-adds the same
        // instances.
        removeAll();
        List<JButton> buttons = new ArrayList<JButton>();
        // The status literals sit on the left of equals, so a null or unknown status matches no
        // branch. It then gets only transfer again, copy and close.
        if ("AA".equals(status) || "PA".equals(status))
        {
            getAuthoriseBtn().setEnabled(enableAuthoriseBtn);
            buttons.add(getAuthoriseBtn());
            buttons.add(getAuthoriseDeclineBtn());
            buttons.add(getStopBtn());
            buttons.add(getDeleteBtn());
        }
        else if ("CA".equals(status))
        {
            getApproveBtn().setEnabled(enableApproveBtn);
            buttons.add(getApproveBtn());
            buttons.add(getApproveDeclineBtn());
            buttons.add(getStopBtn());
        }
        else if ("CR".equals(status))
        {
            // Repair enablement is passed in on each call, unlike authorise and approve, which use
            // stored flags.
            getRepairBtn().setEnabled(enableRepair);
            buttons.add(getRepairBtn());
            buttons.add(getRepairBatchBtn());
            buttons.add(getCancelBtn());
            buttons.add(getDeleteBtn());
        }
        else if ("AI".equals(status))
        {
            buttons.add(getAuditInstructionReportBtn());
            buttons.add(getStopBtn());
        }
        buttons.add(getTransferAgainBtn());
        buttons.add(getCopyBatchBtn());
        int column = 0;
        // The column counter is kept outside the loop so the filler and Close continue from the
        // last used column.
        for (JButton button : buttons)
        {
            // A null button is skipped and takes no column. A subclass getter can therefore return
            // null to leave a button out of the row.
            if (button != null)
            {
                // Buttons get zero weight and a 5-pixel left gap. For status AA with every getter
                // non-null, six buttons fill columns 0 to 5, the filler takes column 6 and Close
                // takes column 7.
                add(button, new GridBagConstraints(column++, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            }
        }
        // This filler is the only cell with horizontal weight, so it takes all spare width and
        // pushes Close to the right.
        add(new SBLabel(), new GridBagConstraints(column++, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(getBackBtn(), new GridBagConstraints(column, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Components changed after the panel may already be on screen, so layout and painting are
        // requested again.
        revalidate();
        repaint();
    }

    /**
     * Wraps one access-right name in a new mutable list, the form the SBNavButton constructor
     * takes here.
     */
    private static List<String> faps(String fap)
    {
        List<String> faps = new ArrayList<String>();
        faps.add(fap);
        return faps;
    }
}
