/*
 * Checks BillsUtil's static helpers with fixed values: how an action date is formatted from a
 * separate date and time, which due date wins, how the continue message orders and omits payments,
 * and how a payer name is taken from a bill's dynamic fields and appended to a biller reference.
 */
package za.co.sb.payments.common.client.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.sb.payments.instructionservice.to.BillsTO;
import za.co.sb.payments.instructionservice.to.DynamicFeildValueTO;
import za.co.sb.payments.instructionservice.to.DynamicFieldValueListTO;

class BillsUtilTest
{
    @Test
    void actionDateJoinsDateAndTimeAndTheBillDateIsDueFirst()
    {
        // Calendar months count from zero, so this is 5 March 2024 at 23:59; the time value's own
        // date is 1 January 2000.
        Date date = new GregorianCalendar(2024, 2, 5, 23, 59, 0).getTime();
        Date time = new GregorianCalendar(2000, 0, 1, 14, 7, 9).getTime();

        // The day comes from the first argument and the clock from the second, so 23:59 is dropped
        // and 14:07:09 kept.
        assertEquals("05/03/2024 14:07:09", BillsUtil.getActionDate(date, time));
        // The first argument is returned as the same instance when present, the second only when
        // the first is null.
        assertSame(time, BillsUtil.getDueDate(time, date));
        assertSame(date, BillsUtil.getDueDate(null, date));
        assertNull(BillsUtil.getDueDate(null, null));
    }

    @Test
    void continueMessageListsFinalPaymentsBeforeInterimOnes()
    {
        List<String[]> interim = Collections.singletonList(new String[] {"01/02/2024", "Branch", "100.00"});
        List<String[]> finals = Collections.singletonList(new String[] {"03/02/2024", "Online", "50.00"});

        String message = BillsUtil.createContinueMessage(null, interim, finals, new String[] {"B1"}, true);

        assertTrue(message.startsWith("<HTML>"));
        // Final payments come first in the HTML though they are passed after the interim ones.
        assertTrue(message.indexOf("Online") < message.indexOf("Branch"));
        // With both lists empty and the flag false there is no message at all.
        assertNull(BillsUtil.createContinueMessage(null, Collections.<String[]>emptyList(),
                Collections.<String[]>emptyList(), null, false));
    }

    @Test
    void payerNameOfATanzanianBillIsAddedToTheReferenceWithin35Characters()
    {
        DynamicFeildValueTO payer = new DynamicFeildValueTO();
        payer.setDynamicLabel("PAYER NAME");
        payer.setDynamicValue("Jonathan Smith");
        DynamicFieldValueListTO fields = new DynamicFieldValueListTO();
        fields.setDynamicFeildList(Arrays.asList(payer));
        BillsTO bill = new BillsTO();
        // The currency is given in lower case and is still treated as Tanzanian.
        bill.setTransactionLimitCurrency("tzs");
        bill.setDynamicFeildValueTO(fields);

        String name = BillsUtil.getPayerName(bill);
        assertEquals("Jonathan Smith", name);
        // The 22-character reference, a space and 12 characters of the name make exactly 35.
        assertEquals("REF-0123456789-ABCDEFG Jonathan Smi", BillsUtil.populateBillerReference(name, "REF-0123456789-ABCDEFG"));
        // An empty name leaves the reference as it is, with no trailing space.
        assertEquals("REF1", BillsUtil.populateBillerReference("", "REF1"));
        bill.setTransactionLimitCurrency("ZAR");
        // For ZAR the payer name is empty, not null.
        assertEquals("", BillsUtil.getPayerName(bill));
    }
}
