/*
 * Swing screen for repairing a collection batch: it shows the batch header and lists the batch's
 * instructions in a table. The user can add, edit and remove instructions, and the screen builds
 * one InstructionGroupCRUDTO to submit. initializeAndLayoutComponents prepares the account query
 * that fetchInitializationData sends, so it must run first; setInitializationDataOnScreen then
 * fills the table. Each row carries a TemporaryStatus tag, "ForRepair", "Repaired" or
 * "NewlyAddedInstruction" plus an index, naming the list that holds its backing object.
 * notifyAction prepares edits and submits, setNotifyReturnDataOnScreen merges returned
 * instructions back, and overrideIssues with notifyActionDone handles returned issues and
 * resubmission.
 */
package za.co.sb.payments.client.collection.update;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;

import org.apache.commons.collections.CollectionUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTOList;
import za.co.sb.payments.collectionservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionQueryTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionTO;
import za.co.sb.payments.collectionservice.cva.to.InstrumentTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.common.utils.CollectionsUtils;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverCollection;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.CustomerPaymentBatchTO;
import za.co.sb.payments.instructionservice.to.FXQueryListTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.interfacemapper.CollectionServiceMapper;
import za.co.sb.payments.to.instruction.GroupIssueTO;
import za.co.sb.payments.to.instruction.reports.BatchUploadErrorReportDetailsTO;
import za.co.sb.payments.to.instruction.reports.InstructionUploadErrorTO;
import za.co.sb.payments.to.instruction.reports.TransactionUploadErrorTO;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * The whole repair session lives in instance fields: the original instructions, the repaired and
 * newly added copies, the deletions and the submission object. The order in which the screen
 * methods run therefore decides what each one finds.
 */
public class RepairCollectionDetails extends SBPanel implements ScreenComponent {
	
	/**
	 * One converter serves two calls: it turns the account-list screen TO into the resolver's
	 * input, and it turns a resolved instrument into the collection-service InstrumentTO.
	 */
	private static final CollectionServiceMapper MAPPER = Mappers.getMapper(CollectionServiceMapper.class);
	//Panels
	private SBPanel collBatchDetailsPanel;
	private SBPanel mainBatchPanel;
	private SBPanel batchButtonsPanel;

	/**
	 * Built lazily by getBatchTable. Most methods read this field directly, so
	 * initializeAndLayoutComponents, which builds the table, must have run before any of them.
	 */
	protected SBScrollableTable3 tblBatch = null;

	//Batch Details
	private SBI18NLabel collTypeLbl = null;
	private SBLabel collTypeTxt = null;
	private SBI18NLabel dateCreatedLbl = null;
	private SBLabel dateCreatedTxt = null;
	private SBI18NLabel currencyLbl = null;
	private SBLabel currencyTxt = null;

	//Buttons
	private SBI18NButton btnAddInst = null;
	private SBI18NButton btnRemove = null;
	private SBI18NButton btnEdit = null;
	private SBNavButton batchSubmitBtn = null;
	private SBNavButton batchCancelBtn = null;
	private SBNavButton batchErrorReportBtn = null;
	private EntityKeyQueryTO entityBatchTO;
	private String customerReferenceCurrency;
	private String collectionProfileName = null;
	private Long collectionProfileEntityKey = null;
	private InstructionGroupDetailsTO instructionGroupDetailsTO = null;

	/**
	 * Row data handed to the table with setData. Row i of this list is row i of the table, and
	 * tableRowcount is the index the next added row takes.
	 */
	List<Data> instrDataList = null;
	/**
	 * Position that the next row added by setupTable or setupTableForNewInstructions writes its
	 * tag and error reason to. The remove handler resets it to the table's real row count.
	 */
	private Integer tableRowcount = 0;
	private String declineReason = null;

	protected boolean canProceed = false;
	/**
	 * Static, so the value is shared by every instance of this screen and outlives any one of
	 * them. It carries the user's answer on a limit warning into the next submit object.
	 */
	private static boolean submitFlag;
	/**
	 * Read only by setExecutionDateForInstructions when an instruction is split; set from outside
	 * through the setters below.
	 */
	private boolean offUsBreach = false;
	private boolean onUsBreach = false;

	public boolean isOffUsBreach() {
		return offUsBreach;
	}

	public void setOffUsBreach(boolean offUsBreach) {
		this.offUsBreach = offUsBreach;
	}

	public boolean isOnUsBreach() {
		return onUsBreach;
	}

	public void setOnUsBreach(boolean onUsBreach) {
		this.onUsBreach = onUsBreach;
	}

	/**
	 * Result of checkForInstructionSplit for the instruction just returned from the add or edit
	 * screen: the given instruction first, then the on-us part if one was built.
	 */
	private InstructionCRUDTOList instructionCRUDTOListTemp = new InstructionCRUDTOList();
	/**
	 * On-us part built by checkForInstructionSplit. updateAfterAddOrEditInstruction sets it back
	 * to null, so the next split test starts without it.
	 */
	protected InstructionCRUDTO splittedOnusinstructionCRUDTO;
	private static final String ONLINE_CAPTURE = "Online capture";
	private static final String ON_US_ONLY = "OnUsOnly";
	private static final String OFF_US_ONLY = "OffUsOnly";
	/**
	 * Instruction ids grouped by processing option by populateInstructionKeys and sent with each
	 * submit.
	 */
	private String listOfSplitInstructionKeys = "";
    private String listOfAdjustedInstructionKeys = "";
	private String listOfReleasedInstructionKeys = "";

	public EntityKeyQueryTO getEntityBatchTO() {
		return entityBatchTO;
	}

	public void setEntityBatchTO(EntityKeyQueryTO entityBatchTO) {
		this.entityBatchTO = entityBatchTO;
	}

	public BatchUploadErrorReportDetailsTO getBatchUploadErrorReportDetailsTO() {
		return batchUploadErrorReportDetailsTO;
	}

	public void setBatchUploadErrorReportDetailsTO(BatchUploadErrorReportDetailsTO batchUploadErrorReportDetailsTO) {
		this.batchUploadErrorReportDetailsTO = batchUploadErrorReportDetailsTO;
	}

	//Batch Detail Labels
	private SBI18NLabel amountLbl = null;
	private SBLabel amountTxt = null;
	private SBI18NLabel fileNameLbl = null;
	private SBLabel fileNameTxt = null;
	private SBI18NLabel statusLbl = null;
	private SBLabel statusTxt = null;
	private SBI18NLabel batchIdLbl = null;
	private SBLabel batchIdTxt = null;
	private SBI18NLabel submissionMechLbl = null;
	private SBLabel submissionMechTxt = null;
	private SBI18NLabel custBatchRefLbl = null;
	private SBLabel custBatchRefTxt = null;
	private SBI18NLabel rejectReasonLbl = null;
	private SBLabel rejectReasonTxt = null;
	private SBPanel batchTotalPanel;
	private SBLabel lblBatchTotal;
	private Double batchtotal;

	/**
	 * Last key passed to notifyAction. setNotifyReturnDataOnScreen checks it for "Cancel" before
	 * merging an edit.
	 */
	private String action;
	/**
	 * Instruction handed to the edit screen. It can be the same object as an entry of
	 * instructionCRUDTOListRepair or instructionCRUDTOList, so changing it changes that entry.
	 */
	private InstructionCRUDTO originalInstruction = null;
	private Integer selectedRowForEdit;
	/**
	 * Tag of the row being edited, kept between notifyAction and setNotifyReturnDataOnScreen. The
	 * remove handler and updateValueDates also use it as scratch and overwrite it.
	 */
	private String temporaryStatus;

	private InstructionDetailsTO instructionDetailsTO = null;
	/**
	 * Edited copies of the batch's original instructions; a row tagged "RepairedN" reads entry N.
	 */
	private InstructionCRUDTOList instructionCRUDTOListRepair;
	private Integer newlyAddedInstructionIndex = 0;
	/**
	 * Instructions added on this screen; a row tagged "NewlyAddedInstructionN" reads entry N.
	 * Entries are only replaced at the same index, never taken out, so removed ones are skipped on
	 * submit through deletedNewInstructionIndexes.
	 */
	private InstructionCRUDTOList instructionCRUDTOList;
	protected InstructionCRUDTO instructionCRUDTO;
	/**
	 * Transfer currency of each table row, in row order. populateCurrency and calculateBatchTotal
	 * read it to decide whether the batch mixes currencies, so every row change must update it at
	 * the same position.
	 */
	private List<String> currencies;

	/**
	 * Currency of the first instruction returned from an edit. It is written onto the matching
	 * InstructionTO and its row.
	 */
	private String transferCurrencyParam;
	private String editedInstructionKeys;
	/**
	 * Next free index in instructionCRUDTOListRepair. It is appended to "Repaired" the first time
	 * an original instruction comes back from the edit screen.
	 */
	private int repairedIndex = 0;
	/**
	 * Suffix for the next "NewlyAddedInstruction" tag. It rises together with the size of
	 * instructionCRUDTOList, so the tag's number is the entry's position there.
	 */
	private int newInstIndex = 0;
	/**
	 * Set by the first submit that returns issues. From then on, rows added with a non-null issues
	 * list also get an ErrorReason from that list.
	 */
	private boolean errorFlag = false;
	private List<InstructionTO> instructions;
	private Integer currentBatchSize;
	private InstructionGroupCRUDTO instructionGroupCRUDTO;
	/**
	 * Set when the user chooses to submit past a cut-off warning. The next Submit then sends
	 * createdInstructionGroupCRUDTO; AddInstruction and EditInstruction clear it.
	 */
	private boolean cutOffTimeExceeded = false;
	/**
	 * Keys of removed rows that came from the server, each followed by a comma, e.g. "101,205,".
	 * It is sent as the deleted instruction keys on submit.
	 */
	private String deletedInstructionIds = "";
	/**
	 * Tag indexes of removed rows that were added on this screen. getNewlyAddedinstructions skips
	 * these entries when building the submission.
	 */
	private List<Integer> deletedNewInstructionIndexes = new ArrayList<>();
	/**
	 * Row position written as the unique id onto each backing object by the two date-update
	 * methods.
	 */
	private long uniqueIdCount;
	private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;
	protected ListSelectionListener tableSelectionListener = null;
	/**
	 * Suffix for the next "ForRepair" tag. It starts at zero and rises by one per such row, so
	 * when the original instructions are loaded in list order, tag N is position N in
	 * instructions.
	 */
	private int repairIndex = 0;
	/**
	 * Set when the user accepts a limit warning; it becomes the limit warning flag of the next
	 * submitted group.
	 */
	protected boolean collectionTypeLimitExceed = false;
	/**
	 * Row cap for the batch. validateScreen refuses AddInstruction at exactly this many rows, and
	 * disableButtons enables Add again only below it.
	 */
	private Long maxInstructions = new Long(2000);
	private TableModelListener tableModelListener;
	private CollectionTypeCRUDTO collectionTypeDetailTO;
	private CustomerPaymentBatchTO customerPaymentBatchTO;
	/**
	 * Set by overrideIssues when the user chooses to go on; notifyActionDone then clicks Submit
	 * again.
	 */
	private boolean performSubmitAgain = false;
	BatchUploadErrorReportDetailsTO batchUploadErrorReportDetailsTO;
	/**
	 * Set when the user accepts the duplicate batch warning; it is copied onto every later submit
	 * object as the duplicate check flag.
	 */
	private boolean batchDuplicateOverride = false;
	/**
	 * Built by performInstrumentResolverQuery. findAccountKey and getCurrentInstrument both read
	 * it, so they need fetchInitializationData to have run.
	 */
	private InstrumentResolverCollection instrumentResolver;
	/**
	 * Last answer from the resolver on whether more instructions may join the batch; read by the
	 * Add button.
	 */
	private boolean isAllowedInBatch;
	private PaymentAccountQueryTO queryTO;
	private SetupPaymentScreenTO setupPaymentScreenTO;
	/**
	 * Static, so one value is shared by every instance. setupTable writes the transfer currency of
	 * the last row it added.
	 */
	private static String colFromPnlTransferCurrency = "";



	public String getColFromPnlTransferCurrency() {
		return colFromPnlTransferCurrency;
	}

   /**
    * Lays the panel out in three grid rows: the batch header, the instruction panel, and the
    * submit, error report and cancel buttons. The three buttons share grid cell (0,2) and are told
    * apart only by anchor (west, centre, east) and insets.
    */
   public void initializeAndLayoutComponents(){

	   	setLayout(new GridBagLayout());

		//Panel for displaying collection batch details
		GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(30, 5, 0, 30), 0, 0);
		getBatchDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIcollectionBatchDetails"));
		add(getBatchDetailsPnl(), gcDetailsPnl);

