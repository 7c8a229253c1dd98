/*
 * Builds a payment instruction-group query from the screen's search Parameters for the screen
 * actions that extend this class.
 */
package za.co.sb.payments.client.model;

import za.co.sb.payments.instructionservice.to.InstructionGroupQueryTO;

abstract class AbstractScreenAction implements ScreenAction  {
    /**
     * Each criterion is read by its BatchListParameters key; the status is split on commas, so
     * "A,B" becomes the codes {"A","B"}.
     */
    protected InstructionGroupQueryTO getQueryTO(Parameters params){
        InstructionGroupQueryTO queryTO = new InstructionGroupQueryTO();
        queryTO.setFromDate(params.getDate(BatchListParameters.FROM_DATE));
        queryTO.setToDate(params.getDate(BatchListParameters.TO_DATE));
        queryTO.setPaymentStatus(params.getString(BatchListParameters.PAYMENT_STATUS));
        String status=params.getString(BatchListParameters.STATUS);
        if(status!=null) {
            queryTO.setInstructionStatusCodes(status.split(","));
        }
        queryTO.setStatusAttribute(params.getString(BatchListParameters.STATUS_ATTRIBUTE));
        String instructionType=params.getString(BatchListParameters.INSTRUCTION_TYPE);
        queryTO.setSearchType(instructionType);
        // The instruction type must be present, or equals throws NullPointerException; the file
        // name is applied only when the type is exactly "payments".
        if(instructionType.equals("payments")){
        	queryTO.setFileName(params.getString(BatchListParameters.FILE_NAME));
        }
        queryTO.setCustReference(params.getString(BatchListParameters.BATCH_REFERENCE));
        String batchID=params.getString(BatchListParameters.BATCH_ID);
        // A null or whitespace-only batch id leaves the key unset; a non-numeric id makes
        // Long.valueOf throw NumberFormatException.
        if(batchID!=null && !"".equals(batchID.trim())){
            queryTO.setInstructionGroupKey(Long.valueOf(batchID.trim()));
        }
        queryTO.setDashboardCall(params.getBoolean(BatchListParameters.IS_DASHBOARD_CALL));
        queryTO.setBeneficiaryName(params.getString(BatchListParameters.BENEFICIATY_NAME));
        return queryTO;
    }
}
