/*
 * Builds a collections preferences form with four titled sections. The first handles unpaids with
 * an account combo, a line-by-line or consolidated choice and a consolidated-option combo; the
 * others hold an interim audit report yes/no choice with full/partial sub-options, a file upload
 * format combo, and an ad hoc debtor limit text field. The constructor builds everything at once:
 * initialize lays out the sections, wires the listeners and then sets the defaults. The radio
 * buttons sit in three groups of two, and the listeners enable the dependent controls (the
 * consolidated-option combo and the full/partial pair) when consolidated or yes is clicked and
 * disable them again when line-by-line or no is clicked. Each component is created once by its
 * getter and reused.
 */
package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;

public class CollectionsPreferencesPanel extends SBPanel {
	private SBJComboBox cbxAccount;
	private SBJComboBox cbxConsoldatedOption;
	private SBTextField txtAdhocDebtorLimit;
	private SBJComboBox cbxFileUploadFormat;
	/**
	 * These start null and are filled in only by their getters, and addListeners reads them
	 * directly, so it depends on the getters having run first.
	 */
	private SBI18NRadioButton lineByLineRadBtn = null;
	private SBI18NRadioButton consolidatedRadBtn = null;
	private SBI18NRadioButton yesRadBtn = null;
	private SBI18NRadioButton noRadBtn = null;
	private SBI18NRadioButton fullRadBtn = null;
	private SBI18NRadioButton partialRadBtn = null;	
	
	public CollectionsPreferencesPanel() {
		super();		
		initialize();
	}
	
	/**
	 * Order matters here. createPreferencePanel runs every getter, which fills in the radio button
	 * and combo fields that addListeners dereferences directly, so calling addListeners first
	 * would throw a NullPointerException. loadScreen runs last so its defaults apply to the built
	 * and wired controls.
	 */
	private void initialize(){
		setLayout(new GridLayout(1,1));
		setSize(new Dimension(918, 286));
		add(createPreferencePanel());
		addListeners();
		loadScreen();
	}
	
	/**
	 * setSelected does not fire ActionEvents, so the listeners never run for these defaults, and
	 * the enabled states are set here by hand to match them: line-by-line and No are selected,
	 * with the consolidated-option combo and the full/partial pair disabled.
	 */
	private void loadScreen(){
		getLineByLineRadBtn().setSelected(true);
		getNoRadBtn().setSelected(true);		
		getFullRadBtn().setEnabled(false);
		getPartialRadBtn().setEnabled(false);
		getConsolidatedOptionsCombo().setEnabled(false);
	}
	
