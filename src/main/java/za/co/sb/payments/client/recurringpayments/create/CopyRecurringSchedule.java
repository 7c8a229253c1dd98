/*
 * Pre-fills the recurring-schedule create screen with a copy of an existing schedule, then lets
 * the user edit it before submitting it as a new one. fetchInitializationData loads the
 * instruction group through the flow controller. setInitializationDataOnScreen then fills the
 * panels from recurringPaymentsViewTO and builds one table row per instruction. After that it
 * fetches each row's CRUD TO by instruction key into a list and an id-keyed map. notifyAction
 * turns an edit of a copied row into an InstructionTemplateTO read from the row's values and
 * passes every other action to the superclass. recurringPaymentsViewTO must be set before
 * fetchInitializationData, and initializeScreen must run before the panels are populated, since it
 * fills the combos and day map they index into.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ListSelectionListener;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.cva.utils.GenerateTokenUtil;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionGroupTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringPaymentsViewTO;

/**
 * Inherits the panels, instruction table and submit handling of CreateRecurringSchedule and
 * overrides the instruction accessors, so superclass code calling them uses this class's fields.
 */
public class CopyRecurringSchedule extends CreateRecurringSchedule implements ScreenComponent
{
	private static final long					serialVersionUID					= 4773231630099336005L;
	private InstructionGroupTemplateTO			recurringInstructionGroupTO;
	private RecurringPaymentsViewTO				recurringPaymentsViewTO;
	private InstructionTemplateTO				recurringInstructionTO;
	protected ListSelectionListener				tableSelectionListener				= null;
	/**
	 * Holds one CRUD TO per table row in row order; the same list object is handed to both CRUD
	 * holders in populateRecurringInstructionListCRUDTO.
	 */
	private List<InstructionTemplateCRUDTO>		recurringInstructionListCRUDTO	= new ArrayList<InstructionTemplateCRUDTO>();
	/**
	 * Maps the two-letter day codes used by the schedule to combo indexes 0 to 6, Sunday first,
	 * matching the order populateComboBoxValues gives the weekday combos.
	 */
	private Map<String, Integer>				dayOfWeek							= new HashMap<String, Integer>();
	/**
	 * Replaced by an array sized to the table's row count whenever a copied row is edited; this
	 * class fills none of its entries.
	 */
	private String[] instructionKeyList;

	/**
	 * Sent as the customer key in the request built by fetchInitializationData.
	 */
	private long								scheduleId;
	/**
	 * Value keys of each row's Data; ID and InstructionId are read back as numbers, so they must
	 * hold digits.
	 */
	private static final String					ID									= "id";
	private static final String					INSTRUCTION_ID						= "InstructionId";
	private static final String					TRANSFER_AMOUNT						= "TransferAmount";
	private static final String					NUMBER_OF_TRANSACTIONS				= "NoOfTransactions";
	private static final String					TEMPORARY_STATUS					= "TemporaryStatus";
	
	/**
	 * Epoch milliseconds of the proposed first run, set to tomorrow by populateDateRangePanel.
	 */
	private Long startDate = null;

