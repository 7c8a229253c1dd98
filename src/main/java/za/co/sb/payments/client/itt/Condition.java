package za.co.sb.payments.client.itt;

/**
 * A condition for showing a field of an inward payment: two values that must be equal, or, when
 * negated, must differ.
 */
public class Condition
{
	private final String expected;
	private final String actual;
	private final boolean negated;

	public Condition(String expected, String actual, boolean negated)
	{
		this.expected = expected;
		this.actual = actual;
		this.negated = negated;
	}

	public boolean isPassed()
	{
		boolean equal = expected == null ? actual == null : expected.equals(actual);
		return negated ? !equal : equal;
	}
}
