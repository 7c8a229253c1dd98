/*
 * Builds and drives the collection-details section of a collection-capture screen. It holds the
 * collection type, value date, service level, posting option, class of entry, submission code and
 * a view-limits link. Widgets are created lazily by their getters and placed on one titled grid in
 * initialize. populateServiceLevels and populatePostingOptions fill the two drop-downs and set
 * which entry is selected and whether each is enabled. validatePanel or validateDatePanel checks
 * the input into a shared message list. prepareInstruction then copies the selections into an
 * InstructionCRUDTO, and populateInstructionLevelDetail does the reverse when an existing
 * instruction is shown.
 */
package za.co.sb.payments.client.collection.create;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBComboBoxValue;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * This class provides a collection details panel
 */
public class EditableCollectionDetailsPanel extends SBPanel implements ScreenComponent {

	/**
	 * Inner panel that carries the titled border and all widgets. It is built only once, because
	 * initialize checks it for null.
	 */
	private SBPanel mainPanel = null;
	private SBLabel collectionTypeTxt = null;
	private SBCalendarTextField valueDateTxt = null;
	private SBJComboBox serviceLevelCmbox = null;
	private SBJComboBox postingOptionCmbox = null;
	private SBPanel viewLimitsLinkPnl = null;
	protected SBI18NHyperLink linkApply = null;
	private SBI18NTitledBorder detailsTitleBorder = new SBI18NTitledBorder(
			"PAY_INIcollectionDetails");
	/**
	 * Service level code captured by setPreviousSelectedServiceLevel so a caller can compare it
	 * later with the current choice. It stays null until one of the setters runs.
	 */
	private String previousServiceLevel = null;
	/**
	 * Package-visible wrapper that pairs the submission-code label with its caption. It is created
	 * on first use by getSubmissionCodeField.
	 */
	StateAwareField submissionCodeField;

	public static final String FILE_UPLOAD = "Online Upload";

	/**
	 * Maps each service level string to itself, so keys and values are equal. It stays null until
	 * populateServiceLevels gets a non-empty set, and each such call replaces it.
	 * getSelectedServiceLevel and prepareInstructionWithCalculatedDate look up the drop-down's
	 * selected text here.
	 */
	public HashMap<String, String> serviceLevelMap = null;

	private SBLabel submissionCodeTxt = null;
	SBI18NLabel classOfEntryLbl = null;

