/*
 * Builds and drives the Swing screen for capturing a BOP third party: a details area whose content
 * depends on a chosen entity category (entity or individual), a tabbed area with address and
 * contact details, and Save, Reset and Cancel buttons. A single BopThirdPartyStatusModel is shared
 * by the category combo boxes on the default, entity and individual panels, so a choice made in
 * any of them switches the active details panel for all of them. Data comes in through
 * setInitializationDataOnScreen, which stores the source BOPThirdPartyTO and fills every section.
 * It goes out through setupBOPThirdPartyCRUDTO, which gathers the active panel, address and
 * contact fields into the BOPThirdPartyCRUDTO returned by getCRUDTO. validateScreenElements, reset
 * and resetErrors each walk the same sections in the same order: category, active details panel,
 * address, contact.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.model.BopThirdPartyDetailsItem;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;
import za.co.sb.platform.common.directory.SubmissionMechanism;

/**
 * This class is the default panel used for the screen which provides the functionality to create a new third party
 *
 */
public class BOPThirdPartyCreatePanel extends SBPanel {

    /**
     * Country code for which the state is read from a state combo box instead of a free-text
     * field, in both the physical and the postal address.
     */
    private static final String COUNTRY_CODE_ZA = "ZA";

	private static final long serialVersionUID = 5172465799117392829L;

	/** The label insets. */
	protected static Insets labelInsets = new Insets(5, 5, 0, 10);

	/** The text field insets. */
	protected static Insets textFieldInsets = new Insets(0, 5, 5, 10);

	/**
	 * Category combo on the default panel; validation checks this one for an empty choice.
	 */
	private SBJComboBox defaultStatusCbx;

	private SBI18NLabel entityStatusLbl;

	protected static Insets panelInsets = new Insets(5, 5, 5, 5);

	private SBPanel detailsPanel = new SBPanel();

	private IndividualDetailsPanel individualPanel;

	private EntityDetailsPanel entityPanel;

	private NullBopThirdPartyDetails defaultPanel;

	private SBI18NTabbedPane tabbedPnl;

	/**
	 * Placeholder that shares its grid cell with the tabbed pane and is shown while the tabbed
	 * pane starts hidden.
	 */
	JComponent emptyComponent = new JLabel();

	private BOPThirdPartyAddressDetails bopThirdPartyAddressDetailsPnl;

	private BOPThirdPartyContactDetails bopThirdPartyContactDetailsPnl;

	private SBPanel buttonPanel;

	private SBNavButton btnSave = null;

	private SBI18NButton btnReset = null;

	private SBNavButton btnCancel = null;

	/**
	 * setupBOPThirdPartyCRUDTO replaces this with the object the active details panel returns, so
	 * callers should read it through getCRUDTO after that call rather than keep the first
	 * instance.
	 */
	private BOPThirdPartyCRUDTO bopThirdPartyCRUDTO = new BOPThirdPartyCRUDTO();

	/** The component width. */
	protected static final int COMPONENT_WIDTH = 150;



	/**
	 * Sorted country list, passed by reference to the individual and address panels.
	 */
	private List<ComboBoxItem> countryEntities = new ArrayList<ComboBoxItem>();

	/**
	 * Holds the selected category; its getSelectedItem never returns null and falls back to
	 * emptyItem instead.
	 */
	private BopThirdPartyStatusModel model;

	/**
	 * Source record stored by setInitializationDataOnScreen; reset and setupBOPThirdPartyCRUDTO
	 * read it without a null check, so it must be set before either is called.
	 */
	private BOPThirdPartyTO bopThirdPartyTO = null;

	/**
	 * Fallback item with a null key whose panel is the default panel; it is not one of the model's
	 * entries, so it cannot be picked in the combo boxes.
	 */
	private BopThirdPartyDetailsItem emptyItem;

	private BopThirdPartyDetailsItem entityDetailsItem;

	private BopThirdPartyDetailsItem individualDetailsItem;

