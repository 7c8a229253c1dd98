/*
 * SWIFT BIC reference entry holding descriptive text about an institution and its branch: name,
 * branch info, city, sub type, services, address, location, country and the POB fields. The key is
 * not a field of this class. The constructor stores the SwiftBicPK in the inherited entityKey, and
 * getSwiftBICKey casts it back. The class overrides neither getUniqueIdentifier nor
 * getEntityDisplayName.
 */
package za.co.sb.platform.referenceservice.to;

import com.jalremex.bph.domain.DomainEntity;
import com.jalremex.bph.domain.DomainEntityAdapter;
import com.jalremex.tanzanite.domain.QueryCacheable;

/**
 * SWIFT BIC reference data entry, keyed by a {@link SwiftBicPK}.
 */

public class SwiftBic extends DomainEntityAdapter implements DomainEntity, QueryCacheable {

    private static final long serialVersionUID = -609227264429147834L;

    private String institutionName;
    private String branchInfo;
    private String cityName;
    private String subType;
    private String valueAddedServices;
    private String extraInfo;
    private String physicalAddress;
    private String location;
    private String countryName;
    private String pobDetails;
    private String pobCountryName;

    public SwiftBic(SwiftBicPK swiftBICKey)
    {
        super();
        // The key lives in the inherited entityKey field, which is why getSwiftBICKey has to cast
        // it.
        this.entityKey = swiftBICKey;
    }

    /**
     * Leaves the key unassigned. It must be set through the base class before getSwiftBICKey
     * returns a key.
     */
    public SwiftBic()
    {
        super();
    }

    /**
     * A null entityKey casts to null. Any other type stored there causes a ClassCastException.
     */
    public SwiftBicPK getSwiftBICKey() {
        return (SwiftBicPK) this.entityKey;
    }


    public String getBranchInfo()
    {
        return branchInfo;
    }
    public String getCityName()
    {
        return cityName;
    }

    public String getCountryName()
    {
        return countryName;
    }

    public String getExtraInfo()
    {
        return extraInfo;
    }

    public String getInstitutionName()
    {
        return institutionName;
    }

    public String getLocation()
    {
        return location;
    }

    public String getPhysicalAddress()
    {
        return physicalAddress;
    }

    /**
     * These accessor names spell POB in capitals, unlike the fields pobCountryName and pobDetails.
     */
    public String getPOBCountryName()
    {
        return pobCountryName;
    }

    public String getPOBDetails()
    {
        return pobDetails;
    }

    public String getSubType()
    {
        return subType;
    }

    public String getValueAddedServices()
    {
        return valueAddedServices;
    }

    public void setBranchInfo(String value)
    {
        branchInfo = value;
    }

    public void setCityName(String value)
    {
        cityName = value;
    }

    public void setCountryName(String value)
    {
        countryName = value;
    }

    public void setExtraInfo(String value)
    {
        extraInfo = value;
    }

    public void setInstitutionName(String value)
    {
        institutionName = value;
    }

    public void setLocation(String value)
    {
        location = value;
    }

    public void setPhysicalAddress(String value)
    {
        physicalAddress = value;
    }

    public void setPOBCountryName(String value)
    {
        pobCountryName = value;
    }

    public void setPOBDetails(String value)
    {
        pobDetails = value;
    }

    public void setSubType(String value)
    {
        subType = value;
    }

    public void setValueAddedServices(String value)
    {
        valueAddedServices = value;
    }


}
