/*
 * Abstract Swing screen for entering an unpaid option: a name field, a posting option combo, an
 * ordering-account checkbox, a posting account tab holding a PostingOptionsPanel, and Save, Reset
 * and Cancel buttons. Most pieces are created lazily by their getters, and
 * initializeUnpaidOptionPanels assembles them into a three-row grid. That method must run before a
 * reset or resetErrors, which rely on the combo and checkbox it causes to be built. The Save
 * button gets no listener here. The transfer object, the option key and the selected account list
 * are only held for callers, and a reset clears the account list.
 */
package za.co.sb.payments.client.unpaidoptions.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionCRUDTO;

public abstract class AbstractCreateUpdateUnpaidOptions extends SBPanel implements ScreenComponent, PopupAddParentPanel {

	/**
	 * The fields below are filled on first call by their getters and then reused, so layout code
	 * can call those getters more than once without creating duplicates.
	 */
	private SBPanel pnlUnpaidOptionDetails = null;
	private SBPanel pnlButton = null;
	private SBPanel pnlUnpaidOptionTxtBox = null;
	private SBI18NLabel lblUnpaidOptionName = null;
	protected SBTextField txtUnpaidOptionName = null;
	private SBI18NTabbedPane tabbedPane = null;
	private PostingOptionsPanel postingOptionsPanel = null;
	protected SBNavButton saveBtn = null;
	private SBI18NButton cancelBtn = null;
	protected SBI18NButton resetBtn = null;
	private SBPanel buttonResetCancelPnl = null;
	protected SBJComboBox cbxOffus = null;
	protected SBCheckbox orderingAccSelected;
	/**
	 * Preferred and minimum width of the name field, while MAX_FIELD_WIDTH lets it grow to twice
	 * that; both use a 22 pixel height.
	 */
	private static final int FIELD_WIDTH = 180;
	private static final int MAX_FIELD_WIDTH = 360;
	
	/**
	 * Held for callers of the getters and setters; this class only stores these values, except
	 * that a reset sets selectedAccountData to null.
	 */
	protected UnpaidOptionCRUDTO unpaidOptionCRUDTO = null;
	private List<Data> selectedAccountData;
	private Long unpaidOptionKey = null;

