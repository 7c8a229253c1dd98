/*
 * Builds the shared Swing screen for editing an unpaid option, with three rows: a details strip
 * (name field, off-us posting combo, ordering-account checkbox), a tabbed posting-account panel,
 * and a save/reset/cancel button row. Getters create each component on first call and cache it in
 * a field, and initializeUnpaidOptionPanels assembles them into a GridBagLayout. That method must
 * run before resetErrors or getSelectedOffUsOption can see the combo. Save and reset get no
 * listeners here; they are protected so subclasses can reach them, together with the name field
 * and the two transfer objects. populateAccountTable converts a single unpaid option into display
 * form and hands it to the posting options panel.
 */
package za.co.sb.payments.client.unpaidoptions.update;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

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
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.unpaidoptions.create.PostingOptionsPanel;
import za.co.sb.payments.to.unpaidoption.UnpaidOptionInfoQueryTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionCRUDTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO;

/**				
 * Base view presenting a screen to the user to edit an unpaid option.				
 */				
public abstract class AbstractEditUnpaidOptionView extends SBPanel implements ScreenComponent, PopupAddParentPanel {

    /** UnpaidOptionDetails Panel */
    private SBPanel unpaidOptionDetailsPanel = null;
    /**
     * Supplies the only tab's content and receives the account data passed in by
     * populateAccountTable.
     */
    private PostingOptionsPanel postingOptionsPanel = null;
    /**
     * Built from the pay_accountDetailsTable.xml resource the first time getSelctAccsTable is
     * called.
     */
    private SBScrollableTable3 tblselectAccounts = null;
    private SBNavButton selectAccBtn;
    /** UnpaidOptionName Label */
    private SBI18NLabel lblUnpaidOptionName = null;
    /** UnpaidOptionName field value. */	
    protected SBTextField lblUnpaidOptionNameValue = null;
    /** Button panel */
    private SBPanel pnlButton = null;
    private SBPanel pnlUnpaidOptionName = null;
    private SBI18NTabbedPane tabbedPane = null;
    protected SBI18NButton resetBtn = null;
    protected SBI18NButton cancelBtn = null;
    protected SBNavButton authoriseBtn = null;
    protected SBNavButton saveBtn = null;
    /**
     * Stays null until getOffUsCombo runs during layout, so the methods that read it depend on
     * initializeUnpaidOptionPanels having run first.
     */
    protected SBJComboBox cbxOffus = null;
    /**
     * Toggling this box switches the posting panel's account buttons between disabled and enabled;
     * see getOrderingAccountCheckbox.
     */
    protected SBCheckbox orderingAccSelected;
    /**
     * Stored and returned through the accessors at the end of the class; no code in this class
     * reads it.
     */
    protected UnpaidOptionCRUDTO unpaidOptionCRUDTO = null;
    protected UnpaidOptionInfoQueryTO unpaidOptionInfoQueryTO = null;
    /**
     * Preferred and minimum width in pixels of the name field; MAX_FIELD_WIDTH below caps how far
     * it may grow.
     */
    private static final int FIELD_WIDTH = 180;
    private static final int MAX_FIELD_WIDTH = 360;
    protected String enhancedUnpaidNarrativeHidden;

    /**
     * Default constructor.
     */
    public AbstractEditUnpaidOptionView() {
        // The constructor builds no components, so the screen stays empty until
        // initializeUnpaidOptionPanels is called.
        super();
    }

    /**
     * Initialises the panel components.
     */
    protected void initializeUnpaidOptionPanels() {
        // All three rows sit in column 0; the details strip has weightY 0, so it keeps only its
        // preferred height.
        setLayout(new GridBagLayout());
        FluentGridBagHelper helper = new FluentGridBagHelper(this);

        helper.x(0)// (column) 0
                .y(0)// (row)0
                .anchorNW()
                .fillHoriz()
                .weightX(1)// give all the space we can in the large axis
                .weightY(0)// require as little space as possible
                .insets(10, 0, 15, 0)// top, left, bottom and right padding.
                .add(getUnpaidOptionDetailsPanel());
        // The tabbed pane and the button row both have weightY 1 and fill both ways, so they split
        // any extra vertical space between them.
        helper.x(0)
                .y(1)
                .weightX(1)
                .weightY(1)
                .gridWidth(1)
                .gridHeight(1)
                .anchorNW()
                .insets(0, 4, 5, 4)
                .fillBoth().add(getTabbedPanel());
        helper.x(0)
                .y(2)
                .weightX(1)
                .weightY(1)
                .gridWidth(1)
                .gridHeight(1)
                .anchorNW()
                .insets(0, 4, 5, 4)
                .fillBoth()
                .add(getButtonPanel());
        // Shows the panel only after all three rows have been added.
        setVisible(true);
    }