	/**
	 * Category codes; each one is also the suffix of the i18n key for its display text, and its
	 * first character is what setupBOPThirdPartyCRUDTO stores as the entity category.
	 */
	public static final String ENTITY_STATUS = "E";

	public static final String INDIVIDUAL_STATUS = "I";

	/**
	 * Constructor
	 */
	public BOPThirdPartyCreatePanel() {
		initialize();

		// The getters return the same lazily created panels that initialize has already placed in
		// the layout, so each item pairs a category with the panel actually on screen.
		this.emptyItem = new BopThirdPartyDetailsItem(new ComboBoxItem(null, null), getDefaultPanel());
		this.entityDetailsItem = new BopThirdPartyDetailsItem(createEntityStatusItem(ENTITY_STATUS), getEntityPanel());
		this.individualDetailsItem = new BopThirdPartyDetailsItem(createEntityStatusItem(INDIVIDUAL_STATUS), getIndividualPanel());

		// Only the two real categories go into the model; the empty item stays out so it is never
		// offered for selection.
		BopThirdPartyDetailsItem[] cBoxItems = new BopThirdPartyDetailsItem[] { entityDetailsItem, individualDetailsItem };

		model = new BopThirdPartyStatusModel(cBoxItems);
		// One model instance backs all three combo boxes, which keeps their selection in step.
		getEntityPanel().getEntityCategoryCbx().setModel(model);
		getIndividualPanel().getIndividualCategoryCbx().setModel(model);
		getDefaultCbx().setModel(model);
		// DefaultComboBoxModel selects its first entry when built; clearing it here starts the
		// screen with no category, so the first real selection takes the model's branch that shows
		// no confirmation dialog.
		getDefaultCbx().setSelectedIndex(-1);
	}

	/**
	 * Lays out three rows: the titled details panel on row 0, the tabbed pane and its placeholder
	 * sharing row 1 (the only row with vertical weight, so it takes any spare height), and the
	 * button bar on row 2.
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());

		// Runs before the individual and address panels are created below, so their constructors
		// receive a list that is already filled and sorted.
		setCountryEntities();

		detailsPanel.setLayout(new GridBagLayout());
		detailsPanel.setBorder(new SBI18NTitledBorder("PAY_INIbopThirdPartyDetails"));

		// The default, entity and individual panels sit side by side in columns 0 to 2; only the
		// default one starts visible, because the other two hide themselves when they are created.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, panelInsets, 0, 0);
		detailsPanel.add(getDefaultPanel(), gbc);

		gbc = new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, panelInsets, 0, 0);
		detailsPanel.add(getEntityPanel(), gbc);

		gbc = new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, panelInsets, 0, 0);
		detailsPanel.add(getIndividualPanel(), gbc);


		gbc = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, panelInsets, 0, 0);
		this.add(detailsPanel,gbc);

		gbc = new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, panelInsets, 0, 0);


		this.add(getTabbedPnl(), gbc);
		// Uses the same constraints as the tabbed pane, so both occupy row 1 and their visibility
		// decides which one shows.
		this.add(emptyComponent,gbc);

		gbc = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, panelInsets, 0, 0);

		this.add(getButtonPanel(), gbc);

		emptyComponent.setVisible(true);
		getTabbedPnl().setVisible(false);
	}

	/**
	 * Builds the panel shown before a category is chosen: the category label above the default
	 * category combo box.
	 */
	public NullBopThirdPartyDetails getDefaultPanel() {
		if (defaultPanel == null) {
			defaultPanel = new NullBopThirdPartyDetails();
			defaultPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, labelInsets, 0,
					0);
			defaultPanel.add(getEntityStatusLbl(), gbc);
			gbc = new GridBagConstraints(0, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, textFieldInsets, 0, 0);
			defaultPanel.add(getDefaultCbx(), gbc);
		}

