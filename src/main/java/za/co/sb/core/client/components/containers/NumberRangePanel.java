package za.co.sb.core.client.components.containers;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.border.EmptyBorder;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;

/**
 * A from/to amount pair in a titled panel, laid out like SBDateRangePanel. The amounts are given
 * as plain number text without trailing zeros ("1234.5", "300" for 300.00), or null when a field is empty.
 */
public class NumberRangePanel extends SBPanel {
  private static final long serialVersionUID = 1L;
  static final String INVALID_RANGE_KEY = "MSGinvalidAmountRange";

  private final SBAmountFormattedField fromField = new SBAmountFormattedField();
  private final SBAmountFormattedField toField = new SBAmountFormattedField();

  public NumberRangePanel() {
    super();
    SBPanel fromPanel = new SBPanel();
    fromPanel.setLayout(new GridLayout(2, 1));
    fromPanel.add(new SBI18NLabel("INIfrom"));
    fromPanel.add(fromField);

    SBPanel toPanel = new SBPanel();
    toPanel.setLayout(new GridLayout(2, 1));
    toPanel.add(new SBI18NLabel("INIto"));
    toPanel.add(toField);

    SBPanel mainPanel = new SBPanel();
    mainPanel.setLayout(new GridLayout(1, 0, 15, 0));
    mainPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
    mainPanel.add(fromPanel);
    mainPanel.add(toPanel);

    SBPanel amountsPanel = new SBPanel();
    amountsPanel.setLayout(new BorderLayout());
    amountsPanel.setBorder(new SBI18NTitledBorder("INIamount"));
    amountsPanel.add(mainPanel, BorderLayout.NORTH);

    setLayout(new GridLayout());
    add(amountsPanel);
  }

  public String getFromAmount() {
    return amountOf(fromField);
  }

  public String getToAmount() {
    return amountOf(toField);
  }

  /**
   * Marks the fields in error when an amount is not a number or the from amount is above the to
   * amount.
   *
   * @return the error message, or null when the range is valid (either side may be empty)
   */
  public SBMessage validateRange() {
    resetError();
    boolean fromInvalid = !isBlank(fromField) && getFromAmount() == null;
    boolean toInvalid = !isBlank(toField) && getToAmount() == null;
    if (!fromInvalid && !toInvalid && getFromAmount() != null && getToAmount() != null
        && new BigDecimal(getFromAmount()).compareTo(new BigDecimal(getToAmount())) > 0) {
      fromInvalid = true;
      toInvalid = true;
    }
    if (fromInvalid) {
      fromField.setInError(INVALID_RANGE_KEY);
    }
    if (toInvalid) {
      toField.setInError(INVALID_RANGE_KEY);
    }
    return fromInvalid || toInvalid ? new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_RANGE_KEY) : null;
  }

  /**
   * Empties both amounts and clears their errors.
   */
  public void reset() {
    fromField.setValue(null);
    fromField.setText("");
    toField.setValue(null);
    toField.setText("");
    resetError();
  }

  private void resetError() {
    fromField.resetError();
    toField.resetError();
  }

  private static boolean isBlank(SBAmountFormattedField field) {
    return field.getText() == null || field.getText().trim().isEmpty();
  }

  /**
   * Reads the typed text with the field's number format, so grouping separators are allowed.
   */
  private static String amountOf(SBAmountFormattedField field) {
    if (isBlank(field)) {
      return null;
    }
    String text = field.getText().trim();
    JFormattedTextField.AbstractFormatter formatter = field.getFormatter();
    try {
      Object value = formatter == null ? text : formatter.stringToValue(text);
      return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
    } catch (ParseException | NumberFormatException e) {
      return null;
    }
  }
}
