/*
 * Entity for the opening window of one business day in a calendar: a date, start and end
 * timestamps, and the time zone they belong to. It refers to its calendar through a Serializable
 * key, not an object reference. That key together with the date forms its unique identifier.
 * Nothing checks that the start comes before the end, or that the timestamps fall on the business
 * date.
 */
package za.co.sb.platform.referenceservice.to;

import com.jalremex.bph.domain.DomainEntity;
import com.jalremex.bph.domain.DomainEntityAdapter;
import com.jalremex.bph.domain.common.EntityParameter;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BusinessHour extends DomainEntityAdapter implements
        DomainEntity {

    private static final long serialVersionUID = 6923359320147330427L;

    /**
     * Links this hour to its BusinessCalendar. It stays null until set, and getUniqueIdentifier
     * then reports a null key.
     */
    private java.io.Serializable businessCalendarKey;
    private Date businessDate;
    private Timestamp businessStartTime;
    private Timestamp businessEndTime;
    private TimeZone businessTimezone;

    /**
     * Leaves every field null, including the time zone, unlike the three-argument constructor.
     */
    public BusinessHour() {}

    public BusinessHour(Timestamp businessStartTime, Timestamp businessEndTime, Date businessDate) {


        this.businessStartTime = businessStartTime;
        this.businessEndTime = businessEndTime;
        this.businessDate= businessDate;
        // With no zone given, the JVM default zone at construction is stored, so the result
        // depends on the server's setting.
        this.businessTimezone = TimeZone.getDefault();

    }

    public BusinessHour(Timestamp businessStartTime, Timestamp businessEndTime, Date businessDate, TimeZone businessTimezone) {

        this.businessStartTime = businessStartTime;
        this.businessEndTime = businessEndTime;
        this.businessDate= businessDate;
        this.businessTimezone = businessTimezone;

    }

    public java.io.Serializable getBusinessCalendarKey()
    {
        return businessCalendarKey;
    }

    public Date getBusinessDate()
    {
        return businessDate;
    }

    public Timestamp getBusinessEndTime() {
        return businessEndTime;
    }

    public Timestamp getBusinessStartTime() {
        return businessStartTime;
    }

    public TimeZone getBusinessTimezone() {
        return businessTimezone;
    }

    public void setBusinessCalendarKey(java.io.Serializable businessCalendarKey)
    {
        this.businessCalendarKey = businessCalendarKey;
    }
    public void setBusinessDate(Date businessDate)
    {
        this.businessDate = businessDate;
    }
    public void setBusinessEndTime(Timestamp businessEndTime) {
        this.businessEndTime = businessEndTime;
    }
    public void setBusinessStartTime(Timestamp businessStartTime) {
        this.businessStartTime = businessStartTime;
    }
    public void setBusinessTimezone(TimeZone businessTimezone) {
        this.businessTimezone = businessTimezone;
    }

    public Serializable getEntityDisplayName()
    {
        return  getBusinessDate();

    }

    /**
     * Date first, then calendar key. Two hours on the same date in different calendars differ only
     * by the key.
     */
    public List<EntityParameter> getUniqueIdentifier()
    {
        List<EntityParameter> entityParameters = new ArrayList<EntityParameter>();
        EntityParameter entityParameter = new EntityParameter("businessDate", getBusinessDate());
        entityParameters.add(entityParameter);

        EntityParameter entityParamOfKey = new EntityParameter("businessCalendarKey", getBusinessCalendarKey());
        entityParameters.add(entityParamOfKey);

        return entityParameters;
    }
}
