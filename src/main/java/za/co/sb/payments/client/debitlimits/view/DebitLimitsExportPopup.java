/*
 * Exports the debit limits held in a DebitLimitsListReportTO as eight columns: limit type name,
 * limit type, product, amount, currency, period, applied-to and status. createSections and process
 * must agree: when isBVA is true, both put a customer header block and a customer detail block
 * ahead of the limits header and rows. The report TO must be set before export, since process
 * reads it without a null check.
 */
package za.co.sb.payments.client.debitlimits.view;

import java.util.List;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.fileformat.Column;
import za.co.sb.core.client.utils.fileformat.FileProvider;
import za.co.sb.core.client.utils.fileformat.SectionFactory;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsListReportTO;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsTO;
import za.co.sb.payments.customerlimitservice.to.LimitsListTO;

public abstract class DebitLimitsExportPopup extends CommonExportPopup {
    private static final long serialVersionUID = 1L;

    private DebitLimitsListReportTO debitLimitsListReportTO = null;

    /**
     * Column labels are resolved once, when the class is first initialised, so they stay in
     * whatever locale was active at that moment.
     */
    private final static String LIMIT_TYPE_NAME = Internationalizer.getInstance().retrieveValue("INIlimitTypeName");
        
    private final static String LIMIT_TYPE = Internationalizer.getInstance().retrieveValue("INIlimitType");

    private final static String PRODUCT = Internationalizer.getInstance().retrieveValue("INIproduct");

    private final static String LIMIT_AMOUNT = Internationalizer.getInstance().retrieveValue("INIlimitAmount");
        
    private final static String CURRENCY = Internationalizer.getInstance().retrieveValue("INIcurrency");

    private final static String LIMIT_PERIOD = Internationalizer.getInstance().retrieveValue("INIlimitPeriod");

    private final static String LIMIT_APPLIED_TO = Internationalizer.getInstance().retrieveValue("INIlimitAppliedTo");

    private final static String STATUS = Internationalizer.getInstance().retrieveValue("INIstatus");
    
    /**
     * Column widths: 70 for text columns, 38 for the amount, 3 for the currency, 10 for period and
     * applied-to.
     */
    private final int LENGTH_70 = 70;
    private final int LENGTH_38 = 38;
    private final int LENGTH_3 = 3;
    private final int LENGTH_10 = 10;

    @Override
    public void createSections(SectionFactory factory, List<List<Column>> fileFormat) {
        // Two customer sections come first only for BVA, keeping the section list aligned with
        // what process writes.
        if (isBVA()) {
            fileFormat.add(factory.createSection(getLengthsCustomerHeader()));
            fileFormat.add(factory.createSection(getLengthsCustomerDetails()));
        }
        fileFormat.add(factory.createSection(getLengthsHeader()));
        fileFormat.add(factory.createSection(getLengthsDetails()));
    }

    /**
     * Each nextSection moves to the next width list from createSections; all limit rows go into
     * the last, details section, and writeToFile calls nextSection after them.
     */
    @Override
    public void process(FileProvider p) {
        if (isBVA()) {
            p.writeNext(getCustomerHeader(), false);
            p.nextSection();
            p.writeNext(new String[] { debitLimitsListReportTO.getCustomerName(),
                    debitLimitsListReportTO.getCustomerId(), debitLimitsListReportTO.getCustomerStatus() }, false);
            p.nextSection();
        }
        p.writeNext(getHeader(), false);
        p.nextSection();
        LimitsListTO limitListTo = debitLimitsListReportTO.getDebitLimitsList();
        List<DebitLimitsTO> debitList = limitListTo.getDebitLimitsList();             
        DebitLimitsTO debitTo = null;
        
        // Writes one line per limit in getHeader's column order; an empty list leaves only the
        // header line.
        for (int i = 0; i < debitList.size(); i++) {
            debitTo = debitList.get(i);
            p.writeNext(new String[] { debitTo.getLimitTypeName(), debitTo.getLimitType(), debitTo.getProductType(),
                    String.valueOf(debitTo.getLimitAmount()), debitTo.getLimitCurrency(),
                    String.valueOf(debitTo.getLimitPeriod()), debitTo.getLimitAppliedTo(), debitTo.getStatus() }, false);           
        }
    }

    // Export Screen Header
    public String[] getHeader() {
        return new String[] { LIMIT_TYPE_NAME, LIMIT_TYPE, PRODUCT, LIMIT_AMOUNT, 
                CURRENCY, LIMIT_PERIOD, LIMIT_APPLIED_TO, STATUS };
    }
        
    /**
     * Details and header share the same eight widths, one per column of getHeader.
     */
    public int[] getLengthsDetails() {
        return new int[] { LENGTH_70, LENGTH_70, LENGTH_70, LENGTH_38, LENGTH_3, LENGTH_10, LENGTH_10, LENGTH_70 };
    }   

    public int[] getLengthsHeader() {
        return new int[] { LENGTH_70, LENGTH_70, LENGTH_70, LENGTH_38, LENGTH_3, LENGTH_10, LENGTH_10, LENGTH_70 };
    }

    public DebitLimitsListReportTO getDebitLimitsListReportTO() {
        return debitLimitsListReportTO;
    }

    public void setDebitLimitsListReportTO(DebitLimitsListReportTO debitLimitsListReportTO) {
        this.debitLimitsListReportTO = debitLimitsListReportTO;
    }

}
