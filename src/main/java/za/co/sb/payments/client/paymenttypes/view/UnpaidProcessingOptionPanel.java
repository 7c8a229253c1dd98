package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionTO;

/**
 * This class holds the Unpaid processing Option jPanel.<br/>
 */
public class UnpaidProcessingOptionPanel extends SBPanel implements ScreenComponent {
	/** Nominated Account Key from the DataModel. */
	private static final String NOMINATED_ACCOUNT_KEY = "NominatedAccountKey";
	/** UID. */
	private static final long serialVersionUID = 6162982277868945420L;
	/** Unpaid Option name holding jLabel. */
	protected SBI18NLabel lblUnpaidOptionName;
	/** Unpaid Option name holding ComboBox. */
	private SBJComboBox unpaidOptionname;
	/** TablePanel object for Unpaid Option table holding panel. */
	private SBScrollableTable3 tablePanel = null;
	/** Unpaid Option Key holder. */
	protected Long unpaidOptionKey;
	/** Select Button. */
	private SBNavButton selectUnpaidOpn = null;
	/** Remove Button. */
	private SBNavButton removeUnpaidOpn = null;
	/** Service level code string. */
	private String serviceLvlCode;

	/**
	 * Default constructor.
	 */
	public UnpaidProcessingOptionPanel() {
		initialiseAndLayoutComponents();
	}

	/**
	 * Here we setup the layout for the Unpaid Option panel.
	 */
	private void initialiseAndLayoutComponents() {
		// Set the layout
		this.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraintsSelectUnpaidOpn = new GridBagConstraints();
		GridBagConstraints gridBagConstraintsRemoveUnpaidOpn = new GridBagConstraints();
		GridBagConstraints gridBagConstraintFiller = new GridBagConstraints();
		GridBagConstraints gridBagConstraintsAccListTbl = new GridBagConstraints();

		// create select button
		gridBagConstraintsSelectUnpaidOpn.insets = new Insets(15, 4, 5, 0);
		gridBagConstraintsSelectUnpaidOpn.gridy = 0;
		gridBagConstraintsSelectUnpaidOpn.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraintsSelectUnpaidOpn.gridx = 0;
		this.add(getSelectUnpaidOpn(), gridBagConstraintsSelectUnpaidOpn);

		// create remove button
		gridBagConstraintsRemoveUnpaidOpn.insets = new Insets(15, 4, 5, 0);
		gridBagConstraintsRemoveUnpaidOpn.gridy = 0;
		gridBagConstraintsRemoveUnpaidOpn.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraintsRemoveUnpaidOpn.gridx = 1;
		this.add(getRemoveUnpaidOpn(), gridBagConstraintsRemoveUnpaidOpn);

		// filler label
		gridBagConstraintFiller.insets = new Insets(15, 4, 5, 0);
		gridBagConstraintFiller.gridy = 0;
		gridBagConstraintFiller.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraintFiller.gridx = 2;
		// The empty filler label takes all spare width, which keeps both buttons packed to the
		// left.
		gridBagConstraintFiller.weightx = 1.0;
		this.add(new SBLabel(), gridBagConstraintFiller);

		// Defaults for the Account List Table
		gridBagConstraintsAccListTbl.fill = GridBagConstraints.BOTH;
		gridBagConstraintsAccListTbl.gridx = 0;
		gridBagConstraintsAccListTbl.gridy = 2;
		gridBagConstraintsAccListTbl.ipadx = 0;
		gridBagConstraintsAccListTbl.ipady = 0;
		// The table sits in row 2 and spans five columns beneath the button row.
		gridBagConstraintsAccListTbl.gridwidth = 5;
		gridBagConstraintsAccListTbl.weightx = 1.0;
		gridBagConstraintsAccListTbl.weighty = 1.0;
		gridBagConstraintsAccListTbl.insets = new Insets(5, 5, 5, 5);
		this.add(getTable(), gridBagConstraintsAccListTbl);
		// The Remove button starts disabled and is enabled only by a row selection in the table
		// listener.
		getRemoveUnpaidOpn().setEnabled(false);
	}

	/**
	 * Will setup and return the select button.
	 * 
	 * @return the select button
	 */
	public SBNavButton getSelectUnpaidOpn() {
		if (selectUnpaidOpn == null) {
			selectUnpaidOpn = new SBNavButton("SelectUnpaid", "PAY_INIselectUnpaidOption");
		}
		return selectUnpaidOpn;
	}

