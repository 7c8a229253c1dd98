/*
 * Connects JavaScript running in a JavaFX web page with the application's flow controller. Each
 * validation method stores its arguments in fields, then queues work on the JavaFX application
 * thread that fires a named flow action. Afterwards it reads the result code and description
 * fields, which have public setters, and writes a three-element array and a "done" status onto the
 * given JSObject. The form-related methods fire other actions, either on the JavaFX thread or on a
 * short-lived background thread. All fields are shared mutable state between these upcalls and
 * whatever reads the getters while an action runs.
 */
package za.co.sb.core.client.components.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javafx.application.Platform;

import netscape.javascript.JSObject;

import za.co.sb.core.client.components.navigation.FlowFactory;

/**
 * class which contains logic to communicate with the javascript (js) code.
 * Results of validation calls are handed back to js through the given JSObject.
 *
 */
public class WebBrowserUtil {

    private static final String BUSY_WITH_VALIDATION_CALL = "\t*Busy with validation call...";
    private static final String INTERRUPTED_EXCEPTION = "\t*InterruptedException:";
    /**
     * Compared case-insensitively against result codes; ivsValidate also assigns it itself when
     * firing the action throws.
     */
    private static final String COMM_ERROR = "COMM-ERROR";
    /**
     * Names of the JSObject members each validation sets: asyncValues receives [outcome, code,
     * description] and asyncStatus receives "done", always written after asyncValues.
     */
    private static final String ASYNC_STATUS = "asyncStatus";
    private static final String ASYNC_VALUES = "asyncValues";
    /**
     * Outcome words placed in the first slot of the asyncValues array.
     */
    private static final String FAIL = "fail";
    private static final String PASS = "pass";
    private static final String ERROR = "error";

    /**
     * Holds the form string from the most recent sendBOPFormData call, replacing any earlier one.
     */
    private String bopFormData;

    private static final Logger LOGGER = Logger.getLogger(WebBrowserUtil.class.getName());
    
    /**
     * Built only after the IVS action returns, e.g. ccn "A", tdn "B", icn "C" gives
     * "CCN:A;TDN:B;ICN:C".
     */
    private String ivsArgs;
    private String armArgs;
    /**
     * Inputs of the latest ivsValidate call; ccn is also overwritten by ccnValidate.
     */
    private String ccn;
    private String tdn;
    private String icn;
    /**
     * IVS result read by ivsValidate; only ivsSuccessFlag is reset there, so ivsCode and ivsDesc
     * keep earlier values unless something sets them.
     */
    private String ivsCode;
    private String ivsDesc;
    private boolean ivsSuccessFlag;
    /**
     * ARM result, cleared to null at the start of every armValidate run.
     */
    private String armCode;
    private String armDesc;
    private String adInternalAuthNumber;
   
    private String foreignValue;
    private String flowCurrency;
    private String flow;
    
    /**
     * Result fields read by both ccnValidate and loanReferenceValidate; neither method clears
     * them, so a value from the previous call remains if the action does not set new ones.
     */
    private String loanCCNCode;
    private String loanCCNDescription;
    
    /**
     * Only reachable through its getter and setter; no method here reads it.
     */
    private String loanRefCode;
    private String loanRefDesc;
    private String applicationNumber;
    private String accountNumber;
    private String currencyCode;
    private String loanRefNumber;
    private String authIssuer;
    private String valueDate;
    
    

