/*
 * Shows a panel with a warning icon, a header, up to three mutually exclusive radio options for
 * handling an instruction at cut-off time, and Proceed and Cancel buttons. The constructor lays
 * everything out through lazily created getters, so each component is built only once. Callers set
 * instructionReleaseOption and the three flags, then call setInitializationDataOnScreen, which
 * hides the options that don't apply. When notifyAction receives "Proceed", it stores the chosen
 * option as a one-letter code that getUserSelectedToSplitInstruction returns.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.UIManager;

import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.common.utils.PaymentConstants;

public class CutOffTimeProcessingOptionsPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 5986829090246675512L;
	
	private SBPanel optionPanel = null;
	private SBPanel buttonPanel = null;
	private SBI18NRadioButton originalInstrucionRadioButton = null;
	private SBI18NRadioButton splitInstructionRadioButton = null;
	/**
	 * A Swing ButtonGroup keeps at most one of the three radio buttons selected; each getter adds
	 * its button here only when it first creates it.
	 */
	private ButtonGroup optionGroup = new ButtonGroup();
	private SBNavButton closeBtn = null;
	private SBNavButton proceedBtn = null;
	private SBPanel optionSubPanel = null;
	private SBI18NLabel headerLabel = new SBI18NLabel("PAY_INIheaderForCutOffProcessingOptions");
	private JLabel warningIcon=new JLabel(UIManager.getIcon("OptionPane.warningIcon"));
	private SBI18NLabel originalInstructionMsg = new SBI18NLabel("PAY_INIproceedWithInstruction");
	private SBI18NLabel splitInstructionMsg1 = new SBI18NLabel("PAY_INIproceedWithSplitInstruction1");
	private SBI18NLabel splitInstructionMsg2 = new SBI18NLabel("PAY_INIproceedWithSplitInstruction2");
	/**
	 * One-letter code of the chosen option, "A", "S" or "R", set by notifyAction; it stays null
	 * until Proceed is handled while a button is selected.
	 */
	protected String userSelectedToSplitInstruction = null;
	private SBI18NRadioButton releaseInstructionRadioButton = null;
	private SBI18NLabel releaseInstructionMsg1 = new SBI18NLabel("PAY_INIproceedWithReleaseInstruction1");
	private SBI18NLabel releaseInstructionMsg2 = new SBI18NLabel("PAY_INIproceedWithReleaseInstruction2");
	/**
	 * Letters that permit each option, checked by setAvailableoption with contains; for example
	 * "AS" allows the original and split options but not release.
	 */
	private String instructionReleaseOption;
	private Boolean onlyOffUsBreach=false;
	private boolean bothInInstruction=false; //This determines if urgent and non urgent both transactions present in instrument
	protected boolean containsUrgentTransaction=false;

	public CutOffTimeProcessingOptionsPopup() {
		this.initialize();				
	}

	public void initialize() {

		this.setLayout(new GridBagLayout());
		final FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
		// The icon and the header share cell (0,0); the header's left inset of 70 moves its text
		// clear of the icon.
		fluentGridBagHelper.x(0).y(0).anchorNW().insets(10, 10, 5, 485).weightX(0.9f).weightY(0).fillHoriz().add(warningIcon);
		fluentGridBagHelper.x(0).y(0).anchorNW().insets(25, 70, 5, 5).weightX(1).weightY(0).fillHoriz().add(headerLabel);
		fluentGridBagHelper.x(0).y(1).anchorNW().insets(10, 10, 5, 0).weightX(1).weightY(0).fillHoriz().add(this.getOptionPanel());
		fluentGridBagHelper.x(0).y(2).anchorNW().insets(10, 10, 30, 0).weightX(1).weightY(0).fillHoriz().add(this.getButtonPanel());
	}

	public SBPanel getOptionPanel() {
		if (optionPanel == null) {
			optionPanel = new SBPanel();
			optionPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(optionPanel);
			helper.x(0).y(0).anchorNW().insets(5, 0, 5, 5).weightX(1).weightY(1).fillHoriz().add(getsubPanel());
		}			
		return optionPanel;
	}
	
	public SBPanel getsubPanel() {
		if (optionSubPanel == null) {
			optionSubPanel = new SBPanel();
			optionSubPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(optionSubPanel);
			// Each radio button shares its row with its message labels: a left inset of 30 puts
			// the text beside the button, and a top inset of 30 puts a second message below the
			// first. The getter order here is the order in which the buttons join optionGroup.
			helper.x(0).y(0).anchorNW().insets(5, 5, 5, 30).weightX(1).weightY(0).fillHoriz().addSimpleField("ascending", getOriginalInstrucionRadioButton(), false, FillBehavior.NONE, null);
			helper.x(0).y(0).anchorNW().insets(10, 30, 5, 30).weightX(1).weightY(0).fillHoriz().add(originalInstructionMsg);
			helper.x(0).y(1).anchorNW().insets(5, 5, 5, 30).weightX(1).weightY(0).fillHoriz().addSimpleField("descending", getSplitInstructionRadioButton(), false, FillBehavior.BOTH, null);
			helper.x(0).y(1).anchorNW().insets(10, 30, 5, 30).weightX(1).weightY(0).fillHoriz().add(splitInstructionMsg1);
			helper.x(0).y(1).anchorNW().insets(30, 30, 5, 30).weightX(1).weightY(0).fillHoriz().add(splitInstructionMsg2);
			helper.x(0).y(2).anchorNW().insets(5, 5, 5, 30).weightX(1).weightY(0).fillHoriz().addSimpleField("release", getReleaseInstructionRadioButton(), false, FillBehavior.BOTH, null);
			helper.x(0).y(2).anchorNW().insets(10, 30, 5, 30).weightX(1).weightY(0).fillHoriz().add(releaseInstructionMsg1);
			helper.x(0).y(2).anchorNW().insets(30, 30, 5, 30).weightX(1).weightY(0).fillHoriz().add(releaseInstructionMsg2);

			}			
		return optionSubPanel;
	}
	
	
	public SBI18NRadioButton getOriginalInstrucionRadioButton() {
		if (originalInstrucionRadioButton == null) {
			originalInstrucionRadioButton = new SBI18NRadioButton("");
			// Selected by default, so Proceed yields "A" unless setAvailableoption hides this
			// option and clears the selection.
			originalInstrucionRadioButton.setSelected(true);
			optionGroup.add(originalInstrucionRadioButton);
		}
		return originalInstrucionRadioButton;
	}
	
	
	public SBI18NRadioButton getSplitInstructionRadioButton() {
		if (splitInstructionRadioButton == null) {
			splitInstructionRadioButton = new SBI18NRadioButton("");
            optionGroup.add(splitInstructionRadioButton);
		}
		return splitInstructionRadioButton;
	}
 

	public SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			final FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9f).weightY(0).fillHoriz().addSimpleField("ProceedAction", getProceedButton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().insets(5, 200, 5, 0).weightX(1).weightY(0).fillHoriz().addSimpleField("OnClickCancel", getCancelButton(), false, FillBehavior.NONE, null);
		}
		return buttonPanel;
	}

	public SBNavButton getCancelButton() {
		if (closeBtn == null) {
			closeBtn = new SBNavButton("Cancel", "INIcancel");
			PaymentConstants.setDimension(closeBtn, 100);
		}
		return closeBtn;
	}

	public SBNavButton getProceedButton() {
		if (proceedBtn == null) {
			proceedBtn = new SBNavButton("Proceed", "INIproceed");
			PaymentConstants.setDimension(proceedBtn, 100);
		}
		return proceedBtn;
	}

	@Override
	public Object fetchInitializationData() {

		return null;
	}

	/**
	 * Left empty because the constructor already builds the layout through initialize.
	 */
	@Override	
	public void initializeAndLayoutComponents() {

		
	}

	/**
	 * Only the "Proceed" name is handled; any other name leaves the stored code unchanged. The
	 * group allows one selection, so at most one of the three checks sets a code. If no button is
	 * selected, for instance after clearSelection, the previous value stays.
	 */
	@Override
	public void notifyAction(String argName) {
           if("Proceed".equals(argName)) {
        if (getSplitInstructionRadioButton().isSelected()) {
            setUserSelectedToSplitInstruction("S");
        }
        if (getOriginalInstrucionRadioButton().isSelected()) {
            setUserSelectedToSplitInstruction("A");
        }
        if (getReleaseInstructionRadioButton().isSelected()) {
			setUserSelectedToSplitInstruction("R");
		}
}
}

	/**
	 * initData is not read. The visible options depend only on values set beforehand, so
	 * instructionReleaseOption and the flags must be set before this call.
	 */
	@Override
	public void setInitializationDataOnScreen(Object initData) {
		
		setAvailableoption() ;
	}

	public SBI18NRadioButton getReleaseInstructionRadioButton() {
		if (releaseInstructionRadioButton == null) {
			releaseInstructionRadioButton = new SBI18NRadioButton("");
			optionGroup.add(releaseInstructionRadioButton);
		}
		return releaseInstructionRadioButton;
	}
		
	public String getUserSelectedToSplitInstruction() {
		return userSelectedToSplitInstruction;
	}

	public void setUserSelectedToSplitInstruction(String userSelectedToSplitInstruction) {
		this.userSelectedToSplitInstruction = userSelectedToSplitInstruction;
	}
	
	public String getInstructionReleaseOption() {
		return instructionReleaseOption;
	}

	public void setInstructionReleaseOption(String instructionReleaseOption) {
		this.instructionReleaseOption = instructionReleaseOption;
	}
	
	/**
	 * Split needs all three conditions: an "S" in the option string, onlyOffUsBreach true and
	 * bothInInstruction true. For example, "AS" with onlyOffUsBreach false hides split. It is
	 * called only after setAvailableoption has returned early on a null option string.
	 */
	private boolean isSplitOptionAllowed() {
		return (instructionReleaseOption.contains("S")  && this.onlyOffUsBreach && bothInInstruction);
	}
	/**
	 * Only hides components and never makes one visible again, so a later call with a wider option
	 * string does not restore options that an earlier call hid.
	 */
	private void setAvailableoption() {
		// With no option string every choice stays visible and the default selection stays on the
		// original option.
		if(instructionReleaseOption ==null)return;
		// Release is hidden when "R" is absent, and also when any transaction is urgent even if
		// "R" is present.
		if(!instructionReleaseOption.contains("R") || containsUrgentTransaction ) {
			getReleaseInstructionRadioButton().setVisible(false);
			releaseInstructionMsg1.setVisible(false);
			releaseInstructionMsg2.setVisible(false);
		}
		if(!isSplitOptionAllowed()) {        
			getSplitInstructionRadioButton().setVisible(false);
			splitInstructionMsg1.setVisible(false);
			splitInstructionMsg2.setVisible(false);
     	}
		// Hiding the original button while it is selected would leave a hidden choice selected, so
		// the group is cleared. For option "R" with no urgent transaction, only release stays
		// visible, and nothing is selected until the user picks it.
		if(!instructionReleaseOption.contains("A")) {
			getOriginalInstrucionRadioButton().setVisible(false);
			originalInstructionMsg.setVisible(false);
			if (getOriginalInstrucionRadioButton().isSelected()) {
				optionGroup.clearSelection();
			}
		}
	}

	public Boolean getOnlyOffUsBreach() {
		return onlyOffUsBreach;
	}

	public void setOnlyOffUsBreach(Boolean onlyOffUsBreach) {
		this.onlyOffUsBreach = onlyOffUsBreach;
	}

	public boolean isBothInInstruction() {
		return bothInInstruction;
	}

	public void setBothInInstruction(boolean bothInInstruction) {
		this.bothInInstruction = bothInInstruction;
	}

	public boolean isContainsUrgentTransaction() {
		return containsUrgentTransaction;
	}

	/**
	 * Read by setAvailableoption; true hides the release option whatever the option string holds.
	 */
	public void setContainsUrgentTransaction(boolean containsUrgentTransaction) {
		this.containsUrgentTransaction = containsUrgentTransaction;
	}

	
}
