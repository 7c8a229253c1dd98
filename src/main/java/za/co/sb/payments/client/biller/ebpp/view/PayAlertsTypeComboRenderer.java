/*
 * Supplies a fixed three-item option list to table cells whose data key is AlertType, and an empty
 * list for any other key. The options are localized e-mail, SMS and fax texts with the values "0",
 * "1" and "2". The two constructors that take an argument build this list once per instance. The
 * no-argument constructor leaves it empty, so get then offers no options even for AlertType.
 */
package za.co.sb.payments.client.biller.ebpp.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.biller.to.AlertDetailsTO;

/**
 * 
 * Supplies the alert type options (e-mail, SMS, fax) for the alert type table column.
 *
 */
public class PayAlertsTypeComboRenderer implements ComboBoxCellDataProvider {
	
	private List<AlertDetailsTO> payAlertDetailsList = new ArrayList<>();
	
	private List<ValueDisplayTextTO> valueDisplayList = new ArrayList<>();
	
	public PayAlertsTypeComboRenderer(AlertDetailsTO payAlertDetails) {
		payAlertDetailsList.add(payAlertDetails);
		valueDisplayList = createValueList();
	}
	
	public PayAlertsTypeComboRenderer() {}
	
	public PayAlertsTypeComboRenderer(List<String> payAlertsTypeList) {
		valueDisplayList = createValueList();
	}
	public List<ValueDisplayTextTO> createValueList() {
		List<ValueDisplayTextTO> valueDisplayListText = new ArrayList<>();
			valueDisplayListText.add(createVDTTO(Internationalizer.getInstance().retrieveValue("PAY_INIemail"), "0"));
			valueDisplayListText.add(createVDTTO(Internationalizer.getInstance().retrieveValue("PAY_INIsms"), "1"));
			valueDisplayListText.add(createVDTTO(Internationalizer.getInstance().retrieveValue("PAY_INIfax"), "2"));
		return valueDisplayListText;
	}
	
	@Override
	public List<ValueDisplayTextTO> get(int row, String dataKey,Data dataForRow, JTable table) {
		
		// The key match ignores case, and every call returns the same list instance.
		if ("AlertType".equalsIgnoreCase(dataKey)) {
			return valueDisplayList;
		} else {
			return Collections.<ValueDisplayTextTO>emptyList();
		}
	}
		
	private static ValueDisplayTextTO createVDTTO(String displayText, String value) {
		ValueDisplayTextTO textTO = new ValueDisplayTextTO();
		textTO.setDisplayText(displayText);
		textTO.setValue(value);
		
		return textTO;
	}

}
