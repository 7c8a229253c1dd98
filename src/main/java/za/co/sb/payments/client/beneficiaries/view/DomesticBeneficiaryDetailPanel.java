/*
 * Read-only Swing panel that shows one beneficiary's details inside a titled border. The
 * constructor lays out label and value pairs on a GridBagLayout grid. Each component comes from a
 * lazy getter that creates it on the first call and then returns the same instance, so the layout
 * code, populateScreen and outside callers all share the same objects. populateScreen copies
 * fields from a BeneficiaryCRUDTO into the value components, turning the country code and the
 * originating channel into display text. Values are shown in labels and a non-editable text area,
 * and nothing is read back from them.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.common.utils.PaymentConstants;

public class DomesticBeneficiaryDetailPanel extends SBPanel {

	/**
	 * Every component field starts null and is filled by the first call to its getter, so code
	 * should go through the getter rather than the field, which may still be null.
	 */
	private SBI18NLabel beneficiaryNamelbl = null;
	private SBLabel beneficiaryName = null;
	private SBLabel country = null;
	private SBI18NLabel countrylbl = null;
	private SBI18NLabel beneficiaryCodelbl = null;
	private SBLabel beneficiaryCode = null;
	private SBI18NLabel addressLine1lbl = null;
	private SBScrollableTextArea addressLine1 = null;
	private SBI18NTitledBorder border = null;
	private SBI18NLabel referenceLbl = null;
	private SBLabel reference = null;
	private SBI18NLabel statusLbl = null;
	private SBLabel status = null;
	private SBI18NLabel submissionMechLbl = null;
	private SBLabel submissionMechTxt = null;

	public DomesticBeneficiaryDetailPanel() {
		initialize();
	}

	/**
	 * Each caption sits in an even row with its value directly below it. Column 0 holds name (rows
	 * 0-1), address (rows 2-3) and status (rows 4-5). Column 1 holds code, reference and
	 * submission mechanism in the same rows. Column 2 holds only country. A left inset of 10 for
	 * column 0 and 40 for the other columns spaces the columns apart, and a top inset of 10 on
	 * rows 2 and 4 separates the groups.
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());

		GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);

		this.add(getBeneficiaryNamelbl(), gc1);

		GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);

		this.add(getBeneficiaryName(), gc2);

		GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		this.add(getBeneficiaryCodelbl(), gc3);

		GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		this.add(getBeneficiaryCode(), gc4);

		GridBagConstraints gc5 = new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		this.add(getCountrylbl(), gc5);

		GridBagConstraints gc6 = new GridBagConstraints(2, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		this.add(getCountry(), gc6);

		GridBagConstraints gc7 = new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 0), 0, 0);

		this.add(getAddressLine1lbl(), gc7);

		GridBagConstraints gc8 = new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);

		this.add(getAddressLine1(), gc8);

		GridBagConstraints gc11 = new GridBagConstraints(0, 4, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 0), 0, 0);

		this.add(getStatusLbl(), gc11);

		GridBagConstraints gc12 = new GridBagConstraints(0, 5, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0);

		this.add(getStatus(), gc12);

		GridBagConstraints gc13 = new GridBagConstraints(1, 4, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						10, 40, 0, 0), 0, 0);

		this.add(getSubmissionMechLbl(), gc13);

		GridBagConstraints gc14 = new GridBagConstraints(1, 5, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		this.add(getSubmissionMechTxt(), gc14);

		// Empty filler in column 3 spans rows 1 to 4 and is the only cell with weight 1 and fill
		// BOTH, so the panel's spare width and height go to it rather than being spread around the
		// zero-weight grid, which would otherwise be centred.
		GridBagConstraints gc15 = new GridBagConstraints(3, 1, 1, 4, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,
						0, 0, 0), 0, 0);

		this.add(new SBLabel(), gc15);

		GridBagConstraints blgc = new GridBagConstraints(1, 2, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						10, 40, 0, 0), 0, 0);
		this.add(getReferenceLabel(), blgc);

		GridBagConstraints brgc = new GridBagConstraints(1, 3, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						40, 0, 0), 0, 0);

		this.add(getReference(), brgc);


		// Installs the instance returned by the overridden getBorder, so the field and the painted
		// border are the same object.
		this.setBorder(getBorder());
	}

	/**
	 * Overrides the component getter and ignores whatever setBorder stored: the titled border is
	 * created once, and this method always returns that instance.
	 */
	@Override
	public SBI18NTitledBorder getBorder() {
		if (border == null) {
			border = new SBI18NTitledBorder("INIbeneficiaryDetails");
		}
		return border;
	}

	public SBI18NLabel getBeneficiaryCodelbl() {
		if (beneficiaryCodelbl == null) {
			beneficiaryCodelbl = new SBI18NLabel("INIbeneficiaryCode");
		}

		return beneficiaryCodelbl;
	}

	/**
	 * Preferred, minimum and maximum are all 250x22, so the cell keeps that size whatever the text
	 * length. setSize only sets the bounds until the layout first places the label.
	 */
	public SBLabel getBeneficiaryCode() {
		if (beneficiaryCode == null) {
			beneficiaryCode = new SBLabel();
			beneficiaryCode.setPreferredSize(new Dimension(250, 22));
			beneficiaryCode.setMaximumSize(new Dimension(250, 22));
			beneficiaryCode.setMinimumSize(new Dimension(250, 22));
			beneficiaryCode.setSize(new Dimension(250, 22));
		}

		return beneficiaryCode;
	}

	public SBI18NLabel getBeneficiaryNamelbl() {
		if (beneficiaryNamelbl == null) {
			beneficiaryNamelbl = new SBI18NLabel("INIbeneficiaryName");
		}
		return beneficiaryNamelbl;
	}

	public SBLabel getBeneficiaryName() {
		if (beneficiaryName == null) {
			beneficiaryName = new SBLabel();
			beneficiaryName.setPreferredSize(new Dimension(250, 22));
			beneficiaryName.setMaximumSize(new Dimension(250, 22));
			beneficiaryName.setMinimumSize(new Dimension(250, 22));
			beneficiaryName.setSize(new Dimension(250, 22));
		}
		return beneficiaryName;
	}

	/**
	 * Narrower 150x22 fixed size for the country column. The field's font is also reused by the
	 * address area.
	 */
	public SBLabel getCountry() {
		if (country == null) {
			country = new SBLabel();
			country.setMinimumSize(new Dimension(150, 22));
			country.setPreferredSize(new Dimension(150, 22));
			country.setMaximumSize(new Dimension(150, 22));
		}
		return country;
	}

	public SBI18NLabel getCountrylbl() {
		if (countrylbl == null) {
			countrylbl = new SBI18NLabel("INIbeneficiaryCountryRegion");
		}
		return countrylbl;
	}

	/**
	 * Reads the font straight from the country field, so getCountry must have run first or this
	 * throws. initialize adds the country value before the address area. The area is two rows by
	 * 25 columns, read-only, uses the panel's background so it looks like a label, and is fixed at
	 * 250x40 with the vertical scroll bar always shown, so long addresses scroll instead of
	 * enlarging the panel.
	 */
	public SBScrollableTextArea getAddressLine1() {
		if (addressLine1 == null) {
			addressLine1 = new SBScrollableTextArea(2, 25);
			addressLine1.getTextArea().setEditable(false);
			addressLine1.getTextArea().setBackground(getBackground());
			addressLine1.getTextArea().setFont(country.getFont());
			addressLine1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			addressLine1.setSize(new Dimension(250, 40));
			addressLine1.setPreferredSize(new Dimension(250, 40));
			addressLine1.setMinimumSize(new Dimension(250, 40));
			addressLine1.setMaximumSize(new Dimension(250, 40));
		}
		return addressLine1;
	}

	public SBI18NLabel getAddressLine1lbl() {
		if (addressLine1lbl == null) {
			addressLine1lbl = new SBI18NLabel("INIaddressLine1");
		}
		return addressLine1lbl;
	}
	
	public SBI18NLabel getReferenceLabel() {
		if (referenceLbl == null) {
			referenceLbl = new SBI18NLabel("INIbeneficiaryReference");
		}
		return referenceLbl;
	}

	public SBLabel getReference() {
		if (reference == null) {
			reference = new SBLabel();
			reference.setPreferredSize(new Dimension(250, 22));
			reference.setMaximumSize(new Dimension(250, 22));
			reference.setMinimumSize(new Dimension(250, 22));
			reference.setSize(new Dimension(250, 22));
		}
		return reference;
	}
		

	public SBI18NLabel getStatusLbl() {
		if (statusLbl == null) {
			statusLbl = new SBI18NLabel("INIstatus");
		}
		return statusLbl;
	}

	/**
	 * Status and submission mechanism use a fixed 200x22, narrower than the 250-wide name, code
	 * and reference values.
	 */
	public SBLabel getStatus() {
		if (status == null) {
			status = new SBLabel();
			status.setPreferredSize(new Dimension(200, 22));
			status.setMaximumSize(new Dimension(200, 22));
			status.setMinimumSize(new Dimension(200, 22));
			status.setSize(new Dimension(200, 22));
		}
		return status;
	}
	
	public SBI18NLabel getSubmissionMechLbl() {
		if (submissionMechLbl == null) {

			submissionMechLbl = new SBI18NLabel("PAY_INIsubmissionMech");
		}
		return submissionMechLbl;
	}

	public SBLabel getSubmissionMechTxt() {
		if (submissionMechTxt == null) {
			submissionMechTxt = new SBLabel();
			submissionMechTxt.setPreferredSize(new Dimension(200, 22));
			submissionMechTxt.setMaximumSize(new Dimension(200, 22));
			submissionMechTxt.setMinimumSize(new Dimension(200, 22));
			submissionMechTxt.setSize(new Dimension(200, 22));
		}
		return submissionMechTxt;
	}

	/**
	 * Optional fields are written only when their source value is non-null, so on a reused panel a
	 * null leaves the previous text showing. The transfer object and its counterparty address must
	 * both be non-null, because the address is dereferenced without a check.
	 */
	public void populateScreen(BeneficiaryCRUDTO beneficiaryCrudTo) {
		if(beneficiaryCrudTo.getCounterPartyName()!= null)
		{
			getBeneficiaryName().setText(beneficiaryCrudTo.getCounterPartyName());
		}

		if(beneficiaryCrudTo.getReferenceIDX()!= null)
		{
			getBeneficiaryCode().setText(beneficiaryCrudTo.getReferenceIDX());
		}

		// The country code is turned into a display name through the CountryDetails singleton, so
		// the label shows the looked-up name rather than the code.
		if (beneficiaryCrudTo.getCounterPartyAddress().getCountryCode() != null) {
			getCountry().setText(
					CountryDetails.getInstance()
					.getCountry(
							beneficiaryCrudTo.getCounterPartyAddress()
							.getCountryCode()).getCountryName());
		}

		if(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1()!= null)
		{
			getAddressLine1().setText(
					beneficiaryCrudTo.getCounterPartyAddress()
					.getAddressLine1());
		}


		// Status is always overwritten. Its text comes from the action together with the
		// authorisation status.
		getStatus().setText(Internationalizer.getInstance().retreiveAuthorisationStatus(beneficiaryCrudTo.getAction(),beneficiaryCrudTo.getAuthoriseStatus()));

		if(beneficiaryCrudTo.getCounterPartyReference()!= null)
		{
			getReference().setText(beneficiaryCrudTo.getCounterPartyReference());
		}

		if(beneficiaryCrudTo.getOriginatingChannel()!= null)
		{
			// The channel is shown through the PaymentConstants submission-mechanism mapping, not
			// as the raw value.
			getSubmissionMechTxt().setText(PaymentConstants.getI18NSubmissionMechanism(beneficiaryCrudTo.getOriginatingChannel()));
		}
	}
}
