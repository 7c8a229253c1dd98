/*
 * Builds a Swing panel that lets the user choose how a collection instruction is processed at
 * cut-off: proceed as is, split it, or release it. Each choice is a radio button with explanatory
 * labels, and Proceed and Cancel buttons sit below. The constructor lays out a warning icon, a
 * header, the option panel and the button panel; each getter creates its widget on first call and
 * adds the radio buttons to one ButtonGroup. A caller must set instructionReleaseOption, splitFlag
 * and bothInInstruction before calling setInitializationDataOnScreen, which hides the choices not
 * allowed. A "Proceed" action stores the chosen option as a one-letter code.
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

public class CollectionCutOffTimeProcessingOptionsPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 5986829090246675512L;
	private SBPanel optionPanel = null;
	private SBPanel buttonPanel = null;
	private SBI18NRadioButton originalInstrucionRadioButton = null;
	private SBI18NRadioButton splitInstructionRadioButton = null;
	private ButtonGroup optionGroup = new ButtonGroup();
	private SBNavButton closeBtn = null;
	private SBNavButton proceedBtn = null;
	/**
	 * Read only by isSplitOptionAllowed, together with bothInInstruction; both must be true for
	 * the split choice to stay visible.
	 */
	private boolean splitFlag = false;
	private boolean bothInInstruction = false;

	public boolean isSplitFlag() {
		return splitFlag;
	}

	public void setSplitFlag(boolean splitFlag) {
		this.splitFlag = splitFlag;
	}

	public boolean isBothInInstruction() {
		return bothInInstruction;
	}

	public void setBothInInstruction(boolean bothInInstruction) {
		this.bothInInstruction = bothInInstruction;
	}

	private SBPanel optionSubPanel = null;
	private SBI18NLabel headerLabel = new SBI18NLabel("PAY_INIheaderForCutOffProcessingOptions");
	private JLabel warningIcon = new JLabel(UIManager.getIcon("OptionPane.warningIcon"));
	private SBI18NLabel originalInstructionMsg = new SBI18NLabel("PAY_INIcollectionProceedWithInstruction");
	private SBI18NLabel splitInstructionMsg1 = new SBI18NLabel("PAY_INIcollectionProceedWithSplitInstruction1");
	private SBI18NLabel splitInstructionMsg2 = new SBI18NLabel("PAY_INIcollectionProceedWithSplitInstruction2");

	/**
	 * Holds "A", "S" or "R" after a Proceed with a selection; stays null until then.
	 */
	public String userSelectedToSplitInstruction = null;

	private SBI18NRadioButton releaseInstructionRadioButton = null;
	private SBI18NLabel releaseInstructionMsg1 = new SBI18NLabel("PAY_INIproceedWithReleaseInstruction1");
	private SBI18NLabel releaseInstructionMsg2 = new SBI18NLabel("PAY_INIproceedWithReleaseCollectionInstruction");

	/**
	 * Letter codes for the choices on offer: "A" keeps the original choice, "R" keeps release, "S"
	 * allows split subject to the two flags; null leaves every choice visible.
	 */
	private String instructionReleaseOption;

	public CollectionCutOffTimeProcessingOptionsPopup() {
		super();
		initialize();
	}

	public void initialize() {
		this.setLayout(new GridBagLayout());
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);

		// The icon and the header share grid cell (0,0); the insets offset them so the header text
		// sits to the right of the icon.
		fluentGridBagHelper.x(0).y(0).anchorNW().insets(10, 10, 5, 485).weightX(0.9F).weightY(0.0F).fillHoriz().add(warningIcon);
		fluentGridBagHelper.x(0).y(0).anchorNW().insets(25, 70, 5, 5).weightX(1.0F).weightY(0.0F).fillHoriz().add(headerLabel);
		fluentGridBagHelper.x(0).y(1).anchorNW().insets(10, 10, 5, 0).weightX(1.0F).weightY(0.0F).fillHoriz().add(this.getOptionPanel());
		fluentGridBagHelper.x(0).y(2).anchorNW().insets(10, 10, 30, 0).weightX(1.0F).weightY(0.0F).fillHoriz().add(this.getButtonPanel());

	}

	public SBPanel getOptionPanel() {
		if (optionPanel == null) {
			optionPanel = new SBPanel();
			optionPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(optionPanel);

			helper.x(0).y(0).anchorNW().insets(5, 0, 5, 5).weightX(1.0F).weightY(1.0F).fillHoriz().add(this.getsubPanel());
			}
		return optionPanel;
		}

	public SBPanel getsubPanel() {
		if (optionSubPanel == null) {
			optionSubPanel = new SBPanel();
			optionSubPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(optionSubPanel);

			// Each radio button shares its grid cell with its message labels; the labels' 30-pixel
			// left inset places the text beside the button, and a 30-pixel top inset puts the
			// second label under the first.
			helper.x(0).y(0).anchorNW().insets(5, 5, 5, 30).weightX(1.0F).weightY(0.0F).fillHoriz().addSimpleField("ascending", getOriginalInstrucionRadioButton(), false, FillBehavior.NONE, null);
			helper.x(0).y(0).anchorNW().insets(10, 30, 5, 30).weightX(1.0F).weightY(0.0F).fillHoriz().add(originalInstructionMsg);
			helper.x(0).y(1).anchorNW().insets(5, 5, 5, 30).weightX(1.0F).weightY(0.0F).fillHoriz().addSimpleField("descending", getSplitInstructionRadioButton(), false, FillBehavior.BOTH, null);
			helper.x(0).y(1).anchorNW().insets(10, 30, 5, 30).weightX(1.0F).weightY(0.0F).fillHoriz().add(splitInstructionMsg1);
			helper.x(0).y(1).anchorNW().insets(30, 30, 5, 30).weightX(1.0F).weightY(0.0F).fillHoriz().add(splitInstructionMsg2);
			helper.x(0).y(2).anchorNW().insets(5, 5, 5, 30).weightX(1.0F).weightY(0.0F).fillHoriz().addSimpleField("release", getReleaseInstructionRadioButton(), false, FillBehavior.BOTH, null);
			helper.x(0).y(2).anchorNW().insets(10, 30, 5, 30).weightX(1.0F).weightY(0.0F).fillHoriz().add(releaseInstructionMsg1);
			helper.x(0).y(2).anchorNW().insets(30, 30, 5, 30).weightX(1.0F).weightY(0.0F).fillHoriz().add(releaseInstructionMsg2);

			}
		return optionSubPanel;
		}

	public SBI18NRadioButton getOriginalInstrucionRadioButton() {
		if (originalInstrucionRadioButton == null) {
			// Starts selected, so a Proceed with no change by the user yields "A".
			originalInstrucionRadioButton = new SBI18NRadioButton("");
			originalInstrucionRadioButton.setSelected(true);
			// The group makes the three buttons mutually exclusive; the null check ensures each
			// button is created and added to the group only once.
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
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);

			helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9F).weightY(0.0F).fillHoriz().addSimpleField("ProceedAction", getProceedButton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().insets(5, 200, 5, 0).weightX(1.0F).weightY(0.0F).fillHoriz().addSimpleField("OnClickCancel", getCancelButton(), false, FillBehavior.NONE, null);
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
	 * Left empty because the constructor already builds the layout.
	 */
	public void initializeAndLayoutComponents() {
		}

	/**
	 * Only "Proceed" is handled, so Cancel leaves the stored code as it was. The group allows at
	 * most one selection, so at most one branch fires. If nothing is selected, the previous value,
	 * or null, is kept.
	 */
	public void notifyAction(String arg0) {

		if ("Proceed".equals(arg0)) {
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
	 * The argument is ignored; this only applies the visibility rules to the choices.
	 */
	public void setInitializationDataOnScreen(Object arg0) {
		setAvailableoption();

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
	 * Throws NullPointerException if instructionReleaseOption is null, so it is called only after
	 * the null check in setAvailableoption. Example: "AS" with both flags true allows the split
	 * choice; "AS" with splitFlag false does not.
	 */
	private boolean isSplitOptionAllowed() {
		return instructionReleaseOption.contains("S") && this.bothInInstruction && this.splitFlag;
	}

	/**
	 * Only hides choices and never shows them again, so calling it again after widening the
	 * options does not bring hidden choices back. Example: "AR" hides the split choice and keeps
	 * original selected. "SR" with both flags true hides original and clears the selection.
	 */
	private void setAvailableoption() {
		if (instructionReleaseOption == null) {
			return;
		}
		if (!instructionReleaseOption.contains("R")) {
			getReleaseInstructionRadioButton().setVisible(false);
			releaseInstructionMsg1.setVisible(false);
			releaseInstructionMsg2.setVisible(false);
		}
		if (!isSplitOptionAllowed()) {
			getSplitInstructionRadioButton().setVisible(false);
			splitInstructionMsg1.setVisible(false);
			splitInstructionMsg2.setVisible(false);
		}
		if (!instructionReleaseOption.contains("A")) {
			getOriginalInstrucionRadioButton().setVisible(false);
			originalInstructionMsg.setVisible(false);
			// A hidden button stays in the group and could remain selected. Clearing it stops
			// Proceed from reporting "A" for a choice the user cannot see, and the user must then
			// pick one of the visible options.
			if (getOriginalInstrucionRadioButton().isSelected()) {
				optionGroup.clearSelection();
			}
		}
	}
}
