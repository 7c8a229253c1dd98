/*
 * Registers a test formatter for ServiceLoader through a temporary services file and a context
 * class loader. It then checks that AccountFormatterFactory picks that formatter by BIC and falls
 * back to one default formatter for other BICs and for null.
 */
package za.co.sb.platform.accountformatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AccountFormatterFactoryTest {

	/** A bank's formatter as a bank ships it: registered for ServiceLoader, its numbers 11 digits. */
	public static class BankFormatter implements AccountFormatter {

		public String getAccountNo(String accountNo, String sortCode) {
			// Spaces are stripped, so 1234 5678 901 becomes 12345678901.
			return accountNo.replace(" ", "");
		}

		public String getAccountType(String accountNo, String sortCode) throws InvalidAccountNumberLength {
			// The length is checked on the number as given, spaces included.
			if (accountNo.length() != 11) {
				throw new InvalidAccountNumberLength();
			}
			return AccountTypes.CURRENT_ACCOUNTS;
		}

		public String getBic() {
			return "ABCDZAJJ";
		}
	}

	@TempDir
	static Path services;

	/** The factory finds formatters through the context class loader when it is first used. */
	@BeforeAll
	static void registerBankFormatter() throws Exception {
		Path file = services.resolve("META-INF/services/" + AccountFormatter.class.getName());
		Files.createDirectories(file.getParent());
		// getName gives the binary name, with a dollar sign for this nested class, which is the
		// form a services file needs.
		Files.writeString(file, BankFormatter.class.getName() + "\n");
		// The parent is the test's own loader so the listed class can still be loaded; this must
		// happen before the factory is first used.
		Thread.currentThread().setContextClassLoader(
				new URLClassLoader(new URL[] { services.toUri().toURL() }, AccountFormatterFactoryTest.class.getClassLoader()));
	}

	@Test
	void bankFormatterServesItsBicInBothForms() throws Exception {
		AccountFormatter formatter = AccountFormatterFactory.getInstance().getAccountFormatter("ABCDZAJJXXX");
		// The 11-character and 8-character forms of the BIC return the same instance.
		assertSame(formatter, AccountFormatterFactory.getInstance().getAccountFormatter("ABCDZAJJ"));
		assertEquals("12345678901", formatter.getAccountNo("1234 5678 901", "051001"));
		assertEquals(AccountTypes.CURRENT_ACCOUNTS, formatter.getAccountType("12345678901", "051001"));
		assertThrows(InvalidAccountNumberLength.class, () -> formatter.getAccountType("1234567", "051001"));
	}

	@Test
	void otherBanksKeepTheNumberAndHaveNoType() {
		AccountFormatter formatter = AccountFormatterFactory.getInstance().getAccountFormatter("WXYZZAJJ");
		// An unknown BIC and null share one default formatter, which keeps spaces and cannot
		// determine a type.
		assertSame(formatter, AccountFormatterFactory.getInstance().getAccountFormatter(null));
		assertEquals("1234 5678", formatter.getAccountNo("1234 5678", "051001"));
		assertThrows(AccountTypeNotDetermined.class, () -> formatter.getAccountType("1234 5678", "051001"));
	}
}
