/*
 * Tests DataBinder copying values between a bean and Swing components in both directions, with
 * each Field naming a bean property by a dotted path. The shared list binds two text fields to
 * name and address.city, and binds a calendar field through a SearchDateDataBinderAdapter for a
 * from-date. Beneficiary and Address are the plain beans being bound. Other tests check that a
 * failing path is collected into one DataBindingException after the remaining fields are bound,
 * and that an integer field returns the number it was built with.
 */
package za.co.sb.core.client.components.databinderadapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.field.Field;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleField;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

class DataBinderTest {

    /**
     * JUnit makes a new test instance for each test method, so every test starts with fresh
     * components and a fresh list.
     */
    private final SBTextField name = new SBTextField();
    private final SBTextField city = new SBTextField();
    private final SBCalendarTextField valueDate = new SBCalendarTextField(SBTimeZones.SERVER);
    /**
     * The path "address.city" reaches the nested bean through getAddress and then its city
     * property.
     */
    private final List<Field> fields = Arrays.asList(field("name", name), field("address.city", city),
            new SimpleField("valueDate", valueDate, false, FillBehavior.NONE, null,
                    new SearchDateDataBinderAdapter(SBDateFormattedField.DateType.FROM_DATE)));

    @Test
    void copiesBeanValuesToComponentsAndBack() throws Exception {
        Beneficiary beneficiary = new Beneficiary();
        beneficiary.setName("ACME Ltd");
        beneficiary.getAddress().setCity("Durban");
        // 15:30 on 15 March in the server zone; after binding back, the from-date adapter is
        // expected to turn it into 00:00:00.000 that same day.
        Calendar afternoon = Calendar.getInstance(DateUtilities.resolveTimeZone(SBTimeZones.SERVER));
        afternoon.set(2024, Calendar.MARCH, 15, 15, 30, 0);
        beneficiary.setValueDate(afternoon.getTime());

        DataBinder.popuplateFieldsFromObject(fields, beneficiary);
        assertEquals("ACME Ltd", name.getText());
        assertEquals("Durban", city.getText());

        name.setText("ACME Holdings");
        // Whitespace-only text is expected to bind as null, not as spaces.
        city.setText("   ");
        DataBinder.popuplateObjectFromFields(fields, beneficiary);
        assertEquals("ACME Holdings", beneficiary.getName());
        assertNull(beneficiary.getAddress().getCity());
        afternoon.set(2024, Calendar.MARCH, 15, 0, 0, 0);
        // The set at 15:30 left the current milliseconds in the calendar, so they are cleared here
        // to match the midnight value, which has 0 ms.
        afternoon.set(Calendar.MILLISECOND, 0);
        assertEquals(afternoon.getTime(), beneficiary.getValueDate(), "a from-date search starts at midnight");
    }

    @Test
    void aBrokenPathIsReportedAfterTheOtherFieldsAreBound() {
        Beneficiary beneficiary = new Beneficiary();
        name.setText("Beta");
        city.setText("Cape Town");

        // Beneficiary has no bank property, so the first field fails. The binder still binds the
        // second field and only then throws, with one information entry for each broken path.
        DataBindingException e = assertThrows(DataBindingException.class, () -> DataBinder
                .popuplateObjectFromFields(Arrays.asList(field("bank.code", city), field("name", name)), beneficiary));

        assertEquals("Beta", beneficiary.getName());
        assertEquals(1, e.getBindingExceptionInformations().size());
        assertEquals("bank.code", e.getBindingExceptionInformations().get(0).getDataKey());
    }

    @Test
    void anIntegerFieldBuiltWithANumberBindsThatNumber() {
        // The number given to the constructor comes back from getObjectFromComponent without any
        // text being typed.
        SBIntegerFormattedField batchId = new SBIntegerFormattedField(19, new BigInteger("1024"));

        assertEquals(new BigInteger("1024"), batchId.getObjectFromComponent());
    }

    /**
     * Builds a text field binding with the constructor that takes no adapter, unlike the date
     * field in the shared list.
     */
    private static Field field(String dataKey, SBTextField component) {
        return new SimpleField(dataKey, component, false, FillBehavior.NONE, null);
    }

    public static class Beneficiary {
        private String name;
        /**
         * The address starts out non-null, so the nested path always has an object to read from
         * and write into.
         */
        private Address address = new Address();
        private Date valueDate;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Address getAddress() { return address; }
        public void setAddress(Address address) { this.address = address; }
        public Date getValueDate() { return valueDate; }
        public void setValueDate(Date valueDate) { this.valueDate = valueDate; }
    }

    public static class Address {
        private String city;

        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
    }
}
