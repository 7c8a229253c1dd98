/*
 * Builds a read-only Swing view of one biller's bill payment settings from a BillerTO. The
 * constructor calls initialize, which adds a titled bill-payment panel. That panel holds the
 * payment-allowed label, a disabled decline checkbox and its caption, and, for some
 * payment-allowed values, a row with minimum and maximum limit labels. Each component is created
 * lazily by its getter and cached in a field. Order matters: the payment-allowed label's getter
 * rebuilds the bill-payment panel, so that panel must exist before the label is first built.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.biller.to.BillerTO;

/***
 * This class is called to view the bill payment details for the selected
 * EBPP biller
 *
 */
public class CVABillerEBPPDetailViewPanel extends SBPanel implements
		ScreenComponent {
	/**
	 * Each getter builds its component on the first call and caches it here; the null check makes
	 * later calls return the same instance.
	 */
	SBPanel billPaymentPanel = null;
	SBPanel billPaymentallowedPanel = null;
	SBPanel amountPanel = null;
	SBLabel billPaymentallowed = null;
	SBLabel billPaymentValue = null;
	SBI18NCheckbox billCheckBox = null;
	SBI18NLabel billsDeclineAllowed = null;
	SBLabel minLimit = null;
	SBLabel maxLimit = null;

	/**
	 * Replaced by the constructor argument, which may be null; in that case the getters leave the
	 * labels without text and the checkbox unchecked.
	 */
	BillerTO billerTO = new BillerTO();

	public CVABillerEBPPDetailViewPanel(BillerTO billerTO) {
		this.billerTO = billerTO;
		initialize();
	}

	/**
	 * Calling initialize again re-adds the cached bill-payment panel; no components are rebuilt,
	 * because every getter returns its cached instance.
	 */
	@Override
	public void initializeAndLayoutComponents() {
		initialize();

	}

	/**
	 * Nothing is fetched; all data shown comes from the BillerTO passed to the constructor.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	@Override
	public void notifyAction(String actionKey) {
	}

	public SBPanel getBillPaymentPanel() {
		if (billPaymentPanel == null) {
			// Assigned before the child panel is built, because building the payment-allowed label
			// calls removeAll on this field and may add rows to it.
			billPaymentPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(billPaymentPanel);
			billPaymentPanel
					.setBorder(new SBI18NTitledBorder("INIbillPayment"));
			billPaymentPanel.setLayout(new GridBagLayout());

			helper.weightX(1.0f)
					.weightY(1.0f)
					.add(getBillPaymentallowedPanel());
		}
		return billPaymentPanel;
	}
	
	public SBPanel getBillPaymentallowedPanel() {
		if (billPaymentallowedPanel == null) {
			// Assigned before the label is built, so that the label's getter, which calls this
			// method again, receives this same instance rather than starting another.
			billPaymentallowedPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(billPaymentallowedPanel);
			billPaymentallowedPanel.setLayout(new GridBagLayout());

			StateAwareField billPaymentAllowed = new StateAwareField(
					"billPaymentAllowed", getBillPaymentAllowed(), false,
					FillBehavior.NONE, "INIamountRule");
			helper.weightX(1.0f)
					.fillBoth()
					.add(billPaymentAllowed).insetTop(20)
					.add(getBillsCheckBox())
					.add(getBillsDeclinedLabel());
		}
		return billPaymentallowedPanel;
	}
	
	public SBPanel getAmountPanel() {
			if (amountPanel == null) {
				amountPanel = new SBPanel();
				FluentGridBagHelper helper = new FluentGridBagHelper(amountPanel);
				amountPanel
						.setBorder(new SBI18NTitledBorder("INIamount"));
				amountPanel.setLayout(new GridBagLayout());
			StateAwareField minLimitTextField = new StateAwareField(
					"addressLine1", getMinLimit(), false,
					FillBehavior.NONE, "INIminLimit");
			StateAwareField maxLimitTextField = new StateAwareField(
					"addressLine2", getMaxLimit(), false,
					FillBehavior.NONE, "INImaxLimit");

			helper.weightX(1.0f)
					.fillBoth()
					.add(minLimitTextField)
					.add(maxLimitTextField);
		}
		return amountPanel;
	}

	/**
	 * Disabled in every branch, so it only displays the flag: it is checked when
	 * getBillDeclineAllowed's string equals "Yes" ignoring case (e.g. "YES"), otherwise unchecked.
	 */
	public SBI18NCheckbox getBillsCheckBox() {
		if (billCheckBox == null){
			billCheckBox = new SBI18NCheckbox();
			if (billerTO != null) {
				billCheckBox.setEnabled(false);
				if (billerTO.getBillDeclineAllowed() != null && billerTO.getBillDeclineAllowed().toString() != null) {
					if (billerTO.getBillDeclineAllowed().toString().equalsIgnoreCase("Yes")) {
						billCheckBox.setSelected(true);
						billCheckBox.setEnabled(false);
					}
				}
			} else {
				billCheckBox.setEnabled(false);
				billCheckBox.setSelected(false);
			}
		}
		return billCheckBox;
	}

	public SBLabel getBillPaymentAllowed() {
		if (billPaymentallowed == null) {
			billPaymentallowed = new SBLabel();
			if (billerTO != null && billerTO.getBillPaymentAllowed() != null&& billerTO.getBillPaymentAllowed().toString() != null) {
				billPaymentallowed.setText(billerTO.getBillPaymentAllowed());
			}
			// Pinning the preferred, minimum and maximum size to 250x22 keeps the label one fixed
			// size whatever text it holds.
			billPaymentallowed.setPreferredSize(new Dimension(250, 22));
			billPaymentallowed.setMaximumSize(new Dimension(250, 22));
			billPaymentallowed.setMinimumSize(new Dimension(250, 22));
			billPaymentallowed.setSize(new Dimension(250, 22));
			
			// The text is matched exactly and case-sensitively to pick the bill-payment panel
			// layout. "Limit" and "Any Amount" add a second row with the amount panel. "Partial
			// Amount" and "Full " (trailing space included) keep only the payment-allowed row. Any
			// other text leaves the panel untouched. Each branch clears the panel first so rows
			// are not duplicated.
			if (billPaymentallowed.getText().equals("Limit") ) {
				billPaymentPanel.removeAll();
				FluentGridBagHelper helper = new FluentGridBagHelper(billPaymentPanel);
				billPaymentPanel.setLayout(new GridBagLayout());
				// getBillPaymentallowedPanel returns the instance that its in-progress call
				// already assigned, so the panel added here is still being filled and gets its
				// field row after this method returns.
				helper.weightX(1.0f)
			       .weightY(1.0f)
			          .add(getBillPaymentallowedPanel())
			       .newRow()
				      	  .weightX(1.0f)
				          .add(getAmountPanel());
			} else if (billPaymentallowed.getText().equals("Partial Amount")){
				billPaymentPanel.removeAll();
				FluentGridBagHelper helper = new FluentGridBagHelper(billPaymentPanel);
				billPaymentPanel.setLayout(new GridBagLayout());
				helper.weightX(1.0f)
			          .weightY(1.0f)
			             .add(getBillPaymentallowedPanel());
			} else if (billPaymentallowed.getText().equals("Full ")){
				billPaymentPanel.removeAll();
				FluentGridBagHelper helper = new FluentGridBagHelper(billPaymentPanel);				billPaymentPanel.setLayout(new GridBagLayout());
				helper.weightX(1.0f)
			          .weightY(1.0f)
			             .add(getBillPaymentallowedPanel());
			} else if (billPaymentallowed.getText().equals("Any Amount")){
				billPaymentPanel.removeAll();
				FluentGridBagHelper helper = new FluentGridBagHelper(billPaymentPanel);
				billPaymentPanel.setLayout(new GridBagLayout());
				helper.weightX(1.0f)
			       .weightY(1.0f)
			          .add(getBillPaymentallowedPanel())
			       .newRow()
				      	  .weightX(1.0f)
				          .add(getAmountPanel());
			}
		}
		return billPaymentallowed;
	}

	public SBI18NLabel getBillsDeclinedLabel() {
		if (billsDeclineAllowed == null)
			billsDeclineAllowed = new SBI18NLabel("INIbillsDeclined");
		return billsDeclineAllowed;
	}

	/**
	 * The text is the limit's toString, or none when the biller or the limit is null; getMaxLimit
	 * works the same way for the upper limit.
	 */
	public SBLabel getMinLimit() {
		if (minLimit == null) {
			minLimit = new SBLabel();
			if (billerTO != null && billerTO.getMinLimit() != null && billerTO.getMinLimit().toString() != null) {
				minLimit.setText(billerTO.getMinLimit().toString());
			}
			minLimit.setPreferredSize(new Dimension(250, 22));
			minLimit.setMaximumSize(new Dimension(250, 22));
			minLimit.setMinimumSize(new Dimension(250, 22));
			minLimit.setSize(new Dimension(250, 22));
			}
		return minLimit;
	}

	public SBLabel getMaxLimit() {
		if (maxLimit == null) {
			maxLimit = new SBLabel();
			if (billerTO != null && billerTO.getMaxLimit() != null && billerTO.getMaxLimit().toString() != null) {
				maxLimit.setText(billerTO.getMaxLimit().toString());
			}
			maxLimit.setPreferredSize(new Dimension(250, 22));
			maxLimit.setMaximumSize(new Dimension(250, 22));
			maxLimit.setMinimumSize(new Dimension(250, 22));
			maxLimit.setSize(new Dimension(250, 22));
			}
		return maxLimit;
	}

	/***
	 * Panels and UI components are initialized in this method.
	 */
	public void initialize() {

		// Builds the whole view: adding getBillPaymentPanel with weights 1.0 creates the child
		// components through their getters and lets the panel take all spare space.
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		this.setLayout(new GridBagLayout());
		helper.weightX(1.0f)
				.weightY(1.0f)
				.add(getBillPaymentPanel());
	}

}