		return defaultPanel;
	}

	EntityDetailsPanel getEntityPanel() {
		if (entityPanel == null) {
			entityPanel = new EntityDetailsPanel();
			entityPanel.setVisible(false);
		}

		return entityPanel;
	}

	IndividualDetailsPanel getIndividualPanel() {
		if (individualPanel == null) {
			individualPanel = new IndividualDetailsPanel(countryEntities);
			individualPanel.setVisible(false);
		}

		return individualPanel;
	}

	public SBI18NLabel getEntityStatusLbl() {
		if (entityStatusLbl == null) {
			entityStatusLbl = new SBI18NLabel("PAY_INIbopEntityCategory");
			UserUtilities.setSBComponetsDimension(entityStatusLbl, COMPONENT_WIDTH);
		}
		return entityStatusLbl;
	}

	public SBJComboBox getDefaultCbx() {
		if (defaultStatusCbx == null) {
			defaultStatusCbx = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(defaultStatusCbx, COMPONENT_WIDTH);
		}
		return defaultStatusCbx;
	}

	/**
	 * This method initializes tabbedPnl
	 *
	 * @return SBI18NTabbedPane
	 */
	SBI18NTabbedPane getTabbedPnl() {
		if (tabbedPnl == null) {
			tabbedPnl = new SBI18NTabbedPane();
			// Only the address tab is wrapped in a scroll pane, with the pane's border removed;
			// the contact tab is added directly.
			JScrollPane pane = new JScrollPane(getBopThirdPartyAddressDetailsPnl());
			pane.setBorder(BorderFactory.createEmptyBorder());
			tabbedPnl.addTab("PAY_INIaddressDetails", pane);
			tabbedPnl.addTab("PAY_INIcontactDetails", getBopThirdPartyContactDetailsPnl());

		}
		return tabbedPnl;
	}

	/**
	 * This method initializes bopThirdPartyAddressDetailsPnl
	 *
	 * @return BOPThirdPartyAddressDetails
	 */
	public BOPThirdPartyAddressDetails getBopThirdPartyAddressDetailsPnl() {
		if (bopThirdPartyAddressDetailsPnl == null) {
			bopThirdPartyAddressDetailsPnl = new BOPThirdPartyAddressDetails(countryEntities);
		}
		return bopThirdPartyAddressDetailsPnl;
	}

	/**
	 * This method initializes bopThirdPartyContactDetailsPnl
	 *
	 * @return BOPThirdPartyContactDetails
	 */
	public BOPThirdPartyContactDetails getBopThirdPartyContactDetailsPnl() {

		if (bopThirdPartyContactDetailsPnl == null) {
			bopThirdPartyContactDetailsPnl = new BOPThirdPartyContactDetails();

		}

		return bopThirdPartyContactDetailsPnl;
	}

	/**
	 * Helper method for creating an item for the entity status.
	 *
	 * @param value
	 *            the value to be used
	 * @return ComboBoxItem
	 */
	private ComboBoxItem createEntityStatusItem(String value) {
		// Example: value "E" gives key "E", with its text looked up under
		// "PAY_INIbopThirdPartyEntityStatusE".
		return new ComboBoxItem(value, Internationalizer.getInstance().retrieveValue("PAY_INIbopThirdPartyEntityStatus" + value));
	}

	/**
	 * Helper method for creating the button panel for the screen.
	 *
	 * @return SBPanel
	 */
	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel(new BorderLayout());

			// Save sits at the left, glue pushes Reset and Cancel to the right, and a 10-pixel
			// strut separates those two.
			Box box = Box.createHorizontalBox();
			box.add(getBtnSave());
			box.add(Box.createHorizontalGlue());
			box.add(getBtnReset());
			box.add(Box.createHorizontalStrut(10));
			box.add(getBtnCancel());
			buttonPanel.add(box, BorderLayout.CENTER);
		}
		return buttonPanel;
	}

	/**
	 * Getter for the cancel button.
	 *
	 * @return SBNavButton
	 */
	public SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Cancel", "INIcancel");
		}
		return btnCancel;
	}

	/**
	 * Getter for the save button.
	 *
	 * @return SBNavButton
	 */
	public SBNavButton getBtnSave() {
		if (btnSave == null) {
			btnSave = new SBNavButton("Save", "INIsave");
			// Save and Reset both start disabled.
			btnSave.setEnabled(false);
		}
		return btnSave;
	}

	/**
	 * Getter for the reset button.
	 *
	 * @return SBI18NButton
	 */
	public SBI18NButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBI18NButton("INIreset");
			btnReset.setEnabled(false);
			btnReset.addActionListener(new ActionListener() {
				@Override
                public void actionPerformed(ActionEvent actionEvent) {
					String[] options = { "INIreset", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning",
							0, 2, options);
					// Zero is the index of the first option, "INIreset"; any other return value
					// leaves the screen unchanged.
					if (returnValue==0 /* YES */){
						reset();
					}
				}
			});
		}
		return btnReset;
	}

	/**
	 * Common fields come from the selected category and the stored source TO, the active details
	 * panel then fills its own fields and returns the object to keep, and the address and contact
	 * tabs are copied last. Expects a category to be selected, because the key's first character
	 * is read, and a source TO to have been stored.
	 */
	public void setupBOPThirdPartyCRUDTO() {

	    BopThirdPartyDetailsItem item = model.getSelectedItem();

	    // Set Common Details
	    bopThirdPartyCRUDTO.setEntityCategory(item.getKey().charAt(0));
        bopThirdPartyCRUDTO.setBopThirdPartyKey(bopThirdPartyTO.getBopThirdPartyKey());
        bopThirdPartyCRUDTO.setVersionNumber(bopThirdPartyTO.getVersionNumber());
        bopThirdPartyCRUDTO.setAction(bopThirdPartyTO.getAction());
        bopThirdPartyCRUDTO.setAuthoriseStatus(bopThirdPartyTO.getAuthoriseStatus());
        // Every record built here is marked as online capture, whatever mechanism the source TO
        // carries.
        bopThirdPartyCRUDTO.setSubmissionMechanism(SubmissionMechanism.ONLINE_CAPTURE.getId());

        // The panel's return value replaces the field, so the address and contact steps below
        // write into whatever object the panel returned.
        bopThirdPartyCRUDTO = item.getPanel().setupBOPThirdPartyCRUDTO(bopThirdPartyCRUDTO);

        setupCRUDTOFromAddressDetails( bopThirdPartyCRUDTO);
        setupCRUDTOFromContactDetails( bopThirdPartyCRUDTO);

	}

	/**
	 * Copies the physical address first, then either mirrors it into the postal address or reads
	 * the postal fields; the mirror branch reads the physical values back from the CRUD object, so
	 * they must be set before it runs.
	 */
	private void setupCRUDTOFromAddressDetails(BOPThirdPartyCRUDTO bopThirdPartyCRUDTO){

	    String countryCode;

	    bopThirdPartyCRUDTO.setPhysicalAddressLine1(getBopThirdPartyAddressDetailsPnl().getAddress1Txt().getText());
        bopThirdPartyCRUDTO.setPhysicalAddressLine2(getBopThirdPartyAddressDetailsPnl().getAddress2Txt().getText());

        countryCode = ((ComboBoxItem)getBopThirdPartyAddressDetailsPnl().getPhysicalAddressCountryCbx().getSelectedItem()).getKey();
        bopThirdPartyCRUDTO.setPhysicalAddressCountryCode(countryCode);

        bopThirdPartyCRUDTO.setPhysicalAddressSuburb(getBopThirdPartyAddressDetailsPnl().getSuburbTxt().getText());
        bopThirdPartyCRUDTO.setPhysicalAddressTownName(getBopThirdPartyAddressDetailsPnl().getCityTxt().getText());

        // Example: with country key "ZA" the state is the display name of the selected state combo
        // entry; for any other key the free-text state field is used.
        if(COUNTRY_CODE_ZA.equals(countryCode)){
            String state = ((ComboBoxItem) getBopThirdPartyAddressDetailsPnl().getStateCbx().getSelectedItem()).getDisplayName();
            bopThirdPartyCRUDTO.setPhysicalAddressCountrySubDivision(state);
        }else {
            bopThirdPartyCRUDTO.setPhysicalAddressCountrySubDivision(getBopThirdPartyAddressDetailsPnl().getStateTxt().getText());
        }

        String postCode = getBopThirdPartyAddressDetailsPnl().getZIPCodeTxt().getText();
        bopThirdPartyCRUDTO.setPhysicalAddressPostalCode(postCode);
        // The checkbox value is stored as sameAsPhysical and also picks the branch below.
        bopThirdPartyCRUDTO.setSameAsPhysical(getBopThirdPartyAddressDetailsPnl().getSameCheckBox().isSelected());

        if(getBopThirdPartyAddressDetailsPnl().getSameCheckBox().isSelected()){
            bopThirdPartyCRUDTO.setPostalAddressLine1(bopThirdPartyCRUDTO.getPhysicalAddressLine1());
            bopThirdPartyCRUDTO.setPostalAddressLine2(bopThirdPartyCRUDTO.getPhysicalAddressLine2());
            // Physical town maps to postal city and physical subdivision to postal state, because
            // the two address blocks use different field names.
            bopThirdPartyCRUDTO.setPostalAddressCity(bopThirdPartyCRUDTO.getPhysicalAddressTownName());
            bopThirdPartyCRUDTO.setPostalAddressCountryCode(bopThirdPartyCRUDTO.getPhysicalAddressCountryCode());
            bopThirdPartyCRUDTO.setPostalAddressState(bopThirdPartyCRUDTO.getPhysicalAddressCountrySubDivision());
            bopThirdPartyCRUDTO.setPostalAddressPostCode(bopThirdPartyCRUDTO.getPhysicalAddressPostalCode());
            bopThirdPartyCRUDTO.setPostalAddressSuburb(bopThirdPartyCRUDTO.getPhysicalAddressSuburb());
        }else{
            bopThirdPartyCRUDTO.setPostalAddressLine1(getBopThirdPartyAddressDetailsPnl().getPostalAddress1Txt().getText());
            bopThirdPartyCRUDTO.setPostalAddressLine2(getBopThirdPartyAddressDetailsPnl().getPostalAddress2Txt().getText());
            bopThirdPartyCRUDTO.setPostalAddressCity(getBopThirdPartyAddressDetailsPnl().getPostalCityTxt().getText());
            // countryCode is reused for the postal country, so the "ZA" test below applies to the
            // postal address on its own, whatever the physical country is.
            countryCode = ((ComboBoxItem)getBopThirdPartyAddressDetailsPnl().getPostalAddressCountryCbx().getSelectedItem()).getKey();
            bopThirdPartyCRUDTO.setPostalAddressCountryCode(countryCode);

            if(COUNTRY_CODE_ZA.equals(countryCode)){
                String state = ((ComboBoxItem) getBopThirdPartyAddressDetailsPnl().getPostalStateCbx().getSelectedItem()).getDisplayName();
                bopThirdPartyCRUDTO.setPostalAddressState(state);
            }else {
                bopThirdPartyCRUDTO.setPostalAddressState(getBopThirdPartyAddressDetailsPnl().getPostalStateTxt().getText());
            }

            postCode = getBopThirdPartyAddressDetailsPnl().getPostalZIPCodeTxt().getText();
            bopThirdPartyCRUDTO.setPostalAddressPostCode(postCode);
            bopThirdPartyCRUDTO.setPostalAddressSuburb(getBopThirdPartyAddressDetailsPnl().getPostalSuburbTxt().getText());
        }


	}

	/**
	 * Copies the six contact text fields as typed, the reverse of setupDefaultContactDetails.
	 */
	private void setupCRUDTOFromContactDetails(BOPThirdPartyCRUDTO bopThirdPartyCRUDTO){
	    bopThirdPartyCRUDTO.setContactName(getBopThirdPartyContactDetailsPnl().getBopContactNameTxt().getText());
	    bopThirdPartyCRUDTO.setContactSurname(getBopThirdPartyContactDetailsPnl().getBopContactSurnameTxt().getText());
	    bopThirdPartyCRUDTO.setContactFaxNumber(getBopThirdPartyContactDetailsPnl().getBopFaxNumberTxt().getText());
	    bopThirdPartyCRUDTO.setContactMobileNumber(getBopThirdPartyContactDetailsPnl().getBopMobileNumberTxt().getText());
	    bopThirdPartyCRUDTO.setContactPhoneNumber(getBopThirdPartyContactDetailsPnl().getBopTelNumberTxt().getText());
	    bopThirdPartyCRUDTO.setContactEmailAddress(getBopThirdPartyContactDetailsPnl().getBopEmailAddressTxt().getText());
	}


	/**
	 * Stores the record that reset and setupBOPThirdPartyCRUDTO use later, then fills the
	 * category, address and contact sections; a null argument is stored but leaves the screen
	 * untouched.
	 */
	public void setInitializationDataOnScreen(BOPThirdPartyTO to) {
		bopThirdPartyTO = to;

		if (bopThirdPartyTO != null) {
			setupDefaultDetails(bopThirdPartyTO);
			setupDefaultAddressDetails(bopThirdPartyTO);
			setupDefaultContactDetails(bopThirdPartyTO);
		}
	}

	/**
	 * Selects the category named by the record and lets that panel load it; a category that is
	 * neither "E" nor "I" selects nothing and loads no details. When the selection reaches the
	 * model with nothing selected yet, it takes the branch without a confirmation dialog.
	 */
	private void setupDefaultDetails(BOPThirdPartyTO bopThirdPartyTO){
	    if(ENTITY_STATUS.equals(String.valueOf(bopThirdPartyTO.getEntityCategory()))){
	        getEntityPanel().getEntityCategoryCbx().setSelectedItem(createEntityStatusItem(ENTITY_STATUS));
	        getEntityPanel().fetchData(bopThirdPartyTO);
	    }else if (INDIVIDUAL_STATUS.equals(String.valueOf(bopThirdPartyTO.getEntityCategory()))){
	        getIndividualPanel().getIndividualCategoryCbx().setSelectedItem(createEntityStatusItem(INDIVIDUAL_STATUS));
	        getIndividualPanel().fetchData(bopThirdPartyTO);
	    }

	}

	private void setupDefaultAddressDetails(BOPThirdPartyTO bopThirdPartyTO){
		getBopThirdPartyAddressDetailsPnl().setupDefaultDetails(bopThirdPartyTO);
	}

	private void setupDefaultContactDetails(BOPThirdPartyTO bopThirdPartyTO){
		getBopThirdPartyContactDetailsPnl().getBopContactNameTxt().setText(bopThirdPartyTO.getContactName());
		getBopThirdPartyContactDetailsPnl().getBopContactSurnameTxt().setText(bopThirdPartyTO.getContactSurname());
		getBopThirdPartyContactDetailsPnl().getBopFaxNumberTxt().setText(bopThirdPartyTO.getContactFaxNumber());
		getBopThirdPartyContactDetailsPnl().getBopTelNumberTxt().setText(bopThirdPartyTO.getContactPhoneNumber());
		getBopThirdPartyContactDetailsPnl().getBopMobileNumberTxt().setText(bopThirdPartyTO.getContactMobileNumber());
		getBopThirdPartyContactDetailsPnl().getBopEmailAddressTxt().setText(bopThirdPartyTO.getContactEmailAddress());

	}

	/**
	 * Returns the object last built by setupBOPThirdPartyCRUDTO; before that call it is an empty
	 * instance.
	 */
	@Override
	public BOPThirdPartyCRUDTO getCRUDTO() {
		return bopThirdPartyCRUDTO;
	}

	/**
	 * Validates the input of the user.
	 * @return  List<SBTitledMessages>
	 */
	public List<SBTitledMessages> validateScreenElements() {
		List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
		List<SBMessage> messages = new ArrayList<SBMessage>();
		UserUtilities.addErrorToEmptyComboBox(messages, getDefaultCbx(), new String[] { getEntityStatusLbl().getText() });

		// Validation stops here when no category is chosen and returns only that message, so
		// details, address and contact errors appear only once a category is set.
		if (!messages.isEmpty()) {
			titledMessages.add(new SBTitledMessages("PAY_INIbopThirdPartyDetails", messages));
			return titledMessages;
		}

		// getSelectedItem falls back to emptyItem rather than returning null.
		BopThirdPartyDetailsItem item = model.getSelectedItem();

		if (item != null) {
			// Each section's messages are grouped under their own title and added only when
			// non-empty, so a fully valid screen yields an empty list.
			List<SBMessage> detailsMessages = item.getPanel().validatePanelElements();
			if (detailsMessages != null && detailsMessages.size() != 0) {
			    titledMessages.add(new SBTitledMessages("PAY_INIbopThirdPartyDetails" ,detailsMessages));
			}
		}

		List<SBMessage> addressDetailsMessageList = getBopThirdPartyAddressDetailsPnl().validateScreenElements();

		if(addressDetailsMessageList != null && addressDetailsMessageList.size() != 0){
			titledMessages.add(new SBTitledMessages("PAY_INIbopThirdPartyAddressDetails",addressDetailsMessageList));
		}

		List<SBMessage> contactDetailsMessageList = getBopThirdPartyContactDetailsPnl().validateScreenElements();

		if(contactDetailsMessageList != null && contactDetailsMessageList.size() != 0){
			titledMessages.add(new SBTitledMessages("PAY_INIbopThirdPartyContactDetails",contactDetailsMessageList));
		}




		return titledMessages;

	}

	/**
	 * Resets all input fields on the screen.
	 */
	public void reset() {

		// Restores the recorded category through silentSetSelectedItem, which shows no
		// confirmation dialog; any other category clears the default combo, which reaches the
		// model with null and so also shows no dialog. Requires a stored source record.
		if(ENTITY_STATUS.equals(String.valueOf(bopThirdPartyTO.getEntityCategory()))){
			model.silentSetSelectedItem(entityDetailsItem);
		}else if(INDIVIDUAL_STATUS.equals(String.valueOf(bopThirdPartyTO.getEntityCategory()))){
			model.silentSetSelectedItem(individualDetailsItem);
		}else{
		    getDefaultCbx().setSelectedIndex(-1);
		}

		// With no category this is emptyItem, so the default panel is the one prepared and reset.
		BopThirdPartyDetailsItem item = model.getSelectedItem();
		item.getPanel().prepareScreen(this);
		item.getPanel().reset(bopThirdPartyTO);

		// The address and contact tabs go back to the stored record's values, and error markers
		// are cleared after every section has been reloaded.
		getBopThirdPartyAddressDetailsPnl().reset(bopThirdPartyTO);
		getBopThirdPartyContactDetailsPnl().reset(bopThirdPartyTO);
		resetErrors();

	}

	/**
	 * Clears the screen message and the error markers on the category combo, the selected details
	 * panel (emptyItem's panel when none is chosen) and both tabs.
	 */
	public void resetErrors() {
		resetMessage();
		getDefaultCbx().resetError();

		if (model.getSelectedItem() != null) {
			BopThirdPartyDetailsItem item = model.getSelectedItem();
			item.getPanel().resetErrors();
		}
		getBopThirdPartyAddressDetailsPnl().resetErrors();
		getBopThirdPartyContactDetailsPnl().resetErrors();
	}


	/**
	 * @return the countryEntities
	 */
	public List<ComboBoxItem> getCountryEntities() {
		return countryEntities;
	}

	/**
	 * Create a list of all the countries (ComboBoxItem) according to the master country list, sorted by name.
	 */
	public void setCountryEntities() {
		List<CountryTO> masterCountry = CountryDetails.getInstance().getCountryList();

		// Each call appends, so calling this again after construction would list every country
		// twice.
		for (CountryTO to : masterCountry) {
			// The key is the country code and the display text is the country name; the address
			// code reads the code back with getKey.
			ComboBoxItem country = new ComboBoxItem(to.getCountryCode(), to.getCountryName());
			countryEntities.add(country);
		}

		// String.compareTo is case-sensitive, so a name starting with a lowercase letter sorts
		// after every name starting with an uppercase one.
		Collections.sort(countryEntities, new Comparator<ComboBoxItem>() {

			@Override
			public int compare(ComboBoxItem o1, ComboBoxItem o2) {

				return o1.getDisplayName().compareTo(o2.getDisplayName());
			}
		});

	}

	/**
	 * Combo box model for the entity category that ties selection changes to screen updates:
	 * changing an existing choice asks for confirmation and clears all entered data, while a first
	 * choice loads the stored record.
	 */
	class BopThirdPartyStatusModel extends DefaultComboBoxModel<BopThirdPartyDetailsItem> {

        private static final long serialVersionUID = 4447043342813356078L;

        /**
         * Blank record used to clear the details, address and contact sections when the user
         * switches category.
         */
        private BOPThirdPartyTO emptyTO = new BOPThirdPartyTO();

		public BopThirdPartyStatusModel(BopThirdPartyDetailsItem[] items) {
			super(items);
		}

		@Override
		public void setSelectedItem(Object obj) {
			// Null goes straight through with no dialog and no panel or error reset; this is the
			// path taken when the default combo is cleared.
			if (obj == null) {
				super.setSelectedItem(obj);
				return;
			}

			// Reads through super because the overridden getSelectedItem would turn null into
			// emptyItem and hide the first-selection case.
			Object selectedItem = super.getSelectedItem();

			BopThirdPartyDetailsItem newItem = coverItem(obj);
			if (selectedItem != null) {
				String[] options = { "gINIyes", "gINIno" };
				int response = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNresetEntityStatus", "INIwarning",
						0, 2, options);
				// Only option 0, "gINIyes", switches; on any other answer the previous category
				// stays selected, though resetErrors below still runs.
				if (response == 0 /* ok */) {
					super.setSelectedItem(obj);
					newItem.getPanel().prepareScreen(BOPThirdPartyCreatePanel.this);
					// Resets to the blank record rather than the stored one, so details typed for
					// the previous category are discarded.
					newItem.getPanel().reset(emptyTO);
					getBopThirdPartyAddressDetailsPnl().reset(emptyTO);
					getBopThirdPartyContactDetailsPnl().reset(emptyTO);
				}
			} else {
				super.setSelectedItem(obj);
				newItem.getPanel().prepareScreen(BOPThirdPartyCreatePanel.this);
				// A first selection loads the stored record instead, as happens during
				// setInitializationDataOnScreen.
				newItem.getPanel().reset(bopThirdPartyTO);
			}
			resetErrors();

		}

		/**
		 * Same switch as setSelectedItem but without the confirmation dialog, always loading the
		 * stored record; reset uses it to restore the recorded category, and a null argument
		 * clears the selection and prepares emptyItem's panel.
		 */
		public void silentSetSelectedItem(Object obj) {
			super.setSelectedItem(obj);
			BopThirdPartyDetailsItem item = coverItem(obj);
			item.getPanel().prepareScreen(BOPThirdPartyCreatePanel.this);
			item.getPanel().reset(bopThirdPartyTO);
			resetErrors();
		}

		@Override
		public BopThirdPartyDetailsItem getSelectedItem() {
			return coverItem(super.getSelectedItem());
		}

		/**
		 * Casts any non-null value to BopThirdPartyDetailsItem, so only such items should be given
		 * to this model; null becomes emptyItem.
		 */
		private BopThirdPartyDetailsItem coverItem(Object obj) {
			if (obj != null) {
				return (BopThirdPartyDetailsItem) obj;
			}
			return emptyItem;
		}
	}
}
