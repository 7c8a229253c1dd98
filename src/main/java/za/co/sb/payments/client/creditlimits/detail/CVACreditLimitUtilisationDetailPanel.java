/*
 * Shows a credit limit's name and type as two captioned values in a two-column grid. The
 * constructor builds the layout once, and each getter creates its component on first call and
 * returns that same instance afterwards. populateDetail then copies the name and type from a
 * CreditLimitCRUDTO into the two value labels.
 */
package za.co.sb.payments.client.creditlimits.detail;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitCRUDTO;

/**
 * This is an implementation of SBPanel View class. This panel shows the name and type of a credit limit.
 *
 */
public class CVACreditLimitUtilisationDetailPanel extends SBPanel {

	/**
	 * Each field stays null until its getter first runs; initialize calls all four getters, so all
	 * four are set once construction finishes.
	 */
	private SBI18NLabel	creditLimitNameLbl	= null;
	private SBLabel		creditLimitNameTxt	= null;
	private SBI18NLabel	creditLimitTypeLbl	= null;
	private SBLabel		creditLimitTypeTxt	= null;

	public CVACreditLimitUtilisationDetailPanel() {

		initialize();
	}

	private void initialize() {

		setLayout(new GridBagLayout());

		// Column 0 puts the name caption in row 0 and its value in row 1. NORTHWEST with NONE
		// keeps each component at its own size in the top-left of its cell, and weights of 1 share
		// any spare space between the cells.
		GridBagConstraints gcCreditLimitNameLbl = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 50), 0, 0);
		add(getCreditLimitNameLbl(), gcCreditLimitNameLbl);

		GridBagConstraints gcCreditLimitNameTxt = new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 0, 0, 50), 0, 0);
		add(getCreditLimitNameTxt(), gcCreditLimitNameTxt);

		// Column 1 holds the type pair, with a 5-pixel left inset and a 300-pixel right inset
		// instead of column 0's 50.
		GridBagConstraints gcCreditLimitTypeLbl = new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 300), 0, 0);
		add(getCreditLimitTypeLbl(), gcCreditLimitTypeLbl);

		GridBagConstraints gcCreditLimitTypeTxt = new GridBagConstraints(1, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 300), 0, 0);
		add(getCreditLimitTypeTxt(), gcCreditLimitTypeTxt);

	}

	public SBI18NLabel getCreditLimitNameLbl() {

		if (creditLimitNameLbl == null) {
			creditLimitNameLbl = new SBI18NLabel("PAY_INIcreditLimitName");
		}
		return creditLimitNameLbl;
	}

	public SBLabel getCreditLimitNameTxt() {

		if (creditLimitNameTxt == null) {
			creditLimitNameTxt = new SBLabel("");
			// Setting one 200x22 size as minimum, maximum and preferred fixes the value label's
			// footprint, so the grid keeps the same size whatever text is later set.
			Dimension d = new Dimension(200, 22);
			creditLimitNameTxt.setSize(d);
			creditLimitNameTxt.setMinimumSize(d);
			creditLimitNameTxt.setMaximumSize(d);
			creditLimitNameTxt.setPreferredSize(d);
		}
		return creditLimitNameTxt;
	}

	public SBI18NLabel getCreditLimitTypeLbl() {

		if (creditLimitTypeLbl == null) {
			creditLimitTypeLbl = new SBI18NLabel("PAY_INIcreditLimitType");
		}
		return creditLimitTypeLbl;
	}

	public SBLabel getCreditLimitTypeTxt() {

		if (creditLimitTypeTxt == null) {
			creditLimitTypeTxt = new SBLabel("");
			Dimension d = new Dimension(200, 22);
			creditLimitTypeTxt.setSize(d);
			creditLimitTypeTxt.setMinimumSize(d);
			creditLimitTypeTxt.setMaximumSize(d);
			creditLimitTypeTxt.setPreferredSize(d);
		}
		return creditLimitTypeTxt;
	}

	protected void populateDetail(CreditLimitCRUDTO creditLimitCRUDTO) {

		// This reads the fields directly, so it depends on the constructor having created them. A
		// null argument throws a NullPointerException.
		creditLimitNameTxt.setText(creditLimitCRUDTO.getCreditLimitName());
		creditLimitTypeTxt.setText(creditLimitCRUDTO.getCreditLimitType());

	}

}
