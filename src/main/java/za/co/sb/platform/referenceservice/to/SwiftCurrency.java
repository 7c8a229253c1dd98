/*
 * Holds one currency reference record as a logically deletable domain entity whose key, display
 * name and unique identifier are all taken from the currency code. The other fields are plain
 * values that are set and read through accessors, with no checks on them.
 */
package za.co.sb.platform.referenceservice.to;

import com.jalremex.bph.domain.DomainEntity;
import com.jalremex.bph.domain.DomainEntityAdapter;
import com.jalremex.bph.domain.LogicallyDeleteable;
import com.jalremex.bph.domain.common.EntityParameter;
import com.jalremex.tanzanite.domain.QueryCacheable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SwiftCurrency extends DomainEntityAdapter implements DomainEntity, QueryCacheable, LogicallyDeleteable {

    private static final long serialVersionUID = 3991614352505892153L;
    private String currencyCode;
    private String currencyNameFirst;
    private String currencyNameSecond;
    private int fractionalDigit;
    private String countryCode;
    private boolean deleted;

    public SwiftCurrency() {
    }

    /**
     * Also passes the code to setEntityKey. Because getEntityKey below is overridden to read
     * currencyCode, a later setCurrencyCode changes the reported key as well.
     */
    public SwiftCurrency(String currencyCode) {
        this.currencyCode = currencyCode;
        setEntityKey(currencyCode);
    }

    /**
     * Computed on each call rather than stored, so the key always matches the current currency
     * code. It is null for an instance built with the no-argument constructor until a code is set.
     */
    @Override
    public Serializable getEntityKey() {
        return getCurrencyCode();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getFractionalDigit() {
        return fractionalDigit;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setFractionalDigit(int fractionalDigit) {
        this.fractionalDigit = fractionalDigit;
    }

    public String getCurrencyNameFirst() {
        return currencyNameFirst;
    }

    public String getCurrencyNameSecond() {
        return currencyNameSecond;
    }

    public void setCurrencyNameFirst(String currencyNameFirst) {
        this.currencyNameFirst = currencyNameFirst;
    }

    public void setCurrencyNameSecond(String currencyNameSecond) {
        this.currencyNameSecond = currencyNameSecond;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public Serializable getEntityDisplayName() {
        return getCurrencyCode();
    }

    /**
     * Builds a new one-element list on each call, pairing the name "currencyCode" with the current
     * code. For example, a code of "ZAR" yields the single parameter ("currencyCode", "ZAR").
     */
    public List<EntityParameter> getUniqueIdentifier() {
        List<EntityParameter> list = new ArrayList<EntityParameter>();
        list.add(new EntityParameter("currencyCode", getCurrencyCode()));
        return list;
    }
}
