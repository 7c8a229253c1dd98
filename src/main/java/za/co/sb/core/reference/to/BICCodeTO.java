/*
 * Describes one branch entry in fourteen text fields covering its codes, names, address, location
 * and preferred branch details. Each field is a plain String that stays null until set, with one
 * getter and one setter per field and no check or conversion in any of them. Nothing in the class
 * ties fields together, so the country code and country name, or the branch and preferred branch
 * values, can disagree. Callers fill the fields one by one, so a partly filled entry is a valid
 * object.
 */
package za.co.sb.core.reference.to;

import za.co.sb.core.to.TransferObject;

/**
 * A bank branch as listed in the BIC directory.
 */
public class BICCodeTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    /**
     * The BIC code and its branch code are kept as two separate texts; nothing here joins them
     * into one code.
     */
    private String bicCode;

    private String bicBranchCode;

    private String institutionName;

    private String branchName;

    private String cityName;

    /**
     * The country code and name are stored independently, and neither is checked against the
     * other.
     */
    private String countryCode;

    private String countryName;

    private String displayBranchSortCode;

    /**
     * The address is split into two free lines, with city, province or state and country held in
     * their own fields.
     */
    private String addressLine1;

    private String addressLine2;

    private String locationCode;

    private String provinceState;

    /**
     * The preferred branch name and sort code form a pair separate from branchName and
     * displayBranchSortCode, so one entry can carry both pairs.
     */
    private String preferredBranchName;

    private String preferredSortCode;

    public String getBicCode()
    {
        return bicCode;
    }

    public void setBicCode(String bicCode)
    {
        this.bicCode = bicCode;
    }

    public String getBicBranchCode()
    {
        return bicBranchCode;
    }

    public void setBicBranchCode(String bicBranchCode)
    {
        this.bicBranchCode = bicBranchCode;
    }

    public String getInstitutionName()
    {
        return institutionName;
    }

    public void setInstitutionName(String institutionName)
    {
        this.institutionName = institutionName;
    }

    public String getBranchName()
    {
        return branchName;
    }

    public void setBranchName(String branchName)
    {
        this.branchName = branchName;
    }

    public String getCityName()
    {
        return cityName;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public String getCountryName()
    {
        return countryName;
    }

    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }

    public String getDisplayBranchSortCode()
    {
        return displayBranchSortCode;
    }

    public void setDisplayBranchSortCode(String displayBranchSortCode)
    {
        this.displayBranchSortCode = displayBranchSortCode;
    }

    public String getAddressLine1()
    {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1)
    {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2()
    {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2)
    {
        this.addressLine2 = addressLine2;
    }

    public String getLocationCode()
    {
        return locationCode;
    }

    public void setLocationCode(String locationCode)
    {
        this.locationCode = locationCode;
    }

    public String getProvinceState()
    {
        return provinceState;
    }

    public void setProvinceState(String provinceState)
    {
        this.provinceState = provinceState;
    }

    public String getPreferredBranchName()
    {
        return preferredBranchName;
    }

    public void setPreferredBranchName(String preferredBranchName)
    {
        this.preferredBranchName = preferredBranchName;
    }

    public String getPreferredSortCode()
    {
        return preferredSortCode;
    }

    public void setPreferredSortCode(String preferredSortCode)
    {
        this.preferredSortCode = preferredSortCode;
    }
}
