package za.co.sb.payments.client.debtors.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

/**
 *		The <code>CVAMandateTypeComboRenderer</code> populate mandate status type,payment types popup list
 */
public class CVAMandateTypeComboRenderer implements ComboBoxCellDataProvider {

	/**
	 * Stored and exposed by the getter and setter, but get() does not read it.
	 */
	private List<String> dropDownValues = null;

	/**
	 * get() reads these arrays by index, so the order here is the order of the options.
	 */
	private final String[] STATUS = {"Active", "Inactive", "Pending"};
	
	private final String[] MANDATE_TYPE = {"Fixed", "Variable"};
	
	private final String[] FREQUENCY = {"Monthly","Quarterly","Annually"};

	/**
	 * Creates ComboBoxRenderer instance for dropdown popup
	 * @param dropDownValues
	 */
	public CVAMandateTypeComboRenderer(List<String> dropDownValues){
		this.dropDownValues = dropDownValues;
	}

	/**
	 * Creates ComboBox with the dropdown options in the Debtors
	 * @param row
	 * @param dataKey
	 * @param dataForRow
	 * @param table
	 * @return the options for the given column
	 */
	public List<ValueDisplayTextTO> get(int row, String dataKey,
			Data dataForRow, JTable table) {
		List<ValueDisplayTextTO> valueDisplayList = new ArrayList<ValueDisplayTextTO>();
		// The value is always the fixed code and only the display text is translated. An unknown
		// dataKey gives an empty list.
		if(dataKey.equalsIgnoreCase("Status")){
			// Status labels use their own keys, while the other columns pass the code to the
			// "gINI" group.
			valueDisplayList.add(createVDTTO(Internationalizer.getInstance().retrieveValue("gINIactive"), STATUS[0]));
			valueDisplayList.add(createVDTTO(Internationalizer.getInstance().retrieveValue("gINIinActive"), STATUS[1]));
			valueDisplayList.add(createVDTTO(Internationalizer.getInstance().retrieveValue("gINIPending"), STATUS[2]));
		}else  if (dataKey.equalsIgnoreCase("Frequency")){
			valueDisplayList.add(createVDTTO(Internationalizer.getInstance().retrieveValue("gINI", "Monthly"), FREQUENCY[0]));
			valueDisplayList.add(createVDTTO(Internationalizer.getInstance().retrieveValue("gINI", "Quarterly"), FREQUENCY[1]));
			valueDisplayList.add(createVDTTO(Internationalizer.getInstance().retrieveValue("gINI", "Annually"), FREQUENCY[2]));
		}else  if (dataKey.equalsIgnoreCase("Currency")){
			populateCurrencies(valueDisplayList);		
		}else  if (dataKey.equalsIgnoreCase("DebitDay")){
			// Gives 31 entries, from 1 to 31 inclusive, with value and text equal. There is no
			// check against month length.
			for(int i = 1 ; i <=31; i++){
				valueDisplayList.add(createVDTTO(String.valueOf(i), String.valueOf(i)));
			}
		}else  if (dataKey.equalsIgnoreCase("MandateType")){
			valueDisplayList.add(createVDTTO(Internationalizer.getInstance().retrieveValue("gINI", "Fixed"), MANDATE_TYPE[0]));
			valueDisplayList.add(createVDTTO(Internationalizer.getInstance().retrieveValue("gINI", "Variable"), MANDATE_TYPE[1]));
		}
		
		return valueDisplayList;
	}

	/**
	 * @param displayText
	 * @param value
	 * @return
	 */
	private ValueDisplayTextTO createVDTTO(String displayText, String value){
		ValueDisplayTextTO textTO = new ValueDisplayTextTO();
		textTO.setDisplayText(displayText);
		textTO.setValue(value);
		return textTO;
	}

	
	/**
	 * Adds the sorted currency codes to the dropdown list.
	 * 
	 * @param valueDisplayList is the list the currency options are added to
	 * @return the sorted currency codes
	 */
	public List<String> populateCurrencies(List<ValueDisplayTextTO> valueDisplayList){		
		List<String> currencyList = CurrencyDetails.getInstance ().getCurrencyCodeList ();
		// The iterator is taken before currencyList is reassigned, so the copy reads from the list
		// CurrencyDetails returned.
		Iterator<String> itrtr = currencyList.iterator();
		currencyList = new ArrayList<String>();
	
		while (itrtr.hasNext()) {
			currencyList.add(itrtr.next());
		}	
		// Only the fresh copy is sorted, in natural String order (for example "EUR", "USD",
		// "ZAR"). The list returned by CurrencyDetails is left unchanged.
		Collections.sort(currencyList);
		for (int i = 0 ; i < currencyList.size() ; i++){
			// Each currency code is both the display text and the value.
			valueDisplayList.add(createVDTTO(currencyList.get(i), currencyList.get(i)));
		}	
		return currencyList;
	}
	
	/**
	 * @return the dropDownValues
	 */
	public List<String> getDropDownValues() {
		return dropDownValues;
	}

	/**
	 * @param dropDownValues the dropDownValues to set
	 */
	public void setDropDownValues(List<String> dropDownValues) {
		this.dropDownValues = dropDownValues;
	}
	
}