	/**
	 * setupMainPanel runs only on the first call, so every later call returns the same tab pane
	 * with its single posting account tab already added.
	 */
	public SBI18NTabbedPane getTabbedPanel() {
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("PAY_INIpostingAccount", getPostingAccTabbedPane().setupMainPanel());
			tabbedPane.setMinimumSize(new Dimension(100, 300));
		}
		return tabbedPane;

	}

	/**
	 * The tab, the ordering-account checkbox listener and the reset all go through this getter, so
	 * they act on the same PostingOptionsPanel instance.
	 */
	public PostingOptionsPanel getPostingAccTabbedPane() {

		if (postingOptionsPanel == null) {

			postingOptionsPanel = new PostingOptionsPanel();
		}
		return postingOptionsPanel;
	}

	/**
	 * Row 0 takes no extra height, while rows 1 and 2 both have weightY 1.0, so spare height is
	 * split evenly between the tab pane and the button row.
	 */
	protected void initializeUnpaidOptionPanels() {
		this.setLayout(new GridBagLayout());

		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.0f).insets(10, 0, 15, 0).add(getUnpaidOptionDetailsPanel());
		helper.x(0).y(1).weightX(1.0f).weightY(1.0f).gridWidth(1).gridHeight(1).anchorNW().insets(0, 4, 5, 4).fillBoth().add(getTabbedPanel());
		helper.x(0).y(2).weightX(1.0f).weightY(1.0f).gridWidth(1).gridHeight(1).anchorNW().insets(0, 4, 5, 4).fillBoth().add(getButtonPanel());
		// Starts on index 0, the itemized option; a reset restores the same default.
		getOffUsCombo().setSelectedIndex(0);
		this.setVisible(true);
	}
 /*
  * Builds panel for the unpaid options details
  */

	private SBPanel getUnpaidOptionDetailsPanel() {
		if (pnlUnpaidOptionDetails == null) {
			pnlUnpaidOptionDetails = new SBPanel();
			pnlUnpaidOptionDetails.setLayout(new GridBagLayout());
			pnlUnpaidOptionDetails.setBorder(new SBI18NMandatoryTitledBorder("PAY_INIunpaidOptionDetails"));
			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(pnlUnpaidOptionDetails);
			fluentGridBagHelper.insets(0, 0, 15, 0).anchorW().x(0).y(0).weightX(1).weightY(0.0f).add(getUnpaidOptionNamePanel());
			// All three pieces share cell (0,0). Their left insets of 0, 200 and 500 pixels spread
			// them across the row, and the -5 top inset lifts the combo block slightly.
			fluentGridBagHelper.insets(-5, 200, 15, 0).anchorW().x(0).y(0).weightX(1).weightY(0.0f).add(getOffUsComboPanel());
			fluentGridBagHelper.insets(20, 500, 15, 0).anchorW().x(0).y(0).weightX(1).weightY(0.0f).add(getOderingAccountCheckboxPanel());
		}
			return pnlUnpaidOptionDetails;
		
	}
	
	/**
	 * Returns the checkbox and attaches a listener to it. While the box is checked, the posting
	 * panel's account buttons are disabled; unchecking re-enables them. The account selection
	 * panel is then repainted so the change shows at once.
	 */
	public SBCheckbox getOrderingAccountCheckbox() {
		if (orderingAccSelected == null) {

			orderingAccSelected = new SBCheckbox();
		}
		orderingAccSelected.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (orderingAccSelected.isSelected()) {
					getPostingAccTabbedPane().diableAccountPanelButtons();
				} else {
					getPostingAccTabbedPane().enableButtonsOnUncheckOrderingAccount();
				}
				getPostingAccTabbedPane().getSelectAccountsPanel().repaint();
			}
		});
		return orderingAccSelected;
	}
	
	/**
	 * Builds a new panel on each call, unlike the cached getters. The checkbox sits in column 0,
	 * with its label to the right in column 1.
	 */
	private SBPanel getOderingAccountCheckboxPanel() {
		SBPanel orderingAccountCheckBoxpanel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(orderingAccountCheckBoxpanel);
		SBI18NLabel useOrderingAccLabel = new SBI18NLabel();
		useOrderingAccLabel = new SBI18NLabel();
		useOrderingAccLabel.setText("PAY_INIuseOrderingAcc");
		helper.x(0).y(0).insets(15, 5, 15, 0).anchorW().weightX(1).weightY(0.0f).addSimpleField("orderingAccount", getOrderingAccountCheckbox(), false, FillBehavior.NONE, null);
		helper.x(1).y(0).insets(15, 5, 15, 0).anchorW().weightX(1).weightY(0.0f).addSimpleField("orderingAccount", useOrderingAccLabel, false, FillBehavior.NONE, null);
		return orderingAccountCheckBoxpanel;
	}
	
	/**
	 * Also built fresh on each call. The description label sits above the combo, and a -10 top
	 * inset pulls the combo closer to it.
	 */
	private SBPanel getOffUsComboPanel() {
		SBPanel onComboPnl = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(onComboPnl);
		SBI18NLabel offUsDescLabel = new SBI18NLabel();
		offUsDescLabel.setText("PAY_INIunpaidPostingOption");
		helper.x(0).y(0).insets(20, 5, 15, 0).anchorW().weightX(1).weightY(0.0f).addSimpleField("offUsDescLabel", offUsDescLabel, false, FillBehavior.NONE, null);
		helper.x(0).y(1).insets(-10, 0, 15, 0).anchorW().weightX(1).weightY(0.0f).addSimpleField("offUsDescLabel", getOffUsCombo(), false, FillBehavior.NONE, null);
		return onComboPnl;
	}
	
	/**
	 * The item text is fetched from Internationalizer once, when the combo is first built, so the
	 * items hold translated text at indices 0 to 2: itemized, consolidate per agent and
	 * consolidate all agents. The width is 245 pixels and may grow to at most 305.
	 */
	private SBJComboBox getOffUsCombo() {
		if (cbxOffus == null) {
			cbxOffus = new SBJComboBox(true);
			cbxOffus.setSize(new Dimension(245, 22));
			cbxOffus.setMinimumSize(new Dimension(245, 22));
			cbxOffus.setMaximumSize(new Dimension(305, 22));
			cbxOffus.setPreferredSize(new Dimension(245, 22));
			cbxOffus.insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIitemized"), 0);
			cbxOffus.insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIconsolidatePerAgent"), 1);
			cbxOffus.insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIconsolidateAllAgent"), 2);
		}
		return cbxOffus;
	}
	
	/*
	 * Builds panel for the Save, Reset and Cancel buttons.
	 */

	private SBPanel getButtonPanel() {
		if (pnlButton == null) {
			pnlButton = new SBPanel();
			pnlButton.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlButton);
			// Save keeps its own width at weight 0. The Reset and Cancel group takes all spare
			// width and is anchored east, so it sits at the right edge.
			helper.x(0).y(0).insets(0, 0, 0, 0).anchorW().fillHoriz().weightX(0.0f).weightY(0.0f).add(getSaveBtn());
			helper.x(1).y(0).insets(0, 0, 0, 0).anchorE().fillHoriz().weightX(1.0f).weightY(0.0f).add(getButtonResetCancelPnl());
		}
		return pnlButton;
	}

	protected SBPanel getButtonResetCancelPnl() {
		if (buttonResetCancelPnl == null) {
			buttonResetCancelPnl = new SBPanel();
			// A right-aligned flow with 15 pixel gaps keeps Reset and then Cancel packed at the
			// right.
			buttonResetCancelPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
			buttonResetCancelPnl.add(getResetBtn(), null);
			buttonResetCancelPnl.add(getCancelBtn(), null); 
		}
		return buttonResetCancelPnl;
	}
	/**
	 * No action listener is attached in this class.
	 */
	protected SBNavButton getSaveBtn() {
		if (saveBtn == null) {

			saveBtn = new SBNavButton("Save", "INIsave");
			saveBtn.setPreferredSize(new Dimension(100, 22));
		}
		return saveBtn;
	}
	
	private SBI18NButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBI18NButton("INIcancel");
			cancelBtn.setPreferredSize(new Dimension(100, 22));

			cancelBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// JOptionPane.YES_OPTION is 0, the index of the first option, so only choosing
					// INIyes fires the Cancel flow action. Any other return value leaves the
					// screen as it is.
					String[] options = new String[] { "INIyes", "INIno" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);

					if (returnValue == JOptionPane.YES_OPTION) {
						FlowFactory.getInstance().getFlowController().fireAction("Cancel");

					}
				}
			});
		}

		return cancelBtn;
	}
	
	/**
	 * Returns the screen to its defaults: clears the message, empties the name, sets the combo to
	 * index 0, removes every row from the selected accounts table, drops the stored account list
	 * and unchecks the box. orderingAccSelected must already exist, which
	 * initializeUnpaidOptionPanels ensures.
	 */
	private void resetPageComponents() {
		resetMessage();
		getUnpaidOptionField().setText("");
		getOffUsCombo().setSelectedIndex(0);
		 getPostingAccTabbedPane();
		@SuppressWarnings("unchecked")
		SBScrollableTable3 sBTable3 = ((SBScrollableTable3)getPostingAccTabbedPane().getSelectAccountsPanel().getComponent(1));
		sBTable3.getSBAbstractTable3().removeAllRows();
		setSelectedAccountData(null);
		orderingAccSelected.setSelected(false);
	}
	
	protected SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));

			resetBtn.addActionListener(new ActionListener() {

				@SuppressWarnings("unused")
				public void actionPerformed(ActionEvent e) {
					// Here the first option is INIreset, so YES_OPTION (0) means the user chose to
					// reset.
					String[] options = new String[] { "INIreset", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);

					if (returnValue == JOptionPane.YES_OPTION) {
						// After clearing, the account buttons are re-enabled, since a checked
						// ordering-account box may have disabled them; the combo errors are then
						// cleared.
						resetPageComponents();
						getPostingAccTabbedPane().enableAccountPanelButtons();
						resetErrors();
					} 
				}
			});
		}

		return resetBtn;
	}
	private SBPanel getUnpaidOptionNamePanel() {
		if (pnlUnpaidOptionTxtBox == null) {
			pnlUnpaidOptionTxtBox = new SBPanel();
			pnlUnpaidOptionTxtBox.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlUnpaidOptionTxtBox);

			lblUnpaidOptionName = new SBI18NLabel("PAY_INIunpaidOptionName");
			helper.x(0).y(0).insets(5, 5, 10, 0).anchorW().weightX(1).weightY(0.0f)
					.addSimpleField("lblUnpaidOptionName", lblUnpaidOptionName, false, FillBehavior.VERTICAL, null);

			helper.x(0).y(1).insets(0, 0, 10, 0).anchorW().weightX(1).weightY(0.0f)
					.addSimpleField("txtUnpaidOptionField", getUnpaidOptionField(), false, FillBehavior.VERTICAL, null);

		}
		return pnlUnpaidOptionTxtBox;
	}
	/**
	 * The name is limited to 35 characters, and its width stays between FIELD_WIDTH and
	 * MAX_FIELD_WIDTH at a 22 pixel height.
	 */
	private SBTextField getUnpaidOptionField() {
		if (txtUnpaidOptionName == null) {

			txtUnpaidOptionName = new SBTextField("accountName");
			txtUnpaidOptionName.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
			txtUnpaidOptionName.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
			txtUnpaidOptionName.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			txtUnpaidOptionName.setSize(new Dimension(FIELD_WIDTH, 22));
			txtUnpaidOptionName.setMaxLength(35);

		}
		return txtUnpaidOptionName;
	}
	
	/**
	 * Returns null until the combo has been built. After that it returns the translated text of
	 * the selected item rather than an index, relying on an item being selected, as initialization
	 * and reset ensure.
	 */
	protected String getSelectedOffUsOption() {
		if (cbxOffus != null) {
			return cbxOffus.getSelectedItem().toString();
		}
		return null;
	}
	
	/**
	 * cbxOffus must already be built, so call this only after the screen has been initialized.
	 */
	public void resetErrors() {
		cbxOffus.resetError();
	}
	
	public List<Data> getSelectedAccountData() {
		return selectedAccountData;
	}

	public void setSelectedAccountData(final List<Data> selectedAccountData) {
		this.selectedAccountData = selectedAccountData;
	}
	 public Long getUnpaidOptionKey() {
			return unpaidOptionKey;
		}

		public void setUnpaidOptionKey(final Long unpaidOptionKey) {
			this.unpaidOptionKey = unpaidOptionKey;
		}

		public UnpaidOptionCRUDTO getUnpaidOptionCRUDTO() {
			return unpaidOptionCRUDTO;
		}

		public void setUnpaidOptionCRUDTO(final UnpaidOptionCRUDTO unpaidOptionCRUDTO) {
			this.unpaidOptionCRUDTO = unpaidOptionCRUDTO;
		}



	
}
