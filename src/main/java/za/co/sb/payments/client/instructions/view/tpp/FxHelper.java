/*
 * Supports the pre-booked FX deal screens. refreshDeals first copies the utilisation amounts shown
 * in a deal table into checkForAmount through loadMapCheckForAmount. It then fetches a fresh FX
 * response through the flow controller and puts those amounts back with setDataInTable before
 * handing the response to the view. calculateAmountByDealRate derives converted amounts from deal
 * balances and rates, and cutOffTimeCheck runs a cut-off validation and shows a warning for each
 * issue. The instance state (checkForAmount, pBDresponseTO, convertedValue) is shared across
 * calls, so one helper carries amounts over from earlier refreshes.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.instructions.view.PreBookedCurrencyDetails;
import za.co.sb.payments.client.instructions.view.PreBookedDealsView;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.fxservice.to.PreBookedResults;
import za.co.sb.payments.instructionservice.to.CuttOffLimitRequestResponseTO;
import za.co.sb.payments.interfacemapper.FxServiceMapper;

public class FxHelper {

	/**
	 * Maps cover number to utilisation amount text, filled from table rows. Entries are never
	 * removed here, so amounts from earlier refreshes stay, and a later row with the same cover
	 * number replaces the earlier amount.
	 */
	private Map<String, String> checkForAmount = new HashMap<String, String>();

    public static final String RFQ_CONFIRM_MESSAGE_ID = "RFQSAConfirmMsgId";
    /**
     * Flow identifier handed to the flow controller to fetch a fresh FX response for the given
     * request.
     */
    public static final String PREPARE_FX_REQUEST = "PrepareRFQRequest";

    public static final String FETCH_COMPLIANCE_INFO = "FetchComplianceInfo";
    public static final String DEALBALANCE = "DealBalance";
	public static final String ORIGINALDEALAMOUNT = "originalDealAmount";
	public static final String UTILISATION_AMOUNT = "UtilisationAmount";
    /**
     * Last response fetched by refreshDeals, with the kept utilisation amounts already applied.
     */
    protected FXResponseTO pBDresponseTO;

	/**
	 * Holds the last result of appendExtension or removeExtension; each call overwrites it.
	 */
	private String convertedValue = null;

	public static final String ERROR_CODE_15 = "15";
	public static final String ERROR_CODE_25 = "25";
	public static final String ERROR_CODE_35 = "35";
	public static final String ERROR_CODE_45 = "45";
	public static final String VALID_INDICATOR = "ValidIndicator";
	public static final String TRUE = "true";
	public static final String FALSE = "false";

    private static final Logger LOG = Logger.getLogger(FxHelper.class.getName());

    /**
     * Only read in the shown code; while it stays null, getDateformat builds a new formatter on
     * each call.
     */
    private static SimpleDateFormat DATE_FORMAT;
	/**
	 * Mapper obtained once from MapStruct and used to convert a refreshed response into the form
	 * the deals view stores.
	 */
	private static final FxServiceMapper FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);
	
	
	/**
	 * Refreshes the deal details. Utilisation amounts already shown in the table are kept in a map and
	 * applied to the refreshed response.
	 */
    public void refreshDeals(Object clientComponent, FXRequestTO fxRequestTO) {
		
		// For the currency details screen, the refreshed response always goes to
		// updateCurrencyTable, whether or not it carries an error code.
		if(clientComponent instanceof PreBookedCurrencyDetails){
			// The amounts must be read from the table before the fetched response is passed on,
			// because they are what setDataInTable writes back.
			loadMapCheckForAmount(clientComponent);
			PreBookedCurrencyDetails pBCD = (PreBookedCurrencyDetails)clientComponent;
			pBDresponseTO = (FXResponseTO) FlowFactory.getInstance().getFlowController().getTO(PREPARE_FX_REQUEST, fxRequestTO);
			pBDresponseTO = setDataInTable(pBDresponseTO);
            pBCD.updateCurrencyTable(pBDresponseTO);
        }
		else if (clientComponent instanceof PreBookedDealsView){
			loadMapCheckForAmount(clientComponent);
			PreBookedDealsView pBDV = (PreBookedDealsView)clientComponent;
			pBDresponseTO = (FXResponseTO) FlowFactory.getInstance().getFlowController().getTO(PREPARE_FX_REQUEST, fxRequestTO);
			//Reverts to actual values when on error
			if(pBDresponseTO!= null && pBDresponseTO.getErrorCode() != null){
				pBDV.setErrorOccured(true);
				pBDresponseTO = setDataInTable(pBDresponseTO);
	        	pBDV.getFxProcessorTO().setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(pBDresponseTO));
			}else{
				pBDV.setRefreshed(true);
			}
		}
    }
    
  /**
  * Method to add into the response TO the utilisation amounts kept for each cover number.
  */
    public FXResponseTO setDataInTable(FXResponseTO pBDresponseTO) {
      	   
    	// A null response, or a null or empty result list, returns the input unchanged. Results
    	// whose cover number has no kept amount keep the server's value, and the same object is
    	// changed in place and returned.
    	if(pBDresponseTO != null && pBDresponseTO.getPreBookedResults() != null && !pBDresponseTO.getPreBookedResults().isEmpty())
         {
     			for (PreBookedResults prebookedresult: pBDresponseTO.getPreBookedResults()) {
     				// Map entries whose amount is null are skipped by the get check.
     				if(checkForAmount.get(prebookedresult.getCoverNumber()) != null && checkForAmount.containsKey(prebookedresult.getCoverNumber()))
     				{
     					prebookedresult.setUtilisationAmount(checkForAmount.get(prebookedresult.getCoverNumber()));
     				}
     			}
         }
    	return pBDresponseTO;
    }
	
  /**
  * Method to load map with the utilization shown in the table and the respective cover contract number.
  */
	
	public void loadMapCheckForAmount(Object clientComponent) {
		String amount = null;
		String coverNumber = null;
		SBTableModel3 tableModel = null;
		if (clientComponent instanceof PreBookedDealsView) {
	        PreBookedDealsView pBDV = (PreBookedDealsView)clientComponent;
	        tableModel = pBDV.getPrebookedDealTbl().getSBAbstractTable3().getTableModel();
		}
		else if (clientComponent instanceof PreBookedCurrencyDetails) {
			PreBookedCurrencyDetails pBCD = (PreBookedCurrencyDetails)clientComponent;
			tableModel = pBCD.getPrebookedDealTbl(null).getSBAbstractTable3().getTableModel();
		}
		// Only rows carrying the utilisation amount key are read, keyed by the row's "CoverNo"
		// value, so with two rows for one cover number the later row's amount wins.
		for (int i = 0; i < tableModel.getRowCount(); i++)
        {
            Data data = tableModel.getDataForRow(i);
            if(data != null && data.hasValueKey(UTILISATION_AMOUNT))
            {
             	amount = data.getValue(UTILISATION_AMOUNT);
    			coverNumber = data.getValue("CoverNo");
    			checkForAmount.put(coverNumber, amount);
            }
        }    
	}
	
    /**
     * Calculate amount by dealbalance/deal rate or dealbalance*deal rate based on deal currency.
     */
	public FXResponseTO calculateAmountByDealRate(FXResponseTO fxResponseTO) {
		// The total is not reset per result: each result receives its own converted amount plus
		// those of all earlier results, e.g. converted amounts 100 and 50 give calculatedAmount
		// 100 on the first result and 150 on the second.
		BigDecimal totalAmount = new BigDecimal(0);
		if(fxResponseTO != null){
			for (PreBookedResults preBookedResult : fxResponseTO.getPreBookedResults()) {
				// The currency pair is read as BASE/QUOTE, compared ignoring case: a deal in the
				// base currency is multiplied by the rate and a deal in the quote currency is
				// divided by it. A deal matching neither adds nothing but still receives the
				// current total.
				if(preBookedResult.getDealCurrency().equalsIgnoreCase(preBookedResult.getCurrencyPair().substring(0,preBookedResult.getCurrencyPair().indexOf("/")))){
					// Multiplication keeps 4 decimal places: 1234.5 × 18.5 = 22838.2500.
					// Division below keeps 4 decimal places: 370 ÷ 18.5 = 20.0000.
					totalAmount = totalAmount.add(preBookedResult.getDealBalance().multiply(preBookedResult.getRate()).setScale(4, RoundingMode.HALF_EVEN));
				}else if(preBookedResult.getDealCurrency().equalsIgnoreCase(preBookedResult.getCurrencyPair().substring(preBookedResult.getCurrencyPair().indexOf("/")+1, preBookedResult.getCurrencyPair().length()))){
					// Dividing with an explicit scale and rounding mode avoids the
					// ArithmeticException that BigDecimal.divide throws for non-terminating
					// results such as 1 ÷ 3.
					totalAmount = totalAmount.add(preBookedResult.getDealBalance().divide(preBookedResult.getRate(),4, RoundingMode.HALF_EVEN));
				}
				preBookedResult.setCalculatedAmount(totalAmount);
			}
		}
		return fxResponseTO;
	}

	public String appendExtension(String value, String extension) {
		// Example: value "ABC" with extension "USD" gives "ABC(USD)".
		convertedValue = value.concat("(").concat(extension).concat(")");
		return convertedValue;
	}
	
	public String removeExtension(String value) {
		// Cuts at the first "(", so "ABC(USD)" gives "ABC". The value must contain "(": otherwise
		// indexOf returns -1 and substring throws.
		convertedValue = value.substring(0, value.indexOf("("));
		return convertedValue;
	}
	
	public CuttOffLimitRequestResponseTO cutOffTimeCheck( CuttOffLimitRequestResponseTO cuttOffLimitRequestResponseTO){
		CuttOffLimitRequestResponseTO cuttOffLimitResponseTO  = new CuttOffLimitRequestResponseTO();
			// A null request skips the flow call and returns a new, empty response TO.
			if(cuttOffLimitRequestResponseTO != null){
				cuttOffLimitResponseTO  = (CuttOffLimitRequestResponseTO) FlowFactory.getInstance().getFlowController().getTO("checkTransactionsWithinCutOff", cuttOffLimitRequestResponseTO);
				if(!cuttOffLimitResponseTO.getIssueLogTo().isEmpty() && !(cuttOffLimitResponseTO.getIssueLogTo().size()<= 0)){
					for (IssueTO issue : cuttOffLimitResponseTO.getIssueLogTo()) {
						// Issues with reference "spotDayValidation", in any case, stay silent.
						// Every other issue opens its own modal dialog, one after another, before
						// the response is returned.
						if(!"spotDayValidation".equalsIgnoreCase(issue.getIssueReference())){
							setErrorMessageOnScreen(issue,cuttOffLimitResponseTO);
						}
					}
				}
				return cuttOffLimitResponseTO;
			}else {
				return cuttOffLimitResponseTO;
			}
	}
	
	private void setErrorMessageOnScreen(IssueTO issue,CuttOffLimitRequestResponseTO cuttOffLimitRequestResponseTO) {
		String title= Internationalizer.getInstance().retrieveValue("INInewBusinessOnline");
		String[] options = {Internationalizer.getInstance().retrieveValue("INIok")};
		// The message is looked up under "INI" followed by the issue reference.
		String[] businessHoliday = {Internationalizer.getInstance().retrieveValue("INI" + issue.getIssueReference())};
		// JOptionPane blocks until the single OK option is chosen or the dialog is closed; with a
		// null parent it is not tied to any window.
		JOptionPane.showOptionDialog(null,businessHoliday,title,JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,null,options,null);
	}
	/**
	 * Bounds are inclusive: a value date equal to the start or end date gives false, and one
	 * earlier than the start or later than the end gives true. A null argument or a date that
	 * fails to parse also gives false, so such input counts as inside the range.
	 */
	public static boolean isValueDateNotInDateRange(String valueDate, String startDate, String endDate) {
        try {
            boolean isNotInDateRange = false;
            if(valueDate == null || startDate == null || endDate == null) {
                LOG.warning("Can't validate the date range one of the date is null.");
                return isNotInDateRange;
            }
            Date sDate = getDateformat().parse(startDate);
            Date eDate = getDateformat().parse(endDate);
            Date vDate = getDateformat().parse(valueDate);

            if (sDate.compareTo(vDate) > 0) {
                return true;
            } else {
                if (eDate.compareTo(vDate) >= 0) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        catch(ParseException parseExp) {
            LOG.warning("ParseException in PreBookedCurrencyDetails.isValueDateInDealRange for value date:"+valueDate+", start date "+
                        startDate+", end date : "+endDate);
        }
        return false;
    }


	/**
	 * Returns DATE_FORMAT when it is set; otherwise each call gets a new yyyy-MM-dd formatter, so
	 * no two callers share one instance while the field is null.
	 */
	public static SimpleDateFormat getDateformat() {
        if (DATE_FORMAT != null) {
            return DATE_FORMAT;
        }
		return new SimpleDateFormat("yyyy-MM-dd");
	}


	/**
	 * Maps null to an empty string and returns any other value as it is.
	 */
	public static String getGMConactNumber( String number) {
	    if(number != null){
	        return number;
	    }       
	    return "";
    }

	   
	/**
	 * Shows a modal error dialog for the message code and its parameters with one OK option, then
	 * always returns false, so a caller can return the result directly as a failed check.
	 */
	public static boolean showErrorMessage(String messageCode, String[] params) {
	    String[] options = { "INIok" };

	    SBMessage errorMsg = new SBMessage(SBMessage.ERROR_MESSAGE, messageCode, null, null, params);
	    SBI18NDisplayDialog.showI18NOptionsDialog(errorMsg, "INIerror", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
	        options);
	    return false;
	}
	
	/**
	 * True only when the utilisation amount is present, not blank and parses to a value above
	 * zero. Text that is not a number makes Double.valueOf throw NumberFormatException.
	 */
	public static boolean isThisDealUtilized(Data data) {
		if (data.hasValueKey(UTILISATION_AMOUNT) && data.getValue(UTILISATION_AMOUNT) != null && !data.getValue(UTILISATION_AMOUNT).trim().isEmpty()) {
			Double utilizationAmt = Double.valueOf(data.getValue(UTILISATION_AMOUNT).toString());
			return utilizationAmt>0;
		} else {
			return false;
		}
	}
	
	/**
	 * Only checks that the balance key exists with a non-null value, so an empty string or zero
	 * still counts as having a balance.
	 */
	public static boolean dealHasBalance(Data data) {
		if (data.hasValueKey(DEALBALANCE) && data.getValue(DEALBALANCE) != null) {
			return true;
		} else {
			return false;
		}
	}



	}
