/*
 * Builds and drives a Swing screen that searches the logged-in customer's cash deposit batches and
 * lists them in a results table. Getters create each component lazily, and setup assembles three
 * rows: a create button, either the full or the reduced search panel, and the results table. The
 * fullSearch flag picks which search panel is built and which filters getFilters sends.
 * Initialization runs in three steps: initializeAndLayoutComponents builds the layout,
 * fetchInitializationData runs the first server calls, and setInitializationDataOnScreen fills the
 * combos and table, reading dataRequestTbl directly so the layout has to exist first. The search
 * and reset buttons rerun the same query, keeping the raw result in cdBatchList and the rendered
 * rows in the table, and selecting a single row copies the matching deposit into currentDepositTO,
 * detailsQueryTO and the print data.
 */
package za.co.sb.payments.client.cashdeposit.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.cashdeposit.to.CashDepositListTO;
import za.co.sb.payments.cashdeposit.to.CashDepositPrintListTO;
import za.co.sb.payments.cashdeposit.to.CashDepositQueryTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTypeListTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTypeTO;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.payments.common.client.cashdeposit.view.CashDepositStatuses;
import za.co.sb.payments.common.client.cashdeposit.view.CustomFocusTraversalPolicy;
import za.co.sb.payments.common.client.cashdeposit.view.CustomerRefSBTextField;
import za.co.sb.payments.common.client.cashdeposit.view.renderer.CDCheckboxRenderer;
import za.co.sb.payments.common.client.cashdeposit.view.renderer.CDEntity;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * UI for the Cash Deposit screen
 **/
public class CVACashDepositView extends SBPanel implements ScreenComponent {

	private static final long		serialVersionUID	= -5301845595963905493L;
	/**
	 * Used both as the logger name and as the source class passed to logp when reading a create
	 * date fails.
	 */
	protected String				className			= CVACashDepositView.class.getName();
	protected Logger				logger				= LoggerFactory.getLoggerComponent().getLogger(className);

	/**
	 * Built once by getSBPanel; the search-option link later swaps the search panel in and out of
	 * row 1 of this panel.
	 */
	protected SBPanel				pnlMain					= null;
	/**
	 * Its navigation key CreateCashDepositPopup is the action that validateScreen checks against
	 * the deposit-type flags.
	 */
	private SBNavButton				btnCreate				= null;

	private SBPanel					pnlSearch				= null;
	private SBPanel					pnlSearchFewer			= null;
	private SBPanel					pnlSearchTable			= null;
	/**
	 * The same titled border instance is set on both the full and the reduced search panel.
	 */
	private SBI18NTitledBorder		borderFilter			= new SBI18NTitledBorder("PAY_INIsearchDeposits");
	/**
	 * Cached first-row panel of the full search; the search-option link nulls it so that switching
	 * to full search lays the text filters out again.
	 */
	protected SBPanel				pnlDefaultSearch		= null;
	protected SBPanel				pnlDates			= null;
	protected SBPanel				pnlStatusType		= null;
	private SBPanel					pnlBottom			= null;
	/**
	 * Holds the search and reset buttons and the search-option link; it is never rebuilt, so each
	 * newly built search panel adds this same instance, and Swing moves it out of its previous
	 * parent.
	 */
	private SBPanel		 			pnlBottomWithOptions= null;

	/**
	 * pnlReleaseDate and pnlCreateDate each wrap a date range panel held at a fixed size.
	 */
	protected SBPanel				pnlReleaseDate		= null;
	protected SBPanel				pnlCreateDate		= null;
	// Labels
	private SBI18NLabel				batchIdLbl				= null;
	private SBI18NLabel				customerBatchRefLbl	= null;
	private SBI18NLabel				storeNameLbl		= null;
	private SBI18NLabel				userIdLbl			= null;
	private SBI18NLabel				bagNumberLbl		= null;
	private SBI18NCheckbox			differenceOnlyCxb	= null;

	private SBI18NLabel				cashDepositTypeLbl	= null;
	/**
	 * Despite its suffix this is a combo box; it starts with nothing selected, which getTypeValue
	 * turns into no type filter.
	 */
	private JComboBox				cashDepositTypeTxt	= null;

	private SBI18NLabel				cashDepositStatusLbl= null;

	private CustomerRefSBTextField	cdCustomerRefTxt	= null;
	// Combobox and check boxes
	private JComboBox				cashDepositStatusCbx= null;

	/**
	 * Batch ID filter, the only field the reduced search sends; getFilters parses its text with
	 * Long.valueOf.
	 */
	private SBIntegerFormattedField	batchIdTxt			= null;
	private SBTextField				storeNameTxt		= null;
	private SBTextField				userIdTxt			= null;
	private SBTextField				bagNumberTxt		= null;

	/**
	 * Preferred width in pixels given to each search text field and both combo boxes.
	 */
	protected static final int COMPONENT_WIDTH			= 160;
	/**
	 * WIDTH and HEIGHT set the preferred, minimum, maximum and current size of each date range
	 * panel to 250 by 85 pixels.
	 */
	protected static final int WIDTH					= 250;
	protected static final int HEIGHT					= 85;

	private SBI18NButton btnSearch						= null;
	private SBI18NButton btnReset						= null;

	/**
	 * Cells are addressed by column names such as CDRef, which getDataList writes and setRowParams
	 * reads back.
	 */
	private SBScrollableTable3		dataRequestTbl		= null;
	private SBDateRangePanel		pnlReleaseDateRange	= null;
	private SBDateRangePanel		pnlCreateDateRange	= null;
	
	/**
	 * Link that toggles fullSearch; its text names the mode it switches to.
	 */
	private SBI18NHyperLink			searchOptions		= null;
	/**
	 * switch for full search panel or default fewer search panel.
	 */
	protected boolean 				fullSearch			= false;
	
	/**
	 * Status choices for the combo in display order, filled by setStatusList with the all-statuses
	 * entry first.
	 */
	private List<CDEntity>			statusList			= new ArrayList<CDEntity>();
	/**
	 * Maps a status short code to its entity; used to turn codes from the server into display
	 * names and to preselect the status given in statusCode. A repeated code keeps only the last
	 * entity put.
	 */
	protected Map<String, CDEntity>	statusMap			= new TreeMap<String, CDEntity>();
	/**
	 * Type choices built from the server's deposit type list, one entity per type name.
	 */
	private List<CDEntity>			typeList			= new ArrayList<CDEntity>();

	/**
	 * One query object reused by every search: getFilters overwrites each filter field in place
	 * and returns this same instance, so anyone holding an earlier result sees the new values.
	 */
	private CashDepositQueryTO		searchQueryTO		= new CashDepositQueryTO();
	/**
	 * Transfer Object for getting cash tape details.
	 */
	private CashDepositQueryTO		detailsQueryTO		= new CashDepositQueryTO();
	/**
	 * Transfer Object list for the list of cash tapes. 
	 */
	private List<CashDepositTO> 	cdBatchList			= null;
	/**
	 * Transfer Object for current cash tape.
	 */
	protected CashDepositTO 		currentDepositTO	= null;

	/**
	 * The last dates read from the create range; they are cleared when reading fails.
	 */
	private Date				fromCreateDate			= null;
	private Date				toCreateDate			= null;
	// model used to fetch screen initialization data
	protected static final String	SEARCH_MODEL			= "CashDepositSearchList";
	
	private String					titleParam			= null;

	/**
	 * Deposit type list from initialization; besides filling the type combo, its active-entity and
	 * customer-lookup flags decide in validateScreen whether the create action may proceed.
	 */
	private CashDepositTypeListTO 	cashDepositTypeListTO	= null;

	/**
	 * Search result from initialization; setInitializationDataOnScreen copies its list into
	 * cdBatchList and the table.
	 */
	private CashDepositListTO  		cashDepositListTO			= null;
	/**
	 * TO for the Data to be printed.
	 */
	private CashDepositPrintListTO  printListTO			= null;
	/**
	 * Status code.
	 */
	private String 					statusCode			= null;
	/**
	 * Indicator to check the state of reset button.
	 */
	private boolean					resetState			= false;
	
	/**
	 * creates the general layout for the Cash Deposit screen
	 */
	protected void setup() {

		// A one-cell grid makes the main panel fill this whole component.
		setLayout(new GridLayout(1, 1));
		this.add(getSBPanel());
	}
	/**
	 * returns the main panel for the Cash Deposit screen
	 *
	 * @return
	 */
	protected SBPanel getSBPanel() {
		// Built once; fullSearch at that moment decides which search panel goes into row 1, and
		// later switches are made only by the search-option link.
		if (pnlMain == null) {
			pnlMain = new SBPanel();
			pnlMain.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();

			// create button
			gbc.insets 	= new Insets(4, 15, 7, 0);
			gbc.gridx 	= 0;
			gbc.gridy 	= 0;
			gbc.anchor 	= GridBagConstraints.NORTHWEST;
			gbc.fill 	= GridBagConstraints.NONE;
			gbc.weightx = 1.0;
			// Row weights 0.01, 0 and 0.75 give almost all spare height to the results table in
			// row 2, a sliver to the button row and none to the search panel.
			gbc.weighty = 0.01;
			pnlMain.add(getCreateBtn(), gbc);

			// search panel
			gbc = new GridBagConstraints();
			gbc.insets  = new Insets(0, 15, 5, 10);
			gbc.gridx 	= 0;
			gbc.gridy 	= 1;
			gbc.fill 	= GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			if (fullSearch) {
				pnlMain.add(getPnlSearch(), gbc);
			} else {
				pnlMain.add(getPnlSearchFewer(), gbc);
			}

			// search table panel
			gbc = new GridBagConstraints();
			gbc.insets  = new Insets(0, 15, 7, 10);
			gbc.gridx 	= 0;
			gbc.gridy 	= 2;
			gbc.fill 	= GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			gbc.weighty = 0.75;

			pnlMain.add(getSearchTablePanel(), gbc);

		}
		return pnlMain;
	}
	/**
	 * returns the create button for the Cash Deposit screen
	 */

