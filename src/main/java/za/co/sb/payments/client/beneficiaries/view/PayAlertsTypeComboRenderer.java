package za.co.sb.payments.client.beneficiaries.view;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.to.beneficiaries.AlertDetailsTO;

/*********************************************************
 *
 * Provides the alert type options (email, sms, fax) for the alert type combo cell.
 **********************************************************/

public class PayAlertsTypeComboRenderer implements ComboBoxCellDataProvider
{
	/** To hold the alert details */
	private List<AlertDetailsTO> payAlertDetailsList = new ArrayList<AlertDetailsTO>();
	
	/** To hold the display list */
	private List<ValueDisplayTextTO> valueDisplayList = new ArrayList<ValueDisplayTextTO>();
	
	/**
	 * Constructor
	 * 
	 * @param payAlertDetails the alert details
	 */
	public PayAlertsTypeComboRenderer(AlertDetailsTO payAlertDetails)
	{
		// The details are only stored in the list; the options below do not depend on them.
		payAlertDetailsList.add(payAlertDetails);
		
		// The option list is built once here, and get hands out this same instance for every row.
		valueDisplayList = createValueList();
	}

	/**
	 * Constructor
	 */
	public PayAlertsTypeComboRenderer()
	{
	}
	/**
	 * Constructor
	 */
	public PayAlertsTypeComboRenderer(List<String> payAlertsTypeList)
	{
	
		valueDisplayList = createValueList();
	}

	/**
	 * This creates the ValueDisplayList containing the available alert types.
	 */ 
	public List<ValueDisplayTextTO> createValueList() {
		
		ArrayList<ValueDisplayTextTO>  valueDisplayList = new ArrayList();
		
		
			// The stored values "0", "1" and "2" are the codes for email, sms and fax. Reordering
			// or renumbering them changes what is saved for each choice.
			valueDisplayList.add(createVDTTO(Internationalizer.getInstance().retrieveValue("PAY_INIemail"), "0"));
			valueDisplayList.add(createVDTTO(Internationalizer.getInstance().retrieveValue("PAY_INIsms"), "1"));
			valueDisplayList.add(createVDTTO(Internationalizer.getInstance().retrieveValue("PAY_INIfax"), "2"));
			
			return valueDisplayList;

	}
	/**
	 * @param rowIndex index of the row
	 * @param columnKey key of the column
	 * @param rowData data for the row
	 * @param table the table
	 * 
	 * @return displayTextList
	 */
	public List<ValueDisplayTextTO> get(int rowIndex, String columnKey, Data rowData, JTable table)
	{
		List<ValueDisplayTextTO> displayTextList = null;
		
			// Only the "AlertType" column, in any letter case, gets options. Any other key returns
			// null. After the no-argument constructor this returns an empty list.
			if("AlertType".equalsIgnoreCase(columnKey))
			{
				displayTextList = valueDisplayList;
			}
		
		return displayTextList;
	
	}
	
	/**
	 * Creates a ValueDisplayText TO
	 * 
	 * @param displayText the text to display
	 * @param value the value
	 * @return
	 */
	private static ValueDisplayTextTO createVDTTO(String displayText, String value)
	{
		ValueDisplayTextTO textTO = new ValueDisplayTextTO();
		
		textTO.setDisplayText(displayText);
		textTO.setValue(value);
		
		return textTO;
	}
	
	
}
