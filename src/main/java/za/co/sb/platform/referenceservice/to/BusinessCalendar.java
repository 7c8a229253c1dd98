/*
 * Named business calendar for a country. It owns two mutable collections, business hours and
 * holiday dates. Both start as empty ArrayLists, so add and remove work on a new instance. The
 * setters replace a list outright, and a null passed to them makes later add or remove calls throw
 * NullPointerException. The calendar name serves as both the display name and the sole unique
 * identifier.
 */
package za.co.sb.platform.referenceservice.to;

import com.jalremex.bph.domain.DomainEntity;
import com.jalremex.bph.domain.DomainEntityAdapter;
import com.jalremex.bph.domain.common.EntityParameter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BusinessCalendar extends DomainEntityAdapter implements
        DomainEntity {

    private static final long serialVersionUID = -1540676291886359219L;

    private String businessCalendarName;
    private String countryCode;

    /**
     * ArrayLists allow duplicates. remove deletes only the first element that the element's equals
     * matches.
     */
    private Collection <BusinessHour> businessHours = new ArrayList<BusinessHour>();
    private Collection <HolidayDate> holidayDates = new ArrayList<HolidayDate>();

    public BusinessCalendar() {}

    public BusinessCalendar(String businessCalendarName)
    {
        super();
        this.businessCalendarName = businessCalendarName;
    }

    public String getBusinessCalendarName()
    {
        return businessCalendarName;
    }
    public void setBusinessCalendarName(String businessCalendarName)
    {
        this.businessCalendarName = businessCalendarName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Collection<BusinessHour> getBusinessHours() {
        return businessHours;
    }

    public Collection<HolidayDate> getHolidayDates() {
        return holidayDates;
    }

    public void setBusinessHours(Collection<BusinessHour> businessHours) {
        this.businessHours = businessHours;
    }

    public void setHolidayDates(Collection<HolidayDate> holidayDates) {
        this.holidayDates = holidayDates;
    }

    public void addBusinessHour(BusinessHour businessHour){
        this.businessHours.add(businessHour);
    }

    /**
     * Returns true only when a matching element was present and has been removed.
     */
    public boolean removeBusinessHour(BusinessHour businessHour){
        return this.businessHours.remove(businessHour);
    }

    public void addHolidayDate(HolidayDate holidayDate){
        this.holidayDates.add(holidayDate);
    }

    public boolean removeHolidayDate(HolidayDate holidayDate){
        return this.holidayDates.remove(holidayDate);
    }

    @Override
    public Serializable getEntityDisplayName() {

        return  getBusinessCalendarName();
    }

    /**
     * Identifies the calendar by name alone. A null name gives a parameter whose value is null.
     */
    @Override
    public List<EntityParameter> getUniqueIdentifier() {

        List<EntityParameter> entityParameters = new ArrayList<EntityParameter>();
        EntityParameter entityParameter = new EntityParameter("businessCalendarName", getBusinessCalendarName());
        entityParameters.add(entityParameter);

        return entityParameters;
    }

}