	private SBNavButton getCreateBtn() {

		if (btnCreate == null) {
			List<String> fapCreate = new ArrayList<String>();
			fapCreate.add("FundTransfersCashDepositCreate");
			fapCreate.add("FundTransfersCashDepositView");
			fapCreate.add("SelfAdminCashDepositTypeView");
			btnCreate = new SBNavButton("CreateCashDepositPopup","PAY_INIcreateDeposit", fapCreate);
			btnCreate.setSize(new Dimension(120, 22));
		}
		return btnCreate;
	}

	/**
	 * Results table used to display the cash deposit result.
	 */	
	protected SBPanel getSearchTablePanel() {
		// One cell holding the scrollable table, stretched in both directions.
		if (pnlSearchTable == null) {
			pnlSearchTable = new SBPanel();
			pnlSearchTable.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets  = new Insets(0, 0, 0, 0);
			gbc.gridx 	= 0;
			gbc.gridy 	= 0;
			gbc.fill 	= GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			pnlSearchTable.add(getSearchTable(), gbc);
		}
		return pnlSearchTable;
	}
	/**
	 * creates the panel which holds the search criteria for searching cash deposits
	 * the titledBorder is set to the panel and then the panel is added to the frame
	 * using a GridBagLayout
	 *
	 * @return
	 */
	protected SBPanel getPnlSearch() {
		// Built on demand; the search-option link nulls pnlSearch and pnlDefaultSearch before
		// calling this, so each switch to full search rebuilds it around the shared fields.
		if (pnlSearch == null) {
			// add the panel to hold the search criteria
			pnlSearch = new SBPanel();
			pnlSearch.setLayout(new GridBagLayout());
			pnlSearch.setBorder(borderFilter);
			GridBagConstraints gbc = new GridBagConstraints();
			// Row 0 holds the text filters, row 1 the create dates beside status and type, and row
			// 2 the shared button row stretched across the width.
			gbc.insets 	= new Insets(0, 0, 0, 0);
			gbc.gridx 	= 0;
			gbc.gridy 	= 0;
			gbc.anchor 	= GridBagConstraints.NORTHWEST;
			gbc.fill 	= GridBagConstraints.NONE;
			pnlSearch.add(getPnlFirstRowSearch(), gbc); // add the filter fields

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 0, 0, 0);
			gbc.gridx 	= 0;
			gbc.gridy	= 1;
			gbc.anchor 	= GridBagConstraints.NORTHWEST;
			gbc.fill 	= GridBagConstraints.NONE;
			gbc.weightx = 0;
			pnlSearch.add(getPnlDates(), gbc);// dates and status/type

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 0, 0, 0);
			gbc.gridx 	= 0;
			gbc.gridy 	= 2;
			gbc.fill 	= GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			pnlSearch.add(getPnlBottomWithMoreFewerOption(), gbc);// search buttons
		}

		return pnlSearch;
	}
	/**
	 * Fewer search panel
	 * @return
	 */
	protected SBPanel getPnlSearchFewer() {
		// Reduced search: batch ID label and field in column 0, with the shared button row to the
		// right of the field; the link nulls pnlSearchFewer before calling this, so the batch ID
		// field is moved back from the full panel.
		if (pnlSearchFewer == null) {
			// add the panel to hold the search criteria
			pnlSearchFewer = new SBPanel();
			pnlSearchFewer.setLayout(new GridBagLayout());
			pnlSearchFewer.setBorder(borderFilter);
			GridBagConstraints gbcBatchIdLbl = new GridBagConstraints();
			gbcBatchIdLbl.fill 	= GridBagConstraints.NONE;
			gbcBatchIdLbl.gridx = 0;
			gbcBatchIdLbl.gridy = 0;
			gbcBatchIdLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcBatchIdLbl.insets = new Insets(5, 5, 0, 10);

			GridBagConstraints gbcCDBatchIdTxt = new GridBagConstraints();
			gbcCDBatchIdTxt.fill 	= GridBagConstraints.NONE;
			gbcCDBatchIdTxt.gridx = 0;
			gbcCDBatchIdTxt.gridy = 1;
			gbcCDBatchIdTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcCDBatchIdTxt.insets = new Insets(5, 5, 0, 10);

			// The field is sized here as well as in getPnlFirstRowSearch because whichever panel
			// is built takes the same instance.
			UserUtilities.setSBComponetsDimension(getBatchIdTxt(), COMPONENT_WIDTH);
			
			pnlSearchFewer.add(getBatchIdLbl(),gbcBatchIdLbl);
			pnlSearchFewer.add(getBatchIdTxt(),gbcCDBatchIdTxt);
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 0, 0, 0);
			gbc.gridx 	= 1;
			gbc.gridy 	= 1;
			gbc.fill 	= GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			pnlSearchFewer.add(getPnlBottomWithMoreFewerOption(), gbc);// search buttons

		}

		return pnlSearchFewer;
	}
	/**
	 * Creates the panel to hold the status, type and the create date range
	 * @return
	 */
	protected SBPanel getPnlDates() {
		// Create date range on the left at fixed size; status, type and the difference box to its
		// right, taking the spare width.
		if (pnlDates == null) {
			pnlDates = new SBPanel();
			pnlDates.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc = new GridBagConstraints();// dates
			gbc.insets = new Insets(5, 3, 0, 5);
			gbc.gridx 	= 0;
			gbc.gridy 	= 0;
			gbc.fill	= GridBagConstraints.NONE;
			gbc.weightx = 0;
			pnlDates.add(getPnlWithCreateDate(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 3, 0, 5);
			gbc.gridx 	= 1;
			gbc.gridy 	= 0;
			gbc.fill 	= GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			pnlDates.add(getPnlStatusAndType(),gbc);// status and types

		}
		return pnlDates;
	}
	/**
	 * Returns the panel that shows the two comboboxes for cashtape status and cash tape type
	 *
	 * @return the panel.
	 */
	protected SBPanel getPnlStatusAndType() {
		// Column 0 stacks status label, status combo, type label and type combo in rows 0 to 3;
		// the difference checkbox sits in column 1 beside the status combo.
		if (pnlStatusType == null) {
			pnlStatusType = new SBPanel();
			pnlStatusType.setLayout(new GridBagLayout());
			GridBagConstraints gbcStatusLbl = new GridBagConstraints();

			gbcStatusLbl.fill 	= GridBagConstraints.HORIZONTAL;
			gbcStatusLbl.gridx 	= 0;
			gbcStatusLbl.gridy 	= 0;
			gbcStatusLbl.weightx	= 1.0;
			gbcStatusLbl.anchor 	= GridBagConstraints.NORTHWEST;
			gbcStatusLbl.insets 	= new Insets(5, 5, 0, 10);

			GridBagConstraints gbcTypeLbl = new GridBagConstraints();
			gbcTypeLbl.fill 	= GridBagConstraints.HORIZONTAL;
			gbcTypeLbl.gridx 	= 0;
			gbcTypeLbl.gridy 	= 2;
			gbcTypeLbl.weightx	= 1.0;
			gbcTypeLbl.anchor 	= GridBagConstraints.NORTHWEST;
			gbcTypeLbl.insets 	= new Insets(5, 5, 0, 10);

			GridBagConstraints gbcCDStatusTxt = new GridBagConstraints();
			gbcCDStatusTxt.fill 	= GridBagConstraints.HORIZONTAL;
			gbcCDStatusTxt.gridx 	= 0;
			gbcCDStatusTxt.gridy 	= 1;
			gbcCDStatusTxt.weightx	= 1.0;
			gbcCDStatusTxt.anchor 	= GridBagConstraints.NORTHWEST;
			gbcCDStatusTxt.insets 	= new Insets(5, 5, 0, 10);

			GridBagConstraints gbcCDTypeTxt = new GridBagConstraints();
			gbcCDTypeTxt.fill 		= GridBagConstraints.HORIZONTAL;
			gbcCDTypeTxt.gridx 		= 0;
			gbcCDTypeTxt.gridy 		= 3;
			gbcCDTypeTxt.weightx	= 1.0;
			gbcCDTypeTxt.anchor 	= GridBagConstraints.NORTHWEST;
			gbcCDTypeTxt.insets 	= new Insets(5, 5, 0, 10);

			GridBagConstraints gbcDifferenceCheckbox = new GridBagConstraints();
			gbcDifferenceCheckbox = new GridBagConstraints();
			gbcDifferenceCheckbox.gridx 	= 1;
			gbcDifferenceCheckbox.gridy 	= 1;
			gbcDifferenceCheckbox.fill 		= GridBagConstraints.HORIZONTAL;
			gbcDifferenceCheckbox.weightx	= 1.0;
			pnlStatusType.add(getDifferenceOnlyCxb(), gbcDifferenceCheckbox);

			UserUtilities.setSBComponetsDimension(getCashDepositStatusCbx(), COMPONENT_WIDTH);
			
			
			pnlStatusType.add(getCashDepositStatusLbl(), gbcStatusLbl);
			pnlStatusType.add(getCashDepositTypeLbl(), gbcTypeLbl);
			pnlStatusType.add(getCashDepositStatusCbx(),gbcCDStatusTxt);
			pnlStatusType.add(getCashDepositTypeTxt(),gbcCDTypeTxt);

		}
		return pnlStatusType;
	}
	/**
	 * Creates the fields to be displayed on the first row of the search panel
	 * @return
	 */
	protected SBPanel getPnlFirstRowSearch() {
		// Two rows by four columns: labels on row 0 and fields on row 1, in the order batch ID,
		// customer batch reference, store name and bag number. The bag number uses the constraints
		// named for user ID, whose left inset of 17 instead of 5 sets that column apart.
		if (pnlDefaultSearch == null) {
			// add the panel to hold the search criteria
			GridBagConstraints gbcBatchIdLbl = new GridBagConstraints();
			gbcBatchIdLbl.fill 	= GridBagConstraints.NONE;
			gbcBatchIdLbl.gridx = 0;
			gbcBatchIdLbl.gridy = 0;
			gbcBatchIdLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcBatchIdLbl.insets = new Insets(5, 5, 0, 10);
			gbcBatchIdLbl.weightx = 1.0;
			gbcBatchIdLbl.weighty = 1.0;

			GridBagConstraints gbcCDBatchRefLbl = new GridBagConstraints();
			gbcCDBatchRefLbl.fill 	= GridBagConstraints.NONE;
			gbcCDBatchRefLbl.gridx = 1;
			gbcCDBatchRefLbl.gridy = 0;
			gbcCDBatchRefLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcCDBatchRefLbl.insets = new Insets(5, 5, 0, 10);
			gbcCDBatchRefLbl.weightx = 1.0;
			gbcCDBatchRefLbl.weighty = 1.0;

			GridBagConstraints gbcCDStoreNameLbl = new GridBagConstraints();
			gbcCDStoreNameLbl.fill 	= GridBagConstraints.NONE;
			gbcCDStoreNameLbl.gridx = 2;
			gbcCDStoreNameLbl.gridy = 0;
			gbcCDStoreNameLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcCDStoreNameLbl.insets = new Insets(5, 5, 0, 10);
			gbcCDStoreNameLbl.weightx = 1.0;
			gbcCDStoreNameLbl.weighty = 1.0;

			GridBagConstraints gbcCDUserIdLbl = new GridBagConstraints();
			gbcCDUserIdLbl.fill 	= GridBagConstraints.NONE;
			gbcCDUserIdLbl.gridx = 3;
			gbcCDUserIdLbl.gridy = 0;
			gbcCDUserIdLbl.anchor = GridBagConstraints.NORTHWEST;
			gbcCDUserIdLbl.insets = new Insets(5, 17, 0, 10);
			gbcCDUserIdLbl.weightx = 1.0;
			gbcCDUserIdLbl.weighty = 1.0;

			GridBagConstraints gbcCDBatchIdTxt = new GridBagConstraints();
			gbcCDBatchIdTxt.fill 	= GridBagConstraints.NONE;
			gbcCDBatchIdTxt.gridx = 0;
			gbcCDBatchIdTxt.gridy = 1;
			gbcCDBatchIdTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcCDBatchIdTxt.insets = new Insets(5, 5, 0, 10);
			gbcCDBatchIdTxt.weightx = 1.0;
			gbcCDBatchIdTxt.weighty = 1.0;

			GridBagConstraints gbcCDBatchRefTxt = new GridBagConstraints();
			gbcCDBatchRefTxt.fill 	= GridBagConstraints.NONE;
			gbcCDBatchRefTxt.gridx = 1;
			gbcCDBatchRefTxt.gridy = 1;
			gbcCDBatchRefTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcCDBatchRefTxt.insets = new Insets(5, 5, 0, 10);
			gbcCDBatchRefTxt.weightx = 1.0;
			gbcCDBatchRefTxt.weighty = 1.0;

			GridBagConstraints gbcCDStoreNameTxt = new GridBagConstraints();
			gbcCDStoreNameTxt.fill 	= GridBagConstraints.NONE;
			gbcCDStoreNameTxt.gridx = 2;
			gbcCDStoreNameTxt.gridy = 1;
			gbcCDStoreNameTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcCDStoreNameTxt.insets = new Insets(5, 5, 0, 10);
			gbcCDStoreNameTxt.weightx = 1.0;
			gbcCDStoreNameTxt.weighty = 1.0;

			GridBagConstraints gbcCDUserIdTxt = new GridBagConstraints();
			gbcCDUserIdTxt.fill 	= GridBagConstraints.NONE;
			gbcCDUserIdTxt.gridx = 3;
			gbcCDUserIdTxt.gridy = 1;
			gbcCDUserIdTxt.anchor = GridBagConstraints.NORTHWEST;
			gbcCDUserIdTxt.insets = new Insets(5, 17, 0, 10);
			gbcCDUserIdTxt.weightx = 1.0;
			gbcCDUserIdTxt.weighty = 1.0;

			UserUtilities.setSBComponetsDimension(getBatchIdTxt(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getCdCustomerRefTxt(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getStoreNameTxt(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getBagNumberTxt(), COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getUserIdTxt(), COMPONENT_WIDTH);

			pnlDefaultSearch = new SBPanel();
			pnlDefaultSearch.setLayout(new GridBagLayout());
			
			pnlDefaultSearch.add(getBatchIdLbl(),gbcBatchIdLbl);
			pnlDefaultSearch.add(getCustomerBatchRefLbl(),gbcCDBatchRefLbl);
			pnlDefaultSearch.add(getStoreNameLbl(),gbcCDStoreNameLbl);
			pnlDefaultSearch.add(getBagNumberLbl(),gbcCDUserIdLbl);
			
			pnlDefaultSearch.add(getBatchIdTxt(),gbcCDBatchIdTxt);
			pnlDefaultSearch.add(getCdCustomerRefTxt(),gbcCDBatchRefTxt);
			pnlDefaultSearch.add(getStoreNameTxt(),gbcCDStoreNameTxt);
			pnlDefaultSearch.add(getBagNumberTxt(),gbcCDUserIdTxt);

		}
		return pnlDefaultSearch;
	}
	/**
	 * Panel that holds the search and reset buttons/
	 *
	 * @return the panel
	 */
	private SBPanel getPnlBottom() {
		// Search, a 10-pixel gap, reset, then glue that pushes both buttons to the left.
		if (pnlBottom == null) {
			pnlBottom = new SBPanel();
			pnlBottom.setLayout(new BoxLayout(pnlBottom, BoxLayout.X_AXIS));
			pnlBottom.add(getBtnSearch());
			pnlBottom.add(Box.createHorizontalStrut(10));
			pnlBottom.add(getBtnReset());
			pnlBottom.add(Box.createHorizontalGlue());

		}
		return pnlBottom;
	}
	/**
	 * Panel that holds horizontal search panel for search, reset, More options hyperlink, and label
	 *
	 * @return Panel that uses GridBagLAyout
	 */
	private SBPanel getPnlBottomWithMoreFewerOption() {
		// Column 0 holds the buttons, column 1 the search-option link with a 12-pixel left inset,
		// and column 2 a blank label with weight 0.8 that takes the spare width so the link stays
		// beside the buttons.
		if (pnlBottomWithOptions == null) {

			pnlBottomWithOptions = new SBPanel();
			pnlBottomWithOptions.setLayout(new GridBagLayout());

			GridBagConstraints buttonPanelConstraints = new GridBagConstraints();

			buttonPanelConstraints.insets = new Insets(5, 5, 0, 10);
			buttonPanelConstraints.gridx = 0;
			buttonPanelConstraints.gridy = 0;
			buttonPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
			buttonPanelConstraints.fill = GridBagConstraints.NONE;
			buttonPanelConstraints.weighty = 0.6;

			GridBagConstraints searchOptionConstraints = new GridBagConstraints();

			searchOptionConstraints.insets = new Insets(10, 12, 0, 10);
			searchOptionConstraints.gridx = 1;
			searchOptionConstraints.gridy = 0;
			searchOptionConstraints.anchor = GridBagConstraints.NORTHWEST;
			searchOptionConstraints.fill = GridBagConstraints.HORIZONTAL;
			searchOptionConstraints.weightx = 0;

			GridBagConstraints lblRowFilterConstraints = new GridBagConstraints();

			lblRowFilterConstraints.insets = new Insets(5, 5, 0, 10);
			lblRowFilterConstraints.gridx = 2;
			lblRowFilterConstraints.gridy = 0;
			lblRowFilterConstraints.anchor = GridBagConstraints.NORTHWEST;
			lblRowFilterConstraints.fill = GridBagConstraints.HORIZONTAL;
			lblRowFilterConstraints.weightx = 0.8;

			pnlBottomWithOptions.add(getPnlBottom(), buttonPanelConstraints);
			pnlBottomWithOptions.add(getSearchOption(), searchOptionConstraints);
			pnlBottomWithOptions.add(new SBLabel(" "), lblRowFilterConstraints);
		}
		return pnlBottomWithOptions;
	}

	/**
	 * Same fixed-size wrapping as getPnlWithCreateDate, applied to the release date range.
	 */
	protected SBPanel getPnlWithReleaseDate() {
		if (pnlReleaseDate == null) {
			pnlReleaseDate = new SBPanel();
			pnlReleaseDate.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 0, 0, 10);


			gbc.gridx 		= 1;
			gbc.gridy 		= 0;
			gbc.anchor 		= GridBagConstraints.NORTHWEST;
			gbc.fill 		= GridBagConstraints.NONE;
			gbc.weightx 	= 1.0;
			gbc.weighty 	= 1.0;

			getPnlReleaseDateRange().setPreferredSize(new Dimension(WIDTH, HEIGHT));
			getPnlReleaseDateRange().setMaximumSize(new Dimension(WIDTH, HEIGHT));
			getPnlReleaseDateRange().setMinimumSize(new Dimension(WIDTH, HEIGHT));
			getPnlReleaseDateRange().setSize(new Dimension(WIDTH, HEIGHT));

			pnlReleaseDate.add(getPnlReleaseDateRange(), gbc);
		}
		return pnlReleaseDate;
	}

	/**
	 * Setting preferred, minimum and maximum size together, with fill NONE, keeps the layout from
	 * stretching or shrinking the date range panel.
	 */
	protected SBPanel getPnlWithCreateDate() {
		if (pnlCreateDate == null) {
			pnlCreateDate = new SBPanel();
			pnlCreateDate.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 0, 0, 10);

			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;

			getPnlCreateDateRange().setPreferredSize(new Dimension(WIDTH, HEIGHT));
			getPnlCreateDateRange().setMaximumSize(new Dimension(WIDTH, HEIGHT));
			getPnlCreateDateRange().setMinimumSize(new Dimension(WIDTH, HEIGHT));
			getPnlCreateDateRange().setSize(new Dimension(WIDTH, HEIGHT));

			pnlCreateDate.add(getPnlCreateDateRange(), gbc);
		}
		return pnlCreateDate;
	}

	/**
	 * Builds the table from the pay_cashDepositTable.xml resource found on the context class
	 * loader and wires the row selection listener.
	 */
	private SBScrollableTable3 getSearchTable() {
		if (dataRequestTbl == null) {
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_cashDepositTable.xml");
			SBTable3 table = new SBTable3(inputStream);
			dataRequestTbl = new SBScrollableTable3(table);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Each selection event re-reads the selected row and rebuilds the print data;
					// building print data also makes a BIC lookup call through the flow
					// controller.
					setRowParams();
					setPrintListTO(prepareDataForPrintBag());
				}
			});
		}
		return dataRequestTbl;
	}
	/**
	 * This method sets the row parameters.
	 */
	public void setRowParams() {
		// Acts only when exactly one row is selected; with none or several, currentDepositTO,
		// detailsQueryTO and titleParam keep their earlier values.
		SBTable3 table = getSearchTable().getSBTable3();
		SBTableModel3 model = getSearchTable().getSBAbstractTable3().getTableModel();
		int rows[] = table.getSelectedRows();
		int row=0;
		Long cdRef = null;
		if (rows.length==1) {
			row = rows[0];
			// The view index is converted to the model index so a sorted or filtered table still
			// maps to the right data row.
			row = table.convertRowIndexToModel(row);

			// CDRef holds the key that getDataList wrote for this row; it is compared with each
			// deposit's batch ID.
			cdRef = (Long)model.getAbsoluteValueAt(row, "CDRef");
			if(cdRef !=null) {
				// The loop does not stop at the first match, so if two deposits share a batch ID
				// the last one in cdBatchList wins. Example: a row whose CDRef is 42 leaves
				// detailsQueryTO with batch ID and entity key both 42, and the title parameter
				// "42".
				for(CashDepositTO to: cdBatchList) {
					if(to.getBatchId().equals(cdRef.longValue())) {
						currentDepositTO  = to;
						detailsQueryTO.setBatchId(currentDepositTO.getBatchId());
						detailsQueryTO.setEntityKey(currentDepositTO.getBatchId());
						detailsQueryTO.setCashTypeEntityKey(currentDepositTO.getCashTypeEntityKey());
						setTitleParam(String.valueOf(currentDepositTO.getBatchId()));
					}
				}
			}
		}
	}

	protected SBDateRangePanel getPnlReleaseDateRange() {
		if (pnlReleaseDateRange == null) {
			// Both ranges start without dates and use the server time zone; the create range gets
			// its defaults later in setInitializationDataOnScreen or reset.
			pnlReleaseDateRange = new SBDateRangePanel("PAY_INIcashDepositReleaseDate",null,null,SBTimeZones.SERVER);
		}
		return pnlReleaseDateRange;
	}

	protected SBDateRangePanel getPnlCreateDateRange() {
		if (pnlCreateDateRange == null) {
			pnlCreateDateRange = new SBDateRangePanel("PAY_INIcashDepositCreateDate",null,null,SBTimeZones.SERVER);
		}
		return pnlCreateDateRange;
	}
	/**
	 * returns the hyperlink that switches between the full and the fewer search panel
	 * 
	 * @return
	 */
	private SBI18NHyperLink getSearchOption() {
		if (searchOptions  == null) {
			// The first text depends on fullSearch when the link is built: true offers fewer
			// options, false offers more.
			searchOptions = new SBI18NHyperLink(fullSearch ? "INIfewerSearchOptions" : "INImoreSearchOptions");
			searchOptions.addActionListener(new ThreadedActionListener(){

				@Override
				public boolean setupForBackgroundTask(
						ThreadedActionContext actionContext) {
			
					super.setupForBackgroundTask(actionContext);
					
					// These constraints repeat row 1 of getSBPanel so the swapped-in panel takes
					// the same slot.
					GridBagConstraints gbc = new GridBagConstraints();
					
	                gbc.insets = new Insets(0, 15, 5, 10);
	                gbc.gridx = 0;
	                gbc.gridy = 1;
	                gbc.fill = GridBagConstraints.HORIZONTAL;
	                gbc.weightx = 1.0;
	                gbc.weighty = 0.0;
					// The old panel is removed and the cached field of the new one is nulled so it
					// is rebuilt; rebuilding re-adds the shared fields and button row, which Swing
					// takes from their previous parent.
					if(fullSearch) {//fewer search panel
						fullSearch = false;
						pnlMain.remove(getPnlSearch());
						pnlSearchFewer = null;
						pnlMain.add(getPnlSearchFewer(),gbc);
						searchOptions.setText("INImoreSearchOptions");
					}else {//full search panel
						fullSearch = true;
						pnlMain.remove(getPnlSearchFewer());
						pnlSearch = null;
						pnlDefaultSearch = null;
						gbc.weighty = 0.0;
						pnlMain.add(getPnlSearch(),gbc);
						searchOptions.setText("INIfewerSearchOptions");
					}
					// Returns false so no background step follows, the same way the search
					// listener stops when validation fails.
					return false;
				}
			
			});
		}
		return searchOptions;
	}
	/**
	 * Method to shall run the checks to see whether this message should already be displayed
	 *
	 *@param	displayMessages	list of messages
	 *@param	message	message
	 *@return	boolean of whether this message is already in the list or not
	 */
	private boolean messageAlreadyDisplayed(List<SBMessage> displayMessages, SBMessage message)
	{
		// Compares with equals, so distinct message objects that are equal count as duplicates.
		for (SBMessage displayMessage : displayMessages){
			if (displayMessage.equals(message)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Method to shall that there aren't any duplicate messages being displayed
	 *
	 *@param	aggregateMessages	list of all messages
	 */
	private void removeDuplicateMessages(List<SBMessage> aggregateMessages){
		// Removes repeats from the given list in place and keeps the first copy of each, so [A, B,
		// A] becomes [A, B]; the check is quadratic in list size, and nothing is removed when
		// getMessages returns null.
		List<SBMessage> displayMessages = new ArrayList<SBMessage>();

		if (getMessages() != null){
			// Only unique messages is to be displayed here on the screen.
			Iterator<SBMessage> iter = aggregateMessages.iterator();
			while (iter.hasNext()){
				SBMessage message = iter.next();

				if (messageAlreadyDisplayed(displayMessages, message)){
					iter.remove();
				}else{
					// Add the message to the displayed messages list
					displayMessages.add(message);
				}
			}
		}
	}
	/**
	 * Initializes the components
	 */
	public void initializeAndLayoutComponents() {
		// A preset status forces full search and clears the create range, so the first search is
		// not limited to the default one-day window.
		if(statusCode!=null) {
			fullSearch = true;
			getPnlCreateDateRange().setFromDate(null);
		    getPnlCreateDateRange().setToDate(null);
		}
		// Focus order comes from getListOfComponents and is installed before setup lays the
		// components out.
		CustomFocusTraversalPolicy policy = new CustomFocusTraversalPolicy(getListOfComponents());
		setFocusTraversalPolicy(policy);
		setFocusTraversalPolicyProvider(true);
		setup();
	}

	protected List<Component> getListOfComponents() {
	    // Tab order runs through the four text filters, status combo, type combo, difference box,
	    // search, reset and the search-option link; each is created here if not yet built, whether
	    // or not the current panel shows it.
	    List<Component> components = new ArrayList<>();
	        components.add(getBatchIdTxt());
	        components.add(getCdCustomerRefTxt());
	        components.add(getStoreNameTxt());
	        components.add(getBagNumberTxt());
            components.add(getCashDepositStatusCbx());
            components.add(getCashDepositTypeTxt());
            components.add(getDifferenceOnlyCxb());
            components.add(getBtnSearch());
            components.add(getBtnReset());
            components.add(getSearchOption());
	    return components;
	}

	@Override
	public Object fetchInitializationData() {
		// Makes two server calls, for the customer's deposit types and for a first search with the
		// current filters, and keys both results by model name for setInitializationDataOnScreen.
		Map<String,TransferObject> listResults = new HashMap<String,TransferObject>();
		CashDepositQueryTO queryTO = new CashDepositQueryTO();
		queryTO.setCustomerKey(UserSingleton.getCustomerKey());
		listResults.put("CashDepositTypeList", FlowFactory.getInstance().getFlowController().getTO("CashDepositTypeList", queryTO));

		listResults.put("CashDepositSearchList", FlowFactory.getInstance().getFlowController().getTO(SEARCH_MODEL, getFilters()));

		return listResults;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		//set component initial values
		if (dataFromFetch!=null) {
			// The cast expects the HashMap built by fetchInitializationData.
			Map<String,TransferObject> data = (HashMap<String,TransferObject>) dataFromFetch;
			cashDepositTypeListTO = (CashDepositTypeListTO) data.get("CashDepositTypeList");
			cashDepositListTO = (CashDepositListTO) data.get("CashDepositSearchList");
		}
		List<CashDepositTO> cdTOList = new ArrayList<CashDepositTO>();
		// With no search result, cdTOList stays empty and cdBatchList keeps whatever it held
		// before.
		if (cashDepositListTO!=null) {
			cdTOList = cashDepositListTO.getList();
			cdBatchList = cdTOList;
		}
		if(statusCode==null) {
			// Without a preset status the create range defaults to one day before the current date
			// up to the current date.
			getPnlCreateDateRange().setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(), Calendar.DATE, -1));
		    getPnlCreateDateRange().setToDate(DateUtilities.getCurrentDate());
		}
	    // Neither date range accepts future dates.
	    getPnlCreateDateRange().setAllowFutureFromDate(false);
	    getPnlCreateDateRange().setAllowFutureToDate(false);
	    
	    getPnlReleaseDateRange().setAllowFutureFromDate(false);
	    getPnlReleaseDateRange().setAllowFutureToDate(false);
		//set component initial values
		setStatusList();
		setTypeList();
		setStatusMap();

		setStatusCbx(getCashDepositStatusCbx(), getStatusList());
		setTypeCbx(getCashDepositTypeTxt(), getTypeList());
		getCashDepositStatusCbx().setSelectedItem(0);
		
		// With a preset status the table is filled by a fresh search inside isStatusFromDashBoard
		// instead of by the initial fetch; dataRequestTbl is read directly, so setup must have
		// created it.
		if(!isStatusFromDashBoard()) {
			dataRequestTbl.getSBTable3().setData(getDataList(cdTOList));
		}
	}
	/**
	 * This method just checks for the application launch;
	 * -if the launch was from user clicks on the navigation in which case status code is null .
	 * or launch was from launching the Tape list option from the dashboard action buttons thus the status code is present.
	 * @return
	 */
	private boolean isStatusFromDashBoard() {
		// Besides answering, this selects the preset status and runs a new search whose filters
		// now include it, since fullSearch is on whenever statusCode is set; a code missing from
		// statusMap selects null.
		if(statusCode!=null) {
			getCashDepositStatusCbx().setSelectedItem(statusMap.get(statusCode));
			CashDepositListTO result = (CashDepositListTO) FlowFactory.getInstance().getFlowController().getTO("CashDepositSearchList", getFilters());
			dataRequestTbl.getSBTable3().setData(getDataList(result.getList()));
			return true;
		}
		return false;
	}

	private void setTypeList() {
		// Each type gives one entity whose short and display names are both the type name, so
		// getTypeValue sends the name as the filter; the list is appended to, not cleared.
		if(cashDepositTypeListTO != null && cashDepositTypeListTO.getList() != null){
			for(CashDepositTypeTO to : cashDepositTypeListTO.getList()){
				typeList.add(new CDEntity(to.getCashDepositTypeName(), to.getCashDepositTypeName()));
			}
		}

	}

	protected CashDepositQueryTO getFilters() {

		// The customer key is always set, and the batch ID applies in both modes.
		searchQueryTO.setCustomerKey(UserSingleton.getCustomerKey());
		// Long.valueOf takes the raw text, so it must be plain decimal digits within long range
		// for the parse to succeed.
		if(notEmpty(getBatchIdTxt().getText())){
			searchQueryTO.setBatchId(Long.valueOf(getBatchIdTxt().getText()));
		}else {
			searchQueryTO.setBatchId(null);;
		}
		// In full mode each empty text field or unselected combo becomes null, so no filter is
		// sent for it.
		if(fullSearch) {//default panel or not
			if (notEmpty(getCdCustomerRefTxt().getText())){
				searchQueryTO.setCustomerBatchReference(getCdCustomerRefTxt().getText());
			}else {
				searchQueryTO.setCustomerBatchReference(null);
			}
	
			if (notEmpty(getStoreNameTxt().getText())){
				searchQueryTO.setStoreName(getStoreNameTxt().getText());
			}else {
				searchQueryTO.setStoreName(null);
			}
			if (notEmpty(getUserIdTxt().getText())){
				searchQueryTO.setUserId(getUserIdTxt().getText());
			}else {
				searchQueryTO.setUserId(null);
			}
			if (notEmpty(getBagNumberTxt().getText())){
				searchQueryTO.setBagNumber(getBagNumberTxt().getText());
			}else {
				searchQueryTO.setBagNumber(null);
			}
			// getStatusValue returns null for the all-statuses entry, so choosing it removes the
			// status filter.
			if (notEmpty(getStatusValue())){
				searchQueryTO.setStatus(getStatusValue());
			}else {
				searchQueryTO.setStatus(null);
			}
	
			if (notEmpty(getTypeValue())){
				searchQueryTO.setCashType(getTypeValue());
			}else {
				searchQueryTO.setCashType(null);
			}
			//adds a feature to filter all Differences, regardless of type
			if(getDifferenceOnlyCxb().isSelected()){
				searchQueryTO.setDifference(true);
			}else {
				searchQueryTO.setDifference(false);
			}
	
			// If reading a date throws, the error is logged and that date is cleared, so no
			// earlier value is sent again.
			try {
				fromCreateDate = getPnlCreateDateRange().getFromDate();
			} catch (TanzaniteBusinessException e) {
				fromCreateDate = null;
				logger.logp(Level.SEVERE, className, "get FromDate ", CommonLogUtil.stack2string(e));
			}
			try {
				toCreateDate = getPnlCreateDateRange().getToDate();
			} catch (TanzaniteBusinessException e) {
				toCreateDate = null;
				logger.logp(Level.SEVERE, className, "get ToDate ", CommonLogUtil.stack2string(e));
			}
			searchQueryTO.setFromCreateDate(fromCreateDate);
			searchQueryTO.setToCreateDate(toCreateDate);
		}else {//fewer panel search
			// Reduced mode clears every other filter so values left over from an earlier full
			// search are not sent.
			searchQueryTO.setCustomerBatchReference(null);
			searchQueryTO.setStoreName(null);
			searchQueryTO.setUserId(null);
			searchQueryTO.setStatus(null);
			searchQueryTO.setCashType(null);
			searchQueryTO.setFromCreateDate(null);
			searchQueryTO.setToCreateDate(null);
			searchQueryTO.setBagNumber(null);
			searchQueryTO.setDifference(false);
		}
		
		return searchQueryTO;
	}

	/**
	 * fetches data from the Cash Deposit search result list to be used to populate the Transaction
	 * Request Table
	 *
	 * @param listTO
	 *            Cash Deposit search result list
	 */
	@SuppressWarnings("deprecation")
	public List<Data> getDataList(List<CashDepositTO> listTO) {

		// Each deposit becomes one Data row, and a null field leaves its cell unset; dates are
		// stored as epoch milliseconds in text and amounts are formatted for the default locale.
		List<Data> cdList 		= new ArrayList<Data>();
		if (listTO!=null && !listTO.isEmpty()) {

			for (CashDepositTO cashDepositTO : listTO) {
				Data data = new DataImpl();
				if (cashDepositTO.getEntityKey()!=null) {
					// The entity key becomes CDRef, the value setRowParams reads to find the
					// selected deposit.
					data.addValue("CDRef",cashDepositTO.getEntityKey().toString());
				}

				String customerBatchReference = cashDepositTO.getCustomerBatchReference();
				if (customerBatchReference!=null) {
					data.addValue("CDBatchReference",customerBatchReference);
				}

				String subMechanism = cashDepositTO.getSubMechanism();
				if (subMechanism!=null) {
					data.addValue("CDSubMechanism", subMechanism);
				}
				
				String fileName = cashDepositTO.getFileName();
				if (fileName!=null) {
					data.addValue("CDFileName", fileName);
				}

				Date dateCreated = cashDepositTO.getDateCreated();
				if (dateCreated!=null) {
					// Example: a creation time 1000 ms after the epoch is stored as "1000".
					data.addValue("CDDateCreated",String.valueOf(dateCreated.getTime()));
				}
				
				String userId = cashDepositTO.getUserId();
				if (userId!=null) {
					data.addValue("CDUserId",userId);
				}

				String status = cashDepositTO.getStatus();
				// Only codes known to statusMap get a status cell, and it shows the display name,
				// not the code.
				if (status!=null && statusMap.get(status)!=null) {
					data.addValue("CDStatus",statusMap.get(status).getDisplayName());
				}

				String storeName = cashDepositTO.getStoreName();
				if (storeName!=null) {
					data.addValue("CDStoreName",storeName);
				}

				String depositAccount = cashDepositTO.getDepositAccount();
				if (depositAccount!=null) {
					data.addValue("CDAccount", depositAccount);

				}
				String depositAmount = cashDepositTO.getDepositAmount();
				if (depositAmount!=null) {
					data.addValue("CDAmount", CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(), depositAmount.toString()));
				}
				Date releaseCreated = cashDepositTO.getReleaseDate();
				if (releaseCreated!=null) {
					data.addValue("CDReleaseDate",String.valueOf(releaseCreated.getTime()));
				}
				String diff = cashDepositTO.getDifference();
				if (diff!=null) {
					data.addValue("CDdifference",CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(), diff));
				}
				Long numberOfBags = cashDepositTO.getNumberOfBags();
				if (numberOfBags!=null) {
					data.addValue("CDnumberOfBags",String.valueOf(numberOfBags));
				}
				// Every row gets the translated print label in its Action column.
				data.addValue("Action", Internationalizer.getInstance().retrieveValue("PAY_INIprintBatch"));
				cdList.add(data);
			}
		}else {
			// Reached for a null or empty list; only an empty list adds the no-matching-results
			// message, while a null list adds nothing.
			List<SBMessage> messagesToDislpay	= new ArrayList<SBMessage>();


			// Remove duplicate messages
			List<SBMessage> displayMessages = new ArrayList<SBMessage>();
			displayMessages = getMessages();
			if (listTO!=null && listTO.isEmpty()) {
				SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults");
				displayMessages.add(message);
				removeDuplicateMessages(displayMessages);
				setMessages(messagesToDislpay);
			}
		}
		return cdList;
	}

	/**
	 * This method obtains the status value
	 *
	 * @return a String of the status value
	 */
	public String getStatusValue() {

		// first check if a status was selected
		if ((getCashDepositStatusCbx().getSelectedIndex() == -1)
				&& (getCashDepositStatusCbx().getSelectedItem() == null) || CashDepositStatuses.ALL_STATUSES.equals(getCashDepositStatusCbx().getSelectedItem())) {
			return null;
		}

		// Because && binds tighter than ||, null is returned when nothing is selected or when the
		// all-statuses entry is; otherwise the selected entity's short code becomes the filter.
		CDEntity selectedDataType = (CDEntity) getCashDepositStatusCbx().getSelectedItem();
		return selectedDataType.getShortName();
	}

	/**
	 * This method obtains the type value
	 *
	 * @return a String of the type value
	 */
	public String getTypeValue() {

		// first check if a type was selected
		if ((getCashDepositTypeTxt().getSelectedIndex() == -1) && (getCashDepositTypeTxt().getSelectedItem() == null)) {
			return null;
		}

		// The type combo has no all-types entry; no selection, as set by setTypeCbx and reset,
		// means no type filter.
		CDEntity selectedDataType = (CDEntity) getCashDepositTypeTxt().getSelectedItem();
		return selectedDataType.getShortName();
	}

	/**
	 * This method checks if value is either null or empty
	 *
	 * @param value
	 * @return true is value is not null or empty
	 */
	private boolean notEmpty(String value) {
		// Whitespace counts as content, so " " passes this check and would be sent as a filter.
		return ((value != null) && !value.isEmpty());
	}

	private void reset() {
		// Restores the starting state: all statuses, no type, a one-day create range ending today,
		// difference box off and empty text fields; the table selection is cleared last.
		getPnlCreateDateRange().resetError();
		getPnlReleaseDateRange().resetError();

		// reset the cash deposit status combo box
		getCashDepositStatusCbx().setSelectedIndex(0);
		getCashDepositTypeTxt().setSelectedIndex(-1);

		getPnlCreateDateRange().setFromDate(DateUtilities.shiftDate(DateUtilities.getCurrentDate(), Calendar.DATE, -1));
		getPnlCreateDateRange().setToDate(DateUtilities.getCurrentDate());

		getDifferenceOnlyCxb().setSelected(false);
		// setBatchIdTxt clears the field's value as well as its text.
		setBatchIdTxt("");
		setCdCustomerRefTxt("");
		setStoreNameTxt("");
		setUserIdTxt("");
		setBagNumberTxt("");

		getSearchTable().getSBTable3().removeSelection();		
	}

	public boolean validateScreen(String action) {
		List<SBMessage> errorMessages = null;
		
		// Only full search validates, and only dates; the reduced search sends no dates and
		// passes.
		if ("Search".equals(action)) {
			resetMessage(); // remove alert messages
			
			if(fullSearch) {
				errorMessages = validateElements();
			}

			if ((errorMessages == null) || (errorMessages.isEmpty())) {
				// We have valid input
			} else {
				setMessages(errorMessages);
				return false;
			}
		}
		// The create action is refused with a warning dialog when the deposit-type list reports
		// the entity inactive, or, checked next, customer lookup off; cashDepositTypeListTO must
		// already be loaded by initialization.
		if("CreateCashDepositPopup".equals(action) && !cashDepositTypeListTO.isActiveEntity()) {
			// The dialog is queued on the event thread; the Thread object only serves as the
			// Runnable and is never started.
			SwingUtilities.invokeLater( new Thread(){
				@Override
				public void run(){
					JOptionPane.showConfirmDialog(new JFrame(),
							Internationalizer.getInstance().retrieveValue("PAY_INIcashDepositEntityInactive"),
							Internationalizer.getInstance().retrieveValue("INInewBusinessOnline"),
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.WARNING_MESSAGE);
				}
			});

			return false;
		}
		if("CreateCashDepositPopup".equals(action) && !cashDepositTypeListTO.isCustomerLookup()) {
			SwingUtilities.invokeLater( new Thread(){
				@Override
				public void run(){
					JOptionPane.showConfirmDialog(new JFrame(),
							Internationalizer.getInstance().retrieveValue("PAY_INIcashDepositCustomerLookup"),
							Internationalizer.getInstance().retrieveValue("INInewBusinessOnline"),
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.WARNING_MESSAGE);
				}
			});

			return false;
		}

		return true;
	}

	/**
	 * reloads the search results on the originating screen
	 */
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// Repeats the search with the current filters, clears the selection before loading the new
		// rows, then stores the raw list for row lookup.
		CashDepositListTO result = (CashDepositListTO) FlowFactory.getInstance().getFlowController().getTO("CashDepositSearchList", getFilters());
		getSearchTable().getSBTable3().removeSelection();
		dataRequestTbl.getSBTable3().setData(getDataList(result.getList()));
		cdBatchList = result.getList();
	}

	private List<SBMessage> validateElements() {
		List<SBMessage> errorMessages = new ArrayList<SBMessage>();
		// Only the date ranges are validated.
		errorMessages.addAll(validateDates());

		return errorMessages;
	}

	private List<SBMessage> validateDates(){
		List<SBMessage> errorMessages = new ArrayList<SBMessage>();
		// If either range throws, the error is logged and messages gathered before it are still
		// returned, so a throw from the release range keeps the create range's messages.
		try {
			errorMessages.addAll(getPnlCreateDateRange().validateFieldValues());
			errorMessages.addAll(getPnlReleaseDateRange().validateFieldValues());
		} catch (TanzaniteBusinessException e1) {
			logger.log(Level.SEVERE, null, e1);
		}
		return errorMessages;
	}

	private boolean wrnResetFields()
	{
		String[] options = { "PAY_INIproceed", "PAY_INIcancel" };
		int returnValue = 1;

		// The glass pane is lowered around the modal dialog and raised again afterwards.
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();

		returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNcashDepositReset","PAY_INIwarning",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,options);

		FlowFactory.getInstance().getFlowController().activateGlasspane();

		// Only OK_OPTION counts as consent; cancelling or closing the dialog leaves the fields as
		// they are.
		if (returnValue != JOptionPane.OK_OPTION) {
			return false;
		}
		return true;
	}

	private SBI18NButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBI18NButton("INIreset");
			btnReset.addActionListener(new ThreadedActionListener() {

				@Override
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
					super.setupForBackgroundTask(actionContext);
					// After consent the fields reset, messages clear and the search runs in the
					// background with the reset filters; on refusal, returning false skips the
					// search.
					resetState = wrnResetFields();
					if (resetState) {
						reset();
						resetMessage();
						getFilters();//triggers div filters updates
					}
					return resetState;
				}

				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					// Same search as the search button: the raw list goes to cdBatchList for row
					// lookup and the Data rows go to updateScreen.
					CashDepositListTO result = (CashDepositListTO) FlowFactory.getInstance().getFlowController().getTO(SEARCH_MODEL, getFilters());
					cdBatchList = result.getList();
					return getDataList(result.getList());
				}

				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					// The unchecked cast relies on performBackgroundTask returning the list built
					// by getDataList.
					dataRequestTbl.getSBTable3().setData((List<Data>) actionContext.getResultOfBackgroundTask());
				}
			});
		}

		return btnReset;
	}

	private SBI18NButton getBtnSearch() {
		if (btnSearch == null) {
			btnSearch = new SBI18NButton("INIsearch");
			btnSearch.addActionListener(new ThreadedActionListener() {

				@Override
				public boolean setupForBackgroundTask(
						ThreadedActionContext actionContext) {
					super.setupForBackgroundTask(actionContext);
					// Messages and selection are cleared before validation, so a failed search
					// shows only its own messages and no stale selection.
					resetMessage();
					getSearchTable().getSBTable3().removeSelection();
					return validateScreen("Search");
				}

				@Override
				public Object performBackgroundTask(
						ThreadedActionContext actionContext) {

					// getFilters is read in the background step, after validation has passed.
					CashDepositListTO result = (CashDepositListTO) FlowFactory.getInstance().getFlowController().getTO(SEARCH_MODEL, getFilters());
					
					cdBatchList = result.getList();
					
					return getDataList(result.getList());
					
				}
				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					dataRequestTbl.getSBTable3().setData((List<Data>) actionContext.getResultOfBackgroundTask());
				}
			});
		}
		return btnSearch;
	}
	/**
	 * Method used to set up the list of status for the screen
	 */
	private void setStatusList(){
		// Thirteen entries in display order; index 0, all statuses, is what the combo selects by
		// default and reset restores; the list is appended to without clearing.
		statusList.add(CashDepositStatuses.ALL_STATUSES);
		statusList.add(CashDepositStatuses.AWAITING_AUDIT);
		statusList.add(CashDepositStatuses.AWAITING_AUTHORISATION);
		statusList.add(CashDepositStatuses.AWAITING_FEEDBACK);
		statusList.add(CashDepositStatuses.AWAITING_REPAIR);
		statusList.add(CashDepositStatuses.FOR_MY_AUTHORISATION);
		statusList.add(CashDepositStatuses.PROCESSING);
		statusList.add(CashDepositStatuses.RELEASED_PENDING_RECEIPT);
		statusList.add(CashDepositStatuses.FINAL_AUDIT_DOWNLOADED);
		statusList.add(CashDepositStatuses.SUBMITTED_FOR_PROCESSING);
		statusList.add(CashDepositStatuses.PROCESSING_FAILED);
		statusList.add(CashDepositStatuses.PENDING_RECEIPT);
		statusList.add(CashDepositStatuses.PROCESSING_RECEIPT);
	}
	/**
	 * Method used to set status map for the list of status displayed
	 */
	private void setStatusMap(){
		// Holds every status in statusList plus the failure statuses, which can appear in results
		// and be named in the table but are not offered in the status combo.
		statusMap.put(CashDepositStatuses.ALL_STATUSES.getShortName(), CashDepositStatuses.ALL_STATUSES);
		statusMap.put(CashDepositStatuses.AWAITING_REPAIR.getShortName(), CashDepositStatuses.AWAITING_REPAIR);
		statusMap.put(CashDepositStatuses.AWAITING_AUDIT.getShortName(), CashDepositStatuses.AWAITING_AUDIT);
		statusMap.put(CashDepositStatuses.AWAITING_AUTHORISATION.getShortName(), CashDepositStatuses.AWAITING_AUTHORISATION);
		statusMap.put(CashDepositStatuses.AWAITING_FEEDBACK.getShortName(), CashDepositStatuses.AWAITING_FEEDBACK);
		statusMap.put(CashDepositStatuses.FOR_MY_AUTHORISATION.getShortName(), CashDepositStatuses.FOR_MY_AUTHORISATION);
		statusMap.put(CashDepositStatuses.PROCESSING.getShortName(), CashDepositStatuses.PROCESSING);
		statusMap.put(CashDepositStatuses.RELEASED_PENDING_RECEIPT.getShortName(), CashDepositStatuses.RELEASED_PENDING_RECEIPT);
		statusMap.put(CashDepositStatuses.FINAL_AUDIT_DOWNLOADED.getShortName(), CashDepositStatuses.FINAL_AUDIT_DOWNLOADED);
		statusMap.put(CashDepositStatuses.SUBMITTED_FOR_PROCESSING.getShortName(), CashDepositStatuses.SUBMITTED_FOR_PROCESSING);
		statusMap.put(CashDepositStatuses.PROCESSING_FAILED.getShortName(), CashDepositStatuses.PROCESSING_FAILED);
		statusMap.put(CashDepositStatuses.PENDING_RECEIPT.getShortName(), CashDepositStatuses.PENDING_RECEIPT);
		statusMap.put(CashDepositStatuses.PROCESSING_RECEIPT.getShortName(), CashDepositStatuses.PROCESSING_RECEIPT);
		statusMap.put(CashDepositStatuses.FAILED_COIN_COUNT.getShortName(), CashDepositStatuses.FAILED_COIN_COUNT);
		statusMap.put(CashDepositStatuses.FAILED_NOTE_COUNT.getShortName(), CashDepositStatuses.FAILED_NOTE_COUNT);
		statusMap.put(CashDepositStatuses.FAILED_BAG_SEQ_NO.getShortName(), CashDepositStatuses.FAILED_BAG_SEQ_NO);
		statusMap.put(CashDepositStatuses.FAILED_BAG.getShortName(), CashDepositStatuses.FAILED_BAG);
		statusMap.put(CashDepositStatuses.FAILED_COUNTRY_CODE.getShortName(), CashDepositStatuses.FAILED_COUNTRY_CODE);
		statusMap.put(CashDepositStatuses.FAILED_MESS_TYPE.getShortName(), CashDepositStatuses.FAILED_MESS_TYPE);
		statusMap.put(CashDepositStatuses.FAILED_SOURCE_SYSTEM.getShortName(), CashDepositStatuses.FAILED_SOURCE_SYSTEM);
		statusMap.put(CashDepositStatuses.FAILED_INTERCHANGE_ID.getShortName(), CashDepositStatuses.FAILED_INTERCHANGE_ID);
		statusMap.put(CashDepositStatuses.FAILED_INSTRUCTION_ID.getShortName(), CashDepositStatuses.FAILED_INSTRUCTION_ID);
		statusMap.put(CashDepositStatuses.FAILED_FUND_REVERSAL.getShortName(), CashDepositStatuses.FAILED_FUND_REVERSAL);
		statusMap.put(CashDepositStatuses.FAILED_VALUE_PROCESSING.getShortName(), CashDepositStatuses.FAILED_VALUE_PROCESSING);
		statusMap.put(CashDepositStatuses.FAILED_TOTAL_CASH_AMOUNT.getShortName(), CashDepositStatuses.FAILED_TOTAL_CASH_AMOUNT);
		statusMap.put(CashDepositStatuses.FAILED_BATCH_STATUS.getShortName(), CashDepositStatuses.FAILED_BATCH_STATUS);
		statusMap.put(CashDepositStatuses.FAILED_BAG_COUNT.getShortName(), CashDepositStatuses.FAILED_BAG_COUNT);
		statusMap.put(CashDepositStatuses.FAILED_DATE.getShortName(), CashDepositStatuses.FAILED_DATE);
		statusMap.put(CashDepositStatuses.FAILED_MANDATORY_FIELDS.getShortName(), CashDepositStatuses.FAILED_MANDATORY_FIELDS);
		statusMap.put(CashDepositStatuses.FAILED_ACC_NO.getShortName(), CashDepositStatuses.FAILED_ACC_NO);
	}
	/**
	 * set the status combo box from the status list
	 *
	 * @param cbx
	 * @param statusList
	 */
	public void setStatusCbx(JComboBox cbx, List<CDEntity> statusList) {

		// The combo gets a new model built from an array copy of the list and selects its first
		// entry, so the list must not be empty.
		CDEntity[] statusArray = statusList.toArray(new CDEntity[0]);
		cbx.setModel(new DefaultComboBoxModel(statusArray));
		cbx.setSelectedIndex(0);
	}
	/**
	 * set the type combo box from the type list
	 *
	 * @param cbx
	 * @param typeList
	 */
	public void setTypeCbx(JComboBox cbx, List<CDEntity> typeList) {

		CDEntity[] typeArray = typeList.toArray(new CDEntity[0]);
		cbx.setModel(new DefaultComboBoxModel(typeArray));
		// Index -1 leaves the type combo with nothing selected.
		cbx.setSelectedIndex(-1);
	}
	
	/**
	 * This method prepare data for Print Bag Labels Report.
	 *
	 * @return CashDepositPrintListTO.
	 */
	protected CashDepositPrintListTO prepareDataForPrintBag() {
		// Combines customer data from UserSingleton, a BIC lookup and the selected deposit; the
		// deposit's user ID is overwritten with the current person ID before it is attached.
		CashDepositPrintListTO result = new CashDepositPrintListTO();
		
		result.setCustomerID(String.valueOf(UserSingleton.getCustomerKey()));
		result.setCustomerName(UserSingleton.getCustomerName());
		
		result.setCustomerStatus(Internationalizer.getInstance().retrieveValue("INIactive"));
		result.setBic(getBICforReport());
		
		currentDepositTO.setUserId(UserSingleton.getPersonId());		
		result.setDepositTO(currentDepositTO);
		
	
		
		// The number of bags is only set when the selected deposit carries one.
		if (currentDepositTO.getNumberOfBags() != null) {
			result.setNoOfBags(currentDepositTO.getNumberOfBags().toString());
		}
		
		// Status text is set only for codes known to statusMap.
		if(currentDepositTO.getStatus()!=null && statusMap.get(currentDepositTO.getStatus())!=null) {
			result.setBatchStatusText(statusMap.get(currentDepositTO.getStatus()).getDisplayName());
		}
		
		return result;
	}
	
	/**
	 * The method to return BIC data to be shown on Report Header.
	 * 
	 * @return
	 */
	protected String getBICforReport() {
		
		// Remote lookup of the BIC for the current customer key through the FindBicForCustomerKey
		// model.
		EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
		entityKeyQueryTO.setEntityKey(UserSingleton.getCustomerKey());
		CustomerUserAccountListTO customerUserAccountListTO = (CustomerUserAccountListTO) FlowFactory.getInstance().getFlowController().getTO("FindBicForCustomerKey",entityKeyQueryTO);	
		
		return customerUserAccountListTO.getBic();
	}
		
	/**
	 * Empty: this screen takes no action on these notifications.
	 */
	public void notifyAction(String action) {
	}

	@Override
	public void notifyActionDone(String actionKey) {
	}
	/**
	 * @return the cashDepositStatusCbx
	 */
	public JComboBox getCashDepositStatusCbx() {
		// Created once with the shared width and the checkbox renderer; setStatusCbx sets its
		// model later.
		if (cashDepositStatusCbx == null) {
			cashDepositStatusCbx = new JComboBox();
			UserUtilities.setSBComponetsDimension(cashDepositStatusCbx, COMPONENT_WIDTH);
			cashDepositStatusCbx.setRenderer(new CDCheckboxRenderer());
		}
		return cashDepositStatusCbx;
	}
	/**
	 * @return the batchIdLbl
	 */
	public SBI18NLabel getBatchIdLbl() {
		if(batchIdLbl == null){
			batchIdLbl = new SBI18NLabel("PAY_INIcashDepositBatchId");
		}
		return batchIdLbl;
	}
	/**
	 * @param batchIdLbl the batchIdLbl to set
	 */
	public void setBatchIdLbl(SBI18NLabel batchIdLbl) {
		this.batchIdLbl = batchIdLbl;
	}
	/**
	 * @return the customerBatchRefLbl
	 */
	public SBI18NLabel getCustomerBatchRefLbl() {
		if(customerBatchRefLbl == null){
			customerBatchRefLbl = new SBI18NLabel("PAY_INIcashDepositCustomerBatch");
		}
		return customerBatchRefLbl;
	}
	/**
	 * @param customerBatchRefLbl the customerBatchRefLbl to set
	 */
	public void setCustomerBatchRefLbl(SBI18NLabel customerBatchRefLbl) {
		this.customerBatchRefLbl = customerBatchRefLbl;
	}
	/**
	 * @return the storeNameLbl
	 */
	public SBI18NLabel getStoreNameLbl() {
		if(storeNameLbl == null){
			storeNameLbl = new SBI18NLabel("PAY_INIcashDepositStoreName");
		}
		return storeNameLbl;
	}
	/**
	 * @param storeNameLbl the storeNameLbl to set
	 */
	public void setStoreNameLbl(SBI18NLabel storeNameLbl) {
		this.storeNameLbl = storeNameLbl;
	}
	/**
	 * @return the userIdLbl
	 */
	public SBI18NLabel getUserIdLbl() {
		if(userIdLbl == null){
			userIdLbl = new SBI18NLabel("PAY_INIcashDepositUserId");
		}
		return userIdLbl;
	}
	/**
	 * @param userIdLbl the userIdLbl to set
	 */
	public void setUserIdLbl(SBI18NLabel userIdLbl) {
		this.userIdLbl = userIdLbl;
	}
	
	public SBI18NLabel getBagNumberLbl() {
		if(bagNumberLbl == null){
			bagNumberLbl = new SBI18NLabel("PAY_INIbagNumberLbl");
		}
		return bagNumberLbl;
	}
	
	public void setBagNumberLbl(SBI18NLabel bagNumberLbl) {
		this.bagNumberLbl = bagNumberLbl;
	}
	/**
	 * @return the cdCustomerRefTxt
	 */
	public CustomerRefSBTextField getCdCustomerRefTxt() {
		if (cdCustomerRefTxt == null) {
			cdCustomerRefTxt = new CustomerRefSBTextField(30);
		}
		return cdCustomerRefTxt;
	}
	/**
	 * @param cdCustomerRefTxt the text to set
	 */
	public void setCdCustomerRefTxt(String cdCustomerRefTxt) {
		this.getCdCustomerRefTxt().setText(cdCustomerRefTxt);
	}
	/**
	 * @return the batchIdTxt
	 */
	public SBIntegerFormattedField getBatchIdTxt() {
		if(batchIdTxt == null){
			batchIdTxt =new SBIntegerFormattedField(10);
		}
		return batchIdTxt;
	}
	/**
	 * @param batchIdTxt the batchIdTxt to set
	 */
	public void setBatchIdTxt(String batchIdTxt) {

		// The value is cleared as well as the text.
		this.getBatchIdTxt().setText(batchIdTxt);
		this.getBatchIdTxt().setValue(null);
	}
	/**
	 * @return the storeNameTxt
	 */
	public SBTextField getStoreNameTxt() {
		if(storeNameTxt == null){
			storeNameTxt = new SBTextField("storeNameTxt");
			// Store names are capped at 30 characters, user IDs at 50 and bag numbers at 15.
			storeNameTxt.setMaxLength(30);
		}
		return storeNameTxt;
	}
	/**
	 * @param storeNameTxt the storeNameTxt to set
	 */
	public void setStoreNameTxt(String storeNameTxt) {
		this.getStoreNameTxt().setText(storeNameTxt);
	}
	/**
	 * @return the userIdTxt
	 */
	public SBTextField getUserIdTxt() {
		if(userIdTxt == null){
			userIdTxt = new SBTextField("userIdTxt");
			userIdTxt.setMaxLength(50);
		}
		return userIdTxt;
	}
	public void setBagNumberTxt(String bagNumber) {
		this.getBagNumberTxt().setText(bagNumber);
	}
	/**
	 * @return the bagNumberTxt
	 */
	public SBTextField getBagNumberTxt() {
		if(bagNumberTxt == null){
			bagNumberTxt = new SBTextField("bagNumberTxt");
			bagNumberTxt.setMaxLength(15);
		}
		return bagNumberTxt;
	}
	
	/**
	 * Read by getFilters only in full mode; reset unticks it.
	 */
	public SBI18NCheckbox getDifferenceOnlyCxb() {
		if(differenceOnlyCxb == null){
			differenceOnlyCxb = new SBI18NCheckbox("PAY_INIcashDepositDifferenceOnly");
		}
		return differenceOnlyCxb;
	}
	
	/**
	 * @param userIdTxt the userIdTxt to set
	 */
	public void setUserIdTxt(String userIdTxt) {
		this.getUserIdTxt().setText(userIdTxt);
	}
	/**
	 * @return the cashDepositTypeLbl
	 */
	public SBI18NLabel getCashDepositTypeLbl() {
		if(cashDepositTypeLbl == null){
			cashDepositTypeLbl = new SBI18NLabel("PAY_INIcashDepositType");
		}
		return cashDepositTypeLbl;
	}
	/**
	 * @param cashDepositTypeLbl the cashDepositTypeLbl to set
	 */
	public void setCashDepositTypeLbl(SBI18NLabel cashDepositTypeLbl) {
		this.cashDepositTypeLbl = cashDepositTypeLbl;
	}
	/**
	 * @return the cashDepositTypeTxt
	 */
	public JComboBox getCashDepositTypeTxt() {
		// Built like the status combo; setTypeCbx later fills it with one entity per deposit type.
		if(cashDepositTypeTxt == null){
			cashDepositTypeTxt = new JComboBox();
			UserUtilities.setSBComponetsDimension(cashDepositTypeTxt, COMPONENT_WIDTH);
			cashDepositTypeTxt.setRenderer(new CDCheckboxRenderer());
		}
		return cashDepositTypeTxt;
	}
	/**
	 * @return the cashDepositStatusLbl
	 */
	public SBI18NLabel getCashDepositStatusLbl() {
		if(cashDepositStatusLbl == null){
			cashDepositStatusLbl = new SBI18NLabel("PAY_INIcashDepositStatus");
		}
		return cashDepositStatusLbl;
	}
	/**
	 * @param cashDepositStatusLbl the cashDepositStatusLbl to set
	 */
	public void setCashDepositStatusLbl(SBI18NLabel cashDepositStatusLbl) {
		this.cashDepositStatusLbl = cashDepositStatusLbl;
	}
	/**
	 * @return the statusList
	 */
	public List<CDEntity> getStatusList() {
		// The live list is returned, not a copy.
		return statusList;
	}
	/**
	 * returns the cash deposit's  details
	 * @return the cashDepositTO
	 */
	public CashDepositTO getCurrentDepositTO() {
		return currentDepositTO;
	}
	/**
	 * sets the cash deposit's details
	 * @param  currentDepositTO the cashDepositTO to set
	 */
	public void setCurrentDepositTO(CashDepositTO currentDepositTO) {
		this.currentDepositTO = currentDepositTO;
	}
	/**
	 * Returns the title parameter. This is the batch ID of the selected deposit.
	 */
	public String getTitleParam() {
		return titleParam;
	}
	/**
	 * @param titleParam the title parameter to set.
	 */
	public void setTitleParam(String titleParam) {
		this.titleParam = titleParam;
	}

	public List<CDEntity> getTypeList() {
		return typeList;
	}

	public CashDepositPrintListTO getPrintListTO() {
		return printListTO;
	}

	public void setPrintListTO(CashDepositPrintListTO printListTO) {
		this.printListTO = printListTO;
	}

	/**
	 * Filled by setRowParams with the selected deposit's batch ID, the batch ID again as entity
	 * key, and its cash type key.
	 */
	public CashDepositQueryTO getDetailsQueryTO() {
		return detailsQueryTO;
	}

	public void setDetailsQueryTO(CashDepositQueryTO detailsQueryTO) {
		this.detailsQueryTO = detailsQueryTO;
	}

	/**
	 * Returns the status code passed to the screen.
	 */
	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * @param statusCode the statusCode to set
	 */
	public void setStatusCode(String statusCode) {
		// Has effect only if set before initializeAndLayoutComponents and
		// setInitializationDataOnScreen run, since both read it.
		this.statusCode = statusCode;
	}
}
