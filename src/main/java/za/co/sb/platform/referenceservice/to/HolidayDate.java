/*
 * Entity for one holiday in a business calendar: the date, an optional start and end time on that
 * day, and a free-text description. Like BusinessHour, it refers to its calendar by a Serializable
 * key. It implements QueryCacheable. Its unique identifier formats the date with the platform's
 * I18N timestamp format instead of passing the Date itself.
 */
package za.co.sb.platform.referenceservice.to;

import com.jalremex.bph.domain.DomainEntity;
import com.jalremex.bph.domain.DomainEntityAdapter;
import com.jalremex.bph.domain.common.EntityParameter;
import com.jalremex.bph.i18n.I18NFactory;
import com.jalremex.tanzanite.domain.QueryCacheable;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HolidayDate extends DomainEntityAdapter implements
        DomainEntity, QueryCacheable {

    private static final long serialVersionUID = -7625512526214584195L;

    private java.io.Serializable businessCalendarKey;
    /**
     * Exposed through getHolidayDate and setHolidayDate, not through accessors named after the
     * field.
     */
    private Date holidayDateValue;
    private Timestamp holidayStartTime;
    private Timestamp holidayEndTime;
    private String description;

    /**
     * Every field starts null. The three-argument constructor also leaves the calendar key and the
     * description null.
     */
    public HolidayDate() {}

    public HolidayDate(Date holidayDate, Timestamp holidayStartTime, Timestamp holidayEndTime)
    {
        this.holidayDateValue = holidayDate;
        this.holidayStartTime = holidayStartTime;
        this.holidayEndTime = holidayEndTime;
    }

    public java.io.Serializable getBusinessCalendarKey()
    {
        return businessCalendarKey;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The display name is the raw Date value, unlike the formatted string used in the identifier.
     */
    @Override
    public Serializable getEntityDisplayName() {
        return  getHolidayDate();
    }

    public Date getHolidayDate()
    {
        return holidayDateValue;
    }


    public Timestamp getHolidayEndTime() {
        return holidayEndTime;
    }

    public Timestamp getHolidayStartTime() {
        return holidayStartTime;
    }

    @Override
    public List<EntityParameter> getUniqueIdentifier() {

        List<EntityParameter> entityParameters = new ArrayList<EntityParameter>();
        // The date is turned into text by the shared I18N timestamp formatter, so the identifier's
        // value depends on the pattern that formatter is configured with.
        EntityParameter entityParameter = new EntityParameter("holidayDate", I18NFactory.getFactoryInstance()
                .getI18NTimestampFormat().format(getHolidayDate()));
        entityParameters.add(entityParameter);

        EntityParameter entityParamOfKey = new EntityParameter("businessCalendarKey", getBusinessCalendarKey());
        entityParameters.add(entityParamOfKey);

        return entityParameters;
    }

    public void setBusinessCalendarKey(java.io.Serializable businessCalendarKey)
    {
        this.businessCalendarKey = businessCalendarKey;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHolidayDate(Date holidayDate)
    {
        this.holidayDateValue = holidayDate;
    }

    public void setHolidayEndTime(Timestamp holidayEndTime)
    {
        this.holidayEndTime = holidayEndTime;
    }

    public void setHolidayStartTime(Timestamp holidayStartTime)
    {
        this.holidayStartTime = holidayStartTime;
    }
}
