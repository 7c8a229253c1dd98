/*
 * Builds a read-only display of file upload settings in three titled columns: three radio buttons
 * for rejecting erroneous file content, five for handling a cut-off time breach, and a checkbox
 * for allowing edits after upload. The constructor builds the layout and then disables every
 * control, so the panel only shows values. Callers push values in through setFileUploadOptions,
 * which maps string codes to the matching radio button. Each radio group is a ButtonGroup, so
 * selecting one button deselects the others. Every control is created lazily by its getter and
 * cached in a field, and disableComponents reads those fields directly.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * A BorderLayout panel whose centre holds the single content panel built by fileUploadPanel.
 */
public class FileUploadPanel extends SBPanel
{
    /**
     * Each button field is filled by its matching getter and stays null until fileUploadPanel has
     * run, so any code that reads these fields directly must run after initialize.
     */
    private SBI18NRadioButton rejErrBatRadBtn = null;
    private SBI18NRadioButton rejErrInsRadBtn = null;
    private SBI18NRadioButton rejErrTrnRadBtn = null;
    private SBI18NRadioButton rejBatchRadBtn  = null;
    private SBI18NRadioButton adjInstRadBtn   = null;
    private SBI18NRadioButton rejInstRadBtn   = null;
    private SBCheckbox allowEditingAfterUploadChequeBox ;
	/**
	 * Codes for the file error rejection option, compared ignoring case. REJECT_BATCH and
	 * REJECT_INSTRUCTION hold the same text as REJECT_BATCH_CUT and REJECT_INSTRUCTION_CUT below,
	 * but those are matched case-sensitively.
	 */
	private final String REJECT_BATCH                    = "REJECT_BATCH";
    private final String REJECT_INSTRUCTION              = "REJECT_INSTRUCTION";
    private final String REJECT_TRANSACTION              = "REJECT_TRANSACTION";
    /**
     * Codes for the cut-off time breach option, compared with exact, case-sensitive equals.
     */
    private final String REJECT_BATCH_CUT                = "REJECT_BATCH";
    private final String ADJUST_INSTRUCTION_CUT          = "ADJUST_INSTRUCTION";
    private final String REJECT_INSTRUCTION_CUT          = "REJECT_INSTRUCTION";
    private SBI18NRadioButton releaseOrRejectInstructionRadio;
    private SBI18NRadioButton releaseOrAdjustInstructionRadio;
    /**
     * Codes for the two release options of the cut-off group, also matched case-sensitively.
     */
    private static final String FILE_UPLOAD_RELEASE_REJECT_INSTRUCTION_CUT = "RELEASE_REJECT_INSTRUCTION";
    private static final String FILE_UPLOAD_RELEASE_ADJUST_INSTRUCTION_CUT = "RELEASE_ADJUST_INSTRUCTION";

	public FileUploadPanel()
	{
        initialize();
	}

	/**
	 * Order matters here: fileUploadPanel creates every control through its getter, and
	 * disableComponents then dereferences the fields directly, so swapping these two calls would
	 * throw a NullPointerException.
	 */
	private void initialize()
	{
        setLayout(new BorderLayout());
        setSize(new Dimension(100, 100));

		add(fileUploadPanel(), BorderLayout.CENTER);

        disableComponents();
	}

