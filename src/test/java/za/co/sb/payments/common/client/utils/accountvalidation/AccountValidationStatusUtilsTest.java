/*
 * Checks how AccountValidationStatusUtils maps a response code and two account names to a status,
 * and how the English bundle describes either a request or a status name.
 */
package za.co.sb.payments.common.client.utils.accountvalidation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class AccountValidationStatusUtilsTest
{
    private final AccountValidationStatusUtils utils = new AccountValidationStatusUtils(Locale.ENGLISH);

    @Test
    void successfulCodesAreJudgedByTheAccountName()
    {
        // Code 000 with names that differ only in case counts as verified; 202 with a different
        // name is a name mismatch.
        AccountValidationStatusRequest verified = new AccountValidationStatusRequest("000", "J SMITH", "j smith");
        AccountValidationStatusRequest otherName = new AccountValidationStatusRequest("202", "J SMITH", "A Jones");

        assertEquals(AccountValidationStatus.VALIDATION_SUCCESS, AccountValidationStatusUtils.getAccountValidationStatus(verified));
        assertEquals("The account was verified.", utils.getStatusDescription(verified));
        assertEquals(AccountValidationStatus.NAME_MISMATCH, AccountValidationStatusUtils.getAccountValidationStatus(otherName));
        assertEquals("The account exists but the account holder's name does not match.", utils.getStatusDescription(otherName));
    }

    @Test
    void anyOtherCodeFailsAndIsShownAsItIsWhenTheBundleLacksIt()
    {
        AccountValidationStatusRequest failed = new AccountValidationStatusRequest("105", "J SMITH", "J SMITH");

        assertEquals(AccountValidationStatus.VALIDATION_FAILED, AccountValidationStatusUtils.getAccountValidationStatus(failed));
        // A code the bundle has no text for is shown as the code itself, while a status name such
        // as VALIDATION_FAILED is looked up directly.
        assertEquals("105", utils.getStatusDescription(failed));
        assertEquals("The account could not be verified.", utils.getStatusDescription("VALIDATION_FAILED"));
    }
}