	public EditableCollectionDetailsPanel() {
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	public void initialize() {

		// A GridLayout with no arguments has a single cell, so mainPanel fills the whole panel.
		// This line runs on every call, even when mainPanel already exists.
		this.setLayout(new GridLayout());
		// The null guard stops a repeated initialize call from adding a second copy of mainPanel.
		if (mainPanel == null) {

			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.setBorder(detailsTitleBorder);

			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(
					mainPanel);

			// Row 0 holds columns 0 to 4 (type, value date, service level, posting option, limits
			// link). Column 5 is a filler, and row 2 holds class of entry and submission code.
			fluentGridBagHelper.x(0).y(0).anchorNW().insets(5, 5, 5, 0)
					.weightX(0.05f).weightY(0.0f).fillHoriz()
					.addSimpleField("collectionType", getCollectionTypeTxt(),
							false, FillBehavior.NONE, "PAY_INIcollectionType");

			fluentGridBagHelper.x(1).y(0).insets(5, 0, 5, 5).anchorNW()
					.weightX(0.0f).weightY(0.0f).fillHoriz()
					.addSimpleField("valueDate", getValueDateTxt(), true,
							FillBehavior.NONE, "INIvalueDate");

			fluentGridBagHelper.x(2).y(0).anchorNW().insets(5, 5, 5, 1)
					.weightX(0.05f).weightY(0.0f).fillHoriz()
					.addSimpleField("serviceLevel", getServiceLevelCmbox(),
							true, FillBehavior.NONE, "PAY_INIserviceLevel");

			fluentGridBagHelper.x(3).y(0).anchorNW().insets(5, 1, 5, 1)
					.weightX(0.05f).weightY(0.0f).fillHoriz()
					.addSimpleField("postingOption", getPostingOptionCmbox(),
							true, FillBehavior.NONE, "PAY_INIpostingOption");

			fluentGridBagHelper.x(0).y(2).anchorNW().insets(0, 0, 1, 1)
					.weightX(0.05f).weightY(0.0f).fillHoriz()
					.add(classOfEntryPnl());

			// The top inset of 20 sets the limits link lower than the fields beside it, which use
			// a top inset of 5.
			fluentGridBagHelper.x(4).y(0).anchorNW().insets(20, 1, 5, 1)
					.weightX(0.05f).weightY(0.0f).fillHoriz()
					.add(getViewLimitsLinkPnl());

			// This empty label has weightX 0.9, against 0.05 or 0 for the rest, so it takes most
			// of any spare width and keeps the fields packed to the left.
			fluentGridBagHelper.x(5).y(0).anchorNW().insets(3, 5, 5, 5)
					.weightX(0.9f).weightY(0.0f).gridWidth(1).gridHeight(1)
					.fillBoth().add(new SBLabel());

			fluentGridBagHelper.x(1).y(2).anchorNW().insets(5, 5, 5, 0)
					.weightX(0.05f).weightY(0.0f).fillHoriz()
					.add(getSubmissionCodeField());
			this.add(mainPanel);
		}
	}

	/**
	 * The field wraps the label from getSubmissionCodeTxt, so setSubmissionCode and
	 * setVisibleSubmissionCode both act on what this wrapper shows.
	 */
	public StateAwareField getSubmissionCodeField() {
		if (submissionCodeField == null) {
			submissionCodeField = new StateAwareField("SubmissionCode",
					getSubmissionCodeTxt(), false, FillBehavior.NONE,
					"PAY_INIsubmissionCode");
		}
		return submissionCodeField;
	}

	/**
	 * This method initializes collectionTypeTxt	
	 * 	
	 * @return za.co.sb.core.client.components.label.SBLabel	
	 */
	public SBLabel getCollectionTypeTxt() {
		if (collectionTypeTxt == null) {
			collectionTypeTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(collectionTypeTxt);
		}
		return collectionTypeTxt;
	}

	/**
	 * This method initializes submissionCodeTxt
	 * 
	 * @return za.co.sb.core.client.components.label.SBLabel
	 */
	public SBLabel getSubmissionCodeTxt() {
		if (submissionCodeTxt == null) {
			submissionCodeTxt = new SBLabel();
			PaymentConstants.setStandard200Dimension(submissionCodeTxt);
		}
		return submissionCodeTxt;
	}

	public String getCollectionTypeName()
	{
		return getCollectionTypeTxt().getText();
	}

	/**
	 * This method initializes valueDateTxt	
	 * 	
	 * @return za.co.sb.core.client.components.calendar.SBCalendarTextField	
	 */
	public SBCalendarTextField getValueDateTxt() {
		if (valueDateTxt == null) {
			// The date defaults to the moment of creation, read in the server time zone. Calendar
			// widgets and validation both use that zone.
			valueDateTxt = new SBCalendarTextField(new Date(),
					SBTimeZones.SERVER);
			PaymentConstants.setStandard100Dimension(valueDateTxt);
		}
		return valueDateTxt;
	}

	/**
	 * This method initializes serviceLevelCmbox	
	 * 	
	 * @return za.co.sb.core.client.components.combobox.SBJComboBox	
	 */
	public SBJComboBox getServiceLevelCmbox() {
		if (serviceLevelCmbox == null) {
			serviceLevelCmbox = new SBJComboBox();
			PaymentConstants.setStandard200Dimension(serviceLevelCmbox);
		}
		return serviceLevelCmbox;
	}

	private SBPanel coePnl = null;
	private SBComboTable3 classOfEntryValue = null;
	/**
	 * This method initializes Class of Entry Combo Table
	 */
	public SBComboTable3 getClassOfEntryComboTable() {
		if (classOfEntryValue == null) {
			// The table starts with an empty data list. Its columns come from the named XML
			// definition, with the two integer arguments passed through as given.
			classOfEntryValue = new SBComboTable3(new ArrayList<Data>(), "pay_classOfEntryTable.xml", 0, 2);
			PaymentConstants.setStandard100Dimension(classOfEntryValue);
		}
		return classOfEntryValue;
	}

	/**
	 * This method initializes postingOptionCmbox	
	 * 	
	 * @return za.co.sb.core.client.components.combobox.SBJComboBox	
	 */
	public SBJComboBox getPostingOptionCmbox() {
		if (postingOptionCmbox == null) {
			postingOptionCmbox = new SBJComboBox();
			PaymentConstants.setStandard200Dimension(postingOptionCmbox);
		}
		return postingOptionCmbox;
	}

	/**
	 * This method initializes linkApply
	 * 
	 * @return za.co.sb.core.client.components.hyperlink.SBI18NHyperLink
	 */
	public SBI18NHyperLink getLinkApply() {
		if (linkApply == null) {
			linkApply = new SBI18NHyperLink("PAY_INIviewLimits");
			// Clicking the link only passes the action id "DoubleClickViewLimits" to the shared
			// flow controller. This panel does not handle the click itself.
			linkApply.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					FlowFactory.getInstance().getFlowController()
							.fireAction("DoubleClickViewLimits");
				}
			});
		}
		return linkApply;
	}

	/**
	 * This method initializes viewLimitsLinkPnl
	 * 
	 * @return za.co.sb.core.client.components.containers.SBPanel
	 */
	public SBPanel getViewLimitsLinkPnl() {
		// Each call builds a new panel and overwrites the field. initialize calls it once, so the
		// panel held by the layout is the one stored here.
		viewLimitsLinkPnl = new SBPanel();
		viewLimitsLinkPnl.setLayout(new GridBagLayout());
		GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		viewLimitsLinkPnl.add(new SBLabel(), gcFiller);
		GridBagConstraints gcApplyLink = new GridBagConstraints(1, 1, 1, 1,
				0.00, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 2, 0, 0), 0, 0);
		// Without the view-limits permission the link is never added, and the panel holds only the
		// filler label. getLinkApply still creates the link when reset or
		// populateInstructionLevelDetail asks for it.
		if(AccessPermissionsSingleton.getInstance().hasPermission("CollectionsCollectionsViewLimits")){
		viewLimitsLinkPnl.add(getLinkApply(), gcApplyLink);
		}
		return viewLimitsLinkPnl;
	}

	/**
	 * This method sets and returns the Class of Entry Panel
	 */
	public SBPanel classOfEntryPnl() {
		// Like getViewLimitsLinkPnl, this builds a new panel each time it is called. The label
		// sits in row 0 and the combo table below it in row 1.
		coePnl = new SBPanel();
		coePnl.setLayout(new GridBagLayout());
		GridBagConstraints coeLabel = new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0), 0, 0);
		coePnl.add(getClassOfEntryLbl(), coeLabel);

		GridBagConstraints gcApplyLink = new GridBagConstraints(0, 1, 1, 1,
				0.00, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 0), 0, 0);
		coePnl.add(getClassOfEntryComboTable(), gcApplyLink);

		return coePnl;
	}

	/**
	 * This method will return classOfEntryLbl
	 */
	public SBI18NLabel getClassOfEntryLbl() {
		if (classOfEntryLbl == null) {
			classOfEntryLbl = new SBI18NLabel("PAY_INIclassOfEntry", false,
					0);
		}
		return classOfEntryLbl;
	}

	/**
	 * ScreenComponent callbacks: initialization data is always null, and the other three callbacks
	 * do nothing.
	 */
	public Object fetchInitializationData() {
		return null;
	}
	public void initializeAndLayoutComponents() {
	}


	public void notifyAction(String id) {

	}

	public void setInitializationDataOnScreen(Object object) {

	}

	/**
	 * Returns the panel to a blank state. Both drop-downs are emptied and disabled, the limits
	 * link is disabled, the value date goes back to now, and class of entry is cleared and hidden.
	 * The collection type and submission code labels keep their text.
	 */
	public void reset() {
		resetError();
		getLinkApply().setEnabled(false);
		getServiceLevelCmbox().removeAllItems();
		getPostingOptionCmbox().removeAllItems();
		getServiceLevelCmbox().setEnabled(false);
		getPostingOptionCmbox().setEnabled(false);
		getValueDateTxt().setSelectedDate(new Date());
		
		// An index of -1 clears the selection before the table is hidden.
		getClassOfEntryComboTable().setSelectedIndex(-1);
		getClassOfEntryComboTable().hide();
		getClassOfEntryLbl().hide();
		
	}
	
	/**
	 * Clears error markers on the value date and both drop-downs. Class of entry and submission
	 * code are not touched.
	 */
	public void resetError()
	{
		getValueDateTxt().resetError();
		getServiceLevelCmbox().resetError();
		getPostingOptionCmbox().resetError();
	}

	/**
	 * This method is used to validate the value date in the panel. 
	 */
	public ArrayList<SBMessage> validateDatePanel(ArrayList<SBMessage> errorMessages, int futureDateTolerance)
	throws TanzaniteBusinessException
	{
		// Runs the date checks in order: empty, bad format, before today, beyond tolerance. Only
		// the first failing check adds a message. It appends to the caller's list and returns that
		// same list.
		if (getValueDateTxt().getTxtDate().checkIfNull()) {
			String[] params = {Internationalizer.getInstance().retrieveValue("INIvalueDate")};
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		} else if(getValueDateTxt().getTxtDate().validateDate() != null ) {
			String[] params={Internationalizer.getInstance().retrieveValue("PAY_INIvalue"), getValueDateTxt().getTxtDate().getPattern()};
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRinvalidDateFormat", params));
		} else {
			Date valueDate = getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
			// currentDate is the start of today in the server zone. Any value date earlier than
			// that is in the past: a date of yesterday fails, while any time today passes.
			Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));

			if(currentDate.after(valueDate))
			{
				String[] params= {Internationalizer.getInstance().retrieveValue("PAY_INIvalue")};
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRdateEnteredisPastDate", params));
			} else {
				// The upper bound is the end of today, moved forward by futureDateTolerance
				// through shiftDate. A value date strictly after that bound is reported, and the
				// tolerance number is the message's parameter.
				currentDate = DateUtilities.maximizeTime(currentDate,
						DateConverter2.getTimeZone(SBTimeZones.SERVER));
				Date allowedFutureDateForCollections = DateUtilities.shiftDate(currentDate, 5, futureDateTolerance);
				if(allowedFutureDateForCollections.before(valueDate))
				{
					String[] params = {Integer.toString(futureDateTolerance)}; 
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRfutureDateToleranceDaysExceeded" , params));
				}
			}
		}
		// The field's error marker is cleared whatever the outcome. So this variant only reports
		// messages and never highlights the field.
		getValueDateTxt().getTxtDate().resetError();
		return errorMessages;
	}

	/**
	 * This method is used to validate data in the panel. 
	 */
	public ArrayList<SBMessage> validatePanel(List<SBMessage> errorMessages, int futureDateTolerance)
			throws TanzaniteBusinessException {
	
		// Same date checks as validateDatePanel, but here each failure also marks the date field
		// in error. The marker is cleared only when the date passes every check. Posting option
		// and service level are then checked on their own, so one call can add up to three
		// messages.
		if (getValueDateTxt().getTxtDate().checkIfNull()) {
			String[] params = { Internationalizer.getInstance().retrieveValue(
					"INIvalueDate") };
			getValueDateTxt().getTxtDate().setInError("gERRmandatoryField",
					params);
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"gERRmandatoryField", params));
		} else if (getValueDateTxt().getTxtDate().validateDate() != null) {
			String[] params = {
					Internationalizer.getInstance().retrieveValue("PAY_INIvalue"),
					getValueDateTxt().getTxtDate().getPattern() };
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"gERRinvalidDateFormat", params));
			getValueDateTxt().getTxtDate().setInError("gERRinvalidDateFormat",
					params);
		} else {
			Date valueDate = getValueDateTxt().getSelectedDate(
					SBDateFormattedField.DateType.FROM_DATE);
			Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
			
			if (currentDate.after(valueDate)) {
				String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIvalue")};
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
						"gERRdateEnteredisPastDate", params));
				getValueDateTxt().getTxtDate().setInError(
						"gERRdateEnteredisPastDate", params);
			} else {
				currentDate = DateUtilities.maximizeTime(currentDate,
						DateConverter2.getTimeZone(SBTimeZones.SERVER));
				Date allowedFutureDateForCollections = DateUtilities.shiftDate(currentDate, 5, futureDateTolerance);
				if (allowedFutureDateForCollections.before(valueDate)) {
					String[] failureMessageParams = { Integer.toString(futureDateTolerance) };
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
							"gERRfutureDateToleranceDaysExceeded",
							failureMessageParams));
					getValueDateTxt().getTxtDate().setInError(
							"gERRfutureDateToleranceDaysExceeded", failureMessageParams);
				}
				else {
					getValueDateTxt().getTxtDate().resetError();
				}
				
			}
		}
		// An index of -1 means nothing is chosen. This is the case after populatePostingOptions
		// gets two or more options and no matching preselection.
		if (getPostingOptionCmbox().getSelectedIndex() == -1) {
			String[] params = { Internationalizer.getInstance()
					.retrieveValue("PAY_INIpostingOption") };
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"gERRmandatoryField", params));

			getPostingOptionCmbox().setInError("gERRmandatoryField", params);
		}
		if (getServiceLevelCmbox().getSelectedIndex() == -1) {
			String[] params = { Internationalizer.getInstance()
					.retrieveValue("PAY_INIserviceLevel") };
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,
					"gERRmandatoryField", params));

			getServiceLevelCmbox().setInError("gERRmandatoryField", params);
		}
		// The same list object is cast and returned, so callers must pass an ArrayList.
		return (ArrayList) errorMessages;
	}

	/**
	 * This method is used to set the collection type name
	 */
	public void setCollectionTypeName(String collectionType)
	{
		getCollectionTypeTxt().setText(collectionType);
	}

	/**
	 * This method returns the selected service level.
	 */
	public String getSelectedServiceLevel()
	{
		// Turns the displayed text into its mapped code. The result is null before any population,
		// and also when nothing is selected, since getSelectedItem then gives null.
		if(this.serviceLevelMap != null)
		{
			return serviceLevelMap.get((String)getServiceLevelCmbox().getSelectedItem());
		}
		return null;
	}

	public void enableServiceLevel(boolean serviceLevel){
		getServiceLevelCmbox().setEnabled(serviceLevel);
	}

	public void setSubmissionCode(String submissionCode){
		getSubmissionCodeTxt().setText(submissionCode);
	}

	public void enablePostingOption(boolean postingOption){
		getPostingOptionCmbox().setEnabled(postingOption);
	}

	/**
	 * This method populates the service level in the drop down.
	 */
	public void populateServiceLevels(SortedSet<String> serviceLevels, String selectedServiceLevel)
	{
		//populate service level
		getServiceLevelCmbox().removeAllItems();
		// An empty set leaves serviceLevelMap as it was and the drop-down empty. The code below
		// then sets index -1 and disables the drop-down.
		if(serviceLevels.size() > 0)
		{
			serviceLevelMap = new HashMap<String,String>();
			Iterator<String> it = serviceLevels.iterator();
			while(it.hasNext()){
				String serviceLevel = it.next();
				// Without its permission, "AC" is left out of both the drop-down and the map.
				if("AC".equals(serviceLevel) && !AccessPermissionsSingleton.getInstance().hasPermission("CollectionsCollectionsAC")){
					continue;
				}else if("Sync Debit and Credit".equals(serviceLevel) && !AccessPermissionsSingleton.getInstance().hasPermission("CollectionsCollectionsSyncCreditAndDebit")){
					serviceLevelMap.put(serviceLevel, serviceLevel);
					continue;
				}
				getServiceLevelCmbox().addItem(serviceLevel);
				serviceLevelMap.put(serviceLevel, serviceLevel);
			}
		}
		// With two or more choices the user must pick one. The preselection applies only when it
		// matches an item exactly; otherwise nothing stays selected.
		if(getServiceLevelCmbox().getItemCount() > 1)
		{
			if(selectedServiceLevel != null)
			{
				for(int index= 0;index < getServiceLevelCmbox().getItemCount(); index++)
				{
					// The loop does not stop on a match. Items come from a SortedSet, so at most
					// one can match.
					if(selectedServiceLevel.equals(getServiceLevelCmbox().getItemAt(index)))
					{
						getServiceLevelCmbox().setSelectedIndex(index);
					}
				}
			}
			else
			{
				getServiceLevelCmbox().setSelectedIndex(-1);
			}
			getServiceLevelCmbox().setEnabled(true);
		}
		else
		{
			// With exactly one item it is selected and the drop-down is locked. With none, the
			// index is -1 and the drop-down is still disabled.
			getServiceLevelCmbox().setSelectedIndex(getServiceLevelCmbox().getItemCount() > 0 ? 0 : -1);
			getServiceLevelCmbox().setEnabled(false);
		}
	}

	/**
	 * Method to populate the posting options in the drop-down.
	 */
	public void populatePostingOptions(SortedSet<String> postingOptions, String selectedPostingOption)
	{
		// Each option is shown as its localized text from the "gINI" bundle. The raw option code
		// is kept as the SBComboBoxValue value, and that value is what gets matched and sent.
		boolean validPostingOpt = false;

		getPostingOptionCmbox().removeAllItems();

		Iterator<String> it = postingOptions.iterator();

		while(it.hasNext())
		{
			String postingOption = it.next();
			getPostingOptionCmbox().addItem(
					new SBComboBoxValue(Internationalizer.getInstance().retrieveValue("gINI", postingOption), postingOption));

		}

		if(getPostingOptionCmbox().getItemCount() > 1)
		{
			if(selectedPostingOption != null)
			{
				for(int index= 0;index < getPostingOptionCmbox().getItemCount(); index++)
				{
					if(selectedPostingOption.equals(((SBComboBoxValue) getPostingOptionCmbox().getItemAt(index)).getValue()))
					{
						validPostingOpt =true;
						getPostingOptionCmbox().setSelectedIndex(index);
					}
				}

				// If a preselected code is not among the options, the selection is cleared instead
				// of falling back to the first item.
				if(validPostingOpt == false)
					getPostingOptionCmbox().setSelectedIndex(-1) ;
			}
			else
			{
				getPostingOptionCmbox().setSelectedIndex(-1);
			}
			getPostingOptionCmbox().setEnabled(true);
		}
		else if(getPostingOptionCmbox().getItemCount() == 0){
			getPostingOptionCmbox().setSelectedIndex(-1);
			getPostingOptionCmbox().setEnabled(false);
		}
		else
		{
			// A single option is selected automatically and locked.
			getPostingOptionCmbox().setSelectedIndex(0);
			getPostingOptionCmbox().setEnabled(false);


		}
	}

	public String getPreviouslySelectedServiceLevel() {
		return previousServiceLevel;
	}

	/**
	 * This method is used to set the previously selected Service Level
	 */
	public void setPreviousSelectedServiceLevel() {
		// Either way, previousServiceLevel ends up as getSelectedServiceLevel's result. That
		// result is null when nothing is selected or the map has not been built.
		if (getServiceLevelCmbox().getSelectedIndex() == -1) {
			previousServiceLevel = null;

		}
		previousServiceLevel = getSelectedServiceLevel();
	}

	public void setPreviousSelectedServiceLevel(String serviceLevel) {
		previousServiceLevel = serviceLevel;
	}

	/**
	 * This method set certain new properties into the instruction
	 * but does not set executionDate since the execution date might need to be calculated.
	 */
	public InstructionCRUDTO prepareInstructionWithCalculatedDate(InstructionCRUDTO instructionCRUDTO)
	{
		// Expects populateServiceLevels to have built serviceLevelMap and a posting option to be
		// selected, as validatePanel checks. The posting option sent is the raw code, not the
		// localized text.
		instructionCRUDTO
		.setServiceLevel(this.serviceLevelMap
				.get((String) getServiceLevelCmbox()
						.getSelectedItem()));

		instructionCRUDTO
		.setPostingOption((String) ((SBComboBoxValue) getPostingOptionCmbox()
				.getSelectedItem()).getValue());

		return instructionCRUDTO;
	}
	
	/**
	 * This method used to set the required properties into Instruction
	 */
	public InstructionCRUDTO prepareInstruction(InstructionCRUDTO instructionCRUDTO)
	throws TanzaniteBusinessException, ParseException
	{			
		// The execution date is added only after the shared fields are set. It is the value date's
		// FROM_DATE form, in epoch milliseconds.
		prepareInstructionWithCalculatedDate(instructionCRUDTO);
		
		instructionCRUDTO
		.setExecutionDate(getValueDateTxt().getSelectedDate(
				SBDateFormattedField.DateType.FROM_DATE).getTime());
		return instructionCRUDTO;
	}
	
	/**
	 * This method used to display the values from the instruction
	 */
	public void populateInstructionLevelDetail(InstructionCRUDTO instructionCRUDTO)
	{
		// Reverse of prepareInstruction for display: getExecutionDate must be non-null. The limits
		// link, which reset disables, is enabled again only for users holding the view-limits
		// permission.
		getCollectionTypeTxt().setText(instructionCRUDTO.getCustomerPaymentProfileName());
		getValueDateTxt().setSelectedDate(new Date(instructionCRUDTO.getExecutionDate().longValue()));
		getSubmissionCodeTxt().setText(instructionCRUDTO.getSubmissionCode());
		if(AccessPermissionsSingleton.getInstance().hasPermission("CollectionsCollectionsViewLimits")){
		getLinkApply().setEnabled(true);
		}
	}
	
	/**
	 * Shows or hides the caption and label together by toggling the wrapper field, not the bare
	 * label.
	 */
	public void setVisibleSubmissionCode(boolean visible) {
		getSubmissionCodeField().setVisible(visible);
	}

}
