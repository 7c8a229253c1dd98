/*
 * Builds a read-only Swing view of one unpaid option, which concrete subclasses extend and fill
 * with data. The view has three parts: a details section (name, off-us posting option,
 * ordering-account checkbox, creation date and status), a tab holding a one-row account table, and
 * a bar of action buttons. Each component is built lazily in a getter and cached in a field, so
 * subclasses must call initializeUnpaidOptionPanels before they touch the protected labels or
 * buttons. After that they write into the protected value labels, call populateAccountTable, and
 * call updateAuditAuthoriseButtonStatus to decide which approval buttons are live. Two transfer
 * objects are held only through plain getters and setters.
 */
package za.co.sb.payments.client.unpaidoptions.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.to.unpaidoption.UnpaidOptionInfoQueryTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionCRUDTO;
import za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO;

/**
 * Base panel for viewing the details of an unpaid option
 *
 */
public abstract class AbstractViewUnpaidOption extends SBPanel implements ScreenComponent {

	protected static final String                      WRN_DELETE_UNPAIDOPTION_CONFIRMATION_REQUEST = "PAY_WRNdeleteUnpaidoptionConfirmationRequest";
	/**
	 * Action names passed as the first constructor argument of the matching SBNavButton in the
	 * getters below.
	 */
	protected static final String                      ACTION_DELETE_UNPAID_OPTION                 = "DeleteUnpaidOptionAction";
	protected static final String                      ACTION_AUDIT_UNPAID_OPTION                   = "Audit";
	protected static final String                      ACTION_AUTHORISE_UNPAID_OPTION               = "Authorise";
	protected static final String                      ACTION_DECLINE_UNPAID_OPTION                 = "Decline";
	protected static final String                      ACTION_UPDATE_UNPAID_OPTION                  = "Update";
	protected static final String                      ACTION_REPAIR_UNPAID_OPTION                  = "Repair";
	/**
	 * Used as the field name for every cell of both the creation-date panel and the status panel.
	 */
	protected static final String                      LABEL_CREATION_DATE                          = "lblCreationDate";
	/**
	 * Used as the field name for all three cells of the ordering-account panel.
	 */
	protected static final String					   ORDERING_ACCOUNT										= "orderingAccount";
	private SBPanel                                    unpaidOptionDetailsPanel                     = null;
	private SBPanel                                    postingOptionsPanel                          = null;
	private SBScrollableTable3                         tblselectAccounts                            = null;
	private SBI18NLabel                                lblUnpaidOptionName                          = null;
	/**
	 * Subclasses write the option name into this label; it is created by getUnapidOptionField
	 * during initializeUnpaidOptionPanels.
	 */
	protected SBLabel                          		   lblUnpaidOptionNameValue                     = null;
	protected SBLabel                                  lblCreationDateValue                         = null;
	private SBPanel                                    pnlButton                                    = null;
	private SBPanel                                    pnlUnpaidOptionName                          = null;
	private SBI18NTabbedPane                           tabbedPane                                   = null;
	protected SBNavButton                              updateBtn                                    = null;
	protected SBNavButton                              deleteBtn                                    = null;
	protected SBNavButton                              repairBtn                                    = null;
	protected SBNavButton                              backToListBtn                                = null;
	protected SBNavButton                              authoriseBtn                                 = null;
	private SBI18NButton                               auditBtn                                     = null;
	protected SBI18NButton                             declineBtn                                   = null;
	protected SBLabel                                  lblOnusValue                                 = null;
	protected SBLabel                          		   lblOffusValue                                = null;
	protected SBCheckbox														orderingAccSelected;
	/**
	 * Only stored and returned here through the getters and setters at the end of the class.
	 */
	protected UnpaidOptionCRUDTO                       unpaidOptionCRUDTO                           = null;
	protected UnpaidOptionInfoQueryTO				   unpaidOptionInfoQueryTO                      = null;
	protected SBLabel                                  lblStatusValue;

	/**
	 * Lays out the panel as a GridBagLayout and adds the details panel,
	 * the tabbed panel and the button panel.
	 */
	protected void initializeUnpaidOptionPanels() {

		// The layout must be set before the helper adds children with grid constraints.
		this.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		// Row 0 holds the details section. It fills horizontally and has weightY 0, so it keeps
		// its preferred height, while rows 1 and 2 (weightY 1 each) split any extra vertical space
		// equally.
		helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0).insets(10,0,15,0).add(getUnpaidOptionDetailsPanel());

