/*
 * Static helpers for bill payments. createContinueMessage builds an HTML warning from localized
 * text and rows of earlier payments. The other methods format dates, choose a due date, turn a
 * label into a localized key, or read one labelled value from a bill's dynamic field list. Each
 * reader checks a currency code, filters the list by label, and returns "" when nothing matches.
 * No method keeps state, so calls need no order.
 */
package za.co.sb.payments.common.client.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.payments.instructionservice.to.BillsTO;
import za.co.sb.payments.instructionservice.to.DynamicFeildValueTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

public class BillsUtil {

	// Builds the HTML popup text listing the final and interim payments already made (date, channel, amount per row).
	public static String createContinueMessage(String Message,List<String[]> iPlist, List<String[]>fplist, String[] param, boolean caseOfCreatePayment){
		// Each row in iPlist and fplist must hold at least three strings: date, channel and
		// amount. A shorter array throws ArrayIndexOutOfBoundsException. With both lists empty the
		// method returns null.
		String fpData = null;
		String ipData = null;
		String continuePopupMessage = null;
		String finalMsg = null;
		String interimMsg = null;
		String intTitle = null;
		// Only when caseOfCreatePayment is set does param fill the placeholders of the title key.
		if(caseOfCreatePayment){
			intTitle = Internationalizer.getInstance().retrieveValue("WRNPaymentAlreadyPaidPaymentTitle", param);
		}else{
			intTitle = Internationalizer.getInstance().retrieveValue("WRNPaymentAlreadyPaidTitle");	
		}	
		String Content = Internationalizer.getInstance().retrieveValue("WRNPaymentAlreadyPaidContent");
		Iterator<? extends Object> it = iPlist.listIterator();
		String finalString = "<HTML>"+intTitle+"</span><BR>"+"<p><&nbsp Date <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp Channel "
											 +"<&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp Amount </p> ";
		String interimString = "<HTML>"+Content+"<BR>"+"<p><&nbsp Date <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp Channel"
				 							 +" <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp Amount </p> ";
		// Rows accumulate in ipData; the null check only decides whether a row starts the string
		// or is appended to it.
		while (it.hasNext())
		   {
		     String params[]=(String[])it.next();   
		     if(ipData!= null){
		    	  ipData = ipData+"<&nbsp"+" <t>"+params[0]+"<&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp"+" <t> <t> <t> "+params[1]+
		   			 		"<&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp  <t> "+params[2]+"<BR>"+"<BR>";
			      continuePopupMessage = interimString+ipData;
			      interimMsg=interimString+ipData;
		     }else{
		     ipData = "<&nbsp"+" <t>"+params[0]+"<&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp"+" <t> <t> <t> "+params[1]+
		    		"<&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp  <t> "+params[2]+"<BR>"+"<BR>";
		     continuePopupMessage = interimString+ipData;
		     interimMsg=interimString+ipData;
		     }
		   }
		
		// If fplist has rows, this loop overwrites continuePopupMessage with the final block,
		// replacing any interim block stored above.
		Iterator<? extends Object> iter = fplist.listIterator();
		while (iter.hasNext())
		   {
		     String params[]=(String[])iter.next();   
		     if(fpData!= null){
		    	 fpData = fpData+"<&nbsp"+" <t>"+params[0]+"<&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp"+" <t> <t> <t> "+params[1]+
		 			 		"<&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp  <t> "+params[2]+"<BR>"+"<BR>";
			   continuePopupMessage = finalString+fpData;
			   finalMsg=finalString+fpData;
	         }else{
		     fpData = "<&nbsp"+" <t>"+params[0]+"<&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp"+" <t> <t> <t> "+params[1]+
		    		"<&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp <&nbsp  <t> "+params[2]+"<BR>"+"<BR>";
		     continuePopupMessage = finalString+fpData;
		     finalMsg=finalString+fpData;
	         }
		   } 
		// When both lists had rows, the final block comes first and the interim block follows.
		// When only one list had rows, that block is returned alone.
		if(finalMsg != null && interimMsg != null){
			continuePopupMessage=finalMsg+interimMsg;
		}
	    return continuePopupMessage;
	    
	}
	
	/**
	 * Takes the calendar part from actionDate and the clock part from actionTime, joined by a
	 * space as dd/MM/yyyy HH:mm:ss. Each call builds its own formatters, so no SimpleDateFormat
	 * instance is shared.
	 */
	public static String getActionDate(Date actionDate, Date actionTime) {
		String dateFormat = "dd/MM/yyyy";
		String timeFormat = "HH:mm:ss";
		SimpleDateFormat dateVal = new SimpleDateFormat(dateFormat);
		SimpleDateFormat timeVal = new SimpleDateFormat(timeFormat);
		String actiondate = dateVal.format(actionDate);
		String actiontime =  timeVal.format(actionTime);
		return actiondate+" "+actiontime;
		
		
			}

	
	/**
	 * billDate wins when present and actionDate is the fallback; null comes back only when both
	 * are null.
	 */
	public static Date getDueDate(Date billDate,Date actionDate) {
		if(null != billDate)
			return billDate;
		if(null != actionDate)
		return actionDate;
		return null;
			}
	public static String setDynamicLabelValues(String dynamicLabelValue) {
		try{
			// The key is built by capitalising each word, removing whitespace and prefixing
			// "gINIbills". For example, "bill status code" gives "gINIbillsBillStatusCode". Null
			// or empty input is returned unchanged.
			return StringUtils.isNotEmpty(dynamicLabelValue)?Internationalizer.getInstance().retrieveValue("gINIbills".concat(StringUtils.deleteWhitespace(StringUtils.capitaliseAllWords(dynamicLabelValue)))):dynamicLabelValue;
		}catch(UnableToFindInternationalizationKeyException unableToFindInternationalizationKeyException ){
			// A label with no localized entry is shown as given.
			return dynamicLabelValue;
		}
	}
		
