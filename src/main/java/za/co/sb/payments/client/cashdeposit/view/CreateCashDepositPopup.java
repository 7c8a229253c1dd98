/*
 * Lets the user pick a cash deposit type from a table. fetchInitializationData asks the flow
 * controller for the type list under the key CashDepositTypeList. setInitializationDataOnScreen
 * stores that list and fills the table with one row per active type. Each selection change then
 * maps the chosen row's name back to its CashDepositTypeTO in selectedCashDepositTypeTO. The list
 * must be set, by fetch or by setCashDepositTypeListTO, before the table is filled or a row is
 * selected, because both loop over it.
 */
package za.co.sb.payments.client.cashdeposit.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.cashdeposit.to.CashDepositQueryTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTypeListTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTypeTO;

public class CreateCashDepositPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Status code for an active type. Only types with this status are listed.
	 */
	private static final String ACTIVE = "ACT";
	
	private SBNavButton btnCancel = null;

	private SBI18NLabel listOfCashTypesLbl = null;

	private SBScrollableTable3 depositTypesTbl = null;

	private SBPanel pnlMain = null;

	private CashDepositTypeTO selectedCashDepositTypeTO = null;

	private CashDepositTypeListTO cashDepositTypeListTO = null;

	protected void setup() {
		// A 1x1 grid makes the main panel fill the whole popup.
		setLayout(new GridLayout(1, 1));
		add(getSBPanel());
	}

	private SBNavButton getCancelBtn() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Cancel", "PAY_INIcancel");
			btnCancel.setSize(new Dimension(120, 22));
		}
		return btnCancel;
	}

	private SBPanel getSBPanel() {
		if (pnlMain == null) {
			pnlMain = new SBPanel();

			pnlMain.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();

			// Row 0 holds the bold heading, anchored top-left.
			gbc.insets = new Insets(15, 15, 0, 0);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 1.0;
			gbc.weighty = 0.05;
			pnlMain.add(getListOfCashTypesLbl(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 15, 7, 10);
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			// The vertical weights 0.05, 0.9 and 0.05 give the table almost all extra height, and
			// the heading and button rows get a small share each.
			gbc.weighty = 0.9;
			pnlMain.add(getTable(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 15, 7, 10);
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.anchor = GridBagConstraints.SOUTHEAST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 1.0;
			gbc.weighty = 0.05;
			// Cancel sits bottom-right in row 2 without stretching.
			pnlMain.add(getCancelBtn(), gbc);

		}
		return pnlMain;
	}

	protected SBScrollableTable3 getTable() {
		if (depositTypesTbl == null) {
			// The column layout is read from pay_cashDepositTypes.xml on the context class path.
			// The table is built once and then reused.
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader().getResourceAsStream(
							"pay_cashDepositTypes.xml");
			SBTable3 table = new SBTable3(inputStream);			
			depositTypesTbl = new SBScrollableTable3(table);
			// The listener is registered only when the table is first built, so a selection change
			// runs setRowParams once, not once per getTable call.
			depositTypesTbl.getSBTable3().getSelectionModel()
					.addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							setRowParams();
						}
					});
		}
		return depositTypesTbl;
	}

	private void setRowParams() {

		SBTable3 table = getTable().getSBTable3();
		SBTableModel3 model = getTable()
				.getSBAbstractTable3().getTableModel();
		int[] rows = table.getSelectedRows();

		// Only a single selected row updates the choice. With none or several selected, the
		// previous selection is kept.
		if (rows.length == 1) {
			int row = rows[0];
			// The view index is converted to the model index so the right type is read even when
			// the table is sorted or filtered.
			row = table.convertRowIndexToModel(row);
			String cdType = (String) model.getAbsoluteValueAt(row, "CDType");	
			if (cdType != null) {
				// Matches by type name. If several types share a name the last one wins, and a
				// name with no match leaves the old choice in place.
				for (CashDepositTypeTO typeTO : cashDepositTypeListTO.getList()) {
					if (typeTO.getCashDepositTypeName().equals(cdType)) {
						selectedCashDepositTypeTO = typeTO;
					}
				}
			}
		}
	}

	public List<Data> getDataList() {

		List<Data> cdDepositTypes = new ArrayList<Data>();
		
		for (CashDepositTypeTO typeTO : cashDepositTypeListTO.getList()) {
			// Types with a null or non-ACT status are left out and cannot be chosen. Each row
			// carries only the CDType name, which setRowParams later looks up.
			if (typeTO.getStatus() != null
					&& typeTO.getStatus().equals(ACTIVE)) {
				Data data = new DataImpl();
				data.addValue("CDType", typeTO.getCashDepositTypeName());
				cdDepositTypes.add(data);
			}
		}	
		return cdDepositTypes;
	}

	public void initializeAndLayoutComponents() {
		setup();
	}

	public Object fetchInitializationData() {
		// A map is returned so setInitializationDataOnScreen can read the list back by the same
		// key.
		Map<String, TransferObject> listResults = new HashMap<String, TransferObject>();	
		CashDepositQueryTO queryTO = new CashDepositQueryTO();
		listResults.put("CashDepositTypeList", FlowFactory.getInstance().getFlowController().getTO("CashDepositTypeList", queryTO));	
		return listResults;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {	
		// With null data, a list set earlier through setCashDepositTypeListTO is kept and used to
		// fill the table.
		if (dataFromFetch != null) {
			Map<String, TransferObject> data = (HashMap<String, TransferObject>) dataFromFetch;
			cashDepositTypeListTO = (CashDepositTypeListTO)data.get("CashDepositTypeList");
		}
		getTable().getSBTable3().setData(getDataList());
	}

	public void notifyAction(String actionKey) {
	}

	public SBI18NLabel getListOfCashTypesLbl() {
		if (listOfCashTypesLbl == null) {
			listOfCashTypesLbl = new SBI18NLabel("PAY_INIcashDepositListTypes");
			// The bold font keeps the label's own face and size.
			Font font = listOfCashTypesLbl.getFont();
			Font boldFont = new Font(font.getFontName(), Font.BOLD, font
					.getSize());
			listOfCashTypesLbl.setFont(boldFont);
		}
		return listOfCashTypesLbl;
	}

	public CashDepositTypeTO getSelectedCashDepositTypeTO() {
		return selectedCashDepositTypeTO;
	}

	public void setSelectedCashDepositTypeTO(CashDepositTypeTO selectedCashDepositTypeTO) {
		this.selectedCashDepositTypeTO = selectedCashDepositTypeTO;
	}

	public CashDepositTypeListTO getCashDepositTypeListTO() {
		return cashDepositTypeListTO;
	}

	public void setCashDepositTypeListTO(
			CashDepositTypeListTO cashDepositTypeListTO) {
		this.cashDepositTypeListTO = cashDepositTypeListTO;
	}

}
