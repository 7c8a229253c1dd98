/*
 * Builds a Swing screen for a collection batch: read-only batch detail labels at the top, an
 * instruction table with add, remove and edit buttons and a total label in the middle, and submit,
 * reset and cancel buttons at the bottom. Each panel and control is created by its own getter on
 * the first call and cached in a field, so later calls return the same instance.
 * initializeAndLayoutComponents starts the build by calling setupMainPanel, which pulls in every
 * other panel through these getters. disableButtons and enableButtons then switch the
 * row-dependent buttons as the table selection changes.
 */
package za.co.sb.payments.client.collection.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;

public class CopyCollectionBatchPanel extends SBPanel implements ScreenComponent
{
	/**
	 * Generated serial version UID
	 */
	private static final long			serialVersionUID				= 6048912158881929892L;

	/**
	 * Each panel and control field stays null until its getter builds it. The null check in every
	 * getter means the component tree is built only once.
	 */
	private SBPanel						mainPanel						= null;
	private SBPanel						collectionBatchDetailsPanel		= null;
	private SBPanel						instrcutionGridpnl				= null;
	private SBPanel						instructionButtonPanel			= null;
	private SBPanel						batchTotalPanel					= null;

	private SBPanel						buttonPanel						= null;
	private SBPanel						pnlTable;

	private SBLabel						lblcollectiontype		        = null;
	private SBLabel 					lblDateCreated 					= null;
	private SBLabel 					lblBatchId 					    = null;
	private SBLabel 					lblStatus 					    = null;
	private SBLabel 					lblFileName 					= null;

	private SBLabel						lblBatchTotal					= null;

	private SBNavButton 				addInstructionBtn               = null;
	private SBI18NButton 				removeInstructionBtn            = null;
	private SBNavButton 				editInstructionBtn              = null;

	private SBI18NButton 				submitBtn        			    = null;
	private SBI18NButton 				resetBtn        			    = null;
	private SBNavButton				    cancelBtn   			        = null;

	/**
	 * tblList is filled either by getInstructionsTable or by setTblList. Whichever runs first
	 * wins, because the getter only builds a table while the field is null.
	 */
	private SBScrollableTable3			tblList;
	private SBLabel 					lblCurrency 					= null;
	
	public void initializeAndLayoutComponents()
	{
		// A no-argument GridLayout lays out one row with a column per component. Only mainPanel is
		// added, so it fills the whole screen.
		setLayout(new GridLayout());
		setSize(new Dimension(918, 286));
		add(setupMainPanel());
	}

	@Override
	public Object fetchInitializationData()
	{
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
	}

	public void notifyAction(String actionKey)
	{
	}