			public static int getSelectionIndex(int length) {
				// Zero or one item gives index 0; two or more give -1.
				return length>1?-1:0;
			}
			
			/**
			 * Reads the field list only for bills whose currency is MZN, ignoring case. It returns
			 * the value of a field labelled exactly Contributor name, Customer name or Entity
			 * name, with labels compared case-sensitively. transactionTO itself must not be null.
			 */
			public static String populateEntityOrContributorName(TransactionCRUDTO transactionTO)  {
				if(Objects.nonNull(transactionTO.getBillsTO())){
					if(StringUtils.equalsIgnoreCase("MZN", transactionTO.getBillsTO().getCurrencyCode())){
						if(Objects.nonNull(transactionTO.getBillsTO().getDynamicFeildValueTO())&&
						   CollectionUtils.isNotEmpty(transactionTO.getBillsTO().getDynamicFeildValueTO().getDynamicFeildList())){
							List<String> entityList = Stream.of("Contributor name","Customer name","Entity name")
															.collect(Collectors.toList());
							// When more than one of these labels is present, findAny is not bound
							// to return the first.
							return  transactionTO.getBillsTO().getDynamicFeildValueTO().getDynamicFeildList().stream()
													  		     .filter(t -> entityList.contains(t.getDynamicLabel()))
													             .map(DynamicFeildValueTO::getDynamicValue)
													             .findAny().orElseGet(()->"");
						}else{
							return "";
						}
					}
				}
				return "";
			}
			
			public static boolean checkCreditTransaction(String contributorName,boolean mozBillsCreditTransaction) {
				return mozBillsCreditTransaction || StringUtils.isNotEmpty(contributorName);
			}

			/**
			 * Unlike getBillStatusCode, this tests the transaction limit currency, not the bill
			 * currency. The label "Payer name" is matched ignoring case.
			 */
			public static String getPayerName(BillsTO billsTO) {
				if(Objects.nonNull(billsTO)){
					if((StringUtils.equalsIgnoreCase("TZS", billsTO.getTransactionLimitCurrency()) ||
					  (StringUtils.equalsIgnoreCase("USD", billsTO.getTransactionLimitCurrency())))){
						if(Objects.nonNull(billsTO.getDynamicFeildValueTO())&&
								CollectionUtils.isNotEmpty(billsTO.getDynamicFeildValueTO().getDynamicFeildList())){
									return  billsTO.getDynamicFeildValueTO().getDynamicFeildList().stream()
															  		     .filter(t -> StringUtils.equalsIgnoreCase("Payer name", t.getDynamicLabel()))
															             .map(DynamicFeildValueTO::getDynamicValue)
															             .findAny().orElseGet(()->"");
									
					}
				}
			}
				 return "";
			}

			public static String populateBillerReference(String payerName, String billReferenceShort) {
				
				// An 8-character reference, a space and a 30-character payer name make 39
				// characters. These are cut to 35, so the name loses its last 4 characters.
				// billReferenceShort must be non-null whenever payerName is non-empty.
				return StringUtils.isNotEmpty(payerName)?StringUtils.left(billReferenceShort.concat(" ").concat(payerName), 35) :billReferenceShort;
			}
			
			/**
			 * Returns the value labelled "Bill status code", ignoring case, for bills whose
			 * currency code is TZS or USD.
			 */
			public static String getBillStatusCode(BillsTO billsTO) {
				if(Objects.nonNull(billsTO)){
					if((StringUtils.equalsIgnoreCase("TZS", billsTO.getCurrencyCode()) ||
					  (StringUtils.equalsIgnoreCase("USD", billsTO.getCurrencyCode())))){
						if(Objects.nonNull(billsTO.getDynamicFeildValueTO())&&
								CollectionUtils.isNotEmpty(billsTO.getDynamicFeildValueTO().getDynamicFeildList())){
					return  billsTO.getDynamicFeildValueTO().getDynamicFeildList().stream()
											  		       .filter(t -> StringUtils.equalsIgnoreCase("Bill status code", t.getDynamicLabel()))
											               .map(DynamicFeildValueTO::getDynamicValue)
											               .findAny().orElseGet(()->"");
				 }
				}
				}
					 return "";
		}
	
}