	/**
	 * Will setup and return the remove button.
	 * 
	 * @return the remove button
	 */
	public SBNavButton getRemoveUnpaidOpn() {
		if (removeUnpaidOpn == null) {
			removeUnpaidOpn = new SBNavButton("RemoveUnpaid", "PAY_INIremoveUnpaidOption");
			removeUnpaidOpn.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent actionEvent) {
					removeAccounts();
				}

			});
		}
		return removeUnpaidOpn;
	}

	/**
	 * Here we setup the Unpaid Option table.
	 * 
	 * @return the Unpaid Option table in a contained jScrollPane
	 */
	public SBScrollableTable3 getTable() {
		if (tablePanel == null) {
			// The column layout of the table is read from this classpath resource through the
			// context class loader.
			final InputStream inputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_UnpaidProcessingOptionReferenceTable.xml");
			SBTable3 sBTable3 = new SBTable3(inputStream);
			tablePanel = new SBScrollableTable3(sBTable3);
			tablePanel.setAutoscrolls(true);
			tablePanel.getSBTable3().getSelectionModel()
					.addListSelectionListener(new ListSelectionListener() {

						public void valueChanged(final ListSelectionEvent listSelectionEvent) {
							// The Remove button is enabled only while the table has rows and at
							// least one of them is selected. The selected-count check below
							// overrides the row-count check.
							if (tablePanel.getSBTable3().getRowCount() > 0) {
								getRemoveUnpaidOpn().setEnabled(true);
							} else {
								getRemoveUnpaidOpn().setEnabled(false);
							}
							if (tablePanel.getSBTable3().getSelectedRowCount() == 0) {
								getRemoveUnpaidOpn().setEnabled(false);
							}
						}
					});

		}
		return tablePanel;
	}

	/**
	 * This method initializes unpaidOptionname.
	 * 
	 * @return the unpaid option name combo box
	 */
	public SBJComboBox getUnpaidOptionNames() {
		if (unpaidOptionname == null) {
			unpaidOptionname = new SBJComboBox();
		}
		// The preferred size is applied again on every call, not only when the combo box is
		// created.
		unpaidOptionname.setPreferredSize(new Dimension(175, 22));
		return unpaidOptionname;
	}

	/**
	 * Here we populate the Unpaid Option table.
	 * 
	 * @param unpaidOptions
	 *            the unpaid options to show
	 */
	public void setupTable(List<UnpaidOptionTO> unpaidOptions) {
		// This uses tablePanel directly, so getTable must already have run; the constructor does
		// this. A null list leaves the table empty.
		tablePanel.getSBAbstractTable3().removeAllRows();
		List<Data> unpadiList = new ArrayList<Data>();
		if (unpaidOptions != null) {
			for (UnpaidOptionTO unPaidOption : unpaidOptions) {
				unpadiList.add(TransferObjectUtil.returnAsData(unPaidOption));
			}
			tablePanel.getSBAbstractTable3().setData(unpadiList);
		}
		// An empty or null option list clears any current message and shows the no-results
		// information message.
		if (tablePanel.getSBAbstractTable3().getRowCount() == 0) {
			resetMessage();
			showInformationMessage("gMSGnoMatchingResults");
		}
		// Every cell in this table is enabled and editable.
		tablePanel.getSBAbstractTable3().setEditableCellController(new EditableCellController() {

			public boolean shouldCellBeEnabled(final int row, final String colDataKey,
					final Object value, final Data dataForRow, final SBAbstractTable3 source) {
				return true;
			}

			public boolean shouldCellBeEditable(final int row, final String colDataKey,
					final Object value, final Data dataForRow, final SBAbstractTable3 source) {
				return true;
			}
		});
	}

	/**
	 * This method removes the rows selected from the Unpaid table.
	 */
	private void removeAccounts() {
		// Removing any rows always clears the service level code.
		setServiceLvlCode(null);
		final int[] ary = getTable().getSBTable3().getSelectedRows();
		// The selected indices are sorted in a copy so the array returned by getSelectedRows is
		// left as it was.
		final int[] selectedAccounts = Arrays.copyOf(ary, ary.length);
		Arrays.sort(selectedAccounts);
		// Rows are removed from the highest index down so that each removal leaves the lower
		// indices still to be removed unchanged. For example, with rows 2 and 5 selected, removing
		// row 2 first would shift the old row 5 to index 4.
		for (int index = selectedAccounts.length - 1; index >= 0; index--) {
			getTable().getSBTable3().removeRow(selectedAccounts[index]);
		}
	}

	/**
	 * Show a information with {@code message}.
	 * 
	 * @param message
	 *            the message key to show.
	 */
	public void showInformationMessage(final String message) {
		final SBMessage messages[] = new SBMessage[1];
		messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, message);
		this.setMessage(messages[0]);
	}

	/**
	 * Method for handling the reset.
	 */
	public void reset() {
		// The service level code is cleared only when there were rows to remove. The column order
		// is always reset.
		if (getTable().getSBTable3().getTableModel().getRowCount() > 0) {
			setServiceLvlCode(null);
			getTable().getSBTable3().removeAllRows();
		}
		getTable().getSBTable3().resetColumnOrder();
	}

	/**
	 * {@inheritDoc}
	 */
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public void initializeAndLayoutComponents() {
		// Layout is done by the private initialiseAndLayoutComponents from the constructor, so
		// this interface method is not supported.
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	public void notifyAction(final String actionKey) {
		// The match ignores case. Nothing in this class enables the Select button again.
		if (actionKey.equalsIgnoreCase("SelectUnpaid")) {
			getSelectUnpaidOpn().setEnabled(false);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setInitializationDataOnScreen(final Object dataFromFetch) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Getter for {@code lblUnpaidOptionName}.
	 * 
	 * @return the lblUnpaidOptionName
	 */
	public SBI18NLabel getLblUnpaidOptionName() {
		return lblUnpaidOptionName;
	}

	/**
	 * Setter for {@code lblUnpaidOptionName}.
	 * 
	 * @param lblUnpaidOptionName
	 *            the lblUnpaidOptionName to set
	 */
	public void setLblUnpaidOptionName(final SBI18NLabel lblUnpaidOptionName) {
		this.lblUnpaidOptionName = lblUnpaidOptionName;
	}

	/**
	 * Getter for {@code unpaidOptionKey}.
	 * 
	 * @return the unpaidOptionKey
	 */
	public Long getUnpaidOptionKey() {
		return unpaidOptionKey;
	}

	/**
	 * Setter for {@code unpaidOptionKey}.
	 * 
	 * @param unpaidOptionKey
	 *            the unpaidOptionKey to set
	 */
	public void setUnpaidOptionKey(final Long unpaidOptionKey) {
		this.unpaidOptionKey = unpaidOptionKey;
	}

	/**
	 * Getter for {@code serviceLvlCode}.
	 * 
	 * @return the serviceLvlCode
	 */
	public String getServiceLvlCode() {
		return serviceLvlCode;
	}

	/**
	 * Setter for {@code serviceLvlCode}.
	 * 
	 * @param serviceLvlCode
	 *            the serviceLvlCode to set
	 */
	public void setServiceLvlCode(final String serviceLvlCode) {
		this.serviceLvlCode = serviceLvlCode;
	}

	/**
	 * Builds one UnpaidOptionTO per table row. A null table data list gives an empty list.
	 */
	public List<UnpaidOptionTO> getUnpaidsList() {
		List<UnpaidOptionTO> result = new ArrayList<UnpaidOptionTO>();
		if (getTable().getSBTable3().getTableModel().getData() == null)
			return new ArrayList<UnpaidOptionTO>();
		for (Data data : getTable().getSBTable3().getTableModel().getData()) {
			UnpaidOptionTO unpaidTO = new UnpaidOptionTO();
			// UnpaidOptionKey must hold a number; Long.parseLong throws NumberFormatException
			// otherwise.
			unpaidTO.setUnpaidOptionKey(Long.parseLong(data.getValue("UnpaidOptionKey")));
			unpaidTO.setUnpaidOptionName(data.getValue("UnpaidOptionName"));
			unpaidTO.setOnUsOption(data.getValue("OnUsOption"));
			unpaidTO.setOffUsOption(data.getValue("OffUsOption"));
			unpaidTO.setServiceLevel(data.getValue("ServiceLevel"));
			// The nominated account key is parsed only when it is neither empty nor null, so
			// either case leaves it unset on the TO.
			if (!"".equals(data.getValue(NOMINATED_ACCOUNT_KEY))
					&& data.getValue(NOMINATED_ACCOUNT_KEY) != null)
				unpaidTO.setNominatedAccountKey(Long.parseLong(data.getValue(NOMINATED_ACCOUNT_KEY)));
			// Bic and CurrencyCode are copied only for rows whose data carries a Bic key.
			if (data.hasValueKey("Bic")) {
				unpaidTO.setBic(data.getValue("Bic"));
				unpaidTO.setCurrencyCode(data.getValue("CurrencyCode"));
			}
			result.add(unpaidTO);
		}
		return result;
	}
}
