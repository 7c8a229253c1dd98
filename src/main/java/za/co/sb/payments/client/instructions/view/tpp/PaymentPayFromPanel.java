/*
 * Lays out the pay-from details of a payment as a two-row grid, with labels on row 0 and their
 * values beneath on row 1, and adds an IBAN column plus a billing-account label and link to the
 * fields inherited from InstructionPayFromPanel. The constructor builds the grid once. Each extra
 * component is created by its lazy getter on first use and the same instance is returned after
 * that, so the layout and later populateDetails calls share one set of components. populateDetails
 * lets the parent fill the inherited fields and then writes the IBAN from the same transfer
 * object, while the billing link hands navigation to the flow controller.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.client.instructions.view.InstructionPayFromPanel;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * PaymentPayFromPanel - Pay-from part of the payment screens, adding the IBAN
 * and the (hidden) billing account fields to {@link InstructionPayFromPanel}.
 **/
public class PaymentPayFromPanel extends InstructionPayFromPanel {
  private static final long serialVersionUID = 1L;

  private SBI18NLabel ibanLbl = null;

  private SBLabel ibanTxt = null;

  public PaymentPayFromPanel() {
    initialize();
  }

  private void initialize() {

    // Clears any components already on the panel, so the grid built below is the only arrangement
    // and nothing ends up added twice.
    removeAll();
    setLayout(new GridBagLayout());
    // Sizes the inherited value fields before they are added, so the grid measures them at their
    // standard width.
    changeComponentDimensions();

    GridBagConstraints gcAccountNumberLbl = new GridBagConstraints(0, 0, 1, 1,
        1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0);
    GridBagConstraints gcAccountNumberTxt = new GridBagConstraints(0, 1, 1, 1,
        1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(2, 5, 0, 0), 0, 0);

    // Column 2 with a left inset of -50 pulls the transfer currency 50 pixels to the left, into
    // the space of the debit amount column beside it.
    GridBagConstraints gcTransferCurrencyLbl = new GridBagConstraints(2, 0, 1,
        1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(5, -50, 0, 0), 0, 0);
    GridBagConstraints gcTransferCurrencyTxt = new GridBagConstraints(2, 1, 1,
        1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(2, -50, 0, 0), 0, 0);
    GridBagConstraints gcDebitAmountLbl = new GridBagConstraints(1, 0, 1, 1,
        1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0);
    GridBagConstraints gcDebitAmountTxt = new GridBagConstraints(1, 1, 1, 1,
        1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(2, 5, 0, 0), 0, 0);
    // Iban number
    GridBagConstraints gcIbanLbl = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5,
            0, 0), 0, 0);
    GridBagConstraints gcIbanTxt = new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5,
            0, 0), 0, 0);

    GridBagConstraints gcDebitReferenceLbl = new GridBagConstraints(4, 0, 1, 1,
        1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0);
    GridBagConstraints gcDebitReferenceTxt = new GridBagConstraints(4, 1, 1, 1,
        1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(2, 5, 0, 0), 0, 0);

    GridBagConstraints gcBillingAccountLbl = new GridBagConstraints(5, 0, 1, 1,
        1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 0), 0, 0);
    GridBagConstraints gcbillingLink = new GridBagConstraints(5, 1, 1, 1, 1.0,
        0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
            2, 5, 0, 0), 0, 0);

    // The filler spans columns 6 and 7 with weight 3.0, against 1.0 for each field column, so it
    // takes a larger share of any spare width than a single field column.
    GridBagConstraints gcFiller = new GridBagConstraints(6, 1, 2, 2, 3.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
            0, 0), 0, 0);

    // Each component's position comes from the gridx of its constraint, not from the order of
    // these add calls, so the IBAN, added second, still appears in column 3.
    add(getAccountNumberLbl(), gcAccountNumberLbl);
    add(getAccountNumberTxt(), gcAccountNumberTxt);
    // iban no
    add(getIbanLbl(), gcIbanLbl);
    add(getIbanTxt(), gcIbanTxt);

    add(getTransferCurrencyLbl(), gcTransferCurrencyLbl);
    add(getTransferCurrencyTxt(), gcTransferCurrencyTxt);
    add(getDebitAmountLbl(), gcDebitAmountLbl);
    add(getDebitAmountTxt(), gcDebitAmountTxt);
    add(getDebitReferenceLbl(), gcDebitReferenceLbl);
    add(getDebitReferenceTxt(), gcDebitReferenceTxt);
    add(getBillingAccountLbl(), gcBillingAccountLbl);
    add(getBillingLink(), gcbillingLink);
    add(new SBLabel(), gcFiller);

  }

  public SBI18NLabel getIbanLbl() {

    if (ibanLbl == null) {
      ibanLbl = new SBI18NLabel("INIiban");
    }
    return ibanLbl;
  }

  public SBLabel getIbanTxt() {

    if (ibanTxt == null) {
      ibanTxt = new SBLabel();
      // Gets the same fixed standard size that changeComponentDimensions gives the currency,
      // reference and account fields.
      PaymentConstants.setStandard150Dimension(ibanTxt);
    }
    return ibanTxt;
  }

  public void changeComponentDimensions() {
    PaymentConstants.setStandard150Dimension(getTransferCurrencyTxt());
    PaymentConstants.setStandard150Dimension(getDebitReferenceTxt());
    PaymentConstants.setStandard150Dimension(getAccountNumberTxt());

  }

  @Override
  public void populateDetails(TransactionCRUDTO transactionCRUDTO) {
    // The parent fills the inherited fields first, and the IBAN is then read from the same
    // transfer object.
    super.populateDetails(transactionCRUDTO);
    getIbanTxt().setText(transactionCRUDTO.getIban());
  }

  private SBLabel billingAccountLbl = null;

  protected SBI18NHyperLink billingLink = null;

  public SBI18NHyperLink getBillingLink() {
    if (billingLink == null) {
      billingLink = new SBI18NHyperLink("PAY_INIviewBillingAccount");
      // The link is hidden only when it is created, so a caller that later makes it visible keeps
      // it visible across further getter calls, unlike the billing account label.
      billingLink.setVisible(false);
      billingLink.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          // A click hands navigation to the shared flow controller under the action name
          // BillingAccountScreen.
          FlowFactory.getInstance().getFlowController().fireAction(
              "BillingAccountScreen");

        }

      });
    }
    return billingLink;
  }

  /**
   * Replacing the link after construction changes what the getter returns, but the component that
   * initialize already placed in the grid stays on screen.
   */
  public void setBillingLink(SBI18NHyperLink billingLink) {
    this.billingLink = billingLink;
  }

  public SBLabel getBillingAccountLbl() {
    if (billingAccountLbl == null) {
      billingAccountLbl = new SBI18NLabel("PAY_INIbillingAccount");
    }
    // This runs on every call, not only on creation, so any call to this getter hides the label
    // again.
    billingAccountLbl.setVisible(false);
    return billingAccountLbl;
  }

  public void setBillingAccountLbl(SBLabel billingAccountLbl) {
    this.billingAccountLbl = billingAccountLbl;
  }
}
