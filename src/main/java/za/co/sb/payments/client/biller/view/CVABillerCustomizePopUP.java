/*
 * Presents every biller export column as a checkbox and, when the "Save" action arrives, writes
 * the user's choices back for other code to read. initialize builds the screen lazily: the main
 * panel pulls in the checkbox grid first and the button row second, so the checkbox map exists
 * before Reset can touch it. On "Save", notifyAction calls prepareSelectedFields. That method sets
 * each ExportBiller constant's enabled flag, fills selectedFields, and updates the transfer object
 * and the account_name and status flags. Because the flags live on enum constants, the choices are
 * shared with all other code using ExportBiller, and a later build of this panel starts from them.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.common.client.utils.biller.export.ExportBiller;
import za.co.sb.payments.to.biller.BillerExportFieldsTO;

/**
 * Pop up screen to provide list of check boxes for user to chose extra fields
 * for export
 *
 */
public class CVABillerCustomizePopUP extends SBPanel implements ScreenComponent{
	/**
	 * Main panel for this sub screen
	 */
	private SBPanel mainPanel;
	/**
	 * Panel containing checkbox list.
	 */
	private SBPanel checkboxPanel;
	/**
	 * Panel containing buttons.
	 */
	private SBPanel buttonPanel;
	/**
	 * "Save" button, takes user action of chosen fields.
	 */
	private SBNavButton saveBtn;
	/**
	 * "Reset" button, resets checkboxes.
	 */
	private SBI18NButton resetBtn;
	/**
	 * "Cancel" button, navigates back.
	 */
	private SBNavButton cancelBtn;
	/**
	 * Map of checkboxes.
	 */
	private Map<ExportBiller, SBI18NCheckbox> checkboxes;
	/**
	 * Compared case-insensitively with each field's getFieldName during a save, so the mixed case
	 * of "Validation_Type" still matches. Only ACCOUNT_NAME drives account_name; each of the
	 * others drives status and one transfer-object flag.
	 */
	private String ACCOUNT_NAME = "ACCOUNT_NAME";
	private String ADDRESSLINE2 = "ADDRESS_LINE_2";
	private String CURRENCY = "CURRENCY";
	private String BICSWIFT = "BIC_SWIFT";
	private String POSTING = "POSTING_METHOD";
	private String RECEIVERSBIC= "RECEIVERS_CORRESPONDENT_BIC";
	private String RECEIVERSBANK = "RECEIVERS_CORRESPONDENT_BANK_NAME";
	private String RECEIVERSCITY = "RECEIVERS_CORRESPONDENT_BANK_CITY";
	private String SENDERSBIC = "SENDERS_CORRESPONDENT_BIC";
	private String SENDERSBANK = "SENDERS_CORRESPONDENT_BANK_NAME";
	private String SENDERSCITY = "SENDERS_CORRESPONDENT_BANK_CITY";
	private String POSTINGOPTION = "POSTING_OPTION";
	private String POSTINGMETHOD = "PAYMENT_METHOD";
	private String CHANNELSAVAIL = "CHANNELS_AVAILABLE";
	private String VALIDATIONTYPE = "Validation_Type";
	private String NOTIFICATION = "NOTIFICATION";
	private String TRANSREPORT = "TRANSACTIONAL_REPORT";
	private String HOSTTOHOSTFREQ = "HOSTTOHOST_FREQUENCY";
	private String REFERENCENAME = "REFERENCE_NAME";
	private String VALIDATONRULE = "VALIDATION_RULE";
	/**
	 * Set true when a save finds the ACCOUNT_NAME field unchecked; saving with it checked does not
	 * set it back to false, only setAccount_name does.
	 */
	private boolean account_name = false;
	/**
	 * Becomes true as soon as a save meets any field whose name matches one of the constants from
	 * ADDRESSLINE2 to VALIDATONRULE, checked or not; like account_name, only its setter resets it.
	 */
	private boolean status = false;
	/**
	 * Each flag a save touches ends up true when the matching checkbox was unchecked and false
	 * when it was checked; a flag whose field never appears keeps whatever the object already
	 * held.
	 */
	private BillerExportFieldsTO billerExportFieldsTO = new BillerExportFieldsTO();
	/**
	 * Fields processed on the last save; each field's enabled flag reflects the user input.
	 */
	private EnumSet<ExportBiller> selectedFields;
	

	
	/**
	 * Delegates to initialize, which must run before any Save action, since prepareSelectedFields
	 * reads the checkbox map built there.
	 */
	@Override
	public void initializeAndLayoutComponents() {
		initialize();
	}

