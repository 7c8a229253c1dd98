/*
 * Keys under which batch search criteria are stored in Parameters. AbstractScreenAction reads them
 * through these constants, while CollectionAbstractScreenAction uses the same literal strings, so
 * a changed value must be changed there too.
 */
package za.co.sb.payments.client.model;

public interface BatchListParameters {
	public static final String FROM_DATE = "From Date";
    public static final String TO_DATE = "To Date";
    public static final String STATUS = "Status";
    public static final String BATCH_ID = "Batch Id";
    public static final String INSTRUCTION_TYPE = "Instruction Type";
    public static final String IS_DASHBOARD_CALL = "Dashboard Call";
    public static final String PAYMENT_STATUS = "Payment Status";
    public static final String STATUS_ATTRIBUTE = "Status Attribute";
    public static final String BATCH_REFERENCE="Batch Reference";
    public static final String FILE_NAME="File Name";
    public static final String BENEFICIATY_NAME="Beneficiary Name";
}
