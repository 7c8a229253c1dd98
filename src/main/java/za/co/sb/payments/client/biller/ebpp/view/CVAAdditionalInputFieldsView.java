package za.co.sb.payments.client.biller.ebpp.view;

import java.awt.Component;

import javax.swing.SwingConstants;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.datamodel.Data;

/**
 * This View will be populated with the additional input fields captured during
 * registration of a biller in EBPP.
 * 
 * 
 */
public class CVAAdditionalInputFieldsView extends SBPanel {

	private static final long serialVersionUID = 1L;

	SBScrollableTable3 additionalInputFieldsTable = null;
	SBI18NLabel addtionalFieldsLbl = null;

	// Specific to CVA
	private static final String ADDITIONAL_INFO = "AdditionalInfo";

	/**
	 * Contructor that initializes the view
	 */
	public CVAAdditionalInputFieldsView() {
		initialize();
	}

	/**
	 * Method to construct the view, sets location of all the components
	 */
	public void initialize() {

		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		helper.x(0).y(1).anchorNW().fillNone().weightX(1).weightY(0).add(getAddtionalFieldsLbl());
		// This call has no bottom inset, unlike the editable view.
		helper.x(0).y(2).anchorNW().fillBoth().weightX(0.6F).weightY(0.3F).add(getadditionalInputFieldsTable());

	}

	/**
	 * Method that initializes that Scrollable3Table with columns defined in the
	 * xml
	 *
	 * @return SBScrollableTable3
	 */

	public SBScrollableTable3 getadditionalInputFieldsTable() {

		if (additionalInputFieldsTable == null) {

			// This is the read-only counterpart of CVAAdditionalInputFields. The table comes from
			// its own XML definition and has no tooltip override.
			additionalInputFieldsTable = new SBScrollableTable3(
					new SBTable3(Thread.currentThread().getContextClassLoader()
							.getResourceAsStream(
									"pay_AdditionalInputFieldsView.xml")));

			// Only a renderer is installed. With no editor provider set, AdditionalInfo gets no
			// combo box editing here.
			additionalInputFieldsTable.getSBTable3()
					.setExternalTableCellRendererProvider(
							new ExternalRendererProvider());

			// Hide Additional Info Column
			additionalInputFieldsTable.getSBTable3().hideColumn(
					ADDITIONAL_INFO);
		}
		return additionalInputFieldsTable;

	}

	/**
	 * Method to provide the label for the panel
	 * 
	 * @return
	 */
	public SBI18NLabel getAddtionalFieldsLbl() {

		if (addtionalFieldsLbl == null) {
			addtionalFieldsLbl = new SBI18NLabel(
					"INIadditionalinputfields");
		}
		return addtionalFieldsLbl;
	}

	/**
	 * Provides Renderer implementation for columns of the table
	 *
	 *
	 */
	private class ExternalRendererProvider implements
			ExternalTableCellRendererProvider {
		@Override
		public Component getTableCellRendererComponent(SBAbstractTable3 table3,
				Object value, String dataKey, Data dataForRow,
				SBExternalRenderer3 externalRenderer) {
			// Only the exact value "Y" gets the centered label. Any other value, including null,
			// gets a plain label.
			if ("MandatoryIcon".equals(dataKey)) {
				SBI18NLabel mandatoryLabel = null;
				if ("Y"
						.equals(dataForRow.getValue("MandatoryIcon"))) {
					mandatoryLabel = new SBI18NLabel(
							"", true,
							SwingConstants.CENTER);
				} else {
					mandatoryLabel = new SBI18NLabel();
				}
				return mandatoryLabel;

			}
			return null;
		}
	}

}
