/*
 * Abstract panel that lists one type of customer payment profile in a table and passes the profile
 * the user picks on to a payment flow. Subclasses supply the label, the table, the no-profiles
 * message and the accessors for the held profile list. initializeAndLayoutComponents must run
 * before fetchInitializationData, because it builds the query that the fetch sends to the flow
 * controller. setInitializationDataOnScreen then filters, localizes and shows the result. A
 * double-click stores the chosen profile's key and name and fires CreatePayment.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.common.client.utils.OMSInternationalizer;
import za.co.sb.payments.common.to.CustomerPaymentProfileTO;
import za.co.sb.payments.instructionservice.to.PaymentProfileListTO;
import za.co.sb.payments.to.biller.MyBillsListTO;

/**
 * Screen presents the user with a list of payment profile
 * 
 * 
 */
public abstract class ProfileListView extends SBPanel implements
		ScreenComponent {
	private String className = PaymentProfileListView.class.getName();

	private Logger log = LoggerFactory.getLoggerComponent().getLogger(
			className);

	protected SBScrollableTable3 tblProfiles = null;
	private SBNavButton btnCancel = null;
	/**
	 * Public selection state, written by notifyAction from the clicked row or kept as is for a
	 * single third-party profile.
	 */
	public Long paymentProfileEntityKey = null;
	public String paymentProfileName=null;
	protected String profileType = null;
	MyBillsListTO listTO = new MyBillsListTO();
	
	protected SBLabel lblProfileList = null;
	
	private StringParamQueryTO queryTO = null;
	
	/**
	 * Profile list held by the screen; when non-null it replaces the server fetch and the fetched
	 * data, and notifyAction checks its size.
	 */
	public PaymentProfileListTO paymentProfileListTO=null;
	public abstract PaymentProfileListTO getPaymentProfileListTO();
	public abstract void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO); 
	/**
	 * 
	 * 
	 * Constructor that initialises children panels receives the profile type as
	 * parameter
	 * 
	 */
	public ProfileListView(String profileType) {
		// Stored for later use as the query parameter and for the ThirdPartyPayment check in
		// notifyAction.
		this.profileType = profileType;
		try {
			// Any layout failure is logged and rethrown as a runtime exception with a message key,
			// so construction fails instead of leaving a half-built panel.
			initialize();
		} catch (Exception e) {
			log.logp(Level.SEVERE, className,
					"PaymentProfileList - Constructor ", CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException(
					"ERRloadingFailure");
		}
	}

	/**
	 * This method initializes this
	 * 
	 * 
	 */
	private void initialize(){
		
		// Close button goes in row 2; with the default centre anchor, the 360-pixel left inset
		// shifts it toward the right of its cell.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new java.awt.Insets(10, 360, 10, 10);
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.ipadx = 0;
		gridBagConstraints1.ipady = 0;
		// Table in row 1 fills its cell and takes all extra space through its weights; the -193
		// internal padding shrinks its preferred height by 193 pixels.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipadx = 28;
		gridBagConstraints.ipady = -193;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		// Label in row 0, anchored to the left edge with a 5-pixel left margin.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.ipadx = 0;
		gridBagConstraints2.ipady = 0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new java.awt.Insets(0, 5, 0, 0);
		this.setLayout(new GridBagLayout());
		this.add(getLblProfileList(), gridBagConstraints2);
		// getTblProfiles and getLblProfileList are abstract and called from this constructor, so
		// they run before the subclass's own field initializers and must not depend on them.
		this.add(getTblProfiles(), gridBagConstraints);

		this.add(getBtnCancel(), gridBagConstraints1);
	}


	/**
	 * initializes and layout components on screen
	 */
	public void initializeAndLayoutComponents() {
		// queryTO stays null until this runs, and fetchInitializationData sends it as is.
		queryTO = new StringParamQueryTO();
		queryTO.setInputStringParam(profileType);
	}

	/**
	 * returns Object that requires data to be fetched from the server
	 */
	public Object fetchInitializationData() {
		// A held list skips the server call and returns null; setInitializationDataOnScreen then
		// maps the held list instead.
		if(paymentProfileListTO==null)
			return FlowFactory.getInstance()
			.getFlowController().getTO("PaymentProfileList", queryTO);
		else
			return null;
	}

	/**
	 * fills the profile table with the fetched data
	 */
	public void setInitializationDataOnScreen(Object data) {
		// The fetched object is mapped first, and a held list, if present, overwrites that mapping
		// on the next line.
		za.co.sb.payments.common.to.instruction.PaymentProfileListTO tempPaymentProfileListTO = DozerMapper
		.map(data, za.co.sb.payments.common.to.instruction.PaymentProfileListTO.class);
		if(paymentProfileListTO!=null)
			 tempPaymentProfileListTO= DozerMapper.map(paymentProfileListTO, za.co.sb.payments.common.to.instruction.PaymentProfileListTO.class);
		// A null mapping result shows the subclass's no-profiles message and leaves the table
		// untouched.
		if (tempPaymentProfileListTO == null) {
			setMessage(getNoProfilesMessage());
		} else {
			
			// When listTO reports the payment type enabled, the profile list is replaced with an
			// empty list.
			if(listTO!=null && listTO.isPaymentTypeEnabled()){
				tempPaymentProfileListTO.setPaymentProfiles(new ArrayList<CustomerPaymentProfileTO>());
			} 
			// Keeps only profiles whose entity key also appears in listTO's list, in fetched
			// order; the break adds each profile at most once. Example: fetched keys 1,2,3 and
			// bill keys 3,1 give 1,3. Both lists must be ArrayList instances or the casts throw,
			// and each fetched profile needs a non-null key.
			if(listTO!=null && listTO.getPaymentProfileListTO()!=null && !listTO.getPaymentProfileListTO().getPaymentProfiles().isEmpty()){
				ArrayList<CustomerPaymentProfileTO> ebppList = new ArrayList<CustomerPaymentProfileTO>();
				ArrayList<CustomerPaymentProfileTO> newProfileList = new ArrayList<CustomerPaymentProfileTO>();
				ebppList=(ArrayList) listTO.getPaymentProfileListTO().getPaymentProfiles();
				ArrayList<CustomerPaymentProfileTO> originalList = (ArrayList) tempPaymentProfileListTO.getPaymentProfiles();
				for (CustomerPaymentProfileTO originalProfileTO : originalList) {
					for (CustomerPaymentProfileTO paymentProfileTO : ebppList) {
						if(originalProfileTO.getEntityKey().equals(paymentProfileTO.getEntityKey())){
							newProfileList.add(originalProfileTO);
							break;
						}
					}
				}
				tempPaymentProfileListTO.setPaymentProfiles(newProfileList);
			}
            
            // Rewrites each profile's manual-entry service name in place with its
            // OMS-internationalized text.
            Iterator i = tempPaymentProfileListTO.getList().iterator();
            while (i.hasNext()) {
            	
                CustomerPaymentProfileTO tempCustomerPaymentProfileTO = (CustomerPaymentProfileTO) i.next();
                tempCustomerPaymentProfileTO.setManualEntryServiceName(OMSInternationalizer.internationalizeOMS(tempCustomerPaymentProfileTO.getManualEntryServiceName()));
            }
			// Profiles become table Data rows; an empty result shows the message and leaves the
			// table's earlier rows as they were.
			List<Data> data1 = DataTranslator
					.getListOfDataFromTOList(tempPaymentProfileListTO
							.getPaymentProfiles());
			if(data1.isEmpty()){
				setMessage(getNoProfilesMessage());
			}
			else{
			tblProfiles.getSBTable3().setData(data1);
			}
		}
	}

	/**
	 * Returns button used to navigate back to the previous screen
	 * 
	 * @return SBNavButton the navigation to previous button
	 */
	private SBNavButton getBtnCancel() {
		// Created once and reused, so the layout and later callers share the same button.
		if (btnCancel == null) {

			btnCancel = new SBNavButton("Close", "INIcancel");
		}
		return this.btnCancel;
	}

	/**
	 * performs any initialization code of screen
	 */
	public void initializeScreen() {

	}

	/**
	 * notifies screen of any actions performed buy the user
	 */
	public void notifyAction(String actionKey) {

		if ("DoubleClickOnPaymentProfileAction".equals(actionKey)) {
			/** If for single profile ,nav key is already set on screen no need to set again **/  
			
			if("ThirdPartyPayment".equals(profileType) && paymentProfileListTO !=null && paymentProfileListTO.getPaymentProfiles()!=null &&paymentProfileListTO.getPaymentProfiles().size()==1){
				// For a third-party payment with exactly one held profile, the key and name are
				// already set, so they are written back unchanged before CreatePayment fires.
				setPaymentProfileEntityKey(getPaymentProfileEntityKey());
				setPaymentProfileName(getPaymentProfileName());
				setFireOtherAction("CreatePayment");
			}else{
				// Otherwise the row the table reports for the action supplies EntityKey and
				// CustomerPaymentProfileName; Long.valueOf throws NumberFormatException if the key
				// text is not numeric.
				SBAbstractTable3 sourceTable = getTblProfiles().getSBTable3();
				Data selectedData = sourceTable.getTableDataForAction();
				setPaymentProfileEntityKey(Long.valueOf(sourceTable.getValue(
					selectedData, "EntityKey")));
				setPaymentProfileName(sourceTable.getValue(
						selectedData, "CustomerPaymentProfileName"));
				setFireOtherAction("CreatePayment");
				
			}
		}
	}
	/**
	 * Message shown when there is no list or none remains after filtering.
	 */
	protected abstract SBMessage getNoProfilesMessage();

	/**
	 * notifies screen of any action performed on return from another screen
	 */
	public void notifyReturn(String originalActionKey) {

	}

	/**
	 * used to set any required data from a previous screen for use on this
	 * screen
	 */
	public void setPreviousScreenData(NavigationDataModel dataModel) {

	}
	
	public Long getPaymentProfileEntityKey() {
		return paymentProfileEntityKey;
	}

	public void setPaymentProfileEntityKey(Long paymentProfileEntityKey) {
		this.paymentProfileEntityKey = paymentProfileEntityKey;
	}
	
	public String getPaymentProfileName() {
		return paymentProfileName;
	}

	public void setPaymentProfileName(String paymentProfileName) {
		this.paymentProfileName = paymentProfileName;
	}

	/**
	 * gets any required TransferObject from this screen
	 */
	public AbstractCRUDTO getCRUDTO() {
		// This screen contributes no CRUD object to the flow.
		return null;
	}

	/**
	 * sets any required TransferObject onto this screen
	 */
	public void setCRUDTO(TransferObject transferObject) {

	}
	/**
	 * Returns the profile details label.
	 */
	protected abstract SBLabel getLblProfileList();
	/**
	 * Returns the Profile details table.
	 */
	protected abstract SBScrollableTable3 getTblProfiles();
	public MyBillsListTO getListTO() {
		return listTO;
	}

	/**
	 * Both filtering branches check listTO for null, so setting null turns off the clearing and
	 * the key intersection.
	 */
	public void setListTO(MyBillsListTO listTO) {
		this.listTO = listTO;
	}
	
}
