/*
 * Shows a popup table of additional biller references for a beneficiary and turns the table back
 * into a reference list on save. initializeAndLayoutComponents lays out the panel and builds the
 * query object from the CDI name, number and country set beforehand; setInitializationDataOnScreen
 * fills the table only once that query object exists. It fills rows from the returned list when
 * that list has entries, and from the hint list otherwise. Each row is a Data map keyed by
 * BillerReferenceKey, ReferenceDisplay, HintText and Mandatory, and populateReferenceList reads
 * the same keys back. Save is enabled only while a row is selected, and validateScreen blocks a
 * save that leaves a mandatory row empty.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NEditableColumnNoteLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.CdiQueryTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryAdditionalReferenceListTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryAdditionalReferenceTO;

/**
 * <p>
 * If the returned reference list contains additional reference details, the reference table is populated from it. Otherwise the
 * table is populated from the hint text entries.
 * 
 */
public class AdditionalCDIReferencesPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily by getAdditionalReferenceListTbl, so other code should go through that getter
	 * rather than read this field directly.
	 */
	SBScrollableTable3 additionalRefListTbl = null;
	SBNavButton saveBtn = null;
	SBNavButton closeBtn = null;
	private String partCdiName = null;
	private String partCdiNumber = null;
	private String cdiCountry = null;
	private SBPanel notePnl = null;
	SBScrollableTable3 scrollableTable = null;
	private SBI18NEditableColumnNoteLabel lblEditableColumnNote = null;
	private SBPanel btnPnl = null;

	/**
	 * Stays null until setupQueryTO runs, and while it is null setInitializationDataOnScreen does
	 * nothing.
	 */
	private CdiQueryTO queryTO = null;
	/**
	 * Preferred source both for the table data handed out by fetchInitializationData and for the
	 * tooltip lookup; the hint list is used only when this is null.
	 */
	private BeneficiaryAdditionalReferenceListTO returnedBeneficiaryAdditionalReferenceListTO;
	private BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO;
	/**
	 * Overwritten for every row by populateReferenceList, so after a call it holds the last row's
	 * transfer object.
	 */
	private BeneficiaryAdditionalReferenceTO beneficiaryAdditionalReferenceTO;

	/**
	 * Set only when notifyAction receives SaveId.
	 */
	private BeneficiaryAdditionalReferenceListTO preparedBeneficiaryAdditionalReferenceListTO;
	/*
	* Used to fill the table when no references were returned
	* */
	private BeneficiaryAdditionalReferenceListTO hintTextTO;

	/**
	 * The table is the only row with a vertical weight, so it takes any extra height. The button
	 * panel's gridy of 30 still places it directly below the table, because GridBagLayout gives
	 * empty rows no height.
	 */
	public void initialize()
	{
		setLayout(new GridBagLayout());

		GridBagConstraints gcEditableColumnNotePnl = new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 5), 0, 0);
		add(getLblEditableColumnNote(), gcEditableColumnNotePnl);

		GridBagConstraints gcTbl = new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 0, 5), 0, 0);
		add(getAdditionalReferenceListTbl(), gcTbl);

		GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 30, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0);
		add(getBtnPnl(), gcBtnPnl);

	}

	public SBPanel getBtnPnl()
	{

		// The filler label in column 1 takes all spare width, which pushes Save to the left edge
		// and Close to the right.
		if (btnPnl == null)
		{
			btnPnl = new SBPanel();
			btnPnl.setLayout(new GridBagLayout());

			GridBagConstraints gcSaveBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			btnPnl.add(getSaveBtn(), gcSaveBtn);
			GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			btnPnl.add(new SBLabel(), gcFiller);

			GridBagConstraints gcCancelBtn = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			btnPnl.add(getCloseBtn(), gcCancelBtn);
		}
		return btnPnl;
	}

	public SBNavButton getSaveBtn()
	{
		if (saveBtn == null)
		{
			// The action id "SaveId" is the value that notifyAction and validateScreen compare
			// against.
			saveBtn = new SBNavButton("SaveId", "PAY_INISave");
			saveBtn.setPreferredSize(new Dimension(150, 22));
		}
		return saveBtn;
	}

	private SBPanel getLblEditableColumnNote()
	{

		if (notePnl == null)
		{
			lblEditableColumnNote = new SBI18NEditableColumnNoteLabel();
			notePnl = new SBPanel();
			notePnl.setLayout(new BorderLayout());
			// Placing the note label at EAST right-aligns it above the table.
			notePnl.add(lblEditableColumnNote, BorderLayout.EAST);
		}
		return notePnl;
	}

	public SBScrollableTable3 getAdditionalReferenceListTbl()
	{
		if (additionalRefListTbl == null)
		{
			// The column layout is read from a classpath resource through the thread's context
			// class loader.
			additionalRefListTbl = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_additionalRefListTable.xml"))
			{

				@Override
				public String getToolTipText(MouseEvent mouseEvnt)
				{
					String tip = null;
					Point mouseEvntPnt = mouseEvnt.getPoint();
					int rowIndex = rowAtPoint(mouseEvntPnt);
					int colIndex = columnAtPoint(mouseEvntPnt);
					int realColumnIndex = convertColumnIndexToModel(colIndex);

					// Converting the column to its model index means the HintText check still
					// matches after the user reorders the columns.
					if (realColumnIndex == additionalRefListTbl.getSBTable3().getTableModel().getColumnDefinitionIndex("HintText"))
					{
						// The hint tooltip is built only when the hovered row has a value in view
						// column 2.
						if (getValueAt(rowIndex, 2) != null)
						{
							Data dataKey = additionalRefListTbl.getSBTable3().getDataForRow(rowIndex);
							String key = dataKey.getValue("BillerReferenceKey");

							String hintText = null;
							// The returned list is used when set, otherwise the hint list. Later
							// matches overwrite earlier ones, so the last entry with the key
							// supplies the text.
							BeneficiaryAdditionalReferenceListTO sourceTO = returnedBeneficiaryAdditionalReferenceListTO != null ? returnedBeneficiaryAdditionalReferenceListTO : hintTextTO;
							for(int i=0;sourceTO != null && i<sourceTO.getAdditionalRefList().size();i++)
							{
								// Keys are compared as decimal strings, so an entity key of 42
								// matches the row value "42" that setupTable wrote with
								// Long.toString.
								String strEntityKey = Long.toString(sourceTO.getAdditionalRefList().get(i).getEntityKey());
								if(key.equalsIgnoreCase(strEntityKey))
								{
									hintText = sourceTO.getAdditionalRefList().get(i).getActualHintText();
								}
							}
							// The html wrapper makes Swing render the tooltip as HTML, so markup
							// in the hint text is shown formatted.
							tip = "<html>" + hintText + "</html>";

						}

					}
					else
					{
						// Every column other than HintText keeps the table's default tooltip.
						tip = super.getToolTipText(mouseEvnt);
					}
					return tip;
				}
			});
			// Maximum, minimum and preferred sizes are all set to 590 by 150, which stops the
			// layout from resizing the table.
			additionalRefListTbl.setMaximumSize(new Dimension(590, 150));
			additionalRefListTbl.setMinimumSize(new Dimension(590, 150));
			additionalRefListTbl.setPreferredSize(new Dimension(590, 150));
			// The renderer provider is installed once, and the MandatoryIcon column relies on it.
			additionalRefListTbl.getSBTable3().setExternalTableCellRendererProvider(new ExternalRendererProvider());
			ListSelectionModel listSelectionModel = additionalRefListTbl.getSBTable3().getSelectionModel();
			listSelectionModel.addListSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					// getSelectedRow returns -1 when nothing is selected, and in that case Save is
					// disabled.
					if (additionalRefListTbl.getSBTable3().getSelectedRow() < 0)
					{
						getSaveBtn().setEnabled(false);
					}
					else
					{
						getSaveBtn().setEnabled(true);
					}
				}
			});

		}
		return additionalRefListTbl;
	}

	public SBNavButton getCloseBtn()
	{
		if (closeBtn == null)
		{
			closeBtn = new SBNavButton("CancelId", "INIcancel");
			closeBtn.setPreferredSize(new Dimension(100, 22));
		}
		return closeBtn;
	}

	@Override
	public void initializeScreen()
	{

	}

	/**
	 * The CDI setters must be called before this method, because setupQueryTO copies their values
	 * at this point. Save starts out disabled until a row is selected.
	 */
	public void initializeAndLayoutComponents()
	{
		initialize();
		setupQueryTO();
		getSaveBtn().setEnabled(false);
	}

	@Override
	public Object fetchInitializationData()
	{
		// Never returns null. When no list has been returned, it hands back an empty transfer
		// object.
		BeneficiaryAdditionalReferenceListTO referenceListTO = new BeneficiaryAdditionalReferenceListTO();
		if(returnedBeneficiaryAdditionalReferenceListTO!=null)
		{
			referenceListTO =	returnedBeneficiaryAdditionalReferenceListTO;

		}
		return referenceListTO;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// Nothing is filled until setupQueryTO has run. An empty returned list together with an
		// empty or null hint list leaves the table untouched and shows no message.
		if (queryTO != null)
		{
			BeneficiaryAdditionalReferenceListTO referenceListTO = (BeneficiaryAdditionalReferenceListTO)dataFromFetch;
			if (referenceListTO != null && referenceListTO.getAdditionalRefList().size() > 0)
			{
				setupTable(referenceListTO.getAdditionalRefList());
			}
			else
			{
				if (hintTextTO != null && hintTextTO.getAdditionalRefList().size() > 0)
				{
					// An empty placeholder goes at index 0 and the hint entries follow from index
					// 1. For example, three hint entries give a list of four, and setupTable,
					// which reads from index 2, builds rows from the entries at indexes 2 and 3.
					int insertIndex = 1;
					List<BeneficiaryAdditionalReferenceTO> beneficiaryAdditionalReferenceTOs = new ArrayList<BeneficiaryAdditionalReferenceTO>();
					BeneficiaryAdditionalReferenceTO beneficiaryAdditionalReferenceTO = new BeneficiaryAdditionalReferenceTO();
					beneficiaryAdditionalReferenceTOs.add(beneficiaryAdditionalReferenceTO);
					for(int i=0;i<hintTextTO.getAdditionalRefList().size();i++)
					{
						beneficiaryAdditionalReferenceTOs.add(insertIndex,hintTextTO.getAdditionalRefList().get(i));
						insertIndex++;
					}
				setupTable(beneficiaryAdditionalReferenceTOs);
				}
			}
		}
	}

	public void setupQueryTO()
	{
		queryTO = new CdiQueryTO();
		queryTO.setCdiName(partCdiName);
		queryTO.setCdiNumber(partCdiNumber);
		queryTO.setCdiCountryCode(cdiCountry);
	}

	public void setupTable(List<BeneficiaryAdditionalReferenceTO> additionalReferenceTOs)
	{
		// A null or empty list shows the no-results message instead of inserting rows.
		if (additionalReferenceTOs != null && additionalReferenceTOs.size() > 0)
		{
			List dataList = new ArrayList();

			// The first two entries are never turned into rows. A list of size 5 yields three rows
			// (indexes 2 to 4), and a list of size 2 inserts an empty row list.
			for (int i = 2; i < additionalReferenceTOs.size(); i++)
			{
				BeneficiaryAdditionalReferenceTO additionalReferenceTO = additionalReferenceTOs.get(i);
				Data data = new DataImpl();
				data.addValue("BillerReferenceKey", Long.toString(additionalReferenceTO.getEntityKey()));
				data.addValue("ReferenceDisplay", additionalReferenceTO.getReferenceDisplay());
				// A null hint text is stored as "", so the cell never holds null.
				if (additionalReferenceTO.getHintText() != null)
				{
					data.addValue("HintText", additionalReferenceTO.getHintText());
				}
				else
				{
					data.addValue("HintText", "");
				}

				// The flag is matched without regard to case and stored as "Y" or "N". The
				// renderer's exact "Y" check relies on this.
				if ("Y".equalsIgnoreCase(additionalReferenceTO.getReferenceMandatory()))
				{ // handle --> reference mandatory
					data.addValue("Mandatory", "Y");
				}
				else
				{
					data.addValue("Mandatory", "N");
				}
				dataList.add(data);
			}
			getAdditionalReferenceListTbl().getSBTable3().insertData(dataList);
		}
		else
		{ // no records found based on query
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
		}
	}

	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		// getCRUDTO, setCRUDTO and notifyReturn all throw UnsupportedOperationException when
		// called.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void setCRUDTO(TransferObject arg0)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void notifyAction(String action)
	{

		// Other actions are ignored here. Save stores the rebuilt list, which callers read through
		// getPreparedBeneficiaryAdditionalReferenceListTO.
		if ("SaveId".equals(action))
		{
			setPreparedBeneficiaryAdditionalReferenceListTO(populateReferenceList());
		}

	}

	public BeneficiaryAdditionalReferenceListTO populateReferenceList()
	{
		// Reads every row in the table, not only the selected one, and returns a fresh list on
		// each call.
		int rowCount = getAdditionalReferenceListTbl().getSBAbstractTable3().getRowCount();
		List<BeneficiaryAdditionalReferenceTO> additionalRefList = new ArrayList<BeneficiaryAdditionalReferenceTO>();
		BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO = new BeneficiaryAdditionalReferenceListTO();
		for (int i = 0; i < rowCount; i++)
		{
			beneficiaryAdditionalReferenceTO = new BeneficiaryAdditionalReferenceTO();
			Data datalist = getAdditionalReferenceListTbl().getSBAbstractTable3().getDataForRow(i);
			// Parses the key back to a long, which round-trips the Long.toString value from
			// setupTable. A non-numeric key would throw NumberFormatException.
			long billerEntityKey = Long.valueOf(datalist.getValue("BillerReferenceKey"));
			beneficiaryAdditionalReferenceTO.setEntityKey(Long.valueOf(billerEntityKey));
			beneficiaryAdditionalReferenceTO.setReferenceDisplay(datalist.getValue("ReferenceDisplay"));
			// When the cell is null, the transfer object's hint text is left unset.
			if (datalist.getValue("HintText") != null)
			{
				beneficiaryAdditionalReferenceTO.setHintText(datalist.getValue("HintText"));
			}
			beneficiaryAdditionalReferenceTO.setReferenceMandatory(datalist.getValue("Mandatory"));
			additionalRefList.add(beneficiaryAdditionalReferenceTO);
		}
		beneficiaryAdditionalReferenceListTO.setAdditionalRefList(additionalRefList);
		return beneficiaryAdditionalReferenceListTO;
	}

	public void notifyReturn(String arg0)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public boolean validateScreen(String action)
	{

		if ("SaveId".equals(action))
		{
			resetMessage();
			// populateReferenceList is called twice here, and each call rebuilds a separate list
			// from the table.
			if (populateReferenceList().getAdditionalRefList() != null)
			{
				List<BeneficiaryAdditionalReferenceTO> beneficiaryAdditionalRefList = populateReferenceList().getAdditionalRefList();
				if (beneficiaryAdditionalRefList != null && beneficiaryAdditionalRefList.size() > 0)
				{
					List<Boolean> mandatoryListIndicator = new ArrayList<Boolean>();
					for (BeneficiaryAdditionalReferenceTO additionalReferenceTO : beneficiaryAdditionalRefList)
					{
						if ("Y".equalsIgnoreCase(additionalReferenceTO.getReferenceMandatory()))
						{
							// Only an exact empty string counts as missing. Rows (Y,"") and (N,"")
							// fail the save because of the first row, while (Y,"abc") passes.
							if ("".equals(additionalReferenceTO.getHintText()))
							{
								mandatoryListIndicator.add(true);
							}
						}
					}
					// One true entry is enough to reject the save with the mandatory-reference
					// error.
					if (mandatoryListIndicator.contains(true))
					{
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryBillerReference"));
						return false;
					}
					else
					{
						return true;
					}

				}
			}
		}

		// A Save on an empty table skips the block above and, since it is not CancelId, ends up
		// returning true at the bottom.
		if ("CancelId".equals(action))
		{

			String buttons[] = { "INIyes", "INIno" };
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttons);
			// Index 0 is the first button, "INIyes", so only that choice allows the cancel.
			if (returnValue == 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		// Actions other than SaveId and CancelId always pass validation.
		return true;
	}

	public void setPartCdiName(String partCdiName)
	{
		this.partCdiName = partCdiName;
	}

	public void setPartCdiNumber(String partCdiNumber)
	{
		this.partCdiNumber = partCdiNumber;
	}

	public void setCdiCountryCode(String cdiCountryCode)
	{
		this.cdiCountry = cdiCountryCode;
	}

	public BeneficiaryAdditionalReferenceListTO getBeneficiaryAdditionalReferenceListTO()
	{
		return beneficiaryAdditionalReferenceListTO;
	}

	public void setBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO)
	{
		this.beneficiaryAdditionalReferenceListTO = beneficiaryAdditionalReferenceListTO;
	}

	public BeneficiaryAdditionalReferenceListTO getReturnedBeneficiaryAdditionalReferenceListTO()
	{
		return returnedBeneficiaryAdditionalReferenceListTO;
	}

	public void setReturnedBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO returnedBeneficiaryAdditionalReferenceListTO)
	{
		this.returnedBeneficiaryAdditionalReferenceListTO = returnedBeneficiaryAdditionalReferenceListTO;
	}

	public BeneficiaryAdditionalReferenceListTO getPreparedBeneficiaryAdditionalReferenceListTO()
	{
		return preparedBeneficiaryAdditionalReferenceListTO;
	}

	public void setPreparedBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO preparedBeneficiaryAdditionalReferenceListTO)
	{
		this.preparedBeneficiaryAdditionalReferenceListTO = preparedBeneficiaryAdditionalReferenceListTO;
	}

	public BeneficiaryAdditionalReferenceListTO getHintTextTO()
	{
		return hintTextTO;
	}

	public void setHintTextTO(BeneficiaryAdditionalReferenceListTO hintTextTO)
	{
		this.hintTextTO = hintTextTO;
	}

	/**
	 * Supplies a mandatory icon for the MandatoryIcon column and returns null for every other data
	 * key.
	 */
	private class ExternalRendererProvider implements ExternalTableCellRendererProvider
	{
		public Component getTableCellRendererComponent(SBAbstractTable3 table3, Object value, String dataKey, Data rowData, SBExternalRenderer3 sBExternalRenderer)
		{
			if ("MandatoryIcon".equals(dataKey))
			{
				SBI18NLabel mandatoryLabel = null;
				// An exact "Y" match is enough here, because setupTable stores only "Y" or "N".
				if ("Y".equals(rowData.getValue("Mandatory")))
				{
					mandatoryLabel = new SBI18NLabel("", true, SBI18NLabel.ICON_MANDATORY_TYPE);
				}
				else
				{
					mandatoryLabel = new SBI18NLabel();
				} // anything other than "Y" gets an empty label
				return mandatoryLabel;
			}
			return null;
		}
	}

}
