/*
 * Shows the payments list in a table built from the pay_paymentsListTable.xml resource, tints rows
 * by their available-funds state, and opens instruction details from a dedicated column. The table
 * is created lazily on the first getInstructionListTbl call, and its renderer override, mouse
 * listener and ExternalRendererProvider all reach it through the same field. A click on any row
 * stores that row's instruction value in mouseOninstruction for other code to read. A click in the
 * help column fires either a details popup or an error action, chosen by the same test that picks
 * the detail icon's tooltip.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.InputStream;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.label.SBDetailLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.instructions.view.InstructionListPanel;
import za.co.sb.payments.common.utils.HideBeneficairyCheck;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.instructionservice.to.InstructionTO;

/**
 * PaymentsListPanel - Panel extending {@link InstructionListPanel}.
 *
 */
public class PaymentsListPanel extends InstructionListPanel {

	/**
	 * default constructor.
	 */
	public PaymentsListPanel() {
	}

	/**
	 * Holds the column-1 value of the last clicked row as a string. It stays null until the first
	 * row click and is overwritten on every later click, whatever column was hit.
	 */
	private String mouseOninstruction = null;

	public String getMouseOninstruction() {
		return mouseOninstruction;
	}

	public void setMouseOninstruction(String mouseOninstruction) {
		this.mouseOninstruction = mouseOninstruction;
	}

	/**
	 * Overloaded Constructor for list with "beneficiary details blocking"
	 * enabled.
	 *
	 * @param hideBeneficiaryEnabled
	 *            true if "beneficiary details blocking" is enabled.
	 */
	public PaymentsListPanel(boolean hideBeneficiaryEnabled) {
		// The flag passed here is the hideBeneficiaryEnabled that the click handler and tooltip
		// provider check when deciding what the detail column offers.
		super(hideBeneficiaryEnabled);
	}

	@Override
	protected SBScrollableTable3 getInstructionListTbl() {
		if (instructionListTbl == null) {
			// The resource is loaded through the thread's context class loader, so the XML must
			// sit at the classpath root under this exact name; if it is missing, the stream is
			// null.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_paymentsListTable.xml");
			instructionListTbl = new SBScrollableTable3(new SBTable3(inputStream) {
				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
					Component comp = super.prepareRenderer(renderer, row, column);
					// The renderer receives a view row, and converting it to the model row keeps
					// the colour tied to the right instruction after sorting or filtering.
					int modelRow = PaymentsListPanel.this.instructionListTbl.getSBTable3().convertRowIndexToModel(row);
					AvailableFundsState afcState = AvailableFundsState.getStateFor(getAFCStatusValue(modelRow));
					// For example, a BREACHED row is painted orange and a TECHNICAL_ERROR row
					// yellow; any other state leaves the background the renderer already chose.
					if (afcState == AvailableFundsState.BREACHED) {
						comp.setBackground(Color.ORANGE);
					}

					if (afcState == AvailableFundsState.TECHNICAL_ERROR) {
						comp.setBackground(Color.YELLOW);
					}

					return comp;
				}
			});
			instructionListTbl.getSBTable3().setExternalTableCellRendererProvider(new ExternalRendererProvider());
			instructionListTbl.getSBTable3().addMouseListener(new MouseListener() {
				@Override
				public void mouseClicked(MouseEvent e) {
					int rowIndex = PaymentsListPanel.this.instructionListTbl.getSBTable3().rowAtPoint(e.getPoint());
					int columnIndex = PaymentsListPanel.this.instructionListTbl.getSBTable3().columnAtPoint(e.getPoint());
					// click outside of any row
					if (rowIndex == -1) {
						return;
					}
					PaymentsListPanel.this.instructionListTbl.getSBTable3().getValueAt(rowIndex, 1);
					// This is recorded on every click that lands on a row, before the column test,
					// using view indices as getValueAt expects.
					mouseOninstruction = PaymentsListPanel.this.instructionListTbl.getSBTable3().getValueAt(rowIndex, 1).toString();

					// test to check column that was clicked
					int helpColIndex = PaymentsListPanel.this.instructionListTbl.getSBTable3().getColumnModel().getColumnIndex("");
					if (rowIndex != -1 && columnIndex != -1) {
						// The help column is the one whose header identifier is the empty string,
						// and only a click there fires an action.
						if (columnIndex == helpColIndex) {
							// Details open when the permission check passes or beneficiary hiding
							// is switched off; otherwise the ApplyError action fires instead.
							if (HideBeneficairyCheck.checkForViewBeneficiaryDetailsFAP() || !hideBeneficiaryEnabled) {
								FlowFactory.getInstance().getFlowController().fireAction("TransactionDetailsPopup");
							} else {
								FlowFactory.getInstance().getFlowController().fireAction("ApplyError");
							}
						}
					}
				}

				@Override
				public void mousePressed(MouseEvent e) {
				}

				@Override
				public void mouseReleased(MouseEvent e) {
				}

				@Override
				public void mouseEntered(MouseEvent e) {
				}

				@Override
				public void mouseExited(MouseEvent e) {
				}
			});
		}
		return instructionListTbl;

	}

	@Override
	protected SBScrollableTable3 getInstructionListTbl(final List<InstructionTO> instructions) {
		return null;
	}

	/**
	 * Supplies the detail image label with a tooltip for the "DetailImage" cells.
	 */
	private class ExternalRendererProvider implements ExternalTableCellRendererProvider {
		@Override
		public Component getTableCellRendererComponent(final SBAbstractTable3 table3, final Object value, final String dataKey, final Data dataForRow,
				final SBExternalRenderer3 externalRenderer) {

			// Only DetailImage cells get a custom component, and a new label is built for each
			// request. The tooltip uses the same test as the click handler, so the hint matches
			// what a click will do.
			if ("DetailImage".equals(dataKey)) {
				SBDetailLabel label = new SBDetailLabel();
				if (HideBeneficairyCheck.checkForViewBeneficiaryDetailsFAP() || !hideBeneficiaryEnabled) {
					label.setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIinstructionDetails"));
				} else {
					label.setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIbeneficiaryDetailsNotAvailable"));
				}
				return label;
			}

			return null;
		}
	}
}
