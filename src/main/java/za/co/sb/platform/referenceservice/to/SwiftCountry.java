/*
 * SWIFT country reference entry keyed by its country code, with two name fields. The code is the
 * key in every sense here: getEntityKey is overridden to return it, and it is also the display
 * name and the only unique identifier.
 */
package za.co.sb.platform.referenceservice.to;

import com.jalremex.bph.domain.DomainEntity;
import com.jalremex.bph.domain.DomainEntityAdapter;
import com.jalremex.bph.domain.common.EntityParameter;
import com.jalremex.tanzanite.domain.QueryCacheable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SWIFT country reference data entry, keyed by its country code.
 */

public class SwiftCountry extends DomainEntityAdapter implements
        DomainEntity, QueryCacheable {

    private static final long serialVersionUID = -8679776362669655833L;

    private String countryCode;
    private String countryNameFirst;
    private String countryNameSecond;

    public SwiftCountry() {}

    public SwiftCountry(String countryCode)
    {
        super();
        this.countryCode = countryCode;
        // Also stores the code in the base key, although getEntityKey below ignores that value and
        // reads countryCode.
        setEntityKey(countryCode);
    }

    /**
     * Always derives the key from countryCode. Changing the code through setCountryCode changes
     * the key too, and an instance built with the no-arg constructor has a null key until the code
     * is set.
     */
    public java.io.Serializable getEntityKey()
    {
        return getCountryCode();
    }

    public String getCountryCode()
    {
        return countryCode;
    }
    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public String getCountryNameFirst()
    {
        return countryNameFirst;
    }
    public String getCountryNameSecond()
    {
        return countryNameSecond;
    }
    public void setCountryNameFirst(String countryNameFirst)
    {
        this.countryNameFirst = countryNameFirst;
    }
    public void setCountryNameSecond(String countryNameSecond)
    {
        this.countryNameSecond = countryNameSecond;
    }

    @Override
    public Serializable getEntityDisplayName() {
        return  getCountryCode();
    }

    @Override
    public List<EntityParameter> getUniqueIdentifier() {
        List<EntityParameter> entityParameters = new ArrayList<EntityParameter>();

        EntityParameter entityParameter = new EntityParameter("countryCode", getCountryCode());
        entityParameters.add(entityParameter);

        return entityParameters;
    }
}
