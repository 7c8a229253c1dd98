package za.co.synthesis.rule.core;

/**
 * Stands in for the balance-of-payments rules engine's reporting account type (not served): its name.
 */
public interface IAccountType
{
    String getName();
}