	/**
	 * Stacks the sections in column 0: unpaids in row 0, interim audit report in row 1, file
	 * upload format in row 2 and ad hoc debtor limit in row 3. The empty SBLabel beside the unpaid
	 * panel is a filler that takes spare width in column 1.
	 */
	private SBPanel createPreferencePanel(){
		SBPanel contentPanel = new SBPanel(new GridBagLayout());
		contentPanel.setBorder(BorderFactory.createTitledBorder(""));
		FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);
		/** Unpaid panel **/
		helper.x(0).y(0).weightX(0.8f).weightY(0f).gridWidth(1).gridHeight(1).anchorNW().insets(3, 3, 5, 3)
		.fillBoth().add(createUnpaidPanel());
		helper.x(1).y(0).anchorNW().weightX(0.9f).weightY(0.8f).gridHeight(1).insets(3, 5, 5, 5).fillBoth()
		.add(new SBLabel());
		helper.x(0).y(1).weightX(1f).weightY(1f).gridWidth(1).gridHeight(1).anchorNW().insets(0, 4, 5, 4)
		    .fillBoth().add(createInterimAuditReportPanel());
		helper.x(0).y(2).weightX(1f).weightY(1f).gridWidth(1).gridHeight(1).anchorNW().insets(0, 4, 0, 4)
		    .fillBoth().add(createFileUploadFormatPanel());
		helper.x(0).y(3).weightX(1f).weightY(1f).gridWidth(1).gridHeight(1).anchorNW().insets(0, 4, 0, 4)
		    .fillBoth().add(createAdhocDebtorLimitPanel());
		return contentPanel;
	}
	
	private SBPanel createFileUploadFormatPanel(){
		SBPanel content = new SBPanel(new GridBagLayout());
		content.setBorder(new SBI18NTitledBorder("PAY_INIfileUploadFormat"));
		FluentGridBagHelper helper = new FluentGridBagHelper(content);

		helper.x(0).y(0).insets(3, 5, 0, 20).anchorNW().fillNone()
				.addSimpleField("cbxFileUploadFormatCombo",getFileUploadFormatCombo(), false, FillBehavior.NONE, null);

		// The empty SBLabel in column 1 has weight 0.2 and horizontal fill, so it absorbs spare
		// width and the combo in column 0 keeps its fixed size at the left.
		helper.x(1).y(0).anchorNW().weightX(0.2f).weightY(0.5f)
				.gridHeight(1).insets(3, 5, 5, 5).fillHoriz()
				.add(new SBLabel());
		
		return content;
	}
	
	private SBPanel createAdhocDebtorLimitPanel(){
		SBPanel content = new SBPanel(new GridBagLayout());
		content.setBorder(new SBI18NTitledBorder("PAY_INIadhocDebtorLimit"));
		FluentGridBagHelper helper = new FluentGridBagHelper(content);

		helper.x(0).y(0).insets(3, 5, 0, 20).anchorNW().fillNone()
				.addSimpleField("cbxAdhocDebtorLimitCombo",getAdhocDebtorLimit(), false, FillBehavior.NONE, null);

		// The same filler pattern as the file upload section keeps the debtor limit field at the
		// left.
		helper.x(1).y(0).anchorNW().weightX(0.2f).weightY(0.5f)
				.gridHeight(1).insets(3, 5, 5, 5).fillHoriz()
				.add(new SBLabel());
		
		return content;
	}
	
	/**
	 * Groups line-by-line and consolidated so only one can be selected, then places a
	 * mandatory-marked caption above the two buttons set side by side.
	 */
	private SBPanel createRadioButtonPanel()
	{
		SBPanel content = new SBPanel(new GridBagLayout());
		// The group is local, yet it stays in effect after this method returns because Swing's
		// button models keep a reference to their group.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(getLineByLineRadBtn());
		btnGroup.add(getConsolidatedRadBtn());
		
		FluentGridBagHelper helper = new FluentGridBagHelper(content);

		helper.x(0).y(0).insets(0, 5, 0, 0).anchorNW().fillNone()
				.addSimpleField("lblUnpaidProcessingOption",
						new SBI18NLabel("PAY_INIunpaidProcessingOption", true, SBI18NLabel.ICON_MANDATORY_TYPE),
						true, FillBehavior.NONE, null);

		helper.x(0).y(1).insets(10, 0, 0, 30).anchorNW().fillNone().addSimpleField("rdbtLineByLineRadBtn", getLineByLineRadBtn(), false, FillBehavior.NONE, null);
		helper.x(1).y(1).insets(10, 5, 0, 5).anchorNW().fillNone().addSimpleField("rdbtConsolidatedRadBtn", getConsolidatedRadBtn(), false, FillBehavior.NONE, null);

		return content;
	}	
	
	
	private SBPanel createUnpaidPanel(){
		SBPanel content = new SBPanel(new GridBagLayout());
		content.setBorder(new SBI18NTitledBorder("PAY_INIunpaids"));
		content.setSize(new Dimension(800, 250));
		FluentGridBagHelper helper = new FluentGridBagHelper(content);

		helper.x(0).y(0).insets(0, 5, 0, 5).anchorNW().fillNone().addSimpleField("cbxAccountCombo",getAccountCombo(), false, FillBehavior.NONE, null);
		// Two weighted empty labels fill columns 1 and 2 of row 0 so the account combo keeps its
		// size.
		helper.x(1).y(0).anchorNW().weightX(0.2f).weightY(2f)
				.gridHeight(1).insets(0, 5, 1, 5).fillBoth()
				.add(new SBLabel());
		helper.x(2).y(0).anchorNW().weightX(0.2f).weightY(2f)
				.gridHeight(1).insets(0, 5, 1, 5).fillBoth()
				.add(new SBLabel());
		
		helper.x(0).y(1).insets(0, 0, 0, 0).anchorNW().fillNone().addSimpleField("",createRadioButtonPanel(), false, FillBehavior.NONE, null);
		// The consolidated-option combo sits beside the radio buttons in row 1. It starts disabled
		// and is enabled by the consolidated listener.
		helper.x(1).y(1).insets(0, 45, 3, 5).anchorNW().fillNone().addSimpleField("cbxConsolidatedOptionsCombo()",getConsolidatedOptionsCombo(), false, FillBehavior.NONE,"PAY_INIConsolidatedOption");
		
		return content;
	}
	
	/**
	 * Lays out the interim audit report buttons as a 2x2 grid, with Yes and No on the top row and
	 * Full and Partial beneath them.
	 */
	private SBPanel craeteInterimAuditReportButtonPanel(){
		SBPanel content = new SBPanel(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(content);

		helper.x(0).y(0).insets(0, 0, 0, 5).anchorNW().fillNone()
				.addSimpleField("rdbtYesRadBtn", getYesRadBtn(), false, FillBehavior.NONE, null);
		helper.x(1).y(0).insets(0, 8, 0, 5).anchorNW().fillNone()
				.addSimpleField("rdbtNoRadBtn", getNoRadBtn(), false, FillBehavior.NONE, null);
		helper.x(0).y(1).insets(3, 0, 0, 5).anchorNW().fillNone()
				.addSimpleField("rdbtFullRadBtn", getFullRadBtn(), false, FillBehavior.NONE, null);
		helper.x(1).y(1).insets(3, 8, 0, 5).anchorNW().fillNone()
				.addSimpleField("rdbtPartialRadBtn", getPartialRadBtn(), false, FillBehavior.NONE, null);		
		
		return content;
	}
	
	private SBPanel createInterimAuditReportPanel(){
		SBPanel content = new SBPanel(new GridBagLayout());
		content.setBorder(new SBI18NTitledBorder("PAY_INIinterimAuditReport"));
		// These are two separate groups: Yes and No exclude each other, and so do Full and
		// Partial, so one choice in each pair can be selected at a time.
		ButtonGroup reportBtnGroup = new ButtonGroup();
		reportBtnGroup.add(getYesRadBtn());
		reportBtnGroup.add(getNoRadBtn());
		
		ButtonGroup group = new ButtonGroup();
		group.add(getFullRadBtn());
		group.add(getPartialRadBtn());
		
		FluentGridBagHelper helper = new FluentGridBagHelper(content);

		helper.x(0).y(0).insets(3, 5, 0, 5).anchorNW().fillNone()
				.addSimpleField("",craeteInterimAuditReportButtonPanel(), false, FillBehavior.NONE, null);

		helper.x(1).y(0).anchorNW().weightX(0.2f).weightY(0.8f)
				.gridHeight(1).insets(3, 5, 5, 5).fillBoth()
				.add(new SBLabel());
		
		return content;
	}
	
	/**
	 * Minimum and preferred size are both 200x22, so a layout that honours them keeps the combo
	 * 200 pixels wide, while the maximum allows up to 300. The other combos and the debtor limit
	 * field use the same sizing.
	 */
	private SBJComboBox getFileUploadFormatCombo(){
		if(cbxFileUploadFormat == null){
			cbxFileUploadFormat = new SBJComboBox();
			cbxFileUploadFormat.setSize(new Dimension(200, 22));
			cbxFileUploadFormat.setMinimumSize(new Dimension(200, 22));
			cbxFileUploadFormat.setMaximumSize(new Dimension(300, 22));
			cbxFileUploadFormat.setPreferredSize(new Dimension(200, 22));
		}
		return cbxFileUploadFormat;
	}
	
	private SBTextField getAdhocDebtorLimit(){
		if(txtAdhocDebtorLimit == null){
			txtAdhocDebtorLimit = new SBTextField();
			txtAdhocDebtorLimit.setSize(new Dimension(200, 22));
			txtAdhocDebtorLimit.setMinimumSize(new Dimension(200, 22));
			txtAdhocDebtorLimit.setMaximumSize(new Dimension(300, 22));
			txtAdhocDebtorLimit.setPreferredSize(new Dimension(200, 22));
			
		}
		return txtAdhocDebtorLimit;
	}
	
	private SBJComboBox getConsolidatedOptionsCombo(){
		if(cbxConsoldatedOption == null){
			cbxConsoldatedOption = new SBJComboBox();
			cbxConsoldatedOption.setSize(new Dimension(200, 22));
			cbxConsoldatedOption.setMinimumSize(new Dimension(200, 22));
			cbxConsoldatedOption.setMaximumSize(new Dimension(300, 22));
			cbxConsoldatedOption.setPreferredSize(new Dimension(200, 22));
		}
		return cbxConsoldatedOption;
	}
	
	private SBJComboBox getAccountCombo(){
		if(cbxAccount == null){
			cbxAccount = new SBJComboBox();
			cbxAccount.setSize(new Dimension(200, 22));
			cbxAccount.setMinimumSize(new Dimension(200, 22));
			cbxAccount.setMaximumSize(new Dimension(300, 22));
			cbxAccount.setPreferredSize(new Dimension(200, 22));
		}
		return cbxAccount;
	}
	
	/**
	 * Each radio getter creates its button on the first call and sets its label from a resource
	 * key. Later calls return the same button, which is what lets the groups, the layout and the
	 * listeners all refer to one instance.
	 */
	private SBI18NRadioButton getLineByLineRadBtn(){
		if(lineByLineRadBtn == null){
			lineByLineRadBtn = new SBI18NRadioButton();
			lineByLineRadBtn.setLabel("PAY_INIlineByLine");
		}
		return lineByLineRadBtn;
	}
	
	private SBI18NRadioButton getYesRadBtn(){
		if(yesRadBtn == null){
			yesRadBtn = new SBI18NRadioButton();
			yesRadBtn.setLabel("PAY_INIyes");
		}
		return yesRadBtn;
	}
	
	private SBI18NRadioButton getNoRadBtn(){
		if(noRadBtn == null){
			noRadBtn = new SBI18NRadioButton();
			noRadBtn.setLabel("PAY_INIno");
		}
		return noRadBtn;
	}
	
	private SBI18NRadioButton getFullRadBtn(){
		if(fullRadBtn == null){
			fullRadBtn = new SBI18NRadioButton();
			fullRadBtn.setLabel("PAY_INIfull");
		}
		return fullRadBtn;
	}
	
	private SBI18NRadioButton getPartialRadBtn(){
		if(partialRadBtn == null){
			partialRadBtn = new SBI18NRadioButton();
			partialRadBtn.setLabel("PAY_INIpartial");
		}
		return partialRadBtn;
	}
	
	private SBI18NRadioButton getConsolidatedRadBtn(){
		if(consolidatedRadBtn == null){
			consolidatedRadBtn = new SBI18NRadioButton();
			consolidatedRadBtn.setLabel("PAY_INIConsolidated");
		}
		return consolidatedRadBtn;
	}
	
	/**
	 * Reads the fields directly rather than through the getters, so it must run after the panel
	 * has been built. Each listener acts only when its own button ends up selected, so a click on
	 * an already selected button just reapplies the same state.
	 */
	protected void addListeners(){
		lineByLineRadBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// Line-by-line disables the consolidated-option combo and the consolidated
				// listener below re-enables it, so after a user click the combo's state follows
				// the choice.
				if(getLineByLineRadBtn().isSelected()){
					cbxConsoldatedOption.setEnabled(false);
				}
			}
		});
		
		consolidatedRadBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				if(getConsolidatedRadBtn().isSelected()){
					cbxConsoldatedOption.setEnabled(true);
				}
			}
		});
		
		yesRadBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// Yes enables Full and Partial and No disables them again. Their selection is left
				// as it was, so an earlier Full or Partial choice survives being disabled.
				if(getYesRadBtn().isSelected()){
					fullRadBtn.setEnabled(true);
					partialRadBtn.setEnabled(true);
				}
			}
		});
		
		noRadBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				if(getNoRadBtn().isSelected()){
					fullRadBtn.setEnabled(false);
					partialRadBtn.setEnabled(false);
				}
			}
		});
	}
}
