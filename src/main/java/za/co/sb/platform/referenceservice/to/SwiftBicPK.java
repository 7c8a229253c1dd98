/*
 * Four-part composite key for a SWIFT BIC: bank, country, location and branch codes. It has three
 * text forms. getParseableString writes semicolon-separated name=value pairs. readFromString reads
 * them back through the inherited extractTokens. toString simply joins the four codes.
 * getUniqueIdentifier lists the same four codes, in the same order, as entity parameters.
 */
package za.co.sb.platform.referenceservice.to;

import com.jalremex.bph.domain.common.EntityParameter;
import com.jalremex.bph.domain.keys.CompositeKeyAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Composite key of a SWIFT BIC: bank, country, location and branch code.
 */

public class SwiftBicPK extends CompositeKeyAdapter {

    static final long serialVersionUID = -5344338654891074616L;

    private String bankCode;
    private String countryCode;
    private String locationCode;
    private String branchCode;

    public SwiftBicPK(String bankCode, String countryCode, String locationCode, String branchCode) {
        super();

        this.bankCode = bankCode;
        this.countryCode = countryCode;
        this.locationCode = locationCode;
        this.branchCode = branchCode;
    }

    public SwiftBicPK() {
        super();
    }


    public String getBankCode() {
        return bankCode;
    }


    public String getCountryCode() {
        return countryCode;
    }


    public String getLocationCode() {
        return locationCode;
    }

    public void setBankCode(String value) {
        bankCode = value;
    }

    public void setCountryCode(String value) {
        countryCode = value;
    }

    public void setLocationCode(String value) {
        locationCode = value;
    }

    @Override
    public List<EntityParameter> getUniqueIdentifier() {

        List<EntityParameter> entityParameters = new ArrayList<EntityParameter>();
        EntityParameter entityParameter = new EntityParameter("bankCode", getBankCode());
        entityParameters.add(entityParameter);
        entityParameter = new EntityParameter("countryCode", getCountryCode());
        entityParameters.add(entityParameter);
        entityParameter = new EntityParameter("locationCode", getLocationCode());
        entityParameters.add(entityParameter);
        entityParameter = new EntityParameter("branchCode", getBranchCode());
        entityParameters.add(entityParameter);
        return entityParameters;
    }

    public String toString() {
        // Plain concatenation with no separators. For example, BANK, ZA, JJ and XXX give
        // BANKZAJJXXX. A null part prints as the text null.
        return bankCode + countryCode + locationCode + branchCode;
    }

    @Override
    public void readFromString(String parseableString) {

        // Only keys named after the four fields are applied, and other keys are ignored. A field
        // whose key is missing from the string keeps its previous value. Values are cast to
        // String, so a value of any other type causes a ClassCastException.
        Map<?, ?> kvps = extractTokens(parseableString);

        for (Iterator<?> it = kvps.keySet().iterator(); it.hasNext(); ) {
            Object key = it.next();
            Object value = kvps.get(key);

            if ("bankCode".equals(key)) {
                bankCode = (String) value;
            } else if ("countryCode".equals(key)) {
                countryCode = (String) value;
            } else if ("locationCode".equals(key)) {
                locationCode = (String) value;
            } else if ("branchCode".equals(key)) {
                branchCode = (String) value;
            }
        }
    }

    @Override
    public String getParseableString() {
        StringBuilder builder = new StringBuilder();

        // A null code is written as an empty value, and the last pair has no trailing semicolon.
        // For example, bank ABCD with the other parts null gives
        // bankCode=ABCD;countryCode=;locationCode=;branchCode=.
        builder
        .append("bankCode=").append(bankCode == null ? "" : bankCode).append(";")
        .append("countryCode=").append(countryCode == null ? "" : countryCode).append(";")
        .append("locationCode=").append(locationCode == null ? "" : locationCode).append(";")
        .append("branchCode=").append(branchCode == null ? "" : branchCode);

        return builder.toString();
    }

    /**
     * The display name uses the parseable form, so each part appears with its name.
     */
    @Override
    public Serializable getEntityDisplayName() {

        return  getParseableString();
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String value) {
        branchCode = value;
    }
}