	public SBPanel setupMainPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			// Rows get vertical weights of 0.1, 0.85 and 0.05. Spare height is split in that
			// ratio, so 100 extra pixels give about 10 to the details, 85 to the instruction grid
			// and 5 to the buttons.
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0.1f).insets(5, 10, 5, 10).add(getcollectionBatchDetailsPanel());
			helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(0.85f).insets(0, 10, 5, 10).add(getInstructionGridPanel());
			helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(0.05f).insets(0, 5, 0, 10).add(getButtonPanel());

			
		}
		return mainPanel;
	}

	protected SBPanel getcollectionBatchDetailsPanel()
	{
		if (collectionBatchDetailsPanel == null)
		{
			collectionBatchDetailsPanel = new SBPanel();
			collectionBatchDetailsPanel.setLayout(new GridBagLayout());
			collectionBatchDetailsPanel.setBorder(new SBI18NTitledBorder("PAY_INIcollectionBatchDetails"));
			FluentGridBagHelper helper = new FluentGridBagHelper(collectionBatchDetailsPanel);
			// Row 0 holds collection type, date created and, at column 2, the file name. Row 1
			// holds batch id and status under the first two, which leaves column 2 empty in row 1.
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.2f).weightY(1).insets(5, 10, 5, 10).addSimpleField("collectionType", getValuecollectionTypeLabel(), false, FillBehavior.NONE, "PAY_INIcollectionType");
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.2f).weightY(1).insets(5, 10, 5, 10).addSimpleField("dateCreated", getValueDateCreatedLabel(), false, FillBehavior.NONE, "PAY_INIdateCreated");
			helper.x(0).y(1).anchorNW().fillHoriz().weightX(0.2f).weightY(1).insets(5, 10, 5, 10).addSimpleField("batchId", getbatchIdlabel(), false, FillBehavior.NONE, "PAY_INIbatchId");
			helper.x(1).y(1).anchorNW().fillHoriz().weightX(0.2f).weightY(1).insets(5, 10, 5, 10).addSimpleField("status", getStatusLabel(), false, FillBehavior.NONE, "PAY_INIstatus");
			helper.x(2).y(0).anchorNW().fillHoriz().weightX(0.2f).weightY(1).insets(5, 10, 5, 10).addSimpleField("fileName", getFileNameLabel(), false, FillBehavior.NONE, "PAY_INIfileName");
			
		}
		return collectionBatchDetailsPanel;
	}

	public SBPanel getInstructionGridPanel()
	{
		if (instrcutionGridpnl == null)
		{
			instrcutionGridpnl = new SBPanel();
			instrcutionGridpnl.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(instrcutionGridpnl);
			// The weights 0.05, 0.95 and 0.05 add up to 1.05. Spare height is shared in
			// proportion, so the table gets about 0.95/1.05, roughly 90 percent of it.
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0.05f).insets(0, 0, 0, 0).add(getInstructionsButtonsPanel());
			helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(.95f).insets(0, 0, 0, 0).add(setupTablePanel());
			helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(0.05f).insets(0, 0, 0, 0).add(getBatchTotalPanel());
		}
		return instrcutionGridpnl;
	}

	protected SBPanel getBatchTotalPanel()
	{
		if (batchTotalPanel == null)
		{
			batchTotalPanel = new SBPanel();
			batchTotalPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(batchTotalPanel);
			// The two Gap cells at weights 0.4 and 0.2 sit on either side of the total label at
			// 0.4. They decide where the label falls across the row.
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1).insets(0, 5, 0, 0).add(new Gap());
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.4f).weightY(1).insets(0, 0, 0, 0).add(getBatchTotal());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1).insets(0, 5, 0, 0).add(new Gap());			
		}
		return batchTotalPanel;
	}

	protected SBPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			// The Gap at weight 0.85 takes almost all spare width. Submit stays at the left and
			// reset and cancel are pushed to the right.
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0, 5, 0, 0).add(getSubmitBtn());
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1).insets(0, 5, 0, 0).add(new Gap());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).anchorSE().insets(0, 0, 0, 0).add(getResetBtn());
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).anchorSE().insets(0, 0, 0, 5).add(getCancelBtn());
		}
		return buttonPanel;
	}
	
	protected SBI18NButton getSubmitBtn()
	{
		if (submitBtn == null)
		{
			submitBtn = new SBI18NButton("INIsubmit");
			submitBtn.setPreferredSize(new java.awt.Dimension(100, 22));
		}
		return submitBtn;
	}
	
	protected SBI18NButton getResetBtn()
	{
		if (resetBtn == null)
		{
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new java.awt.Dimension(100, 22));
		}
		return resetBtn;
	}
	
	protected SBNavButton getCancelBtn()
	{
		if (cancelBtn == null)
		{
			// Unlike submit and reset, cancel is an SBNavButton and takes an extra first argument
			// before its text key.
			cancelBtn = new SBNavButton("Cancel", "INIcancel");
			cancelBtn.setPreferredSize(new java.awt.Dimension(100, 22));
		}
		return cancelBtn;
	}
	
	public SBLabel getBatchTotal()
	{
		if(lblBatchTotal == null)
		{
			lblBatchTotal = new SBLabel();
			// Size, minimum, maximum and preferred size are all set to the same 150x22, so layouts
			// that respect these hints keep the label at a fixed size. The other value labels
			// repeat this pattern.
			Dimension dimensions = new Dimension(150,22);
			lblBatchTotal.setSize(dimensions);
			lblBatchTotal.setMinimumSize(dimensions);
			lblBatchTotal.setMaximumSize(dimensions);
			lblBatchTotal.setPreferredSize(dimensions);
		}
		return lblBatchTotal;
	}

	public SBPanel setupTablePanel()
	{
		if(pnlTable == null)
		{
			pnlTable = new SBPanel();
			pnlTable.setLayout(new GridBagLayout());
			// getInstructionsTable sets tblList itself and hands back the cached or injected
			// table. The table is therefore first created here during layout, unless setTblList
			// supplied one earlier.
			tblList = getInstructionsTable();
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.insets = new Insets(0, 0, 0, 0);
			constraints.gridy = 0;
			constraints.ipadx = 0;
			constraints.ipady = 0;
			// The table has a single cell with fill BOTH and weights of 1, so it takes all the
			// space that pnlTable gets.
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			constraints.gridx = 0;
			pnlTable.add(tblList, constraints);
		}
		return pnlTable;
	}
	
	public SBLabel getValueCurrencyLabel()
	{
		if(lblCurrency == null)
		{
			lblCurrency = new SBLabel();
			Dimension dimensions = new Dimension(150,22);
			lblCurrency.setSize(dimensions);
			lblCurrency.setMinimumSize(dimensions);
			lblCurrency.setMaximumSize(dimensions);
			lblCurrency.setPreferredSize(dimensions);
		}
		return lblCurrency;
	}

	protected SBScrollableTable3 getInstructionsTable()
	{
		if(tblList == null)
		{
			// The column definition is read from a classpath resource through the current thread's
			// context class loader. getResourceAsStream returns null if that loader cannot find
			// the resource.
			tblList = new SBScrollableTable3(new SBErrorTable(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_tppRepairInstructionTable.xml")));
			// These names are passed to hideColumn on the table built from that resource. Sorting
			// is then switched off with enableSorting(false).
			tblList.getSBErrorTable().hideColumn("ErrorReason");
			tblList.getSBErrorTable().hideColumn("FXAmount");
			tblList.getSBErrorTable().hideColumn("TemporaryStatus");
			tblList.getSBErrorTable().hideColumn("InstructionKey");
			tblList.getSBErrorTable().hideColumn("FromAccount");
			tblList.getSBErrorTable().enableSorting(false);
		}
		return tblList;
	}

	protected SBPanel getInstructionsButtonsPanel()
	{
		if (instructionButtonPanel == null)
		{
			instructionButtonPanel = new SBPanel();
			instructionButtonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(instructionButtonPanel);
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0, 5, 0, 0).add(getAddInstruction());
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0, 10, 0, 0).add(getRemoveInstruction());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0, 10, 0, 0).add(getEditInstruction());
			// The trailing Gap with weight 0.85 keeps the three instruction buttons packed at the
			// left.
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1).insets(0, 5, 0, 0).add(new Gap());
		}
		return instructionButtonPanel;
	}

	protected SBNavButton getAddInstruction()
	{
		if(addInstructionBtn == null)
		{
			addInstructionBtn = new SBNavButton("AddInstruction","PAY_INIaddInstruction");
			addInstructionBtn.setPreferredSize(new java.awt.Dimension(150, 22));
		}
		return addInstructionBtn;
	}

	protected SBI18NButton getRemoveInstruction()
	{
		if(removeInstructionBtn == null)
		{
			removeInstructionBtn = new SBI18NButton("PAY_INIremoveInstruction");
			removeInstructionBtn.setPreferredSize(new java.awt.Dimension(150, 22));
			// Remove, and edit below, start disabled. Only enableButtons switches them on.
			removeInstructionBtn.setEnabled(Boolean.FALSE);
		}
		return removeInstructionBtn;
	}

	protected SBNavButton getEditInstruction()
	{
		if(editInstructionBtn == null)
		{
			editInstructionBtn = new SBNavButton("EditInstruction","PAY_INIeditInstruction");
			editInstructionBtn.setPreferredSize(new java.awt.Dimension(150, 22));
			editInstructionBtn.setEnabled(Boolean.FALSE);
		}
		return editInstructionBtn;
	}

	public SBLabel getValuecollectionTypeLabel()
	{
		if(lblcollectiontype == null)
		{
			lblcollectiontype = new SBLabel();
			Dimension dimensions = new Dimension(150,22);
			lblcollectiontype.setSize(dimensions);
			lblcollectiontype.setMinimumSize(dimensions);
			lblcollectiontype.setMaximumSize(dimensions);
			lblcollectiontype.setPreferredSize(dimensions);
		}
		return lblcollectiontype;
	}

	public SBLabel getValueDateCreatedLabel()
	{
		if(lblDateCreated == null)
		{
			lblDateCreated = new SBLabel();
			Dimension dimensions = new Dimension(150,22);
			lblDateCreated.setSize(dimensions);
			lblDateCreated.setMinimumSize(dimensions);
			lblDateCreated.setMaximumSize(dimensions);
			lblDateCreated.setPreferredSize(dimensions);
		}
		return lblDateCreated;
	}

	public SBLabel getbatchIdlabel()
	{
		if(lblBatchId == null)
		{
			lblBatchId = new SBLabel();
			Dimension dimensions = new Dimension(150,22);
			lblBatchId.setSize(dimensions);
			lblBatchId.setMinimumSize(dimensions);
			lblBatchId.setMaximumSize(dimensions);
			lblBatchId.setPreferredSize(dimensions);
		}
		return lblBatchId;
	}

	public SBLabel getStatusLabel()
	{
		if(lblStatus == null)
		{
			lblStatus = new SBLabel();
			Dimension dimensions = new Dimension(150,22);
			lblStatus.setSize(dimensions);
			lblStatus.setMinimumSize(dimensions);
			lblStatus.setMaximumSize(dimensions);
			lblStatus.setPreferredSize(dimensions);
		}
		return lblStatus;
	}

	public SBLabel getFileNameLabel()
	{
		if(lblFileName == null)
		{
			lblFileName = new SBLabel();
			Dimension dimensions = new Dimension(150,22);
			lblFileName.setSize(dimensions);
			lblFileName.setMinimumSize(dimensions);
			lblFileName.setMaximumSize(dimensions);
			lblFileName.setPreferredSize(dimensions);
		}
		return lblFileName;
	}

	/**
	 * Reads removeInstructionBtn, editInstructionBtn and tblList straight from their fields
	 * instead of through the getters. It must only run after getInstructionGridPanel has built
	 * them, otherwise these fields are still null.
	 */
	public void disableButtons()
    {
        removeInstructionBtn.setEnabled(Boolean.FALSE);
        editInstructionBtn.setEnabled(Boolean.FALSE);

        // Submit is disabled only when the table model holds zero rows. With one or more rows its
        // current state is left unchanged.
        if(tblList.getSBErrorTable().getTableModel().getData().size() == 0)
        {
            getSubmitBtn().setEnabled(Boolean.FALSE);
        }
    }

    /**
     * Switches on only remove and edit and leaves submit as it is. Like disableButtons, it needs
     * the buttons to exist already.
     */
    public void enableButtons()
    {
        removeInstructionBtn.setEnabled(Boolean.TRUE);
        editInstructionBtn.setEnabled(Boolean.TRUE);
    }

	/**
	 * Returns null until getInstructionsTable or setTblList has set the field.
	 */
	public SBScrollableTable3 getTblList()
	{
		return tblList;
	}

	/**
	 * Only replaces the field. Once setupTablePanel has run, pnlTable keeps showing the earlier
	 * table, yet disableButtons and getTblList use the new one.
	 */
	public void setTblList(SBScrollableTable3 tblList)
	{
		this.tblList = tblList;
	}
}