	@Override
	public void initializeAndLayoutComponents()
	{
		setLayout( new GridBagLayout() );

		// create a new request token for this schedule request
		token = GenerateTokenUtil.getNewRequestToken();

		// All panels sit in column 0 at rows 0 to 3; only the tabbed pane has weighty 1.0 and BOTH
		// fill, so it alone takes spare height while the others keep their preferred height and
		// stretch across.
		GridBagConstraints gbcPayDetailsPnl = new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 5 ), 0, 0 );
		GridBagConstraints gcRecurrence = new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 5 ), 0, 0 );
		GridBagConstraints gcTabbedPane = new GridBagConstraints( 0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 5, 5, 0, 5 ), 0, 0 );
		GridBagConstraints gcBtnPnl = new GridBagConstraints( 0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 5 ), 0, 0 );

		add( getButtonPnl(), gcBtnPnl );
		add( getPayDetailsPnl(), gbcPayDetailsPnl );
		add( getRecurrencePnl(), gcRecurrence );
		add( getTabbedPane(), gcTabbedPane );
		add( getMainButtonPnl(), gcBtnPnl );
	}

	@Override
	public void initializeScreen()
	{
		// JComboBox.setSelectedIndex rejects an index past the item count, so the combos must be
		// filled before populateScreen selects in them, and getDayOfWeekIndex reads the map
		// getDayOfWeek fills.
		populateComboBoxValues();
		getDayOfWeek();
	}

	@Override
	public Object fetchInitializationData()
	{
		// The request carries only the group key and schedule id; the flow controller's returned
		// TO then replaces the field, and populateScreen reads its instruction list.
		recurringInstructionGroupTO = new InstructionGroupTemplateTO();
		setPaymentProfileEntityKey( recurringPaymentsViewTO.getPaymentTypeKey() );
		setPaymentProfileName( recurringPaymentsViewTO.getPaymentTypeName() );
		setHideBenefciaryEnabled(recurringPaymentsViewTO.isHideBeneficiaryEnabled());
		recurringInstructionGroupTO.setInstructionGroupKey( recurringPaymentsViewTO.getInstructionGroupKey() );
		recurringInstructionGroupTO.setCustomeryKey( getScheduleId() );
		recurringInstructionGroupTO = ( InstructionGroupTemplateTO )FlowFactory.getInstance().getFlowController().getTO( "CVARecurringInstructions", recurringInstructionGroupTO );
		// The instrument resolver query is set up and run only when no resolver is loaded yet,
		// keyed by the copied schedule's payment type.
		if( getInstrumentResolver() == null )
		{
			setupInstrumentResolverQuery( recurringPaymentsViewTO.getPaymentTypeKey() );
			performInstrumentResolverQuery();
		}
		// The loaded data is kept in fields, so the returned value is not used by
		// setInitializationDataOnScreen.
		return null;
	}

	@Override
	public void setInitializationDataOnScreen( Object dataFromFetch )
	{
		populateScreen();
		setupListeners();
		addAllListeners();

		// No row is selected right after loading, so delete and edit start disabled.
		getDelSelectedBtn().setEnabled( Boolean.FALSE );
		getBtnEditSelected().setEnabled( Boolean.FALSE );
		// Rows built by setInstructionListTable carry no Status or ErrorReason value, so these
		// columns are hidden.
		getTblInstruction().getSBTable3().hideColumn( "Status" );
		getTblInstruction().getSBTable3().hideColumn( "ErrorReason" );
	}

	/**
	 * Also run by reset after the superclass clears the form, so the copied values come back.
	 */
	public void populateScreen()
	{
		getPayDetailsPnl().getPaymentTypeTxt().setText( recurringPaymentsViewTO.getPaymentTypeName() );
		getPayDetailsPnl().getCustScheduleRefTxt().setText( recurringPaymentsViewTO.getCustomerScheduleReference() );
		getPayDetailsPnl().getTotalAmtTxt().setText( String.valueOf( recurringPaymentsViewTO.getDisplayAmount() ) );
		getPayDetailsPnl().getCustomerDefaultCurTxt().setText( getRecurringPaymentsViewTO().getDisplayCurrency() );
		// A processing option of -1 selects the before button and 1 the after button; any other
		// value selects neither here.
		getRecurrencePnl().getBeforeRadioBtn().setSelected( -1 == recurringPaymentsViewTO.getNonBusinessDayProcessingOption() );
		getRecurrencePnl().getAfterRadioBtn().setSelected( 1 == recurringPaymentsViewTO.getNonBusinessDayProcessingOption() );
		populateDateRangePanel();
		populateRecurrencePatternPanel();
		// The table is built from the loaded group's instructions first; the submit check and the
		// CRUD list below both read the table, so they must follow it.
		setInstructionListTable( recurringInstructionGroupTO.getRecurringInstructionList() );
		getSubmitBtn().setEnabled( getTblInstruction().getSBAbstractTable3().getRowCount() > 0 );
		// Each call replaces the list's contents, and the map entries are overwritten under the
		// same ID keys.
		populateRecurringInstructionListCRUDTO();
		getRecurringInstructionGroupCRUDTO().setDisplayCurrency( recurringPaymentsViewTO.getDisplayCurrency() );
	}

	/**
	 * Makes one flow-controller call per row, using the row's InstructionId; Long.valueOf throws
	 * NumberFormatException for a row without one. With no rows the list is left empty and neither
	 * CRUD holder is updated.
	 */
	public void populateRecurringInstructionListCRUDTO()
	{
		final int rowCount = getTblInstruction().getSBAbstractTable3().getRowCount();
		recurringInstructionListCRUDTO.clear();
		final SBAbstractTable3 table = getTblInstruction().getSBAbstractTable3();

		if( rowCount > 0 )
		{
			for( int index = 0; index < rowCount; index++ )
			{
				Data dataSelected = table.getDataForRow( index );
				// The shared field is overwritten by each row's key-only request, so after the
				// loop it holds the last row's.
				recurringInstructionTO = new InstructionTemplateTO();
				InstructionTemplateCRUDTO recurringInstructionsCRUDTO = new InstructionTemplateCRUDTO();
				String instructionKey = dataSelected.getValue( INSTRUCTION_ID );
				recurringInstructionTO.setInstructionKey( Long.valueOf( instructionKey ) );
				recurringInstructionsCRUDTO = ( InstructionTemplateCRUDTO )FlowFactory.getInstance().getFlowController().getTO( "CVARecurringInstructionByInstructionKey", recurringInstructionTO );
				recurringInstructionListCRUDTO.add( recurringInstructionsCRUDTO );
				// The key is the row's ID column written by setInstructionListTable (not its place on
				// screen, which a sort changes), so EditSelected can find this TO by ID.
				getInstructionCRUDTOMap().put( dataSelected.getValue( ID ), recurringInstructionsCRUDTO );
			}
			// Both holders receive the same list object, not copies.
			getRecurringInstructionCRUDTOList().setRecurringInstructionListCRUDTO( recurringInstructionListCRUDTO );
			getRecurringInstructionGroupCRUDTO().getRecurringInstructionCRUDTOList().setRecurringInstructionListCRUDTO( recurringInstructionListCRUDTO );
		}
	}

	/**
	 * Builds one row per TO in list order. Null key, account, amount or transaction count leaves
	 * that value out of the row. Every row is marked ExistingInstruction, which notifyAction
	 * checks to decide whether this class or the superclass handles an edit.
	 */
	public void setInstructionListTable( final List< InstructionTemplateTO > recurringInstructionTOList )
	{
		Data curData = null;
		final List< Data > tableList = new ArrayList< Data >();
		int count = 0;

		for( InstructionTemplateTO recurringInstructionTO : recurringInstructionTOList )
		{
			curData = new DataImpl();
			// ID is the row's position as loaded, 0 to n-1. It is also the key in the instruction
			// CRUD map and the value passed to setRows and setUniqueId.
			curData.addValue( ID, String.valueOf( count ) );
			if( recurringInstructionTO.getInstructionKey() != null )
			{
				curData.addValue( INSTRUCTION_ID, recurringInstructionTO.getInstructionKey().toString() );
			}
			if( recurringInstructionTO.getFromAccount() != null )
			{
				curData.addValue( "SelectedAccountNumber", recurringInstructionTO.getFromAccount().toString() );
			}
			// The credit reference is stored under DebitReference; notifyAction reads it back into
			// setCreditReference.
			curData.addValue( "DebitReference", recurringInstructionTO.getCreditReference() );
			curData.addValue( "ServiceLevel", recurringInstructionTO.getServiceLevel() );
			if( recurringInstructionTO.getDebitTotal() != null )
			{
				// The amount is stored as currency-formatted display text, not as a number, so
				// notifyAction must parse it back.
				curData.addValue( TRANSFER_AMOUNT, CurrencyDetails.getInstance().getFormattedAmount( recurringInstructionTO.getDebitTotal().toString(), recurringInstructionTO.getTransferCurrency() ) );
			}
			curData.addValue( "TransferCurrency", recurringInstructionTO.getTransferCurrency() );
			if( recurringInstructionTO.getTotalTransactions() != null )
			{
				curData.addValue( NUMBER_OF_TRANSACTIONS, String.valueOf( recurringInstructionTO.getTotalTransactions() ) );
			}
			curData.addValue( "PostingOption", recurringInstructionTO.getPostingOption() );
			curData.addValue( "FundingOption", recurringInstructionTO.getFundingOption() );
			curData.addValue( "ChargesPaidBy", recurringInstructionTO.getChargesPaidBy() );
			curData.addValue( TEMPORARY_STATUS, "ExistingInstruction" );
			tableList.add( curData );
			count++;
		}
		// Replaces all rows in the table with the copied ones.
		getTblInstruction().getSBTable3().setData( tableList );
	}

	public void populateDateRangePanel()
	{
		// The copy starts tomorrow at the current time of day, not on the source schedule's start;
		// Calendar.add rolls the month and year, so the last day of a month gives the first of the
		// next.
		Date startDate = new Date();

		final Calendar calendar = Calendar.getInstance();
		calendar.setTime( startDate );
		calendar.add( Calendar.DATE, 1 );
		startDate = calendar.getTime();
		setStartDate(startDate.getTime());
		getRecurrencePnl().getValueDateTxt().setSelectedDate( startDate );
		// IsEndBy is compared as text, so "T" or "t" selects end-by with the end date cleared for
		// the user to pick; any other value, null included, selects end-after with the stored
		// occurrence count.
		if( "T".equalsIgnoreCase( String.valueOf( recurringPaymentsViewTO.getIsEndBy() ) ) )
		{
			getRecurrencePnl().getEndByRadbut().setSelected( Boolean.TRUE );
			getRecurrencePnl().getValueDateEndTxt().getBtnShowCalendar().setEnabled( Boolean.TRUE );
			getRecurrencePnl().getValueDateEndTxt().setSelectedDate( null );
		}
		else
		{
			getRecurrencePnl().getEndByRadbut().setSelected( Boolean.FALSE );
			getRecurrencePnl().getValueDateEndTxt().getBtnShowCalendar().setEnabled( Boolean.FALSE );
			getRecurrencePnl().getValueDateEndTxt().setEnabled( Boolean.FALSE );
			getRecurrencePnl().getEndAfterTextbx().setEnabled( Boolean.TRUE );
			getRecurrencePnl().getEndAfterRadbut().setSelected( Boolean.TRUE );
			getRecurrencePnl().getEndAfterTextbx().setText( String.valueOf( recurringPaymentsViewTO.getNoOfOccurrences() ) );
		}
	}

	public void populateComboBoxValues()
	{
		// Ordinal index is week of month minus one, so "last" at index 4 stands for week 5.
		final String[] week = { "first", "second", "third", "fourth", "last" };
		// getWeekdays has an empty slot at 0 followed by Sunday to Saturday, and getMonths ends
		// with an empty slot; skipping blanks puts Sunday and January at index 0, so a month
		// number n sits at index n-1.
		final String[] weekdays = new DateFormatSymbols().getWeekdays();
		final String[] months = new DateFormatSymbols().getMonths();
		int index = 0;

		for( String weekNumber : week )
		{
			getRecurrencePnl().getYear3cmbox().insertItemAt( weekNumber, index );
			getRecurrencePnl().getWeekcmbox().insertItemAt( weekNumber, index );
			index++;
		}
		index = 0;
		for( String weekDay : weekdays )
		{
			if( !StringUtils.isBlank( weekDay ) )
			{
				getRecurrencePnl().getWeekdaycmbox().insertItemAt( weekDay, index );
				getRecurrencePnl().getYear4cmbox().insertItemAt( weekDay, index );
				index++;
			}
		}
		index = 0;
		for( String month : months )
		{
			if( !StringUtils.isBlank( month ) )
			{
				getRecurrencePnl().getYear2cmbox().insertItemAt( month, index );
				getRecurrencePnl().getYear5cmbox().insertItemAt( month, index );
				index++;
			}
		}
		// The day combo holds "1" to "31" at indexes 0 to 30, so day d is at index d-1.
		int dayIndex = 1;
		for( index = 0; index < 31; index++ )
		{
			getRecurrencePnl().getYearcmbox().insertItemAt( String.valueOf( dayIndex ), index );
			dayIndex++;
		}
	}

	/**
	 * Fills the map read by getDayOfWeekIndex; the codes are case-sensitive and must match the
	 * schedule's day text exactly.
	 */
	public void getDayOfWeek()
	{
		dayOfWeek.put( "Su", 0 );
		dayOfWeek.put( "Mo", 1 );
		dayOfWeek.put( "Tu", 2 );
		dayOfWeek.put( "We", 3 );
		dayOfWeek.put( "Th", 4 );
		dayOfWeek.put( "Fr", 5 );
		dayOfWeek.put( "Sa", 6 );
	}


	public void populateRecurrencePatternPanel()
	{
		// Daily is unselected and its sub-panels hidden first; the switch then selects one
		// pattern. A type matching no case leaves no pattern chosen, and a null type throws
		// NullPointerException in the String switch.
		getRecurrencePnl().getDailyRadioBtn().setSelected( Boolean.FALSE );
		getRecurrencePnl().getEveryDayPnl().setVisible( getRecurrencePnl().getDailyRadioBtn().isSelected() );
		getRecurrencePnl().getEveryWeekDayPnl().setVisible( getRecurrencePnl().getDailyRadioBtn().isSelected() );
		final String recurrencePattern = recurringPaymentsViewTO.getRecurrenceType();
		switch( recurrencePattern )
		{
		case "Daily":
			populateDailyPanel();
			break;
		case "Weekly":
			populateWeeklyPanel();
			break;
		case "Monthly":
			populateMonthlyPanel();
			break;
		case "Yearly":
			populateYearlyPanel();
			break;
		}
	}

	public void populateDailyPanel()
	{
		getRecurrencePnl().getDailyRadioBtn().setSelected( Boolean.TRUE );
		getRecurrencePnl().getEveryDayPnl().setVisible( Boolean.TRUE );
		getRecurrencePnl().getEveryWeekDayPnl().setVisible( Boolean.TRUE );
		// Only the exact text "Mo-Tu-We-Th-Fr", ignoring case, selects weekdays-only; any other
		// value selects every day.
		getRecurrencePnl().getEveryWeekBtns().setSelected( "Mo-Tu-We-Th-Fr".equalsIgnoreCase( recurringPaymentsViewTO.getDayOfWeek() ) );
		getRecurrencePnl().getEveryDayBtns().setSelected( !getRecurrencePnl().getEveryWeekBtns().isSelected() );
	}

	public void populateWeeklyPanel()
	{
		final String dayOfTheWeek = recurringPaymentsViewTO.getDayOfWeek();

		getRecurrencePnl().getWeeklyRadioBtn().setSelected( Boolean.TRUE );
		getRecurrencePnl().getWeekFirstPnl().setVisible( Boolean.TRUE );
		getRecurrencePnl().getWeekSecondPnl().setVisible( Boolean.TRUE );
		getRecurrencePnl().getWeekThirdPnl().setVisible( Boolean.TRUE );
		getRecurrencePnl().getWeekForthPnl().setVisible( Boolean.TRUE );

		getRecurrencePnl().getRecureverytxtbx().setText( String.valueOf( recurringPaymentsViewTO.getIntervalWeeks() ) );
		// Each box is ticked by a substring test, so "Mo-We-Fr" ticks Monday, Wednesday and
		// Friday.
		getRecurrencePnl().getMondayCheckbox().setSelected( dayOfTheWeek.contains( "Mo" ) );
		getRecurrencePnl().getTuesdayCheckbox().setSelected( dayOfTheWeek.contains( "Tu" ) );
		getRecurrencePnl().getWednesDayCheckbox().setSelected( dayOfTheWeek.contains( "We" ) );
		getRecurrencePnl().getThursDayCheckbox().setSelected( dayOfTheWeek.contains( "Th" ) );
		getRecurrencePnl().getFridayCheckbox().setSelected( dayOfTheWeek.contains( "Fr" ) );
		getRecurrencePnl().getsatdayCheckbox().setSelected( dayOfTheWeek.contains( "Sa" ) );
		getRecurrencePnl().getsundayCheckbox().setSelected( dayOfTheWeek.contains( "Su" ) );
	}

	public void populateMonthlyPanel()
	{
		getRecurrencePnl().getMonthlyRadioBtn().setSelected( Boolean.TRUE );
		getRecurrencePnl().getDayPnl().setVisible( Boolean.TRUE );
		getRecurrencePnl().getThePnl().setVisible( Boolean.TRUE );
		// A non-blank day of month chooses the "day N every M months" form and disables the
		// weekday form's fields; a blank one chooses the weekday form and disables the day fields.
		if( !StringUtils.isBlank( recurringPaymentsViewTO.getDayOfMonth() ) )
		{
			getRecurrencePnl().getDayRadBtns().setSelected( Boolean.TRUE );
			getRecurrencePnl().getWeekcmbox().setEnabled( false );
			getRecurrencePnl().getWeekdaycmbox().setEnabled( false );
			getRecurrencePnl().getMonthTextbx2().setEnabled( false );
			getRecurrencePnl().getDayTextbx().setText( recurringPaymentsViewTO.getDayOfMonth() );
			getRecurrencePnl().getMonthTextbx().setText( String.valueOf( recurringPaymentsViewTO.getIntervalMonths() ) );
		}
		else
		{
			getRecurrencePnl().getTheRadBtns().setSelected( Boolean.TRUE );
			getRecurrencePnl().getDayTextbx().setEnabled( false );
			getRecurrencePnl().getMonthTextbx().setEnabled( false );
			// Week of month 1 to 5 maps to index 0 to 4; for example week "2" with day "Tu"
			// selects "second" and Tuesday at index 2.
			getRecurrencePnl().getWeekcmbox().setSelectedIndex( Integer.valueOf( recurringPaymentsViewTO.getWeekOfMonth() ) - 1 );
			getRecurrencePnl().getWeekdaycmbox().setSelectedIndex( getDayOfWeekIndex( recurringPaymentsViewTO.getDayOfWeek() ) );
			getRecurrencePnl().getMonthTextbx2().setText( String.valueOf( recurringPaymentsViewTO.getIntervalMonths() ) );
		}
	}

	public void populateYearlyPanel()
	{
		getRecurrencePnl().getYearlyRadioBtn().setSelected( Boolean.TRUE );
		getRecurrencePnl().getYearFirstPnl().setVisible( Boolean.TRUE );
		getRecurrencePnl().getYearSecondPnl().setVisible( Boolean.TRUE );
		getRecurrencePnl().getYearThirdPnl().setVisible( Boolean.TRUE );
		getRecurrencePnl().getRecureveryYeartxtbx().setText( String.valueOf( recurringPaymentsViewTO.getIntervalYears() ) );
		// A blank day of month chooses the relative form. For example, week "5", day "Fr" and
		// month "12" select "last", Friday at index 5 and December at index 11. Otherwise month
		// "3" and day "15" select indexes 2 and 14.
		if( StringUtils.isBlank( recurringPaymentsViewTO.getDayOfMonth() ) )
		{
			getRecurrencePnl().getYear2RadBtn().setSelected( Boolean.TRUE );
			getRecurrencePnl().getYear1RadBtn().setSelected( Boolean.FALSE );
			getRecurrencePnl().getYear3cmbox().setSelectedIndex( Integer.valueOf( recurringPaymentsViewTO.getWeekOfMonth() ) - 1 );
			getRecurrencePnl().getYear4cmbox().setSelectedIndex( getDayOfWeekIndex( recurringPaymentsViewTO.getDayOfWeek() ) );
			getRecurrencePnl().getYear5cmbox().setSelectedIndex( Integer.valueOf( recurringPaymentsViewTO.getMonthOfYear() ) - 1 );
			getRecurrencePnl().getRecureveryYeartxtbx().setEnabled( false );
			getRecurrencePnl().getYear2cmbox().setEnabled( false );
			getRecurrencePnl().getYearcmbox().setEnabled( false );
		}
		else
		{
			getRecurrencePnl().getYear1RadBtn().setSelected( Boolean.TRUE );
			getRecurrencePnl().getYear2RadBtn().setSelected( Boolean.FALSE );
			getRecurrencePnl().getYear2cmbox().setSelectedIndex( Integer.valueOf( recurringPaymentsViewTO.getMonthOfYear() ) - 1 );
			getRecurrencePnl().getYearcmbox().setSelectedIndex( Integer.valueOf( recurringPaymentsViewTO.getDayOfMonth() ) - 1 );
			getRecurrencePnl().getYear3cmbox().setEnabled( false );
			getRecurrencePnl().getYear4cmbox().setEnabled( false );
			getRecurrencePnl().getYear5cmbox().setEnabled( false );
		}
	}

	/**
	 * A code not in the map returns null, which throws NullPointerException when unboxed to int.
	 */
	public int getDayOfWeekIndex( final String dayOfWeek )
	{
		return this.dayOfWeek.get( dayOfWeek );
	}

	@Override
	public void notifyAction( final String actionKey )
	{
		// Only rows marked ExistingInstruction are rebuilt here from the row's values; added rows
		// and every other action go to the superclass.
		if( "EditSelected".equalsIgnoreCase( actionKey ) )
		{
			final SBAbstractTable3 table = getTblInstruction().getSBAbstractTable3();
			final int row = getTblInstruction().getSBAbstractTable3().getSelectedRow();
			setSelectedRow( row );
			final Data dataSelected = table.getDataForRow( row );
			if( dataSelected.hasValueKey( TEMPORARY_STATUS ) && dataSelected.getValue( TEMPORARY_STATUS ).contains( "ExistingInstruction" ) )
			{
				recurringInstructionTO = new InstructionTemplateTO();
				// The row's ID is passed to setRows so the edit refers to this row's ID, not its
				// current position on screen.
				String id = dataSelected.hasValueKey( ID ) ? dataSelected.getValue( ID ) : null;
				setRows( id );

				String instructionId = null;
				// A row without InstructionId yields "", and Long.valueOf then throws
				// NumberFormatException; rows built here have it whenever the source key was
				// non-null.
				instructionId = dataSelected.hasValueKey( INSTRUCTION_ID ) ? dataSelected.getValue( INSTRUCTION_ID ) : "";

				recurringInstructionTO.setInstructionKey( Long.valueOf( instructionId ) );

				final String account = dataSelected.getValue( "SelectedAccountNumber" );
				getRecurringInstructionTO().setFromAccount( account );

				final String debitReference = dataSelected.getValue( "DebitReference" );
				getRecurringInstructionTO().setCreditReference( debitReference );

				final String serviceLevel = dataSelected.getValue( "ServiceLevel" );
				getRecurringInstructionTO().setServiceLevel( serviceLevel );

				// The amount is parsed from the row's displayed TransferAmount text (grouped, e.g. 32,000.00).
				final BigDecimal amount = rowAmount( dataSelected.getValue( TRANSFER_AMOUNT ) );
				getRecurringInstructionTO().setInstructionAmount( amount );

				final String transferCurrency = dataSelected.getValue( "TransferCurrency" );
				getRecurringInstructionTO().setTransferCurrency( transferCurrency );

				final String noOfTransactions = dataSelected.getValue( NUMBER_OF_TRANSACTIONS );
				// The transaction count text stored by setInstructionListTable is parsed back to a
				// Long.
				getRecurringInstructionTO().setTotalTransactions( Long.valueOf( noOfTransactions ) );

				final String chargesPaidBy = dataSelected.getValue( "ChargesPaidBy" );
				getRecurringInstructionTO().setChargesPaidBy( chargesPaidBy );

				final String postingOption = dataSelected.getValue( "PostingOption" );
				getRecurringInstructionTO().setPostingOption( postingOption );

				final String fundingOption = dataSelected.getValue( "FundingOption" );
				getRecurringInstructionTO().setFundingOption( fundingOption );
				setRecurringInstructionTO( getRecurringInstructionTO() );
				if( id != null )
				{
					// The stored CRUD TO is attached only when the map holds this row's ID, which
					// populateRecurringInstructionListCRUDTO fills under the same ID.
					if( getInstructionCRUDTOMap() != null && !getInstructionCRUDTOMap().isEmpty() && getInstructionCRUDTOMap().containsKey( id ) )
					{
						setRecurringInstructionCRUDTO( getInstructionCRUDTOMap().get( id ) );
					}
					setUniqueId( id );
					// As an edit the instruction screen saves under this row's id, however often its Save is refused.
					setActionString( actionKey );
				}
				setSelectedInstructionId( Long.valueOf( instructionId ) );
				setSelectedInstructionId( ( null != instructionId ? Long.valueOf( instructionId ) : null ) );
				// The new array has one null entry per table row.
				instructionKeyList = new String[getTblInstruction().getSBAbstractTable3().getRowCount()];
			}
			else
			{
				super.notifyAction( actionKey );
			}
		}
		else
		{
			// The next unused row ID follows the highest one; after a row is deleted the row count
			// may be an ID still in use. For example, rows "1" and "2" pass "3".
			int nextId = 0;
			for( Data row : getTblInstruction().getSBAbstractTable3().getTableModel().getData() )
			{
				// Integer.parseInt throws NumberFormatException on a row whose ID text is not an
				// integer; an empty table leaves nextId at 0.
				nextId = Math.max( nextId, Integer.parseInt( row.getValue( ID ) ) + 1 );
			}
			setRows( String.valueOf( nextId ) );
			super.notifyAction( actionKey );
		}
	}

	@Override
	public void reset()
	{
		super.reset(); // reset values on create recurring schedule
		populateScreen(); // re-populate values on copy recurring schedule
	}



	public InstructionGroupTemplateTO getRecurringInstructionGroupTO()
	{
		return recurringInstructionGroupTO;
	}

	/**
	 * Replaces the group TO that populateScreen reads the instruction list from on the next
	 * populate or reset.
	 */
	public void setRecurringInstructionGrJoupTO( final InstructionGroupTemplateTO recurringInstructionGroupTO )
	{
		this.recurringInstructionGroupTO = recurringInstructionGroupTO;
	}

	public RecurringPaymentsViewTO getRecurringPaymentsViewTO()
	{
		return recurringPaymentsViewTO;
	}

	public void setRecurringPaymentsViewTO( final RecurringPaymentsViewTO recurringPaymentsViewTO )
	{
		this.recurringPaymentsViewTO = recurringPaymentsViewTO;
	}

	public long getScheduleId()
	{
		return scheduleId;
	}

	/**
	 * The argument is unboxed into the long field, so a null argument throws NullPointerException.
	 */
	public void setScheduleId( final Long scheduleId )
	{
		this.scheduleId = scheduleId;
	}

	/**
	 * Superclass code calling these accessors reads and writes this class's field, including the
	 * TO notifyAction builds for an edit.
	 */
	@Override
	public InstructionTemplateTO getRecurringInstructionTO()
	{
		return recurringInstructionTO;
	}

	@Override
	public void setRecurringInstructionTO( final InstructionTemplateTO recurringInstructionTO )
	{
		this.recurringInstructionTO = recurringInstructionTO;
	}

	@Override
	public String[] getInstructionKeyList()
	{
		return instructionKeyList;
	}

	@Override
	public void setInstructionKeyList( final String[] instructionKeyList )
	{
		this.instructionKeyList = instructionKeyList;
	}

	/**
	 * Epoch milliseconds of tomorrow at the time populateDateRangePanel ran, or null before it
	 * runs.
	 */
	@Override
	public Long getStartDate()
	{
		return startDate;
	}

	@Override
	public void setStartDate( final Long startDate )
	{
		this.startDate = startDate;
	}

}
