/*
 * Decides whether a transfer amount is within a beneficiary's transaction limit, converting both
 * amounts into a reference currency when their currencies differ. Rates come from the
 * "CurrencyGroupListSearch" flow call. They are turned into a map from "BASE/QUOTE" pair strings
 * to buy rates and cached per BIC. Evaluation must load that map into the shared currencyPairMap
 * field before any conversion, because populateCurrencyPairValue reads only that field.
 * Intermediate converters are kept in instance fields, so one instance carries state from one call
 * to the next.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.admin.cva.to.transactionlimit.TransactionLimitInputQueryTO;
import za.co.sb.admin.cva.to.transactionlimit.TransactionLimitQueryListTO;
import za.co.sb.admin.cva.to.transactionlimit.TransactionLimitQueryTO;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.payments.to.fx.BeneficiaryTransactionLimitInputTO;
import za.co.sb.payments.to.fx.ReferenceCurrencyProcessorTO;

public class TransactionLimitBreachHelper {

    /**
     * Keyed by BIC; it stores the first query seen for that BIC and serves only as a marker that
     * the BIC was fetched.
     */
    private Map<String, TransactionLimitInputQueryTO> currencyListCache = new HashMap<String, TransactionLimitInputQueryTO>();
    private Map<String, Map<String, BigDecimal>> currencyPairMapCache = new HashMap<String, Map<String, BigDecimal>>();
    private TransactionLimitQueryListTO transactionLimitQueryListTO;
    /**
     * Map for the BIC loaded most recently, or whatever setCurrencyPairMap last supplied; it is
     * null until one of them runs.
     */
    private Map<String, BigDecimal> currencyPairMap;
    private Map<String, BigDecimal> currencyPairMapRefresher;
    private String referenceCurrency;
    private ReferenceCurrencyProcessorTO transferCurrencyConverter;
    private ReferenceCurrencyProcessorTO benefiaciaryCurrencyConverter;
    private ReferenceCurrencyProcessorTO referenceCurrencyConverter;

    protected Map<String, BigDecimal> loadCurrencyPairListList(TransactionLimitInputQueryTO transactionLimitInputQueryTO) {
        // Only the BIC's presence in the cache matters: a known BIC triggers no fetch, and the
        // method returns the map fetched for that BIC.
        if (!currencyListCache.containsKey(transactionLimitInputQueryTO.getBic())) {
            transactionLimitQueryListTO = (TransactionLimitQueryListTO) FlowFactory.getInstance().getFlowController().getTO("CurrencyGroupListSearch", transactionLimitInputQueryTO);
            currencyListCache.put(transactionLimitInputQueryTO.getBic(), transactionLimitInputQueryTO);
            currencyPairMapCache.put(transactionLimitInputQueryTO.getBic(), populateCurrencyPairMap(transactionLimitQueryListTO, transactionLimitInputQueryTO));
        }
        currencyPairMap = currencyPairMapCache.get(transactionLimitInputQueryTO.getBic());
        return currencyPairMap;
    }

    /**
     * Builds a fresh map on every call. INDIRECT notation puts the reference currency first, so
     * with ZAR as reference and USD as code the key is "ZAR/USD". Any other or null notation gives
     * "USD/ZAR". Entries with a null buy rate are skipped, a null list object yields an empty map,
     * and a repeated pair string keeps the later rate.
     */
    protected Map<String, BigDecimal> populateCurrencyPairMap(TransactionLimitQueryListTO transactionLimitQueryListTO, TransactionLimitInputQueryTO transactionLimitInputQueryTO) {
        currencyPairMapRefresher = new HashMap<String, BigDecimal>();
        referenceCurrency = transactionLimitInputQueryTO.getReferenceCurrencyCode();
        if (transactionLimitQueryListTO != null) {
            if (!transactionLimitQueryListTO.getTransactionLimitQueryListTO().isEmpty()) {
                List<TransactionLimitQueryTO> transactionLimitCurrencyList = transactionLimitQueryListTO.getTransactionLimitQueryListTO();
                String currencyPair = null;
                for (TransactionLimitQueryTO transactionQueryTO : transactionLimitCurrencyList) {
                    if (transactionQueryTO.getBuyRate() != null) {
                        if (transactionQueryTO.getNotation() != null) {
                            if (transactionQueryTO.getNotation().equals("INDIRECT")) {
                                currencyPair = referenceCurrency + "/" + transactionQueryTO.getCurrencyCode();
                            } else {
                                currencyPair = transactionQueryTO.getCurrencyCode() + "/" + referenceCurrency;
                            }
                        } else {
                            currencyPair = transactionQueryTO.getCurrencyCode() + "/" + referenceCurrency;
                        }
                        currencyPairMapRefresher.put(currencyPair, transactionQueryTO.getBuyRate());
                    }
                }
            }
        }
        return currencyPairMapRefresher;
    }

    /**
     * Currencies equal by equals() are compared directly; any difference, case included, goes
     * through conversion.
     */
    protected boolean evalauteTransactionLimitBreach(TransactionLimitInputQueryTO transactionLimitInputQueryTO, BeneficiaryTransactionLimitInputTO beneficiaryTransactionLimitInputTO) {
        if (beneficiaryTransactionLimitInputTO.getTransferCurrency().equals(beneficiaryTransactionLimitInputTO.getBeneficiayTransactionLimitCurrency())) {
            return evalauteTransactionLimitCurrencyMatchedTransferCurrency(transactionLimitInputQueryTO, beneficiaryTransactionLimitInputTO);
        } else {
            return evaluateTransactionLimitOnNonMatchingTransferCurrecny(transactionLimitInputQueryTO, beneficiaryTransactionLimitInputTO);
        }
    }

    protected boolean evalauteTransactionLimitCurrencyMatchedTransferCurrency(TransactionLimitInputQueryTO transactionLimitInputQueryTO, BeneficiaryTransactionLimitInputTO beneficiaryTransactionLimitInputTO) {
        // True when the limit is at least the transfer amount, so equal amounts count as true: a
        // limit of 1000 and a transfer of 1000 give true.
        if (beneficiaryTransactionLimitInputTO.getTransactionLimitAmount().compareTo(beneficiaryTransactionLimitInputTO.getTransferAmount()) >= 0) {
            return true;
        }
        return false;
    }

    protected boolean evaluateTransactionLimitOnNonMatchingTransferCurrecny(TransactionLimitInputQueryTO transactionLimitInputQueryTO, BeneficiaryTransactionLimitInputTO beneficiaryTransactionLimitInputTO) {
        // The return value is unused; the call matters because it sets currencyPairMap for the
        // conversions that follow.
        loadCurrencyPairListList(transactionLimitInputQueryTO);
        if (beneficiaryTransactionLimitInputTO.getTransferCurrency() != null) {
            transferCurrencyConverter = convertAmountToReferenceCurrency(transactionLimitInputQueryTO.getReferenceCurrencyCode(), beneficiaryTransactionLimitInputTO.getTransferCurrency(), beneficiaryTransactionLimitInputTO.getTransferAmount());
        }
        if (beneficiaryTransactionLimitInputTO.getBeneficiayTransactionLimitCurrency() != null) {
            benefiaciaryCurrencyConverter = convertAmountToReferenceCurrency(transactionLimitInputQueryTO.getReferenceCurrencyCode(), beneficiaryTransactionLimitInputTO.getBeneficiayTransactionLimitCurrency(), beneficiaryTransactionLimitInputTO.getTransactionLimitAmount());
        } else {
            benefiaciaryCurrencyConverter = new ReferenceCurrencyProcessorTO();
            benefiaciaryCurrencyConverter.setConvertAmountAgainstReferencedCurrency(beneficiaryTransactionLimitInputTO.getTransactionLimitAmount());
        }
        // Both sides are now in the reference currency; true when the converted limit is at least
        // the converted transfer.
        if(benefiaciaryCurrencyConverter.getConvertAmountAgainstReferencedCurrency().compareTo(transferCurrencyConverter.getConvertAmountAgainstReferencedCurrency()) >= 0){
            return true;
        }
        return false;
    }

    /**
     * The reference currency is the deal currency, and a pair is looked up for the target. The
     * amount is converted only if a pair was found and the target differs from the reference
     * ignoring case. Otherwise it is returned unchanged, so a target with no pair is compared at
     * face value.
     */
    protected ReferenceCurrencyProcessorTO convertAmountToReferenceCurrency(String referenceCurrency, String targetCurrency, BigDecimal limitAmount) {
        referenceCurrencyConverter = new ReferenceCurrencyProcessorTO();
        referenceCurrencyConverter.setDealCurrency(referenceCurrency);
        referenceCurrencyConverter.setTargetCurrency(targetCurrency);
        populateCurrencyPairValue(referenceCurrencyConverter);
        if (referenceCurrencyConverter.getCurrencyPair() != null && !referenceCurrency.equalsIgnoreCase(targetCurrency)) {
            convertAmountAgainstReferenceValue(referenceCurrencyConverter, limitAmount);
        } else {
            referenceCurrencyConverter.setConvertAmountAgainstReferencedCurrency(limitAmount);
        }
        return referenceCurrencyConverter;
    }

    protected ReferenceCurrencyProcessorTO populateCurrencyPairValue(ReferenceCurrencyProcessorTO referenceCurrencyProcessorTO) {
        // The first key containing the target code as a substring wins, and HashMap iteration
        // order is unspecified. When the target equals the reference every key matches, but the
        // caller then skips conversion anyway.
        for (String currency : currencyPairMap.keySet()) {
            if (currency.contains(referenceCurrencyProcessorTO.getTargetCurrency())) {
                referenceCurrencyProcessorTO.setCurrencyPair(currency);
                referenceCurrencyProcessorTO.setTargetCurrencyBuyRate(currencyPairMap.get(currency));
                break;
            }
        }
        return referenceCurrencyProcessorTO;
    }

    /**
     * Division and multiplication both keep 4 decimal places: 1000 / 18.5
     * gives 54.0541, while 1000 × 18.5 gives 18500.0000.
     */
    private ReferenceCurrencyProcessorTO convertAmountAgainstReferenceValue(ReferenceCurrencyProcessorTO referenceCurrencyProcessorTO, BigDecimal conversionAmount) {
        BigDecimal convertedAmount = BigDecimal.valueOf(0.0);
        if (referenceCurrencyProcessorTO != null) {
            // the deal currency as base of the pair means the amount is divided by the rate, otherwise multiplied
            if (referenceCurrencyProcessorTO.getDealCurrency().equalsIgnoreCase(referenceCurrencyProcessorTO.getCurrencyPair().substring(0, referenceCurrencyProcessorTO.getCurrencyPair().indexOf("/")))) {
                // A zero rate makes divide throw ArithmeticException; otherwise the quotient is
                // rounded HALF_EVEN to 4 places.
                convertedAmount = convertedAmount.add(conversionAmount.divide(referenceCurrencyProcessorTO.getTargetCurrencyBuyRate(), 4, RoundingMode.HALF_EVEN));
            } else {
                // The scale is set after multiplying, so the result has exactly 4 places even when
                // the rate carries more.
                convertedAmount = convertedAmount.add(conversionAmount.multiply(referenceCurrencyProcessorTO.getTargetCurrencyBuyRate()).setScale(4, RoundingMode.HALF_EVEN));
            }
        }
        referenceCurrencyProcessorTO.setConvertAmountAgainstReferencedCurrency(convertedAmount);
        return referenceCurrencyProcessorTO;
    }

    public Map<String, BigDecimal> getCurrencyPairMap() {
        return currencyPairMap;
    }

    /**
     * Replaces the map that populateCurrencyPairValue searches; the next loadCurrencyPairListList
     * call overwrites it with the cached map for its BIC.
     */
    public void setCurrencyPairMap(Map<String, BigDecimal> currencyPairMap) {
        this.currencyPairMap = currencyPairMap;
    }
}