    /**
     * Called from js to validate a combination of CCN, TDN & ICN through the "CallIVSSystem" flow action.
     * An empty result code or a set success flag counts as valid.
     *
     * @param ccn - CCN to validate
     * @param tdn - TDN to validate
     * @param icn - ICN to validate
     */
    public void ivsValidate(String ccn, String tdn, String icn, JSObject jsObj) {
        LOGGER.info("Begin IVS Validate upcall...");
       
        // Runs later on the JavaFX application thread, so ivsValidate returns at once and the js
        // side must wait for asyncStatus to become "done".
        Runnable r = () -> {
            try {
                // Cleared first so that a success from an earlier call cannot turn this call into
                // a pass.
                ivsSuccessFlag = false;
                // Inputs are stored before the action fires so the action can read them through
                // the getters.
                setIcn(icn); 
                setTdn(tdn); 
                setCcn(ccn);
                FlowFactory.getInstance().getFlowController().fireAction("CallIVSSystem");
                LOGGER.info(BUSY_WITH_VALIDATION_CALL);
                // Reached only when fireAction returns without throwing.
                ivsArgs = "CCN:" + ccn +";TDN:" + tdn + ";ICN:" + icn;
            } catch (Exception e) {
                LOGGER.info(INTERRUPTED_EXCEPTION + e.getMessage());
                // Any failure maps to COMM-ERROR, which the finally block reports as fail with
                // code "100".
                ivsCode = COMM_ERROR;
                ivsSuccessFlag = false;
            } finally {
                try {
                    // Pass when the code is null or empty, or when the success flag is true.
                    // Otherwise "408" gives ["error","408",desc], "COMM-ERROR" gives
                    // ["fail","100",desc], and e.g. "305" gives ["fail","305",desc].
                    if (ivsCode != null && !"".equals(ivsCode) && !ivsSuccessFlag) {
                        if ("408".equalsIgnoreCase(ivsCode) || "210".equalsIgnoreCase(ivsCode)) {
                            jsObj.setMember(ASYNC_VALUES, new String[]{ERROR, ivsCode,ivsDesc});
                        } else if ( COMM_ERROR.equalsIgnoreCase(ivsCode)) {
                            jsObj.setMember(ASYNC_VALUES, new String[]{FAIL, "100", ivsDesc});                            
                        } else {
                            jsObj.setMember(ASYNC_VALUES, new String[]{FAIL, ivsCode,ivsDesc});
                        }
                    } else {
                        jsObj.setMember(ASYNC_VALUES, new String[]{PASS, "", ""});
                    }
                    // Set after asyncValues so that js which sees "done" finds the values already
                    // in place.
                    jsObj.setMember(ASYNC_STATUS, "done");
                    LOGGER.info("\t*Finished validation call." + ccn);
                } catch (Exception e) {
                    LOGGER.info(INTERRUPTED_EXCEPTION + e.getMessage());
                }
            }
        };
        Platform.runLater(r);
    }
    /**
     * Called from js to validate the ARM details through the "CallARMSystem" flow action.
     *
     */
    public void armValidate(String adInternalAuthNumber, String foreignValue, String flowCurrency, String flow, String valueDate, JSObject jsObj) {
        LOGGER.info("Begin ARM Validate upcall...");
        Runnable r = () -> {
            try {
                // Reset before firing so that a code left from an earlier call is not reported
                // again.
                armCode = null;
                armDesc = null;
                setAdInternalAuthNumber(adInternalAuthNumber);
                setFlowCurrency(flowCurrency);
                setForeignValue(foreignValue);
                setFlow(flow);
                setValueDate(valueDate);
                LOGGER.info(BUSY_WITH_VALIDATION_CALL);
                FlowFactory.getInstance().getFlowController().fireAction("CallARMSystem");
                
            } catch (Exception e) {
                // Unlike the IVS path, an exception leaves armCode null, which below becomes fail
                // with an empty code.
                LOGGER.info(INTERRUPTED_EXCEPTION + e.getMessage());
            } finally {
                try {                    
                    String response = "";
                    // "COMM-ERROR" gives error and "0" gives pass; any other code, including null
                    // (equalsIgnoreCase(null) returns false), gives fail.
                    if (COMM_ERROR.equalsIgnoreCase(armCode)) {
                        response = ERROR;
                    } else if ("0".equalsIgnoreCase(armCode)) {
                        response = PASS;
                    } else {
                        response = FAIL;
                    }
                    // Nulls become empty strings so the array handed to js has no null entries.
                    if(armCode == null){
                        armCode = "";
                    }
                    if(armDesc == null){
                        armDesc = "";
                    }
                    jsObj.setMember(ASYNC_VALUES, new String[]{response, armCode,armDesc});
                    jsObj.setMember(ASYNC_STATUS, "done");
                } catch (Exception e) {
                    LOGGER.info(INTERRUPTED_EXCEPTION + e.getMessage());
                }
            }
        };
        Platform.runLater(r);
    }
    /**
     * Called from js to validate a CCN through the "CallCCNSystem" flow action.
     *
     */
    public void ccnValidate(String ccn, JSObject jsObj) {
        LOGGER.info("Begin CCN Validate call...");
        Runnable r = () -> {
            try {
                // Only ccn is updated; tdn and icn keep whatever the last ivsValidate stored.
                setCcn(ccn);
                LOGGER.info("\t*Busy with CCN validation call...");
                FlowFactory.getInstance().getFlowController().fireAction("CallCCNSystem");                
            } catch (Exception e) {
                LOGGER.info(INTERRUPTED_EXCEPTION + e.getMessage());
            } finally {
                try {
                    // Pass when the code is "200" or the description is "true" in any letter case.
                    if (("200".equalsIgnoreCase(loanCCNCode) || ("true".equalsIgnoreCase(loanCCNDescription)))) {
                        jsObj.setMember(ASYNC_VALUES, new String[]{PASS, loanCCNCode, loanCCNDescription});
                    } else if ("104".equalsIgnoreCase(loanCCNCode) && loanCCNDescription.contains("Not a Letter Of Undertaking client")) {
                        jsObj.setMember(ASYNC_VALUES, new String[]{PASS, loanCCNCode, loanCCNDescription});
                    } else if ("104".equalsIgnoreCase(loanCCNCode) && loanCCNDescription.contains("Not a valid ccn number")) {
                        jsObj.setMember(ASYNC_VALUES, new String[]{FAIL,loanCCNCode,loanCCNDescription});
                    } else {
                        // Every other case is reported as fail with code "100" and the description
                        // unchanged, e.g. code "500" gives ["fail","100",desc].
                        jsObj.setMember(ASYNC_VALUES, new String[]{FAIL, "100",loanCCNDescription});
                    }
                    jsObj.setMember(ASYNC_STATUS, "done");
                } catch (Exception e) {
                    LOGGER.info(INTERRUPTED_EXCEPTION + e.getMessage());
                }
            }
        };
        Platform.runLater(r);
    }
/**
     * Called from js to validate a loan reference through the "CallLoanSystem" flow action.
     *
     */
    public void loanReferenceValidate(String accountNumber, String currencyCode, String loanRefNumber, String applicationNumber, String authIssuer, JSObject jsObj) {
        LOGGER.info("Begin loan Reference Validate upcall...");
        Runnable r = () -> {
            try {

                // All five inputs are stored before CallLoanSystem fires so the action can read
                // them through the getters.
                setAccountNumber(accountNumber);
                setCurrencyCode(currencyCode);
                setLoanRefNumber(loanRefNumber);
                setApplicationNumber(applicationNumber);
                setAuthIssuer(authIssuer);
                LOGGER.info("\t*Busy with validation call...");
                FlowFactory.getInstance().getFlowController().fireAction("CallLoanSystem");                
            } catch (Exception e) {
                LOGGER.info(INTERRUPTED_EXCEPTION + e.getMessage());
            } finally {
                try {
                    // The loan check reports through the same loanCCNCode and loanCCNDescription
                    // fields that ccnValidate uses.
                    if (COMM_ERROR.equalsIgnoreCase(loanCCNCode)) {
                        jsObj.setMember(ASYNC_VALUES, new String[]{ERROR, "100", "Connection error occurred while validating the details "});
                    } else if ((("00".equalsIgnoreCase(loanCCNCode) || "0".equalsIgnoreCase(loanCCNCode)) && ("valid".equalsIgnoreCase(loanCCNDescription))) || ("Valid LoanAccount".equalsIgnoreCase(loanCCNDescription))) {
                        jsObj.setMember(ASYNC_VALUES, new String[]{PASS, loanCCNCode, loanCCNDescription});
                    } else {
                        jsObj.setMember(ASYNC_VALUES, new String[]{FAIL, loanCCNCode, loanCCNDescription});
                    }
                    jsObj.setMember(ASYNC_STATUS, "done");
                } catch (Exception e) {
                    LOGGER.info(INTERRUPTED_EXCEPTION + e.getMessage());
                }
            }
        };
        Platform.runLater(r);
    }
/**
     * Called from js with the captured BOP form data
     * @param bopData 
     */
    public void sendBOPFormData(String bopData) {
        // Stored before the action is submitted so that it is readable through getBopFormData when
        // the action runs.
        setBopFormData(bopData);
        
        fireInBackground("BOPFormCaptured");
    }
/**
     * Called from js when the BOP form capture is cancelled
     */
    public void cancelBOPCapture() {
        // Cancel and setFail fire their actions on the JavaFX thread, while sendBOPFormData,
        // setPass and setBOPFormValidationFailed fire theirs on a background thread.
        Platform.runLater(() -> {
            try {
                FlowFactory.getInstance().getFlowController().fireAction("Cancel");
            } catch (Exception e) {
                LOGGER.info(INTERRUPTED_EXCEPTION + e.getMessage());
            }
        });
    }
/**
     * Called from js when the BOP form could not be launched
     */
    public void setFail() {
        Platform.runLater(() -> {
            try {
                FlowFactory.getInstance().getFlowController().fireAction("BOPFormLaunchedNotSuccessfully");
            } catch (Exception e) {
                LOGGER.info(INTERRUPTED_EXCEPTION + e.getMessage());
            }
        });
    }
/**
     * Called from js when the form was launched successfully
     */
    public void setPass() {
        
        // Returns before the action has run; no result is passed back to js.
        fireInBackground("FormLaunchedSuccessfully");
    }
/**
     * Called from js when the BOP form was not captured
     */
    public void setBOPFormValidationFailed() {
       
        fireInBackground("BOPFormIsNotCaptured");
    }
    /**
     * Fires the flow action on a new single-thread executor, which is shut down once the action
     * is submitted. A failure is only logged.
     */
    private void fireInBackground(String action) {
        // A new executor is created per call. Calling shutdown right after execute lets the single
        // queued task finish, then the thread ends without the caller waiting for it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                FlowFactory.getInstance().getFlowController().fireAction(action);
            } catch (Exception e) {
                LOGGER.info(INTERRUPTED_EXCEPTION + e.getMessage());
            }
        });
        executor.shutdown();
    }
    /**
     * Called from js to write custom debug statements to the logs
     */
    public void log(String message) {
        LOGGER.info(message);
    }

    /**
     * Returns the summary from the last IVS call that completed, or null before any has.
     */
    public String getIvsArgs() {
        return ivsArgs;
    }

    public void setIvsArgs(String ivsArgs) {
        this.ivsArgs = ivsArgs;
    }

    public String getArmArgs() {
        return armArgs;
    }

    public void setArmArgs(String armArgs) {
        this.armArgs = armArgs;
    }

    public String getIvsCode() {
        return ivsCode;
    }

    /**
     * Read by ivsValidate's finally block once CallIVSSystem returns; an empty or null value
     * counts as pass.
     */
    public void setIvsCode(String ivsCode) {
        this.ivsCode = ivsCode;
    }

    public String getIvsDesc() {
        return ivsDesc;
    }

    public void setIvsDesc(String ivsDesc) {
        this.ivsDesc = ivsDesc;
    }

    public String getArmCode() {
        return armCode;
    }

    /**
     * Read by armValidate after CallARMSystem returns; "0" means pass.
     */
    public void setArmCode(String armCode) {
        this.armCode = armCode;
    }

    public String getArmDesc() {
        return armDesc;
    }

    public void setArmDesc(String armDesc) {
        this.armDesc = armDesc;
    }

    public boolean isIvsSuccessFlag() {
        return ivsSuccessFlag;
    }

    /**
     * True makes ivsValidate report pass whatever ivsCode holds.
     */
    public void setIvsSuccessFlag(boolean ivsSuccessFlag) {
        this.ivsSuccessFlag = ivsSuccessFlag;
    }

    public String getLoanRefCode() {
        return loanRefCode;
    }

    public void setLoanRefCode(String loanRefCode) {
        this.loanRefCode = loanRefCode;
    }

    public String getLoanRefDesc() {
        return loanRefDesc;
    }

    public void setLoanRefDesc(String loanRefDesc) {
        this.loanRefDesc = loanRefDesc;
    }

    public String getLoanCCNCode() {
        return loanCCNCode;
    }

    /**
     * Read by both ccnValidate and loanReferenceValidate after their actions return.
     */
    public void setLoanCCNCode(String loanCCNCode) {
        this.loanCCNCode = loanCCNCode;
    }

    public String getLoanCCNDescription() {
        return loanCCNDescription;
    }

    /**
     * ccnValidate calls contains on this value when the code is "104", so it should be non-null in
     * that case.
     */
    public void setLoanCCNDescription(String loanCCNDescription) {
        this.loanCCNDescription = loanCCNDescription;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getLoanRefNumber() {
        return loanRefNumber;
    }

    public void setLoanRefNumber(String loanRefNumber) {
        this.loanRefNumber = loanRefNumber;
    }

    public String getAuthIssuer() {
        return authIssuer;
    }

    public void setAuthIssuer(String authIssuer) {
        this.authIssuer = authIssuer;
    }

    public String getAdInternalAuthNumber() {
        return adInternalAuthNumber;
    }

    public void setAdInternalAuthNumber(String adInternalAuthNumber) {
        this.adInternalAuthNumber = adInternalAuthNumber;
    }

    public String getForeignValue() {
        return foreignValue;
    }

    public void setForeignValue(String foreignValue) {
        this.foreignValue = foreignValue;
    }

    public String getFlowCurrency() {
        return flowCurrency;
    }

    public void setFlowCurrency(String flowCurrency) {
        this.flowCurrency = flowCurrency;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }
    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public String getCcn() {
        return ccn;
    }

    /**
     * Written by both ivsValidate and ccnValidate, so the getter reflects whichever ran last.
     */
    public void setCcn(String ccn) {
        this.ccn = ccn;
    }

    public String getTdn() {
        return tdn;
    }

    public void setTdn(String tdn) {
        this.tdn = tdn;
    }

    public String getIcn() {
        return icn;
    }

    public void setIcn(String icn) {
        this.icn = icn;
    }

    public String getBopFormData() {
        return bopFormData;
    }

    /**
     * Also set by sendBOPFormData just before the BOPFormCaptured action is submitted.
     */
    public void setBopFormData(String bopFormData) {
        this.bopFormData = bopFormData;
    }
}