    /**
     * @return the screen SBPanel containing the unpaidOption group of fields. Creates a new panel if necessary.
     */
    private SBPanel getUnpaidOptionDetailsPanel() {
        // The details strip and its sub-panels are built only once; later calls return the cached
        // panel.
        if (unpaidOptionDetailsPanel == null) {
            unpaidOptionDetailsPanel = new SBPanel();
            unpaidOptionDetailsPanel.setLayout(new GridBagLayout());
            unpaidOptionDetailsPanel.setBorder(new SBI18NMandatoryTitledBorder("PAY_INIunpaidOptionDetails"));

            // All three constraints use the same cell (0,0) with weightX .50. The sub-panels are
            // placed side by side only by their left insets of 0, 200 and 500 pixels, so widening
            // one can make it overlap the next.
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, .50, .0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0);
            unpaidOptionDetailsPanel.add(getUnpaidOptionNamePanel(), gc1);

            GridBagConstraints gc2 = new GridBagConstraints(0, 0, 1, 1, .50, .0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 200, 15, 0),
                    1, 0);
            unpaidOptionDetailsPanel.add(getOffUsValuePanel(), gc2);

            GridBagConstraints gc3 = new GridBagConstraints(0, 0, 1, 1, .50, .0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 500, 15, 0), 1,
            	0);
        	unpaidOptionDetailsPanel.add(getOderingAccountCheckboxPanel(), gc3);
        }
        return unpaidOptionDetailsPanel;
    }

    private SBPanel getUnpaidOptionNamePanel() {
        if (pnlUnpaidOptionName == null) {
            pnlUnpaidOptionName = new SBPanel();
            pnlUnpaidOptionName.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlUnpaidOptionName);
            // Row 0 holds the caption and row 1 the editable name field; the same two-row shape is
            // used by the combo panel.
            lblUnpaidOptionName = new SBI18NLabel("PAY_INIunpaidOptionName");
            helper.x(0)
                    .y(0)
                    .insets(0, 0, 10, 0)
                    .anchorW()
                    .weightX(1)
                    .weightY(0)
                    .addSimpleField("lblUnpaidOptionName", lblUnpaidOptionName, false, FillBehavior.VERTICAL, null);
            helper.x(0)
                    .y(1)
                    .insets(2, 0, 10, 0)
                    .anchorW()
                    .weightX(1)
                    .weightY(0)
                    .addSimpleField("txtUnpaidOptionField", getUnapidOptionField(), false, FillBehavior.VERTICAL, null);
        }
        return pnlUnpaidOptionName;
    }

    /**
     * Creates a new panel on every call, unlike the cached getters. It is built once only because
     * it is called inside the null check in getUnpaidOptionDetailsPanel.
     */
    private SBPanel getOffUsValuePanel() {
        SBPanel onComboPnl = new SBPanel();
        FluentGridBagHelper helper = new FluentGridBagHelper(onComboPnl);
        SBI18NLabel offUsDescLabel = new SBI18NLabel();
        offUsDescLabel.setText("PAY_INIunpaidPostingOption");
        helper.x(0)
                .y(0)
                .insets(0, 0, 10, 0)
                .anchorW()
                .weightX(1)
                .weightY(0)
                .addSimpleField("offUsDescLabel", offUsDescLabel, false, FillBehavior.NONE, null);
        // Row 1 holds the cached combo, so its items and size come from getOffUsCombo.
        helper.x(0)
                .y(1)
                .insets(2, 0, 10, 0)
                .anchorW()
                .weightX(1)
                .weightY(0)
                .addSimpleField("offUsDescLabel", getOffUsCombo(), false, FillBehavior.NONE, null);
        return onComboPnl;
    }
    
    /**
     * Like getOffUsValuePanel, this builds a new panel on every call and relies on being called
     * only once.
     */
    private SBPanel getOderingAccountCheckboxPanel() {
    	
    	SBPanel orderingAccountCheckBoxpanel = new SBPanel();
    	FluentGridBagHelper helper = new FluentGridBagHelper(orderingAccountCheckBoxpanel);
    	SBI18NLabel useOrderingAccLabel = new SBI18NLabel();
    	useOrderingAccLabel  = new SBI18NLabel();
    	useOrderingAccLabel.setText("PAY_INIuseOrderingAcc");
    	useOrderingAccLabel.setEnabled(true);
    	
    	// An empty label in row 0 with a 25-pixel bottom inset pushes the checkbox down to roughly
    	// the height of the other panels' input fields.
    	helper.x(0).y(0).insets(0,0,25,0).anchorW().weightX(1).weightY(0).addSimpleField("orderingAccount", new SBLabel(),false,FillBehavior.NONE, null);
    	helper.x(0).y(1).insets(0,0,15,0).anchorW().weightX(1).weightY(0).addSimpleField("orderingAccount", getOrderingAccountCheckbox(),false,FillBehavior.NONE, null);
    	// The caption sits in column 1, to the right of the checkbox, with a 5-pixel top inset to
    	// line up with the box.
    	helper.x(1).y(1).insets(5,0,15,0).anchorW().weightX(1).weightY(0).addSimpleField("orderingAccount", useOrderingAccLabel,false,FillBehavior.NONE, null);
    	orderingAccountCheckBoxpanel.setEnabled(false);
    	
    	return orderingAccountCheckBoxpanel;
    }

    private SBTextField getUnapidOptionField() {
        if (lblUnpaidOptionNameValue == null) {
            lblUnpaidOptionNameValue = new SBTextField();
            // Preferred, minimum and current sizes are all 180 by 22 pixels; only the maximum
            // allows widening to 360.
            lblUnpaidOptionNameValue.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
            lblUnpaidOptionNameValue.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
            lblUnpaidOptionNameValue.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
            lblUnpaidOptionNameValue.setSize(new Dimension(FIELD_WIDTH, 22));
            // The unpaid option name is limited to 35 characters.
            lblUnpaidOptionNameValue.setMaxLength(35);
        }
        return lblUnpaidOptionNameValue;
    }

    public SBI18NTabbedPane getTabbedPanel() {
        if (tabbedPane == null) {
            tabbedPane = new SBI18NTabbedPane();
            // The posting options panel supplies its own content through setupMainPanel; it is the
            // only tab added.
            tabbedPane.addTab("PAY_INIpostingAccount", getPostingAccTabbedPane().setupMainPanel());
        }
        return tabbedPane;
    }

    /**
     * Public and cached so that the checkbox listener and populateAccountTable act on the same
     * panel instance that is shown in the tab.
     */
    public PostingOptionsPanel getPostingAccTabbedPane() {

        if (postingOptionsPanel == null) {
            postingOptionsPanel = new PostingOptionsPanel();
        }

        return postingOptionsPanel;
    }

    protected SBScrollableTable3 getSelctAccsTable() {
        if (tblselectAccounts == null) {
            // The table definition is loaded through the thread's context class loader, so the XML
            // must be on that loader's classpath.
            tblselectAccounts =
                    new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_accountDetailsTable.xml")));
        }

        return tblselectAccounts;
    }

    public SBNavButton getSelectAccButton() {
        if (selectAccBtn == null) {
            // The first argument is the button's navigation name and the second its I18N key, the
            // same pattern used by the save button.
            selectAccBtn = new SBNavButton("SelectAccount", "PAY_INISelectAccount");
        }
        return selectAccBtn;
    }

    public SBCheckbox getOrderingAccountCheckbox() {
        if (orderingAccSelected == null) {
            orderingAccSelected = new SBCheckbox();
        }
        // When the box is toggled, a checked box disables the posting panel's account buttons and
        // an unchecked box enables them again; the select-accounts panel is then repainted so the
        // change shows at once.
        orderingAccSelected.addActionListener(new ActionListener() {
            @Override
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

    private SBJComboBox getOffUsCombo() {
        if (cbxOffus == null) {
            cbxOffus = new SBJComboBox(true);
            // The combo is fixed at 245 by 22 pixels except that its maximum width allows up to
            // 305.
            cbxOffus.setSize(new Dimension(245, 22));
            cbxOffus.setMinimumSize(new Dimension(245, 22));
            cbxOffus.setMaximumSize(new Dimension(305, 22));
            cbxOffus.setPreferredSize(new Dimension(245, 22));
            // Items are stored as localized text at indexes 0 to 2, so getSelectedOffUsOption
            // returns display text, not a key.
            cbxOffus.insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIitemized"), 0);
            cbxOffus.insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIconsolidatePerAgent"), 1);
            cbxOffus.insertItemAt(Internationalizer.getInstance().retrieveValue("PAY_INIconsolidateAllAgent"), 2);
        }
        return cbxOffus;
    }

    private SBPanel getButtonPanel() {
        if (pnlButton == null) {
            pnlButton = new SBPanel();
            pnlButton.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlButton);
            // All three buttons share cell (1,0). Save sits at the west with a 100-pixel left
            // inset, reset is centred after a 600-pixel inset, and cancel is anchored east;
            // changing an inset can move buttons on top of each other.
            helper.x(1)
                    .y(0)
                    .insets(0, 100, 0, 0)
                    .anchorW()
                    .fillNone()
                    .weightX(1)
                    .weightY(0)
                    .add(getSaveBtn());
            helper.x(1)
                    .y(0)
                    .insets(0, 600, 0, 0)
                    .anchorC()
                    .fillNone()
                    .weightX(1)
                    .weightY(0)
                    .add(getResetButton());
            helper.x(1).y(0).insets(0, 0, 0, 0).anchorE().fillNone().weightX(1).weightY(0).add(getCancelButton());
        }
        return pnlButton;
    }

    /**
     * Gets the save button.
     * @return the save button
     */
    protected SBNavButton getSaveBtn() {
        if (saveBtn == null) {
            // "Save" is the navigation name and "INIsave" the label key. No listener is attached
            // here, so what the button does depends on whoever wires it up.
            saveBtn = new SBNavButton("Save", "INIsave");
            saveBtn.setPreferredSize(new Dimension(100, 22));
        }
        return saveBtn;
    }

    /**
     * Gets the cancel button.
     * @return the cancel button
     */
    private SBI18NButton getCancelButton() {
        if (cancelBtn == null) {
            cancelBtn = new SBI18NButton("PAY_INIcancel");
            cancelBtn.setPreferredSize(new Dimension(100, 22));
            cancelBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String[] options = { "INIyes", "INIno" };
                    // Asks for confirmation with the localized yes/no options. The flow's Cancel
                    // action fires only when the dialog returns 0; any other value leaves the
                    // screen open.
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0, 2, options);
                    if (returnValue == 0) {
                        FlowFactory.getInstance().getFlowController().fireAction("Cancel");
                    }
                }
            });
        }
        return cancelBtn;
    }

    protected SBI18NButton getResetButton() {
        if (resetBtn == null) {
            // Like save, reset gets no listener here and is protected so subclasses can reach it.
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.setPreferredSize(new Dimension(100, 22));
        }
        return resetBtn;
    }

    public Object populateAccountTable(UnpaidOptionTO unpaidOptionTO) {
        // Does nothing for a null option or while the lazily created table has no underlying
        // table. Calling this also creates the table if it does not exist yet.
        if (unpaidOptionTO != null && getSelctAccsTable().getSBAbstractTable3() != null) {
            List<Data> unpadiList = new ArrayList<Data>();
            // Rewrites the caller's transfer object in place: the country display name is replaced
            // by the name CountryDetails looks up for it.
            String country = CountryDetails.getInstance().getCountry(unpaidOptionTO.getCountryDisplayName()).getCountryName();
            unpaidOptionTO.setCountryDisplayName(country);
            // On-us and off-us option values are passed as keys under the "gINI" group and
            // replaced with their localized text.
            unpaidOptionTO.setOnUsOption(Internationalizer.getInstance().retrieveValue("gINI", unpaidOptionTO.getOnUsOption()));
            unpaidOptionTO.setOffUsOption(Internationalizer.getInstance().retrieveValue("gINI", unpaidOptionTO.getOffUsOption()));
            // The option becomes a one-element Data list that replaces the posting panel's
            // selected-account data before that panel refills its table.
            unpadiList.add(TransferObjectUtil.returnAsData(unpaidOptionTO));
            getPostingAccTabbedPane().setSelectedAccountData(unpadiList);
            getPostingAccTabbedPane().populateAccountTable();
        }
        // The return value is always null; the effect is only in the posting options panel.
        return null;
    }

    public void resetErrors() {
        // Reads the field directly, so the combo must already exist, which means
        // initializeUnpaidOptionPanels must have run.
        cbxOffus.resetError();
    }

    public SBTextField getLblUnpaidOptionNameValue() {
        return lblUnpaidOptionNameValue;
    }

    public UnpaidOptionInfoQueryTO getOptionInfoQueryTO() {
        return unpaidOptionInfoQueryTO;
    }

    public void setOptionInfoQueryTO(UnpaidOptionInfoQueryTO optionInfoQueryTO) {
        this.unpaidOptionInfoQueryTO = optionInfoQueryTO;
    }

    protected String getSelectedOffUsOption() {
        if (this.cbxOffus != null) {
            // Returns null only while the combo has not been built; otherwise it returns the
            // localized text of the selected item.
            return this.cbxOffus.getSelectedItem().toString();
        }
        return null;
    }

    public UnpaidOptionCRUDTO getUnpaidOptionCRUDTO() {
        return unpaidOptionCRUDTO;
    }

    public void setUnpaidOptionCRUDTO(UnpaidOptionCRUDTO unpaidOptionCRUDTO) {
        this.unpaidOptionCRUDTO = unpaidOptionCRUDTO;
    }

}