	/**
	 * No data is loaded for this screen; the checkboxes take their initial state from the
	 * ExportBiller flags instead.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * Left empty because fetchInitializationData supplies nothing to apply.
	 */
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	/**
	 * Only the "Save" key does work here; any other key, including "GoBack", is ignored.
	 */
	@Override
	public void notifyAction(String actionKey) {
		// On save we determine the fields to be exported from the checkbox states.
		if ("Save".equals(actionKey)) {
			prepareSelectedFields();
		}
	}


	/**
	 * Initializes UI.
	 */
	public void initialize(){
		// The helper adds to this panel; the main panel gets weight 1.0 both ways and fills both
		// directions, so it takes all the space the pop-up is given.
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		this.setLayout(new GridBagLayout());
		helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getMainPanel());
	}
	
	/**
	 * Gets the main panel.
	 * @return Main panel.
	 */
	private SBPanel getMainPanel(){
		if (mainPanel == null){
				mainPanel = new SBPanel(new GridBagLayout());
				// The checkbox grid is built before the button row; it takes all vertical weight
				// and 10-pixel insets, while the button row below has weighty 0 and only stretches
				// horizontally.
				mainPanel.add(getCheckboxPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
				mainPanel.add(getButtonPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		}
		return mainPanel;
	}

	/**
	 * Gets the checkboxpanel.
	 * @return Panel containing checkbox list.
	 */
	private SBPanel getCheckboxPanel(){
		if (checkboxPanel == null){
			checkboxPanel = new SBPanel(new GridBagLayout());
			// Etched border whose title comes through the i18n key passed in.
			checkboxPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIcolumnsVisibileInvisible"));
			checkboxes = initCheckboxes();			
			// Rounds the field count up to even and splits it into two columns. With 25 fields,
			// count becomes 26 and cntEvn 13, so fields 0-12 fill column 0 rows 0-12 and fields
			// 13-24 fill column 1 rows 0-11. With no fields the loop never runs, so the modulo by
			// zero at gridy is never reached.
			int count = checkboxes.size();
			if (count%2 != 0){
				count = count + 1;
			}
			int cntEvn = count / 2;
			int inctr = 0;
			// Iterates the enum in declaration order, which matches the map's key order, so each
			// checkbox's position follows the constant order.
			for (ExportBiller field : ExportBiller.values()){
				GridBagConstraints grdBagConstrnts = new GridBagConstraints();
				grdBagConstrnts.gridx = (inctr < cntEvn) ? 0 : 1;
				grdBagConstrnts.gridy = inctr%cntEvn;
				grdBagConstrnts.gridwidth = 1;
				grdBagConstrnts.gridheight = 1;
				grdBagConstrnts.weightx = 1.0;
				grdBagConstrnts.weighty = 0.0;
				grdBagConstrnts.anchor = GridBagConstraints.CENTER;
				grdBagConstrnts.fill = GridBagConstraints.HORIZONTAL;
				grdBagConstrnts.insets = new Insets(2, 2, 0, 0);
				grdBagConstrnts.ipadx = 0;
				grdBagConstrnts.ipady = 0;
				checkboxPanel.add(checkboxes.get(field), grdBagConstrnts);
				inctr++;
			}			
		}
		return checkboxPanel;
	}
	
	/**
	 * Gets the panel containing buttons.
	 * @return panel containing buttons.
	 */
	private SBPanel getButtonPanel(){
		if (buttonPanel == null){
			// GridLayout with a nonzero row count ignores the column argument, so the three panels
			// added below form one row of three equal cells: Save at the left, Reset centred,
			// Cancel at the right.
			buttonPanel = new SBPanel(new GridLayout(1, 2));
			SBPanel left = new SBPanel(new FlowLayout(FlowLayout.LEFT));
			left.add(getSaveBtn());
			SBPanel center = new SBPanel(new FlowLayout(FlowLayout.CENTER));
			center.add(getResetBtn());
			SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
			right.add(getCancelBtn());
			buttonPanel.add(left);
			buttonPanel.add(center);
			buttonPanel.add(right);

		}
		return buttonPanel;
	}
	
	/**
	 * Gets the save button.
	 * @return Save button.
	 */
	private SBNavButton getSaveBtn(){
		if (saveBtn == null){
			// The first argument "Save" is the same key notifyAction compares against.
			saveBtn = new SBNavButton("Save", "INIsave");
		}
		return saveBtn;
	}
	
	/**
	 * Gets the reset button.
	 * @return The reset button.
	 */
	private SBI18NButton getResetBtn(){
		if (resetBtn == null){
			resetBtn = new SBI18NButton("INIreset");
			// Reset only changes the checkboxes on screen; the enum flags, selectedFields and the
			// transfer object stay as they were until the next Save.
			resetBtn.addActionListener(new ActionListener() {	
				public void actionPerformed(ActionEvent actionEvnt) {
					resetCheckboxes();
				}
			});
		}
		return resetBtn;
	}
	
	/**
	 * Gets the cancel button.
	 * @return Cancel button.
	 */
	private SBNavButton getCancelBtn(){
		if (cancelBtn == null){
			// notifyAction ignores the "GoBack" key, so this button never triggers
			// prepareSelectedFields.
			cancelBtn = new SBNavButton("GoBack", "INIcancel");
		}
		return cancelBtn;
	}
	
	/**
	 * Resets checkboxes.
	 * All checkboxes are selected.
	 */
	private void resetCheckboxes(){
		// Selects every checkbox rather than restoring the initial defaults, so non-mandatory
		// fields that started unchecked also become checked. A get never returns null here because
		// initCheckboxes put every enum value into the map.
		for (ExportBiller field : ExportBiller.values()){
			SBI18NCheckbox sbChkBox = checkboxes.get(field);
			sbChkBox.setSelected(true);
		}
	}
	
	/**
	 * Initializes chekboxes with values.
	 * Mandatory and enabled fields are selected initially.
	 * Mandatory fields will be shown as disabled.
	 * @return Map of fields and checkboxes.
	 */
	private Map<ExportBiller, SBI18NCheckbox> initCheckboxes(){
		// EnumMap keeps keys in declaration order and holds exactly one checkbox per constant,
		// which getCheckboxPanel, resetCheckboxes and prepareSelectedFields rely on.
		Map<ExportBiller, SBI18NCheckbox> result = new EnumMap<ExportBiller, SBI18NCheckbox>(ExportBiller.class);
		for (ExportBiller field : ExportBiller.values()){
			SBI18NCheckbox sbChkBox = new SBI18NCheckbox(field.getKey());			
			// Mandatory boxes are checked and disabled so the user cannot clear them, which means
			// a save always re-enables those fields.
			if (field.isMandatory()){
				sbChkBox.setSelected(true);
				sbChkBox.setEnabled(false);
			}else if(field.isEnabled()){
				sbChkBox.setSelected(true);
			}
			result.put(field, sbChkBox);			
		}
		return result;
	}
	/**
	 * Prepares the set of fields that are to be exported.
	 * Each field is enabled according to its checkbox and the export flags are updated.
	 */
	private void prepareSelectedFields(){
		// A fresh set on every save, so a set passed to setSelectedFields is replaced rather than
		// changed.
		selectedFields = EnumSet.noneOf(ExportBiller.class);
		for (ExportBiller field : ExportBiller.values()){
			// Cleared first, then set true only if the box is checked.
			field.setEnabled(false);
			SBI18NCheckbox sbChkBox = checkboxes.get(field);
			if (sbChkBox.isSelected()){
				field.setEnabled(true);
				
				// Checked box: the matching transfer-object flag goes false. The names are
				// distinct even ignoring case, so each field matches at most one of these tests.
				if (field.getFieldName().equalsIgnoreCase(ADDRESSLINE2)){
					status = true;
					billerExportFieldsTO.setAddressline2(false);
				}
				if (field.getFieldName().equalsIgnoreCase(CURRENCY)){
					status = true;
					billerExportFieldsTO.setCurrency(false);
				}
				if (field.getFieldName().equalsIgnoreCase(BICSWIFT)){
					status = true;
					billerExportFieldsTO.setBicswift(false);
				}
				if (field.getFieldName().equalsIgnoreCase(POSTING)){
					status = true;
					billerExportFieldsTO.setPosting(false);
				}
				if (field.getFieldName().equalsIgnoreCase(RECEIVERSBIC)){
					status = true;
					billerExportFieldsTO.setReceiversbic(false);
				}
				if (field.getFieldName().equalsIgnoreCase(RECEIVERSBANK)){
					status = true;
					billerExportFieldsTO.setReceiversbank(false);
				}
				if (field.getFieldName().equalsIgnoreCase(RECEIVERSCITY)){
					status = true;
					billerExportFieldsTO.setReceiverscity(false);
				}
				if (field.getFieldName().equalsIgnoreCase(SENDERSBIC)){
					status = true;
					billerExportFieldsTO.setSendersbic(false);
				}
				if (field.getFieldName().equalsIgnoreCase(SENDERSBANK)){
					status = true;
					billerExportFieldsTO.setSendersbank(false);
				}
				if (field.getFieldName().equalsIgnoreCase(SENDERSCITY)){
					status = true;
					billerExportFieldsTO.setSenderscity(false);
				}
				if (field.getFieldName().equalsIgnoreCase(POSTINGOPTION)){
					status = true;
					billerExportFieldsTO.setPostingoption(false);
				}
				if (field.getFieldName().equalsIgnoreCase(POSTINGMETHOD)){
					status = true;
					billerExportFieldsTO.setPostingmethod(false);
				}
				if (field.getFieldName().equalsIgnoreCase(CHANNELSAVAIL)){
					status = true;
					billerExportFieldsTO.setChannelsavail(false);
				}
				if (field.getFieldName().equalsIgnoreCase(VALIDATIONTYPE)){
					status = true;
					billerExportFieldsTO.setValidationtype(false);
				}
				if (field.getFieldName().equalsIgnoreCase(NOTIFICATION)){
					status = true;
					billerExportFieldsTO.setNotification(false);
				}
				if (field.getFieldName().equalsIgnoreCase(TRANSREPORT)){
					status = true;
					billerExportFieldsTO.setTransport(false);
				}
				if (field.getFieldName().equalsIgnoreCase(HOSTTOHOSTFREQ)){
					status = true;
					billerExportFieldsTO.setHosttohostfreq(false);
				}
				if (field.getFieldName().equalsIgnoreCase(REFERENCENAME)){
					status = true;
					billerExportFieldsTO.setReferencename(false);
				}
				if (field.getFieldName().equalsIgnoreCase(VALIDATONRULE)){
					status = true;
					billerExportFieldsTO.setValidationrule(false);
				}
			}else{
				// Unchecked box: besides ACCOUNT_NAME raising account_name, each listed name sets
				// its transfer-object flag to true; for example, an unchecked CURRENCY field leads
				// to setCurrency(true).
				field.setEnabled(false);
				if (field.getFieldName().equalsIgnoreCase(ACCOUNT_NAME)){
					account_name = true;
				}
				
				if (field.getFieldName().equalsIgnoreCase(ADDRESSLINE2)){
					status = true;
					billerExportFieldsTO.setAddressline2(true);
				}
				if (field.getFieldName().equalsIgnoreCase(CURRENCY)){
					status = true;
					billerExportFieldsTO.setCurrency(true);
				}
				if (field.getFieldName().equalsIgnoreCase(BICSWIFT)){
					status = true;
					billerExportFieldsTO.setBicswift(true);
				}
				if (field.getFieldName().equalsIgnoreCase(POSTING)){
					status = true;
					billerExportFieldsTO.setPosting(true);
				}
				if (field.getFieldName().equalsIgnoreCase(RECEIVERSBIC)){
					status = true;
					billerExportFieldsTO.setReceiversbic(true);
				}
				if (field.getFieldName().equalsIgnoreCase(RECEIVERSBANK)){
					status = true;
					billerExportFieldsTO.setReceiversbank(true);
				}
				if (field.getFieldName().equalsIgnoreCase(RECEIVERSCITY)){
					status = true;
					billerExportFieldsTO.setReceiverscity(true);
				}
				if (field.getFieldName().equalsIgnoreCase(SENDERSBIC)){
					status = true;
					billerExportFieldsTO.setSendersbic(true);
				}
				if (field.getFieldName().equalsIgnoreCase(SENDERSBANK)){
					status = true;
					billerExportFieldsTO.setSendersbank(true);
				}
				if (field.getFieldName().equalsIgnoreCase(SENDERSCITY)){
					status = true;
					billerExportFieldsTO.setSenderscity(true);
				}
				if (field.getFieldName().equalsIgnoreCase(POSTINGOPTION)){
					status = true;
					billerExportFieldsTO.setPostingoption(true);
				}
				if (field.getFieldName().equalsIgnoreCase(POSTINGMETHOD)){
					status = true;
					billerExportFieldsTO.setPostingmethod(true);
				}
				if (field.getFieldName().equalsIgnoreCase(CHANNELSAVAIL)){
					status = true;
					billerExportFieldsTO.setChannelsavail(true);
				}
				if (field.getFieldName().equalsIgnoreCase(VALIDATIONTYPE)){
					status = true;
					billerExportFieldsTO.setValidationtype(true);
				}
				if (field.getFieldName().equalsIgnoreCase(NOTIFICATION)){
					status = true;
					billerExportFieldsTO.setNotification(true);
				}
				if (field.getFieldName().equalsIgnoreCase(TRANSREPORT)){
					status = true;
					billerExportFieldsTO.setTransport(true);
				}
				if (field.getFieldName().equalsIgnoreCase(HOSTTOHOSTFREQ)){
					status = true;
					billerExportFieldsTO.setHosttohostfreq(true);
				}
				if (field.getFieldName().equalsIgnoreCase(REFERENCENAME)){
					status = true;
					billerExportFieldsTO.setReferencename(true);
				}
				if (field.getFieldName().equalsIgnoreCase(VALIDATONRULE)){
					status = true;
					billerExportFieldsTO.setValidationrule(true);
				}
			}
			// Added whether checked or not, so after a save the set holds every constant; the
			// enabled flag, not membership, tells which were chosen.
			selectedFields.add(field);
		}
	}

	/**
	 * Sets the selected fields.
	 * @param fields
	 */
	public void setSelectedFields(EnumSet<ExportBiller> fields){
		// Overwritten by the next save, which builds a new set.
		this.selectedFields = fields;
	}
	
	/**
	 * Gets the selected fields.
	 * @return the selected fields
	 */
	public EnumSet<ExportBiller> getSelectedFields(){
		// Null until a save has run or setSelectedFields was called.
		return this.selectedFields;
	}

	/**
	 * @return the account_name
	 */
	public boolean isAccount_name() {
		return account_name;
	}

	/**
	 * @param account_name the account_name to set
	 */
	public void setAccount_name(boolean account_name) {
		this.account_name = account_name;
	}

	/**
	 * @return the billerExportFieldsTO
	 */
	public BillerExportFieldsTO getBillerExportFieldsTO() {
		// Returns the same object each save writes into, so a caller holding it sees the results
		// of later saves.
		return billerExportFieldsTO;
	}

	/**
	 * @param billerExportFieldsTO the billerExportFieldsTO to set
	 */
	public void setBillerExportFieldsTO(BillerExportFieldsTO billerExportFieldsTO) {
		// The next save writes into the given object; flags that save does not touch keep their
		// values.
		this.billerExportFieldsTO = billerExportFieldsTO;
	}

	/**
	 * @return the status
	 */
	public boolean isStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(boolean status) {
		this.status = status;
	}	
}
