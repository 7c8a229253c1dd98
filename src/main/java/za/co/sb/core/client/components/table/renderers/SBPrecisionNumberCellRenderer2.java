package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.numberformat.SBNumberFormatProvider;

/**
 * Special cell renderer for numbers so that we can set the decimal precision.
 *
 */

public class SBPrecisionNumberCellRenderer2 extends
        DefaultTableCellRenderer {

    /**
     * Default serial UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The currency code.
     */
    private String currencyCode = "";

    /**
     * The number format.
     */
    private NumberFormat format;

    /**
     * The format set up by the constructor, used for rows without a currency.
     */
    private NumberFormat baseFormat;

    /**
     * The table containing that cell.
     */
    private SBAbstractTable3 table = null;

    /**
     * Constructor.
     *
     * @param precision The decimal precision.
     */
    public SBPrecisionNumberCellRenderer2(int precision) {

        setUpFormat(precision, precision);
        baseFormat = format;
    }

    /**
     * Constructor.
     *
     * @param currencyCode The associated currency, if any.
     */
    public SBPrecisionNumberCellRenderer2(String currencyCode) {

        // With no currency code, two fraction digits are used.
        int fractionDigits = 2;

        if (currencyCode != null) {

            fractionDigits = CurrencyDetails.getInstance().getCurrencyDigits(
                    currencyCode);
        }

        setUpFormat(fractionDigits, fractionDigits);
        baseFormat = format;

    }

    /**
     * Constructor.
     */
    public SBPrecisionNumberCellRenderer2() {

        // Uses the locale's number format with its own fraction-digit defaults.
        createNewFormat();
        baseFormat = format;
    }

    /**
     * The associated currency code, if any.
     *
     * @param table The table.
     * @param row   The row to find the associated currency on.
     * @return The associated currency code, if any.
     */
    public String getAssociatedCurrency(JTable table, int row) {

        this.table = (SBAbstractTable3) table;

        // Besides returning the code, this rebuilds the format for that currency.
        if (this.table.getCurrencyColumn() != null) {

            // The view row is converted to a model row, and the currency is read from the model's
            // currency column.
            currencyCode = (String) this.table.getTableModel()
                    .getAbsoluteValueAt(
                            this.table.convertRowIndexToModel(row),
                            this.table.getCurrencyColumn());

            if (currencyCode != null) {

                overRideCurrencyCode(currencyCode);

            }

            return currencyCode;
        }

        return null;
    }

    /**
     * @return the number format.
     */
    public NumberFormat getFormat() {

        return format;
    }

    /**
     * @see DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing
     * .JTable, java.lang.Object, boolean, boolean, int, int)
     *
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

        if (value != null) {

            this.table = (SBAbstractTable3) table;

            // A per-row currency replaces the constructor's precision. Rows that have no
            // currency use the constructor's format.
            if (this.table.getCurrencyColumn() != null) {

                currencyCode = (String) this.table
                        .getTableModel().getAbsoluteValueAt(
                                this.table.convertRowIndexToModel(row),
                                this.table.getCurrencyColumn());

                if (currencyCode != null) {

                    overRideCurrencyCode(currencyCode);

                } else {

                    format = baseFormat;
                }
            }

            // The format may have just been rebuilt for this row's currency.
            setText(format.format(value));

            setHorizontalAlignment(SwingConstants.RIGHT);

        } else {

            // Null shows "-". The alignment is left as it was set by earlier calls.
            setText("-");
        }

        return this;
    }

    /**
     * @see DefaultTableCellRenderer#getToolTipText()
     */
    @Override
    public String getToolTipText() {

        return this.getText();
    }

    /**
     * Overides the default currency code based on the passed currency.
     *
     * @param currencyCode The currency code to use.
     */
    private void overRideCurrencyCode(String currencyCode) {

        // The currency's own number of fraction digits is used. For example, 1234.5 shows
        // as 1234.50 for a two-digit currency.
        int fractionDigits = 2;

        if (currencyCode != null) {
            // The digits come from the currency details lookup.
            fractionDigits = CurrencyDetails.getInstance().getCurrencyDigits(
                    currencyCode);
        }

        setUpFormat(fractionDigits, fractionDigits);

    }

    /**
     * Sets up the format.
     *
     * @param maxFractionDigits The number of maximum fraction digits.
     * @param minFractionDigits The number of minimum fraction digits.
     */
    private void setUpFormat(int maxFractionDigits, int minFractionDigits) {

        format = createNewFormat();

        format.setMaximumFractionDigits(maxFractionDigits);

        format.setMinimumFractionDigits(minFractionDigits);

    }

    private NumberFormat createNewFormat() {
        SBNumberFormatProvider numberFormatProvider = SBNumberFormatProvider.getInstance();

        // Also assigns the field, so the no-argument constructor gets a format without calling
        // setUpFormat.
        format = numberFormatProvider.getNumberInstance(UserSingleton.getLocale());

        // Parsing to BigDecimal keeps the full precision of parsed amounts.
        if (format instanceof DecimalFormat) {

            ((DecimalFormat) format).setParseBigDecimal(true);

        }

        return format;
    }

    @Override
    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }

}
