package za.co.sb.payments.client;

/**
 * Marks a null object: an instance that stands for "nothing" and answers every call with an empty value.
 */
public interface Null
{
}
