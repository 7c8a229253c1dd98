/*
 * Shows the header details of one instruction as caption/value label pairs in a GridBagLayout. The
 * constructor builds the grid once through getters that create each component lazily, and
 * populateInstructionLevelDetail later fills the value labels from an InstructionDetailsTO.
 * Because every getter caches its component in a field, the components placed by initialize are
 * the same instances whose text is later set. Captions take their text from a key passed to
 * SBI18NLabel. Value labels are plain SBLabels sized through PaymentConstants helpers or explicit
 * Dimensions, so the columns keep their widths when the text changes.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;

/**
 * This panel displays the details of an Own Transfer instruction. The
 * panel has the following instruction details.
 * <ul>
 * <li>Instruction id</li>
 * <li>Value date</li>
 * <li>Status of the instruction</li>
 * <li>Number of transactions</li>
 * </ul>
 */
public class OwnTransferDetailsPanel extends SBPanel {
	/**
	 * Each component field starts null and is created on the first call to its getter, so code
	 * should go through the getter rather than read the field directly.
	 */
	private SBI18NLabel instructionIdLbl = null;
	private SBLabel instructionIdTxt = null;
	private SBI18NLabel statusLbl = null;
	private SBLabel statusTxt = null;
	private SBI18NLabel valueDateLbl = null;
	private SBLabel valueDateTxt = null;
	private SBI18NLabel noOfTransactionsLbl = null;
	private SBI18NLabel noOfInstructionsLbl = null;
	private SBLabel noOfInstructionsTxt = null;
	private SBLabel noOfTransactionsTxt = null;
	/**
	 * Declared as SBLabel, yet its getter stores an SBI18NLabel, which compiles only because
	 * SBI18NLabel is assignable to SBLabel.
	 */
	private SBLabel noOfTransactionsSuccessfulFailedLbl = null;
	private SBLabel noOfTransactionsSuccessfulFailedTxt = null;

	/**
	 * This is the default constructor
	 */
	public OwnTransferDetailsPanel() {
		super();
		// The grid is complete as soon as the constructor returns, so callers can populate the
		// panel straight away.
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The GridBagConstraints below use the full constructor: gridx, gridy, gridwidth,
		// gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady. Row 0 holds captions
		// and row 1 their values, with one pair per column.
		this.setLayout(new GridBagLayout());
		GridBagConstraints gc;

		// A top inset of 5 on caption rows and 2 on value rows keeps each value close under its
		// caption.
		gc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0);
		this.add(getInstructionIdLbl(), gc);