		helper.x(0).y(1).weightX(1).weightY(1).gridWidth(1).gridHeight(1).anchorNW().insets(0, 4, 5, 4).fillBoth().add(getTabbedPanel());

		helper.x(0).y(2)
		.weightX(1).weightY(1).gridWidth(1).gridHeight(1).anchorNW()
		.insets(0, 4, 5, 4).fillBoth().add(getButtonPanel());

		this.setVisible(true);

	}

	private SBPanel getUnpaidOptionDetailsPanel() {
		// Built once; every later call returns the same cached panel. This matters because the
		// child builders it calls create new panels each time.
		if (unpaidOptionDetailsPanel == null) {
			unpaidOptionDetailsPanel = new SBPanel();
			unpaidOptionDetailsPanel.setLayout(new GridBagLayout());

			unpaidOptionDetailsPanel.setBorder(new SBI18NTitledBorder(
					"PAY_INIunpaidOptionDetails"));

			// All five child panels are placed in the same grid cell (0,0), so their positions
			// come only from the insets. Left insets of 0, 300 and 750 give three columns, and a
			// top inset of 50 starts a second row; for example, the status panel sits 300 px right
			// and 50 px down.
			GridBagConstraints gc1 = new GridBagConstraints(0,
					0, 1, 1, .5, 0.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0);
			unpaidOptionDetailsPanel.add(getUnpaidOptionNamePanel(), gc1);

			GridBagConstraints gc3 = new GridBagConstraints(0,
					0, 1, 1, .5, 0.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 300, 15, 0), 1, 0);
			unpaidOptionDetailsPanel.add(getOffUsValuePanel(), gc3);

			GridBagConstraints gc4 = new GridBagConstraints(0,
					0, 1, 1, .5, 0.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 750, 15, 0), 1, 0);
			unpaidOptionDetailsPanel.add(getOrderingAccountCheckboxPanel(), gc4);

			GridBagConstraints gc5 = new GridBagConstraints(0,
					0, 1, 1, .5, 0.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(50, 0, 15, 0), 1, 1);
			unpaidOptionDetailsPanel.add(getCreationDate(), gc5);

			GridBagConstraints gc6 = new GridBagConstraints(0,
					0, 1, 1, .5, 0.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(50, 300, 15, 0), 1, 1);
			unpaidOptionDetailsPanel.add(getUnpaidOptionStatus(), gc6);
		}
		return unpaidOptionDetailsPanel;
	}

	private SBPanel getUnpaidOptionNamePanel() {
		if (pnlUnpaidOptionName == null) {
			pnlUnpaidOptionName = new SBPanel();
			pnlUnpaidOptionName.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlUnpaidOptionName);

			// Assigned only while the cached name panel is first built, because of the null check
			// above.
			this.lblUnpaidOptionName = new SBI18NLabel("PAY_INIunpaidOptionName");

			helper.x(0).y(0).insets(0, 0, 10, 0).anchorW().weightX(1).weightY(0)
			.addSimpleField("lblUnpaidOptionName", lblUnpaidOptionName, false, FillBehavior.VERTICAL, null);

			helper.x(0).y(1).insets(2, 0, 10, 0).anchorW().weightX(1).weightY(0)
					.addSimpleField("txtUnpaidOptionField", getUnapidOptionField(), false, FillBehavior.VERTICAL, null);

		}
		return pnlUnpaidOptionName;
	}

	private SBPanel getOffUsValuePanel() {
		// A new panel is made on every call and not cached. It is called only from the cached
		// details-panel builder, so in practice it is built once.
		SBPanel onComboPnl = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(onComboPnl);

		SBI18NLabel offUsDescLabel = new SBI18NLabel();
		offUsDescLabel.setText("PAY_INIunpaidPostingOption");

		helper.x(0).y(0).insets(0, 0, 10, 0).anchorW()
				.weightX(1).weightY(0)
				.addSimpleField("offUsDescLabel", offUsDescLabel, false,
								FillBehavior.NONE, null);

		// The value cell is the cached lblOffusValue returned by getOffUsCombo, which subclasses
		// can update later.
		helper.x(0).y(1).insets(2, 0, 10, 0).anchorW()
			.weightX(1).weightY(0)
			.addSimpleField("offUsDescLabel", getOffUsCombo() ,false,
				FillBehavior.NONE,null);

		return onComboPnl;

	}

	private SBPanel getOrderingAccountCheckboxPanel() {
		SBPanel orderingAccountCheckBoxpanel = new SBPanel();
		FluentGridBagHelper helper = new FluentGridBagHelper(orderingAccountCheckBoxpanel);

		SBI18NLabel useOrderingAccLabel = new SBI18NLabel();
		useOrderingAccLabel.setText("PAY_INIuseOrderingAcc");
		useOrderingAccLabel.setEnabled(false);

		// An empty SBLabel fills row 0, so the checkbox and its caption both sit in row 1 of this
		// panel.
		helper.x(0).y(0).insets(0, 0, 25, 0).anchorW()
				.weightX(1).weightY(0)
				.addSimpleField(ORDERING_ACCOUNT,new SBLabel(), false,
								FillBehavior.NONE, null);

		helper.x(0).y(1).insets(0, 0, 15, 0).anchorW()
				.weightX(1).weightY(0)
				.addSimpleField(ORDERING_ACCOUNT, getOrderingAccountCheckbox(), false,
								FillBehavior.NONE, null);
		helper.x(1).y(1).insets(5, 0, 15, 0).anchorW()
				.weightX(1).weightY(0)
				.addSimpleField(ORDERING_ACCOUNT, useOrderingAccLabel ,false,
						FillBehavior.NONE,null);

		// The caption, the checkbox (in its getter) and this panel are all disabled, so the
		// checkbox only displays a value and cannot be changed here.
		orderingAccountCheckBoxpanel.setEnabled(false);

		return orderingAccountCheckBoxpanel;

	}


	private SBPanel getUnpaidOptionStatus() {
		SBPanel unpaidStatus = new SBPanel();
		unpaidStatus.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(unpaidStatus);

		SBI18NLabel lblStatus = new SBI18NLabel("PAY_INIstatus");

		helper.x(0).y(0).insets(0, 0, 10, 0).anchorW()
				.weightX(1).weightY(0)
				.addSimpleField(LABEL_CREATION_DATE, lblStatus, false,
								FillBehavior.VERTICAL, null);

		helper.x(0).y(1).insets(0, 0, 10, 0).anchorW()
				.weightX(1).weightY(0)
				.addSimpleField(LABEL_CREATION_DATE, getStatusValue(), false,
								FillBehavior.VERTICAL, null);


		return unpaidStatus;
	}

	private SBLabel getStatusValue() {
		// Created once with a placeholder text; subclasses replace it through the protected
		// lblStatusValue field.
		if(lblStatusValue == null){
			lblStatusValue  = new SBLabel("PAY_INIstatus");
		}
		return lblStatusValue;
	}

	private SBPanel getCreationDate() {
		SBPanel creationDatePanel = new SBPanel();
		creationDatePanel.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(creationDatePanel);

		SBI18NLabel lblCreationDate = new SBI18NLabel("PAY_INIcreationDate");

		helper.x(0).y(0).insets(0, 0, 10, 0).anchorW()
				.weightX(1).weightY(0)
				.addSimpleField(LABEL_CREATION_DATE, lblCreationDate, false,
								FillBehavior.VERTICAL, null);

		helper.x(0).y(1).insets(0, 0, 10, 0).anchorW()
				.weightX(1).weightY(0)
				.addSimpleField(LABEL_CREATION_DATE, getCreationDateValue(), false,
								FillBehavior.VERTICAL, null);


		return creationDatePanel;
	}

	private SBLabel getCreationDateValue() {
		// Created once with a placeholder text; subclasses replace it through the protected
		// lblCreationDateValue field.
		if(lblCreationDateValue == null){
			lblCreationDateValue  = new SBLabel("PAY_INIcreationDate");
		}
		return lblCreationDateValue;
	}

	private SBLabel getUnapidOptionField() {
		if (lblUnpaidOptionNameValue == null) {
			lblUnpaidOptionNameValue = new SBLabel();
		}
		return lblUnpaidOptionNameValue;
	}

	/**
	 * @return the tabbed pane holding the posting account tab
	 */
	public SBI18NTabbedPane getTabbedPanel() {
		// Built once with a single tab whose content is the cached posting-account panel.
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("PAY_INIpostingAccount",getPostingAccTabbedPane());

		}
		return tabbedPane;
	}


	public SBPanel getPostingAccTabbedPane(){
		if(postingOptionsPanel == null){
			postingOptionsPanel = new SBPanel();
			postingOptionsPanel.setLayout(new GridBagLayout());

			postingOptionsPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),
					"PAY_ININomAccDetails"));
			// The table spans the remaining width and height of the panel and fills both
			// directions. Internal padding of 800 by 225 pixels is added to its minimum size, so
			// the tab does not collapse to a tiny table.
			GridBagConstraints gbcSelctAccsTable = new GridBagConstraints(0, 0,
					GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
					.5, .5, GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(10, 5, 10, 10),
					800, 225);
			postingOptionsPanel.add(getSelctAccsTable(),
					gbcSelctAccsTable);

		}
		return postingOptionsPanel;
	}

	protected SBScrollableTable3 getSelctAccsTable() {
		if (tblselectAccounts == null) {
			// The table definition is read once from the classpath resource
			// pay_accountDetailsTable.xml through the current thread's context class loader.
			tblselectAccounts = new SBScrollableTable3(new SBTable3(
					Thread.currentThread().getContextClassLoader()
							.getResourceAsStream("pay_accountDetailsTable.xml")));
		}
		return tblselectAccounts;
	}

	public SBCheckbox getOrderingAccountCheckbox(){
		// Created disabled and cached, so the same checkbox instance is shared with subclasses
		// through the protected field.
		if(orderingAccSelected == null){
			orderingAccSelected = new SBCheckbox();
			orderingAccSelected.setEnabled(false);


		}
		return orderingAccSelected;
	}
	private SBLabel getOffUsCombo() {
		if (lblOffusValue == null) {
			lblOffusValue = new SBLabel("PAY_INIoffUs");

		}
		return lblOffusValue;
	}


	/**
	 * Creates the panel containing the action buttons:
	 * Authorise, Audit, Decline, Repair, Delete, Update and Back to list.
	 *
	 * @return - Gets the Action Button Bar
	 */
	private SBPanel getButtonPanel() {
		if (pnlButton == null) {


			pnlButton = new SBPanel();
			pnlButton.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlButton);


			// Authorise, Audit and Decline share cell (1,0) and are offset by left insets of 0,
			// 100 and 200. Because each button is 100 px wide, they line up side by side.
			helper.x(1).y(0).insets(0, 0, 0, 0).anchorW().fillNone().weightX(1.0f).weightY(0).add(getAuthoriseButton());

			helper.x(1).y(0).insets(0, 100, 0, 0).anchorW().fillNone().weightX(1.0f).weightY(0).add(getAuditButton());

			helper.x(1).y(0).insets(0, 200, 0, 0).anchorW().fillNone().weightX(1.0f).weightY(0).add(getDeclineButton());

			// Repair sits alone in column 2, centred.
			helper.x(2).y(0).insets(0, 0, 0, 0).anchorC().fillNone().weightX(1.0f).weightY(0).add(getRepairButton());

			// Delete, Update and Back to list share column 3 and are separated only by their
			// centre, west and east anchors.
			helper.x(3).y(0).insets(0, 0, 0, 0).anchorC().fillNone().weightX(1.0f).weightY(0).add(getDeleteButton());

			helper.x(3).y(0).insets(0, 0, 0, 0).anchorW().fillNone().weightX(1.0f).weightY(0).add(getUpdateButton());

			helper.x(3).y(0).insets(0, 0, 0, 0).anchorE().fillNone().weightX(1.0f).weightY(0).add(getBackToListButton());


	}

		return pnlButton;
	}

	private SBI18NButton getDeclineButton() {
		if (declineBtn == null) {
			// The field is typed SBI18NButton but holds an SBNavButton. It starts disabled and is
			// enabled only through updateAuditAuthoriseButtonStatus.
			declineBtn = new SBNavButton(ACTION_DECLINE_UNPAID_OPTION, "PAY_INIdecline");
			declineBtn.setPreferredSize(new Dimension(100, 22));
			declineBtn.setEnabled(false);
			declineBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {


				}
			});

		}
		return declineBtn;
	}

	private SBI18NButton getAuditButton() {
		if (auditBtn == null) {
			// Starts disabled; updateAuditAuthoriseButtonStatus enables it when the audit
			// permission flag is true.
			auditBtn = new SBNavButton(ACTION_AUDIT_UNPAID_OPTION, "PAY_INIaudit");
			auditBtn.setPreferredSize(new Dimension(100, 22));
			auditBtn.setEnabled(false);

		}
		return auditBtn;
	}

	private SBI18NButton getAuthoriseButton() {
		if (authoriseBtn == null) {
			// Starts disabled; it is enabled under the same rule as Decline.
			authoriseBtn = new SBNavButton(ACTION_AUTHORISE_UNPAID_OPTION, "PAY_INIauthorise");
			authoriseBtn.setPreferredSize(new Dimension(100, 22));
			authoriseBtn.setEnabled(false);

		}
		return authoriseBtn;
	}

	private SBNavButton getBackToListButton() {
		if (backToListBtn == null) {
			// The only button here built with a literal action name rather than a constant, and it
			// starts enabled.
			backToListBtn = new SBNavButton("BackToList", "PAY_INIbackToList");
			backToListBtn.setPreferredSize(new Dimension(100, 22));

		}
		return backToListBtn;
	}

	protected SBNavButton getDeleteButton() {
		if (deleteBtn == null) {
			// Starts enabled; it is protected so subclasses can reach it.
			deleteBtn = new SBNavButton(ACTION_DELETE_UNPAID_OPTION, "PAY_INIdelete");
			deleteBtn.setPreferredSize(new Dimension(100, 22));
		}
		return deleteBtn;
	}

	private SBNavButton getUpdateButton() {
		if (updateBtn == null) {
			updateBtn = new SBNavButton(ACTION_UPDATE_UNPAID_OPTION, "PAY_INIupdate");
			updateBtn.setPreferredSize(new Dimension(100, 22));
		}
		return updateBtn;
	}

	private SBNavButton getRepairButton() {
		if (repairBtn == null) {
			repairBtn = new SBNavButton(ACTION_REPAIR_UNPAID_OPTION, "PAY_INIrepair");
			repairBtn.setPreferredSize(new Dimension(100, 22));

		}
		return repairBtn;
	}
	/**
	 * This method passes the unpaidOptionTo to the table
	 *
	 * @param unpaidOptionTO
	 *            - to set the data in the table
	 * @return - always null
	 */
	public Object populateAccountTable(UnpaidOptionTO unpaidOptionTO) {
		// Nothing happens unless both the transfer object and the table's underlying model exist;
		// in either null case the table keeps its current data.
		if ((unpaidOptionTO != null) && (getSelctAccsTable().getSBAbstractTable3() != null)) {
			List<Data> unpadiList = new ArrayList<>();
			// The incoming country display name is used as a lookup key, and the matching
			// country's name replaces it on the same object.
			String country = CountryDetails.getInstance().getCountry(unpaidOptionTO.getCountryDisplayName()).getCountryName() ;

			unpaidOptionTO.setCountryDisplayName(country);
			// The on-us and off-us option codes are replaced with their "gINI" translations. The
			// passed object is changed in place, so its fields no longer hold the original codes
			// after this call.
			unpaidOptionTO.setOnUsOption(Internationalizer.getInstance().retrieveValue("gINI", unpaidOptionTO.getOnUsOption()));
			unpaidOptionTO.setOffUsOption(Internationalizer.getInstance().retrieveValue("gINI",unpaidOptionTO.getOffUsOption()));

			// The table always receives a list with exactly one row, built from the whole transfer
			// object.
			unpadiList.add(TransferObjectUtil.returnAsData(unpaidOptionTO));

			this.getSelctAccsTable().getSBAbstractTable3().setData(unpadiList);
		}
		return null;
	}

	protected void updateAuditAuthoriseButtonStatus(boolean canAuthorise, boolean hasAuditDAPPermission, boolean initiator) {
		// Precondition: the button panel must already be built, or these fields are null. Audit
		// depends only on the permission flag. Authorise and Decline need canAuthorise and a user
		// who is not the initiator; for example, canAuthorise true with initiator true leaves both
		// disabled.
		auditBtn.setEnabled(hasAuditDAPPermission);
		authoriseBtn.setEnabled(canAuthorise && !initiator);
		declineBtn.setEnabled(canAuthorise && !initiator);
	}

	/**
	 * Returns null until the name panel has been built by initializeUnpaidOptionPanels.
	 */
	public SBLabel getLblUnpaidOptionNameValue() {
		return lblUnpaidOptionNameValue;
	}

	public UnpaidOptionInfoQueryTO getOptionInfoQueryTO() {
		return unpaidOptionInfoQueryTO;
	}

	public void setOptionInfoQueryTO(UnpaidOptionInfoQueryTO optionInfoQueryTO) {
		this.unpaidOptionInfoQueryTO = optionInfoQueryTO;
	}

	public UnpaidOptionCRUDTO getUnpaidOptionCRUDTO() {
		return unpaidOptionCRUDTO;
	}

	public void setUnpaidOptionCRUDTO(UnpaidOptionCRUDTO unpaidOptionCRUDTO) {
		this.unpaidOptionCRUDTO = unpaidOptionCRUDTO;
	}
}
