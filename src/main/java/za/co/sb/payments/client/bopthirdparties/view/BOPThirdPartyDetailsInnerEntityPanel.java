/*
 * A read-only Swing panel showing one third party's details inside a titled border, as a
 * four-column grid of caption and value label pairs. The constructor calls initialize once, which
 * lays out every label by calling its getter. populate later writes text into the value labels
 * from a BOPThirdPartyTO, translating category, identification type and status through
 * Internationalizer. Each getter creates its label on the first call and returns that same
 * instance afterwards, so the labels placed in the layout are the ones populate writes to,
 * whichever runs first.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.platform.common.directory.IdentificationType;

public class BOPThirdPartyDetailsInnerEntityPanel extends SBPanel {

	private static final long serialVersionUID = -1551838097975141124L;

	/**
	 * Inner container that carries the titled border and holds all sixteen labels; the outer panel
	 * holds only this one component.
	 */
	private SBPanel mainPanel = new SBPanel();

	private SBI18NLabel entityCategoryLbl;

	private SBLabel entityCategoryValueLbl;

	private SBLabel thirdPartyNameValueLbl;

	private SBI18NLabel thirdPartyNameLbl;

	private SBI18NLabel thirdPartyStatusLbl = null;

	private SBLabel thirdPartyStatusValueLbl;

	private SBI18NLabel taxNumberLbl;

	private SBLabel taxNumberValueLbl;

	private SBI18NLabel vatNumberLbl;

	private SBLabel vatNumberValueLbl;

	private SBI18NLabel customsClientNumberLbl;

	private SBLabel customsClientNumberValueLbl;

	private SBI18NLabel idTypeLbl;

	private SBI18NLabel idNumberLbl = null;

	private SBLabel idTypeValueLbl;

	private SBLabel idNumberValueLbl;

	private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("PAY_INIbopThirdPartyDetailsScreen");

	/**
	 * Top 5, left 5, bottom 0, right 10 pixels around every cell, including the cell of mainPanel
	 * itself.
	 */
	protected Insets labelInsets = new Insets(5, 5, 0, 10);

	public BOPThirdPartyDetailsInnerEntityPanel() {
		super();
		initialize();
	}

	/**
	 * Rows 0 and 1 hold the captions and values for category, name, ID type and ID number in
	 * columns 0 to 3. Rows 2 and 3 hold tax, VAT, customs number and status in the same columns.
	 * Each value sits directly under its caption, so moving a field means changing both
	 * gridx/gridy pairs together.
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());

		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBorder(borderFilter);

		// Every cell gets weightx 0.25 and weighty 0, so the four columns share extra width
		// equally, stretch horizontally, and stay pinned to the top-left.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getEntityCategoryLbl(), gbc);

		gbc = new GridBagConstraints(0, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getEntityCategoryValueLbl(), gbc);

		gbc = new GridBagConstraints(1, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getThirdPartyNameLbl(), gbc);

		gbc = new GridBagConstraints(1, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getThirdPartyNameValueLbl(), gbc);

		gbc = new GridBagConstraints(2, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getIdTypeLbl(), gbc);

		gbc = new GridBagConstraints(2, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getIdTypeValueLbl(), gbc);

		gbc = new GridBagConstraints(3, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getIdNumberLbl(), gbc);

		gbc = new GridBagConstraints(3, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getIdNumberValueLbl(), gbc);

		gbc = new GridBagConstraints(0, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getTaxNumberLbl(), gbc);

		gbc = new GridBagConstraints(0, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getTaxNumberValueLbl(), gbc);

		gbc = new GridBagConstraints(1, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getVatNumberLbl(), gbc);

		gbc = new GridBagConstraints(1, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getVatNumberValueLbl(), gbc);

		gbc = new GridBagConstraints(2, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getCustomsClientNumberLbl(), gbc);

		gbc = new GridBagConstraints(2, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getCustomsClientNumberValueLbl(), gbc);

		gbc = new GridBagConstraints(3, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getThirdPartyStatusLbl(), gbc);

		gbc = new GridBagConstraints(3, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		mainPanel.add(getThirdPartyStatusValueLbl(), gbc);

		// Weights of 1.0 give the inner panel all spare space in the outer grid, but HORIZONTAL
		// fill only stretches its width. Extra height is left empty, and the NORTHWEST anchor
		// keeps the box at the top.
		gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				labelInsets, 0, 0);
		add(mainPanel, gbc);

	}

	/**
	 * Caption getters build an SBI18NLabel from a fixed key on the first call only, so repeated
	 * calls never replace a label already added to mainPanel.
	 */
	public SBI18NLabel getEntityCategoryLbl() {
		if (entityCategoryLbl == null) {
			entityCategoryLbl = new SBI18NLabel("PAY_INIbopEntityCategory");
		}
		return entityCategoryLbl;
	}

	public SBI18NLabel getThirdPartyNameLbl() {
		if (thirdPartyNameLbl == null) {
			thirdPartyNameLbl = new SBI18NLabel("PAY_INIbopThirdPartyName");

		}
		return thirdPartyNameLbl;
	}

	public SBI18NLabel getIdTypeLbl() {
		if (idTypeLbl == null) {
			idTypeLbl = new SBI18NLabel("PAY_INIbopidType");
		}
		return idTypeLbl;
	}

	public SBI18NLabel getIdNumberLbl() {
		if (idNumberLbl == null) {
			idNumberLbl = new SBI18NLabel("PAY_INIbopidNumber");
		}
		return idNumberLbl;
	}

	public SBI18NLabel getThirdPartyStatusLbl() {
		if (thirdPartyStatusLbl == null) {
			thirdPartyStatusLbl = new SBI18NLabel("PAY_INIbopThirdPartyStatus");
		}
		return thirdPartyStatusLbl;
	}

	public SBI18NLabel getTaxNumberLbl() {
		if (taxNumberLbl == null) {
			taxNumberLbl = new SBI18NLabel("PAY_INIbopTaxNumber");
		}
		return taxNumberLbl;
	}

	public SBI18NLabel getVatNumberLbl() {
		if (vatNumberLbl == null) {
			vatNumberLbl = new SBI18NLabel("PAY_INIbopVatNumber");
		}
		return vatNumberLbl;
	}

	public SBI18NLabel getCustomsClientNumberLbl() {
		if (customsClientNumberLbl == null) {
			customsClientNumberLbl = new SBI18NLabel("PAY_INIbopCustomsClientNumber");
		}
		return customsClientNumberLbl;
	}

	/**
	 * Value getters size each new label through UserUtilities.setLabelSize before returning it.
	 * Because initialize adds labels through these getters, the size is set before the label
	 * enters the layout.
	 */
	public SBLabel getEntityCategoryValueLbl() {
		if (entityCategoryValueLbl == null) {
			entityCategoryValueLbl = new SBLabel();
			UserUtilities.setLabelSize(entityCategoryValueLbl);
		}
		return entityCategoryValueLbl;
	}

	public SBLabel getThirdPartyNameValueLbl() {
		if (thirdPartyNameValueLbl == null) {
			thirdPartyNameValueLbl = new SBLabel();
			UserUtilities.setLabelSize(thirdPartyNameValueLbl);
		}
		return thirdPartyNameValueLbl;
	}

	public SBLabel getIdTypeValueLbl() {
		if (idTypeValueLbl == null) {
			idTypeValueLbl = new SBLabel();
			UserUtilities.setLabelSize(idTypeValueLbl);
		}
		return idTypeValueLbl;
	}

	public SBLabel getIdNumberValueLbl() {
		if (idNumberValueLbl == null) {
			idNumberValueLbl = new SBLabel();
			UserUtilities.setLabelSize(idNumberValueLbl);

		}
		return idNumberValueLbl;
	}

	public SBLabel getThirdPartyStatusValueLbl() {
		if (thirdPartyStatusValueLbl == null) {
			thirdPartyStatusValueLbl = new SBLabel();
			UserUtilities.setLabelSize(thirdPartyStatusValueLbl);
		}
		return thirdPartyStatusValueLbl;
	}

	public SBLabel getTaxNumberValueLbl() {
		if (taxNumberValueLbl == null) {
			taxNumberValueLbl = new SBLabel();
			UserUtilities.setLabelSize(taxNumberValueLbl);
		}
		return taxNumberValueLbl;
	}

	public SBLabel getVatNumberValueLbl() {
		if (vatNumberValueLbl == null) {
			vatNumberValueLbl = new SBLabel();
			UserUtilities.setLabelSize(vatNumberValueLbl);
		}
		return vatNumberValueLbl;
	}

	public SBLabel getCustomsClientNumberValueLbl() {
		if (customsClientNumberValueLbl == null) {
			customsClientNumberValueLbl = new SBLabel();
			UserUtilities.setLabelSize(customsClientNumberValueLbl);
		}
		return customsClientNumberValueLbl;
	}

	/**
	 * The transfer object must not be null, because its first getter call would then throw before
	 * any label changes. The value labels are overwritten on each call, so the panel can be
	 * populated again for another record.
	 */
	public void populate(BOPThirdPartyTO bopThirdPartyDetailsTO) {
		// Set the labels
		String statusKey = String.valueOf(bopThirdPartyDetailsTO.getEntityCategory());
		// The category value is turned into text with String.valueOf and appended to the key
		// prefix. For example, a category of 2 looks up "PAY_INIbopThirdPartyEntityStatus2".
		getEntityCategoryValueLbl().setText(
				Internationalizer.getInstance().retrieveValue("PAY_INIbopThirdPartyEntityStatus" + statusKey));
		getThirdPartyNameValueLbl().setText(bopThirdPartyDetailsTO.getName());
		// The status is worked out here but written to its label last, after the identification
		// and number fields.
		String status = null;
		// The literal comes first in the equals call, so a null action takes the else branch
		// instead of throwing.
		if ("N".equals(bopThirdPartyDetailsTO.getAction())) {
			// For action "N", the status text depends on the action alone.
			status = Internationalizer.getInstance().retreiveEntityStatus(bopThirdPartyDetailsTO.getAction());
		} else {
			// For any other action, including null, the text comes from the action combined with
			// the authorise status.
			status = Internationalizer.getInstance().retreiveAuthorisationStatus(bopThirdPartyDetailsTO.getAction(),
					bopThirdPartyDetailsTO.getAuthoriseStatus());
		}

		// IdentificationType.valueOf resolves the stored key, and that type's own i18n key is then
		// translated. The ID type label shows localized text rather than the raw key.
		getIdTypeValueLbl().setText(Internationalizer.getInstance().retrieveValue(
				IdentificationType.valueOf(bopThirdPartyDetailsTO.getIdentificationTypeKey()).getI18nKey()));
		// Name, identification, tax, VAT and customs numbers are shown exactly as stored, with no
		// translation.
		getIdNumberValueLbl().setText(bopThirdPartyDetailsTO.getIdentificationNumber());
		getTaxNumberValueLbl().setText(bopThirdPartyDetailsTO.getTaxNumber());
		getVatNumberValueLbl().setText(bopThirdPartyDetailsTO.getVatNumber());
		getCustomsClientNumberValueLbl().setText(bopThirdPartyDetailsTO.getCustomsNumber());
		getThirdPartyStatusValueLbl().setText(status);
	}
}
