/*
 * Shows a short summary of a payment instruction: the debit amount, the transaction currency and
 * the number of credit transactions it pays, each as a label above its value in a three-column
 * grid. The constructor lays everything out once through lazy getters that create each component
 * on first call and reuse it afterwards, so populateTransactionSummaryDetails writes into the same
 * components that are on screen. The amount and currency come from the instruction's first debit
 * transaction, and the beneficiary count comes from the instruction itself.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Transaction summary panel showing the amount, the currency and the number of
 * beneficiaries paid.
 */
public class PaymentTransactionSummaryPanel extends SBPanel {

  private SBI18NLabel amountLbl = null;

  private SBLabel amountTxt = null;

  private SBI18NLabel currencyLbl = null;

  private SBI18NLabel beneficiaresPaidLbl = null;

  private SBLabel beneficiaresPaidTxt = null;

  private SBLabel currencyTxt = null;

  /**
   * Instance logger keyed on the runtime class, so a subclass logs under its own class name.
   */
  protected Logger log = LogFactory.getInstance(getClass());

  /**
   * This is the constructor of this class.
   */
  public PaymentTransactionSummaryPanel() {
    super();

    initialize();
  }

  /**
   * Lays out the summary components.
   */
  private void initialize() {
    log
        .info("Inside in the method initialize() of class PaymentTransactionSummaryPanel ");

    // Only the filler added last has a nonzero weightx, so all spare width goes to it and the six
    // fields stay packed to the left at their set sizes.
    setLayout(new GridBagLayout());

    GridBagConstraints gcAmountLbl = new GridBagConstraints(0, 0, 1, 1, 0.0,
        0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0);
    add(getAmountLbl(), gcAmountLbl);

    GridBagConstraints gcAmountTxt = new GridBagConstraints(0, 1, 1, 1, 0.0,
        0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(2, 5, 0, 0), 0, 0);
    add(getAmountTxt(), gcAmountTxt);

    // The currency column uses a 20-pixel left inset instead of 5, which leaves a wider gap after
    // the amount than between the other columns.
    GridBagConstraints gcCurrencyLbl = new GridBagConstraints(1, 0, 1, 1, 0.0,
        0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
            5, 20, 0, 0), 0, 0);
    add(getCurrencyLbl(), gcCurrencyLbl);

    GridBagConstraints gcCurrencyTxt = new GridBagConstraints(1, 1, 1, 1, 0.0,
        0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
            2, 20, 0, 0), 0, 0);
    add(getCurrencyTxt(), gcCurrencyTxt);

    GridBagConstraints gcBeneficiaresPaidLbl = new GridBagConstraints(2, 0, 1,
        1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0);
    add(getBeneficiaresPaidLbl(), gcBeneficiaresPaidLbl);

    GridBagConstraints gcBeneficiaresPaidTxt = new GridBagConstraints(2, 1, 1,
        1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(2, 5, 0, 0), 0, 0);
    add(getBeneficiaresPaidTxt(), gcBeneficiaresPaidTxt);
    // Columns 3 and 4 hold nothing, so they take no width, and this weight-1.0 cell is the only
    // one that grows when the panel widens.
    GridBagConstraints gcFiller = new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0);

    add(new SBLabel(), gcFiller);

  }

  /**
   * This method initializes currencyLbl
   * 
   * @return za.co.sb.core.client.components.label.SBI18NLabel via initialize()
   */
  public SBI18NLabel getCurrencyLbl() {
    if (currencyLbl == null) {
      currencyLbl = new SBI18NLabel("INIcurrency");

    }
    return currencyLbl;
  }

  /**
   * This method initializes beneficiaresPaidTxt
   * 
   * @return za.co.sb.core.client.components.label.SBLabel via initialize()
   */
  public SBLabel getBeneficiaresPaidTxt() {
    if (beneficiaresPaidTxt == null) {
      beneficiaresPaidTxt = new SBLabel();
      // The currency and beneficiary values use the 200 standard size, and the amount uses the 150
      // one.
      PaymentConstants.setStandard200Dimension(beneficiaresPaidTxt);
    }
    return beneficiaresPaidTxt;
  }

  /**
   * This method initializes beneficiaresPaidLbl
   * 
   * @return za.co.sb.core.client.components.label.SBI18NLabel via initialize()
   */
  public SBI18NLabel getBeneficiaresPaidLbl() {
    if (beneficiaresPaidLbl == null) {
      beneficiaresPaidLbl = new SBI18NLabel("INI_BeneficiariesPaid");

    }
    return beneficiaresPaidLbl;
  }

  /**
   * This method initializes currencyTxt
   * 
   * @return za.co.sb.core.client.components.label.SBLabel via initialize()
   */
  public SBLabel getCurrencyTxt() {
    if (currencyTxt == null) {
      currencyTxt = new SBLabel();
      PaymentConstants.setStandard200Dimension(currencyTxt);
    }
    return currencyTxt;
  }

  /**
   * This method initializes amountLbl
   * 
   * @return za.co.sb.core.client.components.label.SBI18NLabel via initialize()
   */
  public SBI18NLabel getAmountLbl() {
    if (amountLbl == null) {
      amountLbl = new SBI18NLabel("INIamount");

    }
    return amountLbl;
  }

  /**
   * This method initializes amountTxt
   * 
   * @return za.co.sb.core.client.components.label.SBLabel via initialize()
   */
  public SBLabel getAmountTxt() {
    if (amountTxt == null) {
      amountTxt = new SBLabel();
      PaymentConstants.setStandard150Dimension(amountTxt);
    }
    return amountTxt;
  }

  /**
   * this method is used to populate the fields
   * 
   * @param instructionDetailsTO
   */
  public void populateTransactionSummaryDetails(
      InstructionDetailsTO instructionDetailsTO) {

    // This needs at least one debit transaction, because an empty list makes get(0) throw, and
    // only the first one is read. The beneficiary count shows an empty string when the total is
    // null; otherwise a total of 3 becomes "3".
    TransactionCRUDTO transactionCRUDTO = instructionDetailsTO
        .getDebitTransactions().get(0);

    // INIamount
    if (transactionCRUDTO.getAccountCurrencyAmount() != null) {
      // Formats the account currency amount in the account currency
      String debitAmountString = CurrencyDetails.getInstance()
          .getFormattedAmount(
              transactionCRUDTO.getAccountCurrencyAmount().toString(),
              transactionCRUDTO.getAccountCurrency());
      // The amount is formatted in the account currency, which can differ from the transaction
      // currency shown beside it. When there is no account-currency amount, the field instead
      // shows a space followed by the transaction currency, for example " ZAR".
      getAmountTxt().setText(debitAmountString);
    } else {
      // no account currency amount available
      getAmountTxt().setText(" " + transactionCRUDTO.getCurrency());
    }
    // set currency
    getCurrencyTxt().setText(transactionCRUDTO.getCurrency());
    // check number of credit transations not null
    getBeneficiaresPaidTxt().setText(
        instructionDetailsTO.getTotalNumberOfCreditTxns() != null ? instructionDetailsTO
            .getTotalNumberOfCreditTxns().toString()
            : "");

  }
}
