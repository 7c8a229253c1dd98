/*
 * Builds a Swing screen that lists the mandate instructions of one MandateBatchTO, lets the user
 * add, edit or remove them, apply one authentication type to all of them, and submit the batch.
 * The batch object held in mandatesBatchTO is the shared state: add, edit and create navigation
 * returns through setNotifyReturnDataOnScreen, which redraws the table from the batch via
 * setDataOnScreen. For the save action, validateScreen demands a single authentication type across
 * the batch. overrideIssues turns two service issue codes into screen messages and stores the
 * helper's verdict in shouldStatusBeACR. notifyAction reads that flag to restamp statuses.
 * Components are built lazily by their getters and wired by addListener.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;

public class CreateMandateBatch extends SBPanel implements ScreenComponent{
	
	private static final long	serialVersionUID			= 1L;
	private SBNavButton			savebtn;
	private SBNavButton			cancelbtn;
	private SBNavButton			addmandatebtn;
	private SBI18NButton		removemandate;
	private SBNavButton			editmandatebtn;
	private SBScrollableTable3	scrollableTable;
	private SBLabel				authenticationTypeLabel;
	private SBLabel				submissiondatelabel;
	private StateAwareField		submissiondatefield;
	private SBLabel				mandateinitiationdatelabel;
	private StateAwareField		mandateinitiationdate;
	private StateAwareField		authenticationType;
	private SBI18NLabel			sameAuthenticationLabel;
	private SBJComboBox 		sameAuthenticationCombobox;
	private SBI18NHyperLink 	applyHyperlink;
	/**
	 * Shared batch that every handler reads and edits; the table is only a projection of its
	 * instruction list and is rebuilt from it on each redraw.
	 */
	private MandateBatchTO 		mandatesBatchTO;
	/**
	 * Index of the table row chosen for editing; null when adding, and -1 when edit is triggered
	 * with no selection.
	 */
	private Integer 			selectedMandateInstructionRow;
	boolean 					isTT1CutoffFailed=false;
	boolean 					isTT2CutoffFailed=false;
	boolean 					isTT3CutoffFailed=false;
	/**
	 * Set by overrideIssues from the helper's result on save, then read by notifyAction for the
	 * save key to decide whether statuses are rewritten.
	 */
	boolean 					shouldStatusBeACR=false;
	protected String 			selectedAction="";
	private transient CVACollectionMandateUtil cvaUtil = new CVACollectionMandateUtil();
	/**
	 * One key per drawn instruction, built from short name, debtor account, contract reference and
	 * installment occurrence; rebuilt on every redraw.
	 */
	private	List<String> 		duplicateList=new ArrayList<String>();
	
	/**
	 * These keys serve both as navigation action keys for the buttons and as the values compared,
	 * ignoring case, in notifyAction, validateScreen and overrideIssues.
	 */
	private static final String ADDMANDATE		= "addMandate";
	private static final String EDITMANDATE		= "editMandate";
	private static final String CREATEMANDATE	= "createMandate";
	private static final String SAVEBATCH		= "saveBatch";
	
	/**
	 * @return the mandatesBatchTO
	 */
	public MandateBatchTO getMandatesBatchTO() {
		return mandatesBatchTO;
	}

	/**
	 * @param mandatesBatchTO the mandatesBatchTO to set
	 */
	public void setMandatesBatchTO(MandateBatchTO mandatesBatchTO) {
		this.mandatesBatchTO = mandatesBatchTO;
	}

	public void initializeAndLayoutComponents() { 

		// Builds and lays out the components before addListener attaches handlers to the same
		// lazily created instances.
		initialize();
		addListener();
		
	}

	public void initialize() {
		
		SBPanel mandateBatchDetailsPanel = new SBPanel();
		FluentGridBagHelper	mandateBatchDetailsHelper	= new FluentGridBagHelper(mandateBatchDetailsPanel);
		mandateBatchDetailsHelper.weightX(1.0f).weightY(1.0f)
					.add(getMandateInitiationDateField())
					.add(getAuthenticationTypeField())
					.add(getSubmissionDateField());
					
		mandateBatchDetailsPanel.setBorder(new SBI18NTitledBorder("PAY_INImandateInstructionBatchDetails"));
		
		SBPanel topButtonsPanel = new SBPanel();
		FluentGridBagHelper	topButtonsHelper	= new FluentGridBagHelper(topButtonsPanel);
		topButtonsHelper.weightX(1.0f).weightY(1.0f)
					.add(getAddMandateBtn())
					.add(getRemoveMandateBtn())
					.add(getEditMandateBtn());
		
		SBPanel sameAuthenticationBottomPanel = new SBPanel();
		FluentGridBagHelper	sameAuthenticationBottomHelper	= new FluentGridBagHelper(sameAuthenticationBottomPanel);
		sameAuthenticationBottomHelper.weightX(1.0f).weightY(1.0f)
					.add(getSameAuthenticationCombobox())
					.anchorSE()
					.add(getApplyHyperlink());
		
		SBPanel sameAuthenticationPanel = new SBPanel();
		FluentGridBagHelper	sameAuthenticationHelper	= new FluentGridBagHelper(sameAuthenticationPanel);
		sameAuthenticationHelper.weightX(1.0f).weightY(1.0f)
					.add(getSameAuthenticationLabel())
					.newRow()
					.add(sameAuthenticationBottomPanel);
		
		SBPanel middlePanel = new SBPanel();
		FluentGridBagHelper	middleHelper	= new FluentGridBagHelper(middlePanel);
		middleHelper.weightX(1.0f).weightY(1.0f)
					.anchorSW()
					.add(topButtonsPanel)
					.anchorNE()
					.add(sameAuthenticationPanel);
		
		SBPanel bottomButtonsPanel = new SBPanel();
		FluentGridBagHelper	bottomButtonsHelper	= new FluentGridBagHelper(bottomButtonsPanel);
		bottomButtonsHelper.weightX(1.0f).weightY(1.0f)
					.anchorW()
					.add(getSavebtn())
					.anchorE()
					.add(getCancelbtn());
		
		// Main grid of four rows: batch details, button and same-authentication bar, table, then
		// submit and cancel; only the table row has weightY 1, so it alone takes extra vertical
		// space.
		FluentGridBagHelper	mainHelper	= new FluentGridBagHelper(this);
		mainHelper.weightX(1.0f).fillBoth()
			.newRow()
				.add(mandateBatchDetailsPanel)
			.newRow()
				.add(middlePanel)
			.newRow().weightY(1.0f)
				.add(getScrollableTable())
			.newRow().weightY(0.0f)
				.add(bottomButtonsPanel);				
	}
	
	public void addListener() {
		getRemoveMandateBtn().addActionListener((ActionEvent event) -> {
		
			// The dialog returns true only for its first option, so cancelling leaves the batch
			// untouched.
			if(removeConfirmationPopUp()) {
				SBTable3 table = getScrollableTable().getSBTable3();
				if(table.getSelectedRow()>-1) {
					// Reads the selected row's cells by the same keys that constrcutDataForTable
					// writes, so a row can be matched back to its instruction.
					String creditor				=(String)table.getValueAt(table.getSelectedRow(), "Creditor");
					String creditoraccount		=(String)table.getValueAt(table.getSelectedRow(), "Creditoraccount");
					String creditorshortname	=(String)table.getValueAt(table.getSelectedRow(), "Creditorshortname");
					String debtorname			=(String)table.getValueAt(table.getSelectedRow(), "Debtorname");
					String debtoraccount		=(String)table.getValueAt(table.getSelectedRow(), "Debtoraccount");
					String collectionfrequency 	=(String)table.getValueAt(table.getSelectedRow(), "Collectionfrequency");
					String collectionamount		=(String)table.getValueAt(table.getSelectedRow(), "Collectionamount");	
					String maxcollectionamount	=(String)table.getValueAt(table.getSelectedRow(), "Maximumcollectionamount");	
					List<MandateInstructionTO> removeList = new ArrayList<MandateInstructionTO>();
					// Matching is by value, ignoring case, not by row index, so every instruction
					// whose eight shown fields equal the row's is removed together; frequency and
					// amounts are converted to their display strings before comparison.
					for(MandateInstructionTO mandateInstructionTO : mandatesBatchTO.getMandateInstructionTOList()) {
						if(creditor.equalsIgnoreCase(mandateInstructionTO.getCreditorName()) 
									&& creditoraccount.equalsIgnoreCase(mandateInstructionTO.getCreditorAccountNumber())
									&& creditorshortname.equalsIgnoreCase(mandateInstructionTO.getCreditorAbbreviatedShortName()) 
									&& debtorname.equalsIgnoreCase(mandateInstructionTO.getDebtorName()) 
									&& debtoraccount.equalsIgnoreCase(mandateInstructionTO.getDebtorAccountNumber()) 
									&& collectionfrequency.equalsIgnoreCase(MandateConstants.getFrequencyMap().get(mandateInstructionTO.getFrequency()))
									&& collectionamount.equalsIgnoreCase(MandateConstants.getStringInObject(mandateInstructionTO.getInstallmentAmount()))
									&& maxcollectionamount.equalsIgnoreCase(MandateConstants.getStringInObject(mandateInstructionTO.getMaxInstallmentAmount()))){
										removeList.add(mandateInstructionTO);
								}
						}
					// Matches are gathered first and removed afterwards, since removing inside the
					// for-each over the same list would break the iteration.
					mandatesBatchTO.getMandateInstructionTOList().removeAll(removeList);
					
					// Redraws from the changed batch, which also rebuilds duplicateList and fires
					// the table-model listener.
					setInitializationDataOnScreen(mandatesBatchTO);
				}
				
			}
		});
		
		getScrollableTable().getSBTable3().getSelectionModel().addListSelectionListener((ListSelectionEvent event) -> {
				
				// Enables remove and edit whenever the table has any rows, based on the row count
				// and not on whether a row is actually selected.
				if(getScrollableTable().getSBTable3().getTableModel().getRowCount()>0) {								
					getRemoveMandateBtn().setEnabled(true);
					getEditMandateBtn().setEnabled(true);
				}
				else {
					getRemoveMandateBtn().setEnabled(false);
					getEditMandateBtn().setEnabled(false);
				}
		});
		
		getScrollableTable().getSBTable3().getTableModel().addTableModelListener((TableModelEvent e) -> {
			
			// Runs on every model change, including removeAllRows and setData during a redraw; an
			// empty table disables save, remove and edit, while a non-empty one re-enables only
			// save.
			if(getScrollableTable().getSBTable3().getTableModel().getRowCount()==0) {
				getSavebtn().setEnabled(false);
				getRemoveMandateBtn().setEnabled(false);
				getEditMandateBtn().setEnabled(false);
			}
			else {
				getSavebtn().setEnabled(true);
			}
});
		
		getApplyHyperlink().addActionListener((ActionEvent e) -> {
				// Applies only when a real choice other than the select placeholder is made and
				// the batch has at least one instruction; otherwise the click does nothing.
				if (getSameAuthenticationCombobox().getSelectedIndex() != -1 && 
							getSameAuthenticationCombobox().getSelectedItem() != null && 
							!MandateConstants.INI_SELECT.equalsIgnoreCase((String) getSameAuthenticationCombobox().getSelectedItem()) &&
							mandatesBatchTO!=null && mandatesBatchTO.getMandateInstructionTOList()!=null && !mandatesBatchTO.getMandateInstructionTOList().isEmpty()
							) 
					{
							
							for(MandateInstructionTO mandateInstructionTO:mandatesBatchTO.getMandateInstructionTOList()) {
								if(mandateInstructionTO!=null) {
									// Maps the combobox's display text back to its code through
									// the creation authentication map and writes it into each
									// non-null instruction.
									mandateInstructionTO.setAuthenticationType(MandateConstants.getValueFromCombobox(MandateConstants.getCreationAuthenticationTypeMap(),getSameAuthenticationCombobox()));
								}
							}
							
							// Redraws so the table column and the authentication type label show
							// the new type.
							setInitializationDataOnScreen(mandatesBatchTO);
										
					}
					
			});
	}

	@Override
	public Object fetchInitializationData() {
		return mandatesBatchTO;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		
		// The passed data is ignored; when no batch exists yet, the create action is fired before
		// drawing, and drawing then uses whatever batch the field holds.
		if(mandatesBatchTO == null) {
			FlowFactory.getInstance().getFlowController().fireAction(CREATEMANDATE);
		} 
		setDataOnScreen();
	}

	public void setDataOnScreen() {
		
		// Clearing rows and keys first keeps repeated redraws from stacking old rows or keys.
		getScrollableTable().getSBTable3().removeAllRows();
		duplicateList.clear();
		
		if(mandatesBatchTO != null && mandatesBatchTO.getMandateInstructionTOList()!=null && !mandatesBatchTO.getMandateInstructionTOList().isEmpty()) {
			
			// When the creation time is null, the submission date label keeps its earlier text.
			if(mandatesBatchTO.getCreationDateAndTime() != null) {
				getSubmissionDateLabel().setText(MandateConstants.YYYY_MM_DD.format(mandatesBatchTO.getCreationDateAndTime()));
			}
			List<Data> dataList= new ArrayList<Data>();
			constrcutDataForTable(dataList);
			getScrollableTable().getSBTable3().setData(dataList);
		}
		else {
			// An empty or missing batch leaves the table empty and submit disabled.
			getSavebtn().setEnabled(false);
		}

	}

	private void constrcutDataForTable(List<Data> dataList) {
		Data data;
		// Null entries are skipped, so they produce neither a row nor a duplicate key.
		for(MandateInstructionTO mandateInstructionTO : mandatesBatchTO.getMandateInstructionTOList()) {
			if(mandateInstructionTO!=null) {
				// These labels are overwritten for each instruction with a value, so the last such
				// instruction decides what the header shows.
				if(mandateInstructionTO.getAuthenticationType()!=null) {
					getAuthenticationTypeLabel().setText(MandateConstants.getCreationAuthenticationTypeMap().get(mandateInstructionTO.getAuthenticationType()));
				}
				
				if(mandateInstructionTO.getMandateInitiationDate()!=null) {
					getMandateInitiationDateLabel().setText(MandateConstants.YYYY_MM_DD.format(mandateInstructionTO.getMandateInitiationDate()));
				}
				
				data = new DataImpl();
				// Row keys must match the column names in the table definition loaded in
				// getScrollableTable and the keys the remove handler reads back.
				data.addValue("Creditor", mandateInstructionTO.getCreditorName());
				data.addValue("Creditoraccount", mandateInstructionTO.getCreditorAccountNumber());
				data.addValue("Creditorshortname", mandateInstructionTO.getCreditorAbbreviatedShortName());
				data.addValue("Debtorname", mandateInstructionTO.getDebtorName());
				data.addValue("Debtoraccount", mandateInstructionTO.getDebtorAccountNumber());	
				data.addValue("Collectionfrequency",MandateConstants.getFrequencyMap().get(mandateInstructionTO.getFrequency()));
				data.addValue("Authenticationtype",MandateConstants.getCreationAuthenticationTypeMap().get(mandateInstructionTO.getAuthenticationType()));
				data.addValue("Debitvaluetype",mandateInstructionTO.getDebitValueType());
				data.addValue("Collectionamount", MandateConstants.getStringInObject(mandateInstructionTO.getInstallmentAmount()));
				data.addValue("Maximumcollectionamount",MandateConstants.getStringInObject( mandateInstructionTO.getMaxInstallmentAmount()));
			
				dataList.add(data);
				
				// Plain concatenation with no separator; for example short name X, account 100,
				// reference R1 and occurrence 2 give X100R12, and a null part appears as the text
				// null.
				duplicateList.add(mandateInstructionTO.getCreditorAbbreviatedShortName()+
						mandateInstructionTO.getDebtorAccountNumber()+
						mandateInstructionTO.getContractReference()+
						mandateInstructionTO.getInstallmentOccurrence());
			}
		}
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		
		// Redraws after returning from the add, edit or create flows; the returned data is ignored
		// because those flows work on the shared batch.
		if(ADDMANDATE.equalsIgnoreCase(originalActionKey) ||
					EDITMANDATE	.equalsIgnoreCase(originalActionKey) ||
					CREATEMANDATE.equalsIgnoreCase(originalActionKey)) {
			setDataOnScreen();
		}
	}

	public void notifyAction(String actionKey) {

		if(ADDMANDATE.equalsIgnoreCase(actionKey)) {
			// Null tells the flow that no existing instruction is chosen.
			setSelectedMandateInstructionRow(null);
		} else if(EDITMANDATE.equalsIgnoreCase(actionKey)) {
			// The table row index is used directly as an index into the batch's instruction list.
			setSelectedMandateInstructionRow(getScrollableTable().getSBTable3().getSelectedRow());
			if(duplicateList!=null && !duplicateList.isEmpty() && selectedMandateInstructionRow > -1) {
				MandateInstructionTO mandateInstructionTO= mandatesBatchTO.getMandateInstructionTOList().get(selectedMandateInstructionRow);
				// Drops the edited instruction's key so it no longer sits in duplicateList while
				// that instruction is being changed.
				duplicateList.remove(mandateInstructionTO.getCreditorAbbreviatedShortName()+
				mandateInstructionTO.getDebtorAccountNumber()+
				mandateInstructionTO.getContractReference()+
				mandateInstructionTO.getInstallmentOccurrence());
			}
		}else if(SAVEBATCH.equalsIgnoreCase(actionKey)) {
			// Only when the last save's overrideIssues set the flag is the batch status set to RC
			// and each non-null instruction set to ACR.
			if(shouldStatusBeACR && mandatesBatchTO!=null && mandatesBatchTO.getMandateInstructionTOList()!=null) {
				mandatesBatchTO.setEntityStatus("RC");
				for(MandateInstructionTO mandateInstructionTO : mandatesBatchTO.getMandateInstructionTOList()) { 
					if(mandateInstructionTO!= null) {
						mandateInstructionTO.setStatus("ACR");
					}
				}
			}
				
		}
		
	}

	public boolean validateScreen(String action) {
		// Clears any earlier error on the combobox each time, whatever the action.
		getSameAuthenticationCombobox().resetError();

		if(SAVEBATCH.equalsIgnoreCase(action) && mandatesBatchTO != null && mandatesBatchTO.getMandateInstructionTOList() != null && !mandatesBatchTO.getMandateInstructionTOList().isEmpty()) {       
			// The first non-null instruction with a non-null type becomes the reference. For
			// example types A, a, B pass the first two, since case is ignored, and fail on B. A
			// null type after the reference is set also fails.
			String prevAuthenticationType=null;
			for(MandateInstructionTO mandateInstructionTO : mandatesBatchTO.getMandateInstructionTOList()) {
				if(mandateInstructionTO != null) {
					if(prevAuthenticationType==null) {
						prevAuthenticationType=mandateInstructionTO.getAuthenticationType();
					} else if(!prevAuthenticationType.equalsIgnoreCase(mandateInstructionTO.getAuthenticationType())) {
						// Posts the error message and returns false at the first mismatch; every
						// other action, and an empty batch, returns true.
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRsameAuthenticationType"));
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * @return savebtn
	 */
	private SBNavButton getSavebtn() {
		if (savebtn == null) {
			// The save action key is SAVEBATCH, which drives validateScreen, overrideIssues and
			// notifyAction.
			savebtn = new SBNavButton(SAVEBATCH, "INIsubmit");
		}
		return savebtn;
	}
	
	/**
	 * @return cancelbtn
	 */
	private SBNavButton getCancelbtn() {
			if (cancelbtn == null) {
				cancelbtn = new SBNavButton("cancel", "INIcancel");
			}
			return cancelbtn;
	}
	
	/**
	 * @return addmandatebtn
	 */
	private SBNavButton getAddMandateBtn() {
			if (addmandatebtn == null) {
				addmandatebtn = new SBNavButton(ADDMANDATE, "INIaddMandateInstruction");
			}
			return addmandatebtn;
	}
	
	private SBI18NButton getRemoveMandateBtn() {
			if (removemandate == null) {
					// Remove and edit start disabled until the table holds rows.
					removemandate = new SBI18NButton("INIremoveMandateInstruction");
					removemandate.setEnabled(false);
			}
			return removemandate;
	}
	
	private SBNavButton getEditMandateBtn() {
			if (editmandatebtn == null) {
					editmandatebtn = new SBNavButton(EDITMANDATE, "INIeditMandateInstruction");
					editmandatebtn.setEnabled(false);
			}
			return editmandatebtn;
	}
	
	public SBScrollableTable3 getScrollableTable() {
			if (scrollableTable == null) {
				// The table's columns are defined by this classpath resource, read through the
				// context class loader when the table is first requested.
				InputStream inputStream = Thread.currentThread().getContextClassLoader()
								.getResourceAsStream("pay_cvaCollectionMandatesBatchListTable.xml");
				SBTable3 tbl = new SBTable3(inputStream);
				scrollableTable = new SBScrollableTable3(tbl);
			}	
			return scrollableTable;
	}
	
	public SBLabel getAuthenticationTypeLabel() {
			if(authenticationTypeLabel == null) {
				authenticationTypeLabel = new SBLabel();
				MandateConstants.setSizeForComponents(authenticationTypeLabel);
			}	
			return authenticationTypeLabel;
	}
	
	public SBLabel getSubmissionDateLabel() {
			if(submissiondatelabel == null) {
				submissiondatelabel = new SBLabel();
				MandateConstants.setSizeForComponents(submissiondatelabel);
			}	
			return submissiondatelabel;
	}
	
	private StateAwareField getSubmissionDateField() {
			if(submissiondatefield == null) {
				submissiondatefield = new StateAwareField("submissiondate",getSubmissionDateLabel(),false, FillBehavior.NONE,"INIsubmissionDate");
			}	
			return submissiondatefield;
	}
	
	public SBLabel getMandateInitiationDateLabel() {
			if(mandateinitiationdatelabel == null) {
				mandateinitiationdatelabel = new SBLabel();
				MandateConstants.setSizeForComponents(mandateinitiationdatelabel);
			}	
			return mandateinitiationdatelabel;
	}
	
	/**
	 * Replaces the label instance; a field already built by getMandateInitiationDateField keeps
	 * the earlier label.
	 */
	public void setMandateinitiationdatelabel(SBLabel mandateinitiationdatelabel) {
			this.mandateinitiationdatelabel = mandateinitiationdatelabel;
	}
	
	private StateAwareField getMandateInitiationDateField() {
			if(mandateinitiationdate == null) {
				mandateinitiationdate = new StateAwareField("mandateInitiationDate",getMandateInitiationDateLabel(),false, FillBehavior.NONE,"INImandateInitiationDate");
				
			}	
			return mandateinitiationdate;
	}
	
	private StateAwareField getAuthenticationTypeField() {
			if(authenticationType == null) {
				authenticationType = new StateAwareField("authenticationType",getAuthenticationTypeLabel(),false, FillBehavior.NONE,"INIauthenticationType");
			}	
			return authenticationType;
	}
	private SBI18NLabel getSameAuthenticationLabel() {
		if(sameAuthenticationLabel == null) {
			sameAuthenticationLabel = new SBI18NLabel("PAY_INIsameAuthenticationType");
		}	
		return sameAuthenticationLabel;
	}
	
	private SBJComboBox getSameAuthenticationCombobox(){
		if(sameAuthenticationCombobox == null) {
			sameAuthenticationCombobox = new SBJComboBox();
			
			// Adds every value of the same-authentication map in its key-set iteration order.
			Set<String> keys = MandateConstants.getSameAuthenticationTypeMap().keySet();
		    for(String key: keys){
		        sameAuthenticationCombobox.addItem(MandateConstants.getSameAuthenticationTypeMap().get(key));
		    }
		    // Preselects the map's entry stored under the empty key.
		    sameAuthenticationCombobox.setSelectedItem(MandateConstants.getSameAuthenticationTypeMap().get(""));
			MandateConstants.setSizeForComponents(sameAuthenticationCombobox);
		}
		return sameAuthenticationCombobox;
	}
	
	private SBI18NHyperLink getApplyHyperlink() {
		if(applyHyperlink == null) {
			applyHyperlink = new SBI18NHyperLink("INIapply");
		}
		return applyHyperlink;
	}
	
	@Override
	public AbstractCRUDTO getCRUDTO(){
		return getMandatesBatchTO();
	}
	
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		
		resetMessage();
		
		if(SAVEBATCH	.equalsIgnoreCase(actionKey)) {
			// The copy is taken before the loop removes any issue, so the helper still receives
			// the full list, including the two codes handled here.
			List<IssueTO> issuesDuplicate = new ArrayList<IssueTO>(issues);
			for(Iterator<IssueTO>iterator = issues.iterator(); iterator.hasNext();) {
				IssueTO issue = iterator.next();
				// Each of these two HistoryOrm codes is swapped for its own screen error message
				// and removed from the caller's list through the iterator, the only way to remove
				// during this iteration.
				if("HistoryOrm".equalsIgnoreCase(issue.getDomain()) && "190111".equalsIgnoreCase(issue.getMessageCode())) {
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,"gERRinvalidBranch"));
					iterator.remove(); 
				} 
				if("HistoryOrm".equalsIgnoreCase(issue.getDomain()) && "999008".equalsIgnoreCase(issue.getMessageCode())) {
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,"gERRcutOffFailure"));
					iterator.remove(); 
				} 
			}
			// The helper's boolean result decides whether notifyAction later sets the ACR status
			// on save.
			shouldStatusBeACR =  cvaUtil.overrideIssues(mandatesBatchTO, actionKey, issuesDuplicate); 
		}
		
		// Always returns false, for every action key.
		return false;
	}
	
	/**
	 * Asks the user to confirm cancelling; the back navigation is aborted unless the first option is chosen.
	 */
	public boolean abortBackEvent() {
		// The dialog's options are indexed from 0; only 0 lets the back navigation go ahead.
		int returnValue =SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel", "INIwarning", 0);
		if(returnValue == 0) {
			return false;
		}
		
		return true;
	}

	public Integer getSelectedMandateInstructionRow() {
		return selectedMandateInstructionRow;
	}

	public void setSelectedMandateInstructionRow(Integer selectedMandateInstructionRow) {
		this.selectedMandateInstructionRow = selectedMandateInstructionRow;
	}

	public boolean removeConfirmationPopUp() {
		
		// Turns off the flow's glass pane before the confirmation dialog is shown.
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
		String [] params = {"INIproceed","INIcancel"};
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNremoveMandateInstruction", "INIwarning",
								0, 2, params);
			
		// Index 0 is the first entry of params, INIproceed; cancelling, or any other result, gives
		// false.
		if(returnValue == 0) {
			return true;
		}
		return false;
		
	}

	public List<String> getDuplicateList() {
		return duplicateList;
	}

	public void setDuplicateList(List<String> duplicateList) {
		this.duplicateList = duplicateList;
	}

	
	
}
