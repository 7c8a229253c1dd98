/*
 * Matches compliance requests against bank-to-bank information records. filterBankToBankInfo works
 * on a copy of the record list and removes each record that differs from the request on any
 * compared field. filterCompliance runs that filter once per request and maps each request to the
 * records that remain, leaving out requests with none. The three private helpers each take the
 * running mismatch count and return it plus one for every field that differs, so a record survives
 * only if the total stays zero.
 */
package za.co.sb.payments.client.compliance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationTO;
import za.co.sb.payments.instructionservice.to.ComplianceRequestTO;

public class ComplianceFilter {

    private ComplianceFilter() {
    }

    /**
     * An empty request list gives an empty map; requests that are equal as HashMap keys share one
     * entry, and the later request's list replaces the earlier one.
     */
    public static Map<ComplianceRequestTO, List<BanktoBankInformationTO>> filterCompliance(BanktoBankInformationListTO banktoBankInformationListTO, List<ComplianceRequestTO> complianceRequestTos) {
        Map<ComplianceRequestTO, List<BanktoBankInformationTO>> map = new HashMap<>();
        for (ComplianceRequestTO complianceRequestTo : complianceRequestTos) {
            List<BanktoBankInformationTO> bankInformationTOs = filterBankToBankInfo(banktoBankInformationListTO, complianceRequestTo);
            if (bankInformationTOs != null && !bankInformationTOs.isEmpty()) {
                map.put(complianceRequestTo, bankInformationTOs);

            }

        }
        return map;

    }

    public static List<BanktoBankInformationTO> filterBankToBankInfo(BanktoBankInformationListTO banktoBankInformationListTO,
                                                                     ComplianceRequestTO complianceRequestTo) {
        List<BanktoBankInformationTO> bankToBankInfoTos = new ArrayList<>();
        // Copying first means the iterator's remove calls shrink only the copy, never the list
        // held by banktoBankInformationListTO.
        bankToBankInfoTos.addAll(banktoBankInformationListTO.getBankInformationListTO());
        ListIterator<BanktoBankInformationTO> iteartor = bankToBankInfoTos.listIterator();
        while (iteartor.hasNext()) {
            int misMatchCounter = 0;
            BanktoBankInformationTO bankInformationTO = iteartor.next();
            if (!bankInformationTO.getProduct().equalsIgnoreCase(complianceRequestTo.getPaymentType())) {
                misMatchCounter = misMatchCounter + 1;
            }
            // "NA" as the record's ordering BIC acts as a wildcard: such a record matches any
            // debit account BIC, and other BICs must match ignoring case.
            if (!"NA".equalsIgnoreCase(bankInformationTO.getOrderingAccountBIC()) && !bankInformationTO.getOrderingAccountBIC().equalsIgnoreCase(complianceRequestTo.getDebitAccountBic())) {

                misMatchCounter = misMatchCounter + 1;
            }

            if (!bankInformationTO.getDestinationCountryCode().equalsIgnoreCase(complianceRequestTo.getDestinationCountry())) {
                misMatchCounter = misMatchCounter + 1;
            }
            // Uses contains rather than equality, so a record matches when its currency value
            // includes the request's currency.
            if (!bankInformationTO.getTransferCurrency().contains(complianceRequestTo.getTransferCurrency())) {
                misMatchCounter = misMatchCounter + 1;
            }
            misMatchCounter = filterWithAccountType(complianceRequestTo, misMatchCounter, bankInformationTO);
            misMatchCounter = filterWithInterbankvalues(complianceRequestTo, misMatchCounter, bankInformationTO);
            misMatchCounter = filterWithResidenceType(complianceRequestTo, misMatchCounter, bankInformationTO);

            // One differing field is enough to drop the record; the size of the count beyond zero
            // is never used.
            if (misMatchCounter > 0) {
                iteartor.remove();

            }
        }

        return bankToBankInfoTos;
    }

    private static int filterWithResidenceType(ComplianceRequestTO complianceRequestTo, int misMatchCounter,
                                               BanktoBankInformationTO bankInformationTO) {
        if (!bankInformationTO.getOrderingResidency().equalsIgnoreCase(complianceRequestTo.getDebitResidence())) {
            misMatchCounter = misMatchCounter + 1;
        }
        if (!bankInformationTO.getRecipientResidency().equalsIgnoreCase(complianceRequestTo.getCreditResidence())) {
            misMatchCounter = misMatchCounter + 1;
        }
        return misMatchCounter;
    }

    private static int filterWithInterbankvalues(ComplianceRequestTO complianceRequestTo, int misMatchCounter,
                                                 BanktoBankInformationTO bankInformationTO) {
        // Parsed as (!a) == b, so this counts a mismatch exactly when the two indicators differ;
        // for example, record true and request false gives false == false, which is true.
        if (!bankInformationTO.isOnUsIndicator() == complianceRequestTo.isOnUsIndicator()) {
            misMatchCounter = misMatchCounter + 1;
        }
        if (!bankInformationTO.getInterAccountIndicator().equalsIgnoreCase(complianceRequestTo.getInterAccountCustomerIndicator())) {
            misMatchCounter = misMatchCounter + 1;
        }
        if (!bankInformationTO.getSourceOfFunds().equalsIgnoreCase(complianceRequestTo.getSourceOfFunds())) {
            misMatchCounter = misMatchCounter + 1;
        }
        return misMatchCounter;
    }

    private static int filterWithAccountType(ComplianceRequestTO complianceRequestTo, int misMatchCounter,
                                             BanktoBankInformationTO bankInformationTO) {
        // Compares the recipient type with the credit side and the ordering type with the debit
        // side, ignoring case.
        if (!bankInformationTO.getRecipientAccountType().equalsIgnoreCase(complianceRequestTo.getCreditAccountType())) {
            misMatchCounter = misMatchCounter + 1;
        }
        if (!bankInformationTO.getOrderingAccountType().equalsIgnoreCase(complianceRequestTo.getDebitAccountType())) {
            misMatchCounter = misMatchCounter + 1;
        }
        return misMatchCounter;
    }
}
