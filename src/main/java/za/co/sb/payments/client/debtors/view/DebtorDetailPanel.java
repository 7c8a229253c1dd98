/*
 * Shows a debtor's core details in a panel with a titled border: name, code, country, first
 * address line, reference, authorisation status and submission mechanism. The constructor runs
 * initialize, which calls the lazy getters in grid order, so every component exists before
 * populateScreen copies a DebtorCRUDTO into them. Some values are mapped on the way in: a country
 * code becomes a country name, and the action together with the authorise status becomes status
 * text through the Internationalizer.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JScrollPane;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

public class DebtorDetailPanel extends SBPanel {
	private static final long serialVersionUID = 2519346761252812175L;

	/** SBLabel - debtorName */
	private SBLabel debtorName;

	/** SBLabel - debtorCode */
	private SBLabel debtorCode;

	/** SBLabel - debtorCountry */
	private SBLabel debtorCountry;

	/** SBScrollableTextArea - addressLine */
	private SBScrollableTextArea addressLine;

	/** SBLabel - debtorReferance */
	private SBLabel debtorReferance;

	/** SBLabel - status */
	private SBLabel status;

	/** SBI18NTitledBorder - debtorDetails */
	private SBI18NTitledBorder debtorDetails = new SBI18NTitledBorder(
			"PAY_INIdebtorDetails");

	private SBLabel submissionMechanism;

	/**
	 * Constructor method.
	 */
	public DebtorDetailPanel() {
		super();
		initialize();
	}

	/**
	 * Sets the properties of the DebtorDetailPanelVisualComposition Panel.
	 */
	public void initialize() {
		this.setLayout(new GridBagLayout());
		this.setBorder(debtorDetails);
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);

		// Each column takes the largest weightX among its fields, giving 0.3, 2 and 11. Extra
		// width is shared in that ratio, so of 133 spare pixels about 3 go to column 0, 20 to
		// column 1 and 110 to column 2.
		fluentGridBagHelper.x(0).y(0).anchorNW().insets(0, 10, 15, 0).weightX(.3F)
		.weightY(0).fillHoriz()
		.addSimpleField("debtorNameValue", getDebtorName(), false,
				FillBehavior.NONE, "PAY_INIdebtorName");

		fluentGridBagHelper.x(1).y(0).anchorNW().insets(0, 10, 15, 0).weightX(.3F)
		.weightY(0).fillHoriz()
		.addSimpleField("debtorCodeValue", getDebtorCode(), false,
				FillBehavior.NONE, "PAY_INIdebtorCode");

		// This field must be created before getAddressLine is called for row 1, because that
		// getter reads this label's font, so the order in initialize matters.
		fluentGridBagHelper.x(2).y(0).anchorNW().insets(0, 10, 15, 10).weightX(11)
		.weightY(0).fillHoriz()
		.addSimpleField("debtorCountryValue", getDebtorCountry(), false,
				FillBehavior.NONE, "INIdebtorCountryRegion");

		fluentGridBagHelper.x(0).y(1).anchorNW().insets(15, 10, 15, 0).weightX(.3F)
		.weightY(0).fillHoriz()
		.addSimpleField("addressLineVal", getAddressLine(), false,
				FillBehavior.NONE, "PAY_INIaddressLine");

		fluentGridBagHelper.x(1).y(1).anchorNW().insets(15, 10, 15, 0).weightX(2)
		.weightY(0).fillHoriz()
		.addSimpleField("debtorReferanceVal", getDebtorRefererance(), false,
				FillBehavior.NONE, "PAY_INIdebtorReference");

		fluentGridBagHelper.x(0).y(2).anchorNW().insets(15, 10, 15, 10).weightX(.3F)
		.weightY(0).fillHoriz()
		.addSimpleField("statusValue", getStatus(), false, FillBehavior.NONE,
				"PAY_INIstatus");
		
		fluentGridBagHelper.x(1).y(2).anchorNW().insets(15, 10, 15, 10).weightX(1)
		.weightY(0).fillHoriz()
		.addSimpleField("submissionMechnism", getSubmissionMechanism(), false,
				FillBehavior.NONE, "PAY_INIsubmissionMechanism");
	}

	/**
	 * this method initializes debtorName .
	 * 
	 * @return debtorName
	 */
	public SBLabel getDebtorName() {
		// The label is built once and reused, like every getter here, so populateScreen writes
		// into the same components that initialize placed.
		if (debtorName == null) {
			debtorName = new SBLabel();
			PaymentConstants.setDimension(debtorName, 150);
		}
		return debtorName;
	}

	/**
	 * this method initializes debtorCode .
	 * 
	 * @return debtorCode
	 */
	public SBLabel getDebtorCode() {
		if (debtorCode == null) {
			debtorCode = new SBLabel();
			PaymentConstants.setDimension(debtorCode, 150);
		}
		return debtorCode;
	}

	/**
	 * this method initializes debtorCountry .
	 * 
	 * @return debtorCountry
	 */
	public SBLabel getDebtorCountry() {
		if (debtorCountry == null) {
			debtorCountry = new SBLabel();
			PaymentConstants.setDimension(debtorCountry, 150);
		}
		return debtorCountry;
	}

	/**
	 * this method initializes addressLine .
	 * 
	 * @return addressLine
	 */
	public SBScrollableTextArea getAddressLine() {
		if (addressLine == null) {
			addressLine = new SBScrollableTextArea(2, 22, 70);
			// The text area is not editable and is painted in the panel's background colour, so it
			// reads like the labels around it.
			addressLine.getTextArea().setEditable(false);
			addressLine.getTextArea().setBackground(this.getBackground());
			// This reads debtorCountry's font directly, so debtorCountry must already exist.
			// Calling this getter first on a fresh panel throws NullPointerException.
			addressLine.getTextArea().setFont(debtorCountry.getFont());
			// With the fixed 200 by 40 size set below, longer addresses can only be reached by
			// scrolling, and the vertical bar is always present.
			addressLine.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

			Dimension addrDim = new Dimension(200, 40);
			addressLine.setSize(addrDim);
			addressLine.setPreferredSize(addrDim);
			addressLine.setMinimumSize(addrDim);
			addressLine.setMaximumSize(addrDim);

		}
		return addressLine;
	}

	/**
	 * this method initializes debtorReferance .
	 * 
	 * @return debtorReferance
	 */
	public SBLabel getDebtorRefererance() {
		if (debtorReferance == null) {
			debtorReferance = new SBLabel();
			PaymentConstants.setDimension(debtorReferance, 150);
		}
		return debtorReferance;
	}

	/**
	 * this method initializes status .
	 * 
	 * @return status
	 */
	public SBLabel getStatus() {
		if (status == null) {
			status = new SBLabel();
			PaymentConstants.setDimension(status, 150);
		}
		return status;
	}

	/**
	 * 	This method will return the submission mechanism label
	 * @return submissionMechanism
	 */
	public SBLabel getSubmissionMechanism() {
		if( submissionMechanism == null ){
			submissionMechanism = new SBLabel();
			PaymentConstants.setDimension(submissionMechanism, 150);
		}
		return submissionMechanism;
	}



	/**
	 *  This method will set the screen values 
	 * @param debtorCRUDTOToUse
	 */
	public void populateScreen(DebtorCRUDTO debtorCRUDTOToUse) {
		// The empty-string default means the status lookup gets a non-null code even when the DTO
		// has no action.
		String statusCode = "";
		// As with the other fields, a null value leaves the label's previous text in place.
		if (debtorCRUDTOToUse.getCounterPartyName() != null) {
			getDebtorName().setText(debtorCRUDTOToUse.getCounterPartyName());
		}
		if (debtorCRUDTOToUse.getReferenceIDX() != null) {
			getDebtorCode().setText(debtorCRUDTOToUse.getReferenceIDX());
		}
		if (debtorCRUDTOToUse.getCounterPartyAddress() != null ) {
			if(debtorCRUDTOToUse.getCounterPartyAddress().getCountryCode() != null){
				getDebtorCountry().setText(CountryDetails.getInstance().getCountry(debtorCRUDTOToUse.getCounterPartyAddress().getCountryCode()).getCountryName());
			}
			if(debtorCRUDTOToUse.getCounterPartyAddress().getAddressLine1() != null){
				getAddressLine().setText(debtorCRUDTOToUse.getCounterPartyAddress().getAddressLine1());
			}
		}
		if (debtorCRUDTOToUse.getAction() != null) {
			statusCode = debtorCRUDTOToUse.getAction();
		}
		// Unlike the other fields, status is written on every call, from the action code and the
		// authorise status together.
		getStatus().setText(Internationalizer
				.getInstance()
				.retreiveAuthorisationStatus(statusCode,
						debtorCRUDTOToUse.getAuthoriseStatus()));
		if (debtorCRUDTOToUse.getCounterPartyReference() != null) {
			getDebtorRefererance().setText(debtorCRUDTOToUse.getCounterPartyReference());
		}
		if( debtorCRUDTOToUse.getOriginatingChannel() != null){
			// The originating channel is mapped through
			// PaymentConstants.getI18NSubmissionMechanism rather than shown raw.
			getSubmissionMechanism().setText( PaymentConstants.getI18NSubmissionMechanism(debtorCRUDTOToUse.getOriginatingChannel()));
		}


	}

	
}