		gc = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5,
				0, 0), 0, 0);
		this.add(getInstructionIdTxt(), gc);

		gc = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0);
		this.add(getValueDateLbl(), gc);

		gc = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(2, 0, 0, 0), 0, 0);
		this.add(getValueDateTxt(), gc);

		gc = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0);
		this.add(getStatusLbl(), gc);

		gc = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5,
				0, 0), 0, 0);
		this.add(getStatusTxt(), gc);

		// This empty filler sits in column 3, spans two cells, has weightx 2 and fills
		// horizontally. Every other cell has weight 0, so the filler takes all extra width and the
		// three pairs stay packed to the left when the panel widens.
		gc = new GridBagConstraints(3, 1, 2, 1, 2, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		this.add(new SBLabel(), gc);

		// total transaction count
		gc = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5,
				0, 0), 0, 0);
		// Rows 2 and 3 of column 0 repeat the caption/value pattern for the transaction count. The
		// instruction-count and successful/failed components are created only when their getters
		// are called.
		this.add(getNoOfTransactionsLbl(), gc);

		gc = new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5,
				0, 0), 0, 0);
		this.add(getNoOfTransactionsTxt(), gc);
	}

	/**
	 * The caption comes from the key through SBI18NLabel; it is built once and then reused.
	 */
	public SBI18NLabel getNoOfTransactionsLbl() {
		if (noOfTransactionsLbl == null) {
			noOfTransactionsLbl = new SBI18NLabel("PAY_INInoOfTransactions");
		}
		return noOfTransactionsLbl;
	}

	/**
	 * The standard 150 dimension is applied once, at creation.
	 */
	public SBLabel getNoOfTransactionsTxt() {
		if (noOfTransactionsTxt == null) {
			noOfTransactionsTxt = new SBLabel();
			PaymentConstants.setStandard150Dimension(noOfTransactionsTxt);
		}
		return noOfTransactionsTxt;
	}

	/**
	 * The return type is SBLabel, although the component built here is an SBI18NLabel caption.
	 */
	public SBLabel getNoOfTransactionsSuccessfulFailedLbl() {
		if (noOfTransactionsSuccessfulFailedLbl == null) {
			noOfTransactionsSuccessfulFailedLbl = new SBI18NLabel("PAY_INInoOfTransactionsSuccessfulFailed");
		}
		return noOfTransactionsSuccessfulFailedLbl;
	}

	/**
	 * Holds the successful/failed pair written by populateInstructionLevelDetail. It is created on
	 * first use, which may be that call itself.
	 */
	public SBLabel getNoOfTransactionsSuccessfulFailedTxt() {
		if (noOfTransactionsSuccessfulFailedTxt == null) {
			noOfTransactionsSuccessfulFailedTxt = new SBLabel();
			PaymentConstants.setStandard150Dimension(noOfTransactionsSuccessfulFailedTxt);
		}
		return noOfTransactionsSuccessfulFailedTxt;
	}

	public SBI18NLabel getNoOfInstructionsLbl() {
		if (noOfInstructionsLbl == null) {
			noOfInstructionsLbl = new SBI18NLabel("PAY_INInoOfInstructions");
		}
		return noOfInstructionsLbl;
	}

	public SBLabel getNoOfInstructionsTxt() {
		if (noOfInstructionsTxt == null) {
			noOfInstructionsTxt = new SBLabel();
			PaymentConstants.setStandard150Dimension(noOfInstructionsTxt);
		}
		return noOfInstructionsTxt;
	}

	/**
	 * This method initializes instructionIdLbl
	 * 
	 * @return za.co.sb.core.client.components.label.SBI18NLabel
	 */
	public SBI18NLabel getInstructionIdLbl() {
		if (instructionIdLbl == null) {
			instructionIdLbl = new SBI18NLabel("PAY_INIinstructionId");
		}
		return instructionIdLbl;
	}

	/**
	 * This method initializes instructionIdTxt
	 * 
	 * @return za.co.sb.core.client.components.label.SBLabel
	 */
	public SBLabel getInstructionIdTxt() {
		if (instructionIdTxt == null) {
			instructionIdTxt = new SBLabel();
			// The instruction id gets the wider 200 standard, while the count values use 150.
			PaymentConstants.setStandard200Dimension(instructionIdTxt);
		}
		return instructionIdTxt;
	}

	/**
	 * This method initializes statusLbl
	 * 
	 * @return za.co.sb.core.client.components.label.SBI18NLabel
	 */
	public SBI18NLabel getStatusLbl() {
		if (statusLbl == null) {
			statusLbl = new SBI18NLabel("INIstatus");
		}
		return statusLbl;
	}

	/**
	 * This method initializes statusTxt
	 * 
	 * @return za.co.sb.core.client.components.label.SBLabel
	 */
	public SBLabel getStatusTxt() {
		if (statusTxt == null) {
			statusTxt = new SBLabel();
			// Setting size, minimum, maximum and preferred to the same 200x22 stops GridBagLayout
			// from growing or shrinking the status cell, whatever text it holds.
			Dimension dimensions = new Dimension(200, 22);
			statusTxt.setSize(dimensions);
			statusTxt.setMinimumSize(dimensions);
			statusTxt.setMaximumSize(dimensions);
			statusTxt.setPreferredSize(dimensions);
		}
		return statusTxt;
	}

	/**
	 * This method initializes valueDateLbl
	 * 
	 * @return za.co.sb.core.client.components.label.SBI18NLabel
	 */
	public SBI18NLabel getValueDateLbl() {
		if (valueDateLbl == null) {
			valueDateLbl = new SBI18NLabel("INIvalueDate");
		}
		return valueDateLbl;
	}

	/**
	 * This method initializes valueDateTxt
	 * 
	 * @return za.co.sb.core.client.components.label.SBLabel
	 */
	public SBLabel getValueDateTxt() {
		if (valueDateTxt == null) {
			valueDateTxt = new SBLabel();
			// Fixed at 150x22 in the same way as the status label.
			Dimension dimensions = new Dimension(150, 22);
			valueDateTxt.setSize(dimensions);
			valueDateTxt.setMinimumSize(dimensions);
			valueDateTxt.setMaximumSize(dimensions);
			valueDateTxt.setPreferredSize(dimensions);
		}
		return valueDateTxt;
	}

	/**
	 * This method populates the panel with the data in the instruction
	 * details transfer object.
	 * 
	 * @param instructionDetailsTO
	 *            the instruction whose details are shown.
	 */
	public void populateInstructionLevelDetail(InstructionDetailsTO instructionDetailsTO) {
		// -- set the instruction id.----------------------------------------
		getInstructionIdTxt().setText(instructionDetailsTO.getInstructionId().toString());
		// -- set the status.------------------------------------------------
		getStatusTxt().setText(
				Internationalizer.getInstance().retreiveStatus("cvainstructionstatus",
						instructionDetailsTO.getStatus().trim()));
		// -- set the value date.--------------------------------------------
		String convertedDate = DateConverter2.renderDateAsString(new Date(instructionDetailsTO.getExecutionDate()
				.longValue()), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
		// The execution date is a Long of epoch milliseconds. It is shown as a short date with no
		// time part, in the server time zone, so the day shown does not depend on the client's
		// zone. Before this point the status was trimmed and then looked up in the
		// cvainstructionstatus set.
		getValueDateTxt().setText(convertedDate);
		// -- set the number of transactions.---------------------------------
		Integer totalNoCreditTrxns = instructionDetailsTO.getCreditTransactions().size();
		// The count is the size of the credit transaction list; for example, three credits show
		// "3".
		getNoOfTransactionsTxt().setText(totalNoCreditTrxns.toString());

		// Both counts are Longs used through toString. Like the instruction id, status and
		// execution date above, neither may be null, or a NullPointerException is thrown.
		Long totalNoSuccessfultransactions = instructionDetailsTO.getSuccessfultransactions();
		Long totalNoFailedtransactions = instructionDetailsTO.getFailedtransactions();
		// The two counts are joined as successful/failed; for example, 5 and 2 give "5/2".
		getNoOfTransactionsSuccessfulFailedTxt().setText(
				totalNoSuccessfultransactions.toString().concat("/").concat(totalNoFailedtransactions.toString()));
	}

}
