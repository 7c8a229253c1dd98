/*
 * Shows a read-only summary of a booked FX deal: an info line, a row of captions over the debit
 * amount, rate, credit amount and value date, and a cover-number message. The constructor lays out
 * the panels, formats the texts from the response it is given, and sets them on the lazily created
 * value labels. setInitializationDataOnScreen formats the same texts again, but from the
 * responseTO field, which only setResponseTO fills. When that field is null, the previous texts
 * are set again unchanged. validateScreen accepts only the OK action.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.GridBagLayout;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.to.instruction.InstructionGroupCRUDTO;
import za.co.sb.payments.to.fx.FXResponseTO;

public class RequestForQuotePopup extends SBPanel implements ScreenComponent {
	/**
	 * Panels and labels stay null until their getters first build them, so each getter returns one
	 * shared instance.
	 */
	private SBPanel pnlDetails = null;
	private SBPanel pnlInfo = null;
	private SBPanel coverPnlInfo = null;
	private SBLabel coverNumberValue, debitAmtLabel, debitAmtValue, rateLabel,
			rateValue, requestAmountLabel, requestAmountValue, valueDateLabel,
			valueDateValue;
	private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;
	/**
	 * Formatted display texts, filled by the constructor or computeValues and then pushed onto the
	 * value labels.
	 */
	private String rateValueText;
	private String requestAmtValueText;
	private String coverNumberValueText;
	private String debitAmtValueText;
	private String valuedateText;
	protected FXResponseTO responseTO = null;

	public RequestForQuotePopup(FXResponseTO responseTO) {
		// initialize runs first so the value labels exist before their texts are set. The argument
		// is only read here and is not stored in the responseTO field.
		initialize();
		// The constructor uses the short awaiting-cover text key, while computeValues uses the
		// long one.
		coverNumberValueText = Internationalizer
				.getInstance()
				.retrieveValue("INIawaitingCoverNumberShort");

		// A rate of 1.25 with currency pair P shows as "1.25 P". A debit amount of 100.50 in USD
		// shows as "100.50(USD)", with no space before the bracket. A null rate, amount or
		// currency here throws a NullPointerException.
		rateValueText = responseTO.getRate().toString().concat(" "
				+ responseTO.getCurrencyPair());
		debitAmtValueText = responseTO
				.getDebitAmount()
				.toString()
				.concat("("
						.concat(responseTO.getDebitAmoutCurrency().concat(")")));
		requestAmtValueText = responseTO
				.getTransferAmount()
				.toString()
				.concat("("
						.concat(responseTO.getTransferAmountCurrency().concat(
								")")));
		valuedateText = responseTO.getValueDate();
		getCoverNumberValue().setText(coverNumberValueText);
		getDebitAmtValue().setText(debitAmtValueText);
		getRateValue().setText(rateValueText);
		getRequestAmountValue().setText(requestAmtValueText);
		getValueDateValue().setText(valuedateText);
	}

	private void initialize() {

		// Three stacked rows, each stretched horizontally with no vertical weight: the info line,
		// the details, then the cover-number message.
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0)
				.add(getInfoPanel());
		helper.x(0).y(1).anchorNW().fillHoriz().weightX(1).weightY(0)
				.add(getDetailsPanel());
		helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(0)
				.add(getCoverDetailsInfoPanel());
	}

	@Override
	public void initializeScreen() {

	}

	@Override
	public void initializeAndLayoutComponents() {
		initialize();

	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {

		// The texts are recomputed only when responseTO has been set; otherwise the texts already
		// held are set again.
		computeValues();
		getCoverNumberValue().setText(coverNumberValueText);
		getDebitAmtValue().setText(debitAmtValueText);
		getRateValue().setText(rateValueText);
		getRequestAmountValue().setText(requestAmtValueText);
		getValueDateValue().setText(valuedateText);

	}

	private SBPanel getInfoPanel() {

		if (pnlInfo == null) {

			pnlInfo = new SBPanel();
			SBI18NLabel fxDealInfoLabel = new SBI18NLabel();

			// This label is given the key PAY_INIfxDealBooked directly, while the captions are
			// looked up through Internationalizer before the label is built.
			fxDealInfoLabel
					.setText("PAY_INIfxDealBooked");

			pnlInfo.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlInfo);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0)
					.add(fxDealInfoLabel);

		}
		return pnlInfo;

	}

	private SBPanel getCoverDetailsInfoPanel() {

		if (coverPnlInfo == null) {

			coverPnlInfo = new SBPanel();
			SBI18NLabel fxCoverNumberInfoLabel = new SBI18NLabel();

			fxCoverNumberInfoLabel
					.setText("PAY_INIrfqCoverNumberMsg");

			coverPnlInfo.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(coverPnlInfo);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0)
					.add(fxCoverNumberInfoLabel);

		}
		return coverPnlInfo;

	}

	private SBPanel getDetailsPanel() {

		if (pnlDetails == null) {
			pnlDetails = new SBPanel();
			pnlDetails.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlDetails);
			// Columns 1 to 4 each hold a caption in row 0 with its value in row 1; column 0 is
			// left empty.
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(1).weightY(0)
					.add(getDebitAmtLabel());
			helper.x(1).y(1).anchorNW().fillHoriz().weightX(1).weightY(0)
					.add(getDebitAmtValue());
			helper.x(2).y(0).anchorNW().fillHoriz().weightX(1).weightY(0)
					.add(getRateLabel());
			helper.x(2).y(1).anchorNW().fillHoriz().weightX(1).weightY(0)
					.add(getRateValue());
			helper.x(3).y(0).anchorNW().fillHoriz().weightX(1).weightY(0)
					.add(getRequestAmountLabel());
			helper.x(3).y(1).anchorNW().fillHoriz().weightX(1).weightY(0)
					.add(getRequestAmountValue());
			helper.x(4).y(0).anchorNW().fillHoriz().weightX(1).weightY(0)
					.add(getValueDateLabel());
			helper.x(4).y(1).anchorNW().fillHoriz().weightX(1).weightY(0)
					.add(getValueDateValue());
		}
		return pnlDetails;
	}

	@Override
	public boolean validateScreen(String action) {
		// The match ignores case, so both ok and OK pass; any other action, and null, is rejected.
		if ("OK".equalsIgnoreCase(action)) {
			return true;
		} else {
			return false;
		}

	}

	public SBLabel getCoverNumberValue() {
		if (coverNumberValue == null) {
			coverNumberValue = new SBLabel();
		}
		return coverNumberValue;
	}

	public SBLabel getDebitAmtLabel() {
		if (debitAmtLabel == null) {
			// The caption text is looked up once, when the label is first created.
			debitAmtLabel = new SBLabel(Internationalizer.getInstance()
					.retrieveValue("PAY_INIdebitAmount"));
		}
		return debitAmtLabel;
	}

	public SBLabel getDebitAmtValue() {
		if (debitAmtValue == null) {
			// Value labels start empty and get their text from the constructor or from
			// setInitializationDataOnScreen.
			debitAmtValue = new SBLabel();
		}
		return debitAmtValue;
	}

	public SBLabel getRateLabel() {
		if (rateLabel == null) {
			rateLabel = new SBLabel(Internationalizer.getInstance()
					.retrieveValue("PAY_INIrate"));
		}
		return rateLabel;
	}

	public SBLabel getRateValue() {
		if (rateValue == null) {
			rateValue = new SBLabel();
		}
		return rateValue;
	}

	public SBLabel getRequestAmountLabel() {
		if (requestAmountLabel == null) {
			requestAmountLabel = new SBLabel(Internationalizer.getInstance()
					.retrieveValue("PAY_INIcreditAmount"));
		}
		return requestAmountLabel;
	}

	public SBLabel getRequestAmountValue() {
		if (requestAmountValue == null) {
			requestAmountValue = new SBLabel();
		}
		return requestAmountValue;
	}

	public SBLabel getValueDateLabel() {
		if (valueDateLabel == null) {
			valueDateLabel = new SBLabel(Internationalizer.getInstance()
					.retrieveValue("PAY_INIvalueDate"));
		}
		return valueDateLabel;
	}

	public SBLabel getValueDateValue() {
		if (valueDateValue == null) {
			valueDateValue = new SBLabel();
		}
		return valueDateValue;
	}

	@Override
	public void notifyAction(String actionKey) {

	}

	public void setCreatedInstructionGroupCRUDTO(
			InstructionGroupCRUDTO createdInstructionGroupCRUDTO) {
		// Stored only so callers can read it back; nothing else in this class reads it.
		this.createdInstructionGroupCRUDTO = createdInstructionGroupCRUDTO;
	}

	public InstructionGroupCRUDTO getCreatedInstructionGroupCRUDTOO() {
		return createdInstructionGroupCRUDTO;
	}

	private void computeValues() {
		if (responseTO != null) {
			// Produces the same formats as the constructor, so a null amount, rate or currency in
			// the stored response throws a NullPointerException here.
			coverNumberValueText = Internationalizer.getInstance().retrieveValue(
						"INIawaitingCoverNumber");

			debitAmtValueText = responseTO.getDebitAmount().toString()
					.concat("(".concat(responseTO.getDebitAmoutCurrency().concat(")")));
			rateValueText = responseTO.getRate().toString()
					.concat(" " + responseTO.getCurrencyPair());
			requestAmtValueText = responseTO.getTransferAmount().toString()
					.concat("(".concat(responseTO.getTransferAmountCurrency().concat(")")));
			valuedateText = responseTO.getValueDate();
		}

	}

	public FXResponseTO getResponseTO() {
		return responseTO;
	}

	public void setResponseTO(FXResponseTO responseTO) {
		// Must be called before setInitializationDataOnScreen for the labels to be refreshed from
		// this response.
		this.responseTO = responseTO;
	}

}
