/*
 * Drives the account-verification capture screen as a user would: it fills the description,
 * country and table rows, validates, and submits. It then sends the screen's CRUD object to the
 * save model and reads the per-account answers and the batch list view. Setup and teardown are
 * delegated to LimitsCutOffTimesTest, whose static start has to register the flow controller that
 * the save call fetches from FlowFactory. A second test fires the table's Shift+Tab action
 * directly on a freshly laid-out screen.
 */
package za.co.sb.payments.client.avs.create;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailListTO;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailTO;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;
import za.co.sb.payments.client.avs.view.SearchListView;
import za.co.sb.payments.client.debitlimits.LimitsCutOffTimesTest;

/** Account verification: a batch captured and submitted is answered from the account register and listed. */
class AccountVerificationTest
{
	@BeforeAll
	static void start() throws Exception
	{
		LimitsCutOffTimesTest.start();
	}

	@AfterAll
	static void stop()
	{
		LimitsCutOffTimesTest.stop();
	}

	/**
	 * Writes the six capture columns of one row in the order of keys. values needs at least six
	 * entries or the loop throws ArrayIndexOutOfBoundsException; extra entries are ignored.
	 */
	private static void row(SBTable3 table, int row, String... values)
	{
		String[] keys = { "accountNumber", "accountType", "initials", "companyName", "registrationNumber", "sortCode" };
		for (int i = 0; i < keys.length; i++)
		{
			table.setValueAt(values[i], row, keys[i]);
		}
	}

	@Test
	void aSubmittedBatchIsVerifiedAgainstTheAccountRegister()
	{
		CVACreateAVSRequest create = new CVACreateAVSRequest();
		create.initializeAndLayoutComponents();
		create.setInitializationDataOnScreen(create.fetchInitializationData());
		create.getCreateRequestPnl().getDescriptionTxtField().setText("Supplier check");
		// Selects the combo entry whose country code is ZA. The loop doesn't stop at a match, so
		// the last match wins, and with no match the selection is left as initialised.
		for (int i = 0; i < create.getCreateRequestPnl().getCountryNameCombo().getItemCount(); i++)
		{
			if ("ZA".equals(((CountryTO) create.getCreateRequestPnl().getCountryNameCombo().getItemAt(i)).getCountryCode()))
			{
				create.getCreateRequestPnl().getCountryNameCombo().setSelectedIndex(i);
			}
		}
		SBTable3 table = create.getAvsRequestsTbl().getSBTable3();
		row(table, 0, "4051234567", "Current / Cheque", "", "Botha Hardware", "2009/123456/07", "051001");
		// The first attempt uses a registration number with slashes, so the refusal is seen before
		// row 0 is overwritten with the digits-only form.
		assertFalse(create.validateScreen("SubmitId"), "a registration number with slashes is refused for South Africa");
		row(table, 0, "4051234567", "Current / Cheque", "", "Botha Hardware", "200912345607", "051001");
		row(table, 1, "5550001112", "Savings", "S", "Dlamini", "6001015800080", "051001");
		assertTrue(create.validateScreen("SubmitId"));
		create.notifyAction("SubmitId");
		// The submit action alone is not relied on to save: the test passes the screen's CRUD
		// object to the save model itself and works from the returned result.
		ResultTO result = (ResultTO) FlowFactory.getInstance().getFlowController().getTO("saveAVSRequest", create.getCRUDTO());

		AVSBatchDetailTO batch = (AVSBatchDetailTO) result.getTransferObject();
		List<String> answers = new ArrayList<String>();
		for (AVSRequestResponseTO answer : batch.getRequestlistTO())
		{
			// Each answer becomes the account number, a space, six one-letter flags in fixed
			// order, a space and the status. The first row therefore reads 4051234567, then six
			// flags, then its status.
			answers.add(answer.getAccountNumber() + " " + answer.getIsAccountFound() + answer.getIsAccountMatching() + answer.getIsSortCodeMatching()
					+ answer.getIsCompanyNameMatching() + answer.getIsRegNOMatching() + answer.getIsAccount3MonthOld() + " " + answer.getAccountStatus());
		}
		assertEquals(List.of("4051234567 YYYYYY Y", "5550001112 NNNNNN U"), answers);

		SearchListView list = new SearchListView();
		AVSBatchDetailListTO batches = (AVSBatchDetailListTO) list.fetchInitializationData();
		// The batch is found by the ID returned from saving, and it must show the completion
		// status, a response date and both submitted rows.
		assertTrue(batches.getAvsBatchDetail().stream().anyMatch(b -> batch.getBatchID().equals(b.getBatchID())
				&& "Verification complete".equals(b.getBatchStatus()) && b.getResponseDate() != null && b.getRequestlistTO().size() == 2));
	}

	/** Shift+Tab in the capture table before any cell is chosen steps back to the last cell open for capture. */
	@Test
	void shiftTabWithNoCellChosenStepsBackToACellOpenForCapture()
	{
		CVACreateAVSRequest create = new CVACreateAVSRequest();
		create.initializeAndLayoutComponents();
		SBTable3 table = create.getAvsRequestsTbl().getSBTable3();
		// The action bound to Shift+Tab is looked up and fired with a synthetic event, so no focus
		// or real key press is needed. The assertion then checks that the cell the action selected
		// is editable.
		Object shiftTab = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.get(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK));
		table.getActionMap().get(shiftTab).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
		assertTrue(table.isCellEditable(table.getSelectedRow(), table.getSelectedColumn()));
	}
}