		//Panel for displaying main batch panel
		GridBagConstraints gcMainPanel = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 15, 30), 0, 0);
		getmainPnl().setBorder(new SBI18NTitledBorder("PAY_INIcollectionInstructions"));
		add(getmainPnl(), gcMainPanel);

		GridBagConstraints batchSubmitButton = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,5, 10, 0), 30, 0);
		add(getBatchSubmitButton(), batchSubmitButton);

		GridBagConstraints batchErrorReportButton = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 50, 10, 0), 30, 0);
		add(getBatchErrorReportSubmitButton(), batchErrorReportButton);

		GridBagConstraints batchCancelButton = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 10), 30, 0);
		add(getBatchCancelButton(), batchCancelButton);

		// Builds the account query with the current profile key. fetchInitializationData sends it,
		// so the key must be set before this method runs.
		if(instrumentResolver == null) {
			setupInstrumentResolverQuery(collectionProfileEntityKey);
		}
	
	}

	/**
	 * Built once. The header shows five label/value pairs in its first row, four in its second,
	 * and only the rejection reason in its third.
	 */
	private SBPanel getBatchDetailsPnl(){
		if (collBatchDetailsPanel == null){
			collBatchDetailsPanel = new SBPanel();

			collBatchDetailsPanel.setLayout(new GridBagLayout());

			//Collection Type Panel
			GridBagConstraints gcCollType = new GridBagConstraints(0, 0, 1, 1, 0.01, 0.01,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			collBatchDetailsPanel.add(getCollectionTypePanel(), gcCollType);

			//Date Created Panel
			GridBagConstraints gcDateCreated = new GridBagConstraints(1, 0, 1, 1, 0.01, 0.01,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			collBatchDetailsPanel.add(getDateCreatedPanel(), gcDateCreated);

			// Amount Panel
			GridBagConstraints gcAmount = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			collBatchDetailsPanel.add(getAmountPanel(), gcAmount);

			// Currency Panel
			GridBagConstraints gcCurrency = new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			collBatchDetailsPanel.add(getCurrencyPanel(), gcCurrency);

			// File Name Panel
			GridBagConstraints gcFileName = new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			collBatchDetailsPanel.add(getFileNamePanel(), gcFileName);

			// Batch Id Panel
			GridBagConstraints gcBatchId = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			collBatchDetailsPanel.add(getBatchIdPanel(), gcBatchId);

			// Customer Batch Reference Panel
			GridBagConstraints gcCustomerBatchRef = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			collBatchDetailsPanel.add(getCustomerBatchRefPanel(), gcCustomerBatchRef);

			// Submission Mechanism Panel
			GridBagConstraints gcSubMech = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			collBatchDetailsPanel.add(getSubmissionMechPanel(), gcSubMech);

			// Status Panel
			GridBagConstraints gcStatus = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			collBatchDetailsPanel.add(getStatusPanel(), gcStatus);
			
			// Rejection Reason Panel
			GridBagConstraints gcRejectionReason = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			collBatchDetailsPanel.add(getRejectionReasonPanel(), gcRejectionReason);

		}
		return collBatchDetailsPanel;
	}

	/**
	 * Each small panel stacks a caption over its value in a 2x1 grid. A new panel is made on every
	 * call, but the labels inside come from lazy getters, so each label object is created only
	 * once.
	 */
	private SBPanel getCollectionTypePanel(){

		SBPanel collTypeP = new SBPanel(new GridLayout(2,1,0,0));
		collTypeP.add(getCollectionTypeLbl());
		collTypeP.add(getCollectionTypeTxt());
		return collTypeP;
	}

	private SBPanel getDateCreatedPanel(){

		SBPanel dateCreatedP = new SBPanel(new GridLayout(2,1,0,0));
		dateCreatedP.add(getDateCreatedLbl());
		dateCreatedP.add(getDateCreatedTxt());
		return dateCreatedP;
	}

	private SBPanel getCurrencyPanel(){

		SBPanel currencyP = new SBPanel(new GridLayout(2,1,0,0));
		currencyP.add(getCurrencyLbl());
		currencyP.add(getCurrencyTxt());
		return currencyP;
	}

	public SBI18NLabel getCollectionTypeLbl() {
		if (collTypeLbl == null){
			collTypeLbl = new SBI18NLabel("PAY_INIcollectionType");
		}
		return collTypeLbl;
	}

	public SBLabel getCollectionTypeTxt() {
		if (collTypeTxt == null){
			collTypeTxt = new SBLabel();
			// Value labels get the standard width from PaymentConstants so the header columns line
			// up.
			PaymentConstants.setStandard200Dimension(collTypeTxt);
		}

		return collTypeTxt;
	}

	public SBI18NLabel getDateCreatedLbl() {
		if (dateCreatedLbl == null){
			dateCreatedLbl = new SBI18NLabel("PAY_INIdateCreated");
		}
		return dateCreatedLbl;
	}

	public SBLabel getDateCreatedTxt() {
		if (dateCreatedTxt == null){
			dateCreatedTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(dateCreatedTxt);
		}
		return dateCreatedTxt;
	}

	public SBI18NLabel getCurrencyLbl() {
		if (currencyLbl == null){
			currencyLbl = new SBI18NLabel("INIcurrency");
		}
		return currencyLbl;
	}

	public SBLabel getCurrencyTxt() {
		if (currencyTxt == null){
			currencyTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(currencyTxt);
		}
		return currencyTxt;
	}

	/**
	 * The buttons sit at grid row 2, the table at row 3 with the larger vertical weight so it
	 * takes the spare height, and the total at row 4.
	 */
	private SBPanel getmainPnl(){
		if (mainBatchPanel == null){
			mainBatchPanel = new SBPanel();

			mainBatchPanel.setLayout(new GridBagLayout());

			GridBagConstraints gcButtonsPanel = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 0, 0);
			mainBatchPanel.add(getButtonsPanel(), gcButtonsPanel);

			GridBagConstraints gcBatchTablePanel = new GridBagConstraints();
			gcBatchTablePanel.fill = GridBagConstraints.BOTH;
			gcBatchTablePanel.gridx = 0;
			gcBatchTablePanel.gridy = 3;
			gcBatchTablePanel.ipadx = 0;
			gcBatchTablePanel.ipady = 10;
			gcBatchTablePanel.gridwidth = 1;
			gcBatchTablePanel.gridheight = 1;
			gcBatchTablePanel.weightx = 1;
			gcBatchTablePanel.weighty = 1.5;
			gcBatchTablePanel.insets = new Insets(20, 15, 0, 5);
			mainBatchPanel.add(getBatchTable(), gcBatchTablePanel);


			GridBagConstraints gcTotalBatch = new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 15, 30), 0, 0);
			mainBatchPanel.add(getBatchTotalPanel(), gcTotalBatch);

		}
		return mainBatchPanel;
	}

	/**
	 * The column layout comes from a classpath XML resource. ErrorReason and FXAmount start
	 * hidden; issue handling and validation show ErrorReason later, while FXAmount is only read by
	 * calculateBatchTotal.
	 */
	public SBScrollableTable3 getBatchTable(){
		if (tblBatch == null){
			InputStream inputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_CollectionBatchRepairDetailsTable.xml");
			tblBatch = new SBScrollableTable3(new SBErrorTable(inputStream));
			tblBatch.getSBErrorTable().hideColumn("ErrorReason");
			tblBatch.getSBErrorTable().hideColumn("FXAmount");

			// Remove is enabled for any selection and Edit only when exactly one row is selected,
			// because notifyAction prepares an edit from the single selected row.
			ListSelectionListener listenerForButtons = new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent listselection) {
					if (tblBatch.getSBErrorTable().getSelectionModel().isSelectionEmpty()) {

						btnEdit.setEnabled(false);
						btnRemove.setEnabled(false);
					} else {

						btnRemove.setEnabled(true);
						if(tblBatch.getSBErrorTable().getSelectedRows().length > 1)
							btnEdit.setEnabled(false);
						else 
							btnEdit.setEnabled(true);
					
					}
				}
			};

			tblBatch.getSBErrorTable().getSelectionModel().addListSelectionListener(listenerForButtons);
		}
		return tblBatch;
	}

	private SBPanel getButtonsPanel(){
		if (batchButtonsPanel == null){
			batchButtonsPanel = new SBPanel();

			batchButtonsPanel.setLayout(new GridBagLayout());

			GridBagConstraints gcBtnAddInst = new GridBagConstraints(0, 0, 1, 1, 0.01, 0.01,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 20), 30, 0);
			batchButtonsPanel.add(getBtnAddInst(), gcBtnAddInst);

			GridBagConstraints gcBtnRemove = new GridBagConstraints(1, 0, 1, 1, 0.01, 0.01,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 45, 0);
			batchButtonsPanel.add(getBtnRemove(), gcBtnRemove);

			GridBagConstraints gcBtnEdit = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 45, 0);
			batchButtonsPanel.add(getBtnEdit(), gcBtnEdit);
		}
		return batchButtonsPanel;
	}

	private SBI18NButton getBtnAddInst(){
	    if (btnAddInst == null){
	        btnAddInst = new SBI18NButton("PAY_INIaddInstruction");
	        btnAddInst.setText("PAY_INIaddInstruction");
			btnAddInst.setPreferredSize(new Dimension(70, 22));
	        btnAddInst.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// With exactly one row left, that row's instrument decides whether more
					// instructions may join the batch. With zero or several rows the add screen
					// opens straight away.
					if(tblBatch.getSBErrorTable().getTableModel().getData().size() == 1) {
						String temporaryStatus = tblBatch.getSBErrorTable().getTableModel().getAbsoluteValueAt(0, "TemporaryStatus").toString();
						Long accountKey = null;
						String transferCurrency = null;
						String serviceLevel = null;
						String bankCountryCode = null;
						int index;
						// The text after "ForRepair" (9 characters) indexes instructions, the text
						// after "NewlyAddedInstruction" (21) indexes instructionCRUDTOList, and
						// the text after "Repaired" (8) indexes instructionCRUDTOListRepair. For
						// example, "ForRepair2" reads instructions.get(2).
						if(temporaryStatus.contains("ForRepair")) {
							index = Integer.valueOf(String.valueOf(temporaryStatus.substring(9)));
							accountKey = findAccountKey(instructions.get(index).getFromAccount());
							transferCurrency = instructions.get(index).getTransferCurrency();
							serviceLevel = instructions.get(index).getServiceLevel();
							bankCountryCode = instructions.get(index).getBankCountryCode();
						} else if(temporaryStatus.contains("NewlyAddedInstruction")) {
							index = Integer.valueOf(temporaryStatus.substring(21));
							accountKey = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getCreditTransactions().get(0).getAccountKey();
							transferCurrency = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getCurrency();
							serviceLevel = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getServiceLevel();
							bankCountryCode = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getDebitTransactions().get(0).getBankAddressTO().getCountryCode();
						} else if(temporaryStatus.contains("Repaired") && temporaryStatus.length() > 8) {
							index = Integer.valueOf(String.valueOf(temporaryStatus.substring(8)));
							accountKey = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getCreditTransactions().get(0).getAccountKey();
							transferCurrency = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getCurrency();
							serviceLevel = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getServiceLevel();
							bankCountryCode = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getDebitTransactions().get(0).getBankAddressTO().getCountryCode();
						}
					
						// The returned instrument is not used; the call only refreshes
						// isAllowedInBatch. That flag keeps its previous value when no single
						// instrument is found or when the instrument carries no allowed flag.
						getCurrentInstrument(accountKey, transferCurrency, serviceLevel, bankCountryCode);
						if(isAllowedInBatch) {
							FlowFactory.getInstance().getFlowController().fireAction("AddInstruction");
						}else {

							resetMessage();
							setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRnoFurtherInstructionsCanBeAddedToBatch"));

						}
					} else {
						FlowFactory.getInstance().getFlowController().fireAction("AddInstruction");
					}

				}
	        });
	    }
	    return btnAddInst;
	}

    private SBI18NButton getBtnRemove(){
        if (btnRemove == null){
            btnRemove = new SBI18NButton();
            btnRemove.setText("PAY_INIremoveSelected");
			btnRemove.setPreferredSize(new Dimension(70, 22));
			btnRemove.setEnabled(false);

			btnRemove.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
					int[] selectedRows = tblBatch.getSBErrorTable().getSelectedRows();
					int tableSize = tblBatch.getSBErrorTable().getTableModel().getData().size();
					String msg = null;
					String option1 = null;
					String option2 = null;

					// When every row is selected, the dialog warns that all collections will be
					// removed and offers Proceed instead of OK.
					if(selectedRows.length == (tableSize)) {
						msg = "PAY_WRNRemoveAllCollections";
						option1 = "INIproceed";
						option2 = "INIcancel";

					} else {
						msg = "PAY_WRNRemoveInstruction";
						option1 = "INIok";
						option2 = "INIcancel";
					}

					if(cancelPaymentEvent(msg, option1, option2)) {
						int counter = 0;

						// Rows are removed in the order listed, and each removal shifts later rows
						// up by one, so counter is subtracted. For selected rows 1 and 3, row 1
						// goes first, then row 2, which now holds the former row 3.
						for(int selectedRow : selectedRows) {

							// A row loaded from the server records its key for deletion on submit.
							// An added row records its tag index instead; its object stays in
							// instructionCRUDTOList so the indexes in other rows' tags still point
							// at the right entries.
							if(!(tblBatch.getSBErrorTable().getDataForRow(selectedRow-counter).getValue("TemporaryStatus").contains("NewlyAddedInstruction"))) {
								deletedInstructionIds = deletedInstructionIds + tblBatch.getSBErrorTable().getDataForRow(selectedRow-counter).getValue("InstructionKey").toString() +"," ;
							} else {
								temporaryStatus = tblBatch.getSBErrorTable().getTableModel().getAbsoluteValueAt(selectedRow-counter, "TemporaryStatus").toString();
								int deletedIndex = Integer.valueOf(temporaryStatus.substring(21));
								if(deletedNewInstructionIndexes == null) {
									deletedNewInstructionIndexes = new ArrayList<>();
								}
								deletedNewInstructionIndexes.add(deletedIndex);
							}

							// currencies follows the table rows, so the same position is removed
							// from both.
							currencies.remove(selectedRow-counter);
						tblBatch.getSBErrorTable().removeRow(selectedRow-counter);
						     counter ++;
						}

						// tableRowcount is set back to the real row count so the next added row
						// writes its tag at the right position.
						tableRowcount = tblBatch.getSBErrorTable().getRowCount();
						disableButtons();
						addAllListeners();
					} else {
						enableButtons();
					}

					// Currency and totals are recomputed even when the user cancels. With no rows
					// left the currency label is cleared, which also makes calculateBatchTotal
					// return an empty string.
					if(!currencies.isEmpty()){
						populateCurrency();
					}
					else {
						getCurrencyTxt().setText("");
					}

					String totalAmount = calculateBatchTotal();
					setAmount(totalAmount);
					setBatchTotal(totalAmount);
                }
            });
        }
        return btnRemove;
    }


	/**
	 * Fills the localized batch-total pattern with the amount and the text of the currency label,
	 * so the currency label must be set before this is called.
	 */
	protected void setBatchTotal(String totalAmount) {
		getBatchTotal().setText(Internationalizer.getInstance().retrieveValue("PAY_INIbatchTotal" , new String[] {totalAmount, getCurrencyTxt().getText()}));
	}

	private SBI18NButton getBtnEdit(){
	    if (btnEdit == null){
            // The button carries the "EditInstruction" key, which notifyAction handles by loading
            // the selected row's instruction.
            btnEdit = new SBNavButton("EditInstruction", "PAY_INIeditSelected");
			btnEdit.setPreferredSize(new Dimension(50, 22));
			btnEdit.setEnabled(false);

        }
	    return btnEdit;
	}

	private SBNavButton getBatchSubmitButton(){
		if (batchSubmitBtn == null){
			// The "Submit" key is what notifyAction, validateScreen, overrideIssues and
			// notifyActionDone test for. notifyActionDone also clicks this button from code to
			// resubmit.
			batchSubmitBtn = new SBNavButton("Submit");
			batchSubmitBtn.setText("PAY_INIsubmit");
		}
		return batchSubmitBtn;

	}

	public SBNavButton getBatchCancelButton(){
		if (batchCancelBtn == null){
			batchCancelBtn = new SBNavButton("CancelId","PAY_INIcancel");
		}
		return batchCancelBtn;
	}

	@Override
	public Object fetchInitializationData()
	{
		// Sends queryTO, prepared by setupInstrumentResolverQuery; the resolver built from the
		// answer is what findAccountKey and getCurrentInstrument use later.
		performInstrumentResolverQuery();
	
		String submissionMechanism = getI18NSubmissionMechanism(instructionGroupDetailsTO.getSubmissionMechanism());

		// The error report button stays visible only when the localized mechanism equals "Online
		// upload" or "Host to Host", ignoring case.
		if (!(("Online upload".equalsIgnoreCase(submissionMechanism)) || ("Host to Host".equalsIgnoreCase(submissionMechanism))))
			{
			//Checking whether the payment has been batch uploaded or not
				getBatchErrorReportSubmitButton().setVisible(false);
			}

		CollectionTypeTO collectionTypesTO = new CollectionTypeTO();
		collectionTypesTO.setCollectionTypeName(getCollectionProfileEntityName());
		collectionTypesTO.setCollectionTypeKey(getCollectionProfileEntityKey());
		// Collection type details are looked up by the profile name and key set before this call.
		collectionTypeDetailTO = (CollectionTypeCRUDTO) FlowFactory.getInstance().getFlowController().getTO("CVACollectionTypeDetail", collectionTypesTO);

		InstructionGroupDetailsTO instructionGroupDetailsTempTO = new InstructionGroupDetailsTO();

		instructionGroupDetailsTempTO = (InstructionGroupDetailsTO) FlowFactory.getInstance().getFlowController().
				getTO("FetchCollectionRejectReason", instructionGroupDetailsTO);
		// The reject reason arrives in the source field of the returned group;
		// populateCollectionBatchDetails shows it.
		declineReason = instructionGroupDetailsTempTO.getSource();

		// The customer reference currency is fetched once and kept. A null answer leaves the field
		// null, so the next call asks again.
		if (customerReferenceCurrency == null){
			customerPaymentBatchTO = (CustomerPaymentBatchTO) (Object) FlowFactory.getInstance().getFlowController().
					getTO("FetchCurrencyCode", null);
			if (customerPaymentBatchTO.getCustomerReferenceCurrency() != null){
				customerReferenceCurrency = customerPaymentBatchTO.getCustomerReferenceCurrency();
			}
		}

		return null;
	}

	public String getI18NSubmissionMechanism(String submissionMechanism) {

		// Only values that contain a space are translated, using the key "INI" plus the value with
		// its spaces removed; e.g. "Online upload" looks up "INIOnlineupload". Single-word values
		// come back unchanged.
		return submissionMechanism.contains(" ") ? Internationalizer.getInstance().retrieveValue("INI" + submissionMechanism.replace(" ", "")) : submissionMechanism;

	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		 // Fills the header and table from the fields set by fetchInitializationData and by the
		 // setters for the group and its instructions.
		 addStatementReferenceRuleWrnMsg();

		// The list is emptied rather than replaced, then refilled below in the same order as the
		// rows.
		if (currencies == null){
			currencies = new ArrayList<>();
		} else {
			currencies.clear();
		}

		//populate collection type details:
		getCollectionTypeTxt().setText(getCollectionProfileName());
		//populate collection batch details:
		populateCollectionBatchDetails(instructionGroupDetailsTO);

		// This overwrites the display currency set just above. populateCurrency at the end
		// overwrites it again from the row currencies.
		if (customerReferenceCurrency != null){
			getCurrencyTxt().setText(customerReferenceCurrency);
		} else {
			getCurrencyTxt().setText("");
		}

		if (originalInstruction == null)
		{
			originalInstruction = new InstructionCRUDTO();
		}

		// Each original instruction gets its account key resolved from its from-account number and
		// becomes a row tagged "ForRepairN". Its currency is added at the same position in
		// currencies.
		for (InstructionTO i : getInstructions()) {
			currencies.add(i.getTransferCurrency());
			i.setAccountKey(findAccountKey(i.getFromAccount()));
			setupTable(i, null, "ForRepair");
		}

		populateCurrency();
		// The total label gets the formatted sum of the rows. The amount label keeps the group's
		// display amount until the first add, edit or remove.
		setBatchTotal(getFormattedAmount(calculateBatchTotal()));
		// These two listeners enable both row buttons on any selection change and enable Submit on
		// any table change.
		setUpListeners();
		addAllListeners();
	}

	protected void addStatementReferenceRuleWrnMsg() {
		// Replaces any messages with a single statement-reference warning, shown each time the
		// screen is filled.
		ArrayList<SBMessage> message = new ArrayList<>();
		message.add(new SBMessage(SBMessage.WARNING_MESSAGE , "WRNStatementReferenceRule"));
		setMessages(message);
	}

	public void notifyAction(String actionKey)
	{
		action = actionKey;
		if ("BatchUploadErrorReport".equalsIgnoreCase(actionKey))
		{
			EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
			entityKeyQueryTO.setEntityKey(instructionGroupDetailsTO.getInstructionGroupKey());
			batchUploadErrorReportDetailsTO = new BatchUploadErrorReportDetailsTO();

			batchUploadErrorReportDetailsTO = (BatchUploadErrorReportDetailsTO) 
					TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().
							getTO("fetchCollectionBatchUploadErrorData", entityKeyQueryTO));

			if (batchUploadErrorReportDetailsTO != null)
			{
				List<InstructionUploadErrorTO> listOfInstructionErrors = batchUploadErrorReportDetailsTO.getInstructionUploadErrors();
				if (listOfInstructionErrors != null)
				{
					// Transaction errors are sorted by transaction id and merged, so each
					// transaction ends with one entry whose text joins all its messages with
					// newlines. For example, ids 5, 5, 7 with messages A, B, C give two entries:
					// id 5 with "A\nB" and id 7 with "C".
					for (InstructionUploadErrorTO instructionUploadErrorTO : listOfInstructionErrors)
					{
						List<TransactionUploadErrorTO> listOfTransactionErrors = instructionUploadErrorTO.getTransactionUploadErrors();
						List <TransactionUploadErrorTO> transactionErrorList = new ArrayList<>();
						TransactionUploadErrorTO transactionError = null;
						Long prevTransactionId = -1L;
						if(listOfTransactionErrors != null){

							Collections.sort(listOfTransactionErrors, new Comparator<TransactionUploadErrorTO>() {
								@Override
								public int compare(TransactionUploadErrorTO uploaderror1, TransactionUploadErrorTO uploaderror2) {
									return uploaderror1.getTransactionId().compareTo(uploaderror2.getTransactionId());
								}
							});

							for (TransactionUploadErrorTO transactionUploadErrorTO : listOfTransactionErrors)
							{
								// Errors without a message domain are dropped and do not change
								// prevTransactionId.
								if (transactionUploadErrorTO.getMsgDomain()!= null)
								{
									String errorMessage =  Internationalizer.getInstance().retreiveIssueValue(transactionUploadErrorTO.getMsgDomain().trim(), transactionUploadErrorTO.getMsgNumber(), transactionUploadErrorTO.getParameters());

									// -1 means no entry has been kept yet. The first entry seen
									// for each id is reused to carry the merged text.
									if(prevTransactionId != -1 && prevTransactionId.equals(transactionUploadErrorTO.getTransactionId())){
										transactionError.setMsgText(transactionError.getMsgText().concat("\n").concat(errorMessage));
									} else {
										if(transactionError != null) {
											transactionErrorList.add(transactionError);
										}
										transactionUploadErrorTO.setMsgText(errorMessage);
										transactionError = transactionUploadErrorTO;
									}
									prevTransactionId = transactionUploadErrorTO.getTransactionId();
								}
							}

							if(transactionError != null) {
								transactionErrorList.add(transactionError);
							}

							// Only lists that were non-null are replaced, each by its merged list.
							instructionUploadErrorTO.setTransactionUploadErrors(transactionErrorList);
						}
					}
				}

				// The report's header fields come from the batch shown on this screen.
				batchUploadErrorReportDetailsTO.setCustomerBatchReference(instructionGroupDetailsTO.getCustomerBatchReference());
				batchUploadErrorReportDetailsTO.setPaymentStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(
						"cvainstructiongroupstatus", instructionGroupDetailsTO.getStatus()));
				batchUploadErrorReportDetailsTO.setPaymentTypeName(instructionGroupDetailsTO.getPaymentType());
				batchUploadErrorReportDetailsTO.setBatchCreationDate(instructionGroupDetailsTO.getDateCreated());
				batchUploadErrorReportDetailsTO.setBatchId(instructionGroupDetailsTO.getInstructionGroupKey());
				batchUploadErrorReportDetailsTO.setFileName(instructionGroupDetailsTO.getFileName());
			}
		}

		if ((tblBatch.getSBErrorTable().getTableModel().getData()) != null){
			setCurrentBatchSize(tblBatch.getSBErrorTable().getTableModel().getData().size());
		}

		// A negative value means no row is selected; only a selected row is recorded and prepared
		// for editing.
		if (tblBatch.getSBErrorTable().getSelectedRow() >= 0){

			setSelectedRowForEdit(tblBatch.getSBErrorTable().getSelectedRow());
			int tableRow = tblBatch.getSBErrorTable().getSelectedRow();

			if(actionKey.equalsIgnoreCase("EditInstruction")) {
			    
			    cutOffTimeExceeded = false;

				// Three cases. An original row is fetched fresh from the server, an already
				// repaired row reuses its stored copy, and a newly added row reuses its entry in
				// instructionCRUDTOList.
				if(!(tblBatch.getSBErrorTable().getDataForRow(tableRow).getValue("TemporaryStatus").contains("NewlyAddedInstruction"))) {

					InstructionQueryTO instructionQueryTO = new InstructionQueryTO();
					instructionQueryTO.setInstructionID(Long.valueOf(tblBatch.getSBErrorTable().getDataForRow(tableRow).getValue("InstructionKey")));
					instructionQueryTO.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
					temporaryStatus = tblBatch.getSBErrorTable().getTableModel().getAbsoluteValueAt(tableRow, "TemporaryStatus").toString();

					// An untouched "ForRepairN" row becomes a plain "Repaired" here and takes the
					// fetch branch below. When the edit comes back, setNotifyReturnDataOnScreen
					// appends the next repairedIndex, so the first such edit yields "Repaired0".
					if(temporaryStatus.contains("ForRepair")) {
						temporaryStatus = "Repaired";
					}
					if(temporaryStatus.contains("Repaired") && temporaryStatus.length() > 8) {
						int index = Integer.valueOf(String.valueOf(temporaryStatus.substring(8)));
						originalInstruction = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index);
						// updateValueDatesBeforeUpdate gives each repaired or added row's object,
						// this one too, the date shown on its row.
						updateValueDatesBeforeUpdate();
					} else {
						// For a plain "Repaired" status the instruction is fetched and copied into
						// originalInstruction. The row's execution date then replaces the server
						// one, so a date changed in the table is what the edit screen sees.
						instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("FetchCollectionTransactionDetails", instructionQueryTO));
						originalInstruction = populateCrudTo(instructionDetailsTO);
						originalInstruction.setExecutionDate(new Long(tblBatch.getSBErrorTable().getTableModel().getDataForRow(tableRow).getValue("ExecutionDate").toString()));
					}
				}

				 else {
					temporaryStatus = tblBatch.getSBErrorTable().getDataForRow(tableRow).getValue("TemporaryStatus").toString();
					// Dates from the table are pushed to the stored objects first, so the
					// instruction handed to the edit screen carries its row's date.
					newlyAddedInstructionIndex = Integer.valueOf(temporaryStatus.substring(21));
					updateValueDatesBeforeUpdate();
					originalInstruction = instructionCRUDTOList.getInstructionListCRUDTO().get(newlyAddedInstructionIndex);

				}
			}

		}

		if(actionKey.equalsIgnoreCase("Submit")) {
			// A new group object is built on every submit and filled by
			// prepareInstructionGroupCRUDTO. That method also sets the object's limit warning from
			// collectionTypeLimitExceed.
			if(instructionGroupCRUDTO == null) {
				instructionGroupCRUDTO = new InstructionGroupCRUDTO();
			} else {
				instructionGroupCRUDTO = new InstructionGroupCRUDTO();
				instructionGroupCRUDTO.setLimitWarning(submitFlag);
			} 
			if (instructionGroupCRUDTO != null){
				submitFlag = instructionGroupCRUDTO.getLimitWarning();
				if(instructionGroupCRUDTO.getLimitWarning() == false){
					prepareInstructionGroupCRUDTO();
				} else
				{
					prepareInstructionGroupCRUDTO();
				}
			}

			// After the user chose to go on past a cut-off or limit warning, the group object last
			// passed to setCRUDTO is sent instead, with its limit flag set.
			if(cutOffTimeExceeded || collectionTypeLimitExceed) {
			    cutOffTimeExceeded = false;
			    createdInstructionGroupCRUDTO.setLimitWarning(collectionTypeLimitExceed);
			    instructionGroupCRUDTO = createdInstructionGroupCRUDTO;
            }
			// Carries the user's answer on the duplicate batch warning into the submission.
			instructionGroupCRUDTO.setDuplicateCheck(batchDuplicateOverride);
		}
		if(actionKey.equalsIgnoreCase("AddInstruction")) {
			cutOffTimeExceeded = false;
		}
	}

	private SBPanel getAmountPanel(){

		SBPanel amountP = new SBPanel(new GridLayout(2,1,0,0));
		amountP.add(getAmountLbl());
		amountP.add(getAmountTxt());
		return amountP;
	}

	private SBPanel getFileNamePanel(){

		SBPanel fileNameP = new SBPanel(new GridLayout(2,1,0,0));
		fileNameP.add(getFileNameLbl());
		fileNameP.add(getFileNameTxt());
		return fileNameP;
	}

	private SBPanel getBatchIdPanel(){

		SBPanel batchIdP = new SBPanel(new GridLayout(2,1,0,0));
		batchIdP.add(getBatchCollectionIdLbl());
		batchIdP.add(getBatchCollectionIdTxt());
		return batchIdP;
	}

	private SBPanel getSubmissionMechPanel(){

		SBPanel submissionMechP = new SBPanel(new GridLayout(2,1,0,0));
		submissionMechP.add(getSubmissionMechLbl());
		submissionMechP.add(getSubmissionMechTxt());
		return submissionMechP;
	}

	private SBPanel getStatusPanel(){

		SBPanel statusP = new SBPanel(new GridLayout(2,1,0,0));
		statusP.add(getStatusLbl());
		statusP.add(getStatusTxt());
		return statusP;
	}

	private SBPanel getCustomerBatchRefPanel(){

		SBPanel custBatchRefP = new SBPanel(new GridLayout(2,1,0,0));
		custBatchRefP.add(getCustBatchRefLbl());
		custBatchRefP.add(getCustBatchRefTxt());
		return custBatchRefP;
	}
	private SBPanel getRejectionReasonPanel(){

		SBPanel rejReasonP = new SBPanel(new GridLayout(2,1,0,0));
		rejReasonP.add(getRejectReasonLbl());
		rejReasonP.add(getRejectReasonTxt());
		return rejReasonP;
	}


	public SBI18NLabel getAmountLbl() {
		if (amountLbl == null){
			amountLbl = new SBI18NLabel("INIamount");
		}
		return amountLbl;
	}

	public SBLabel getAmountTxt() {
		if (amountTxt == null){
			amountTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(amountTxt);
		}
		return amountTxt;
	}

	public SBI18NLabel getFileNameLbl() {
		if (fileNameLbl == null){
			fileNameLbl = new SBI18NLabel("INIfilename");
		}
		return fileNameLbl;
	}

	public SBLabel getFileNameTxt() {
		if (fileNameTxt == null){
			fileNameTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(fileNameTxt);
		}
		return fileNameTxt;
	}
	
	public SBI18NLabel getBatchCollectionIdLbl() {
		if (batchIdLbl == null){
			batchIdLbl = new SBI18NLabel("PAY_INIbatchId");
		}
		return batchIdLbl;
	}

	public SBLabel getBatchCollectionIdTxt() {
		if (batchIdTxt == null){
			batchIdTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(batchIdTxt);
		}

		return batchIdTxt;
	}

	public SBI18NLabel getSubmissionMechLbl() {
		if (submissionMechLbl == null){
			submissionMechLbl = new SBI18NLabel("PAY_INIsubmissionMech");
		}
		return submissionMechLbl;
	}

	public SBLabel getSubmissionMechTxt() {
		if (submissionMechTxt == null){
			submissionMechTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(submissionMechTxt);
		}
		return submissionMechTxt;
	}

	public SBI18NLabel getStatusLbl() {
		if (statusLbl == null){
			statusLbl = new SBI18NLabel("INIstatus");
		}
		return statusLbl;
	}

	public SBLabel getStatusTxt() {
		if (statusTxt == null){
			statusTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(statusTxt);
		}
		return statusTxt;
	}

	public SBI18NLabel getCustBatchRefLbl() {
		if (custBatchRefLbl == null)
		{
			custBatchRefLbl = new SBI18NLabel("PAY_INICustBatRef");
		}
		return custBatchRefLbl;
	}

	public SBLabel getCustBatchRefTxt() {
		if (custBatchRefTxt == null)
		{
			custBatchRefTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(custBatchRefTxt);
		}
		return custBatchRefTxt;
	}
	
	public SBI18NLabel getRejectReasonLbl() {
		if (rejectReasonLbl == null)
		{
			rejectReasonLbl = new SBI18NLabel("PAY_INIrejectionReason");
		}
		return rejectReasonLbl;
	}

	public SBLabel getRejectReasonTxt() {
		if (rejectReasonTxt == null)
		{
			rejectReasonTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(rejectReasonTxt);
		}
		return rejectReasonTxt;
	}

	private SBNavButton getBatchErrorReportSubmitButton()
	{
		if (batchErrorReportBtn == null)
		{
			batchErrorReportBtn = new SBNavButton("BatchUploadErrorReport" , "PAY_INIbatchErrorReport");
		}
		return batchErrorReportBtn;
	}


	public String getCollectionProfileName() {
		return collectionProfileName;
	}

	public void setCollectionProfileName(String collectionProfileName) {
		this.collectionProfileName = collectionProfileName;
	}

	public Long getCollectionProfileEntityKey() {
		return collectionProfileEntityKey;
	}

	public void setCollectionProfileEntityKey(Long collectionProfileEntityKey) {
		this.collectionProfileEntityKey = collectionProfileEntityKey;
	}

	/**
	 * Appends one row for an original instruction. Precondition: tableRowcount equals
	 * instrDataList's size before the add, because the tag and error reason are written at that
	 * index. With 2 rows, the new row is index 2 and a "ForRepair" status becomes "ForRepair" plus
	 * the current repairIndex.
	 */
	public void setupTable(InstructionTO instruction, List<IssueTO> issues, String temporaryStatus) {

		if (instruction != null) {
			if (instrDataList == null) {
				instrDataList = new ArrayList<>();
			}
			Data data = TransferObjectUtil.returnAsData(instruction);
			data.addValue("ServiceAgreementName", instruction.getFromAccount());
			data.addValue("TotalTransactions", Integer.toString((instruction.getTotalDebitTransactions()).intValue()));
			data.addValue("TransferCurrency", instruction.getTransferCurrency());
			data.addValue("InstructionAmount", instruction.getInstructionAmount().toString());
			data.addValue("ExecutionDate", instruction.getExecutionDate().toString());
			instrDataList.add(data);
			if(temporaryStatus.contains("ForRepair")) {
				temporaryStatus = temporaryStatus + repairIndex;
				repairIndex++;
			}
			instrDataList.get(tableRowcount).addValue("TemporaryStatus", temporaryStatus);

			// Issues are matched to rows by position: issues.get(tableRowcount) is taken as this
			// row's issue.
			if (errorFlag) {
				if (issues != null) {
					instrDataList.get(tableRowcount).addValue("ErrorReason", issues.get(tableRowcount).getMessageCode());
					tblBatch.getSBErrorTable().showColumn("ErrorReason");
				}			
			}
				// The whole list is handed to the table again for every added row.
				tblBatch.getSBErrorTable().setData(instrDataList);
				tableRowcount++;
		}
		// Static, so the currency of the last row added is what every instance returns from
		// getColFromPnlTransferCurrency.
		colFromPnlTransferCurrency = instruction.getTransferCurrency().toString();
	}
	/**
	 * Gaps in columns 0, 1 and 3 push the total label into column 2, the only cell that fills
	 * horizontally.
	 */
	private SBPanel getBatchTotalPanel(){
		if (batchTotalPanel == null){
			batchTotalPanel = new SBPanel();
	
			batchTotalPanel.setLayout(new GridBagLayout());
	
			FluentGridBagHelper helper = new FluentGridBagHelper(batchTotalPanel);
	
			helper.x(0).y(0).anchorNW().fillNone().weightX(.4f).weightY(1f).insets(50, 5, 0, 0).add(new Gap());
			
			helper.x(1).y(0).anchorNW().fillNone().weightX(.4f).weightY(1f).insets(50, 5, 0, 0).add(new Gap());
			
			helper.x(2).y(0).anchorNW().fillHoriz().weightX(.4f).weightY(1f).insets(0, 0, 0, 0).add(getBatchTotal());
			helper.x(3).y(0).anchorNW().fillNone().weightX(.2f).weightY(1f).insets(0, 5, 0, 0).add(new Gap());
		}
		
		return batchTotalPanel;
	}

	public SBLabel getBatchTotal(){
		if (lblBatchTotal == null){
			lblBatchTotal = new SBLabel();
			// Fixed at 150x22 in every size setting, so the label keeps its size whatever total it
			// shows.
			Dimension dimensions = new Dimension(150, 22);
			lblBatchTotal.setSize(dimensions);
			lblBatchTotal.setMinimumSize(dimensions);
			lblBatchTotal.setMaximumSize(dimensions);
			lblBatchTotal.setPreferredSize(dimensions);
		}
		return lblBatchTotal;

	}
    /**
     * Sums the rows as Double values: InstructionAmount when every row shares one currency,
     * otherwise the FXAmount column filled by getFXAmounts. Rows of 100.5 and 20 in one currency
     * give "120.5". The result is unformatted, and it is an empty string when the currency label
     * is empty.
     */
    public String calculateBatchTotal()
	{
		batchtotal = 0d;

		if(CollectionUtils.isNotEmpty(tblBatch.getSBErrorTable().getTableModel().getData())) {
			// currencies must match the rows, since one mixed entry switches every row to its
			// FXAmount.
			boolean allEqual = CollectionsUtils.allEqual(currencies);
			for(Data data : tblBatch.getSBErrorTable().getTableModel().getData()) {
				if(allEqual){
					batchtotal = batchtotal + Double.valueOf(data.getValue("InstructionAmount"));
				} else {
					batchtotal = batchtotal + Double.valueOf(data.getValue("FXAmount"));
					
				}
			}
		}

		if(!(getCurrencyTxt().getText().isEmpty())){
			return batchtotal.toString();
		} else{
			return "";
		}

	}
	public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {
		return instructionGroupDetailsTO;
	}

	public void setInstructionGroupDetailsTO(InstructionGroupDetailsTO instructionGroupDetailsTO) {
		this.instructionGroupDetailsTO = instructionGroupDetailsTO;
	}

	/**
	 * Besides filling the labels, records the profile key and name from the group;
	 * prepareInstructionGroupCRUDTO later sends that key.
	 */
	public void populateCollectionBatchDetails(InstructionGroupDetailsTO instructionGroupDetailsTO) {

		getCollectionTypeTxt().setText(instructionGroupDetailsTO.getPaymentType());
		setCollectionProfileEntityKey(instructionGroupDetailsTO.getPaymentTypeKey());
		setCollectionProfileName(instructionGroupDetailsTO.getPaymentType());

		// Shows the creation date in the short format of the server time zone.
		String convertedDate = DateConverter2.renderDateAsString(instructionGroupDetailsTO.getDateCreated(),
				SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);

		getDateCreatedTxt().setText(convertedDate);
		getAmountTxt().setText(getFormattedAmount(instructionGroupDetailsTO.getDisplayAmount().toString()));
		getBatchCollectionIdTxt().setText(instructionGroupDetailsTO.getInstructionGroupKey().toString());
		getCurrencyTxt().setText(instructionGroupDetailsTO.getDisplayCurrency());
		getStatusTxt().setText(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", instructionGroupDetailsTO.getStatus()));
		getSubmissionMechTxt().setText(getI18NSubmissionMechanism(instructionGroupDetailsTO.getSubmissionMechanism()));
		getCustBatchRefTxt().setText(instructionGroupDetailsTO.getCustomerBatchReference());
		// declineReason must already have been fetched by fetchInitializationData.
		getRejectReasonTxt().setText(declineReason);
		// Without a file name the caption is hidden, while the value label is only blanked.
		if(instructionGroupDetailsTO.getFileName()!=null)
		{
			getFileNameTxt().setText(instructionGroupDetailsTO.getFileName());
		}
		else{
			getFileNameLbl().setVisible(false);
			getFileNameTxt().setText("");
		}
	}

	public String getCollectionProfileEntityName() {
		return getCollectionProfileName();
	}

	public void setCollectionProfileEntityName(String collectionProfileEntityName) {
		this.collectionProfileName = collectionProfileEntityName;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}


	public Integer getSelectedRowForEdit() {
		return selectedRowForEdit;
	}

	private void setSelectedRowForEdit(Integer selectedRowForEdit) {
		this.selectedRowForEdit = selectedRowForEdit;
	}


	/**
	 * Fills the existing originalInstruction in place, creating one only when it is null, from the
	 * fetched details and the group header. It needs at least one debit transaction, because the
	 * first one's charges-paid-by value is used for the whole instruction.
	 */
	private InstructionCRUDTO populateCrudTo(InstructionDetailsTO instructionDetailsTO) {
		if (originalInstruction == null) {
			originalInstruction = new InstructionCRUDTO();
		}
		originalInstruction.setVersionNumber(instructionDetailsTO.getVersionNumber());
		originalInstruction.setAmount(instructionDetailsTO.getAmount().toString());
		originalInstruction.setBatchId(instructionDetailsTO.getBatchId().toString());
		originalInstruction.setBaseCurrency(instructionDetailsTO.getCurrency());
		originalInstruction.setBatchStatus(instructionDetailsTO.getBatchStatus());
		originalInstruction.setServiceLevel(instructionDetailsTO.getServiceLevel());
		originalInstruction.setStatusCode(instructionDetailsTO.getCustomerStatus());
		originalInstruction.setStatusDesc(instructionDetailsTO.getStatus());
		originalInstruction.setExecutionDate(instructionDetailsTO.getExecutionDate());
		originalInstruction.setChargesPaidBy(instructionDetailsTO.getDebitTransactions().get(0).getChargesPaidBy());
		originalInstruction.setCreditTransactions(instructionDetailsTO.getCreditTransactions());
		originalInstruction.setDebitTransactions(instructionDetailsTO.getDebitTransactions());
		if(instructionDetailsTO.getTotalNumberOfCreditTxns() != null){
			originalInstruction.setTotalNoOfInstructions(instructionDetailsTO.getTotalNumberOfCreditTxns().toString());
		}
		originalInstruction.setBaseAmount(instructionDetailsTO.getBatchTotal());
		originalInstruction.setInstructionId(instructionDetailsTO.getInstructionId());
		originalInstruction.setPaymentType(instructionDetailsTO.getPaymentType());
		originalInstruction.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
		originalInstruction.setCustomerPaymentProfileKey(instructionGroupDetailsTO.getPaymentTypeKey());
		originalInstruction.setCustomerPaymentProfileName(instructionGroupDetailsTO.getPaymentType());
		originalInstruction.setPostingOption(instructionDetailsTO.getPostingOption());
		originalInstruction.setSubmissionCode(instructionDetailsTO.getSubmissionCode());
		originalInstruction.setSubmissionMechanism(instructionDetailsTO.getSubmissionMechanism());
		originalInstruction.setCollectionModel(instructionDetailsTO.getCollectionModel());
		originalInstruction.setEnhancedUnpaidNarrativeValue(instructionDetailsTO.getEnhancedUnpaidNarrativeValue());

		return originalInstruction;
	}

	public InstructionCRUDTO getOriginalInstruction() {
		return originalInstruction;
	}

	public void setOriginalInstruction(InstructionCRUDTO originalInstruction) {
		this.originalInstruction = originalInstruction;
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// After an add, the returned instruction may be split into an off-us and an on-us part;
		// each part becomes its own new row.
		if ("AddInstruction".equals(originalActionKey) && instructionCRUDTO != null) {
			populateInstructionKeys(instructionCRUDTO);
			instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);
			for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO()) {
				addNewInstruction(instructionTemp);
			}
			updateAfterAddOrEditInstruction();
		}

		if ("EditInstruction".equals(originalActionKey)) {

			// Rebuilds instrDataList and currencies from the rows the table now shows, so
			// replacing the entry at the selected row's position hits the row the user edited.
			if (tblBatch.getSBErrorTable().getRowCount() > 0) {
				currencies.clear();
				ArrayList<Data> newDataList = new ArrayList<Data>();
				for (int i = 0; i < tblBatch.getSBErrorTable().getRowCount(); i++) {
					Data newData = tblBatch.getSBErrorTable().getDataForRow(i);
					newDataList.add(newData);
					currencies.add(newData.getValue("TransferCurrency"));

				}
				instrDataList.clear();
				instrDataList.addAll(newDataList);
			}
			Integer tableRow = getSelectedRowForEdit();
			// A cancelled edit, or one that returned no instruction, merges nothing.
			if (instructionCRUDTO != null && !action.equalsIgnoreCase("Cancel")) {
				populateInstructionKeys(instructionCRUDTO);
				instructionCRUDTOListTemp 		 = checkForInstructionSplit(instructionCRUDTO);
				int  instructionCounter = 0;

				for (InstructionCRUDTO instructionTemp :
						instructionCRUDTOListTemp.getInstructionListCRUDTO()) {
					// The first part replaces the edited row; a second, on-us part from a split is
					// added as a new row.
					if (instructionCounter == 0) {
						transferCurrencyParam = instructionTemp.getCurrency();
					}

					// The edited row's currency is replaced in place so currencies stays aligned
					// with the rows.
					currencies.remove(tableRow.intValue());
					currencies.add(tableRow.intValue(), instructionTemp.getCurrency());
					
					if(instructionCounter == 0){
					   // A non-null id means the instruction came from the server: its copy is
					   // stored in instructionCRUDTOListRepair and its row is retagged
					   // "RepairedN". A null id means it was added on this screen; it replaces its
					   // own entry in instructionCRUDTOList.
					   if (instructionTemp.getInstructionId() != null) {
							if(instructionCRUDTOListRepair == null){
				                 instructionCRUDTOListRepair = new InstructionCRUDTOList();
			                    }
							editedInstructionKeys = editedInstructionKeys + "," + instructionTemp.getInstructionId();
							// Only a plain "Repaired" takes a new index. "RepairedN" keeps its N,
							// so editing it again overwrites the same entry.
							if(temporaryStatus.contains("Repaired") && temporaryStatus.length() == 8){
									temporaryStatus = temporaryStatus + repairedIndex;
									repairedIndex++;
								}
								// Runs while temporaryStatus already holds the new tag, because
								// setupTableForEdit writes that tag onto the row.
								updateInstructionList(instructionTemp, tableRow);
								int index = Integer.valueOf(String.valueOf(temporaryStatus.substring(8)));
								// A new index equals the list size, so the copy is appended; an
								// existing index is replaced in place. With two copies stored,
								// index 1 replaces the second and index 2 adds a third.
								if(index < instructionCRUDTOListRepair.getInstructionListCRUDTO().size()) {
									instructionCRUDTOListRepair.getInstructionListCRUDTO().remove(index);
								}
								instructionCRUDTOListRepair.getInstructionListCRUDTO().add(index, instructionTemp);
								temporaryStatus = null;
							} 
							
							else {
								if(instructionCRUDTOList == null) {
								   instructionCRUDTOList = new InstructionCRUDTOList();
								}
								instructionCRUDTOList.getInstructionListCRUDTO().remove(newlyAddedInstructionIndex.intValue());
								instructionCRUDTOList.getInstructionListCRUDTO().add(newlyAddedInstructionIndex.intValue(),instructionTemp);
								// Redraws the selected row from the replaced instruction and
								// clears temporaryStatus.
								setupTableForEdit(instructionTemp);
							}
					    }

						if( instructionCounter == 1) {
					      addNewInstruction(instructionTemp);
					    }

				    instructionCounter++;
				}
				updateAfterAddOrEditInstruction();
			}
		}
	}

	public void updateAfterAddOrEditInstruction(){
		// Refreshes the currency, amount and total labels and enables Submit. It also clears the
		// returned instruction and split state, so a later return does not apply them again.
		populateCurrency();
		String formattedAmount = getFormattedAmount(calculateBatchTotal());
		setAmount(formattedAmount);
		setBatchTotal(formattedAmount);
		getBatchSubmitButton().setEnabled(true);
		instructionCRUDTO = null;
		splittedOnusinstructionCRUDTO = null;
		instructionCRUDTOListTemp = null;
	}

	/**
	 * Splits only an instruction that allows splitting and whose mechanism is "Online capture",
	 * ignoring case. Its debit transactions are divided: the original keeps the off-us ones, and a
	 * new on-us instruction gets the rest with most header fields copied. The given instruction is
	 * always first in the returned list.
	 */
	public InstructionCRUDTOList checkForInstructionSplit(InstructionCRUDTO instructionCRUDTO) {

		InstructionCRUDTOList instructionCRUDTOList = new InstructionCRUDTOList();
		try {
			if (instructionCRUDTO.getIsInstructionSplitAllowed()
					&& ONLINE_CAPTURE
					.equalsIgnoreCase(instructionCRUDTO.getSubmissionMechanism())) {

				splittedOnusinstructionCRUDTO = new InstructionCRUDTO();
				splittedOnusinstructionCRUDTO.setAction(instructionCRUDTO.getAction());
				splittedOnusinstructionCRUDTO
				.setCustomerPaymentProfileKey(instructionCRUDTO.getCustomerPaymentProfileKey());
				splittedOnusinstructionCRUDTO
				.setCustomerPaymentProfileName(instructionCRUDTO.getCustomerPaymentProfileName());
				splittedOnusinstructionCRUDTO
				.setInstrumentClassification(instructionCRUDTO.getInstrumentClassification());
				splittedOnusinstructionCRUDTO.setServiceLevel(instructionCRUDTO.getServiceLevel());
				splittedOnusinstructionCRUDTO.setPostingOption(instructionCRUDTO.getPostingOption());
				splittedOnusinstructionCRUDTO.setCreditTransactions(instructionCRUDTO.getCreditTransactions());

				// Needs splittedOnusinstructionCRUDTO to exist already, because it writes the
				// on-us debits into it.
				updateDebitTransactions(instructionCRUDTO);

				// Both parts take their account key from the first credit transaction, which they
				// share.
				splittedOnusinstructionCRUDTO
				.setAccountKey(splittedOnusinstructionCRUDTO.getCreditTransactions().get(0).getAccountKey());
				instructionCRUDTO.setAccountKey(instructionCRUDTO.getCreditTransactions().get(0).getAccountKey());

				splittedOnusinstructionCRUDTO.setAwaitingNextBusinessday(instructionCRUDTO.getAwaitingNextBusinessday());
				splittedOnusinstructionCRUDTO.setBaseAmountIndicative(instructionCRUDTO.getBaseAmountIndicative());
				splittedOnusinstructionCRUDTO.setClassification(instructionCRUDTO.getClassification());
				splittedOnusinstructionCRUDTO.setCurrency(instructionCRUDTO.getCurrency());
				splittedOnusinstructionCRUDTO
				.setCustomerPaymentProfileKey(instructionCRUDTO.getCustomerPaymentProfileKey());
				splittedOnusinstructionCRUDTO
				.setCustomerPaymentProfileName(instructionCRUDTO.getCustomerPaymentProfileName());
				// The destinations mark the two parts: OnUsOnly for the new instruction and
				// OffUsOnly for the original.
				splittedOnusinstructionCRUDTO.setDestination(ON_US_ONLY);
				instructionCRUDTO.setDestination(OFF_US_ONLY);
				splittedOnusinstructionCRUDTO
				.setInstrumentClassification(instructionCRUDTO.getInstrumentClassification());
				splittedOnusinstructionCRUDTO.setInstrumentKey(instructionCRUDTO.getInstrumentKey());
				splittedOnusinstructionCRUDTO.setPostingOption(instructionCRUDTO.getPostingOption());
				splittedOnusinstructionCRUDTO.setServiceLevel(instructionCRUDTO.getServiceLevel());
				splittedOnusinstructionCRUDTO
				.setSkipAllMetroValidations(instructionCRUDTO.isSkipAllMetroValidations());
				splittedOnusinstructionCRUDTO.setDealConfirm(null);
				// Execution dates depend on the two breach flags; see
				// setExecutionDateForInstructions.
				instructionCRUDTO = setExecutionDateForInstructions(instructionCRUDTO);
				splittedOnusinstructionCRUDTO.setSubmissionMechanism(instructionCRUDTO.getSubmissionMechanism());
				// An unset unique id starts at 0; updateValueDates later replaces it with the row
				// position.
				if(splittedOnusinstructionCRUDTO.getUniqueId() == null) {
					splittedOnusinstructionCRUDTO.setUniqueId(new Long(0));

				}


			}

			instructionCRUDTOList.addInstructionCRUDTO(instructionCRUDTO);

			// Whenever the split branch ran, the on-us part is added, unless it holds no on-us
			// transactions.
			if (splittedOnusinstructionCRUDTO != null
					&& !splittedOnusinstructionCRUDTO.getDebitTransactions().isEmpty()) {
				instructionCRUDTOList.addInstructionCRUDTO(splittedOnusinstructionCRUDTO);

			}

		} catch (Exception ex) {
			// return null in case of any exception
			return null;
		}

		return instructionCRUDTOList;
	}

	private void populateInstructionKeys(InstructionCRUDTO instructionCRUDTO) {
		// Sorts the instruction into the S, R or A key string by appending its id as it is, with
		// no separator. A null id, a null option or any other option leaves all three strings
		// unchanged. The strings go out with the next submit.
		Long instructionId = instructionCRUDTO.getInstructionId();
		if (instructionId != null && instructionCRUDTO.getSelectedInstructionProcessingOption() != null) {
			switch (instructionCRUDTO.getSelectedInstructionProcessingOption()) {
				case "S":
					listOfSplitInstructionKeys = listOfSplitInstructionKeys + instructionId;
					break;
				case "R":
					listOfReleasedInstructionKeys = listOfReleasedInstructionKeys + instructionId;
					break;
				case "A":
					listOfAdjustedInstructionKeys = listOfAdjustedInstructionKeys + instructionId;
					break;
			}
		}
	}

	private InstructionCRUDTO setExecutionDateForInstructions(InstructionCRUDTO offUsInstructions) {

		// Without an on-us breach the on-us part gets the copied execution date; with one it takes
		// the original's current date.
		if (onUsBreach == false){

			splittedOnusinstructionCRUDTO.setExecutionDate(offUsInstructions.getExecutionDateCopy());
		} else {

			splittedOnusinstructionCRUDTO.setExecutionDate(offUsInstructions.getExecutionDate());
		}

		// Without an off-us breach the original is also reset to the copied date; with one it
		// keeps its current date.
		if (offUsBreach == false){

			offUsInstructions.setExecutionDate(offUsInstructions.getExecutionDateCopy());
		}

		return offUsInstructions;
	}

	/**
	 * Partitions the instruction's debits and gives each part its own count and sum. For debits of
	 * 100 on-us, 50 off-us and 25 on-us, the on-us part gets 2 transactions totalling 125 and the
	 * original keeps 1 totalling 50.
	 */
	public void updateDebitTransactions(InstructionCRUDTO instructionCRUDTO) {

		List debitTransactions = instructionCRUDTO
				.getDebitTransactions();
		List<TransactionCRUDTO> onUsTransactions = new ArrayList();
		List<TransactionCRUDTO> offUsTransactions = new ArrayList();
		TransactionCRUDTO eachTransaction;
		for (Object o : debitTransactions) {
			eachTransaction = (TransactionCRUDTO) o;
			// Destination "On", ignoring case, goes on-us and any other value goes off-us. A
			// transaction with no destination throws here, which checkForInstructionSplit turns
			// into a null result.
			if (eachTransaction.getDestination().equalsIgnoreCase("On"))
				onUsTransactions.add(eachTransaction);
			else
				offUsTransactions.add(eachTransaction);

		}

		instructionCRUDTO.setDebitTransactions(offUsTransactions);
		instructionCRUDTO
		.setTotalNumberOfDebitTxns((long) offUsTransactions.size());
		instructionCRUDTO.setDisplayAmount(calculateAmount(offUsTransactions));
		splittedOnusinstructionCRUDTO.setDebitTransactions(onUsTransactions);
		splittedOnusinstructionCRUDTO
		.setTotalNumberOfDebitTxns((long) onUsTransactions.size());
		splittedOnusinstructionCRUDTO
		.setDisplayAmount(calculateAmount(onUsTransactions));

	}

	private BigDecimal calculateAmount(List<TransactionCRUDTO> transactions) {
		// Exact BigDecimal sum; an empty list gives 0.0.
		BigDecimal total = BigDecimal.valueOf(0.0);
		
		for (TransactionCRUDTO eachTransaction : transactions) {
			total = total.add(eachTransaction.getAmount());
		}

		return total;

	}

	/**
	 * Keeps three structures in step: the currency goes to currencies, the row goes to the table
	 * tagged with newInstIndex, and the object goes to instructionCRUDTOList at the position that
	 * tag names.
	 */
	public void addNewInstruction(InstructionCRUDTO instructionTemp) {

		if (instructionTemp != null) {
			if (currencies == null) {
				currencies = new ArrayList<>();
			}
			currencies.add(instructionTemp.getCurrency());

			setupTableForNewInstructions(instructionTemp, null);
			if (instructionCRUDTOList == null) {
				instructionCRUDTOList = new InstructionCRUDTOList();
			}
			instructionCRUDTOList.addInstructionCRUDTO(instructionTemp);
		}

	}

	/**
	 * Same row layout as setupTable, but built from a CRUD instruction. The account is the first
	 * credit transaction's number, the count is the number of debit transactions, and the amount
	 * is the display amount.
	 */
	public void setupTableForNewInstructions(InstructionCRUDTO instruction, List<IssueTO> issues) {

		if (instruction != null) {
			if(instrDataList == null) {
				instrDataList = new ArrayList<Data>();
			}

			instrDataList.add(TransferObjectUtil.returnAsData(instruction));
			TransactionCRUDTO creditTransaction =  instruction.getCreditTransactions().get(0);
			instrDataList.get(tableRowcount).addValue("ServiceAgreementName", creditTransaction.getAccountNumber());
			instrDataList.get(tableRowcount).addValue("TotalTransactions", Integer.toString((instruction.getDebitTransactions()).size()));
			instrDataList.get(tableRowcount).addValue("TransferCurrency", instruction.getCurrency());
			instrDataList.get(tableRowcount).addValue("InstructionAmount", instruction.getDisplayAmount().toString());
			instrDataList.get(tableRowcount).addValue("ExecutionDate", instruction.getExecutionDate().toString());
			instrDataList.get(tableRowcount).addValue("TemporaryStatus", "NewlyAddedInstruction" + newInstIndex);
			newInstIndex++;

			if(errorFlag) {
				if (issues != null) {
					instrDataList.get(tableRowcount).addValue("ErrorReason", issues.get(tableRowcount).getMessageCode());
					tblBatch.getSBErrorTable().showColumn("ErrorReason");
				}
			}

			tblBatch.getSBErrorTable().setData(instrDataList);
				tableRowcount++;
		}

	}

	/**
	 * One shared currency is shown as it is. Mixed currencies show the customer reference currency
	 * and fetch converted amounts for every row.
	 */
	public void populateCurrency() {

		if(currencies == null){
			currencies = new ArrayList<>();
		}

		if (currencies.size() > 1){
			if (CollectionsUtils.allEqual(currencies)) {
				getCurrencyTxt().setText(currencies.get(0));
			} else {
				getCurrencyTxt().setText(customerReferenceCurrency);
				getFXAmounts();
			}
		} else {
			// With one row, or none, the first currency is shown, so callers must make sure the
			// list is not empty.
			getCurrencyTxt().setText(currencies.get(0));
		}
	}

	/**
	 * Copies the edited fields back onto the original InstructionTO with the same key and redraws
	 * a row for it. The row written is always the selected row, wherever the match sits in
	 * instructions.
	 */
	public void updateInstructionList(InstructionCRUDTO editedInstructionCRUDTO, int index){
		for (InstructionTO instructionTO : instructions) {
			if (instructionTO.getInstructionKey().equals(editedInstructionCRUDTO.getInstructionId())) {
				instructionTO.setFromAccount(editedInstructionCRUDTO.getCreditTransactions().get(0).getAccountNumber());
				instructionTO.setExecutionDate(editedInstructionCRUDTO.getExecutionDate());
				instructionTO.setInstructionAmount(editedInstructionCRUDTO.getDisplayAmount());
				instructionTO.setTransferCurrency(transferCurrencyParam);
				instructionTO.setTotalNoOfInstructions(editedInstructionCRUDTO.getTotalNoOfInstructions());
				instructionTO.setTotalDebitTransactions((long) editedInstructionCRUDTO.getDebitTransactions().size());
				setupTableForEdit(instructionTO);

			}
		}
	}

	/**
	 * Replaces the selected row with a new row built from the edited instruction and tagged with
	 * temporaryStatus, which is then cleared. Only instructions without an id come here, so the
	 * new row has no InstructionKey.
	 */
	public void setupTableForEdit(InstructionCRUDTO instruction) {

		if (instruction != null) {

			if(instrDataList == null) {
				instrDataList = new ArrayList<Data>();
			}

			TransactionCRUDTO creditTransaction =  instruction.getCreditTransactions().get(0);
			Data dataImpl = new DataImpl();
			dataImpl.addValue("ServiceAgreementName", creditTransaction.getAccountNumber());
			dataImpl.addValue("TotalTransactions", Integer.toString((instruction.getDebitTransactions()).size()));
			dataImpl.addValue("TransferCurrency", instruction.getCurrency());
			dataImpl.addValue("InstructionAmount", instruction.getDisplayAmount().toString());
			dataImpl.addValue("ExecutionDate", instruction.getExecutionDate().toString());
			dataImpl.addValue("TemporaryStatus", temporaryStatus);
			instrDataList.set(getSelectedRowForEdit(), dataImpl);
			temporaryStatus = null;
			tblBatch.getSBErrorTable().setData(instrDataList);
		}
	}

	/**
	 * Replaces the selected row for an original instruction. It uses transferCurrencyParam rather
	 * than the instruction's own currency, and it keeps the key so the row can still be fetched or
	 * deleted by key.
	 */
	public void setupTableForEdit(InstructionTO instruction) {

		if (instruction != null) {

			if(instrDataList == null) {
				instrDataList = new ArrayList<Data>();
			}

			Data dataImpl = new DataImpl();
			dataImpl.addValue("ServiceAgreementName", instruction.getFromAccount());
			dataImpl.addValue("TotalTransactions", Integer.toString((instruction.getTotalDebitTransactions()).intValue()));
			dataImpl.addValue("TransferCurrency", transferCurrencyParam);
			dataImpl.addValue("InstructionAmount", instruction.getInstructionAmount().toString());
			dataImpl.addValue("ExecutionDate", instruction.getExecutionDate().toString());
			dataImpl.addValue("TemporaryStatus", temporaryStatus);

			if(instruction.getInstructionKey() != null) {
			   dataImpl.addValue("InstructionKey", instruction.getInstructionKey().toString());
			}

			instrDataList.set(getSelectedRowForEdit(), dataImpl);
			tblBatch.getSBErrorTable().setData(instrDataList);
		}
	}

	public List<InstructionTO> getInstructions() {
		return instructions;
	}

	public void setInstructions(List<InstructionTO> instructions) {
		this.instructions = instructions;
	}

	public InstructionCRUDTO getInstructionCRUDTO() {
		return instructionCRUDTO;
	}

	public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
		this.instructionCRUDTO = instructionCRUDTO;
	}

	public Integer getCurrentBatchSize() {
		return currentBatchSize;
	}

	public void setCurrentBatchSize(Integer currentBatchSize) {
		this.currentBatchSize = currentBatchSize;
	}


	/**
	 * Requires instructionGroupCRUDTO to exist. Dates and unique ids are copied from the table
	 * first, so every instruction sent carries its row's date and position.
	 */
	public void prepareInstructionGroupCRUDTO(){
		updateValueDates();

		instructionGroupCRUDTO.setVersionNumber(instructionGroupDetailsTO.getVersion());
		instructionGroupCRUDTO.setSubmissionMechanism(getI18NSubmissionMechanism(instructionGroupDetailsTO.getSubmissionMechanism()));
		instructionGroupCRUDTO.setCustomerPaymentProfileKey(collectionProfileEntityKey);

		// New instructions, minus the removed ones, go in first and repaired copies are appended.
		// When repaired copies exist, the update flag ends up as the last copy's flag.
		if(instructionCRUDTOList != null) {
			instructionGroupCRUDTO.setInstructionCRUDTOList(getNewlyAddedinstructions(deletedNewInstructionIndexes));
			instructionGroupCRUDTO.setSubmissionUpdateFlag(true);
		}
		if(instructionCRUDTOListRepair != null) {
			for(InstructionCRUDTO instructionCRUDTO : instructionCRUDTOListRepair.getInstructionListCRUDTO()) {
				instructionGroupCRUDTO.getInstructionCRUDTOList().addInstructionCRUDTO(instructionCRUDTO);
				instructionGroupCRUDTO.setSubmissionUpdateFlag(instructionCRUDTO.isSubmissionUpdateFlag());
			}
		}
		// With nothing added or repaired, an empty list is sent and the update flag is cleared.
		if(instructionGroupCRUDTO.getInstructionCRUDTOList() == null) {
			instructionCRUDTOList = new InstructionCRUDTOList();
			instructionGroupCRUDTO.setInstructionCRUDTOList(instructionCRUDTOList);
			instructionGroupCRUDTO.setSubmissionUpdateFlag(false);
		}

		// calculateBatchTotal returns a plain Double string; commas are stripped before it is
		// parsed.
		instructionGroupCRUDTO.setDisplayAmount(new BigDecimal(calculateBatchTotal().replaceAll(",","")));
		instructionGroupCRUDTO.setDisplayCurrency(getCurrencyTxt().getText());

		if(deletedInstructionIds != ""){
			instructionGroupCRUDTO.setSubmissionUpdateFlag(true);
		}

		instructionGroupCRUDTO.setDeletedInstructionKeys(deletedInstructionIds);

		List<InstructionTO> dateModifiedInstructionTOList = new ArrayList<>();
		int tableIndex;
		int dateModifiedIndex;

		// Original instructions still tagged "ForRepairN" are sent as InstructionTOs in table
		// order.
		if(tblBatch.getSBErrorTable().getTableModel().getData().size() > 0) {
			tableIndex = 0;
			for(Data data : tblBatch.getSBErrorTable().getTableModel().getData()) {
				if(tblBatch.getSBErrorTable().getDataForRow(tableIndex).getValue("TemporaryStatus").contains("ForRepair")) {
					dateModifiedIndex = Integer.valueOf(String.valueOf(tblBatch.getSBErrorTable().getDataForRow(tableIndex).getValue("TemporaryStatus")).substring(9));
					dateModifiedInstructionTOList.add(instructions.get(dateModifiedIndex));
				}
				tableIndex++;
			}
		}
		instructionGroupCRUDTO.setInstructionTOList(dateModifiedInstructionTOList);

		instructionGroupCRUDTO.setInstrumentClassification("Collection");
		
		// The count adds both kinds: three untouched originals plus one repaired and one new
		// instruction give 5.
		int totalNoOfInstructions = 0;
		
		if (dateModifiedInstructionTOList != null) {
			totalNoOfInstructions += dateModifiedInstructionTOList.size();
		} 
		
		if (instructionGroupCRUDTO != null) {
			if (instructionGroupCRUDTO.getInstructionCRUDTOList() != null) {
				if (instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO() != null) {
					
					totalNoOfInstructions += instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().size();
				}
			}
		}
		
		instructionGroupCRUDTO.setTotalNoOfInstructions(totalNoOfInstructions);
				
		instructionGroupCRUDTO.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
		instructionGroupCRUDTO.setDateCreated(instructionGroupDetailsTO.getDateCreated().getTime());
		instructionGroupCRUDTO.setLimitWarning(collectionTypeLimitExceed);
		instructionGroupCRUDTO.setListOfSplitInstructionKeys(listOfSplitInstructionKeys);
		instructionGroupCRUDTO.setListOfAdjustedInstructionKeys(listOfAdjustedInstructionKeys);
		instructionGroupCRUDTO.setListOfReleasedInstructionKeys(listOfReleasedInstructionKeys);
	}

	/**
	 * Keeps the added instructions in order, skipping removed indexes and null entries. For a list
	 * of three with removed index [1], entries 0 and 2 are returned.
	 */
	public InstructionCRUDTOList getNewlyAddedinstructions(List<Integer> deletedNewInstructionIndexes) {
		InstructionCRUDTOList newInstructionCRUDTOList = new InstructionCRUDTOList();
		int index = 0;

		for(InstructionCRUDTO instructionCRUDTO : instructionCRUDTOList.getInstructionListCRUDTO()) {
			if(!(deletedNewInstructionIndexes.contains(index))) {
			    if(instructionCRUDTO != null) {
                    newInstructionCRUDTOList
                            .addInstructionCRUDTO(instructionCRUDTOList.getInstructionListCRUDTO().get(index));
                }
			}
			index++;
		}
		return newInstructionCRUDTOList;
	}

	/**
	 * Walks the table in order, copying each row's ExecutionDate onto the object its tag points at
	 * and giving that object the row position as its unique id; the third row gets id 2. Unlike
	 * updateValueDatesBeforeUpdate, it also updates "ForRepair" rows and overwrites
	 * temporaryStatus.
	 */
	public void updateValueDates(){
		int index;
		if(tblBatch.getSBErrorTable().getTableModel().getData().size() > 0) {
			index = 0;
			uniqueIdCount = 0;
			for(Data data : tblBatch.getSBErrorTable().getTableModel().getData()) {
				temporaryStatus = data.getValue("TemporaryStatus").toString();

				if(temporaryStatus.contains("ForRepair")) {
					index = Integer.valueOf(String.valueOf(temporaryStatus.substring(9)));
					instructions.get(index).setExecutionDate(new Long(data.getValue("ExecutionDate").toString()));
					instructions.get(index).setUniqueId(uniqueIdCount);
				} else if(temporaryStatus.contains("Repaired")) {
					index = Integer.valueOf(String.valueOf(temporaryStatus.substring(8)));
					instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).setExecutionDate(new Long(data.getValue("ExecutionDate").toString()));
					instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).setUniqueId(uniqueIdCount);
				} else if(temporaryStatus.contains("NewlyAddedInstruction")) {
					index = Integer.valueOf(String.valueOf(temporaryStatus.substring(21)));
					instructionCRUDTOList.getInstructionListCRUDTO().get(index).setExecutionDate(new Long(data.getValue("ExecutionDate").toString()));
					instructionCRUDTOList.getInstructionListCRUDTO().get(index).setUniqueId(uniqueIdCount);

				}
					// Counts every row, tagged or not, so each id equals its row position.
					uniqueIdCount++;

			}
		}
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return instructionGroupCRUDTO;
	}

	public void disableButtons() {
		btnRemove.setEnabled(false);
		btnEdit.setEnabled(false);

		// Add stays enabled only below the row cap; Submit is disabled once the table is empty.
		if( getBatchTable().getSBErrorTable().getTableModel().getRowCount() < maxInstructions) {
		    getBtnAddInst().setEnabled(true);
        }

        if(getBatchTable().getSBErrorTable().getTableModel().getData().size() == 0) {
			getBatchSubmitButton().setEnabled(false);
		}
	}

	public void enableButtons() {
		btnRemove.setEnabled(true);
		btnEdit.setEnabled(true);
	}

	public boolean cancelPaymentEvent(String wrnMessage, String opt1, String opt2) {

		SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, wrnMessage);

		String[] options = { opt1, opt2 };

		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning",
				0, 2, options);

		if (returnValue == 0) {
			return true;
		}
		return false;
	}

	public void setUpListeners(){
		// Only creates the listeners; addAllListeners registers them on the table.
		tableSelectionListener = listSelection -> enableButtons();
		tableModelListener = tableModelEvent -> getBatchSubmitButton().setEnabled(true);
	}

	public void addAllListeners()	{
		tblBatch.getSBErrorTable().getSelectionModel().addListSelectionListener(tableSelectionListener);
		tblBatch.getSBErrorTable().getTableModel().addTableModelListener(tableModelListener);
	}

	/**
	 * Each repaired or newly added row's date is written to the object its own status points at.
	 * temporaryStatus, which holds the selected row's status, is left as it is.
	 */
	public void updateValueDatesBeforeUpdate(){
	
		// Unlike updateValueDates, "ForRepair" rows are skipped because their objects sit in
		// neither CRUD list. uniqueIdCount restarts at zero here too, so ids again follow row
		// positions.
		int index;
		if(tblBatch.getSBErrorTable().getTableModel().getData().size() > 0) {
			index = 0;
			uniqueIdCount = 0;
			for(Data data : tblBatch.getSBErrorTable().getTableModel().getData()) {
				String rowStatus = data.getValue("TemporaryStatus").toString();

				if(rowStatus.contains("Repaired")) {
					index = Integer.valueOf(String.valueOf(rowStatus.substring(8)));
					instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).setExecutionDate(new Long(data.getValue("ExecutionDate").toString()));
					instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).setUniqueId(uniqueIdCount);
				} else if(rowStatus.contains("NewlyAddedInstruction")) {
					index = Integer.valueOf(String.valueOf(rowStatus.substring(21)));
					instructionCRUDTOList.getInstructionListCRUDTO().get(index).setExecutionDate(new Long(data.getValue("ExecutionDate").toString()));
					instructionCRUDTOList.getInstructionListCRUDTO().get(index).setUniqueId(uniqueIdCount);

				}
				uniqueIdCount++;

			}
		}
	}

	@Override
	public boolean overrideIssues(String actionKey, List issues) {
		// Local, so at most one limit dialog appears per call even when several limit codes are
		// present.
		boolean LimitMsgDisplayed = false;
		List<String> messageCodeList = new ArrayList<>();

		if (actionKey.equalsIgnoreCase("Submit")) {

			// From now on, rows added with a non-null issues list also get an ErrorReason.
			errorFlag = true;
			IssueTO issue;
			int returnValue;

			// Any of these codes puts every issue's message onto its row.
			if (IssueFinder.hasIssue("HistoryOrm", "1400055", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "14000077", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400046", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "14000900", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "14000740", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400060", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "14000910", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400064", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400057", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400058", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400096", issues)
					) {
				setupIssues(issues);
			}

			// Limit warning: Proceed marks the limit as accepted and asks for a resubmit, while
			// Cancel clears the resubmit and canProceed. Both answers copy submitFlag onto the
			// current group object.
			if (IssueFinder.hasIssue("HistoryOrm", "120027", issues)) {

				if (!(LimitMsgDisplayed)) {
					LimitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };
					// The glass pane is lifted while the dialog is open and restored afterwards.
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning",
							0, 2, buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {

						collectionTypeLimitExceed = true;
						performSubmitAgain = true;
						submitFlag = true;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}

					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);

					}
				}
			}

			// Same dialog and handling as the block above, for a second code; it is skipped when a
			// limit dialog was already shown.
			if (IssueFinder.hasIssue("HistoryOrm", "120028", issues)) {

				if (!(LimitMsgDisplayed)) {
					LimitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning",
							0, 2, buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						collectionTypeLimitExceed = true;
						performSubmitAgain = true;
						submitFlag = true;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
			}

			// Same handling for these two codes, again shown only if no limit dialog appeared yet.
			if (IssueFinder.hasIssue("HistoryOrm", "2411001", issues) ||
					IssueFinder.hasIssue("HistoryOrm", "2411002", issues) ) {

				if (!(LimitMsgDisplayed)) {
					LimitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning",
							0, 2, buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						collectionTypeLimitExceed = true;
						performSubmitAgain = true;
						submitFlag = true;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
			}

			// Cut-off warning. Submit removes every 60380 issue and resubmits with
			// cutOffTimeExceeded set. Cancel shows the issues on their rows, then renames the
			// first 60380 to 60382 and drops the rest.
			if (IssueFinder.hasIssue("HistoryOrm", "60380", issues)) {
				String[] buttonOptions = { "INIsubmit", "INIcancel" };

				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNcutOffTimeBreachNoSplit", "INIwarning",
						0, 2, buttonOptions);
				FlowFactory.getInstance().getFlowController().activateGlasspane();

				if (returnValue == 0) {

					// removeIssues changes the list in place and returns it.
					issues = removeIssues(issues, "60380");
					performSubmitAgain = true;
					cutOffTimeExceeded = true;
					canProceed = true;

				} else {
					boolean issueFound = false;
					setupIssues(issues);
					performSubmitAgain = false;
					Iterator<IssueTO> iterator = issues.iterator();
					while (iterator.hasNext()) {
						IssueTO i = iterator.next();
						
						//leave the first message shown in the table cell and remove the remaining
						//then replace the 60380 with 60382
						if (!issueFound && "60380".equals(i.getMessageCode())) {
							i.setMessageCode("60382");
							issueFound = true;
						} else if ("60380".equals(i.getMessageCode())) {						
							iterator.remove();						
						}
					}
				}
			}

			// These issues are shown on their rows and then removed from the list.
			if (IssueFinder.hasIssue("HistoryOrm", "60365", issues)) {
				setupIssues(issues);
				issues = removeIssues(issues, "60365");
			}

			// 120031 gets a page message and its row texts here, but it is removed only further
			// down, after the 120034 check.
			if (IssueFinder.hasIssue("HistoryOrm", "120031", issues)) {
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRCLNotSufficient"));
				setupIssues(issues);
			}

			if (IssueFinder.hasIssue("HistoryOrm", "120034", issues)) {
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRNoCreditLimit"));
				setupIssues(issues);
				issues = removeIssues(issues, "120034");
			}

			if (IssueFinder.hasIssue("HistoryOrm", "120031", issues)) {
				issues = removeIssues(issues, "120031");
			}

			// Duplicate batch warning with the issue's parameters. Proceed resubmits with the
			// duplicate override set; Cancel changes nothing.
			if (IssueFinder.hasIssue("HistoryOrm", "120037", issues)) {

				String[] buttonOptions = { "INIproceed", "INIcancel" };
				issue = IssueFinder.findIssue("HistoryOrm", "120037", issues);
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
						new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNbatchNotUnique",
								issue.getMessageParams()),
						"INIwarning", 0, 2, buttonOptions);
				FlowFactory.getInstance().getFlowController().activateGlasspane();

				if (returnValue == 0) {
					performSubmitAgain = true;
					batchDuplicateOverride = true;
				}
			}

			if (IssueFinder.hasIssue("HistoryOrm", "120066", issues)) {
			
				setupIssues(issues);
				issues = removeIssues(issues, "120066");
			}

			// Removes each later issue that repeats an earlier message code, so codes X, Y, X
			// leave X, Y.
			Iterator iterate = issues.iterator();
			while (iterate.hasNext()) {
				IssueTO issue1 = (IssueTO) iterate.next();
				if (messageCodeList.contains(issue1.getMessageCode())) {
					iterate.remove();
				}
				messageCodeList.add(issue1.getMessageCode());
			}
		}
		// Always returns false; resubmission runs through performSubmitAgain and notifyActionDone.
		return false;
	}

	/**
	 * Rewrites the ErrorReason column. Every row is blanked, then each GroupIssueTO whose
	 * instruction reference is not -1 appends its localized text to the row at that reference,
	 * which is used as a row index.
	 */
	public void setupIssues(List<GroupIssueTO> issues) {

		Object issueObj;
		Data data;
		HashMap<Long,String> issueMap = new HashMap<>();
		String errorMessage;

		List<Data> dataList = tblBatch.getSBErrorTable().getTableModel().getData();
		// The loop's update clause blanks each row after it is fetched.
		for(Iterator iterator1 = dataList.iterator(); iterator1.hasNext(); data.addValue("ErrorReason", ""))
			data = (Data)iterator1.next();

		tblBatch.getSBErrorTable().setData(dataList);
		GroupIssueTO issue = null;
		for(Iterator iterator = issues.iterator(); iterator.hasNext();) {
			issueObj = iterator.next();
			if (issueObj instanceof GroupIssueTO)
				issue = (GroupIssueTO)issueObj;

			// issueMap holds the last code written for each row, so the same code for the same row
			// straight after is skipped. Codes A, A, B for row 0 give the text of A followed by
			// that of B.
			if(issue != null && issue.getInstrIssueReference() != -1
					&& (!issueMap.containsKey(issue.getInstrIssueReference())
					|| !issue.getMessageCode().equals(issueMap.get(issue.getInstrIssueReference())))){

				errorMessage = "";
				errorMessage = errorMessage + dataList.get(new Long(issue.getInstrIssueReference()).intValue()).getValue("ErrorReason") +
						Internationalizer.getInstance().retreiveIssueValue(issue.getDomain(), issue.getMessageCode(), issue.getMessageParams());

				dataList.get(new Long(issue.getInstrIssueReference()).intValue()).addValue("ErrorReason", errorMessage);
				issueMap.put(issue.getInstrIssueReference(), issue.getMessageCode());
			}
		}

		tblBatch.getSBErrorTable().setData(dataList);
		tblBatch.getSBErrorTable().showColumn("ErrorReason");
	}

	/**
	 * Removes every issue whose code matches, ignoring case, by position. index - tempCounter
	 * unboxes to int, so List.remove(int) is the method called. Matches at positions 1 and 4
	 * remove position 1, then 3.
	 */
	public List<GroupIssueTO> removeIssues(List<GroupIssueTO> issues, String issueKey) {

		Integer issueIndex = 0;
		List<Integer> issueIndexes = new ArrayList<>();

		for (GroupIssueTO issue : issues) {
			if (issue.getMessageCode().equalsIgnoreCase(issueKey)) {
				issueIndexes.add(issueIndex);
			}
			issueIndex += 1;
		}
		int tempCounter = 0;
		for(Integer index : issueIndexes) {
			issues.remove(index-tempCounter);
			tempCounter++;
		}

		return issues;
	}

	public boolean validateScreen(String action)
	{
		boolean dateNullFlag = false;
		boolean pastDateFlag = false;
		ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
		ArrayList<SBMessage> tableErrorMessages = new ArrayList<SBMessage>();
		resetMessage();
		if (action.equalsIgnoreCase("Submit"))
		{
			// ErrorReason is blanked on every row before the checks so old messages do not remain.
			List<Data> dataList = tblBatch.getSBErrorTable().getTableModel().getData();
			for(Data data : dataList){
				data.addValue("ErrorReason", "");
			}

			tblBatch.getSBErrorTable().setData(dataList);

			Date valueDate;
			Date currentDate;
			int tableRowIndex = 0;
			String errorMessage;

			if (tblBatch.getSBErrorTable().getTableModel().getData().size() > 0)
			{
				for (Data data : tblBatch.getSBErrorTable().getTableModel().getData())
				{
					// Holds only the current row's messages; errorMessages collects one page
					// message per kind of error.
					tableErrorMessages.clear();
					valueDate = null;
					if (data.getValue("ExecutionDate") != null)
					{
						valueDate = new Date(new Long(data.getValue("ExecutionDate")).longValue());
					}

					if (valueDate == null)
					{
						String[] params = { Internationalizer.getInstance().retrieveValue("INIvalueDate") };
						tableErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
						if (!dateNullFlag)
						{
							dateNullFlag = true;
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
						}
					} else
					{
						// Today at midnight in server time. A value date before that is in the
						// past; any time today passes.
						currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));

						if (currentDate.after(valueDate))
						{
							String[] params = { Internationalizer.getInstance()
									.retrieveValue("PAY_INIvalue") };
							tableErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRdateEnteredisPastDate", params));
							if (!pastDateFlag)
							{
								pastDateFlag = true;
								errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRdateEnteredisPastDate", params));
							}
						}
					}

					errorMessage = "";
					// Row text is written only once some row has failed, which is harmless for
					// earlier rows since they carry no messages.
					if (errorMessages.size() > 0)
					{
						for (SBMessage sbMessage : tableErrorMessages)
						{
							errorMessage = errorMessage + sbMessage.getMessage();
						}
						dataList.get(new Long(tableRowIndex).intValue()).addValue("ErrorReason", errorMessage);
					    tblBatch.getSBErrorTable().setData(dataList);
					    tblBatch.getSBErrorTable().showColumn("ErrorReason");
					}

					tableRowIndex++;
				}
			}

			// Any failure shows the page messages and stops the action; a clean pass hides the
			// error column.
			if (errorMessages.size() > 0)
			{
				setMessages(errorMessages);				
				return false;
			} else
			{
				tblBatch.getSBErrorTable().hideColumn("ErrorReason");
			}
		}

		if(action.equalsIgnoreCase("AddInstruction") )
		{
			// AddInstruction is refused at exactly maxInstructions rows and Add is disabled;
			// disableButtons enables it again after a removal.
			if(maxInstructions.intValue() == getBatchTable().getSBErrorTable().getRowCount()){
				setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGmaxNoInstructionExeededForBatch",
						new String []{maxInstructions.toString()}));
				btnAddInst.setEnabled(false);
				return false;

			}
			else {
				return true;
			}
		}
		return true;
	}

	public CollectionTypeCRUDTO getCollectionTypeDetailTO() {
		return collectionTypeDetailTO;
	}

	public void setCollectionTypeDetailTO(CollectionTypeCRUDTO collectionTypeDetailTO) {
		this.collectionTypeDetailTO = collectionTypeDetailTO;
	}

	/**
	 * Asks for every row's amount converted into the currency shown on the label, one query per
	 * row in table order. setupFxAmount relies on the answer keeping that order and size. An empty
	 * table sends no request.
	 */
	public void getFXAmounts(){
		FXQueryListTO fxQueryListTO = null;
		FXQueryTO fxQueryTO = null;
		if(tblBatch.getSBErrorTable().getTableModel().getData().size() > 0)
		{
			for(Data data: tblBatch.getSBErrorTable().getTableModel().getData())
			{
				fxQueryTO = new FXQueryTO();
				fxQueryTO.setOriginatingCurrencyAmount(new BigDecimal(data.getValue("InstructionAmount")));
				fxQueryTO.setOriginatingCurrencyCode(data.getValue("TransferCurrency"));
				fxQueryTO.setTargetCurrencyCode(getCurrencyTxt().getText());

				if(fxQueryListTO == null)
				{
					fxQueryListTO = new FXQueryListTO();
				}
				fxQueryListTO.addFXQueryTO(fxQueryTO);
			}
			fxQueryListTO = (FXQueryListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().
					getFlowController().getTO("FetchFXAmounts", fxQueryListTO));
			setupFxAmount(fxQueryListTO);
		}
	}
	/**
	 * Writes the converted amounts into the FXAmount column by position, so answer i goes to row
	 * i.
	 */
	public void setupFxAmount(FXQueryListTO fxQueryListTO)
	{
		List<Data> DataList = tblBatch.getSBErrorTable().getTableModel().getData();
		int fxQueryListIndex = 0;
		for(Data data : DataList)
		{
			data.addValue("FXAmount", ((fxQueryListTO.getList().get(fxQueryListIndex))).getTargetCurrencyAmount().toString());
			fxQueryListIndex++;
		}
		tblBatch.getSBErrorTable().setData(DataList);
	}

	public void setCRUDTO(TransferObject transferObject) {
		// Keeps the group object passed in, if it is an InstructionGroupCRUDTO, and tags it with
		// the repair issue key. notifyAction sends it again after a cut-off or limit warning.
		if (transferObject != null && transferObject instanceof InstructionGroupCRUDTO) {
			createdInstructionGroupCRUDTO = (InstructionGroupCRUDTO) transferObject;
			createdInstructionGroupCRUDTO.setIssueKey("PAY_MSGinstructionCollectionRepair");
		}
	}

	@Override
	public void notifyActionDone(String actionKey) {
		if("Submit".equals(actionKey) && performSubmitAgain){
			performSubmitAgain = false;
			getBatchSubmitButton().doClick();
		}		
	}

	public InstrumentTO getCurrentInstrument(Long accountKey, String transferCurrency, String servicelevel, String bankCountryCode) {
		// Looks up the single collection instrument for the account, currency, service level and
		// bank country. isAllowedInBatch is updated only when the instrument carries an allowed
		// flag. The method returns null when none or several instruments match.
		try{
			za.co.sb.payments.common.to.instruction.InstrumentTO instrumentTO =  instrumentResolver.getCollectionInstrument(accountKey, transferCurrency, servicelevel, bankCountryCode);
			if(instrumentTO.getAllowedInBatch() != null){

				isAllowedInBatch = instrumentResolver.isAllowedInBatch(instrumentTO);

			}
			return MAPPER.map(instrumentTO);
			
			
		}catch(NoInstrumentFoundException | MultipleInstrumentFoundException  e){
			return null;

		}

	}
	public Long findAccountKey(String fromAccountNumber){
		// Searches the resolver's credit account list for a domestic account number equal to the
		// given one, ignoring case. It returns that account's id, or null when none matches.
		List<PaymentAccountTO> debitAccountList = instrumentResolver.getPaymentAccountListTO().getCreditAccountList();
		for (PaymentAccountTO accountTO : debitAccountList){
			if(fromAccountNumber.equalsIgnoreCase(accountTO.getDomesticAccountNumber())){
			    return accountTO.getAccountID();
			}
		}
		return null;
	}

	public void setupInstrumentResolverQuery(Long collectionTypeEntityKey) {
		// Prepares the account list query for this profile. performInstrumentResolverQuery sends
		// it, so this method must run first.
		queryTO = new PaymentAccountQueryTO();
		queryTO.setCreditAccountsInd(false);
		queryTO.setCustomerPaymentProfileKey(collectionTypeEntityKey);
		queryTO.setBankingServiceName ("Collection");

	}

	public void performInstrumentResolverQuery() {
		// Replaces the resolver with one built from the fetched account list; findAccountKey and
		// getCurrentInstrument use it afterwards.
		setupPaymentScreenTO = (SetupPaymentScreenTO) (Object) FlowFactory.getInstance().getFlowController().getTO("TPPPaymentAccountList", queryTO);
		instrumentResolver = InstrumentFactory.getInstrumentResolverCollection(MAPPER.map(setupPaymentScreenTO)); 
	}

	protected String getFormattedAmount(String amountToFormat) {
		// Formats the amount for the logged-in user's locale.
		return CurrencyDetails.getInstance().getformattedAmount(UserSingleton.getLocale(), amountToFormat);
	}

	protected void setAmount(String amount) {
		// Sets the header amount label, which setInitializationDataOnScreen first fills with the
		// group's display amount.
		getAmountTxt().setText(amount);
	}
}
