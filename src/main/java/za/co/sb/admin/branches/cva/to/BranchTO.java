/*
 * Carries one bank branch record between tiers and converts it to and from the generic Data
 * key/value container. returnAsData writes all eighteen fields as strings under keys named after
 * the properties and stamps the container with this class's name. returnInstanceFromData checks
 * that stamp, then parses each key back into a new BranchTO, so the two methods must keep the same
 * key spellings. The bank and branch names are held in protected fields and exposed publicly only
 * through the getBankName and getBranchName aliases.
 */
package za.co.sb.admin.branches.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Implements the TransferObject contract of a Data export paired with a factory method that
 * rebuilds an instance from such a Data.
 */
public class BranchTO
    implements TransferObject
{

    private static final long serialVersionUID = 1693735914796113037L;

    /**
     * The only non-String field: it is serialised with Long.toString and parsed back with new
     * Long, so its Data value is a decimal string.
     */
    private Long entityKey;

    private String branchCode;

    private String branchCodeType;

    private String bicBranchCode;

    private String bicCode;

    private String chipsUid;

    /**
     * Read and written from outside only through getBankName/setBankName, which delegate to the
     * protected accessors below.
     */
    private String institutionName;
    
    /**
     * Read and written from outside only through getBranchName/setBranchName.
     */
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
    
    private String bscSpecialCode;

    /**
     * Builds a fresh DataImpl holding one entry per field, 18 in all, each value either the
     * field's string form or null; this object is not changed.
     */
    public Data returnAsData()
    {
        Data data = new DataImpl();
        // The class name recorded here is what returnInstanceFromData compares against, so Data
        // built by another class is rejected there.
        data.setDTOClassName( this.getClass().getName() );
        // Not read anywhere in this method.
        String currentKey = "";


        // Every field is added even when null, with a null value rather than being skipped, so the
        // Data carries all 18 keys whatever is set.
        if ( getEntityKey() != null )
        {
            // A key of 42L is stored as the string "42", which returnInstanceFromData turns back
            // into 42L.
            data.addValue( "EntityKey", getEntityKey().toString() );
        } else
        {
            data.addValue( "EntityKey", null );
        }


        if ( getBranchCode() != null )
        {
            // For the String fields toString returns the same text, so these values pass through
            // unchanged.
            data.addValue( "BranchCode", getBranchCode().toString() );
        } else
        {
            data.addValue( "BranchCode", null );
        }


        if ( getBranchCodeType() != null )
        {
            data.addValue( "BranchCodeType", getBranchCodeType().toString() );
        } else
        {
            data.addValue( "BranchCodeType", null );
        }


        if ( getBicBranchCode() != null )
        {
            data.addValue( "BicBranchCode", getBicBranchCode().toString() );
        } else
        {
            data.addValue( "BicBranchCode", null );
        }


        if ( getBicCode() != null )
        {
            data.addValue( "BicCode", getBicCode().toString() );
        } else
        {
            data.addValue( "BicCode", null );
        }


        if ( getChipsUid() != null )
        {
            data.addValue( "ChipsUid", getChipsUid().toString() );
        } else
        {
            data.addValue( "ChipsUid", null );
        }


        if ( getInstitutionName() != null )
        {
            data.addValue( "InstitutionName", getInstitutionName().toString() );
        } else
        {
            data.addValue( "InstitutionName", null );
        }


        if ( getBranchInfo() != null )
        {
            data.addValue( "BranchInfo", getBranchInfo().toString() );
        } else
        {
            data.addValue( "BranchInfo", null );
        }


        if ( getCityName() != null )
        {
            data.addValue( "CityName", getCityName().toString() );
        } else
        {
            data.addValue( "CityName", null );
        }


        if ( getSubType() != null )
        {
            data.addValue( "SubType", getSubType().toString() );
        } else
        {
            data.addValue( "SubType", null );
        }


        if ( getValueAddedServices() != null )
        {
            data.addValue( "ValueAddedServices", getValueAddedServices().toString() );
        } else
        {
            data.addValue( "ValueAddedServices", null );
        }


        if ( getExtraInfo() != null )
        {
            data.addValue( "ExtraInfo", getExtraInfo().toString() );
        } else
        {
            data.addValue( "ExtraInfo", null );
        }


        if ( getPhysicalAddress() != null )
        {
            data.addValue( "PhysicalAddress", getPhysicalAddress().toString() );
        } else
        {
            data.addValue( "PhysicalAddress", null );
        }


        if ( getLocation() != null )
        {
            data.addValue( "Location", getLocation().toString() );
        } else
        {
            data.addValue( "Location", null );
        }


        if ( getCountryName() != null )
        {
            data.addValue( "CountryName", getCountryName().toString() );
        } else
        {
            data.addValue( "CountryName", null );
        }


        if ( getPobDetails() != null )
        {
            data.addValue( "PobDetails", getPobDetails().toString() );
        } else
        {
            data.addValue( "PobDetails", null );
        }


        if ( getPobCountryName() != null )
        {
            data.addValue( "PobCountryName", getPobCountryName().toString() );
        } else
        {
            data.addValue( "PobCountryName", null );
        }


        // The key strings written here must match the ones read in returnInstanceFromData exactly,
        // or the field silently comes back null.
        if ( getBscSpecialCode() != null )
        {
            data.addValue( "BscSpecialCode", getBscSpecialCode().toString() );
        } else
        {
            data.addValue( "BscSpecialCode", null );
        }

        // The caller owns the returned container; each call builds a new one.
        return data;
    }

    /**
     * Acts as a factory: it returns a newly built BranchTO filled from data and leaves the
     * receiver untouched, so it can be called on any throwaway instance.
     */
    public TransferObject returnInstanceFromData( Data data )
    {
        // The comparison uses the receiver's runtime class name, so Data stamped with a different
        // name, or with a null name, falls through to the exception below; a null data argument
        // throws NullPointerException here.
        if ( this.getClass().getName().equals( data.getDTOClassName() ) )
        {
            // Every field starts as null, and each block below sets one field only when data has a
            // non-null value for its key.
            BranchTO instance = new BranchTO();

                try
                {
                    // getValue is called twice for each key, once for the null test and once for
                    // the value; a KeyNotFoundException is swallowed so an absent key just leaves
                    // the field null.
                    if ( data.getValue( "EntityKey" ) != null )
                    {
                        // Parses the decimal string, for example "42" becomes 42L; a non-numeric
                        // value throws NumberFormatException, which the catch does not cover, so
                        // it leaves the method.
                        instance.setEntityKey( new Long( data.getValue( "EntityKey" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "BranchCode" ) != null )
                    {
                        // Copies the stored text into a new String with the same characters; null
                        // values never reach here because of the test above.
                        instance.setBranchCode( new String( data.getValue( "BranchCode" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "BranchCodeType" ) != null )
                    {
                        instance.setBranchCodeType( new String( data.getValue( "BranchCodeType" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "BicBranchCode" ) != null )
                    {
                        instance.setBicBranchCode( new String( data.getValue( "BicBranchCode" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "BicCode" ) != null )
                    {
                        instance.setBicCode( new String( data.getValue( "BicCode" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "ChipsUid" ) != null )
                    {
                        instance.setChipsUid( new String( data.getValue( "ChipsUid" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                // InstitutionName goes in through the protected setter, which is what getBankName
                // later reads.
                try
                {
                    if ( data.getValue( "InstitutionName" ) != null )
                    {
                        instance.setInstitutionName( new String( data.getValue( "InstitutionName" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                // BranchInfo is restored into the field that getBranchName returns.
                try
                {
                    if ( data.getValue( "BranchInfo" ) != null )
                    {
                        instance.setBranchInfo( new String( data.getValue( "BranchInfo" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "CityName" ) != null )
                    {
                        instance.setCityName( new String( data.getValue( "CityName" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "SubType" ) != null )
                    {
                        instance.setSubType( new String( data.getValue( "SubType" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "ValueAddedServices" ) != null )
                    {
                        instance.setValueAddedServices( new String( data.getValue( "ValueAddedServices" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "ExtraInfo" ) != null )
                    {
                        instance.setExtraInfo( new String( data.getValue( "ExtraInfo" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "PhysicalAddress" ) != null )
                    {
                        instance.setPhysicalAddress( new String( data.getValue( "PhysicalAddress" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "Location" ) != null )
                    {
                        instance.setLocation( new String( data.getValue( "Location" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "CountryName" ) != null )
                    {
                        instance.setCountryName( new String( data.getValue( "CountryName" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "PobDetails" ) != null )
                    {
                        instance.setPobDetails( new String( data.getValue( "PobDetails" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                try
                {
                    if ( data.getValue( "PobCountryName" ) != null )
                    {
                        instance.setPobCountryName( new String( data.getValue( "PobCountryName" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


                // The last of the 18 blocks; a field added to the class needs a matching block
                // here and in returnAsData.
                try
                {
                    if ( data.getValue( "BscSpecialCode" ) != null )
                    {
                        instance.setBscSpecialCode( new String( data.getValue( "BscSpecialCode" ) ) );
                    }
                } catch ( KeyNotFoundException knfe )
                {
                    // No value for this key
                }


            // Returned only when the class names matched; fields whose keys were absent or null
            // stay null.
            return instance;

        }

        // The message carries the expected class name, not the name found in data.
        throw new RuntimeException( "DTO Name does not match the current class - " + this.getClass().getName() );
    }

    /**
     * A no-argument constructor; returnInstanceFromData builds instances through it before
     * applying setters.
     */
    public BranchTO()
    {
        super();
    }


    
    public String getBranchCode()
    {
        return branchCode;
    }

    public void setBranchCode( String branchCode )
    {
        this.branchCode = branchCode;
    }
    public String getBranchCodeType()
    {
        return branchCodeType;
    }

    public void setBranchCodeType( String branchCodeType )
    {
        this.branchCodeType = branchCodeType;
    }
    public String getBicBranchCode()
    {
        return bicBranchCode;
    }

    public void setBicBranchCode( String bicBranchCode )
    {
        this.bicBranchCode = bicBranchCode;
    }
    public String getBicCode()
    {
        return bicCode;
    }

    public void setBicCode( String bicCode )
    {
        this.bicCode = bicCode;
    }
    public String getChipsUid()
    {
        return chipsUid;
    }

    public void setChipsUid( String chipsUid )
    {
        this.chipsUid = chipsUid;
    }
    /**
     * Protected, so outside callers reach this value through getBankName.
     */
    protected String getInstitutionName()
    {
        return institutionName;
    }

    protected void setInstitutionName( String institutionName )
    {
        this.institutionName = institutionName;
    }
    /**
     * Protected, so outside callers reach this value through getBranchName.
     */
    protected String getBranchInfo()
    {
        return branchInfo;
    }

    protected void setBranchInfo( String branchInfo )
    {
        this.branchInfo = branchInfo;
    }
    public String getCityName()
    {
        return cityName;
    }

    public void setCityName( String cityName )
    {
        this.cityName = cityName;
    }
    public String getSubType()
    {
        return subType;
    }

    public void setSubType( String subType )
    {
        this.subType = subType;
    }
    public String getValueAddedServices()
    {
        return valueAddedServices;
    }

    public void setValueAddedServices( String valueAddedServices )
    {
        this.valueAddedServices = valueAddedServices;
    }
    public String getExtraInfo()
    {
        return extraInfo;
    }

    public void setExtraInfo( String extraInfo )
    {
        this.extraInfo = extraInfo;
    }
    public String getPhysicalAddress()
    {
        return physicalAddress;
    }

    public void setPhysicalAddress( String physicalAddress )
    {
        this.physicalAddress = physicalAddress;
    }
    public String getLocation()
    {
        return location;
    }

    public void setLocation( String location )
    {
        this.location = location;
    }
    public String getCountryName()
    {
        return countryName;
    }

    public void setCountryName( String countryName )
    {
        this.countryName = countryName;
    }
    public String getPobDetails()
    {
        return pobDetails;
    }

    public void setPobDetails( String pobDetails )
    {
        this.pobDetails = pobDetails;
    }
    public String getPobCountryName()
    {
        return pobCountryName;
    }

    public void setPobCountryName( String pobCountryName )
    {
        this.pobCountryName = pobCountryName;
    }
    public String getBscSpecialCode()
    {
        return bscSpecialCode;
    }

    public void setBscSpecialCode( String bscSpecialCode )
    {
        this.bscSpecialCode = bscSpecialCode;
    }


    /**
     * Public alias over institutionName; it and getInstitutionName always return the same value.
     */
    public String getBankName()
    {
        return getInstitutionName();
    }
    
    /**
     * Writes the same field as setInstitutionName, so setting either name replaces the other.
     */
    public void setBankName( String bankName )
    {
        setInstitutionName( bankName );
    }
    
    
    /**
     * Null until set, and stays null after returnInstanceFromData when the EntityKey value is
     * absent or null.
     */
    public Long getEntityKey()
    {
        return entityKey;
    }

    public void setEntityKey( Long entityKey )
    {
        this.entityKey = entityKey;
    }


    /**
     * Public alias over branchInfo; returnAsData exports this value under the key BranchInfo, not
     * BranchName.
     */
    public String getBranchName()
    {
        return getBranchInfo();
    }

    /**
     * Writes the same field as setBranchInfo.
     */
    public void setBranchName( String branchName )
    {
        setBranchInfo( branchName );
    }

}
