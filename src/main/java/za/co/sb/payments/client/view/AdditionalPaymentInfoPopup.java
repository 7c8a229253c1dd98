/*
 * Swing panel that collects a region, a tax category and a tax obligation for a payment, the
 * obligation being filled in from the chosen category. The caller sets billerRegionObligationTO
 * and billerRegionId and then calls initializeAndLayoutComponents, which picks that region's three
 * lists, builds the lazily created widgets and attaches the category listener. Choosing a category
 * finds its biller obligation key and shows the obligation description whose comma-joined key list
 * holds that key. For the submit action, validateScreen marks missing fields and notifyAction
 * stores the chosen texts and resolves the region code and keys. The lists must be set before any
 * widget getter runs, because the combo getters read them on first call.
 */
package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.instructionservice.to.BillerObligationCategoryTO;
import za.co.sb.payments.instructionservice.to.BillerObligationTO;
import za.co.sb.payments.instructionservice.to.BillerRegionObligationTO;
import za.co.sb.payments.instructionservice.to.BillerRegionTO;

/**
 * The ScreenComponent data hooks below return null or do nothing; all state lives in the fields
 * and is read back through the getters.
 */
public class AdditionalPaymentInfoPopup extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;

	private SBNavButton btnOk = null;

	private SBNavButton btnCancel = null;

	private SBPanel pnlButtons = null;

	protected SBPanel pnlMain = null;
	
	private SBJComboBox cbxRegion = null;

	private SBJComboBox cbxTaxCode = null;

	protected SBPanel taxDetailsPanel = null;

	private SBTextField txtTaxObligation = null;

	private static final String SUBMIT_ACTION = "Submit";

	private static final String CLOSE_ACTION = "Close";

	/**
	 * Holds three maps keyed by biller region id; billerRegionId selects which lists this panel
	 * shows.
	 */
	protected BillerRegionObligationTO billerRegionObligationTO;

	private Long billerRegionId;

	/**
	 * Internationalizer keys, used as field labels and as the argument of the mandatory-field
	 * error.
	 */
	protected static final String INI_TAXOBLIGATION = "INItaxObligation";
	private List<BillerRegionTO> billerRegionList;
	protected static final String INI_TAXCATEGORY = "INItaxCategory";
	private List<BillerObligationTO> billerObligationList;
	protected static final String INI_REGION = "INIregion";
	private static final String ERR_MANDATORY = "gERRMandatoryFieldMissing";

	private List<BillerObligationCategoryTO> billerOblCategoryList;
	/**
	 * Last submitted display values, captured by setBillerTaxRegion and used to restore the
	 * widgets when the panel is laid out again.
	 */
	private String regionName;
	private String selectedBillerRegion;
	private String taxCategory;
	private Long selectedBillerObligationKey;
	private String taxObligation;
	private Long selectedBillerObligationCategoryKey;
	/**
	 * Obligation description to comma-joined biller obligation ids; two entries with description
	 * "A" and ids 3 and 7 give "3,7".
	 */
	private Map<String, String> billerObligationMap;
	private Map<String, String> billerObligationCategoryMap = new HashMap<String, String>();
	/**
	 * Category description to biller obligation key; when two categories share a description, the
	 * later one wins.
	 */
	private Map<String, String> billerObligationCategoryDescMap = new HashMap<String, String>();

	public String getSelectedBillerRegion() {
    	return selectedBillerRegion;
    }

	public void setSelectedBillerRegion(String selectedBillerRegion) {
    	this.selectedBillerRegion = selectedBillerRegion;
    }

	public Long getSelectedBillerObligationKey() {
    	return selectedBillerObligationKey;
    }

	public void setSelectedBillerObligationKey(Long selectedBillerObligationKey) {
    	this.selectedBillerObligationKey = selectedBillerObligationKey;
    }

	public Long getSelectedBillerObligationCategoryKey() {
    	return selectedBillerObligationCategoryKey;
    }

	public void setSelectedBillerObligationCategoryKey(Long selectedBillerObligationCategoryKey) {
    	this.selectedBillerObligationCategoryKey = selectedBillerObligationCategoryKey;
    }

	public Long getBillerRegionId() {
		return billerRegionId;
	}

	public void setBillerRegionId(Long billerRegionId) {
		this.billerRegionId = billerRegionId;
	}

	public BillerRegionObligationTO getBillerRegionObligationTO()
	{
		return billerRegionObligationTO;
	}

	public void setBillerRegionObligationTO(BillerRegionObligationTO billerRegionObligationTO)
	{
		this.billerRegionObligationTO = billerRegionObligationTO;
	}

	private void initialize()
	{
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// The main panel takes all spare space in both directions.
		helper.weightX(1).weightY(1).fillBoth().add(getPnlMain());
	}

	private SBJComboBox getRegionComboBox() {
		if (cbxRegion == null) {
			cbxRegion = new SBJComboBox(true);

			cbxRegion.setPreferredSize(new Dimension(210, 22));
			cbxRegion.setMaximumSize(new Dimension(210, 22));
			cbxRegion.setMinimumSize(new Dimension(210, 22));
			cbxRegion.setSize(new Dimension(210, 22));
            // billerRegionList must already be set, which initializeAndLayoutComponents does
            // before it calls initialize.
            for (BillerRegionTO regionTO : billerRegionList) {
            	cbxRegion.addItem(regionTO.getRegionName());
            }
            // Index -1 leaves nothing selected, so validateScreen reports the region as missing
            // until the user picks one.
            cbxRegion.setSelectedIndex(-1);
		}

		return cbxRegion;
	}

	private SBJComboBox getTaxCodeComboBox() {
		if (cbxTaxCode == null) {
			cbxTaxCode = new SBJComboBox(true);

			cbxTaxCode.setPreferredSize(new Dimension(210, 22));
			cbxTaxCode.setMaximumSize(new Dimension(210, 22));
			cbxTaxCode.setMinimumSize(new Dimension(210, 22));
			cbxTaxCode.setSize(new Dimension(210, 22));

            // Besides the items, fills both lookup maps, keyed by the biller obligation key as a
            // string.
            for (BillerObligationCategoryTO obligationCategoryTO : billerOblCategoryList) {
            	cbxTaxCode.addItem(obligationCategoryTO.getObligationCategoryDesc());
            	billerObligationCategoryMap.put(obligationCategoryTO.getBillerObligationKey().toString(), obligationCategoryTO.getObligationCategoryDesc());
            	billerObligationCategoryDescMap.put(obligationCategoryTO.getObligationCategoryDesc(), obligationCategoryTO.getBillerObligationKey().toString());
            }
            cbxTaxCode.setSelectedIndex(-1);
		}

		return cbxTaxCode;
	}

    private SBTextField getTaxObligationTextBox() {
		if (txtTaxObligation == null) {
			txtTaxObligation = new SBTextField();

			txtTaxObligation.setPreferredSize(new Dimension(200, 22));
			txtTaxObligation.setMaximumSize(new Dimension(200, 22));
			txtTaxObligation.setMinimumSize(new Dimension(200, 22));
			txtTaxObligation.setSize(new Dimension(200, 22));
			// Read-only: text comes from the category listener or from the restore step, never
			// from typing.
			txtTaxObligation.setEditable(false);
			txtTaxObligation.setText("");
		}

		return txtTaxObligation;
	}

	private SBPanel getPnlButtons()
	{
		if (pnlButtons == null)
		{
			pnlButtons = new SBPanel();
			pnlButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
			pnlButtons.add(getBtnOk());
			pnlButtons.add(getBtnCancel());
		}
		return pnlButtons;
	}

	private SBNavButton getBtnCancel()
	{
		if (btnCancel == null)
		{
			btnCancel = new SBNavButton(CLOSE_ACTION, "INIcancel");

		}
		return btnCancel;
	}

	private SBNavButton getBtnOk()
	{
		if (btnOk == null)
		{
			btnOk = new SBNavButton(SUBMIT_ACTION, "PAY_INIok");

		}
		return btnOk;
	}

	// Get the overall panel
	private SBPanel getPnlMain()
	{
		if (pnlMain == null)
		{
			pnlMain = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlMain);
			// Filler
			StateAwareField filler = new StateAwareField("filler", new SBLabel(), false, FillBehavior.HORIZONTAL, "");
			// Three rows: tax details, a horizontal filler, then the centred OK and Cancel
			// buttons.
			helper.weightX(1).weightY(0).fillBoth().add(getTaxDetailsPanel()).newRow().weightX(1).weightY(0).fillBoth()
					.add(filler).newRow().weightX(1).weightY(0).fillBoth().add(getPnlButtons());
		}
		return pnlMain;
	}

	public SBPanel getTaxDetailsPanel()
	{
		if (taxDetailsPanel == null)
		{
			taxDetailsPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(taxDetailsPanel);

			StateAwareField taxObligationTxtbox = new StateAwareField("taxObligationTxtbox", getTaxObligationTextBox(), true,
					FillBehavior.NONE, INI_TAXOBLIGATION);
			StateAwareField taxCategoryCbox = new StateAwareField("taxCategoryCbox", getTaxCodeComboBox(), true, FillBehavior.NONE,
					INI_TAXCATEGORY);
			StateAwareField taxRegionCbox = new StateAwareField("taxRegionCbox", getRegionComboBox(), true, FillBehavior.NONE,
					INI_REGION);
			// Filler
			StateAwareField filler = new StateAwareField("filler", new SBLabel(), false, FillBehavior.HORIZONTAL, "");
			// Row one holds category, a spacer label and the obligation box; row two a filler; row
			// three the region and a spacer.
			helper.weightX(1).weightY(0).fillBoth().add(taxCategoryCbox).add(new SBLabel())
					.add(taxObligationTxtbox).newRow().weightX(1).weightY(0).fillBoth().add(filler).newRow()
					.weightX(1).weightY(0).fillBoth().add(taxRegionCbox).add(new SBLabel());
		}
		return taxDetailsPanel;
	}

	public void initializeAndLayoutComponents()
	{
		if (this.billerRegionObligationTO != null)
        {
        	// Lists come from the maps by billerRegionId; when the TO is null the lists keep
        	// whatever they held before.
        	billerRegionList = billerRegionObligationTO.getBillerRegionMap().get(billerRegionId);
        	billerOblCategoryList = billerRegionObligationTO.getBillerOblCategoryMap().get(billerRegionId);
           	billerObligationList = billerRegionObligationTO.getBillerObligationMap().get(billerRegionId);
        }

		// The order matters: initialize creates the combos that read the lists, the obligation map
		// needs billerObligationList, and the listener needs the category combo to exist.
		initialize();
		populateBillerObligationMap();
		initializeListeners();
		// Reinitialize values
		if (getRegionName() != null && getTaxCategory() != null && getTaxObligation() != null)
		{
			getRegionComboBox().setSelectedItem(getRegionName());
			getTaxObligationTextBox().setText(getTaxObligation().trim());
			getTaxCodeComboBox().setSelectedItem(getTaxCategory());
		}
	}

	public Object fetchInitializationData()
	{
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		
	}

	public AbstractCRUDTO getCRUDTO()
	{
		return null;
	}

	public void setCRUDTO(TransferObject transferObject)
	{

	}	

	public void notifyAction(String actionKey)
	{
		if (SUBMIT_ACTION.equals(actionKey))
		{
			setBillerTaxRegion();
			
			// Region names are matched ignoring case and the first match wins; when none matches,
			// selectedBillerRegion keeps its earlier value. A non-null selection is expected here,
			// which validateScreen checks for submit.
			for (BillerRegionTO billerRegionTO : billerRegionList) {
            	if (getRegionComboBox().getSelectedItem().toString().equalsIgnoreCase(billerRegionTO.getRegionName())) {
            		selectedBillerRegion = billerRegionTO.getRegionCode();
            		break;
            	}
            }
            // Matches the category by description and stores both its biller obligation key and
            // its category key.
            for (BillerObligationCategoryTO billerObligationTO : billerOblCategoryList) {
            	if (getTaxCodeComboBox().getSelectedItem().toString().equalsIgnoreCase(billerObligationTO.getObligationCategoryDesc())) {
            		selectedBillerObligationKey = billerObligationTO.getBillerObligationKey();
            		selectedBillerObligationCategoryKey = billerObligationTO.getObligationCategoryKey();
            		break;
            	}
            }
		}
	}
	
	public void setBillerTaxRegion() {
		// A missing selection becomes null, and an empty obligation text is stored as null rather
		// than "".
		setRegionName(getRegionComboBox().getSelectedItem() != null ? getRegionComboBox().getSelectedItem().toString() : null);
		setTaxCategory(getTaxCodeComboBox().getSelectedItem() != null ? getTaxCodeComboBox().getSelectedItem().toString() : null);
		setTaxObligation(!getTaxObligationTextBox().getText().isEmpty() ? getTaxObligationTextBox().getText().trim() : null);
	}

	public boolean validateScreen(String action)
	{
		boolean isValidScreen = true;

		if (SUBMIT_ACTION.equals(action))
		{
			// Clears earlier markers first so that fields the user has since corrected lose their
			// error state.
			resetError();
			int errorCount = 0;

			if (getTaxObligationTextBox().getText().isEmpty())
			{
				getTaxObligationTextBox().setInError(ERR_MANDATORY,
						new String[] { Internationalizer.getInstance().retrieveValue(AdditionalPaymentInfoPopup.INI_TAXOBLIGATION) });
				errorCount++;
			}
			if (getRegionComboBox().getSelectedItem() == null)
			{
				getRegionComboBox().setInError(ERR_MANDATORY, new String[] { Internationalizer.getInstance().retrieveValue(AdditionalPaymentInfoPopup.INI_REGION) });
				errorCount++;
			}
			if (getTaxCodeComboBox().getSelectedItem() == null)
			{
				getTaxCodeComboBox().setInError(ERR_MANDATORY,
						new String[] { Internationalizer.getInstance().retrieveValue(AdditionalPaymentInfoPopup.INI_TAXCATEGORY) });
				errorCount++;
			}

			// Each missing field gets its own marker, plus one summary message; the screen is
			// valid only when the count stays zero.
			if (errorCount > 0)
			{
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRMandatoryAdditionalInfo"));
			}

			isValidScreen = (errorCount <= 0);

		}
		else if (CLOSE_ACTION.equals(action))
		{
			int optionSelected = 0;
			String options[] = { Internationalizer.getInstance().retrieveValue("INIyes"),
					Internationalizer.getInstance().retrieveValue("INIno") };
			String title = Internationalizer.getInstance().retrieveValue("PAY_INIwarning");
			String message = Internationalizer.getInstance().retrieveValue("WRNtaxDetails");
			// With a null parent the dialog has no owner frame. Only the first option, Yes,
			// returns true and lets the panel close; No or closing the dialog returns false.
			optionSelected = JOptionPane
					.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, null);
			if (optionSelected == JOptionPane.YES_OPTION)
			{
				return true;
			}
			return false;
		}
		// Actions other than submit and close always pass.
		return isValidScreen;
	}

	public void resetError()
	{
		resetMessage();
		getTaxObligationTextBox().resetError();
		getRegionComboBox().resetError();
		getTaxCodeComboBox().resetError();
	}

	public String getRegionName() {
    	return regionName;
    }

	public void setRegionName(String regionName) {
    	this.regionName = regionName;
    }

	public String getTaxCategory() {
    	return taxCategory;
    }

	public void setTaxCategory(String taxCategory) {
    	this.taxCategory = taxCategory;
    }

	public String getTaxObligation() {
    	return taxObligation;
    }

	public void setTaxObligation(String taxObligation) {
    	this.taxObligation = taxObligation;
    }

    /**
     * Rebuilt from scratch on each call, so calling it again does not double the ids.
     */
    public void populateBillerObligationMap() {
    	billerObligationMap = new HashMap<String, String>();
    	for (BillerObligationTO obligationTO : billerObligationList) {
    		String obligationKeys = billerObligationMap.get(obligationTO.getObligationDesc());

    		if (obligationKeys != null) {
    			billerObligationMap.put(obligationTO.getObligationDesc(), (obligationKeys + "," + obligationTO.getBillerObligationId().toString()));
    		} else {
    			billerObligationMap.put(obligationTO.getObligationDesc(), obligationTO.getBillerObligationId().toString());
    		}
    	}
    }

    public void initializeListeners() {
    	taxObligationListener();
    }

    public void taxObligationListener() {    	
    	getTaxCodeComboBox().addActionListener(new ActionListener() {

			// Worked case: the chosen category maps to key "7" and entry "A" holds "3,7"; the
			// split gives [3, 7], which contains "7", so the box shows "A". Matching compares
			// whole strings, so "7" does not match "17". When several entries match, the last one
			// in HashMap order wins.
			public void actionPerformed(ActionEvent e) {
				String selectedCategory = "";

				if (getTaxCodeComboBox().getSelectedItem() != null) {
					selectedCategory = getTaxCodeComboBox().getSelectedItem().toString();
				}

				// With no selection the lookup uses "", finds nothing, and the box keeps its
				// current text.
				if (billerObligationCategoryDescMap != null && billerObligationCategoryDescMap.get(selectedCategory) != null) {
					String billerTaxCategory = billerObligationCategoryDescMap.get(selectedCategory);

					for (Map.Entry<String, String> entry : billerObligationMap.entrySet()) {
						List<String> tempBillerObligationKey = Arrays.asList(entry.getValue().split(","));
						if (tempBillerObligationKey.contains(billerTaxCategory)) {
							getTaxObligationTextBox().setText(entry.getKey());
						}
					}
				}
			}
    	});
    }
}