	/**
	 * Builds the titled column for erroneous file options, with one radio button per row at y 0 to
	 * 2 and a blank filler label at row 3.
	 */
	private SBPanel fileErrorRejectionOptionPanel()
	{
        SBPanel contentPanel = new SBPanel();
        contentPanel.setLayout(new GridBagLayout());
        contentPanel.setBorder(new SBI18NTitledBorder("PAY_INIfileErrorRejectionOption"));
        FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);
        helper.x(0).y(0).weightX(1).weightY(1).gridWidth(1).gridHeight(1).
                anchorNW().insets(5, 5, 5, 15).fillNone().
                addSimpleField("rdbtRejErrBatRadBtn",getRejErrBatRadBtn(), false, FillBehavior.NONE, null);
        helper.x(0).y(1).weightX(1).weightY(1).gridWidth(1).gridHeight(1).
                anchorNW().insets(5, 5, 5, 15).fillNone().
                addSimpleField("rdbtRejErrInsRadBtn",getRejErrInsRadBtn(), false, FillBehavior.NONE, null);
        helper.x(0).y(2).weightX(1).weightY(1).gridWidth(1).gridHeight(1).
                anchorNW().insets(5, 5, 5, 15).fillNone().
                addSimpleField("rdbtRejErrTrnRadBtn",getRejErrTrnRadBtn(), false, FillBehavior.NONE, null);
        // Expand to everything below
        helper.x(0).y(3).weightX(1).weightY(1).gridWidth(1).gridHeight(1).
                anchorNW().insets(5, 5, 0, 15).fillNone().
                addSimpleField("", new SBLabel(), false, FillBehavior.NONE, null);
		return contentPanel;
	}

	/**
	 * Builds the cut-off breach column, with five radio rows at y 0 to 4 and a blank filler at row
	 * 5. Its right inset of 55 is wider than the 15 used in the file error column.
	 */
	private SBPanel cutOffTimeBreachOptionPanel()
	{
        SBPanel contentPanel = new SBPanel();
        contentPanel.setLayout(new GridBagLayout());
        contentPanel.setBorder(new SBI18NTitledBorder("PAY_INIcutOffBreach"));
        FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);
        helper.x(0).y(0).weightX(1).weightY(1).gridWidth(1).gridHeight(1).
                anchorNW().insets(5, 5, 5, 55).fillNone().
                addSimpleField("rdbtRejBatchRadBtn",getRejBatchRadBtn(), false, FillBehavior.NONE, null);
        helper.x(0).y(1).weightX(1).weightY(1).gridWidth(1).gridHeight(1).
                anchorNW().insets(5, 5, 5, 55).fillNone().
                addSimpleField("rdbtAdjInstRadBtn",getRejInstRadBtn(), false, FillBehavior.NONE, null);
        helper.x(0).y(2).weightX(1).weightY(1).gridWidth(1).gridHeight(1).
                anchorNW().insets(5, 5, 5, 55).fillNone().
                addSimpleField("rdbtRejInstRadBtn",getAdjInstRadBtn(), false, FillBehavior.NONE, null);
        helper.x(0).y(3).weightX(1).weightY(1).gridWidth(1).gridHeight(1).
                anchorNW().insets(5, 5, 5, 55).fillNone().
                addSimpleField("rdbtReleaseOrRejectInstRadBtn",getReleaseOrRejectInstructionRadBtn(), false, FillBehavior.NONE, null);
        helper.x(0).y(4).weightX(1).weightY(1).gridWidth(1).gridHeight(1).
                anchorNW().insets(5, 5, 5, 55).fillNone().
                addSimpleField("rdbtReleaseOrAdjustInstRadBtn",getReleaseOrAdjustInstructionRadBtn(), false, FillBehavior.NONE, null);
        // Expand to everything below
        helper.x(0).y(5).weightX(1).weightY(1).gridWidth(1).gridHeight(1).
                anchorNW().insets(5, 5, 0, 55).fillNone().
                addSimpleField("", new SBLabel(), false, FillBehavior.NONE, null);

        return contentPanel;
	}

	/**
	 * Places the two option columns and the checkbox side by side at grid x 0, 1 and 2 with equal
	 * weights, then groups the radio buttons. The getters return the cached instances, so the
	 * buttons added to each ButtonGroup are the same objects shown in the layout.
	 */
	private SBPanel fileUploadPanel()
	{
		SBPanel contentPanel = new SBPanel();
		contentPanel.setLayout(new GridBagLayout());
        contentPanel.setBorder(new SBI18NTitledBorder("PAY_INIfileUploadOptions"));
        FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);

        helper.x(0).y(0).weightX(0.1F).weightY(0.8F).gridWidth(1).gridHeight(1).
                anchorNW().insets(10, 10, 0, 23).fillNone().
                add(fileErrorRejectionOptionPanel());

        helper.x(1).y(0).weightX(0.1F).weightY(0.8F).gridWidth(1).gridHeight(1).
                anchorNW().insets(10, 10, 0, 23).fillNone().
                add(cutOffTimeBreachOptionPanel());

        // The checkbox is wrapped in a vertical Box, and the Box is added as the field.
        Box vb = Box.createVerticalBox();
        vb.add(getAllowEditingCheckBox());
        helper.x(2).y(0).weightX(0.1F).weightY(0.8F).gridWidth(1).gridHeight(1).
                anchorNW().insets(10, 3, 0, 3).fillNone().
                addSimpleField("allowEditingAfterUploadCheckBox", vb, false, FillBehavior.NONE, null);
        //Setting Radio buttons group
        ButtonGroup fileErrorRejectionBtnGroup = new ButtonGroup();
        fileErrorRejectionBtnGroup.add(getRejErrBatRadBtn());
        fileErrorRejectionBtnGroup.add(getRejErrInsRadBtn());
        fileErrorRejectionBtnGroup.add(getRejErrTrnRadBtn());

        ButtonGroup cutOffTimeBreachBtnGroup = new ButtonGroup();
        cutOffTimeBreachBtnGroup.add(getRejBatchRadBtn());
        cutOffTimeBreachBtnGroup.add(getAdjInstRadBtn());
        cutOffTimeBreachBtnGroup.add(getRejInstRadBtn());
        cutOffTimeBreachBtnGroup.add(getReleaseOrRejectInstructionRadBtn());
        cutOffTimeBreachBtnGroup.add(getReleaseOrAdjustInstructionRadBtn());

        return contentPanel;
	}

    /**
     * All radio getters follow one pattern: create the button on the first call, set its
     * internationalised label key, and return that same instance on every later call.
     */
    private SBI18NRadioButton getRejErrBatRadBtn()
    {
        if (rejErrBatRadBtn == null)
        {
            rejErrBatRadBtn = new SBI18NRadioButton();
            rejErrBatRadBtn.setLabel("PAY_INIrejectErroneousBatch");
        }
        return rejErrBatRadBtn;
    }

    private SBI18NRadioButton getRejErrInsRadBtn()
    {
        if (rejErrInsRadBtn == null)
        {
            rejErrInsRadBtn = new SBI18NRadioButton();
            rejErrInsRadBtn.setLabel("PAY_INIrejectErroneousInstruction");
        }
        return rejErrInsRadBtn;
    }

    private SBI18NRadioButton getRejErrTrnRadBtn()
    {
        if (rejErrTrnRadBtn == null)
        {
            rejErrTrnRadBtn = new SBI18NRadioButton();
            rejErrTrnRadBtn.setLabel("PAY_INIrejectErroneousTransaction");
        }
        return rejErrTrnRadBtn;
    }

    private SBI18NRadioButton getRejBatchRadBtn()
    {
        if (rejBatchRadBtn == null)
        {
            rejBatchRadBtn = new SBI18NRadioButton();
            rejBatchRadBtn.setLabel("PAY_INIrejectBatch");
        }
        return rejBatchRadBtn;
    }

    private SBI18NRadioButton getAdjInstRadBtn()
    {
        if (adjInstRadBtn == null)
        {
            adjInstRadBtn = new SBI18NRadioButton();
            adjInstRadBtn.setLabel("PAY_INIadjustInstructionCutOffTime");
        }
        return adjInstRadBtn;
    }

    private SBI18NRadioButton getRejInstRadBtn()
    {
        if (rejInstRadBtn == null)
        {
            rejInstRadBtn = new SBI18NRadioButton();
            rejInstRadBtn.setLabel("PAY_INIrejectInstructionCutOffTime");
        }
        return rejInstRadBtn;
    }

    private SBI18NRadioButton getReleaseOrRejectInstructionRadBtn()
    {
        if (releaseOrRejectInstructionRadio == null)
        {
            releaseOrRejectInstructionRadio = new SBI18NRadioButton();
            releaseOrRejectInstructionRadio.setLabel("PAY_INIreleaseOrRejectInstruction");
        }
        return releaseOrRejectInstructionRadio;
    }

    private SBI18NRadioButton getReleaseOrAdjustInstructionRadBtn()
    {
        if (releaseOrAdjustInstructionRadio == null)
        {
            releaseOrAdjustInstructionRadio = new SBI18NRadioButton();
            releaseOrAdjustInstructionRadio.setLabel("PAY_INIreleaseOrAdjustInstruction");
        }
        return releaseOrAdjustInstructionRadio;
    }

	/**
	 * The radio buttons get a message key through setLabel, but the checkbox text is resolved
	 * through Internationalizer once, when the box is first created.
	 */
	private SBCheckbox getAllowEditingCheckBox()
	{
		if (allowEditingAfterUploadChequeBox == null)
		{
			allowEditingAfterUploadChequeBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIallowEditingAfterUpload"));
		}
		return allowEditingAfterUploadChequeBox;
	}

    /**
     * Disables all eight radio buttons and the checkbox. It reads the fields without going through
     * the getters, so it must be called only after the controls exist, as initialize does. A
     * selection made later through setFileUploadOptions still shows on the disabled buttons.
     */
    public void disableComponents()
    {
        rejErrBatRadBtn.setEnabled(false);
        rejErrInsRadBtn.setEnabled(false);
        rejErrTrnRadBtn.setEnabled(false);

        rejBatchRadBtn.setEnabled(false);
        adjInstRadBtn.setEnabled(false);
        rejInstRadBtn.setEnabled(false);

        releaseOrAdjustInstructionRadio.setEnabled(false);
        releaseOrRejectInstructionRadio.setEnabled(false);

        allowEditingAfterUploadChequeBox.setEnabled(false);
    }

    /**
     * Selects the radio buttons that match the given codes. A code that matches nothing leaves
     * that group's selection as it was. None of the three arguments may be null: the two strings
     * are dereferenced and the Boolean is unboxed.
     */
    public void setFileUploadOptions(String fileErrorRejectOption, String cutOffTimeBreachOption, Boolean editAllowedAfterUpload)
    {
        // This chain uses equalsIgnoreCase, so "reject_batch" selects the erroneous-batch button
        // just as "REJECT_BATCH" does.
        if (fileErrorRejectOption.equalsIgnoreCase(REJECT_BATCH))
            getRejErrBatRadBtn().setSelected(true);
        else
            if (fileErrorRejectOption.equalsIgnoreCase(REJECT_INSTRUCTION))
                getRejErrInsRadBtn().setSelected(true);
            else
                if (fileErrorRejectOption.equalsIgnoreCase(REJECT_TRANSACTION))
                    getRejErrTrnRadBtn().setSelected(true);

        // This chain uses case-sensitive equals, so "reject_batch" matches nothing here and the
        // cut-off group keeps its previous selection. RELEASE_REJECT_INSTRUCTION selects the
        // release-or-reject button.
        if (cutOffTimeBreachOption.equals(REJECT_BATCH_CUT))
            getRejBatchRadBtn().setSelected(true);
        else
            if (cutOffTimeBreachOption.equals(ADJUST_INSTRUCTION_CUT))
                getAdjInstRadBtn().setSelected(true);
            else
                if (cutOffTimeBreachOption.equals(REJECT_INSTRUCTION_CUT))
                    getRejInstRadBtn().setSelected(true);
                else
                    if (FILE_UPLOAD_RELEASE_REJECT_INSTRUCTION_CUT.equals(cutOffTimeBreachOption))
                        getReleaseOrRejectInstructionRadBtn().setSelected(true);
                    else
                        if (FILE_UPLOAD_RELEASE_ADJUST_INSTRUCTION_CUT.equals(cutOffTimeBreachOption))
                            getReleaseOrAdjustInstructionRadBtn().setSelected(true);

        // Only a true value changes the checkbox. A false value leaves its current state in place.
        if (editAllowedAfterUpload)
			getAllowEditingCheckBox().setSelected(true);
    }
}
